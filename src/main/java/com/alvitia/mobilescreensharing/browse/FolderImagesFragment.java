/*
 * Shows the .png, .jpeg, .jpg and .webp files found directly in the folder from
 * ReceiveFileActivity.getStoragePath as a three-column grid, newest first. onCreateView inflates
 * the binding, loadImages builds a new images list and chooses whether the banner ad area appears,
 * and sortByDate orders the list before ImageListAdapter wraps it. Since loadImages assigns a
 * fresh list, the adapter must be created after it. An empty-state image becomes visible when the
 * folder is empty or no file matches.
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
import com.alvitia.mobilescreensharing.adapter.ImageListAdapter;
import com.alvitia.mobilescreensharing.binding.ImagesBinding;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderImagesFragment extends Fragment {

  /**
   * Static, so the current adapter stays reachable through the class. Each onCreateView replaces
   * it with one built on the newly loaded list.
   */
  public static ImageListAdapter imageAdapter;
  RecyclerView recycler;

  /**
   * Each entry's size field holds the file's last-modified time, which sortByDate uses for
   * ordering.
   */
  @NonNull
  ArrayList<VideoItem> images = new ArrayList<>();
  ImagesBinding binding;

  /**
   * Reports true only for an active, connected network. It needs an attached fragment, because it
   * goes through getContext().
   */
  private boolean isNetworkConnected() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  /**
   * Sorts by the stored last-modified time, largest first. Times 50, 90, 70 come out as 90, 70,
   * 50.
   */
  private void sortByDate() {
    Collections.sort(images, new Comparator<VideoItem>() {
      @Override
      public int compare(VideoItem o1, VideoItem o2) {
        return Long.compare(o2.getSize(), o1.getSize());
      }
    });
  }

  @SuppressLint("Range")
  public void loadImages(String folderPath, View view) {
    // Reassigned rather than cleared, which is why the adapter in onCreateView is built only after
    // this call.
    images = new ArrayList<>();

    File downloads = new File(folderPath);
    // When the folder is absent or cannot be listed, the method leaves without touching the ad
    // layout or the empty image.
    if (!downloads.exists()) {
      return;
    }
    File[] folderFiles = new File(folderPath).listFiles();
    if (folderFiles == null) {
      return;
    }
    // No entries at all shows the empty image and skips the ad logic.
    if (folderFiles.length == 0) {
      view.findViewById(R.id.image).setVisibility(View.VISIBLE);

      return;
    }
    for (int i = 0; i < folderFiles.length; i++) {
      // Case-sensitive suffix match: photo.JPG is skipped, and so is .gif or any other extension.
      if (!folderFiles[i].getPath().endsWith(".png") && !folderFiles[i].getPath().endsWith(".jpeg") && !folderFiles[i].getPath().endsWith(".jpg") &&
          !folderFiles[i].getPath().endsWith(".webp")) {
        continue;
      }
      String path = folderFiles[i].getAbsolutePath();
      VideoItem item = new VideoItem();
      item.setPath(path);
      item.setSize(folderFiles[i].lastModified());
      images.add(item);
    }

    // More than four images triggers a banner request, so six images load an ad while three hide
    // the ad layout entirely.
    if (images.size()>4) {
      BannerAdManager bannerAdManager = new BannerAdManager(getContext());
      // Shown during loading. The callbacks decide afterwards whether the container stays.
      binding.adLayout.adPlaceholder.setVisibility(View.VISIBLE);

      // Load the banner ad into the container
      bannerAdManager.loadBannerAd(binding.adLayout.adContainer, AdConfig.bannerPhotos1, (Activity) getContext(), new BannerAdManager.BannerAdCallback() {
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
    // Shows the empty image after the ad layout is hidden, for a folder whose files all fail the
    // suffix test.
    if (images.size() <= 0) {
      view.findViewById(R.id.image).setVisibility(View.VISIBLE);
      return;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
   binding=ImagesBinding.inflate(layoutInflater, viewGroup, false);
   View view= binding.getRoot();
    recycler = view.findViewById(R.id.recycle);
    // Must run before the adapter is made, because it replaces images with a new list.
    loadImages(ReceiveFileActivity.getStoragePath("/OopoClonePhone/"),view);
    sortByDate();
    ScreenScaler.initScreenSize(getContext());
    ScreenScaler.setViewSize(view.findViewById(R.id.image), 500, 500, true);
    imageAdapter = new ImageListAdapter(getActivity(), images, false);
    // The grid uses three columns.
    recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    recycler.setAdapter(imageAdapter);
    return view;
  }

}
