/*
 * Shows one on/off toggle per runtime permission: storage, camera, location, audio and, from API
 * 33, nearby Wi-Fi devices. It moves on to the main screen once the set required for the device's
 * API level is held. A click on a toggle switches its image on at once. It then asks the system
 * for the permission or, for storage on API 30 and up, opens the all-files-access settings screen.
 * Answers come back through onRequestPermissionsResult and onActivityResult, which re-query the
 * system rather than reading the results they receive. Either handler can start the main screen
 * and finish this activity. onResume re-syncs the toggles when the user comes back.
 */
package com.alvitia.mobilescreensharing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvitia.mobilescreensharing.binding.PermissionBinding;

public class PermissionActivity extends AppCompatActivity {
    PermissionBinding binding;
    /**
     * Set to this activity when the object is constructed. It is the Context used for every
     * permission check below.
     */
    Context context = this;
    /**
     * The full list required below API 30. It includes the two legacy storage permissions.
     */
    String[] allPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
    };
    /**
     * The set required on API 30 to 32. It holds no storage permission, because storage is gated
     * separately through isExternalStorageManager.
     */
    String[] sdk30Permissions={Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
    };
    /**
     * The set required on API 33 and up: the API 30 set plus NEARBY_WIFI_DEVICES.
     */
    String[] sdk33Permissions={Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,Manifest.permission.NEARBY_WIFI_DEVICES
    };
    /**
     * The arrays from here down are what each toggle passes to requestPermissions. All of them use
     * request code 101.
     */
    String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    String[] cameraPermission = {Manifest.permission.CAMERA,};
    String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    String[] audioPermission = {Manifest.permission.RECORD_AUDIO};
    String[] wifiPermissions = {Manifest.permission.NEARBY_WIFI_DEVICES,};


    /**
     * Returns false at the first permission not granted, and true when all are granted. A null
     * context, a null array or an empty array also yields true, because the loop never runs.
     */
    private boolean hasPermissions(Context context, String[] permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The toggle is shown on before anything is checked. If access is not granted,
     * onRequestPermissionsResult or onResume switches it back off.
     */
    private void onStorageClick(View view) {
        binding.imgStoragePermission.setImageResource(R.drawable.on);
        // On API 30 and up storage means all-files access, which has no runtime dialog and is
        // granted on a settings screen. If access is already granted, the code falls through to
        // the toggle update.
        if (Build.VERSION.SDK_INT > 29) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                    // The outcome arrives in onActivityResult, which ignores both codes and
                    // re-queries isExternalStorageManager.
                    startActivityForResult(intent, 2296);
                } catch (Exception e) {
                    // If the package-specific settings screen throws when started, the general
                    // all-files-access screen is opened instead.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, 2296);
                }
                // Returns early, and the toggle stays as set above until onResume checks real
                // access.
                return;
            }

        } else {

            // Below API 30 only WRITE_EXTERNAL_STORAGE decides the grant state, although both
            // storage permissions are requested.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, storagePermissions, 101);
                return;
            }
        }

        binding.imgStoragePermission.setImageResource(R.drawable.on);

    }

    /**
     * Follows the same pattern as storage: switch on first, request if missing, and rely on
     * onRequestPermissionsResult to switch it off on denial.
     */
    private void onCameraClick(View view) {
        binding.imgCameraPermission.setImageResource(R.drawable.on);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, cameraPermission, 101);
        } else {
            binding.imgCameraPermission.setImageResource(R.drawable.on);
        }

    }
    /**
     * Requests NEARBY_WIFI_DEVICES with the shared code 101. The row holding this toggle is made
     * visible only from API 33.
     */
    private void onWifiClick(View view) {
        binding.imgWIFIPermission.setImageResource(R.drawable.on);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, wifiPermissions, 101);
        } else {
            binding.imgWIFIPermission.setImageResource(R.drawable.on);
        }

    }

    /**
     * Grant state is judged by ACCESS_COARSE_LOCATION alone, here and in the result and resume
     * handlers. Both location permissions are still requested, and both appear in every list that
     * gates the main screen.
     */
    private void onLocationClick(View view) {
        binding.imgLocationPermission.setImageResource(R.drawable.on);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, locationPermissions, 101);
        } else {
            binding.imgLocationPermission.setImageResource(R.drawable.on);
        }
    }

    private void onAudioClick(View view) {
        binding.imgRecordPermission.setImageResource(R.drawable.on);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, audioPermission, 101);
        } else {
            binding.imgRecordPermission.setImageResource(R.drawable.on);
        }
    }

    /**
     * Scales the action bar, the back button, four permission rows (984 by 168 each) and their
     * toggles (126 by 72 each). The screen size is initialised before the first setViewSize call.
     */
    private void scaleViews() {
        ScreenScaler.initScreenSize(this);
        ScreenScaler.setViewSize(binding.actionBar, 1080, 150, true);
        ScreenScaler.setViewSize(binding.back, 67, 47, true);
        ScreenScaler.setViewSize(binding.relStoragePermission, 984, 168, true);
        ScreenScaler.setViewSize(binding.relCamera, 984, 168, true);
        ScreenScaler.setViewSize(binding.relRecord, 984, 168, true);
        ScreenScaler.setViewSize(binding.relLocation, 984, 168, true);
        ScreenScaler.setViewSize(binding.imgStoragePermission, 126, 72, true);
        ScreenScaler.setViewSize(binding.imgCameraPermission, 126, 72, true);
        ScreenScaler.setViewSize(binding.imgLocationPermission, 126, 72, true);
        ScreenScaler.setViewSize(binding.imgRecordPermission, 126, 72, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity returning here triggers this check, because requestCode is not read. Every
        // level from API 30 up is checked against sdk30Permissions here. The Wi-Fi entry is
        // required only in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 29) {
            if (hasPermissions(context, sdk30Permissions) && Environment.isExternalStorageManager()) {

                // Starts the main screen and finishes this activity, so pressing Back does not
                // return here.
                Intent intent= new Intent(context, COM_PIXAPOP_MainActivity.class);
                startActivity(intent);
                finish();
            }
        }else if (hasPermissions(context,allPermissions)){
            Intent intent = new Intent(context,COM_PIXAPOP_MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before scaleViews and the click listeners below touch its views.
        binding = PermissionBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();
        setContentView(view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding.back.setOnClickListener(v -> onBackClick(v));
        this.scaleViews();
        // The Wi-Fi row becomes visible only from API 33, the level where NEARBY_WIFI_DEVICES
        // joins the required set. Below that it keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= 33) {
            binding.relWifi.setVisibility(View.VISIBLE);
        }

        //-------------------------------------------  Click Listener of All Buttons  ----------------------
        binding.imgStoragePermission.setOnClickListener(v -> onStorageClick(v));
        binding.imgCameraPermission.setOnClickListener(v -> onCameraClick(v));
        binding.imgWIFIPermission.setOnClickListener(v -> onWifiClick(v));
        binding.imgLocationPermission.setOnClickListener(v -> onLocationClick(v));
        binding.imgRecordPermission.setOnClickListener(v -> onAudioClick(v));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Neither requestCode nor grantResults is read. Every toggle and the gate are re-evaluated
        // from the current grant state, so this one handler serves every request made with code
        // 101.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each toggle whose permission is still not granted is reset to off.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            binding.imgCameraPermission.setImageResource(R.drawable.off);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            binding.imgRecordPermission.setImageResource(R.drawable.off);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            binding.imgLocationPermission.setImageResource(R.drawable.off);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED) {
            binding.imgWIFIPermission.setImageResource(R.drawable.off);
        }

        // Here storage is judged by WRITE_EXTERNAL_STORAGE on every API level. On API 30 and up,
        // onResume instead sets this toggle from isExternalStorageManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            binding.imgStoragePermission.setImageResource(R.drawable.off);
        }


        // Example: on API 31 with camera, both location permissions and audio granted, but
        // all-files access not yet given, the API 30 check fails and this screen stays. Granting
        // all-files access later is caught when onActivityResult runs.
        if (Build.VERSION.SDK_INT > 29) {
            // SDK_INT > 32 means API 33 and above, which is where the Wi-Fi entry is also
            // required.
            if (Build.VERSION.SDK_INT>32){
                if (hasPermissions(context, sdk33Permissions) && Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(context, COM_PIXAPOP_MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            else if (hasPermissions(context, sdk30Permissions) && Environment.isExternalStorageManager()) {
                Intent intent = new Intent(context, COM_PIXAPOP_MainActivity.class);
                startActivity(intent);
                finish();
            }

        } else if (hasPermissions(context, allPermissions)) {
            Intent intent = new Intent(context, COM_PIXAPOP_MainActivity.class);
            startActivity(intent);
            finish();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // For camera, audio, location and the Wi-Fi entry this only switches toggles on. Unlike
        // storage, none of them is set back to off here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            binding.imgCameraPermission.setImageResource(R.drawable.on);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            binding.imgRecordPermission.setImageResource(R.drawable.on);
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            binding.imgLocationPermission.setImageResource(R.drawable.on);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED) {
            binding.imgWIFIPermission.setImageResource(R.drawable.on);
        }


        // Storage follows the same API split as the gate. From R (API 30) it uses all-files
        // access, and below that the legacy write permission. Returning from settings after
        // revoking access therefore shows the toggle off.
        boolean storageGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                : ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (storageGranted) {
            binding.imgStoragePermission.setImageResource(R.drawable.on);
        } else {
            binding.imgStoragePermission.setImageResource(R.drawable.off);
        }
    }


}
