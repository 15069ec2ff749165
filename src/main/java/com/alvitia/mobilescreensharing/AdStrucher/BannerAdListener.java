package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * i() calls onAdLoaded directly, while a load failure is posted to the activity's UI thread. The
 * other overrides only call super.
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
    public void R() {
        super.R();
    }

    @Override
    public void d() {
        super.d();

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        activity.runOnUiThread(new AdLoadFailureRunnable(this));
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void i() {
        // ad loaded successfully
        super.i();
        callback.onAdLoaded();

    }

    @Override
    public void o() {
        super.o();
    }


}
