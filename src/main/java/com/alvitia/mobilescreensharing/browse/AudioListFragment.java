/*
 * Shows the audio files found directly in the app's receive folder, newest first, and requests a
 * banner ad when there are more than four. onCreateView inflates the binding, scans the folder
 * with loadAudioFiles, sorts with sortByDate, then builds MediaAdapter over the result. That
 * adapter is stored in the static audioAdapter field. loadAudioFiles replaces audioFiles and uses
 * the binding, so these calls must keep this order. The "image" view is an empty-state picture
 * shown when the folder has no matching file.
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
import com.alvitia.mobilescreensharing.adapter.MediaAdapter;
import com.alvitia.mobilescreensharing.binding.FragmentAudioListBinding;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AudioListFragment extends Fragment {
    FragmentAudioListBinding binding;
    ArrayList<VideoItem> audioFiles = new ArrayList<>();
    /**
     * Static, so every instance shares it, and it holds the adapter from the most recent
     * onCreateView.
     */
    public static MediaAdapter audioAdapter;
    RecyclerView recycler;


    /**
     * True only when an active network exists and reports connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Items carry each file's lastModified time in the size field, so comparing o2 to o1 lists
     * newest first. For times 100 and 200, compare returns Long.compare(200, 100) = 1, and the 200
     * item comes first.
     */
    private void sortByDate() {
        Collections.sort(audioFiles, new Comparator<VideoItem>() {
            @Override
            public int compare(VideoItem o1, VideoItem o2) {
                return Long.compare(o2.getSize(), o1.getSize());
            }
        });
    }

    @SuppressLint("Range")
    public void loadAudioFiles(String dir, View view) {
        // The list is replaced, not cleared, so an adapter built earlier would keep the previous
        // list.
        audioFiles = new ArrayList<>();
        if (new File(dir).exists()) {

            // Top-level entries only. listFiles returns null on an I/O error or for a
            // non-directory, and the picture then stays hidden.
            File[] files = new File(dir).listFiles();
            if (files != null) {
                if (files.length != 0) {
                    for (File value : files) {

                        // Four suffixes, matched case-sensitively, so "song.MP3" is left out.
                        if (value.getPath().endsWith(".m4a") || value.getPath().endsWith(".wav") || value.getPath().endsWith(".mp3") || value.getPath().endsWith(".ogg")) {

                            String path = value.getAbsolutePath();

                            VideoItem item = new VideoItem();
                            item.setPath(path);
                            // The lastModified time in milliseconds goes into the size field,
                            // which sortByDate uses.
                            item.setSize(value.lastModified());

                            audioFiles.add(item);
                        }


                    }
                    // There is no branch for four or fewer files here, so the ad layout keeps the
                    // visibility its layout file gives it.
                    if (audioFiles.size() > 4) {
                        BannerAdManager bannerAdManager = new BannerAdManager(getContext());
                        // Shown while the ad loads, to reserve its space.
                        binding.adLayout.adPlaceholder.setVisibility(View.VISIBLE);
                        // The context is cast to Activity, so the host must be an Activity.
                        bannerAdManager.loadBannerAd(binding.adLayout.adContainer, AdConfig.bannerAudio1, (Activity) getContext(), new BannerAdManager.BannerAdCallback() {
                            @Override
                            public void onAdLoaded() {
                                // The network is checked after the ad loads. Offline, or once
                                // this fragment is detached, the root and placeholder are hidden
                                // but the container's visibility is left unchanged.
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
                    }
                    // Any match returns early. Otherwise control falls through and shows the
                    // picture, whether the folder was empty or held only other file types.
                    if (audioFiles.size() > 0) {
                        return;
                    }

                }
                // Reached both for an empty folder and when no file matched.
                view.findViewById(R.id.image).setVisibility(View.VISIBLE);

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        binding = FragmentAudioListBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        recycler = view.findViewById(R.id.recycleaudio);

        // Must run before setViewSize sizes the empty-state picture.
        ScreenScaler.initScreenSize(getContext());
        ScreenScaler.setViewSize(view.findViewById(R.id.image), 500, 500, true);

        loadAudioFiles(ReceiveFileActivity.getStoragePath("/OopoClonePhone/"), view);
        // Sorting follows loading and comes before the adapter, which shows the list in this
        // order.
        sortByDate();
        audioAdapter = new MediaAdapter(getActivity(), audioFiles);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(audioAdapter);


        return view;
    }
}
