/*
 * Decides, on each tap of the start button, whether the app can go straight to its main screen or
 * must first send the user to the permission screen. onStartClicked picks the check by API level.
 * Up to 29 it needs every entry in allPermissions. From 30 it first needs all-files storage
 * access, then sdk30Permissions, or sdk33Permissions from 33, and any missing grant routes to
 * PermissionActivity. onCreate sizes the logo and button, shows a native ad area while an ad loads
 * and wires the start button; back closes the whole task.
 */
package com.alvitia.mobilescreensharing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.AdLoader;
import com.alvitia.mobilescreensharing.binding.FirstActivityBinding;

public class COM_PIXAPOP_FirstActivity extends Activity {
    ImageView startButton,logo;
    private long lastClickTime = 0;

    /**
     * Runtime permissions checked on API 29 and below, including both storage permissions.
     */
    String[] allPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO};

    /**
     * Checked on API 30 to 32, where storage is covered by the all-files access check instead.
     */
    String[] sdk30Permissions = {Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO};

    /**
     * Checked on API 33 and above, where Wi-Fi Direct also needs the nearby Wi-Fi devices
     * permission. Every entry must be granted.
     */
    String[] sdk33Permissions = {Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.NEARBY_WIFI_DEVICES};

    /**
     * Returns false at the first permission not granted; a null context, a null array or an empty
     * array all give true.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            // Only request code 100 is handled, and other codes are ignored. Each result is
            // logged, and the first denied permission closes this activity and ends the loop; an
            // empty result array closes nothing.
            case 100: {

                for (int k = 0; k < grantResults.length; k++) {
                    Log.e("Pr", permissions[k] + "  " + grantResults[k]);
                    if (grantResults[k] != PackageManager.PERMISSION_GRANTED ) {

                        finish();
                        return;

                    }
                }

            }

        }

    }



    private void onStartClicked(View v) {

        // ignore repeated taps within 1.5 seconds
        if(SystemClock.elapsedRealtime() - lastClickTime < 1500){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Exactly one branch below assigns intent, so it is always set before startActivity.
        Intent intent;
        // API 29 and below: for example, a device on API 28 with the camera permission denied is
        // sent to PermissionActivity.
        if (Build.VERSION.SDK_INT <= 29) {
            if (hasPermissions(this, allPermissions)) {
                 intent = new Intent(COM_PIXAPOP_FirstActivity.this, COM_PIXAPOP_MainActivity.class);
            } else {
                 intent = new Intent(COM_PIXAPOP_FirstActivity.this, PermissionActivity.class);
            }
        } else {
            // isExternalStorageManager exists only from API 30, which this branch guarantees;
            // without all-files access the other permissions are not checked at all.
            if (Environment.isExternalStorageManager()) {
                // For example, on API 33 a missing NEARBY_WIFI_DEVICES grant sends the user to
                // PermissionActivity, while on API 31 that permission is not checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (hasPermissions(this, sdk33Permissions)) {
                         intent = new Intent(COM_PIXAPOP_FirstActivity.this, COM_PIXAPOP_MainActivity.class);
                    } else {
                        intent = new Intent(COM_PIXAPOP_FirstActivity.this, PermissionActivity.class);
                    }
                } else {
                    if (hasPermissions(this, sdk30Permissions)) {
                         intent = new Intent(COM_PIXAPOP_FirstActivity.this, COM_PIXAPOP_MainActivity.class);
                    } else {
                        intent = new Intent(COM_PIXAPOP_FirstActivity.this, PermissionActivity.class);
                    }
                }
            } else {
                intent = new Intent(COM_PIXAPOP_FirstActivity.this, PermissionActivity.class);
            }
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity and any below it in the task instead of returning to an
        // earlier screen.
        finishAffinity();
    }

    FirstActivityBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FirstActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        startButton = findViewById(R.id.start);
        logo = findViewById(R.id.logo1);
        // The screen size is initialised before the setViewSize calls; these pass 989 by 1063 for
        // the logo and 482 by 246 for the button.
        ScreenScaler.initScreenSize(this);
        ScreenScaler.setViewSize(logo, 989, 1063, true);
        ScreenScaler.setViewSize(startButton, 482, 246, true);
        AdLoader adLoader = new AdLoader(this);
        binding.nativeAd.adBackground.setBackground(adLoader.loadBackground());
        // The ad area is shown with its loading view running before any ad arrives; onAdLoaded
        // swaps the loading view for the ad frame, and onAdFailed hides the whole ad area.
        binding.nativeAd.loadingView.startLoading();
        binding.nativeAd.adLayout().setVisibility(View.VISIBLE);
        adLoader.loadAd(AdConfig.fullscreenAd, binding.nativeAd.adHolder.adFrame, AdConfig.firstNative, this, new AdLoader.AdListener() {
            @Override
            public void onAdLoaded() {
                binding.nativeAd.adHolder.adFrame.setVisibility(View.VISIBLE);
                binding.nativeAd.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed() {
                binding.nativeAd.adLayout().setVisibility(View.GONE);

            }
        });

        // Taps go through onStartClicked, so its 1.5 second guard applies to every tap.
        startButton.setOnClickListener(v -> {
            onStartClicked(v);
        });
    }



}
