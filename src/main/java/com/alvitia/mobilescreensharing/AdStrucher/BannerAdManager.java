/*
 * Loads an adaptive anchored banner into a caller's FrameLayout and reports the outcome through
 * BannerAdCallback. loadBannerAd checks connectivity and the ad unit id first, then creates an
 * AdView, sizes it to the screen width in dp, attaches a BannerAdListener and starts the request.
 * loadInto wraps that call to switch a screen's banner include between placeholder, ad and hidden.
 * The last AdView and container are kept in fields, and each call that passes the checks replaces
 * them.
 */
package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alvitia.mobilescreensharing.binding.MainBannerBinding;

import ads.request.util.AdRequestUtil;

public class BannerAdManager {
    Context context;
    AdView bannerAdView;
    private FrameLayout adContainer;

    public BannerAdManager(Context context) {
        this.context = context;
    }

    /**
     * Converts the display width from pixels to dp because the adaptive size call takes dp; for
     * example 1080 px at density 2.75 gives 392.7, cut to 392 by the int cast.
     */
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void loadBannerAd(FrameLayout adContainer, String adUnitId, Activity activity, BannerAdCallback callback) {
            // These failures are reported synchronously on the caller's thread, before any view is
            // created, so nothing is added to the container.
            if (!isNetworkAvailable() || adUnitId.equalsIgnoreCase("11")) {
                // No network, or "11" given as the ad unit id
                callback.onAdFailed();
                return;
            }

            this.adContainer = adContainer;
            bannerAdView = new AdView(context);
            bannerAdView.setAdUnitId(adUnitId);
            this.adContainer.addView(bannerAdView);

            AdSize adSize = getAdSize(activity);
            bannerAdView.setAdSize(adSize);
            // The listener gets the activity so that a load failure can be posted to that
            // activity's UI thread.
            bannerAdView.setAdListener(new BannerAdListener(this, activity, callback));
            AdRequest adRequest = AdRequestUtil.build(context);

            bannerAdView.loadAd(adRequest);
    }



    /**
     * Loads into a screen's banner include: the placeholder shows while the ad loads, and the
     * whole include hides when no ad comes.
     */
    public void loadInto(MainBannerBinding banner, String adUnitId, Activity activity) {
        banner.adPlaceholder.setVisibility(View.VISIBLE);
        loadBannerAd(banner.adContainer, adUnitId, activity, new BannerAdCallback() {
            @Override
            public void onAdLoaded() {
                banner.adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                banner.getRoot().setVisibility(View.GONE);
                banner.adPlaceholder.setVisibility(View.GONE);
            }
        });
    }

    public interface BannerAdCallback {
        void onAdLoaded();
        void onAdFailed();
    }
}
