package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * onAdLoaded calls the callback directly, while a load failure is posted to the activity's UI
 * thread. The other overrides only call super.
 */
class BannerAdListener extends AdListener {
    final Activity activity;
    final BannerAdManager.BannerAdCallback callback;

    // This class handles logic when ad events occur.

    BannerAdListener(BannerAdManager outer, Activity activity, BannerAdManager.BannerAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        activity.runOnUiThread(new AdLoadFailureRunnable(this));
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        // ad loaded successfully
        super.onAdLoaded();
        callback.onAdLoaded();

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }


}
