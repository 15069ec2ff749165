/*
 * Checks the settings screen's share, rate and privacy-policy entries and the star rating on the
 * exit screen, by reading the intents each tap starts. The store page constant is both the ending
 * of the share text and the rate target; on exit, the number of stars chosen decides whether yes
 * opens that page or a feedback mail.
 */
package com.alvitia.mobilescreensharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** The settings screen and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndExitTest {
    /**
     * Store page of the app's own package, shared and opened by both screens.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.alvitia.mobilescreensharing";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsShareRateAndOpenTheBundledPrivacyPolicy() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.share).performClick();
        // The share tap starts a chooser, so the share intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
        settings.findViewById(R.id.rate).performClick();
        assertEquals(STORE_PAGE, shadowOf(app).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.privacy).performClick();
        COM_PIXAPOP_PolicyAct policy = Host.openNext(COM_PIXAPOP_PolicyAct.class);
        WebView page = policy.findViewById(R.id.wv_privacy_policy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Reading the asset itself shows the page is bundled with the app, since the WebView
        // shadow only records the url.
        try (InputStream html = policy.getAssets().open("privacy_policy.html")) {
            assertTrue(new String(html.readAllBytes()).contains("Privacy Policy"));
        }
    }

    @Test
    public void exitStarsDecideBetweenStorePageAndFeedbackMail() {
        COM_PIXAPOP_ExitActivity exit = Robolectric.buildActivity(COM_PIXAPOP_ExitActivity.class).setup().get();
        exit.findViewById(R.id.yes).performClick();
        // Without a star, yes shows this toast and starts nothing.
        assertEquals("Please Select at least one Star.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        exit.findViewById(R.id.im4).performClick();
        assertEquals(R.drawable.r4_press, PickAndHistoryTest.drawableOf(exit.findViewById(R.id.im4)));
        // The fourth star shows pressed and the fifth unpressed; with four stars, yes opens the
        // store page.
        assertEquals(R.drawable.r5_unpress, PickAndHistoryTest.drawableOf(exit.findViewById(R.id.im5)));
        exit.findViewById(R.id.yes).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());

        exit.findViewById(R.id.im1).performClick();
        exit.findViewById(R.id.yes).performClick();
        // With one star, yes starts a mailto intent instead.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // Once the mail is started, the first star icon shows unpressed.
        assertEquals(R.drawable.r1_unpress, PickAndHistoryTest.drawableOf(exit.findViewById(R.id.im1)));

        // Exit also ends the process, which would end this test run: only "no" is tapped here.
        exit.findViewById(R.id.no1).performClick();
        assertTrue(exit.isFinishing());
    }
}
