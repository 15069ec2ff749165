/*
 * Shows a splash screen that cycles four logo images once a second and, after a four-second delay,
 * requests ad configuration through AdConfigManager, opening COM_PIXAPOP_FirstActivity when that
 * manager reports it has finished. Both delays run on handlers created in onCreate and cleared in
 * onDestroy, so leaving the splash early stops the slideshow and the pending config request. A
 * static helper checks whether the installing package is one of a fixed list of names. A
 * permission-result handler closes the screen when a permission under request code 100 is refused.
 */
package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class COM_PIXAPOP_SplashActivity extends Activity {

    /**
     * Slideshow frames in display order; the runnable in onCreate wraps back to the first frame
     * after the last.
     */
    int[] slideshowImages = {
            R.drawable.p1,
            R.drawable.p2,
            R.drawable.p3,
            R.drawable.p4
    };
    ImageView logoImage;
    /** The slideshow's and the delayed config request's handlers, cleared in onDestroy. */
    Handler handler, configHandler;

    /**
     * Returns true only when the installer name is non-empty and matches one of the listed package
     * names; a null or empty installer, an unlisted one, or any exception from the package manager
     * gives false.
     */
    public static boolean isInstalledFromStore(Context context) {
        List<String> trustedStores = new ArrayList<String>(Arrays.asList(
                "com.android.vending",       // Google Play
                "com.google.android.feedback"
        ));

        try {
            PackageManager pm = context.getPackageManager();
            String installer = pm.getInstallerPackageName(context.getPackageName());
            if (!TextUtils.isEmpty(installer)) {
                return trustedStores.contains(installer);
            }
        } catch (Exception e) {
        }

        return false;
    }

    public void checkInstaller() {
        isInstalledFromStore(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so back leaves the app rather than returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pixapop_activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        logoImage = findViewById(R.id.txtlogo);
        LayoutScaler.setRelativeSizeByHeight(this, logoImage, 263, 52);

        LayoutScaler.setRelativeSizeByWidth(this, findViewById(R.id.logo1), 300, 300);
        LayoutScaler.setRelativeSizeByHeight(this, findViewById(R.id.logo2), 778, 117);


        handler = new Handler();
        // Cycles the logo image once per second
        Runnable runnable = new Runnable() {
            // Kept in the runnable, so it persists between runs: the first run, one second after
            // onCreate, shows p1, and the fifth shows p1 again after index 3 wraps to 0.
            int slideIndex = 0;

            @Override
            public void run() {
                logoImage.setImageResource(slideshowImages[slideIndex]);
                slideIndex++;
                if (slideIndex > slideshowImages.length - 1) {
                    slideIndex = 0;
                }
                // Re-posting itself keeps the cycle going until onDestroy removes all callbacks
                // from handler.
                handler.postDelayed(this, 1000);
            }
        };

        handler.postDelayed(runnable, 1000);

        configHandler = new Handler();
        checkInstaller();
        Runnable r = () -> {
            // The request starts only after the 4000 ms delay below; onFinished opens the next
            // screen, while onProceed does nothing.
            new AdConfigManager(COM_PIXAPOP_SplashActivity.this, "https://ads-config.example/mobilescreensharingv16.txt", new AdConfigManager.ConfigListener() {
                @Override
                public void onFinished() {
                    Intent intent = new Intent(COM_PIXAPOP_SplashActivity.this, COM_PIXAPOP_FirstActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onProceed() {
                }
            });

        };
        configHandler.postDelayed(r, 4000);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its delays run neither cycles on nor opens the next screen.
        handler.removeCallbacksAndMessages(null);
        configHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 100) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            Log.e("Pr", permissions[i] + "  " + grantResults[i]);
            // A result other than 0 (PackageManager.PERMISSION_GRANTED) closes the screen at the
            // first refused permission, so later entries are logged only if every earlier one was
            // granted.
            if (grantResults[i] != 0) {
                finish();
                return;
            }
        }
    }
}
