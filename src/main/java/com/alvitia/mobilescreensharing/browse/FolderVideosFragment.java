/*
 * Shows the .mp4 files found directly in the folder from ReceiveFileActivity.getStoragePath as a
 * three-column grid, newest first. onCreateView inflates the binding and sizes the empty-state
 * image. loadVideos then builds a new videos list and settles the banner ad area, and sortByDate
 * orders that list before VideoListAdapter is created on it. The adapter must follow loadVideos,
 * since that method assigns a fresh list instead of refilling the old one.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ReceiveFileActivity;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.adapter.VideoListAdapter;
import com.alvitia.mobilescreensharing.binding.VideosBinding;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderVideosFragment extends Fragment {

  /**
   * A static field, so the adapter can be reached through the class. Every onCreateView overwrites
   * it with one on the new list.
   */
  public static VideoListAdapter videoAdapter;
  RecyclerView recycler;
  /**
   * The size field of each entry holds the file's last-modified time, which drives the sort.
   */
  @NonNull
  ArrayList<VideoItem> videos = new ArrayList<>();
  VideosBinding binding;

  /**
   * True only with an active, connected network. It calls getContext(), so the fragment must be
   * attached.
   */
  private boolean isNetworkConnected() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  /**
   * Newest first by the last-modified time stored as size. Times 10, 30, 20 sort to 30, 20, 10.
   */
  private void sortByDate() {
    Collections.sort(videos, new Comparator<VideoItem>() {
      @Override
      public int compare(VideoItem o1, VideoItem o2) {
        return Long.compare(o2.getSize(), o1.getSize());
      }
    });
  }

  @SuppressLint("Range")
  public void loadVideos(String folderPath, View view) {
    // A new list each call, so anything holding the previous list no longer sees updates.
    videos = new ArrayList<>();

    File downloads = new File(folderPath);
    // An absent or unreadable folder returns early, with the ad layout and empty image untouched.
    if (!downloads.exists()) {
      return;
    }
    File[] folderFiles = new File(folderPath).listFiles();
    if (folderFiles == null) {
      return;
    }
    // An empty folder shows the empty image and never reaches the ad decision.
    if (folderFiles.length == 0) {
      view.findViewById(R.id.image).setVisibility(View.VISIBLE);

      return;
    }
    for (int i = 0; i < folderFiles.length; i++) {
      // Only an exact, case-sensitive .mp4 suffix is kept, so clip.MP4 and .mkv files are skipped.
      if (!folderFiles[i].getPath().endsWith(".mp4")) {
        continue;
      }
      String path = folderFiles[i].getAbsolutePath();
      VideoItem item = new VideoItem();
      item.setPath(path);
      item.setSize(folderFiles[i].lastModified());
      videos.add(item);
    }

    // The ad is requested for five or more videos, and the ad layout is hidden for four or fewer.
    if (videos.size()>4) {
      BannerAdManager bannerAdManager = new BannerAdManager(getContext());
      // Visible while the ad loads. The callbacks below then keep or hide it.
      binding.adLayout.adPlaceholder.setVisibility(View.VISIBLE);

      // Load the banner ad into the container
      bannerAdManager.loadBannerAd(binding.adLayout.adContainer, AdConfig.bannerVideo1, (Activity) getContext(), new BannerAdManager.BannerAdCallback() {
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
    // Shows the empty image once the ad layout is hidden, for a folder with files but none ending
    // in .mp4.
    if (videos.size() <= 0) {
      view.findViewById(R.id.image).setVisibility(View.VISIBLE);
      return;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
   binding= VideosBinding.inflate(layoutInflater, viewGroup, false);
   View view=binding.getRoot();
    recycler = view.findViewById(R.id.videorecycele);
    ScreenScaler.initScreenSize(getContext());
    ScreenScaler.setViewSize(view.findViewById(R.id.image), 500, 500, true);
    // Must precede the adapter creation, since it swaps in a new videos list.
    loadVideos(ReceiveFileActivity.getStoragePath("/OopoClonePhone/"),view);
    sortByDate();
    videoAdapter = new VideoListAdapter(getActivity(), videos, true);
    recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    recycler.setAdapter(videoAdapter);
    return view;
  }

}
