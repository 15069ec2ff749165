/*
 * Static holder for ad unit IDs, per-screen ad flags and native-ad color strings that
 * AdConfigManager fills, and that other code reads as globals. AdConfigManager.loadConfig assigns
 * every field here except fullscreenAd and appOpenDelaySeconds, so most of these initial values
 * only last until it runs.
 */
package com.alvitia.mobilescreensharing.AdStrucher;

public class AdConfig {
    public static FullscreenAdLoader fullscreenAd;

    public static String bannerApk1 = "11";
    public static String bannerAudio1 = "11";
    public static String bannerContact1 = "11";
    public static String bannerPhotos1 = "11";
    public static String bannerVideo1 = "11";
    public static String bannerPreview1 = "11";
    public static String bannerReceivedFile = "11";
    public static String bannerPreview = "11";

    public static String firstNative = "11";

    public static String fullscreenPreloadHigh = "11";
    public static String fullscreenPreloadNormal = "11";

    public static String fullscreenAudioHigh = "11";
    public static String fullscreenAudioNormal = "11";

    public static String fullscreenPhotoHigh = "11";
    public static String fullscreenPhotoNormal = "11";

    public static String fullscreenMainHigh = "11";
    public static String fullscreenMainNormal = "11";

    public static String fullscreenVideoHigh = "11";
    public static String fullscreenVideoNormal = "11";

    public static String fullscreenSavedHigh = "11";
    public static String fullscreenSavedNormal = "11";

    /**
     * loadConfig replaces these colors with its own fallbacks when the preference keys are
     * missing, so nativeBgColor becomes "#e6fefb" rather than this literal once loadConfig has
     * run.
     */
    public static String nativeBgColor = "#B5D3F7";
    public static String nativeTextColorTitle = "#000000";
    public static String nativeTextColorBody = "#000000";
    public static String nativeTextColorAppName = "#000000";
    public static String nativeTextColorSpCon = "#000000";
    public static String nativeButtonColor = "#1B6FE3";
    public static String nativeButtonTextColor = "#000000";
    public static String nativeAdTagBg = "#1B6FE3";
    public static String nativeAdTagText = "#000000";

    public static String pubId = "11";
    public static String appOpen = "11";
    public static String appOpenOnSplash = "11";
    /**
     * Length of the countdown that AdConfigManager.showAds starts when appOpenOnSplash is not
     * "11". loadConfig never assigns it, so the 30 stays unless other code changes it.
     */
    public static long appOpenDelaySeconds = 30;

    /**
     * loadConfig's fallback for this key is "11", not this "1".
     */
    public static String adsLoadingFlag = "1";

    public static String audioAdFlagOnline = "1";
    public static String photoAdFlagOnline = "1";
    public static String mainAdFlagOnline = "1";
    public static String videoAdFlagOnline = "1";
    public static String savedAdFlagOnline = "1";

    public static String fullSplashHigh = "11";
    public static String fullSplashNormal = "11";

    public static String bannerMain = "11";
    public static String bannerBroadcaster = "11";
    public static String bannerSaved = "11";
    public static String bannerVideoPreview = "11";
}
