/*
 * Shows video thumbnails with a play icon and a round check icon that mirrors each item's
 * isSelected flag, for picking videos. The adapter only reads that flag on bind. Taps on the check
 * icon go to the listener registered with setOnItemClickListener, together with the row's adapter
 * position. A changed flag shows once that row is bound again.
 */
package com.alvitia.mobilescreensharing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

public class VideoSelectAdapter extends RecyclerView.Adapter<VideoSelectAdapter.VideoSelectViewHolder> {

    Context context;
    /**
     * This empty list is replaced by the constructor's argument, which is stored as given.
     */
    ArrayList<VideoItem> items = new ArrayList<>();

    public VideoSelectAdapter(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public VideoSelectAdapter.VideoSelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoSelectAdapter.VideoSelectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videoget, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(VideoSelectAdapter.VideoSelectViewHolder viewHolder, int i) {

        // The thumbnail comes from the video file at its path, cropped to fill the view.
        Glide.with(context).load(items.get(i).getPath()).centerCrop().into(viewHolder.image);
        // Both branches set an icon, so a recycled row never shows the previous item's state.
        if (items.get(i).isSelected()) {
            viewHolder.checkBox.setImageResource(R.drawable.selected_round);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.unselected_round);
        }
        // After initScreenSize, the thumbnail and box are sized 316 and the check icon 60, as in
        // ImageSelectAdapter, and the play icon 80.
        ScreenScaler.initScreenSize(context);
        ScreenScaler.setViewSize(viewHolder.image, 316, 316, true);
        ScreenScaler.setViewSize(viewHolder.imageBox, 316, 316, true);
        ScreenScaler.setViewSize(viewHolder.checkBox, 60, 60, true);
        ScreenScaler.setViewSize(viewHolder.videoIcon, 80, 80, true);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }


    /**
     * Must be set before any check icon is tapped, because the click handler calls it without a
     * null check.
     */
    VideoSelectAdapter.VideoItemClickListener itemClickListener;

    public class VideoSelectViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView checkBox;
        RelativeLayout imageBox;

        ImageView videoIcon;

        public VideoSelectViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img);
            imageBox = view.findViewById(R.id.bottum_image_box);
            checkBox = view.findViewById(R.id.imgcheck);
            videoIcon = view.findViewById(R.id.videoicon);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time; during a pending layout change it can be
                    // RecyclerView.NO_POSITION (-1), which is passed on as is.
                    itemClickListener.onItemClick(getAdapterPosition(), view);
                }
            });
        }
    }

    public void setOnItemClickListener(VideoSelectAdapter.VideoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's position and the check icon view that was clicked.
     */
    public interface VideoItemClickListener {
        void onItemClick(int position, View view);
    }
}
