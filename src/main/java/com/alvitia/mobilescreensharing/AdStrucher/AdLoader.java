package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * Fills the native ad panel of the first screen: its background colour from AdConfig and an ad
 * in its frame, loaded the way BannerAdManager loads a banner.
 */
public class AdLoader {
    Activity activity;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * AdConfig.nativeBgColor holds a "#RRGGBB" colour, as loadConfig stores it.
     */
    public Drawable loadBackground() {
        return new ColorDrawable(Color.parseColor(AdConfig.nativeBgColor));
    }

    /**
     * Fails at once, without touching frame, when offline or when adUnitId is "11". fullscreenAd
     * is the app's shared preloader; the panel's own ad does not go through it.
     */
    public void loadAd(FullscreenAdLoader fullscreenAd, FrameLayout frame, String adUnitId, Activity activity,
                       AdListener listener) {
        new BannerAdManager(activity).loadBannerAd(frame, adUnitId, activity, new BannerAdManager.BannerAdCallback() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailed() {
                listener.onAdFailed();
            }
        });
    }

    public interface AdListener {
        void onAdLoaded();

        void onAdFailed();
    }
}
