/*
 * Shows documents known to the MediaStore files table as a checkable list, and records the picked
 * paths in MediaImagesFragment.selectedPaths, the static list shared with the image picker.
 * onCreateView runs loadDocuments to rebuild documents from a query, wraps the list in
 * ContactAdapter, and sends each item click to selectItem or deselectItem according to the item's
 * checked flag. Both methods keep the item's flag and the shared list in step and then refresh the
 * adapter, so a path checked here is shown as checked again when the list is rebuilt.
 */
package com.alvitia.mobilescreensharing.browse;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.adapter.ContactAdapter;
import com.alvitia.mobilescreensharing.media.NamedCheckable;

import java.util.ArrayList;

public class MediaDocumentsFragment extends Fragment {
  RecyclerView recycler;
  /**
   * A scratch reference to the item being built. Within this class only loadDocuments uses it.
   */
  @Nullable
  NamedCheckable currentItem;
  ArrayList<NamedCheckable> documents = new ArrayList<>();

  @Nullable
  ContactAdapter adapter;

  /**
   * Walks the shared list looking for the item's path. On a match it removes that entry, clears
   * the item's check and refreshes the adapter. It needs adapter to be set, which holds for clicks
   * after onCreateView.
   */
  private void deselectItem(int position) {
    for (int i = 0; i < MediaImagesFragment.selectedPaths.size(); i++) {
      if (documents.get(position).getName() != null && MediaImagesFragment.selectedPaths.get(i).equals(documents.get(position).getName())) {
        documents.get(position).setChecked(false);
        MediaImagesFragment.selectedPaths.remove(i);
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Rebuilds documents, newest modified first. A null cursor or an empty result leaves the list
   * empty.
   */
  public void loadDocuments() {
    documents.clear();
    // On Android 10 and later the projection also asks for RELATIVE_PATH. Otherwise both branches
    // run the same query and build items the same way.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Uri uri = MediaStore.Files.getContentUri("external");
      String[] projection = {
          MediaStore.Files.FileColumns._ID,
          MediaStore.Files.FileColumns.MIME_TYPE,
          MediaStore.Files.FileColumns.DATE_ADDED,
          MediaStore.Files.FileColumns.DATE_MODIFIED,
          MediaStore.Files.FileColumns.DISPLAY_NAME,
          MediaStore.Files.FileColumns.TITLE,
          MediaStore.MediaColumns.RELATIVE_PATH,
          MediaStore.Files.FileColumns.DATA,
          MediaStore.Files.FileColumns.SIZE
      };
     // The selection matches data paths containing .docx or .pdf anywhere, or ending in .pptx or
     // .txt. Rows arrive newest modified first, and documents keeps that order.
     @Nullable Cursor cursor = getActivity().getContentResolver().query(uri, projection, "_data LIKE '%.docx%' OR _data LIKE '%.pdf%' OR _data LIKE '%.pptx' OR _data LIKE '%.txt' ", null, ""+ MediaStore.Files.FileColumns.DATE_MODIFIED+" DESC");
      if (cursor != null && cursor.moveToFirst()) {
        do {
          int filecolumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
          Log.e(ContentValues.TAG, "getpdf:filecolumn" + filecolumn);
          int pdfid = cursor.getInt(filecolumn);
          // The file path from the DATA column becomes the item's name, and it is also the key in
          // the shared selection list.
          String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
          currentItem = new NamedCheckable();
          currentItem.setName(path);
          // A path picked on an earlier view of this list shows as picked again.
          currentItem.setChecked(MediaImagesFragment.selectedPaths.contains(path));
          documents.add(currentItem);
        } while (cursor.moveToNext());
      }
      // The cursor is closed after the loop, and also when the query returned no rows.
      if (cursor != null) {
        cursor.close();
      }

    } else {
      Uri uri = MediaStore.Files.getContentUri("external");
      String[] projection = {
          MediaStore.Files.FileColumns._ID,
          MediaStore.Files.FileColumns.MIME_TYPE,
          MediaStore.Files.FileColumns.DATE_ADDED,
          MediaStore.Files.FileColumns.DATE_MODIFIED,
          MediaStore.Files.FileColumns.DISPLAY_NAME,
          MediaStore.Files.FileColumns.TITLE,
          MediaStore.Files.FileColumns.DATA,
          MediaStore.Files.FileColumns.SIZE
      };
      @Nullable Cursor cursor = getActivity().getContentResolver().query(uri, projection, "_data LIKE '%.docx%' OR _data LIKE '%.pdf%' OR _data LIKE '%.pptx' OR _data LIKE '%.txt' ", null, ""+ MediaStore.Files.FileColumns.DATE_MODIFIED+" DESC");
      if (cursor != null && cursor.moveToFirst()) {
        do {
          String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
          currentItem = new NamedCheckable();
          currentItem.setName(path);
          // A path picked on an earlier view of this list shows as picked again.
          currentItem.setChecked(MediaImagesFragment.selectedPaths.contains(path));
          documents.add(currentItem);
        } while (cursor.moveToNext());
      }
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Adds the path to the front of the shared list only if it is not already there, so the list
   * holds no duplicate paths.
   */
  public void selectItem(int position) {
    if (!MediaImagesFragment.selectedPaths.contains(documents.get(position).getName())) {
      documents.get(position).setChecked(true);
      MediaImagesFragment.selectedPaths.add(0, documents.get(position).getName());
      adapter.notifyDataSetChanged();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    View view = layoutInflater.inflate(R.layout.fragment_contact_activity, viewGroup, false);
    recycler = view.findViewById(R.id.contactrecycle);
    loadDocuments();
    adapter = new ContactAdapter(getActivity(), documents);
    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter.setClickListener(new ContactAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View v) {
        // The item's checked flag, not the shared list, chooses between selecting and deselecting.
        if (!documents.get(position).isChecked()) {
          selectItem(position);
        } else {
          deselectItem(position);
        }

      }
    });
    recycler.setAdapter(adapter);
    return view;
  }

}
