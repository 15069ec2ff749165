/*
 * Lists every audio file in the MediaStore audio collection, newest modified first, and lets the
 * user toggle picks. Picks are stored in the shared static MediaImagesFragment.selectedPaths list.
 * onCreateView calls queryAudioFiles, whose rows come back already marked if their path is in that
 * list. It then wires SelectableFileAdapter clicks to selectAudio or deselectAudio. Both methods
 * update the item's flag and the shared list together and refresh the whole adapter.
 */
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.adapter.SelectableFileAdapter;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

/**
 * Audio picker backed by MediaStore. Selections go into MediaImagesFragment.selectedPaths, the list
 * shared with the other pickers.
 */
public class AudioMediaFragment extends Fragment {



    ArrayList<VideoItem> audioFiles = new ArrayList<>();
    SelectableFileAdapter adapter;
    RecyclerView recycler;

    Button doneButton;
    /**
     * Static and driven by the given context, so it needs no fragment instance. Returns an empty
     * list when the query gives a null cursor.
     */
    public static ArrayList<VideoItem> queryAudioFiles(Context context) {
        ArrayList<VideoItem> audioList = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
        // Null projection and selection: every column of every audio row.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder);
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext visits each row once.
            while (cursor.moveToNext()) {
                VideoItem audioFile = new VideoItem();
                // getColumnIndex returns -1 for a missing column instead of throwing.
                int data = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                int title = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME);

                // The title comes from DISPLAY_NAME, the file name.
                audioFile.setTitle(cursor.getString(title));

                audioFile.setPath(cursor.getString(data));
                // A path picked on an earlier view of this list shows as picked again.
                audioFile.setSelected(MediaImagesFragment.selectedPaths.contains(audioFile.getPath()));

                audioList.add(audioFile);
            }

            cursor.close();
        }

        return audioList;
    }

    /**
     * Adds only when the path is absent, at index 0, so the latest pick comes first.
     */
    public void selectAudio(int position) {
        if (!MediaImagesFragment.selectedPaths.contains(audioFiles.get(position).getPath())) {
            audioFiles.get(position).setSelected(true);
            MediaImagesFragment.selectedPaths.add(0, audioFiles.get(position).getPath());
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Removes each shared entry equal to this item's path. selectAudio refuses duplicates, so
     * normally one entry matches. If the item's path is null, the list and the flag are left
     * unchanged.
     */
    private void deselectAudio(int position){
        for (int i = 0; i < MediaImagesFragment.selectedPaths.size(); i++) {
            if (audioFiles.get(position).getPath() != null) {
                if (MediaImagesFragment.selectedPaths.get(i).equals(audioFiles.get(position).getPath())) {
                    audioFiles.get(position).setSelected(false);
                    MediaImagesFragment.selectedPaths.remove(i);
                    adapter.notifyDataSetChanged();

                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View mView = inflater.inflate(R.layout.fragment_audio_activity,container,false);

        recycler = mView.findViewById(R.id.recycleaudio);
        doneButton = mView.findViewById(R.id.btn);



        // Replaces the field before the adapter is built on it.
        audioFiles = queryAudioFiles(getActivity());
        adapter = new SelectableFileAdapter(getActivity(), audioFiles);
        adapter.setClickListener(new SelectableFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The toggle uses the item's flag, which queryAudioFiles set from the shared list.
                if (!audioFiles.get(position).isSelected()) {
                    selectAudio(position);
                } else {
                    deselectAudio(position);
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done only navigates back. The picks stay in MediaImagesFragment.selectedPaths.
                getActivity().onBackPressed();


            }
        });
        return mView;
    }

}
