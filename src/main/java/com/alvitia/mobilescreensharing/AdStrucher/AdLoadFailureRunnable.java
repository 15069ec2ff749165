package com.alvitia.mobilescreensharing.AdStrucher;

/**
 * Reports onAdFailed for a BannerAdListener and is run on the activity's UI thread.
 */
class AdLoadFailureRunnable implements Runnable {
    final BannerAdListener this$1;

    AdLoadFailureRunnable(BannerAdListener outer) {
        this$1 = outer;
    }

    @Override
    public void run() {
        this$1.callback.onAdFailed();
    }
}
