/*
 * Lists VideoItem files by name with a check image that mirrors each item's selected flag. Taps on
 * the check image pass the adapter position to the OnItemClickListener. The adapter never toggles
 * selection itself, so the listener's owner must update the item and notify the adapter before the
 * image changes.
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

import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

public class SelectableFileAdapter extends RecyclerView.Adapter<SelectableFileAdapter.SelectableViewHolder> {

    Context context;
    ArrayList<VideoItem> items;
    OnItemClickListener clickListener;

    public SelectableFileAdapter(Context c, ArrayList<VideoItem> audios) {
        this.context = c;
        this.items = audios;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SelectableViewHolder holder, final int i) {
        String path = items.get(i).getPath();
        // The segment after the last slash is the file name; a path with no slash is shown whole.
        String ext = path.substring(path.lastIndexOf("/") + 1);

        holder.nameText.setText( ""+ext);
        // Both branches are set because recycled rows would otherwise keep the previous item's
        // image.
        if (items.get(i).isSelected()){
            holder.checkBox.setImageResource(R.drawable.selected);
        }
        else{
            holder.checkBox.setImageResource(R.drawable.unselected);
        }
        // Sizes are applied on every bind so recycled rows match.
        ScreenScaler.initScreenSize(context);
        ScreenScaler.setSizeScaled(holder.container,980, 190);
        ScreenScaler.setViewSize(holder.thumbnail,130, 130,true);
        ScreenScaler.setViewSize(holder.checkBox,60, 60,true);
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.audioget, parent, false);
        return new SelectableViewHolder(v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setClickListener(OnItemClickListener itemClickListener){
        clickListener = itemClickListener;
    }

    public class SelectableViewHolder extends RecyclerView.ViewHolder  {
        TextView nameText;
        ImageView thumbnail, checkBox;
        RelativeLayout container;

        public SelectableViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.audiopath);
            checkBox = itemView.findViewById(R.id.imagecheck);
            thumbnail = itemView.findViewById(R.id.audioimg);
            container = itemView.findViewById(R.id.aadreletive);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time; it may be RecyclerView.NO_POSITION if
                    // the item is being removed.
                    clickListener.onItemClick(getAdapterPosition(), view);
                }

            });

        }
    }
}
