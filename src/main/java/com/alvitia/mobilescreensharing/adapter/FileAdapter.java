/*
 * Display-only list of file names with a fixed APK drawable as thumbnail; rows have no click
 * handling and the check image is hidden.
 */
package com.alvitia.mobilescreensharing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    Context context;
    ArrayList<VideoItem> items;

    public FileAdapter(Context c, ArrayList<VideoItem> items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int i) {
        String path = items.get(i).getPath();

        // Shows only the segment after the last slash; a path without a slash is shown whole.
        String ext = path.substring(path.lastIndexOf("/") + 1);
        holder.nameText.setText( ""+ext);
        Glide.with(context)
                .load(R.drawable.apk_press)
                .centerCrop()
                .into(holder.thumbnail);
        ScreenScaler.initScreenSize(context);
        // Sizes are applied on every bind so recycled rows match.
        ScreenScaler.setSizeScaled(holder.container,980, 190);
        ScreenScaler.setViewSize(holder.thumbnail,130, 130,true);

        // INVISIBLE, unlike GONE, still takes layout space, so the hidden check image's size still
        // shapes the row.
        ScreenScaler.setViewSize(holder.checkBox,60, 60,true);
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.audioget, parent, false);
        return new FileViewHolder(v);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView thumbnail, checkBox;
        RelativeLayout container;

        public FileViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.audiopath);
            checkBox = itemView.findViewById(R.id.imagecheck);
            thumbnail = itemView.findViewById(R.id.audioimg);
            container = itemView.findViewById(R.id.aadreletive);
            // Hidden once per holder; nothing in onBindViewHolder changes it back, so recycled
            // rows stay hidden.
            checkBox.setVisibility(View.INVISIBLE);
        }
    }
}
