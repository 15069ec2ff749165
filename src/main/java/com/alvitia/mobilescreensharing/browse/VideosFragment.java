package com.alvitia.mobilescreensharing.browse;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.adapter.VideoSelectAdapter;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideosFragment extends Fragment {
    RecyclerView recyclerView;
    VideoSelectAdapter videoSelectAdapter;

    /**
     * The click handlers use the adapter position directly as an index into this list.
     */
    ArrayList<VideoItem> videoItems = new ArrayList<>();

    /**
     * Rebuilds videoItems from every external video, ordered by DATE_TAKEN, oldest first. Any
     * exception is printed, and the list built up to that point is returned.
     */
    public ArrayList<VideoItem> loadVideos(Context context) {
        videoItems = new ArrayList<>();

        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION};

        String selection = null;

        String[] selectionArgs = null;
        // With videos taken at times 1, 3 and 2, the cursor yields 3, 2, 1 and the reversal below
        // turns the list into 1, 2, 3.
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        // query can return null; moveToFirst then throws inside the try, the trace is printed and
        // the empty list is returned.
        Cursor cursor = context.getContentResolver().query(collection, projection, selection, selectionArgs, sortOrder);

        try {
            // On an empty result moveToFirst returns false and the first getString throws, so
            // nothing is added and the empty list is returned.
            cursor.moveToFirst();
            do {
                VideoItem vi = new VideoItem();


                vi.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));

                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                vi.setPath(path);
                // A path picked on an earlier view of this list shows as picked again.
                vi.setSelected(MediaImagesFragment.selectedPaths.contains(path));
                vi.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                long bytes = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                vi.setSizeLabel(formatSize(bytes));
                videoItems.add(vi);
            } while (cursor.moveToNext());

            // Walks from the last index down to 0; this is reached only after at least one row was
            // read, so i starts at 0 or more.
            int i = videoItems.size() - 1;
            ArrayList<VideoItem> orderedVideos = new ArrayList<>();
            do {
                orderedVideos.add(videoItems.get(i));
                i--;
            } while (i >= 0);
            videoItems = orderedVideos;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed also when reading fails, as on an empty collection.
            if (cursor != null) {
                cursor.close();
            }
        }

        return videoItems;
    }

    /**
     * Divides by 1024 while the value is at least 1024, stopping at GB, and keeps at most two
     * decimals. For example, 1536 gives 1.5 KB, 1023 gives 1023 B and 5368709120 gives 5 GB; the
     * decimal separator follows the default locale.
     */
    private String formatSize(long bytes) {
        String unit = " B";
        double size = bytes;
        if (size >= 1024.0d) {
            size /= 1024.0d;
            unit = " KB";
            if (size >= 1024.0d) {
                size /= 1024.0d;
                unit = " MB";
                if (size >= 1024.0d) {
                    size /= 1024.0d;
                    unit = " GB";
                }
            }
        }
        return new DecimalFormat("#.##").format(size) + unit;
    }

    /**
     * Remove clicked video from the selected paths!
     */
    private void deselectVideo(int i) {

        // Compares each shared path with the item's path; on a match it clears the flag, removes
        // that entry and refreshes the adapter. An item with a null path is left unchanged.
        for (int j = 0; j < MediaImagesFragment.selectedPaths.size(); j++) {
            if (videoItems.get(i).getPath() != null) {
                if (MediaImagesFragment.selectedPaths.get(j).equals(videoItems.get(i).getPath())) {
                    videoItems.get(i).setSelected(false);
                    MediaImagesFragment.selectedPaths.remove(j);
                    videoSelectAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Add selected video to the selected paths!
     */
    public void selectVideo(int i) {

        //if video is already selected do nothing!
        if (MediaImagesFragment.selectedPaths.contains(videoItems.get(i).getPath())) {
            return;
        }

        // Reached only when the path is not yet in the shared list, so a path is never added
        // twice.
        videoItems.get(i).setSelected(true);

        // Inserted at the front, so the most recent pick comes first in the shared list.
        MediaImagesFragment.selectedPaths.add(0, videoItems.get(i).getPath());

        videoSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment returns the view and the framework attaches it.
        View rootView = inflater.inflate(R.layout.fragment_videos_activity, container, false);
        recyclerView = rootView.findViewById(R.id.videorecycele);
        Button next = rootView.findViewById(R.id.btn);

        // Runs the media query on the main thread during view creation, before the adapter is
        // built, so the grid starts with the full list.
        loadVideos(getActivity());

        videoSelectAdapter = new VideoSelectAdapter(getActivity(), videoItems);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);


        videoSelectAdapter.setOnItemClickListener(new VideoSelectAdapter.VideoItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Each click toggles the item: an unselected item is added to the shared list and
                // a selected one is removed.
                if (!videoItems.get(position).isSelected()) {
                    selectVideo(position);
                } else {
                    deselectVideo(position);
                }
            }
        });
        recyclerView.setAdapter(videoSelectAdapter);


        return rootView;
    }
}
