// Stand-in for the mobile ad SDK's banner AdView. It is an empty view: this stand-in serves no
// ads, so loadAd answers the listener's onAdFailedToLoad with "no fill" on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            LoadAdError.failOnMainThread(listener::onAdFailedToLoad);
        }
    }
}
