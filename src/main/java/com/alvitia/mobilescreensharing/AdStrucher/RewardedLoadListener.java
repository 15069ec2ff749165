/*
 * Load callback for loadRewardedAd: on success it attaches a RewardedFullScreenListener and shows
 * the interstitial at once over the stored activity; on failure it clears
 * MyApplication.suppressAppOpenAd and reports onFailure.
 */
package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class RewardedLoadListener extends InterstitialAdLoadCallback {
    final InterstitialAdManager.AdFlowCallback callback;
    final Activity activity;

    RewardedLoadListener(InterstitialAdManager outer, InterstitialAdManager.AdFlowCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        MyApplication.suppressAppOpenAd = false;
        callback.onFailure();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new RewardedFullScreenListener(this));
        // Set just before show; RewardedFullScreenListener clears it on dismissal or show failure.
        MyApplication.suppressAppOpenAd = true;
        interstitialAd.show(activity);
    }
}
