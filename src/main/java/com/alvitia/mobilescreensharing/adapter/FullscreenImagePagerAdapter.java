/*
 * Pages through images full screen in a ViewPager, one page per item. instantiateItem inflates a
 * page, shows the item's file, adds the page to the container and returns its root view as the
 * page key. isViewFromObject and destroyItem both cast that key, so they rely on the root of
 * layout_fullscreen_image being a RelativeLayout.
 */
package com.alvitia.mobilescreensharing.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

public class FullscreenImagePagerAdapter extends PagerAdapter {

    Activity activity;
    ArrayList<VideoItem> items;
    LayoutInflater inflater;

    public FullscreenImagePagerAdapter(Activity activity, ArrayList<VideoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast throws ClassCastException if the layout root is not a RelativeLayout.
        return view == ((RelativeLayout) object);

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int pos) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container, false);
        ImageView imageView = viewLayout.findViewById(R.id.imgDisplay);

        // Decode and set the full-size image
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes the whole file at full resolution with four bytes per pixel. A file that can't
        // be decoded yields null, leaving the view empty until the Glide load below finishes.
        Bitmap bitmap = BitmapFactory.decodeFile(items.get(pos).getPath(), options);
        imageView.setImageBitmap(bitmap);

        // Load the image into the ImageView
        Glide.with(activity).load(items.get(pos).getPath()).centerCrop().into(imageView);

        // Add the view to the ViewPager
        container.addView(viewLayout);

        // This root view is the key that isViewFromObject compares and destroyItem removes.
        return viewLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
        // Removes a page the pager no longer keeps; when it comes back, instantiateItem inflates
        // and decodes it again.
        container.removeView((RelativeLayout) object);
    }
}
