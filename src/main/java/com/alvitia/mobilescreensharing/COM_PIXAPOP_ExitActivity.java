/*
 * Runs an exit screen that asks for a one-to-five star rating before the user leaves. Tapping star
 * n lights stars 1 through n and records in flag whether the rating is low (one or two stars) or
 * high (three to five). The yes button reads flag: a high rating opens this app's store page, a
 * low one opens a prefilled feedback email, and no rating only shows a toast. The exit and no
 * buttons close every activity in the task, and exit also ends the process.
 */
package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

public class COM_PIXAPOP_ExitActivity extends Activity {
    ImageView exit,yes,no,im1,im2,im3,im4,im5,iconbtn;

    /**
     * Holds -1 until a star is tapped, 0 for one or two stars and 1 for three to five; the yes
     * handler sets it back to -1 after acting.
     */
    int flag = -1;

    /**
     * Each star handler calls this first, so a lower rating after a higher one clears the stars
     * above it; for example, tapping star 4 and then star 2 leaves only stars 1 and 2 lit.
     */
    private void resetStarImages() {
        im1.setImageResource(R.drawable.r1_unpress);
        im2.setImageResource(R.drawable.r2_unpress);
        im3.setImageResource(R.drawable.r3_unpress);
        im4.setImageResource(R.drawable.r4_unpress);
        im5.setImageResource(R.drawable.r5_unpress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pixapop_activity_exit);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        iconbtn = findViewById(R.id.iconbtn);

        exit = findViewById(R.id.exit);

        yes = findViewById(R.id.yes);

        no = findViewById(R.id.no1);

        im1 = findViewById(R.id.im1);
        im2 = findViewById(R.id.im2);
        im3 = findViewById(R.id.im3);
        im4 = findViewById(R.id.im4);
        im5 = findViewById(R.id.im5);
        // The screen size is initialised before the setViewSize calls that follow; each call
        // passes a width and height pair, such as 138 by 168 for every star.
        DisplayScaler.initScreenSize(this);
        DisplayScaler.setViewSize(iconbtn, 1080, 560);
        DisplayScaler.setViewSize(im1, 138, 168);
        DisplayScaler.setViewSize(im2,  138, 168);
        DisplayScaler.setViewSize(im3,  138, 168);
        DisplayScaler.setViewSize(im4,  138, 168);
        DisplayScaler.setViewSize(im5,  138, 168);

        DisplayScaler.setViewSize(yes, 318, 123);
        DisplayScaler.setViewSize(no, 318, 123);
        DisplayScaler.setViewSize(exit, 563, 123);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it in the task;
                // System.exit(0) then stops the process, and any exception it throws is ignored.
                finishAffinity();
                try {
                    System.exit(0);
                }catch (Exception e){}
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No ends the task the same way as exit but leaves the process running.
                finishAffinity();
            }
        });

        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One star counts as a low rating, the same as two.
                flag = 0;
                resetStarImages();
                im1.setImageResource(R.drawable.r1_press);
            }
        });

        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 0;
                resetStarImages();
                im1.setImageResource(R.drawable.r1_press);
                im2.setImageResource(R.drawable.r2_press);
            }
        });

        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three stars is the lowest rating that leads to the store page instead of the
                // feedback email.
                flag = 1;
                resetStarImages();
                im1.setImageResource(R.drawable.r1_press);
                im2.setImageResource(R.drawable.r2_press);
                im3.setImageResource(R.drawable.r3_press);
            }
        });

        im4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                resetStarImages();
                im1.setImageResource(R.drawable.r1_press);
                im2.setImageResource(R.drawable.r2_press);
                im3.setImageResource(R.drawable.r3_press);
                im4.setImageResource(R.drawable.r4_press);
            }
        });

        im5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                resetStarImages();
                im1.setImageResource(R.drawable.r1_press);
                im2.setImageResource(R.drawable.r2_press);
                im3.setImageResource(R.drawable.r3_press);
                im4.setImageResource(R.drawable.r4_press);
                im5.setImageResource(R.drawable.r5_press);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, after tapping star 4 flag is 1 and the store page opens; after star
                // 1 flag is 0 and the email path runs.
                if (flag == 1) {
                    // The store address is built from this app's own package name, and unlike the
                    // email launch below, this start has no catch around it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } else if (flag == 0) {
                    resetStarImages();
                    Intent email1 = new Intent(Intent.ACTION_SENDTO);
                    email1.setType("text/plain");
                    email1.setData(Uri.parse("mailto:"));
                    email1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    email1.putExtra(Intent.EXTRA_SUBJECT, "Response For the Mobile Transfer - Screen Share Application");
                    email1.putExtra(Intent.EXTRA_TEXT, "I Have Used your App and it's really very useful for me" + "\n");
                    // Limits the send intent to the Gmail package. Started directly, so the catch
                    // below shows a toast if no activity can take it.
                    email1.setPackage("com.google.android.gm");
                    try {
                        startActivity(email1);
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(COM_PIXAPOP_ExitActivity.this,"There are no email clients installed.",Toast.LENGTH_SHORT).show();
                    }
                } else{
                    Toast.makeText(COM_PIXAPOP_ExitActivity.this, "Please Select at least one Star.", Toast.LENGTH_SHORT).show();
                    // Returning here keeps flag at -1 and skips the reset below, so the user can
                    // still choose a star.
                    return;
                }
                // Once the store page or email has been launched, the rating is cleared, so the
                // next yes tap needs a new star.
                flag = -1;
                resetStarImages();
            }
        });
    }
}
