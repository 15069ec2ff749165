/*
 * Initializes Firebase Analytics and the Mobile Ads SDK, then manages a single app-open ad for the
 * whole process. The last activity started while no app-open ad is showing is kept as
 * currentActivity, and when the process returns to the foreground, onMoveToForeground asks the
 * inner AppOpenAdManager to show the ad unless that activity is one of the excluded screens or
 * suppressAppOpenAd is set by an interstitial flow. AppOpenAdManager loads lazily: a show request
 * with no fresh ad completes the listener at once and starts a load, and each dismissal or show
 * failure drops the ad and loads the next one. A loaded ad stays usable for four hours.
 */
package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvitia.mobilescreensharing.COM_PIXAPOP_BroadcasterActivity;
import com.alvitia.mobilescreensharing.COM_PIXAPOP_SplashActivity;
import com.alvitia.mobilescreensharing.CreationVideoPreviewActivity;
import com.alvitia.mobilescreensharing.PermissionActivity;
import com.alvitia.mobilescreensharing.Preview1Activity;
import com.alvitia.mobilescreensharing.SettingActivity;

import ads.request.util.AdRequestUtil;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String LOG_TAG = "AppOpenAdManager";

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static so other classes can reach the manager; it is null until onCreate has run.
     */
    public static AppOpenAdManager appOpenAdManager;
    /**
     * The activity the app-open ad is shown over and the one used to build ad requests.
     */
    public Activity currentActivity;
    public interface AdCompleteListener {
        void onAdComplete();
    }
    /**
     * Set by the interstitial flows before they show a full-screen ad and cleared when it closes
     * or fails; while true, onMoveToForeground shows no app-open ad.
     */
    public static boolean suppressAppOpenAd = false;

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseAnalytics.getInstance(this);

        // Any exception from SDK initialization is ignored and startup continues.
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }catch (Exception e){

        }
        registerActivityLifecycleCallbacks(this);
        // The process lifecycle fires ON_START when the app as a whole comes to the foreground
        // rather than per activity; MyApplication_LifecycleAdapter routes that event to
        // onMoveToForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities started while an app-open ad is on screen are not recorded, so
        // currentActivity keeps pointing at the app's own screen.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * For screens that want to show the app-open ad and continue in the listener; the listener
     * runs at once when no fresh ad is ready.
     */
    @SuppressWarnings("unused")
    public void showAdIfAvailable(@NonNull final Activity activity, AdCompleteListener adCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, adCompleteListener);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Before any activity has started, currentActivity is null, and null fails every
        // instanceof test, so shouldShowAd comes out true.
        Activity activity = currentActivity;
        boolean shouldShowAd =
                !(activity instanceof COM_PIXAPOP_SplashActivity) &&
                        !(activity instanceof SettingActivity) &&
                        !(activity instanceof PermissionActivity) &&
                        !(activity instanceof COM_PIXAPOP_BroadcasterActivity) &&
                        !(activity instanceof Preview1Activity) &&
                        !(activity instanceof CreationVideoPreviewActivity);

        if (shouldShowAd && !suppressAppOpenAd) {
            appOpenAdManager.showAdOnForeground(activity);
        }
    }
    /**
     * Inner class so it can read currentActivity and write the outer loadCallback.
     */
    public class AppOpenAdManager {
        /**
         * Holds at most one loaded ad; isLoading blocks overlapping loads and loadTimeMillis is
         * the wall-clock time of the last successful load.
         */
        private AppOpenAd appOpenAd = null;
        boolean isLoading = false;
        /**
         * Set when the last load failed and cleared when a new load starts; read only through
         * isLoadFailed.
         */
        public boolean loadFailed = false;
        private boolean isShowingAd = false;
        private long loadTimeMillis = 0;

        /**
         * Used on the foreground path, where nothing waits for the ad, so the listener does
         * nothing.
         */
        private void showAdOnForeground(@NonNull Activity activity) {
            showAdIfAvailable(activity, new AdCompleteListener() {
                @Override
                public void onAdComplete() {

                }
            });
        }
        /**
         * Falls back to a plain AdRequest if the shared builder throws.
         */
        private AdRequest createAdRequest() {
            try{
                return AdRequestUtil.build(currentActivity);
            }catch (Exception e){
                return new AdRequest.Builder().build();
            }
        }
        private void showAdIfAvailable(
                @NonNull final Activity activity,
                AdCompleteListener adCompleteListener) {
            // A second request while an ad is on screen returns without calling the listener.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }
            // With no fresh ad the caller continues at once and a load starts for a later request;
            // this request itself shows nothing.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                adCompleteListener.onAdComplete();
                loadAd(activity);
                return;
            }
            Log.d(LOG_TAG, "Will show ad.");
            // The dismissal and the show-failure path both clear appOpenAd, call the listener and
            // reload, so a loaded ad is not reused.
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                    adCompleteListener.onAdComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    adCompleteListener.onAdComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    isShowingAd = true;
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown over currentActivity; the activity argument is only used as the
            // context for the reload after the ad closes.
            appOpenAd.show(currentActivity);
        }

        /**
         * Compares wall-clock time since the last load with numHours; for 4 hours the limit is
         * 14,400,000 ms. With loadTimeMillis still 0 the gap is far larger, so an ad that was
         * never loaded is never fresh.
         */
        private boolean wasLoadedWithin(long numHours) {
            long maxTimeMillis = numHours * 3600000L;
            return new Date().getTime() - loadTimeMillis < maxTimeMillis;
        }

        public boolean isAdAvailable() {
            return appOpenAd != null && wasLoadedWithin(4);
        }

        public boolean isLoadFailed() {
            return loadFailed;
        }

        public void loadAd(Context context) {
            // Returns while a load is in flight or a fresh ad is already held, so repeated show
            // requests start at most one load.
            if (isLoading || isAdAvailable()) {
                return ;
            }
            loadFailed = false;
            isLoading = true;
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    super.onAdLoaded(appOpenAd);
                    appOpenAd = ad;
                    isLoading = false;
                    loadTimeMillis = (new Date()).getTime();
                    Log.d(LOG_TAG, "onAdLoaded.");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    isLoading = false;
                    loadFailed = true;
                    Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                }
            };
            AdRequest request = createAdRequest();
            // Uses AdConfig.appOpen as the ad unit id; the result arrives on loadCallback.
            AppOpenAd.load(context, AdConfig.appOpen, request, 1, loadCallback);
        }
    }
}
