/*
 * Shows a ViewPager with a row of five category buttons: photo, video, audio, apk and document. It
 * keeps exactly one button showing its pressed icon, matching the current page. A click on a
 * button moves the pager to that button's index (0 to 4) and sets all five icons directly.
 * Dragging the pager updates the same icons from onPageScrolled. The selection state lives only in
 * the drawables currently set on the ImageViews. No separate field tracks which page is active.
 */
package com.alvitia.mobilescreensharing;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alvitia.mobilescreensharing.adapter.HistoryPagerAdapter;

import java.util.ArrayList;

public class Listofdata extends AppCompatActivity {
    ViewPager viewPager;
    HistoryPagerAdapter pagerAdapter;
    RelativeLayout toolbar;
    ImageView backButton;
    ArrayList<String> list=new ArrayList<>();
    ArrayList<Stack_> stackList=new ArrayList<>();
    /**
     * These category buttons also act as the selection indicator. Their click handlers below map
     * photo, video, audio, apk and document to pager pages 0, 1, 2, 3 and 4.
     */
    ImageView videoButton,audioButton,apkButton,documentButton,photoButton;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Keeps the display awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        viewPager = findViewById(R.id.viewpager);
        photoButton = findViewById(R.id.photo);
        backButton = findViewById(R.id.back);
        toolbar = findViewById(R.id.toopbar);
        videoButton = findViewById(R.id.video);
        audioButton = findViewById(R.id.audio);
        apkButton = findViewById(R.id.apk);
        documentButton = findViewById(R.id.document);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });


        // The screen size is initialised once, before any of the sizing calls below. The five
        // category buttons share one 180 by 160 size. The toolbar and the second bar both take the
        // 1080 width figure. setFullscreen is applied only after all the sizes are set.
        ScreenScaler.initScreenSize(this);
        ScreenScaler.setSizeScaled(photoButton,180,160);
        ScreenScaler.setSizeScaled(videoButton,180,160);
        ScreenScaler.setSizeScaled(audioButton,180,160);
        ScreenScaler.setSizeScaled(documentButton,180,160);
        ScreenScaler.setSizeScaled(apkButton,180,160);
        ScreenScaler.setSizeScaled(toolbar,1080,150);
        ScreenScaler.setSizeScaled(backButton,59,48);
        ScreenScaler.setSizeScaled(findViewById(R.id.second),1080,200);
        ScreenScaler.setFullscreen(this);


        // The adapter is built on the activity's support FragmentManager. It supplies the pages
        // that the buttons select by index 0 to 4.
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Left empty, because icon syncing is done in onPageScrolled instead.
            @Override
            public void onPageSelected(int position) {


            }

            // This is called repeatedly while the pager moves. position is the index of the
            // leftmost visible page, so the highlight changes during a drag, not only once the
            // page settles. Example: dragging from page 1 toward page 2 keeps position 1 (video
            // pressed) until page 2 fully reaches the left edge, and then position 2 presses
            // audio.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         // Each branch presses one of the first four icons and unpresses the other three. The apk
         // icon is handled after the chain.
         if (position==0){
             photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_press));
             videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
             audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
             documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));

         }else if(position==1){
             photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
             videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_press));
             audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
             documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));

         }else if(position==2){
             photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
             videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
             audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_press));
             documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));

         }else if(position==3){
             photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
             videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
             audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
             documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
             // Position 3 is the only branch that presses apk. It returns early so that the shared
             // apk unpress below does not undo it.
             apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_press));
             return;
         }else {
             // Any other position lands here. With the indices the buttons use, that is position
             // 4, which presses document.
             photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
             videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
             audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
             documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_press));
         }
                // Reached from positions 0, 1 and 2 and from the else branch, so apk is shown
                // unpressed in all of them.
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));



            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each click handler moves the pager and also writes all five icons itself. The highlight
        // is therefore correct at once, and the scroll listener above rewrites the icons as the
        // pager moves.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_press));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_press));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
        });
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_press));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
        });

        // apk selects page 3 and document selects page 4. This matches the scroll handler, which
        // treats 3 as apk and every other position as document.
        apkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_unpress));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_press));
            }
        });
        documentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(4);
                photoButton.setImageDrawable(getResources().getDrawable(R.drawable.photo_unpress));
                videoButton.setImageDrawable(getResources().getDrawable(R.drawable.video_unpress));
                audioButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_unpress));
                documentButton.setImageDrawable(getResources().getDrawable(R.drawable.doc_press));
                apkButton.setImageDrawable(getResources().getDrawable(R.drawable.apk_unpress));
            }
        });



    }
}
