/*
 * Shows a list of files as rows with a name, full path and thumbnail, and opens images, audio and
 * video in another app when a row is tapped. onBindViewHolder takes the text after the last "/" as
 * the name and the text after the last "." as the extension. It picks a thumbnail source from that
 * extension and attaches a click listener that builds a VIEW intent through the app's
 * FileProvider. The constructor stores the caller's list itself, so the caller and this adapter
 * share one list.
 */
package com.alvitia.mobilescreensharing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    /**
     * Used for inflating rows, Glide loads, ScreenScaler setup and starting the viewer activities.
     */
    Context context;
    ArrayList<VideoItem> items;
    /**
     * Public and overwritten on every bind, so it holds the extension of whichever row was bound
     * last, not of any particular row.
     */
    public String extension;

    @Override
    public FileListAdapter.FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new FileListAdapter.FileViewHolder(LayoutInflater.from(context).inflate(R.layout.allfile, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FileListAdapter.FileViewHolder fileViewHolder, int i) {

        // The check icon is hidden on every bind, so rows in this list never show it.
        fileViewHolder.checkBox.setVisibility(View.GONE);

        extension = items.get(i).getPath();
        fileExtension = items.get(i).getPath();

        // Cuts both strings to the file name: "/sdcard/DCIM/Photo.JPG" gives "Photo.JPG". With no
        // "/", lastIndexOf returns -1 and substring(0) keeps the whole path.
        fileExtension = fileExtension.substring(fileExtension.lastIndexOf("/") + 1);
        extension = extension.substring(extension.lastIndexOf("/") + 1);

        fileViewHolder.name.setText("" + extension);
        fileViewHolder.path.setText("" + items.get(i).getPath());

        // Cuts to the extension, so "Photo.JPG" gives "JPG". A name with no dot, such as "README",
        // is kept whole and falls through to the document icon below.
        extension = extension.substring(extension.lastIndexOf(".") + 1);
        fileExtension = fileExtension.substring(fileExtension.lastIndexOf(".") + 1);

        RequestBuilder<Drawable> request;

        // Matching is case-sensitive: "JPG" is listed but "PNG" or "Mp4" are not, so those get the
        // document icon. Listed image and video types load their thumbnail from the file path
        // itself.
        if (extension.equals("jpeg") || extension.equals("jpg") || extension.equals("mp4") || extension.equals("png") || extension.equals("webp") || extension.equals("JPG") || extension.equals("mkv")) {

            request = Glide.with(this.context).load(this.items.get(i).getPath());
        } else {
            // Audio, apk and every other type show a bundled drawable instead of the file.
            if(extension.equals("ogg")||extension.equals("mp3")||extension.equals("wav")){
                request = Glide.with(this.context).load(R.drawable.audio_press);
            }else if (extension.equals("apk")) {
                request = Glide.with(this.context).load(R.drawable.apk_press);
            } else {
                request = Glide.with(this.context).load(R.drawable.doc_press);
            }
        }
        // centerCrop fills the thumbnail view, cropping whatever overflows it.
        request.centerCrop().into(fileViewHolder.thumbnail);

        // The click handler needs this item's extension, not the last bound one
        String itemExtension = fileExtension;
        fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Only these image types open as images. mp4 and mkv get file thumbnails above but
                // go to the media branch below.
                if (itemExtension.equals("jpeg") || itemExtension.equals("jpg") || itemExtension.equals("png") || itemExtension.equals("webp") || itemExtension.equals("JPG")) {
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // items and i are read when the tap happens, with i fixed to this bind's
                    // position. The viewer reads the file through the app's FileProvider.
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.alvitia.mobilescreensharing.provider", new File(items.get(i).getPath())), "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } else if (itemExtension.equals("ogg") || itemExtension.equals("mp3") || itemExtension.equals("wav") || itemExtension.equals("mp4") || itemExtension.equals("mkv")) {
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Videos go to a video player, the rest to an audio player.
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.alvitia.mobilescreensharing.provider", new File(items.get(i).getPath())),
                            itemExtension.equals("mp4") || itemExtension.equals("mkv") ? "video/*" : "audio/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } else if (itemExtension.equals("apk")) {
                }
            }
        });
        // After initScreenSize with this context, the thumbnail and its frame are sized 130 by 130
        // and the row 980 by 180, on every bind.
        ScreenScaler.initScreenSize(this.context);
        ScreenScaler.setViewSize(fileViewHolder.thumbnail, 130, 130, true);
        ScreenScaler.setViewSize(fileViewHolder.relative, 130, 130, true);
        ScreenScaler.setSizeScaled(fileViewHolder.docRelative, 980, 180);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the same value as extension, computed separately so the click listener can copy it
     * into itemExtension for its own row.
     */
    String fileExtension;

    /**
     * Inner holder that looks up the row's views once at creation, so binds only set content.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView path;
        RoundedImageView thumbnail;
        ImageView checkBox;
        RelativeLayout relative, docRelative;

        public FileViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            // The full path is shown in the view with id number.
            path = view.findViewById(R.id.number);
            checkBox = view.findViewById(R.id.imgcheck);
            docRelative = view.findViewById(R.id.docreletive);
            relative = view.findViewById(R.id.reletive);
            thumbnail = view.findViewById(R.id.srcimg);

        }
    }

    /**
     * The list is stored as given, so the caller's later changes appear after RecyclerView is
     * notified.
     */
    public FileListAdapter(Context context, ArrayList<VideoItem> fileList) {
        this.context = context;
        this.items = fileList;
    }


}
