/*
 * Shows image thumbnails with a round check icon that mirrors each item's isSelected flag, for
 * picking images. The adapter only reads the flag. A tap on the check icon goes to the listener
 * set with setOnItemClickListener, along with the row's adapter position. A new state appears only
 * once that row is bound again.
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

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageSelectViewHolder> {

    Context context;
    /**
     * This empty list is replaced by the constructor's argument, which is stored as given.
     */
    ArrayList<VideoItem> items = new ArrayList<>();


    public ImageSelectAdapter(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ImageSelectAdapter.ImageSelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageSelectAdapter.ImageSelectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imgesget, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ImageSelectAdapter.ImageSelectViewHolder viewHolder, int i) {

        // Both branches set an icon, so a recycled row never keeps the previous item's mark.
        if (items.get(i).isSelected()) {
            viewHolder.checkBox.setImageResource(R.drawable.selected_round);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.unselected_round);
        }

        Glide.with(context).load(items.get(i).getPath()).centerCrop().into(viewHolder.image);
        // After initScreenSize, the thumbnail and box are sized 316 by 316 and the check icon 60
        // by 60.
        ScreenScaler.initScreenSize(context);
        ScreenScaler.setViewSize(viewHolder.image, 316, 316, true);
        ScreenScaler.setViewSize(viewHolder.imageBox, 316, 316, true);
        ScreenScaler.setViewSize(viewHolder.checkBox, 60, 60, true);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }


    /**
     * Must be set before any check icon is tapped, because the click handler calls it without a
     * null check.
     */
    ImageSelectAdapter.ImageItemClickListener itemClickListener;

    public class ImageSelectViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView checkBox;
        RelativeLayout imageBox;

        public ImageSelectViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img);
            imageBox = view.findViewById(R.id.bottum_image_box);
            checkBox = view.findViewById(R.id.imgcheck);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it follows moves since the bind. During
                    // a pending layout change it can be RecyclerView.NO_POSITION (-1), which is
                    // passed on unchanged.
                    itemClickListener.onItemClick(getAdapterPosition(), view);
                }
            });
        }
    }

    public void setOnItemClickListener(ImageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's position and the check icon view that was clicked.
     */
    public interface ImageItemClickListener {
        void onItemClick(int position, View view);
    }
}
