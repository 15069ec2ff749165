/*
 * Lists media by file name. Tapping a row opens Preview1Activity with the row position in the
 * "pos" extra, sometimes after an interstitial ad. A click within 1500 ms of the previous accepted
 * one is ignored. The item list and click counter are static, so every instance shares them, and
 * so does any code that reads MediaAdapter.sharedItems.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.InterstitialAdManager;
import com.alvitia.mobilescreensharing.Preview1Activity;
import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.media.VideoItem;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    /**
     * "0" sends every accepted click through the ad path; any other value makes clicks alternate.
     */
    public static String adMode = "1";
    /**
     * Static, so the alternation carries over across adapter instances.
     */
    public static int clickCount = 0;
    /**
     * Per instance, unlike clickCount, so a new adapter starts with no debounce in effect.
     */
    private long lastClickTime = 0;
    Context context;
    /**
     * Replaced by each constructor call, so the most recently created adapter decides what every
     * instance shows.
     */
    public static ArrayList<VideoItem> sharedItems;

    public MediaAdapter(Context c, ArrayList<VideoItem> audios) {
        this.context = c;
        sharedItems = audios;
    }
    private void handleClick(final MediaViewHolder holder, View view) {
        // elapsedRealtime counts from boot and ignores wall clock changes; e.g. a click 1200 ms
        // after the last accepted one is dropped, while one at 1600 ms is handled.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // Resetting to 0 before the check makes the count even, so the ad path is taken on every
        // click.
        if (adMode.equalsIgnoreCase("0")) {
            clickCount = 0;
        }
        // With adMode not "0": the first click (count 0) shows an ad, the second (1) opens
        // directly, and the third (2) shows an ad again.
        if (clickCount % 2 == 0) {
            final InterstitialAdManager adManager = new InterstitialAdManager(context);
            // The casts require the adapter's context to be an Activity. The high ad is tried
            // first and the normal ad on failure; every callback branch opens the preview.
            adManager.showInterstitialAd(AdConfig.fullscreenAudioHigh, (Activity) context, new InterstitialAdManager.AdFlowCallback() {
                @Override
                public void onSuccess() {
                    Intent i = new Intent(context, Preview1Activity.class);
                    // The position is read when the callback runs, after the ad, not when the row
                    // was tapped.
                    i.putExtra("pos", holder.getAdapterPosition());
                    context.startActivity(i);
                }

                @Override
                public void onFailure() {
                    adManager.showInterstitialAd(AdConfig.fullscreenAudioNormal, (Activity) context, new InterstitialAdManager.AdFlowCallback() {
                        @Override
                        public void onSuccess() {
                            Intent i = new Intent(context, Preview1Activity.class);
                            i.putExtra("pos", holder.getAdapterPosition());
                            context.startActivity(i);
                        }

                        @Override
                        public void onFailure() {
                            Intent i = new Intent(context, Preview1Activity.class);
                            i.putExtra("pos", holder.getAdapterPosition());
                            context.startActivity(i);
                        }
                    });
                }
            });
        } else {
            Intent i = new Intent(context, Preview1Activity.class);
            i.putExtra("pos", holder.getAdapterPosition());
            context.startActivity(i);
        }

        // Incremented right after the ad is requested, before its callbacks run.
        clickCount++;
    }

    @Override
    public int getItemCount() {
        return sharedItems.size();
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int i) {
        String path = sharedItems.get(i).getPath();
        String ext = path.substring(path.lastIndexOf("/") + 1);
        holder.nameText.setText("" + ext);
        holder.checkBox.setVisibility(View.INVISIBLE);
        ScreenScaler.initScreenSize(context);
        // Sized on every bind so recycled rows match.
        ScreenScaler.setViewSize(holder.container,980, 190,true);
        ScreenScaler.setViewSize(holder.thumbnail, 130, 130, true);
        ScreenScaler.setViewSize(holder.checkBox, 60, 60, true);
        holder.container.setOnClickListener(view -> handleClick(holder, view));
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.audioget, parent, false);
        return new MediaViewHolder(v);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView thumbnail, checkBox;
        RelativeLayout container;

        public MediaViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.audiopath);
            checkBox = itemView.findViewById(R.id.imagecheck);
            thumbnail = itemView.findViewById(R.id.audioimg);
            container = itemView.findViewById(R.id.aadreletive);

        }
    }
}
