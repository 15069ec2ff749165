/*
 * Lists the document files (.ppt, .docx, .pdf, .pptx, .txt) found directly in the folder returned
 * by ReceiveFileActivity.getStoragePath, newest first, in a vertical list. onCreateView inflates
 * the binding. loadFiles then fills a fresh files list and decides whether the banner ad area
 * shows, and sortByDate orders that list before DocumentAdapter is built on it. The adapter has to
 * be created after loadFiles, because loadFiles replaces the list object rather than refilling it.
 * An empty-state image appears when the folder is empty or nothing in it matches.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ReceiveFileActivity;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.adapter.DocumentAdapter;
import com.alvitia.mobilescreensharing.binding.DocumentsBinding;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderDocumentsFragment extends Fragment {
  RecyclerView recycler;
  /**
   * One item per matching file. Its size field carries the file's last-modified time in
   * milliseconds, not a byte count.
   */
  @NonNull
  ArrayList<VideoItem> files = new ArrayList<>();
  @Nullable
  DocumentAdapter adapter;
  /**
   * Set in onCreateView before loadFiles runs. loadFiles and the ad callbacks reach the ad layout
   * only through this binding, so they need inflation to have happened first.
   */
  DocumentsBinding binding;

  /**
   * True only when an active network exists and reports itself connected. It reads the system
   * service through getContext(), so the fragment must be attached when it is called.
   */
  private boolean isNetworkConnected() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }
  /**
   * Orders by modification time, because loadFiles stores lastModified in the size field.
   * Comparing o2 before o1 gives descending order: times 300, 100, 200 end up as 300, 200, 100.
   */
  private void sortByDate() {
    Collections.sort(files, new Comparator<VideoItem>() {
      @Override
      public int compare(VideoItem o1, VideoItem o2) {
        return Long.compare(o2.getSize(), o1.getSize());
      }
    });
  }

  @SuppressLint("Range")
  public void loadFiles(String folderPath, View view) {
    // A new list rather than clear(), so an adapter built on an earlier list would keep showing
    // the old items.
    files = new ArrayList<>();

    File downloads = new File(folderPath);
    // A missing folder, or one that listFiles cannot read (it returns null), returns early. The ad
    // layout and the empty image stay as the layout file set them.
    if (!downloads.exists()) {
      return;
    }
    File[] folderFiles = new File(folderPath).listFiles();
    if (folderFiles == null) {
      return;
    }
    // An empty folder shows the empty-state image and returns before the ad decision.
    if (folderFiles.length == 0) {
      view.findViewById(R.id.image).setVisibility(View.VISIBLE);

      return;
    }
    for (int i = 0; i < folderFiles.length; i++) {
      // The suffix test is case-sensitive, so a file named REPORT.PDF is skipped, and so is a file
      // whose type is not in the five listed.
      if (!folderFiles[i].getPath().endsWith(".ppt") && !folderFiles[i].getPath().endsWith(".docx") && !folderFiles[i].getPath().endsWith(".pdf") &&
          !folderFiles[i].getPath().endsWith(".pptx") && !folderFiles[i].getPath().endsWith(".txt")) {
        continue;
      }
      String path = folderFiles[i].getAbsolutePath();
      VideoItem item = new VideoItem();
      item.setPath(path);

      item.setSize(folderFiles[i].lastModified());

      files.add(item);
    }

    // The banner is requested only when more than four files match. Five matches start an ad load,
    // while four or fewer hide the whole ad layout.
    if (files.size()>4) {
      BannerAdManager bannerAdManager = new BannerAdManager(getContext());
      // The placeholder stays visible while the request is pending. One of the callbacks below
      // then shows or hides the container.
      binding.adLayout.adPlaceholder.setVisibility(View.VISIBLE);

      // Load the banner ad into the container
      bannerAdManager.loadBannerAd(binding.adLayout.adContainer, AdConfig.bannerContact1, (Activity) getContext(), new BannerAdManager.BannerAdCallback() {
        @Override
        public void onAdLoaded() {
          // Optionally handle UI updates when the ad is loaded
          if (isAdded() && isNetworkConnected()) {
            // Show ad container and divider
            binding.adLayout.adContainer.setVisibility(View.VISIBLE);
            binding.adLayout.adPlaceholder.setVisibility(View.VISIBLE);
            binding.adLayout.getRoot().setVisibility(View.VISIBLE);

          } else {
            // Hide the ad container and divider if there is no network connection
            binding.adLayout.getRoot().setVisibility(View.GONE);
            binding.adLayout.adPlaceholder.setVisibility(View.GONE);
          }
        }
        @Override
        public void onAdFailed() {
          // Hide the ad container and divider if no ad is loaded
          binding.adLayout.getRoot().setVisibility(View.GONE);
          binding.adLayout.adPlaceholder.setVisibility(View.GONE);
          binding.adLayout.adContainer.setVisibility(View.GONE);

        }
      });
    }
    else
    {
      binding.adLayout.getRoot().setVisibility(View.GONE);
      binding.adLayout.adPlaceholder.setVisibility(View.GONE);
      binding.adLayout.adContainer.setVisibility(View.GONE);

    }

    // This is reached after the ad layout has been hidden when no file matched, for example in a
    // folder that holds only .jpg files.
    if (files.size() <= 0) {
      view.findViewById(R.id.image).setVisibility(View.VISIBLE);
      return;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    binding=DocumentsBinding.inflate(layoutInflater, viewGroup, false);
    View view=binding.getRoot();
    recycler = view.findViewById(R.id.contactrecycle);

    // Must come before the adapter is built, since it swaps files for a new list.
    loadFiles(ReceiveFileActivity.getStoragePath("/OopoClonePhone/"),view);
    // Sorts in place the same list object that the adapter is given next.
    sortByDate();
    ScreenScaler.initScreenSize(getContext());
    ScreenScaler.setViewSize(view.findViewById(R.id.image), 500, 500, true);

    adapter = new DocumentAdapter(getActivity(), files);
    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    recycler.setAdapter(adapter);
    return view;
  }

}
