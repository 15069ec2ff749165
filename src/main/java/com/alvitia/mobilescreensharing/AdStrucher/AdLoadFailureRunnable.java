/*
 * Reports a banner load failure on the UI thread through the listener's stored callback.
 */
package com.alvitia.mobilescreensharing.AdStrucher;

class AdLoadFailureRunnable implements Runnable {
    final BannerAdListener listener;

    AdLoadFailureRunnable(BannerAdListener outer) {
        listener = outer;
    }

    @Override
    public void run() {
        listener.callback.onAdFailed();
    }
}
