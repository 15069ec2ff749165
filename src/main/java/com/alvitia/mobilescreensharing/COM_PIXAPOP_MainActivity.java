/*
 * Drives the main menu screen. Four buttons lead to broadcasting under a fresh random key, the
 * saved-key list, either a data-sharing or a how-to screen, and a dialog that joins an audience by
 * typed key. The first three routes pass through an interstitial gate: a static clickCount, shared
 * by their handlers and reset from the saved screen, decides whether an ad is tried first. The
 * high ad unit is tried, then the normal one, and the target screen opens whatever the ad outcome.
 * onCreate sizes views, wires listeners and loads the banner, while onResume refreshes the flag
 * that picks the third button's target.
 */
package com.alvitia.mobilescreensharing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.AdStrucher.InterstitialAdManager;
import com.alvitia.mobilescreensharing.binding.MainActivityBinding;

import java.security.SecureRandom;

public class COM_PIXAPOP_MainActivity extends Activity implements
        View.OnClickListener {
    private static final String TAG = COM_PIXAPOP_MainActivity.class
            .getSimpleName();

    /**
     * Returns a uniform value from min to max inclusive, because nextInt takes the count of values
     * as its exclusive bound. For example, 100000 and 999999 give nextInt(900000), which yields 0
     * to 899999, shifted up to 100000 to 999999. It requires max >= min, and a new SecureRandom is
     * created on each call.
     */
    public static int randomInRange(int min, int max) {
        SecureRandom random = new SecureRandom();
        return random.nextInt((max - min) + 1) + min;
    }
    /**
     * When set to "0", every gated click first resets clickCount to 0, so each one tries an
     * interstitial. Any other value, such as the default "1", lets the count alternate.
     */
    public static String clickCounterMode = "1";
    /**
     * Static, so the broadcaster, saved-list and second-list handlers share it, and it outlives
     * this activity being recreated. COM_PIXAPOP_SavedActivity resets it to 0 when one of its
     * items is clicked. It grows by one per accepted gated click, so 0 tries an ad, 1 does not,
     * and 2 does.
     */
    public static int clickCount = 0;
    ImageView broadcasterButton;
    ImageView savelistButton;
    ImageView savelist2Button;
    ImageView audienceButton;
    ImageView logoView;
    ImageView menuView;
    ImageView backView;

    /**
     * Copied from preferences in onResume. True makes the second list button open
     * DatashareActivity, and false makes it open HowTouseActivity.
     */
    boolean howToUseSeen;
    SharedPreferences prefs;
    MainActivityBinding binding;

    /**
     * Sends the broadcaster and audience buttons to onClick and gives the two list buttons their
     * own handlers. It runs from onCreate and again when permissions are granted, and each
     * setOnClickListener call replaces the listener set before it.
     */
    private void setupClickListeners() {
        findViewById(R.id.btn_broadcaster).setOnClickListener(this);
        findViewById(R.id.btn_savelist).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Written before the debounce test, so even a dropped click sets it. With 1, the
                // first item click on the saved screen skips its interstitial because 1 % 2 is
                // odd, unless that screen's mode is "0".
                COM_PIXAPOP_SavedActivity.clickCount = 1;
                // lastClickTime is shared with the other list handler and with onClick, so a tap
                // on any of these buttons within 1500 ms of the last accepted one is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_DELAY) return;
                lastClickTime = SystemClock.elapsedRealtime();
                if (clickCounterMode.equalsIgnoreCase("0")) {
                    clickCount = 0;
                }

                // An interstitial is shown on every second click, falling back to the normal ad unit
                if (clickCount % 2 == 0) {
                    InterstitialAdManager interstitialAdManager = new InterstitialAdManager(COM_PIXAPOP_MainActivity.this);
                    // Both callbacks end by opening the saved screen, so navigation never depends
                    // on an ad being shown.
                    interstitialAdManager.showInterstitialAd(AdConfig.fullscreenMainHigh, COM_PIXAPOP_MainActivity.this, new InterstitialAdManager.AdFlowCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, COM_PIXAPOP_SavedActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure() {
                            interstitialAdManager.showInterstitialAd(AdConfig.fullscreenMainNormal, COM_PIXAPOP_MainActivity.this, new InterstitialAdManager.AdFlowCallback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, COM_PIXAPOP_SavedActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure() {
                                    Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, COM_PIXAPOP_SavedActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                } else {
                    Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, COM_PIXAPOP_SavedActivity.class);
                    startActivity(intent);

                }
               // Incremented after navigation has started, whether or not an ad was tried.
               clickCount++;
            }
        });
        findViewById(R.id.btn_savelist2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_DELAY) return;
                lastClickTime = SystemClock.elapsedRealtime();
                // Both branches run the same ad gate and differ only in the activity they open.
                if(howToUseSeen){
                    if (clickCounterMode.equalsIgnoreCase("0")) {
                        clickCount = 0;
                    }
                    if (clickCount % 2 == 0) {
                        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(COM_PIXAPOP_MainActivity.this);
                        interstitialAdManager.showInterstitialAd(AdConfig.fullscreenMainHigh, COM_PIXAPOP_MainActivity.this, new InterstitialAdManager.AdFlowCallback() {
                            @Override
                            public void onSuccess() {

                                Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, DatashareActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure() {
                                interstitialAdManager.showInterstitialAd(AdConfig.fullscreenMainNormal, COM_PIXAPOP_MainActivity.this, new InterstitialAdManager.AdFlowCallback() {
                                    @Override
                                    public void onSuccess() {

                                        Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, DatashareActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure() {

                                        Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, DatashareActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
                    }
                    else{
                        Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, DatashareActivity.class);
                        startActivity(intent);
                    }

                }
                else{
                    if (clickCounterMode.equalsIgnoreCase("0")) {
                        clickCount = 0;
                    }
                    if (clickCount % 2 == 0) {
                        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(COM_PIXAPOP_MainActivity.this);
                        interstitialAdManager.showInterstitialAd(AdConfig.fullscreenMainHigh, COM_PIXAPOP_MainActivity.this, new InterstitialAdManager.AdFlowCallback() {
                            @Override
                            public void onSuccess() {

                                Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, HowTouseActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure() {
                                interstitialAdManager.showInterstitialAd(AdConfig.fullscreenMainNormal, COM_PIXAPOP_MainActivity.this, new InterstitialAdManager.AdFlowCallback() {
                                    @Override
                                    public void onSuccess() {

                                        Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, HowTouseActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure() {

                                        Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, HowTouseActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
                    }
                    else{
                        Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, HowTouseActivity.class);
                        startActivity(intent);

                    }

                }
                // Incremented once per accepted click, whichever target was chosen.
                clickCount++;
            }
        });

        findViewById(R.id.btn_audience).setOnClickListener(this);
    }

    /**
     * onRequestPermissionsResult handles only results carrying this request code and returns early
     * for any other code.
     */
    private final static int CAMERA_AUDIO_PERMISSION_REQUEST = 22;

    /**
     * True only when an active network exists and reports itself connected. The banner callback
     * uses it to decide whether a loaded ad stays visible.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + grantResults[0] + " " + requestCode);
        if (requestCode != CAMERA_AUDIO_PERMISSION_REQUEST) {
            return;
        }

        // The first three results must all be granted to re-attach the button listeners. Any
        // refusal among them shows the toast and closes this screen.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            setupClickListeners();
        } else {
            showToast("Need permissions " + Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA + "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
            finish();
        }
    }

    private void openSettings(View v) {
        Intent intent = new Intent(COM_PIXAPOP_MainActivity.this,
                SettingActivity.class);
        startActivity(intent);
    }

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Posts the toast to the UI thread, so it can be called from any thread. It uses the
     * application context and a long duration.
     */
    private final void showToast(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), message,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Replaces the default back handling without calling super and starts
     * COM_PIXAPOP_FirstActivity instead. The back image reaches this method through goBack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, COM_PIXAPOP_FirstActivity.class);
        startActivity(i);
    }

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds. Starting at 0 lets the
     * first click through, and elapsedRealtime is unaffected by wall-clock changes.
     */
    private long lastClickTime = 0;
    private static final int CLICK_DELAY = 1500;

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_DELAY) return;
        lastClickTime = SystemClock.elapsedRealtime();
        int id = v.getId();
        if (id == R.id.btn_broadcaster) {
            // A new key from 100000 to 999999, such as 482913, is stored before the ad gate.
            // COM_PIXAPOP_BroadcasterActivity therefore finds it set whichever callback opens it.
            PrefListStore.lastKey=randomInRange(100000,999999)+"";
            if (clickCounterMode.equalsIgnoreCase("0")) {
                clickCount = 0;
            }
            if (clickCount % 2 == 0) {
                InterstitialAdManager interstitialAdManager = new InterstitialAdManager(COM_PIXAPOP_MainActivity.this);
                interstitialAdManager.showInterstitialAd(AdConfig.fullscreenMainHigh, COM_PIXAPOP_MainActivity.this, new InterstitialAdManager.AdFlowCallback() {
                    @Override
                    public void onSuccess() {

                        Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, COM_PIXAPOP_BroadcasterActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure() {
                        interstitialAdManager.showInterstitialAd(AdConfig.fullscreenMainNormal, COM_PIXAPOP_MainActivity.this, new InterstitialAdManager.AdFlowCallback() {
                            @Override
                            public void onSuccess() {

                                Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, COM_PIXAPOP_BroadcasterActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure() {

                                Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, COM_PIXAPOP_BroadcasterActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
            else{
                Intent intent = new Intent(COM_PIXAPOP_MainActivity.this, COM_PIXAPOP_BroadcasterActivity.class);
                startActivity(intent);
            }
            clickCount++;
        } else if (id == R.id.btn_audience) {
            // A new dialog is built on each click, with the title bar removed and a transparent
            // window background so only the inflated layout shows.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.com_pixapop_connection_dialog);
            final EditText keyInput = dialog.findViewById(R.id.etdigit);
            ImageView connectButton = dialog.findViewById(R.id.btnconnect);
            ImageView closeButton = dialog.findViewById(R.id.close);
            LinearLayout popview = dialog.findViewById(R.id.pop1);
            // Sizes the popup by screen width and its controls by screen height, each from a width
            // and height pair such as 455 by 128 for the connect button.
            LayoutScaler.setSizeByWidth(this,popview,872,1079);
            LayoutScaler.setSizeByHeight(this,connectButton,455,128);
            LayoutScaler.setSizeByHeight(this,keyInput,576,139);
            LayoutScaler.setSizeByHeight(this,closeButton,121,120);
            closeButton.setOnClickListener(v1 -> dialog.dismiss());
            connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the key is checked, so a rejected key means tapping
                    // the audience button again.
                    dialog.dismiss();

                    String key = keyInput.getText().toString();
                    // The channel key must be exactly six digits long
                    if (!(key.equals("")) && key.length()==6) {
                        // Only the length is tested. For example, "123456" becomes
                        // PrefListStore.lastKey before AudienceActivity starts, while "12345" or
                        // an empty field shows the toast instead.
                        PrefListStore.lastKey=key;
                        Intent k = new Intent(COM_PIXAPOP_MainActivity.this, AudienceActivity.class);
                        startActivity(k);
                    } else {
                        Toast.makeText(COM_PIXAPOP_MainActivity.this, "Please Check Channel Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding supplies the back button and banner views, and the other views are looked up
        // by id in the same inflated layout.
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        broadcasterButton = findViewById(R.id.btn_broadcaster);
        savelistButton = findViewById(R.id.btn_savelist);
        savelist2Button = findViewById(R.id.btn_savelist2);
        audienceButton = findViewById(R.id.btn_audience);
        logoView = findViewById(R.id.logo1);
        menuView = findViewById(R.id.menu);
        backView = findViewById(R.id.back);

        // Called before any setViewSize call. Each of the four menu buttons is then given 996 by
        // 216, the logo 1080 by 900, and the menu icon 120 by 120.
        DisplayScaler.initScreenSize(this);

        DisplayScaler.setViewSize(broadcasterButton,996,216);
        DisplayScaler.setViewSize(savelistButton,996,216);
        DisplayScaler.setViewSize(savelist2Button,996,216);
        DisplayScaler.setViewSize(audienceButton,996,216);
        DisplayScaler.setViewSize(logoView,1080,900);
        DisplayScaler.setViewSize(menuView,120,120);
        DisplayScaler.setViewSize(backView,67,60);


        setupClickListeners();
        menuView.setOnClickListener(this::openSettings);
        binding.backButton.setOnClickListener((view) -> {
            goBack(view);
        });
        // The placeholder is shown while the banner loads. A loaded ad stays visible only if the
        // device is still online, and a failure hides the placeholder, the container and the
        // banner root.
        BannerAdManager bannerAdManager = new BannerAdManager(getApplicationContext());
        binding.mainBanner.adPlaceholder.setVisibility(View.VISIBLE);
        bannerAdManager.loadBannerAd(binding.mainBanner.adContainer, AdConfig.bannerMain, COM_PIXAPOP_MainActivity.this, new BannerAdManager.BannerAdCallback() {
            @Override
            public void onAdLoaded() {
                if (isNetworkConnected()) {
                    binding.mainBanner.adContainer.setVisibility(View.VISIBLE);
                    binding.mainBanner.adPlaceholder.setVisibility(View.VISIBLE);
                    binding.mainBanner.getRoot().setVisibility(View.VISIBLE);
                } else {
                    binding.mainBanner.getRoot().setVisibility(View.GONE);
                    binding.mainBanner.adPlaceholder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailed() {
                binding.mainBanner.getRoot().setVisibility(View.GONE);
                binding.mainBanner.adPlaceholder.setVisibility(View.GONE);
                binding.mainBanner.adContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so a "howuse" value written by
        // another screen takes effect when the user returns. A missing value reads as false.
        prefs = this.getSharedPreferences("Morgan", MODE_PRIVATE);
        howToUseSeen = prefs.getBoolean("howuse", false);
    }
}
