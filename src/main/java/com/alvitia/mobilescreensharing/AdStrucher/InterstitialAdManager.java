/*
 * Shows full-screen interstitial ads and reports each outcome through AdFlowCallback.
 * showInterstitialAd first requires a connected network and an ad unit id other than "11"; it then
 * shows FullscreenAdLoader.preloadedAd if one is held, or, when AdConfig.adsLoadingFlag is "1",
 * loads an ad on the spot behind a progress dialog and shows it once loaded. loadRewardedAd
 * ignores the preloaded ad and requests a fresh interstitial whose load and show are handled by
 * RewardedLoadListener. Both paths set the static MyApplication.suppressAppOpenAd before showing,
 * and a dismissal starts preloading the next ad through FullscreenAdLoader.
 */
package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.request.util.AdRequestUtil;

/**
 * Reports through AdFlowCallback: onSuccess comes only from the ad's dismissal, and every other
 * outcome ends in onFailure.
 */
public class InterstitialAdManager {
    Context context;
    /**
     * Built once in the constructor, not cancelable, and reused across calls; it is shown only
     * while an on-the-spot load runs.
     */
    ProgressDialog progressDialog;

    public InterstitialAdManager(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public interface AdFlowCallback {
        void onSuccess();
        void onFailure();
    }
    /**
     * Every early exit below (offline, id "11", no preloaded ad with the loading flag off, or an
     * exception thrown during setup) calls onFailure synchronously; all other outcomes arrive
     * later from the ad callbacks.
     */
    public void showInterstitialAd(String adUnitId, Activity activity, AdFlowCallback callback) {
        if (isNetworkAvailable()) {
            if (!adUnitId.equalsIgnoreCase("11")) {
                try{

                    // A preloaded ad is shown whatever adUnitId was passed; adUnitId is only used
                    // by the on-the-spot load in the else branch.
                    if (FullscreenAdLoader.preloadedAd != null && !adUnitId.equalsIgnoreCase("11")) {
                        // Set before show so onMoveToForeground shows no app-open ad while this
                        // one is up; the dismissal and the show failure reset it.
                        MyApplication.suppressAppOpenAd = true;
                        FullscreenAdLoader.preloadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {  // User dismissed the ad, proceed and preload the next one

                                MyApplication.suppressAppOpenAd = false;
                               // The dialog handling is wrapped in try/catch so a dialog error
                               // cannot stop the callback below from running.
                               try{ if (progressDialog != null && !progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }}catch (Exception e){

                                }
                                callback.onSuccess();
                                // After the dismissal, a new FullscreenAdLoader preloads the next ad with
                                // AdConfig.fullscreenPreloadHigh and fullscreenPreloadNormal.
                                FullscreenAdLoader fullscreenAdLoader = new FullscreenAdLoader(activity);
                                fullscreenAdLoader.preload(AdConfig.fullscreenPreloadHigh, AdConfig.fullscreenPreloadNormal);
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {  // Ad failed to show, report failure

                                MyApplication.suppressAppOpenAd = false;
                                // Dropped, so the next request loads a new ad instead of retrying
                                // this one.
                                FullscreenAdLoader.preloadedAd = null;
                               try{ if (progressDialog != null && !progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }}catch (Exception e){

                                }
                                callback.onFailure();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() { // Ad shown, clear the preloaded ad

                                // Clearing the shared ad once it is up means a later call finds no
                                // preloaded ad and takes the load branch until FullscreenAdLoader
                                // stores a new one.
                                FullscreenAdLoader.preloadedAd = null;

                               try{
                                   if (progressDialog != null && !progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }}catch (Exception e){

                                }
                            }
                        });

                        FullscreenAdLoader.preloadedAd.show(activity);  // Show the already loaded interstitial ad

                    } else {

                        // Loading on demand happens only when AdConfig.adsLoadingFlag equals "1",
                        // ignoring case; with any other value the call fails at once.
                        if (!adUnitId.equalsIgnoreCase("11") && AdConfig.adsLoadingFlag.equalsIgnoreCase("1")) {
                           try{
                               if (progressDialog != null && !progressDialog.isShowing()) {
                                // The dialog stays up during the load until onAdLoaded or
                                // onAdFailedToLoad dismisses it, since the user cannot cancel it.
                                progressDialog.show();
                            }}catch (Exception e){

                            }

                            // The ad loaded here is shown at once and is never stored in
                            // preloadedAd, so its onAdShowedFullScreenContent has nothing to clear.
                            InterstitialAd.load(activity, adUnitId, AdRequestUtil.build(activity), new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {  // User dismissed the ad, proceed and preload the next one
                                            MyApplication.suppressAppOpenAd = false;
                                           try{ if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }}catch (Exception e){

                                            }

                                            callback.onSuccess();
                                            FullscreenAdLoader fullscreenAdLoader = new FullscreenAdLoader(activity);
                                            fullscreenAdLoader.preload(AdConfig.fullscreenPreloadHigh , AdConfig.fullscreenPreloadNormal);
                                        }
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            MyApplication.suppressAppOpenAd = false;
                                           try{ if (progressDialog != null && !progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }}catch (Exception e){

                                            }
                                            callback.onFailure();
                                        }
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                        }
                                    });
                                    // Set just before show; the dismissal and the show failure reset it.
                                    MyApplication.suppressAppOpenAd = true;
                                    interstitialAd.show(activity);
                                   // Dismissed once show has been requested, so the dialog does
                                   // not outlive the load.
                                   try{ if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }}catch (Exception e){

                                    }
                                }
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {

                                   try{ if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }}catch (Exception e){

                                    }
                                    // Reset even though this branch never set the flag, so a
                                    // failed load leaves app-open ads enabled.
                                    MyApplication.suppressAppOpenAd = false;
                                    callback.onFailure();
                                }
                            });
                        } else {
                            try{
                                if (progressDialog != null && !progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }}catch (Exception e){

                            }
                            callback.onFailure();
                        }}

                } catch (Exception e) {
                   try{ if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }}catch (Exception ea){
                        Log.e("TAG", "callAdMobAds: "+ea );
                    }
                    Log.e("TAG", "callAdMobAds: "+e );
                    callback.onFailure();
                }
            } else {
                try{ if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }}catch (Exception e){
                    Log.e("TAG", "callAdMobAds:1 "+e );
                }
                Log.e("TAG", "callAdMobAds: else   " );
                callback.onFailure();
            }
        } else {
           try{ if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.dismiss();
            }}catch (Exception e){
                Log.e("TAG", "callAdMobAds:1 "+e );
            }
            callback.onFailure();
        }
    }
    /**
     * Unlike showInterstitialAd, this never uses FullscreenAdLoader.preloadedAd and shows no
     * progress dialog; each call that passes the checks requests a new interstitial for adUnitId,
     * and RewardedLoadListener shows it as soon as it loads.
     */
    public void loadRewardedAd(String adUnitId, Activity activity,AdFlowCallback callback) {
        if (!isNetworkAvailable() || adUnitId.equalsIgnoreCase("11")) {
            callback.onFailure();
            return;
        }
        try{
            if (!adUnitId.equalsIgnoreCase("11")) {
                InterstitialAd.load(activity , adUnitId ,  AdRequestUtil.build(activity) , new RewardedLoadListener(this , callback, activity));
            }else {
                callback.onFailure();
            }
        }catch (Exception e) {
            callback.onFailure();
        }
    }
}
