/*
 * Shows a swipeable set of media-category pages (photos, videos, audio, apps, documents) supplied
 * by DataPagerAdapter, with one icon button per category above them. Tapping an icon moves the
 * pager to that page, and scrolling the pager repaints the icons so the current page's icon shows
 * its pressed drawable. Creating the activity first clears MediaImagesFragment's static selection.
 * Further buttons open the history, send and receive screens, and the send and receive paths first
 * reset static clickCount fields held by other classes. After the listeners are attached,
 * ScreenScaler sets each view's size.
 */
package com.alvitia.mobilescreensharing;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alvitia.mobilescreensharing.adapter.DataPagerAdapter;
import com.alvitia.mobilescreensharing.adapter.ImageListAdapter;
import com.alvitia.mobilescreensharing.adapter.MediaAdapter;
import com.alvitia.mobilescreensharing.adapter.VideoListAdapter;
import com.alvitia.mobilescreensharing.browse.MediaImagesFragment;

public class DatashareActivity extends AppCompatActivity {
    ImageView audioButton,apkButton;
    ImageView documentButton,photoButton;
    ImageView videoButton,senderButton,receiverButton,historyButton,backButton;
    RelativeLayout toolbar;
    HorizontalScrollView scrollView;
    ViewPager viewPager;
    /**
     * Built in onCreate from the support fragment manager; it supplies the pager's pages, and
     * their order fixes the index each category icon uses.
     */
    DataPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datashare);
        this.viewPager = findViewById(R.id.viewpager);
        this.photoButton = findViewById(R.id.photo);
        this.scrollView = findViewById(R.id.second);
        this.backButton = findViewById(R.id.back);
        this.toolbar = findViewById(R.id.toopbar);
        this.senderButton = findViewById(R.id.btnSender);
        this.receiverButton = findViewById(R.id.btnReceiver);
        this.historyButton = findViewById(R.id.history);
        this.videoButton = findViewById(R.id.video);
        this.audioButton = findViewById(R.id.audio);
        this.apkButton = findViewById(R.id.apk);
        this.documentButton = findViewById(R.id.document);
        // selectedPaths is static and lives longer than this activity, so it is emptied here and
        // each visit starts with no carried-over selection.
        MediaImagesFragment.selectedPaths.clear();
        this.adapter = new DataPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.adapter);
        // Only onPageScrolled does any work. onPageSelected and onPageScrollStateChanged are left
        // empty, so all icon repainting during swipes happens per scroll frame.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_press));
                    videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                    audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                    documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                } else {
                    // Positions 2, 3 and anything above set all five icons themselves and return
                    // early. Position 1 falls through to the shared apk reset at the end, just
                    // like position 0.
                    if (position != 1) {
                        if (position == 2) {
                            photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                            videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                            audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_press));
                            documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                            apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
                            return;
                        } else if (position == 3) {
                            photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                            videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                            audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                            documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                            apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_press));
                            return;
                        } else {
                            photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                            videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                            audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                            documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_press));
                            apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
                            return;
                        }
                    } else {
                        photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                        videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_press));
                        audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                        documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                    }
                }
                // Reached only for positions 0 and 1, whose branches above leave the apk icon
                // untouched.
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
            @Override
            public void onPageSelected(int position) {
            }
        });
        // The back image goes through onBackPressed, so it closes the screen exactly like the
        // system back key.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each category click sets the page index and repaints the icons at once. The scroll
        // listener repaints again while the pager moves, so this index-to-icon pairing must stay
        // the same as in onPageScrolled, or the icons will switch between states mid-scroll.
        this.photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_press));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
        });
        this.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_press));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
        });
        this.audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_press));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
        });
        this.apkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_press));
            }
        });
        this.documentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 4 reaches the documents icon in onPageScrolled only through its final
                // else, so any page beyond 3 also highlights documents.
                viewPager.setCurrentItem(4);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_press));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
        });
        // Unlike the send and receive paths, this handler resets only the main activity's
        // clickCount before opening Listofdata. The three adapter counters keep their values.
        this.historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                COM_PIXAPOP_MainActivity.clickCount = 0;
                Intent intent = new Intent(DatashareActivity.this, Listofdata.class);
                startActivity(intent);
            }
        });
        // Both lambdas pass the clicked view through, but the target methods only reset counters
        // and start an activity.
        this.senderButton.setOnClickListener(view -> openSendFile(view));
        this.receiverButton.setOnClickListener(view -> openReceiveFile(view));
        // initScreenSize is called once, ahead of every setSizeScaled call below. The five
        // category icons share one size pair, and the other buttons, the toolbar and the scroll
        // view each get their own.
        ScreenScaler.initScreenSize(this);
        ScreenScaler.setSizeScaled(this.photoButton, 180, 160);
        ScreenScaler.setSizeScaled(this.videoButton, 180, 160);
        ScreenScaler.setSizeScaled(this.audioButton, 180, 160);
        ScreenScaler.setSizeScaled(this.documentButton, 180, 160);
        ScreenScaler.setSizeScaled(this.apkButton, 180, 160);
        ScreenScaler.setSizeScaled(this.historyButton, 310, 120);
        ScreenScaler.setSizeScaled(this.senderButton, 270, 120);
        ScreenScaler.setSizeScaled(this.receiverButton, 310, 120);
        ScreenScaler.setSizeScaled(this.toolbar, 1080, 150);
        ScreenScaler.setSizeScaled(this.backButton, 59, 48);
        ScreenScaler.setSizeScaled(this.scrollView, 1080, 200);
        // Called last, after all views have been sized.
        ScreenScaler.setFullscreen(this);
    }

    /**
     * Resets four static click counters, in the main activity and the image, media and video
     * adapters, before starting ReceiveFileActivity. Any new counter that must start from zero on
     * entry needs resetting here and in openSendFile.
     */
    private void openReceiveFile(View view) {
        COM_PIXAPOP_MainActivity.clickCount = 0;
        ImageListAdapter.clickCount = 0;
        MediaAdapter.clickCount = 0;
        VideoListAdapter.clickCount = 0;
        startActivity(new Intent(this, ReceiveFileActivity.class));
    }

    /**
     * Same resets as openReceiveFile but launches SendFileActivity. Nothing is finished here, so
     * back from the new screen returns to this one.
     */
    private void openSendFile(View view) {
        COM_PIXAPOP_MainActivity.clickCount = 0;
        ImageListAdapter.clickCount = 0;
        MediaAdapter.clickCount = 0;
        VideoListAdapter.clickCount = 0;
        startActivity(new Intent(this, SendFileActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 665 must match the request code used where these permissions are requested.
        if (requestCode == 665) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Please Grant Permission First", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls finish() directly instead of the superclass handler, so both the back key and the back
     * image close only this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
