package com.alvitia.mobilescreensharing.AdStrucher;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The dismissal and the show failure both clear suppressAppOpenAd. Only the dismissal reports
 * success and starts preloading the next ad through FullscreenAdLoader.
 */
class RewardedFullScreenListener extends FullScreenContentCallback {
    final RewardedLoadListener loadListener;

    RewardedFullScreenListener(RewardedLoadListener outer) {
        loadListener = outer;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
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
    public void onAdShowedFullScreenContent() {
    }
}
