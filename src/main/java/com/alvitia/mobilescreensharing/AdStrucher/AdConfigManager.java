/*
 * Fills AdConfig's static fields from SharedPreferences and then, when a network is up, downloads
 * a text config from configUrl, overwrites the fields it names and saves the whole set back for
 * the next start. After a successful download, a network failure, or a 3-second wait when offline,
 * control reaches checkConsentThenShowAds, which may show a consent form before showAds. A
 * non-success HTTP status skips all of that and calls onFinished at once. showAds either goes
 * straight to a splash ad tried with fullSplashHigh and then fullSplashNormal, or runs a countdown
 * that polls the app open ad manager held by MyApplication and falls back to the splash ad. The
 * flow shares MyApplication.suppressAppOpenAd and that manager's load state with the rest of the
 * app.
 */
package com.alvitia.mobilescreensharing.AdStrucher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.alvitia.mobilescreensharing.R;

import f.a.a.a;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdConfigManager {

    /**
     * onProceed is called from showAds when online, before any ad loads. onFinished is called when
     * the ad flow ends through notifyDone, or directly when the config server answers with a
     * non-success status.
     */
    public interface ConfigListener {
        void onProceed();
        void onFinished();
    }

    /**
     * Used for preferences, connectivity, the UI thread and the Application instance, so it needs
     * to stay usable until the listener hears back.
     */
    Activity activity;
    String configUrl;
    ConfigListener listener;
    SharedPreferences prefs;
    /**
     * Created at the start of loadConfig, before the request is sent, so the response callback can
     * write through it.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Built in the constructor before loadConfig runs, so every splash fallback in showAds and the
     * countdown has it.
     */
    InterstitialAdManager adLoader;
    /**
     * Whole seconds left in the countdown, rounded up in onTick. It is reset to 0 when showAds
     * starts and when the timer finishes.
     */
    private long countdownSeconds;
    /**
     * Rebuilt by buildConsentForm on each checkConsentThenShowAds call, so it always carries the
     * pubId current at that moment.
     */
    private a consentForm;

    /**
     * The whole flow starts here, because loadConfig runs inside the constructor. The listener is
     * therefore called back later, from a network callback or a posted task, after construction
     * returns.
     */
    public AdConfigManager(Activity activity, String configUrl, ConfigListener listener) {
        this.activity = activity;
        this.configUrl = configUrl;
        this.listener = listener;
        this.adLoader = new InterstitialAdManager(activity);
        loadConfig();
    }

    /**
     * Runs in two stages. The synchronous reads give every field a value at once, from earlier
     * saves or the fallbacks shown. The optional download then updates them. Keys the server omits
     * keep their stored values, because the write-back at the end saves every field and not just
     * those received.
     */
    public void loadConfig() {
        // The file is named after the app_name string resource, so any other code opening the same
        // name sees these keys.
        prefs = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        AdConfig.adsLoadingFlag = prefs.getString("ads_loading_flg", "11");
        AdConfig.audioAdFlagOnline = prefs.getString("AudiogetAdapter12_AdFlagOnline", "1");
        AdConfig.photoAdFlagOnline = prefs.getString("PhotogetAdapter12_AdFlagOnline", "1");
        AdConfig.mainAdFlagOnline = prefs.getString("main_AdFlagOnline", "1");
        AdConfig.videoAdFlagOnline = prefs.getString("VideogetAdapter12_AdFlagOnline", "1");
        AdConfig.savedAdFlagOnline = prefs.getString("Saved_AdFlagOnline", "1");
        AdConfig.appOpen = prefs.getString("appOpen", "11");
        AdConfig.appOpenOnSplash = prefs.getString("appOpen_on_splash", "11");
        AdConfig.fullscreenPreloadHigh = prefs.getString("fullscreen_preload_high", "11");
        AdConfig.fullscreenPreloadNormal = prefs.getString("fullscreen_preload_normal", "11");
        AdConfig.pubId = prefs.getString("pubId", "11");
        // Stored colors already carry their leading '#', since the parser below prepends it before
        // saving.
        AdConfig.nativeBgColor = prefs.getString("native_bg_color", "#e6fefb");
        AdConfig.nativeTextColorTitle = prefs.getString("native_text_color_title", "#168DFB");
        AdConfig.nativeTextColorBody = prefs.getString("native_text_color_body", "#787676");
        AdConfig.nativeTextColorAppName = prefs.getString("native_text_color_app_name", "#ACACAC");
        AdConfig.nativeTextColorSpCon = prefs.getString("native_text_color_sp_con", "#ACACAC");
        AdConfig.nativeButtonColor = prefs.getString("native_button_color", "#1199E5");
        AdConfig.nativeButtonTextColor = prefs.getString("native_button_text_color", "#ffffff");
        AdConfig.nativeAdTagBg = prefs.getString("native_ad_tag_bg", "#7E88FB");
        AdConfig.nativeAdTagText = prefs.getString("native_ad_tag_text", "#E6FEFB");
        AdConfig.fullSplashNormal = prefs.getString("full_Splash_Activity_normal", "11");
        AdConfig.fullSplashHigh = prefs.getString("full_Splash_Activity_high", "11");
        AdConfig.bannerMain = prefs.getString("banner_main", "11");
        AdConfig.bannerBroadcaster = prefs.getString("banner_broadcaster", "11");
        AdConfig.bannerSaved = prefs.getString("banner_saved", "11");
        AdConfig.bannerVideoPreview = prefs.getString("banner_videopreview", "11");
        AdConfig.bannerApk1 = prefs.getString("banner_apk1", "11");
        AdConfig.bannerAudio1 = prefs.getString("banner_audio1", "11");
        AdConfig.bannerContact1 = prefs.getString("banner_contact1", "11");
        AdConfig.bannerPhotos1 = prefs.getString("banner_photos1", "11");
        AdConfig.bannerVideo1 = prefs.getString("banner_video1", "11");
        AdConfig.bannerPreview1 = prefs.getString("banner_preview1", "11");
        AdConfig.bannerReceivedFile = prefs.getString("banner_Recivedfile", "11");
        AdConfig.bannerPreview = prefs.getString("banner_preview", "11");
        AdConfig.firstNative = prefs.getString("first_Native", "11");
        AdConfig.fullscreenAudioHigh = prefs.getString("fullscreen_AudiogetAdapter12_high", "11");
        AdConfig.fullscreenAudioNormal = prefs.getString("fullscreen_AudiogetAdapter12_normal", "11");
        AdConfig.fullscreenPhotoHigh = prefs.getString("fullscreen_PhotogetAdapter12_high", "11");
        AdConfig.fullscreenPhotoNormal = prefs.getString("fullscreen_PhotogetAdapter12_normal", "11");
        AdConfig.fullscreenMainHigh = prefs.getString("fullscreen_main_high", "11");
        AdConfig.fullscreenMainNormal = prefs.getString("fullscreen_main_normal", "11");
        AdConfig.fullscreenVideoHigh = prefs.getString("fullscreen_VideogetAdapter12_high", "11");
        AdConfig.fullscreenVideoNormal = prefs.getString("fullscreen_VideogetAdapter12_normal", "11");
        AdConfig.fullscreenSavedHigh = prefs.getString("fullscreen_saved_high", "11");
        AdConfig.fullscreenSavedNormal = prefs.getString("fullscreen_saved_normal", "11");

        // When offline no request is made. The fields keep the stored values, and the flow resumes
        // after a 3-second delay in the else branch.
        if (isOnline()) {
            try {
                // A new client is made for this one request. enqueue runs it on OkHttp's own
                // threads, so both callbacks below run off the main thread and switch to it with
                // runOnUiThread before starting consent or ads.
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(configUrl);

                client.newCall(requestBuilder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure still continues the ad flow, using whatever loadConfig
                        // just read from preferences.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("TAG", "run: 123 onFailure");
                                checkConsentThenShowAds();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success status ends the flow here. onFinished is called directly
                        // from this callback thread without going through checkConsentThenShowAds,
                        // so no consent form or splash ad is shown and nothing is saved.
                        if (!response.isSuccessful()) {
                            Log.d("TAG", "run: 123 !response.isSuccessful()");
                            listener.onFinished();
                            return;
                        }
                        // The headers are only printed to standard output, and nothing below reads
                        // them.
                        Headers responseHeaders = response.headers();
                        for (int i = 0; i < responseHeaders.size(); i++) {
                            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                        }
                        // The whole body is read into memory and trimmed, so a trailing newline
                        // after the last entry does not end up in its value. Example:
                        // "pubId$abc#native_bg_color$FFFFFF" gives two entries, setting pubId to
                        // "abc" and nativeBgColor to "#FFFFFF".
                        String result = response.body().string();
                        result = result.trim();
                        // Entries are separated by '#', each entry is key$value
                        String[] values = result.split("#");
                        // An empty body splits into a single empty entry, which the length check
                        // skips. No field changes, but the save and the ad flow still run.
                        for (String value : values) {
                            // Only the text between the first and second '$' is used as the value,
                            // so "pubId$x$y" sets pubId to "x". "pubId$" yields a length-1 array
                            // because split drops trailing empty strings, so that entry is skipped
                            // too.
                            String[] keyValue = value.split("\\$");
                            // The key is trimmed so whitespace or newlines around '#' do not stop
                            // a match. Matching is case-sensitive, so "PubId" falls through the
                            // switch unchanged.
                            String key = keyValue[0].trim();
                            // Keys not listed here are ignored, and so is an entry with no
                            // "$value" part, which keeps the value already loaded.
                            if (keyValue.length < 2) {
                                continue;
                            }
                            // If a key appears twice in the body, the later entry's assignment is
                            // the one that stays.
                            switch (key) {
                                case "ads_loading_flg":
                                    AdConfig.adsLoadingFlag = keyValue[1].trim();
                                    break;
                                case "AudiogetAdapter12_AdFlagOnline":
                                    AdConfig.audioAdFlagOnline = keyValue[1].trim();
                                    break;
                                case "PhotogetAdapter12_AdFlagOnline":
                                    AdConfig.photoAdFlagOnline = keyValue[1].trim();
                                    break;
                                case "main_AdFlagOnline":
                                    AdConfig.mainAdFlagOnline = keyValue[1].trim();
                                    break;
                                case "VideogetAdapter12_AdFlagOnline":
                                    AdConfig.videoAdFlagOnline = keyValue[1].trim();
                                    break;
                                case "Saved_AdFlagOnline":
                                    AdConfig.savedAdFlagOnline = keyValue[1].trim();
                                    break;
                                case "appOpen":
                                    AdConfig.appOpen = keyValue[1].trim();
                                    break;
                                case "appOpen_on_splash":
                                    AdConfig.appOpenOnSplash = keyValue[1].trim();
                                    break;
                                case "fullscreen_preload_high":
                                    AdConfig.fullscreenPreloadHigh = keyValue[1].trim();
                                    break;
                                case "fullscreen_preload_normal":
                                    AdConfig.fullscreenPreloadNormal = keyValue[1].trim();
                                    break;
                                case "pubId":
                                    AdConfig.pubId = keyValue[1].trim();
                                    break;
                                // The nine native color keys prepend '#' to the trimmed value, so
                                // the server sends bare hex such as "1B6FE3". A value sent with
                                // its own '#' would be stored as "##1B6FE3".
                                case "native_bg_color":
                                    AdConfig.nativeBgColor = "#" + keyValue[1].trim();
                                    break;
                                case "native_text_color_title":
                                    AdConfig.nativeTextColorTitle = "#" + keyValue[1].trim();
                                    break;
                                case "native_text_color_body":
                                    AdConfig.nativeTextColorBody = "#" + keyValue[1].trim();
                                    break;
                                case "native_text_color_app_name":
                                    AdConfig.nativeTextColorAppName = "#" + keyValue[1].trim();
                                    break;
                                case "native_text_color_sp_con":
                                    AdConfig.nativeTextColorSpCon = "#" + keyValue[1].trim();
                                    break;
                                case "native_button_color":
                                    AdConfig.nativeButtonColor = "#" + keyValue[1].trim();
                                    break;
                                case "native_button_text_color":
                                    AdConfig.nativeButtonTextColor = "#" + keyValue[1].trim();
                                    break;
                                case "native_ad_tag_bg":
                                    AdConfig.nativeAdTagBg = "#" + keyValue[1].trim();
                                    break;
                                case "native_ad_tag_text":
                                    AdConfig.nativeAdTagText = "#" + keyValue[1].trim();
                                    break;
                                case "full_Splash_Activity_normal":
                                    AdConfig.fullSplashNormal = keyValue[1].trim();
                                    break;
                                case "full_Splash_Activity_high":
                                    AdConfig.fullSplashHigh = keyValue[1].trim();
                                    break;
                                case "banner_main":
                                    AdConfig.bannerMain = keyValue[1].trim();
                                    break;
                                case "banner_broadcaster":
                                    AdConfig.bannerBroadcaster = keyValue[1].trim();
                                    break;
                                case "banner_videopreview":
                                    AdConfig.bannerVideoPreview = keyValue[1].trim();
                                    break;
                                case "banner_apk1":
                                    AdConfig.bannerApk1 = keyValue[1].trim();
                                    break;
                                case "banner_audio1":
                                    AdConfig.bannerAudio1 = keyValue[1].trim();
                                    break;
                                case "banner_contact1":
                                    AdConfig.bannerContact1 = keyValue[1].trim();
                                    break;
                                case "banner_photos1":
                                    AdConfig.bannerPhotos1 = keyValue[1].trim();
                                    break;
                                case "banner_video1":
                                    AdConfig.bannerVideo1 = keyValue[1].trim();
                                    break;
                                case "banner_preview1":
                                    AdConfig.bannerPreview1 = keyValue[1].trim();
                                    break;
                                case "banner_saved":
                                    AdConfig.bannerSaved = keyValue[1].trim();
                                    break;
                                case "banner_Recivedfile":
                                    AdConfig.bannerReceivedFile = keyValue[1].trim();
                                    break;
                                case "banner_preview":
                                    AdConfig.bannerPreview = keyValue[1].trim();
                                    break;
                                case "first_Native":
                                    AdConfig.firstNative = keyValue[1].trim();
                                    break;
                                case "fullscreen_AudiogetAdapter12_high":
                                    AdConfig.fullscreenAudioHigh = keyValue[1].trim();
                                    break;
                                case "fullscreen_AudiogetAdapter12_normal":
                                    AdConfig.fullscreenAudioNormal = keyValue[1].trim();
                                    break;
                                case "fullscreen_PhotogetAdapter12_high":
                                    AdConfig.fullscreenPhotoHigh = keyValue[1].trim();
                                    break;
                                case "fullscreen_PhotogetAdapter12_normal":
                                    AdConfig.fullscreenPhotoNormal = keyValue[1].trim();
                                    break;
                                case "fullscreen_main_high":
                                    AdConfig.fullscreenMainHigh = keyValue[1].trim();
                                    break;
                                case "fullscreen_main_normal":
                                    AdConfig.fullscreenMainNormal = keyValue[1].trim();
                                    break;
                                case "fullscreen_VideogetAdapter12_high":
                                    AdConfig.fullscreenVideoHigh = keyValue[1].trim();
                                    break;
                                case "fullscreen_VideogetAdapter12_normal":
                                    AdConfig.fullscreenVideoNormal = keyValue[1].trim();
                                    break;
                                case "fullscreen_saved_high":
                                    AdConfig.fullscreenSavedHigh = keyValue[1].trim();
                                    break;
                                case "fullscreen_saved_normal":
                                    AdConfig.fullscreenSavedNormal = keyValue[1].trim();
                                    break;
                            }
                        }
                        // Every field read in loadConfig is written back, including those the
                        // response did not mention. commit blocks until the write is done, which
                        // happens here on the network callback thread rather than the main thread.
                        prefsEditor.putString("ads_loading_flg", AdConfig.adsLoadingFlag);
                        prefsEditor.putString("appOpen", AdConfig.appOpen);
                        prefsEditor.putString("appOpen_on_splash", AdConfig.appOpenOnSplash);
                        prefsEditor.putString("fullscreen_preload_high", AdConfig.fullscreenPreloadHigh);
                        prefsEditor.putString("fullscreen_preload_normal", AdConfig.fullscreenPreloadNormal);
                        prefsEditor.putString("pubId", AdConfig.pubId);
                        prefsEditor.putString("native_bg_color", AdConfig.nativeBgColor);
                        prefsEditor.putString("native_text_color_title", AdConfig.nativeTextColorTitle);
                        prefsEditor.putString("native_text_color_body", AdConfig.nativeTextColorBody);
                        prefsEditor.putString("native_text_color_app_name", AdConfig.nativeTextColorAppName);
                        prefsEditor.putString("native_text_color_sp_con", AdConfig.nativeTextColorSpCon);
                        prefsEditor.putString("native_button_color", AdConfig.nativeButtonColor);
                        prefsEditor.putString("native_button_text_color", AdConfig.nativeButtonTextColor);
                        prefsEditor.putString("native_ad_tag_bg", AdConfig.nativeAdTagBg);
                        prefsEditor.putString("native_ad_tag_text", AdConfig.nativeAdTagText);
                        prefsEditor.putString("full_Splash_Activity_normal", AdConfig.fullSplashNormal);
                        prefsEditor.putString("full_Splash_Activity_high", AdConfig.fullSplashHigh);
                        prefsEditor.putString("AudiogetAdapter12_AdFlagOnline", AdConfig.audioAdFlagOnline);
                        prefsEditor.putString("PhotogetAdapter12_AdFlagOnline", AdConfig.photoAdFlagOnline);
                        prefsEditor.putString("main_AdFlagOnline", AdConfig.mainAdFlagOnline);
                        prefsEditor.putString("VideogetAdapter12_AdFlagOnline", AdConfig.videoAdFlagOnline);
                        prefsEditor.putString("Saved_AdFlagOnline", AdConfig.savedAdFlagOnline);
                        prefsEditor.putString("banner_broadcaster", AdConfig.bannerBroadcaster);
                        prefsEditor.putString("banner_saved", AdConfig.bannerSaved);
                        prefsEditor.putString("banner_videopreview", AdConfig.bannerVideoPreview);
                        prefsEditor.putString("banner_apk1", AdConfig.bannerApk1);
                        prefsEditor.putString("banner_audio1", AdConfig.bannerAudio1);
                        prefsEditor.putString("banner_contact1", AdConfig.bannerContact1);
                        prefsEditor.putString("banner_photos1", AdConfig.bannerPhotos1);
                        prefsEditor.putString("banner_video1", AdConfig.bannerVideo1);
                        prefsEditor.putString("banner_preview1", AdConfig.bannerPreview1);
                        prefsEditor.putString("banner_Recivedfile", AdConfig.bannerReceivedFile);
                        prefsEditor.putString("banner_preview", AdConfig.bannerPreview);
                        prefsEditor.putString("banner_main", AdConfig.bannerMain);
                        prefsEditor.putString("first_Native", AdConfig.firstNative);
                        prefsEditor.putString("fullscreen_AudiogetAdapter12_high", AdConfig.fullscreenAudioHigh);
                        prefsEditor.putString("fullscreen_AudiogetAdapter12_normal", AdConfig.fullscreenAudioNormal);
                        prefsEditor.putString("fullscreen_PhotogetAdapter12_high", AdConfig.fullscreenPhotoHigh);
                        prefsEditor.putString("fullscreen_PhotogetAdapter12_normal", AdConfig.fullscreenPhotoNormal);
                        prefsEditor.putString("fullscreen_main_high", AdConfig.fullscreenMainHigh);
                        prefsEditor.putString("fullscreen_main_normal", AdConfig.fullscreenMainNormal);
                        prefsEditor.putString("fullscreen_VideogetAdapter12_high", AdConfig.fullscreenVideoHigh);
                        prefsEditor.putString("fullscreen_VideogetAdapter12_normal", AdConfig.fullscreenVideoNormal);
                        prefsEditor.putString("fullscreen_saved_high", AdConfig.fullscreenSavedHigh);
                        prefsEditor.putString("fullscreen_saved_normal", AdConfig.fullscreenSavedNormal);
                        prefsEditor.commit();
                        // Consent and ads start only after the save has completed, and they run on
                        // the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkConsentThenShowAds();
                            }
                        });
                    }
                });
            } catch (Exception e) {
                checkConsentThenShowAds();
            }
        } else {
            // After 3000 ms checkConsentThenShowAds runs. The consent form needs a network, and
            // showAds checks the network again, so a device still offline goes straight to
            // notifyDone.
            new Handler().postDelayed(() -> onRetryDelay(), 3000);
        }
    }

    private void onRetryDelay() {
        checkConsentThenShowAds();
    }

    /**
     * Funnel through which showAds and the countdown report that the ad flow is over.
     */
    private void notifyDone() {
        listener.onFinished();
    }

    /**
     * Online, this picks one of two ad paths. Offline, it ends the flow without trying any ad.
     */
    public void showAds() {
        if (isOnline()) {
            // onProceed fires before any ad loads, so the listener hears it even if every ad later
            // fails.
            listener.onProceed();
            countdownSeconds = 0;
            // The app open load starts only when no ad is ready. The countdown then polls this
            // same manager's availability and failure state.
            if (!MyApplication.appOpenAdManager.isAdAvailable()) {
                MyApplication.appOpenAdManager.loadAd(activity);
            }
            // Comparison is case-insensitive against "11". Any other value starts the countdown.
            // With the stored fallback "11", only the splash chain runs: fullSplashHigh first,
            // then fullSplashNormal, then notifyDone.
            if (!AdConfig.appOpenOnSplash.equalsIgnoreCase("11")) {
                startCountdown(AdConfig.appOpenDelaySeconds);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the high-ID load fails, the normal ID is tried once. notifyDone
                        // follows success of either load, or the second failure.
                        adLoader.loadRewardedAd(AdConfig.fullSplashHigh, activity, new InterstitialAdManager.AdFlowCallback() {
                            @Override
                            public void onSuccess() {
                                notifyDone();
                            }

                            @Override
                            public void onFailure() {
                                adLoader.loadRewardedAd(AdConfig.fullSplashNormal, activity, new InterstitialAdManager.AdFlowCallback() {
                                    @Override
                                    public void onSuccess() {
                                        notifyDone();
                                    }

                                    @Override
                                    public void onFailure() {
                                        notifyDone();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        } else {
            // This path does not call onProceed. The listener only receives onFinished.
            notifyDone();
        }
    }

    // Waits up to the given seconds for the app open ad, falling back to the splash interstitial
    private void startCountdown(long seconds) {
        // Ticks once per second over seconds × 1000 ms, so the default of 30 seconds gives a
        // 30,000 ms timer.
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds. With seconds = 30, 29,500 ms left
                // gives 29 + 1 = 30, which is not below 30, so that tick only returns. With 28,500
                // ms left it gives 29, and the checks below run. The earliest ticks therefore give
                // the app open load time before any fallback.
                countdownSeconds = (millisUntilFinished / 1000) + 1;
                // Entered on the earliest ticks, or whenever a network is up. A later tick with no
                // network skips this block and goes to the splash fallback below it.
                if (countdownSeconds >= seconds || isOnline()) {
                    if (countdownSeconds < seconds) {
                        MyApplication myApplication = (MyApplication) activity.getApplication();
                        // A failed app open load switches to the splash interstitials at once.
                        // suppressAppOpenAd and isLoading are cleared first.
                        if (myApplication.appOpenAdManager.isLoadFailed()) {
                            myApplication.suppressAppOpenAd = false;
                            myApplication.appOpenAdManager.isLoading = false;
                            adLoader.loadRewardedAd(AdConfig.fullSplashHigh, activity, new InterstitialAdManager.AdFlowCallback() {
                                @Override
                                public void onSuccess() {
                                    notifyDone();
                                }

                                @Override
                                public void onFailure() {
                                    adLoader.loadRewardedAd(AdConfig.fullSplashNormal, activity, new InterstitialAdManager.AdFlowCallback() {
                                        @Override
                                        public void onSuccess() {
                                            notifyDone();
                                        }

                                        @Override
                                        public void onFailure() {
                                            notifyDone();
                                        }
                                    });
                                }
                            });
                            // Cancelling and returning stops the rest of this tick and all later
                            // ticks, so a second ad flow cannot start.
                            this.cancel();
                            return;
                        }
                    }
                    // Reaching here means the failure check above did not fire. If no app open ad
                    // is available yet, the tick does nothing and the next tick checks again until
                    // the timer ends.
                    if (countdownSeconds < seconds) {
                        MyApplication myApplication = (MyApplication) activity.getApplication();
                        if (myApplication.appOpenAdManager.isAdAvailable()) {
                            Application application = activity.getApplication();
                            if (!(application instanceof MyApplication)) {
                                MyApplication.suppressAppOpenAd = false;
                                if (myApplication.appOpenAdManager.isLoadFailed()) {
                                    adLoader.loadRewardedAd(AdConfig.fullSplashHigh, activity, new InterstitialAdManager.AdFlowCallback() {
                                        @Override
                                        public void onSuccess() {
                                            notifyDone();
                                        }

                                        @Override
                                        public void onFailure() {
                                            adLoader.loadRewardedAd(AdConfig.fullSplashNormal, activity, new InterstitialAdManager.AdFlowCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    notifyDone();
                                                }

                                                @Override
                                                public void onFailure() {
                                                    notifyDone();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    notifyDone();
                                }
                                this.cancel();
                                return;
                            }
                            if (myApplication.appOpenAdManager.isLoadFailed()) {
                                adLoader.loadRewardedAd(AdConfig.fullSplashHigh, activity, new InterstitialAdManager.AdFlowCallback() {
                                    @Override
                                    public void onSuccess() {
                                        notifyDone();
                                    }

                                    @Override
                                    public void onFailure() {
                                        adLoader.loadRewardedAd(AdConfig.fullSplashNormal, activity, new InterstitialAdManager.AdFlowCallback() {
                                            @Override
                                            public void onSuccess() {
                                                notifyDone();
                                            }

                                            @Override
                                            public void onFailure() {
                                                notifyDone();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // A fullscreen ad is preloaded with the two preload IDs before the
                                // app open ad is offered. The listener clears suppressAppOpenAd
                                // and ends the flow once MyApplication reports the app open ad
                                // complete.
                                FullscreenAdLoader fullscreenAdLoader = new FullscreenAdLoader(activity);
                                fullscreenAdLoader.preload(AdConfig.fullscreenPreloadHigh, AdConfig.fullscreenPreloadNormal);
                                MyApplication.AdCompleteListener listener = new MyApplication.AdCompleteListener() {
                                    @Override
                                    public void onAdComplete() {
                                        MyApplication.suppressAppOpenAd = false;
                                        notifyDone();
                                    }
                                };
                                ((MyApplication) application).showAdIfAvailable(activity, listener);
                                // CountDownTimer.cancel also stops onFinish, so the flow is not
                                // finished a second time when the time runs out.
                                this.cancel();
                            }
                        }
                    }
                    return;
                }
                // Offline before the countdown ended
                MyApplication.suppressAppOpenAd = false;
                // Same two-step splash chain as in showAds: the high ID, then the normal ID, then
                // notifyDone whatever the result.
                adLoader.loadRewardedAd(AdConfig.fullSplashHigh, activity, new InterstitialAdManager.AdFlowCallback() {
                    @Override
                    public void onSuccess() {
                        notifyDone();
                    }

                    @Override
                    public void onFailure() {
                        adLoader.loadRewardedAd(AdConfig.fullSplashNormal, activity, new InterstitialAdManager.AdFlowCallback() {
                            @Override
                            public void onSuccess() {
                                notifyDone();
                            }

                            @Override
                            public void onFailure() {
                                notifyDone();
                            }
                        });
                    }
                });
                this.cancel();
            }

            @Override
            public void onFinish() {
                countdownSeconds = 0;
                Application application = activity.getApplication();
                if(application instanceof MyApplication){
                    MyApplication myApplication = (MyApplication) activity.getApplication();
                    if(MyApplication.appOpenAdManager.isLoadFailed()) {
                        adLoader.loadRewardedAd(AdConfig.fullSplashHigh, activity, new InterstitialAdManager.AdFlowCallback() {
                            @Override
                            public void onSuccess() {
                                notifyDone();
                            }

                            @Override
                            public void onFailure() {
                                adLoader.loadRewardedAd(AdConfig.fullSplashNormal, activity, new InterstitialAdManager.AdFlowCallback() {
                                    @Override
                                    public void onSuccess() {
                                        notifyDone();
                                    }

                                    @Override
                                    public void onFailure() {
                                        notifyDone();
                                    }
                                });
                            }
                        });
                    } else {
                        FullscreenAdLoader fullscreenAdLoader = new FullscreenAdLoader(activity);
                        fullscreenAdLoader.preload(AdConfig.fullscreenPreloadHigh, AdConfig.fullscreenPreloadNormal);
                        MyApplication.AdCompleteListener listener = new MyApplication.AdCompleteListener() {
                            @Override
                            public void onAdComplete() {
                                MyApplication.suppressAppOpenAd = false;
                                notifyDone();
                            }
                        };
                        ((MyApplication) application).showAdIfAvailable(activity, listener);
                    }
                }else {
                    // When the Application is not a MyApplication, no ad is shown and the flow
                    // ends directly after clearing the flag.
                    MyApplication.suppressAppOpenAd = false;
                    notifyDone();
                }
            }
        }.start();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and that counts as offline. A
     * connected network counts as online even if the config server cannot be reached; the
     * request's onFailure covers that case.
     */
    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Passes a tag, the privacy_link string and the current AdConfig.pubId to the builder, and
     * keeps the built result in consentForm. It runs on every consent check, so the form gets
     * whichever pubId is current at that point.
     */
    private void buildConsentForm() {
        a.f_2 builder = new a.f_2(activity);

        builder.a("CUSTOM_TAG");
        builder.b(activity.getString(R.string.privacy_link));
        builder.c(AdConfig.pubId);

        consentForm = builder.d();
    }

    /**
     * Consent state lives in its own preferences file, "consentpreff", apart from the ad config.
     * It reads false until saveConsentDone has run.
     */
    boolean isConsentDone() {
        SharedPreferences sp = activity.getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return sp.getBoolean("isDone", false);
    }

    /**
     * The form is shown only when three things hold: consent is not yet recorded, a network is up,
     * and a.r(activity) returns true. Otherwise showAds runs at once. After saveConsentDone, later
     * runs always skip straight to showAds.
     */
    void checkConsentThenShowAds() {
        buildConsentForm();
        if (!isConsentDone() && isOnline() && a.r(activity)) {
            consentForm.i(new a.g_2() {
                @Override
                public void a(boolean isConsentGiven) {
                    saveConsentDone();
                    a.f_2.g.dismiss();
                    showAds();
                }
            });
        } else {
            showAds();
        }
    }

    /**
     * apply writes to disk in the background, but the in-memory value changes at once, so
     * isConsentDone sees true right away.
     */
    void saveConsentDone() {
        SharedPreferences sp = activity.getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }
}
