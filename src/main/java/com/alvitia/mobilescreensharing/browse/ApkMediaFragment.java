/*
 * Builds a selectable list of .apk files from the MediaStore Files collection, newest modified
 * first. Picks are kept in the static MediaImagesFragment.selectedPaths list that other pickers
 * share. loadApkFiles fills apkFiles once in onCreateView, marking rows whose path is already in
 * that list, and ApkAdapter renders it. A row click toggles on the item's own selected flag:
 * selectApk puts the path at the front of the shared list and deselectApk removes it. Both update
 * the flag and the shared list together and refresh the whole adapter.
 */
package com.alvitia.mobilescreensharing.browse;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.adapter.ApkAdapter;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick .apk files from the device-wide MediaStore. Picks are recorded in the shared
 * MediaImagesFragment.selectedPaths list.
 */
public class ApkMediaFragment extends Fragment {



    ArrayList<VideoItem> apkFiles = new ArrayList<>();
    ApkAdapter adapter;
    RecyclerView recycler;
    /**
     * Scratch reference reused for each row while loading. After loading it points at the last
     * item added.
     */
    VideoItem currentFile;
    public ApkMediaFragment(){

    }

    public void loadApkFiles() {

        // From Android 10 (Q), the query filters on DISPLAY_NAME and resolves each path with a
        // second query. Older versions filter on, and read, the DATA column directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            apkFiles.clear();

            Uri collection = MediaStore.Files.getContentUri("external");

            // Matches names ending in ".apk". The pattern is written inline, so no selection
            // arguments are passed.
            String selection = MediaStore.Files.FileColumns.DISPLAY_NAME + " LIKE '%.apk'";
            // DATE_MODIFIED DESC puts the newest file first, so no sorting is needed afterwards.
            String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

            // A null projection returns all columns, though only _ID is read here.
            Cursor cursor = getActivity().getContentResolver().query(
                    collection,
                    null,
                    selection,
                    null,
                    sortOrder
            );

            // moveToFirst returns false when there are no rows, and the list then stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                    // absent.
                    int filecolumnid = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                    Log.e("ContentValues", "getpdf:filecolumn" + filecolumnid);

                    int id = cursor.getInt(filecolumnid);
                    // Appends the row id to the collection URI and asks getPathFromUri for that
                    // row's file path, costing one extra query per file.
                    String path = getPathFromUri(Uri.withAppendedPath(collection, "" + id));

                    Log.d("Internaldata", "filesuri:" + path);
                    // getPathFromUri returns null when its query finds no row, and this line needs
                    // a non-null path to build the File.
                    File file = new File(path);

                    currentFile = new VideoItem();

                    currentFile.setTitle(file.getName());
                    currentFile.setPath(file.getAbsolutePath());
                    // A path picked on an earlier view of this list shows as picked again.
                    currentFile.setSelected(MediaImagesFragment.selectedPaths.contains(currentFile.getPath()));

                    apkFiles.add(currentFile);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            apkFiles.clear();

            Uri collection = MediaStore.Files.getContentUri("external");

            // Only DATA is read below. The other columns are simply returned with each row.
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

            // Matches rows whose stored file path ends in ".apk".
            String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'";
            String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

            Cursor cursor = getActivity().getContentResolver().query(
                    collection,
                    projection,
                    selection,
                    null,
                    sortOrder
            );

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // On these versions DATA holds the absolute file path.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

                    File file = new File(path);

                    currentFile = new VideoItem();

                    currentFile.setTitle(file.getName());
                    currentFile.setPath(file.getAbsolutePath());
                    // A path picked on an earlier view of this list shows as picked again.
                    currentFile.setSelected(MediaImagesFragment.selectedPaths.contains(currentFile.getPath()));

                    apkFiles.add(currentFile);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs one query for a single content URI and returns its DATA column, or null when the query
     * yields no row.
     */
    public String getPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        String path = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }
    /**
     * Adds only when the path is absent, so this method never adds a duplicate. Index 0 puts the
     * newest pick first.
     */
    public void selectApk(int position) {
        if (!MediaImagesFragment.selectedPaths.contains(apkFiles.get(position).getPath())) {
            apkFiles.get(position).setSelected(true);
            MediaImagesFragment.selectedPaths.add(0, apkFiles.get(position).getPath());
            // Refreshes every row rather than just the changed one.
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Scans the shared list and removes each entry equal to this item's path. selectApk adds a
     * path only when it is absent, so normally one entry matches. If the item's path is null,
     * nothing is removed and its flag stays set.
     */
    private void deselectApk(int position){
        for (int i = 0; i < MediaImagesFragment.selectedPaths.size(); i++) {
            if (apkFiles.get(position).getPath() != null) {
                if (MediaImagesFragment.selectedPaths.get(i).equals(apkFiles.get(position).getPath())) {
                    apkFiles.get(position).setSelected(false);
                    MediaImagesFragment.selectedPaths.remove(i);
                    adapter.notifyDataSetChanged();

                }
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View mView = inflater.inflate(R.layout.fragment_apk_activity,container,false);

        recycler = mView.findViewById(R.id.apkrecycle);
        Button btn = mView.findViewById(R.id.btn);



        // Loading must come before the adapter, which is built over the filled list.
        loadApkFiles();
        adapter = new ApkAdapter(getActivity(), apkFiles);
        adapter.setClickListener(new ApkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The choice rests on the item's flag, which loadApkFiles and the select methods
                // keep in step with the shared list.
                if (!apkFiles.get(position).isSelected()) {
                    selectApk(position);
                } else {
                    deselectApk(position);
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);

        return mView;
    }
}
