package com.alvitia.mobilescreensharing.AdStrucher;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * b() and the show failure both clear suppressAppOpenAd. Only b() reports success and starts
 * preloading the next ad through FullscreenAdLoader.
 */
class RewardedFullScreenListener extends FullScreenContentCallback {
    final RewardedLoadListener loadListener;

    RewardedFullScreenListener(RewardedLoadListener outer) {
        loadListener = outer;
    }

    @Override
    public void b() {
        MyApplication.suppressAppOpenAd = false;

        loadListener.callback.onSuccess();
        FullscreenAdLoader adLoader = new FullscreenAdLoader(loadListener.activity);
        adLoader.preload(AdConfig.fullscreenPreloadHigh, AdConfig.fullscreenPreloadNormal);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        MyApplication.suppressAppOpenAd = false;
        loadListener.callback.onFailure();
    }

    @Override
    public void e() {
    }
}
