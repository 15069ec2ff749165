/*
 * Checks the screen-sharing flow from the main screen: starting a broadcast on a freshly made key,
 * joining one as audience from a typed key, and reopening or deleting keys saved in preferences.
 * Keys move between screens through PrefListStore, both the list stored under key1 and the static
 * lastKey, and each test sets what it needs there before building a screen. The engine's channel,
 * role, preview, capture and connection state are read back after each step to show which calls
 * the screens made on it.
 */
package com.alvitia.mobilescreensharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.engine.RtcEngine;

/** The broadcaster, the audience and the saved keys. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before each test so this static field holds the same value whichever test ran first.
        COM_PIXAPOP_MainActivity.clickCount = 0;
    }

    private static RtcEngine engine() {
        // The assertions read channel, role and state through this engine, so they rely on create
        // handing back the engine the screens used.
        return RtcEngine.create(RuntimeEnvironment.getApplication(), "", null);
    }

    private COM_PIXAPOP_MainActivity mainScreen() {
        COM_PIXAPOP_MainActivity main = Robolectric.buildActivity(COM_PIXAPOP_MainActivity.class).setup().get();
        Host.idleFor(2000);
        return main;
    }

    @Test
    public void broadcasterButtonOpensTheBroadcasterOnANewSavedKey() {
        mainScreen().findViewById(R.id.btn_broadcaster).performClick();
        COM_PIXAPOP_BroadcasterActivity broadcaster = Host.openNext(COM_PIXAPOP_BroadcasterActivity.class);

        String key = ((TextView) broadcaster.findViewById(R.id.tvrandom)).getText().toString();
        // The key is six digits with no leading zero, 100000 to 999999, and the key text doubles
        // as the failure message.
        assertTrue(key, key.matches("[1-9][0-9]{5}"));
        // The fresh key is the only entry saved under key1.
        assertEquals(Arrays.asList(key), PrefListStore.loadStringList(app, "key1"));
        assertEquals(key, engine().getChannelName());
        assertEquals(RtcEngine.CLIENT_ROLE_BROADCASTER, engine().getClientRole());
        assertEquals(RtcEngine.CONNECTION_STATE_CONNECTED, engine().getConnectionState());
    }

    @Test
    public void broadcasterShowsCameraAndSharedScreenAndSharesTheKey() {
        // The broadcaster takes its key from lastKey here, so the share text below can be checked
        // against it.
        PrefListStore.lastKey = "482913";
        ActivityController<COM_PIXAPOP_BroadcasterActivity> controller =
                Robolectric.buildActivity(COM_PIXAPOP_BroadcasterActivity.class).setup();
        COM_PIXAPOP_BroadcasterActivity broadcaster = controller.get();

        broadcaster.findViewById(R.id.start_camera).performClick();
        assertTrue(engine().isPreviewing());
        assertEquals(View.VISIBLE, broadcaster.findViewById(R.id.camera_preview).getVisibility());

        broadcaster.findViewById(R.id.start_screen_share).performClick();
        // Screen sharing first asks for capture permission through an activity started for a
        // result; capture starts only once RESULT_OK comes back.
        Intent capture = shadowOf(broadcaster).getNextStartedActivityForResult().intent;
        assertFalse(engine().isScreenCapturing());
        shadowOf(broadcaster).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue(engine().isScreenCapturing());
        assertEquals(View.VISIBLE, broadcaster.findViewById(R.id.screen_share_preview).getVisibility());

        broadcaster.findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The chooser wraps the plain-text share intent, whose text ends with the key.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("482913"));

        // Running the full teardown shows that leaving the broadcaster disconnects from the
        // channel.
        controller.pause().stop().destroy();
        assertEquals(RtcEngine.CONNECTION_STATE_DISCONNECTED, engine().getConnectionState());
    }

    @Test
    public void audienceJoinsTheTypedSixDigitKeyAndRefusesOtherLengths() {
        COM_PIXAPOP_MainActivity main = mainScreen();
        main.findViewById(R.id.btn_audience).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etdigit)).setText("654321");
        dialog.findViewById(R.id.btnconnect).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceActivity.class.getName(), open.getComponent().getClassName());
        // Built from the intent the dialog started, so the audience screen receives the typed key.
        ActivityController<AudienceActivity> audience = Robolectric.buildActivity(AudienceActivity.class, open).setup();
        assertEquals("654321", engine().getChannelName());
        audience.pause().stop().destroy();
        assertEquals(RtcEngine.CONNECTION_STATE_DISCONNECTED, engine().getConnectionState());

        Host.idleFor(2000);
        main.findViewById(R.id.btn_audience).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etdigit)).setText("65432");
        // Five digits are refused: a toast shows and no screen opens.
        dialog.findViewById(R.id.btnconnect).performClick();
        assertEquals("Please Check Channel Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void savedKeysListNewestFirstReopenAndDelete() {
        // Stored oldest first; the list screen shows them reversed.
        PrefListStore.saveStringList(app, new ArrayList<>(Arrays.asList("111111", "222222", "333333")), "key1");
        COM_PIXAPOP_SavedActivity.clickCount = 1;
        COM_PIXAPOP_SavedActivity saved = Robolectric.buildActivity(COM_PIXAPOP_SavedActivity.class).setup().get();
        Host.idleFor(2000);
        ListView list = saved.findViewById(R.id.list);
        View empty = saved.findViewById(R.id.empty);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(Arrays.asList("333333", "222222", "111111"), COM_PIXAPOP_SavedActivity.savedItems);
        // getView with no recycled view makes a row the way the list would, here the first shown
        // row.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("333333", ((TextView) first.findViewById(R.id.text)).getText().toString());

        // Position and id 1 pick the second shown row, 222222, which becomes lastKey and reopens
        // the broadcaster.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("222222", PrefListStore.lastKey);
        assertEquals(COM_PIXAPOP_BroadcasterActivity.class.getName(), Host.nextScreen());

        // Deleting the first shown row removes 333333, the last stored entry, once the dialog's
        // okay is tapped.
        first.findViewById(R.id.delete_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        Host.idleFor(600);
        assertEquals(Arrays.asList("111111", "222222"), PrefListStore.loadStringList(app, "key1"));
        assertEquals(View.GONE, empty.getVisibility());

        for (int i = 0; i < 2; i++) {
            // A new row view is made each round, since the list changed after each delete; two
            // rounds empty it.
            list.getAdapter().getView(0, null, list).findViewById(R.id.delete_save).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        }
        Host.idleFor(600);
        // With no keys left the empty view shows.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(PrefListStore.loadStringList(app, "key1").isEmpty());
    }
}
