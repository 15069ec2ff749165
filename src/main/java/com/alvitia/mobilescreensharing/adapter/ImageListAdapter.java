/*
 * Shows a grid of image thumbnails and opens PreviewActivity for a tapped item, sometimes after an
 * interstitial ad. items, adMode and clickCount are static, so all instances share them, and
 * building a new adapter replaces the list for all of them. A tap first passes a 1.5-second
 * debounce, then clickCount decides whether the ad flow runs. Every path through that flow ends by
 * starting PreviewActivity with the item's path and position.
 */
package com.alvitia.mobilescreensharing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.InterstitialAdManager;
import com.alvitia.mobilescreensharing.PreviewActivity;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListViewHolder> {

    Context context;
    /**
     * Static but assigned in the constructor, so the last adapter built sets the list that every
     * instance reads.
     */
    public static ArrayList<VideoItem> items = new ArrayList<>();
    /**
     * When this is "0" in any case, clickCount is reset before each check, so every accepted tap
     * takes the ad path.
     */
    public static String adMode = "1";
    /**
     * Counts accepted taps across all instances. Counts 0, 2, 4 go through the ad flow, while 1,
     * 3, 5 open the preview directly.
     */
    public static int clickCount = 0;
    /**
     * Per instance, in elapsedRealtime milliseconds; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    public ImageListAdapter(Context context, ArrayList<VideoItem> items, boolean check) {
        this.context = context;
        this.items = items;
    }


    @Override
    public ImageListAdapter.ImageListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageListAdapter.ImageListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imgesget, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.ImageListViewHolder viewHolder, int position) {

        // Loads the thumbnail from the file path, cropped to fill the view.
        Glide.with(context).load(items.get(position).getPath()).centerCrop().into(viewHolder.image);
        // After initScreenSize, the thumbnail and its box are sized 316 by 316 and the check icon
        // 60 by 60.
        ScreenScaler.initScreenSize(context);
        ScreenScaler.setViewSize(viewHolder.image, 316, 316, true);
        ScreenScaler.setViewSize(viewHolder.imageBox, 316, 316, true);
        ScreenScaler.setViewSize(viewHolder.checkBox, 60, 60, true);
        // The listener captures position from this bind and reads items at that index when tapped.
        viewHolder.imageBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore taps that follow the previous one within 1.5 seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                // Recorded only after the check passes, so an ignored tap doesn't extend the wait.
                lastClickTime = SystemClock.elapsedRealtime();
                if(adMode.equalsIgnoreCase("0")){
                    clickCount=0;
                }
                // Show an interstitial before every other preview
                if(clickCount%2 == 0) {
                    // A new manager is made for each ad tap, and context must be an Activity for
                    // the cast below.
                    InterstitialAdManager adManager = new InterstitialAdManager(context);
                    // Tries the fullscreenPhotoHigh unit first. Its failure falls back to
                    // fullscreenPhotoNormal, and a second failure still opens the preview, so the
                    // user reaches PreviewActivity whether or not an ad shows.
                    adManager.showInterstitialAd(AdConfig.fullscreenPhotoHigh, (Activity) context, new InterstitialAdManager.AdFlowCallback() {
                        @Override
                        public void onSuccess() {
                            // The preview receives the file path under "FILE" and the index under
                            // "position".
                            Intent intent = new Intent(context, PreviewActivity.class);
                            intent.putExtra("FILE", items.get(position).getPath());
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailure() {
                            adManager.showInterstitialAd(AdConfig.fullscreenPhotoNormal, (Activity) context, new InterstitialAdManager.AdFlowCallback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent = new Intent(context, PreviewActivity.class);
                                    intent.putExtra("FILE", items.get(position).getPath());
                                    intent.putExtra("position", position);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onFailure() {
                                    Intent intent = new Intent(context, PreviewActivity.class);
                                    intent.putExtra("FILE", items.get(position).getPath());
                                    intent.putExtra("position", position);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    });
                }else{
                    // Odd counts skip the ad and open the preview at once.
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putExtra("FILE", items.get(position).getPath());
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
                // Incremented on every accepted tap, ad or not; with adMode "1", taps counted 0,
                // 1, 2 go ad, direct, ad.
                clickCount++;
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    /**
     * Static holder that caches the row's views once when the row is created.
     */
    public static class ImageListViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView checkBox;
        RelativeLayout imageBox;

        public ImageListViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img);
            imageBox = view.findViewById(R.id.bottum_image_box);
            checkBox = view.findViewById(R.id.imgcheck);

            // Hidden once at creation; binds never show it again.
            checkBox.setVisibility(View.GONE);

        }
    }
}
