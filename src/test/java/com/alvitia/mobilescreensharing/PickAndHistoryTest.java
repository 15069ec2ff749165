/*
 * Drives the main, data-share and history screens under Robolectric, feeding them media through
 * the MediaStoreRows provider and through real files written to the received-files folder. Picks
 * made on any picker tab land in the one static MediaImagesFragment.selectedPaths list, so the
 * tests read that list after each tap. History order is tested by giving each written file a
 * last-modified time some minutes in the past. Static fields such as clickCount and
 * AdConfig.bannerPhotos1 are set by the tests themselves before the screens are built.
 */
package com.alvitia.mobilescreensharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.adapter.ImageListAdapter;
import com.alvitia.mobilescreensharing.adapter.MediaAdapter;
import com.alvitia.mobilescreensharing.adapter.VideoListAdapter;
import com.alvitia.mobilescreensharing.browse.MediaImagesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** How to use, picking files and the history of received files. */
@RunWith(RobolectricTestRunner.class)
public class PickAndHistoryTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before each test so this static field holds the same value whichever test ran first;
        // the first test relies on it when its first data-share tap opens the how-to screen.
        COM_PIXAPOP_MainActivity.clickCount = 1;
    }

    static int drawableOf(View view) {
        // Returns the drawable resource id Robolectric recorded when the image's drawable was
        // loaded, so a test can tell a pressed icon from an unpressed one; the view must be an
        // ImageView with a drawable set.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A file in the received-files folder, modified the given number of minutes ago. */
    static File received(String name, int minutesAgo) throws IOException {
        File folder = new File(ReceiveFileActivity.getStoragePath("/OopoClonePhone/"));
        // mkdirs returns false when the folder already exists, which is fine here: only the
        // folder's presence matters.
        folder.mkdirs();
        File file = new File(folder, name);
        // The file holds its own name as text, so it has content but is no real image, video or
        // audio.
        Files.write(file.toPath(), name.getBytes());
        // minutesAgo is widened to long through 60_000L, so 9 minutes sets the time 540,000 ms
        // back; the history tabs order rows by this time.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
        return file;
    }

    @Test
    public void firstDataShareTapShowsHowToUseAndLaterTapsOpenDataShare() {
        ActivityController<COM_PIXAPOP_MainActivity> main =
                Robolectric.buildActivity(COM_PIXAPOP_MainActivity.class).setup();
        Host.idleFor(2000);
        main.get().findViewById(R.id.btn_savelist2).performClick();
        HowTouseActivity howTo = Host.openNext(HowTouseActivity.class);

        howTo.findViewById(R.id.next).performClick();
        // Tapping next on the how-to screen records under key howuse in the Morgan preferences
        // that it was seen, which is why the second tap below goes straight to data share.
        assertTrue(app.getSharedPreferences("Morgan", 0).getBoolean("howuse", false));
        assertEquals(DatashareActivity.class.getName(), Host.nextScreen());
        assertTrue(howTo.isFinishing());

        // Pausing and resuming runs the main screen's resume path again before the second tap.
        main.pause().resume();
        Host.idleFor(2000);
        main.get().findViewById(R.id.btn_savelist2).performClick();
        assertEquals(DatashareActivity.class.getName(), Host.nextScreen());
    }

    @Test
    public void pickTabsSelectAndDeselectIntoTheOneSharedSelection() {
        MediaStoreRows.images.addAll(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/empty.jpg"));
        // Rows come as the media store answers the pickers' queries: newest first.
        MediaStoreRows.videos.addAll(Arrays.asList("/sdcard/Movies/new.mp4", "/sdcard/Movies/old.mp4"));
        MediaStoreRows.audio.add("/sdcard/Music/song.mp3");
        MediaStoreRows.files.add("/sdcard/Documents/notes.pdf");
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        // A path left in the static selection beforehand shows that opening the data-share screen
        // empties it.
        MediaImagesFragment.selectedPaths.add("/left/from/an/earlier/visit");
        DatashareActivity share = Robolectric.buildActivity(DatashareActivity.class).setup().get();
        Host.idleFor(100);
        assertTrue(MediaImagesFragment.selectedPaths.isEmpty());

        RecyclerView photos = share.findViewById(R.id.recycle);
        // The first child is a.jpg, id 1 in MediaStoreRows; the same mark is tapped again below to
        // take it back out.
        View mark = photos.getChildAt(0).findViewById(R.id.imgcheck);
        mark.performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), MediaImagesFragment.selectedPaths);
        Host.idleFor(100);
        // The media store reports the second image empty: it has no path to pick.
        photos.getChildAt(1).findViewById(R.id.imgcheck).performClick();
        Host.idleFor(100);
        mark.performClick();
        // The empty image added nothing and the second tap on a.jpg removed it, so the list is
        // back to empty.
        assertTrue(MediaImagesFragment.selectedPaths.isEmpty());

        // The video tab turns its rows around: the oldest video comes first.
        RecyclerView videos = share.findViewById(R.id.videorecycele);
        videos.getChildAt(0).findViewById(R.id.imgcheck).performClick();
        assertEquals(Arrays.asList("/sdcard/Movies/old.mp4"), MediaImagesFragment.selectedPaths);

        share.findViewById(R.id.audio).performClick();
        Host.idleFor(100);
        assertEquals(R.drawable.audio_press, drawableOf(share.findViewById(R.id.audio)));
        assertEquals(R.drawable.photo_unpress, drawableOf(share.findViewById(R.id.photo)));
        RecyclerView audio = share.findViewById(R.id.recycleaudio);
        audio.getChildAt(0).findViewById(R.id.imagecheck).performClick();
        // The later audio pick sits ahead of the earlier video pick, so new picks go to the front
        // of the shared list.
        assertEquals(Arrays.asList("/sdcard/Music/song.mp3", "/sdcard/Movies/old.mp4"), MediaImagesFragment.selectedPaths);

        // Tabs whose views are made anew, as the pager does with tabs left behind, still show and
        // toggle their picks, and list their rows once.
        share.findViewById(R.id.document).performClick();
        FragmentManager tabs = share.getSupportFragmentManager();
        for (Fragment tab : tabs.getFragments()) {
            // Detach and attach in separate commitNow calls make each tab's view anew at once,
            // before the checks below.
            tabs.beginTransaction().detach(tab).commitNow();
            tabs.beginTransaction().attach(tab).commitNow();
        }
        Host.idleFor(100);
        // The files table holds only notes.pdf, a non-.apk row, so the document list has exactly
        // one row even after being rebuilt.
        assertEquals(1, ((RecyclerView) share.findViewById(R.id.contactrecycle)).getAdapter().getItemCount());
        ((RecyclerView) share.findViewById(R.id.videorecycele)).getChildAt(0).findViewById(R.id.imgcheck).performClick();
        ((RecyclerView) share.findViewById(R.id.recycleaudio)).getChildAt(0).findViewById(R.id.imagecheck).performClick();
        // Tapping the same video and audio rows again removes both picks, showing the rebuilt rows
        // still know they were picked.
        assertTrue(MediaImagesFragment.selectedPaths.isEmpty());
    }

    @Test
    public void historyTabsListTheReceivedFilesOfTheirKindNewestFirst() throws IOException {
        for (int i = 1; i <= 5; i++) {
            // photo1 is 1 minute old and photo5 5 minutes old, so newest first puts photo1 at
            // index 0 and photo5 at index 4.
            received("photo" + i + ".jpg", i);
        }
        received("old.mp4", 9);
        received("new.mp4", 1);
        received("song.mp3", 3);
        received("app.apk", 3);
        File document = received("notes.pdf", 2);
        received("older.txt", 8);
        // A non-empty banner id for the photo tab lets it add one ad view to its container; the
        // field is static, so the test sets it again at the end.
        AdConfig.bannerPhotos1 = "ca-app-pub-photos";
        Listofdata history = Robolectric.buildActivity(Listofdata.class).setup().get();
        Host.idleFor(100);

        assertEquals("photo1.jpg", new File(ImageListAdapter.items.get(0).getPath()).getName());
        assertEquals("photo5.jpg", new File(ImageListAdapter.items.get(4).getPath()).getName());
        View photoTab = (View) history.findViewById(R.id.recycle).getParent();
        assertEquals(1, ((FrameLayout) photoTab.findViewById(R.id.ad_container)).getChildCount());
        // new.mp4, 1 minute old, comes before old.mp4, 9 minutes old.
        assertEquals(Arrays.asList("new.mp4", "old.mp4"), Arrays.asList(
                new File(VideoListAdapter.items.get(0).getPath()).getName(),
                new File(VideoListAdapter.items.get(1).getPath()).getName()));

        history.findViewById(R.id.audio).performClick();
        Host.idleFor(100);
        // Only song.mp3 is audio among the received files, so the shared audio list has one item;
        // app.apk goes to its own apk list.
        assertEquals(1, MediaAdapter.sharedItems.size());
        assertEquals("song.mp3", new File(MediaAdapter.sharedItems.get(0).getPath()).getName());
        assertEquals("app.apk", firstRowName(history.findViewById(R.id.apkrecycle)));

        history.findViewById(R.id.document).performClick();
        Host.idleFor(100);
        RecyclerView documents = history.findViewById(R.id.contactrecycle);
        // notes.pdf (2 minutes) and older.txt (8 minutes) are the only documents: images, videos,
        // audio and the apk stay out of this tab.
        assertEquals(2, documents.getAdapter().getItemCount());
        assertEquals("notes.pdf", firstRowName(documents));

        // A document opens in a viewer through the app's FileProvider.
        documents.getChildAt(0).findViewById(R.id.aadreletive).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer intent carries a content uri from the provider authority rather than a file
        // path, with a wildcard type.
        assertEquals("*/*", view.getType());
        assertEquals("com.alvitia.mobilescreensharing.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith(document.getName()));
        AdConfig.bannerPhotos1 = "11";
    }

    private static String firstRowName(RecyclerView list) {
        // Makes and binds a holder for position 0 with view type 0 directly, so the text is read
        // as the adapter binds it whether or not the list has laid out any children.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.audiopath)).getText().toString();
    }
}
