/*
 * Lets the user pick images from the MediaStore in a three-column grid, keeping the chosen file
 * paths in the public static selectedPaths list that MediaDocumentsFragment also adds to and
 * removes from. loadImages rebuilds images from a query ordered newest modified first, and marks
 * entries whose path is already selected. Clicks toggle an item through selectItem or
 * deselectItem, which update both the item's flag and selectedPaths before refreshing the adapter.
 * The back button hands control to the activity's back handling.
 */
package com.alvitia.mobilescreensharing.browse;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.adapter.ImageSelectAdapter;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

public class MediaImagesFragment extends Fragment {
  /**
   * Static, so selections outlive this fragment and are shared with the documents list. Entries
   * are file paths, with the latest pick at index 0.
   */
  @NonNull
  public static ArrayList<String> selectedPaths = new ArrayList<>();
  RecyclerView recycler;
  Button backButton;
  @NonNull
  ArrayList<VideoItem> images = new ArrayList<>();
  @Nullable
  VideoItem currentItem;
  @Nullable
  ImageSelectAdapter adapter;
  /**
   * Only the path and the byte size are read from each row.
   */
  String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};

  /**
   * Removes the item's path from selectedPaths and clears its flag. An item without a path is left
   * unchanged.
   */
  private void deselectItem(int position) {
    for (int i = 0; i < selectedPaths.size(); i++) {
      if (images.get(position).getPath() != null && selectedPaths.get(i).equals(images.get(position).getPath())) {
        images.get(position).setSelected(false);
        selectedPaths.remove(i);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @SuppressLint("Range")
  public void loadImages() {
    images.clear();
    // Rows come newest modified first, and images keeps that order for the grid.
    Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    while (cursor.moveToNext()) {
      String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
      int size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
      currentItem = new VideoItem();
      // A row reporting size 0 still adds a grid item, but one with no path and no selection.
      // selectItem and deselectItem then leave it alone because its path is null.
      if (size != 0) {
        currentItem.setPath(path);
        // A path picked on an earlier view of this grid shows as picked again.
        currentItem.setSelected(selectedPaths.contains(path));
      }
      images.add(currentItem);
    }
    cursor.close();
  }

  /**
   * New selections are inserted at index 0, so selectedPaths reads most recent first. A path that
   * is already present is not added twice, and an entry without a path is not added at all.
   */
  public void selectItem(int position) {
    if (images.get(position).getPath() != null && !selectedPaths.contains(images.get(position).getPath())) {
      images.get(position).setSelected(true);
      selectedPaths.add(0, images.get(position).getPath());
      adapter.notifyDataSetChanged();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    View inflate = layoutInflater.inflate(R.layout.fragment_photos_activity, viewGroup, false);
    recycler = inflate.findViewById(R.id.recycle);
    backButton = inflate.findViewById(R.id.btn);
    loadImages();
    adapter = new ImageSelectAdapter(getActivity(), images);
    recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    recycler.setAdapter(adapter);

    adapter.setOnItemClickListener(new ImageSelectAdapter.ImageItemClickListener() {
      @Override
      public void onItemClick(int position, View v) {
        // The handler catches ArrayIndexOutOfBoundsException, printing its stack trace and
        // dropping the click.
        try {
          if (!images.get(position).isSelected()) {
            selectItem(position);
          } else {
            deselectItem(position);
          }
        } catch (ArrayIndexOutOfBoundsException e) {
          e.printStackTrace();
        }
      }
    });

    backButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Back navigation is delegated to the hosting activity, and selectedPaths stays as it is.
        getActivity().onBackPressed();
      }
    });
    return inflate;
  }

}
