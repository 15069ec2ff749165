/*
 * Checks under Robolectric when the app-open ad manager in MyApplication tries to load. While the
 * splash is in front, it must not try. Once the process returns to the foreground on the main
 * screen, it must try. isLoadFailed is the sign read for an attempt, and it stays false until one
 * is made.
 */
package com.alvitia.mobilescreensharing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvitia.mobilescreensharing.AdStrucher.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app-open ad. ProcessLifecycleOwner lives as long as the process, so this class keeps to one
 * launch, as a device would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void appOpenAdIsTriedWhenTheAppComesBackToTheForegroundButNotOnTheSplash() {
        Host.startProcess();
        ActivityController<COM_PIXAPOP_SplashActivity> splash =
                Robolectric.buildActivity(COM_PIXAPOP_SplashActivity.class).setup();
        Host.idleFor(100);
        assertFalse(MyApplication.appOpenAdManager.isLoadFailed());

        // Stopping the only started screen sends the process to the background, so the main screen
        // that follows counts as a return to the foreground. The 1000 ms idle lets the process
        // lifecycle's delayed stop event run first.
        splash.pause().stop();
        Host.idleFor(1000);
        Robolectric.buildActivity(COM_PIXAPOP_MainActivity.class).setup();
        Host.idleFor(100);
        assertTrue(MyApplication.appOpenAdManager.isLoadFailed());
    }
}
