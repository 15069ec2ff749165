/*
 * Lists the .apk files found directly in the app's receive folder, newest first, in a
 * RecyclerView, and shows a banner ad when there are more than four. onCreateView inflates the
 * binding, scans the folder with loadApkFiles, orders the result with sortByDate and only then
 * hands the list to FileAdapter. loadApkFiles replaces the apkFiles list and reads the binding, so
 * it must run after inflation and before the adapter is built. Otherwise the adapter would hold an
 * older list. The "image" view is the empty-state picture, made visible when no .apk is found.
 */
package com.alvitia.mobilescreensharing.browse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ReceiveFileActivity;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.adapter.FileAdapter;
import com.alvitia.mobilescreensharing.binding.FragmentApkListBinding;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ApkListFragment extends Fragment {
    /**
     * Set in onCreateView. loadApkFiles reads its ad views, so it must not be called before the
     * view is created.
     */
    FragmentApkListBinding binding;
    ArrayList<VideoItem> apkFiles = new ArrayList<>();
    RecyclerView apkRecycler;
    FileAdapter apkAdapter;


    /**
     * True only when an active network exists and reports connected. Used to decide whether a
     * loaded ad stays visible.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Each item's size field holds the file's lastModified time (set in loadApkFiles), so
     * reversing the arguments lists newest first. For times 100 and 200, compare returns
     * Long.compare(200, 100) = 1, so the 200 item sorts first.
     */
    private void sortByDate() {
        Collections.sort(apkFiles, new Comparator<VideoItem>() {
            @Override
            public int compare(VideoItem o1, VideoItem o2) {
                return Long.compare(o2.getSize(), o1.getSize());
            }
        });
    }
    @SuppressLint("Range")
    public void loadApkFiles(String dir, View view) {
        // A fresh list on every call, so earlier results never carry over. Anything holding the
        // old list does not see the new one.
        apkFiles = new ArrayList<>();
        if (new File(dir).exists()) {


            // listFiles is not recursive, and it returns null on an I/O error or when the path is
            // not a directory. In that case, as when the folder is missing, the empty-state
            // picture stays hidden.
            File[] files = new File(dir).listFiles();
            if (files != null) {
                if (files.length != 0) {
                    for (File value : files) {


                        // The suffix test is case-sensitive, so "app.APK" is skipped.
                        if (value.getPath().endsWith(".apk")) {

                            String path = value.getAbsolutePath();

                            VideoItem item = new VideoItem();
                            item.setPath(path);
                            // The lastModified time in milliseconds is stored in the size field,
                            // which sortByDate orders by.
                            item.setSize(value.lastModified());

                            apkFiles.add(item);
                        }


                    }
                    // The banner is requested only above four files. With four or fewer, the whole
                    // ad layout is hidden.
                    if (apkFiles.size() > 4) {
                        BannerAdManager bannerAdManager = new BannerAdManager(getContext());
                        // The placeholder is shown while the ad loads, reserving its space.
                        binding.adLayout.adPlaceholder.setVisibility(View.VISIBLE);
                        // The context is cast to Activity, so this fragment must be hosted by an
                        // Activity.
                        bannerAdManager.loadBannerAd(binding.adLayout.adContainer, AdConfig.bannerApk1, (Activity) getContext(), new BannerAdManager.BannerAdCallback() {
                            @Override
                            public void onAdLoaded() {
                                // The load completes later, so isAdded is checked first in case
                                // the fragment was removed meanwhile. isNetworkConnected needs a
                                // context.
                                if (isAdded() && isNetworkConnected()) {
                                    binding.adLayout.adContainer.setVisibility(View.VISIBLE);
                                    binding.adLayout.adPlaceholder.setVisibility(View.VISIBLE);
                                    binding.adLayout.getRoot().setVisibility(View.VISIBLE);

                                } else {
                                    binding.adLayout.getRoot().setVisibility(View.GONE);
                                    binding.adLayout.adPlaceholder.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAdFailed() {
                                binding.adLayout.getRoot().setVisibility(View.GONE);
                                binding.adLayout.adPlaceholder.setVisibility(View.GONE);
                                binding.adLayout.adContainer.setVisibility(View.GONE);

                            }
                        });
                    } else {
                        binding.adLayout.getRoot().setVisibility(View.GONE);
                        binding.adLayout.adPlaceholder.setVisibility(View.GONE);
                        binding.adLayout.adContainer.setVisibility(View.GONE);
                    }
                    // Reached when the folder held files but none ended in .apk.
                    if (apkFiles.size() == 0) {
                        view.findViewById(R.id.image).setVisibility(View.VISIBLE);
                    }
                    // Returns so that the check below runs only for an empty folder.
                    return;

                }
                // Here the folder exists but has no entries, so the list is empty and the picture
                // is always shown.
                if (apkFiles.size() == 0) {
                    view.findViewById(R.id.image).setVisibility(View.VISIBLE);

                }
            }

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        binding = FragmentApkListBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        apkRecycler = view.findViewById(R.id.apkrecycle);

        // Must run before setViewSize sizes the empty-state picture.
        ScreenScaler.initScreenSize(getContext());

        ScreenScaler.setViewSize(view.findViewById(R.id.image), 500, 500, true);
        loadApkFiles(ReceiveFileActivity.getStoragePath("/OopoClonePhone/"), view);
        // Sorting must follow loading, and the adapter is built afterwards on the sorted list.
        sortByDate();
        apkAdapter = new FileAdapter(getActivity(), apkFiles);

        apkRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        apkRecycler.setAdapter(apkAdapter);


        return view;
    }
}
