package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.request.util.AdRequestUtil;

/**
 * Preloads one interstitial into preloadedAd, which InterstitialAdManager shows on the next
 * fullscreen request. The high id is tried first and the normal id only after it fails.
 */
public class FullscreenAdLoader {
    /**
     * Static, so the ad preloaded on one screen is shown on the next. InterstitialAdManager clears
     * it once the ad is shown or fails to show.
     */
    public static InterstitialAd preloadedAd;
    Activity activity;

    public FullscreenAdLoader(Activity activity) {
        this.activity = activity;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void preload(String highAdUnitId, String normalAdUnitId) {
        load(highAdUnitId, () -> load(normalAdUnitId, null));
    }

    /**
     * Offline, or with adUnitId "11" in any case, nothing is loaded and onFailure runs at once.
     */
    private void load(String adUnitId, Runnable onFailure) {
        if (!isNetworkAvailable() || adUnitId.equalsIgnoreCase("11")) {
            if (onFailure != null) {
                onFailure.run();
            }
            return;
        }
        InterstitialAd.load(activity, adUnitId, AdRequestUtil.build(activity), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                preloadedAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        });
    }
}
