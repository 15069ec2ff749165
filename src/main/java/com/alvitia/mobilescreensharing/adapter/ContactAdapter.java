/*
 * Lists NamedCheckable entries, showing the part of each name after its last slash and a check
 * image that follows isChecked. Taps on the check image are forwarded with the adapter position to
 * the OnItemClickListener, which must change the checked state and notify the adapter. The
 * thumbnail is only sized here and is never given an image.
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
import com.alvitia.mobilescreensharing.media.NamedCheckable;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    Context context;
    ArrayList<NamedCheckable> contacts;
    OnItemClickListener clickListener;

    public ContactAdapter(Context c, ArrayList<NamedCheckable> contacts) {
        this.context = c;
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int i) {
        String path = contacts.get(i).getName();

        // With no slash, lastIndexOf returns -1, so the whole name is shown; "a/b" shows "b".
        String ext = path.substring(path.lastIndexOf("/") + 1);
        holder.nameText.setText( ""+ext);
        // Set in both cases so a recycled row drops the previous contact's state.
        if (contacts.get(i).isChecked())
            holder.checkBox.setImageResource(R.drawable.selected);
        else
            holder.checkBox.setImageResource(R.drawable.unselected);
        // Reapplied on every bind so recycled rows keep the same dimensions.
        ScreenScaler.initScreenSize(context);

        ScreenScaler.setSizeScaled(holder.container,980, 190);
        ScreenScaler.setViewSize(holder.thumbnail, 130, 130, true);
        ScreenScaler.setViewSize(holder.checkBox, 60, 60, true);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.contactitem, parent, false);
        return new ContactViewHolder(v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setClickListener(OnItemClickListener itemClickListener){
        clickListener = itemClickListener;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView  checkBox,thumbnail;
        RelativeLayout container;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            checkBox = itemView.findViewById(R.id.imgcheck);
            container = itemView.findViewById(R.id.docreletive);
            thumbnail = itemView.findViewById(R.id.srcimg);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays correct after items above
                    // are inserted or removed.
                    clickListener.onItemClick(getAdapterPosition(), view);
                }

            });

        }
    }
}
