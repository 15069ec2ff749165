/*
 * Covers the start-up path and the ad plumbing under Robolectric: the splash's timed images and
 * its hand-off to the first screen, and fetching and parsing the ad settings from MockWebServer.
 * It also covers routing on the first and permission screens, and how banner, interstitial and
 * preloaded ads behave when nothing loads. Ad settings live in static AdConfig fields, and the tap
 * count and preloaded ad are static too, so setUp and tearDown reset them around each test.
 * Fetches end on OkHttp's thread and hand work to the main looper, so settle mixes real-time
 * waiting with idling Robolectric's clock.
 */
package com.alvitia.mobilescreensharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.AdConfigManager;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.AdStrucher.InterstitialAdManager;
import com.alvitia.mobilescreensharing.AdStrucher.FullscreenAdLoader;
import com.alvitia.mobilescreensharing.AdStrucher.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Launch, ad settings, the first screen, the permission screen and the ads through the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndAdsTest {
    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.startProcess();
        // The main screen's tap counter and the preloaded interstitial are static, so each test
        // starts from zero taps and no ad.
        COM_PIXAPOP_MainActivity.clickCount = 0;
        FullscreenAdLoader.preloadedAd = null;
    }

    @After
    public void tearDown() throws Exception {
        // These ad ids are static and some tests change them, so they are restored after each
        // test, and the mock server is shut down if one was started.
        AdConfig.bannerMain = "11";
        AdConfig.fullscreenMainHigh = "11";
        AdConfig.fullscreenMainNormal = "11";
        if (server != null) {
            server.shutdown();
        }
    }

    private void offline() {
        // A null active network is how these tests make the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private AdConfigManager loadConfig(String url, AtomicInteger finished) {
        // AdConfigManager starts its work while it is built, hosted by an ExitActivity. The second
        // load's asserts read the restored values right after construction. Only onFinished is
        // counted, so a flow that finishes twice shows as 2.
        COM_PIXAPOP_ExitActivity host = Robolectric.buildActivity(COM_PIXAPOP_ExitActivity.class).setup().get();
        return new AdConfigManager(host, url, new AdConfigManager.ConfigListener() {
            @Override
            public void onProceed() {
            }

            @Override
            public void onFinished() {
                finished.incrementAndGet();
            }
        });
    }

    /** An ad flow callback that counts its failures. */
    private static InterstitialAdManager.AdFlowCallback countingFailures(AtomicInteger failures) {
        return new InterstitialAdManager.AdFlowCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                failures.incrementAndGet();
            }
        };
    }

    /** Lets the fetch on OkHttp's thread end and the flow it hands to the UI thread run. */
    private static void settle(AtomicInteger finished) throws InterruptedException {
        // Each pass idles 100 ms of app time, and Host.waitFor repeats it every 20 ms of real
        // time. It stops once the flow has finished or a dialog, the consent form, has appeared.
        // The sleep and the longer idle after it let any last hand-off run.
        Host.waitFor(() -> {
            Host.idleFor(100);
            return finished.get() > 0 || ShadowDialog.getLatestDialog() != null;
        });
        Thread.sleep(300);
        Host.idleFor(1000);
    }

    @Test
    public void launchRunsTheSplashIntoTheFirstScreenOnce() {
        offline();
        assertTrue(app instanceof MyApplication);
        COM_PIXAPOP_SplashActivity splash = Robolectric.buildActivity(COM_PIXAPOP_SplashActivity.class).setup().get();
        Host.idleFor(1000);
        // The logo shows p1 after 1 s and p2 after 2 s. Nothing has opened at 3 s, the first
        // screen has opened by 8 s, and a second read finds no further screen, so it opens once.
        assertEquals(R.drawable.p1, PickAndHistoryTest.drawableOf(splash.findViewById(R.id.txtlogo)));
        Host.idleFor(1000);
        assertEquals(R.drawable.p2, PickAndHistoryTest.drawableOf(splash.findViewById(R.id.txtlogo)));
        Host.idleFor(1000);
        assertNull(Host.nextScreen());
        Host.idleFor(5000);
        assertEquals(COM_PIXAPOP_FirstActivity.class.getName(), Host.nextScreen());
        assertNull(Host.nextScreen());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoScreen() {
        offline();
        ActivityController<COM_PIXAPOP_SplashActivity> splash =
                Robolectric.buildActivity(COM_PIXAPOP_SplashActivity.class).setup();
        Host.idleFor(1000);
        // Back is pressed and the splash destroyed 1 s in; ten more seconds of app time start no
        // screen, so the pending delay dies with the splash.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Host.idleFor(10000);
        assertNull(Host.nextScreen());
    }

    @Test
    public void configBodySetsAndSavesTheAdSettingsAndAsksConsentOnce() throws Exception {
        server = new MockWebServer();
        // The body is #-separated key$value pairs. banner_saved, native_bg_color and pubId are
        // set, the unknown key is passed over, and first_Native, which has no $ value, leaves
        // firstNative unchanged. The colour gains a leading #, so FF0000 becomes #FF0000.
        server.enqueue(new MockResponse().setBody("banner_saved$ca-saved#native_bg_color$FF0000#pubId$pub-7#unknown$x#first_Native"));
        server.start();
        AtomicInteger finished = new AtomicInteger();
        loadConfig(server.url("/config.txt").toString(), finished);
        settle(finished);

        // On a first run the consent form shows before the flow finishes, and accepting it
        // finishes the flow exactly once.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idleFor(1000);
        assertEquals(1, finished.get());
        assertEquals("ca-saved", AdConfig.bannerSaved);
        assertEquals("#FF0000", AdConfig.nativeBgColor);
        assertEquals("pub-7", AdConfig.pubId);
        assertEquals("11", AdConfig.firstNative);
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
        assertEquals("FF0000", prefs.getString("native_bg_color", "").substring(1));

        // The next launch cannot fetch: the saved values come back, and consent is not asked again.
        AdConfig.bannerSaved = "11";
        // Both fields are overwritten so the asserts below prove the values come back from the
        // saved preferences, with the fetch failing against the shut-down server.
        AdConfig.nativeBgColor = "#000000";
        server.shutdown();
        ShadowDialog.reset();
        AtomicInteger finishedAgain = new AtomicInteger();
        loadConfig(server.url("/config.txt").toString(), finishedAgain);
        assertEquals("ca-saved", AdConfig.bannerSaved);
        assertEquals("#FF0000", AdConfig.nativeBgColor);
        settle(finishedAgain);
        // No consent form this time, and the flow still finishes exactly once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, finishedAgain.get());
        server = null;
    }

    @Test
    public void unsuccessfulConfigResponseFinishesTheFlowOnce() throws Exception {
        // Consent is marked done beforehand, so only the 500 response's path can finish the flow,
        // and it must do so once.
        app.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit().putBoolean("isDone", true).commit();
        server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        AtomicInteger finished = new AtomicInteger();
        loadConfig(server.url("/config.txt").toString(), finished);
        settle(finished);
        assertEquals(1, finished.get());
    }

    @Test
    public void firstScreenHidesTheNativePanelAndStartFollowsThePermissions() {
        COM_PIXAPOP_FirstActivity first = Robolectric.buildActivity(COM_PIXAPOP_FirstActivity.class).setup().get();
        // No native ad arrives in 2 s, so the native panel stays hidden.
        Host.idleFor(2000);
        assertEquals(View.GONE, first.findViewById(R.id.mainNative).getVisibility());

        first.findViewById(R.id.start).performClick();
        // Without the permissions, Start opens the permission screen; after the grant, the same
        // tap opens the main screen.
        assertEquals(PermissionActivity.class.getName(), Host.nextScreen());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.NEARBY_WIFI_DEVICES);
        Host.idleFor(2000);
        first.findViewById(R.id.start).performClick();
        assertEquals(COM_PIXAPOP_MainActivity.class.getName(), Host.nextScreen());
    }

    @Test
    public void permissionTogglesAskAndTheHeldSetOpensTheMainScreen() {
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The camera toggle asks for the camera permission alone. The intent that request leaves
        // is drained next, so the following read sees the storage toggle's.
        permissions.findViewById(R.id.imgCameraPermission).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
        shadowOf(permissions).getNextStartedActivityForResult();

        permissions.findViewById(R.id.imgStoragePermission).performClick();
        // Storage opens the all-files access settings. A cancel opens nothing, while an OK result
        // with the set held opens the main screen and finishes this one.
        Intent allFiles = shadowOf(permissions).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, allFiles.getAction());
        shadowOf(permissions).receiveResult(allFiles, Activity.RESULT_CANCELED, null);
        assertNull(Host.nextScreen());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(permissions).receiveResult(allFiles, Activity.RESULT_OK, null);
        assertEquals(COM_PIXAPOP_MainActivity.class.getName(), Host.nextScreen());
        assertTrue(permissions.isFinishing());
    }

    @Test
    public void mainBannerIsTriedAndHiddenWhenNoAdComes() {
        // With a banner id set, an ad view is added to the container, and the banner stays hidden
        // because no ad loads.
        AdConfig.bannerMain = "ca-app-pub-banner";
        COM_PIXAPOP_MainActivity main = Robolectric.buildActivity(COM_PIXAPOP_MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.mainbanner);
        assertEquals(1, ((FrameLayout) banner.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void everySecondTapTriesAnInterstitialAndEveryTapOpensTheBroadcaster() {
        AdConfig.fullscreenMainHigh = "ca-app-pub-high";
        AdConfig.fullscreenMainNormal = "ca-app-pub-normal";
        // Loading on: the first tap shows a progress dialog and opens the broadcaster only after
        // the 2 s idle, while the second tap opens it at once with no dialog.
        AdConfig.adsLoadingFlag = "1";
        COM_PIXAPOP_MainActivity main = Robolectric.buildActivity(COM_PIXAPOP_MainActivity.class).setup().get();
        Host.idleFor(2000);

        main.findViewById(R.id.btn_broadcaster).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(Host.nextScreen());
        Host.idleFor(2000);
        assertEquals(COM_PIXAPOP_BroadcasterActivity.class.getName(), Host.nextScreen());

        ShadowDialog.reset();
        main.findViewById(R.id.btn_broadcaster).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(COM_PIXAPOP_BroadcasterActivity.class.getName(), Host.nextScreen());
        assertEquals(2, COM_PIXAPOP_MainActivity.clickCount);
    }

    @Test
    public void adsFailAtOnceWithoutARequestOfflineOrWhenLoadingIsOff() {
        COM_PIXAPOP_MainActivity main = Robolectric.buildActivity(COM_PIXAPOP_MainActivity.class).setup().get();
        AtomicInteger failures = new AtomicInteger();
        // With loading off, the interstitial fails at once and shows no dialog; offline, the
        // banner fails the same way and adds no view.
        AdConfig.adsLoadingFlag = "0";
        new InterstitialAdManager(main).showInterstitialAd("ca-app-pub-high", main, countingFailures(failures));
        assertEquals(1, failures.get());
        assertNull(ShadowDialog.getLatestDialog());

        offline();
        FrameLayout container = new FrameLayout(main);
        new BannerAdManager(main).loadBannerAd(container, "ca-app-pub-banner", main, new BannerAdManager.BannerAdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
                failures.incrementAndGet();
            }
        });
        assertEquals(2, failures.get());
        assertEquals(0, container.getChildCount());
        // The flag is static and tearDown leaves it alone, so it is set back here.
        AdConfig.adsLoadingFlag = "1";
    }

    @Test
    public void aPreloadedInterstitialThatFailsToShowIsDropped() {
        COM_PIXAPOP_MainActivity main = Robolectric.buildActivity(COM_PIXAPOP_MainActivity.class).setup().get();
        AtomicInteger failures = new AtomicInteger();
        // A preloaded ad whose show reports a failure straight to the callback it was given. The
        // manager must count one failure and clear preloadedAd, so the ad is not offered again.
        FullscreenAdLoader.preloadedAd = new InterstitialAd() {
            private FullScreenContentCallback shown;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                shown = callback;
            }

            @Override
            public void show(Activity activity) {
                shown.onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
            }
        };
        new InterstitialAdManager(main).showInterstitialAd("ca-app-pub-high", main, countingFailures(failures));
        assertEquals(1, failures.get());
        assertNull(FullscreenAdLoader.preloadedAd);
    }
}
