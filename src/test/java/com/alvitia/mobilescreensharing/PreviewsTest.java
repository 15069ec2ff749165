/*
 * Covers the image, video and audio preview screens reached by tapping rows in the history screen,
 * plus the time and seek helpers of the two players. Each preview test first writes files into the
 * received-files folder through PickAndHistoryTest.received, with ages chosen so the newest-first
 * history lists put a known file in the tapped row. That row decides which file each preview shows
 * first, and the step, share and delete checks follow from that order.
 */
package com.alvitia.mobilescreensharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.adapter.ImageListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/** The image, video and audio previews opened from the history tabs. */
@RunWith(RobolectricTestRunner.class)
public class PreviewsTest {
    /** Opens the history on the given tab and taps a view of the given row, as a user would. */
    private static void tapHistoryRow(int tab, int list, int row, int tapped) {
        // A fresh history screen on each call, so it lists the files the test has just written.
        Listofdata history = Robolectric.buildActivity(Listofdata.class).setup().get();
        Host.idleFor(2000);
        history.findViewById(tab).performClick();
        Host.idleFor(100);
        RecyclerView rows = history.findViewById(list);
        // The row index counts laid-out children, so the row must be on screen once the tab is
        // shown.
        rows.getChildAt(row).findViewById(tapped).performClick();
    }

    @Test
    public void imagePreviewDeletesTheShownImageAfterConfirming() throws IOException {
        File older = PickAndHistoryTest.received("older.jpg", 5);
        File newer = PickAndHistoryTest.received("newer.jpg", 1);
        // newer.jpg is 1 minute old and older.jpg 5, so row 1 is older.jpg; the delete below must
        // remove that file and keep the other.
        tapHistoryRow(R.id.photo, R.id.recycle, 1, R.id.bottum_image_box);
        PreviewActivity preview = Host.openNext(PreviewActivity.class);
        Host.idleFor(1000);
        assertEquals(View.GONE, preview.findViewById(R.id.mainbanner).getVisibility());
        View pager = preview.findViewById(R.id.pager);
        // The pager must have height and sit between the action bar above and the bottom bar
        // below, not hidden behind either.
        assertTrue(pager.getHeight() > 0);
        assertTrue(pager.getTop() >= preview.findViewById(R.id.action_bar).getBottom());
        assertTrue(pager.getBottom() <= preview.findViewById(R.id.linear).getTop());
        // These files hold text, not image data: sharing says so instead of crashing.
        preview.findViewById(R.id.share).performClick();
        assertEquals("Unable to share this image", ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.delete).performClick();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // One image is left in the list, and the preview closes along with the confirm dialog.
        assertEquals(1, ImageListAdapter.items.size());
        assertTrue(preview.isFinishing());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void videoPreviewStepsBetweenVideosAndStopsAtTheEnds() throws IOException {
        PickAndHistoryTest.received("first.mp4", 5);
        PickAndHistoryTest.received("second.mp4", 1);
        // second.mp4 is newer, so row 0 opens it; prev at that end only toasts, and one next moves
        // to first.mp4, the last in the list.
        tapHistoryRow(R.id.video, R.id.videorecycele, 0, R.id.bottum_image_box);
        CreationVideoPreviewActivity preview = Host.openNext(CreationVideoPreviewActivity.class);

        preview.findViewById(R.id.imgPrev).performClick();
        assertEquals("This is the first video", ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.imgNext).performClick();
        // The toast count stays at 1, so a step that succeeds shows no toast.
        assertEquals(1, ShadowToast.shownToastCount());
        preview.findViewById(R.id.imgNext).performClick();
        assertEquals("This is the last video", ShadowToast.getTextOfLatestToast());

        // The shown video is shared through the app's FileProvider, readable by the receiver.
        Host.idleFor(3000);
        preview.findViewById(R.id.share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        Uri video = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alvitia.mobilescreensharing.provider", video.getAuthority());
        // After the single next step the shown video is first.mp4, and that is the file shared.
        assertTrue(video.getPath().endsWith("/first.mp4"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void audioPreviewNextWrapsFromTheLastTrackToTheFirst() throws IOException {
        File first = PickAndHistoryTest.received("first.mp3", 1);
        File last = PickAndHistoryTest.received("last.mp3", 5);
        for (File track : new File[]{first, last}) {
            // A duration of 60,000 ms with no preparation delay lets the shadow player prepare
            // these paths; data sources with no registered info fail to prepare under Robolectric.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The one-element array lets the lambda keep the shadow of the last player created, so its
        // state can be checked after back.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        // first.mp3 is 1 minute old and last.mp3 5, so row 1 is last.mp3, the final track; next
        // must wrap to first.mp3.
        tapHistoryRow(R.id.audio, R.id.recycleaudio, 1, R.id.aadreletive);
        Preview1Activity preview = Host.openNext(Preview1Activity.class);
        TextView title = preview.findViewById(R.id.title);
        assertEquals("last.mp3", title.getText().toString());

        preview.findViewById(R.id.next).performClick();
        assertEquals("first.mp3", title.getText().toString());
        preview.findViewById(R.id.previous).performClick();
        assertEquals("last.mp3", title.getText().toString());

        // Back while paused still releases the player.
        preview.findViewById(R.id.play_pause).performClick();
        preview.onBackPressed();
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    @Test
    public void playerTimeLabelsAndSeekPositions() {
        Preview1Activity audio = new Preview1Activity();
        // 65,000 ms is 1 minute 5 seconds; 3,725,000 ms is 1 hour 2 minutes 5 seconds, with
        // minutes unpadded once hours show.
        assertEquals("1:05", audio.formatTime(65_000));
        assertEquals("1:2:05", audio.formatTime(3_725_000));
        // Half of 181,000 ms gives 49, not 50, and 50% seeks to 90,000 rather than 90,500: the
        // expected values drop the half second, as whole-second arithmetic does (90 × 100 / 181 =
        // 49).
        assertEquals(49, audio.calculateProgress(90_500, 181_000));
        assertEquals(90_000, audio.seekPosition(50, 181_000));
        // The video label has no hour part: 3,725,000 ms shows as 62 minutes, and minutes are
        // padded to two digits.
        assertEquals("02:05", CreationVideoPreviewActivity.formatTime(125_000));
        assertEquals("62:05", CreationVideoPreviewActivity.formatTime(3_725_000));
    }
}
