/*
 * Lists documents by file name with a fixed document drawable and the check image hidden. Tapping
 * a row opens the file in another app through a FileProvider content URI, with read permission
 * granted for that intent.
 */
package com.alvitia.mobilescreensharing.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.io.File;
import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

    Context context;
    ArrayList<VideoItem> items;

    public DocumentAdapter(Context c, ArrayList<VideoItem> items) {
        this.context = c;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, final int i) {
        String path = items.get(i).getPath();

        String ext = path.substring(path.lastIndexOf("/") + 1);
        holder.nameText.setText( ""+ext);
        Glide.with(context)
                .load(R.drawable.doc_press)
                .centerCrop()
                .into(holder.thumbnail);
        // Hidden on every bind, because this list offers no selection.
        holder.checkBox.setVisibility(View.INVISIBLE);
        ScreenScaler.initScreenSize(context);
        ScreenScaler.setViewSize(holder.container,980, 190,true);
        ScreenScaler.setViewSize(holder.thumbnail, 130, 130, true);
        // The lambda captures the bound index and is replaced on each bind, so it matches the
        // row's current item as long as the adapter is notified of list changes.
        holder.container.setOnClickListener(view -> openFile(i, view));
    }
    private void openFile(int position, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, "com.alvitia.mobilescreensharing.provider", new File(items.get(position).getPath()));
        // The wildcard type leaves it to the system to find apps that accept the URI.
        intent.setDataAndType(uri, "*/*");
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.audioget, parent, false);
        return new DocumentViewHolder(v);
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView thumbnail, checkBox;
        RelativeLayout container;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.audiopath);
            checkBox = itemView.findViewById(R.id.imagecheck);
            thumbnail = itemView.findViewById(R.id.audioimg);
            container = itemView.findViewById(R.id.aadreletive);
        }
    }
}
