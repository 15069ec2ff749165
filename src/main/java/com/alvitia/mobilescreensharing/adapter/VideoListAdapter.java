/*
 * Shows a grid of video thumbnails with a play icon and opens CreationVideoPreviewActivity for a
 * tapped item, sometimes after an interstitial ad. items, adMode and clickCount are static and
 * shared by every VideoListAdapter, separately from ImageListAdapter's fields of the same names.
 * Taps pass a 1.5-second debounce, then even clickCount values go through an ad flow that tries a
 * high unit and then a normal one. Every path ends by opening the preview, which receives only the
 * index under "pos".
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.InterstitialAdManager;
import com.alvitia.mobilescreensharing.CreationVideoPreviewActivity;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListViewHolder> {

    Context context;
    /**
     * Static but set by each constructor, so the last adapter built decides the list that every
     * instance reads.
     */
    public static ArrayList<VideoItem> items = new ArrayList<>();
    /**
     * When this is "0" in any case, clickCount resets on each tap, so every accepted tap shows the
     * ad flow.
     */
    public static String adMode = "1";
    /**
     * Shared tap count: even values take the ad path, odd values open the preview directly.
     */
    public static int clickCount = 0;

    /**
     * Per instance, in elapsedRealtime milliseconds; 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    public VideoListAdapter(Context context, ArrayList<VideoItem> items, boolean check) {
        this.context = context;
        this.items = items;
    }


    @Override
    public VideoListAdapter.VideoListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoListAdapter.VideoListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videoget, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.VideoListViewHolder viewHolder, int position) {

        // Glide takes the thumbnail from the video file at its path, cropped to fill the view.
        Glide.with(context).load(items.get(position).getPath()).centerCrop().into(viewHolder.image);

        // Made visible on every bind so each recycled row shows the play icon.
        viewHolder.videoIcon.setVisibility(View.VISIBLE);
        ScreenScaler.initScreenSize(context);
        // After initScreenSize, the thumbnail, box and check icon are all sized 296 by 296; the
        // check icon stays hidden from holder creation.
        ScreenScaler.setViewSize(viewHolder.image, 296, 296, true);
        ScreenScaler.setViewSize(viewHolder.imageBox, 296, 296, true);
        ScreenScaler.setViewSize(viewHolder.checkBox, 296, 296, true);
        // The listener keeps the position from this bind and passes that index when tapped.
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
                    // A new manager is made per ad tap, and context must be an Activity for the
                    // cast below.
                    InterstitialAdManager adManager = new InterstitialAdManager(context);
                    // Tries fullscreenVideoHigh first, then fullscreenVideoNormal on failure. A
                    // second failure still opens the preview.
                    adManager.showInterstitialAd(AdConfig.fullscreenVideoHigh, (Activity) context, new InterstitialAdManager.AdFlowCallback() {
                        @Override
                        public void onSuccess() {
                            // Only the index is passed, under "pos"; no file path is sent.
                            Intent intent = new Intent(context, CreationVideoPreviewActivity.class);
                            intent.putExtra("pos", position);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailure() {
                            adManager.showInterstitialAd(AdConfig.fullscreenVideoNormal, (Activity) context, new InterstitialAdManager.AdFlowCallback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent = new Intent(context, CreationVideoPreviewActivity.class);
                                    intent.putExtra("pos", position);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onFailure() {
                                    Intent intent = new Intent(context, CreationVideoPreviewActivity.class);
                                    intent.putExtra("pos", position);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    });
                }else{
                    // Odd counts skip the ad and open the preview at once.
                    Intent intent = new Intent(context, CreationVideoPreviewActivity.class);
                    intent.putExtra("pos", position);
                    context.startActivity(intent);
                }

                // Incremented on every accepted tap, whichever path it took.
                clickCount++;

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    /**
     * Static holder that caches the row's views once at creation.
     */
    public static class VideoListViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView checkBox;
        ImageView videoIcon;
        RelativeLayout imageBox;

        public VideoListViewHolder(@NonNull View view) {
            super(view);

            image = view.findViewById(R.id.img);
            imageBox = view.findViewById(R.id.bottum_image_box);

            checkBox = view.findViewById(R.id.imgcheck);
            videoIcon = view.findViewById(R.id.videoicon);

            // Hidden once here; binds size it but never make it visible.
            checkBox.setVisibility(View.GONE);

        }
    }

}
