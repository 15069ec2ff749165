/*
 * Shows VideoItem entries as rows with the item title, a fixed APK drawable as thumbnail, and a
 * check image that mirrors each item's selected flag. Taps on the check image go to the
 * OnItemClickListener with the row's adapter position. The adapter never changes the selection
 * itself, so the listener's owner must update the item and notify the adapter before the image
 * changes.
 */
package com.alvitia.mobilescreensharing.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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

public class ApkAdapter extends RecyclerView.Adapter<ApkAdapter.ApkViewHolder> {

    Context context;
    ArrayList<VideoItem> items;
    OnItemClickListener clickListener;

    public ApkAdapter(Context c, ArrayList<VideoItem> items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ApkViewHolder holder, final int i) {
        // ext is the last path segment and name is what follows its last dot: "/sdcard/app.apk"
        // gives "app.apk" and "apk"; a path with no slash is kept whole.
        String path = items.get(i).getPath();
        String ext = path.substring(path.lastIndexOf("/") + 1);
        String name= ext.substring(ext.lastIndexOf(".") + 1);

        // Concatenating with "" shows a null title as the text "null" instead of failing.
        holder.nameText.setText( ""+items.get(i).getTitle());
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        try {
            // Looks the segment up as a package name; when no package matches, the exception is
            // logged and icon stays null.
            icon = pm.getApplicationIcon(ext);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Glide.with(context)
                .load(R.drawable.apk_press)
                .centerCrop()
                .into(holder.thumbnail);
        // Both branches are needed because rows are recycled; without the else, a reused row would
        // keep a previous item's selected image.
        if (items.get(i).isSelected()){
            holder.checkBox.setImageResource(R.drawable.selected);
        }
        else{
            holder.checkBox.setImageResource(R.drawable.unselected);
        }
        // Sizes are applied again on every bind, so recycled rows get the same dimensions.
        ScreenScaler.initScreenSize(context);
        ScreenScaler.setSizeScaled(holder.container,980, 190);

        ScreenScaler.setViewSize(holder.thumbnail,130, 130,true);
        ScreenScaler.setViewSize(holder.checkBox,60, 60,true);
    }

    @Override
    public ApkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View v = LayoutInflater.from(context).inflate(R.layout.audioget, parent, false);
        return new ApkViewHolder(v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setClickListener(OnItemClickListener itemClickListener){
        clickListener = itemClickListener;
    }

    public class ApkViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView thumbnail, checkBox;
        RelativeLayout container;


        public ApkViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.audiopath);
            thumbnail = itemView.findViewById(R.id.audioimg);
            container = itemView.findViewById(R.id.aadreletive);
            checkBox = itemView.findViewById(R.id.imagecheck);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION while the item is
                    // being removed; the listener receives it unchanged.
                    clickListener.onItemClick(getAdapterPosition(), view);
                }



            });

        }
    }
}
