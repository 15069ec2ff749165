/*
 * Shows saved strings as list rows with a cycling background image and a delete button. Tapping
 * delete opens a confirmation dialog; confirming removes the entry from the static
 * COM_PIXAPOP_SavedActivity.savedItems, fires EmptyListCallback when that list becomes empty, and
 * half a second later stores the remaining entries in reverse order through PrefListStore and
 * refreshes the list. Rows are drawn from the items list passed to the constructor, so a deletion
 * shows in the list only if that list is the same object as savedItems.
 */
package com.alvitia.mobilescreensharing;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvitia.mobilescreensharing.binding.DeleteDialogBinding;

import java.util.ArrayList;

public class SavedItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items;
    LayoutInflater inflater = null;
    /**
     * Row backgrounds, picked by position modulo 3.
     */
    int[] imageResIds = {R.drawable.a1_unpress,R.drawable.a2_unpress,R.drawable.a3_unpress};
    EmptyListCallback emptyListener;

    public SavedItemAdapter(Context context, ArrayList<String> items,EmptyListCallback listener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.emptyListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the saved string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is the row index from getView and is used directly as the index into savedItems.
     */
    private void deleteItem(int position, Dialog dialog,View v) {
        COM_PIXAPOP_SavedActivity.savedItems.remove(position);
        // Builds a reversed copy, and that order is what gets stored: if savedItems is [a, b, c]
        // after the removal, revSaved is [c, b, a].
        final ArrayList<String> revSaved = new ArrayList<>();
        for (int i = COM_PIXAPOP_SavedActivity.savedItems.size() - 1; i >= 0; i--) {
            revSaved.add(COM_PIXAPOP_SavedActivity.savedItems.get(i));
        }
        if (COM_PIXAPOP_SavedActivity.savedItems.isEmpty()) {
            emptyListener.onListEmpty();
        }
        Toast.makeText(context, "Delete Successfully.!", Toast.LENGTH_SHORT).show();
        // Saving and the refresh run 500 ms later on the thread that created this Handler, while
        // the dialog is dismissed right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PrefListStore.saveStringList(context, revSaved, "key1");
                SavedItemAdapter.this.notifyDataSetChanged();
            }
        }, 500L);
        dialog.dismiss();
    }

    private void showDeleteConfirmation(int position,View v) {
        Dialog dialog = new Dialog(context,R.style.Theme_Transparent);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
        dialog.setCancelable(false);
        DeleteDialogBinding binding = DeleteDialogBinding.inflate((LayoutInflater) v.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dialog.setContentView(binding.getRoot());
        // Screen size is read again first, because ScreenScaler's scale methods use its cached
        // static dimensions.
        ScreenScaler.initScreenSize(context);
        // Each part scales from screen width, keeping the 1080-wide design proportions.
        ScreenScaler.setViewSize(binding.contentLayout,985,552,true);
        ScreenScaler.setViewSize(binding.cancelButton,121,120,true);
        ScreenScaler.setViewSize(binding.icon,337,552,true);
        ScreenScaler.setViewSize(binding.okayButton,553,144,true);
        ScreenScaler.setViewSize(binding.buttonRow,649,144,true);
        binding.cancelButton.setOnClickListener(v1 -> dialog.dismiss());
        binding.okayButton.setOnClickListener(v1 -> deleteItem(position,dialog,v1));
        dialog.show();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the passed-in view is not reused, so each row is
        // built with its own click listener.
        View inflate = inflater.inflate(R.layout.com_pixapop_extra_adapter, null);
        TextView tv = inflate.findViewById(R.id.text);
        ImageView deleteButton = inflate.findViewById(R.id.delete_save);
        LinearLayout rowLayout = inflate.findViewById(R.id.imglayi);
        LayoutScaler.setRelativeSizeByHeight(context,rowLayout,1021,173);
        LayoutScaler.setSizeByHeight(context,deleteButton,105,125);
        // Backgrounds repeat every three rows; position 4 uses index 1.
        int imageResId = imageResIds[i % 3];
        rowLayout.setBackgroundResource(imageResId);
        deleteButton.setOnClickListener(v -> {
            // The listener keeps the position this row was bound with.
            showDeleteConfirmation(i, v);
        });
        tv.setText(items.get(i));
        return inflate;
    }
}
