/*
 * Settings screen with back, rate, privacy and share actions. Rate opens this package's Google
 * Play page, privacy opens COM_PIXAPOP_PolicyAct, and share sends a text with the same store link
 * through a chooser. onCreate inflates the binding, sizes the views with ScreenScaler and wires
 * each button to its private handler.
 */
package com.alvitia.mobilescreensharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alvitia.mobilescreensharing.binding.ActivitySettingBinding;

public class SettingActivity extends AppCompatActivity {

    ActivitySettingBinding settingLayout;
    /**
     * The field initializer runs during construction, so this refers to the activity before
     * onCreate.
     */
    Context context = this;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onRateClick(View view) {
        // The link is built from getPackageName(), so it points at whichever package is installed.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    private void onPrivacyClick(View view) {
        startActivity(new Intent(context, COM_PIXAPOP_PolicyAct.class));
    }

    private void onShareClick(View view) {
        shareApp();
    }

    /**
     * The chooser lets the user pick the app that sends the text. The message ends with the store
     * link, so it can be followed directly.
     */
    public void shareApp() {
        String appURL = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String message = "Hey Check Out this Wonderful App Mobile Sreen Sharing Live Sreen Talk\nAvailble On Google Play Store You can Donwload Using Below Link\n" + appURL;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }


    @Override
    public void onBackPressed() {
        // Back returns to the main activity that opened this screen, and this screen finishes, so
        // no new main activity is stacked on each visit.
        startActivity(new Intent(context, COM_PIXAPOP_MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * The binding is inflated and set as content first, because every view used below comes from
     * it. initScreenSize runs before the setViewSize calls, in the same order as the other
     * screens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingLayout = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(settingLayout.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        settingLayout.backButton.setOnClickListener(view -> onBackClick(view));
        ScreenScaler.initScreenSize(this);
        ScreenScaler.setViewSize(settingLayout.topBar, 1080, 168, true);
        ScreenScaler.setViewSize(settingLayout.backButton, 67, 67, true);
        ScreenScaler.setViewSize(settingLayout.primaryText, 1080, 100, true);
        ScreenScaler.setViewSize(settingLayout.secondaryText, 1080, 100, true);
        ScreenScaler.setViewSize(settingLayout.shareButton, 984, 216, true);
        ScreenScaler.setViewSize(settingLayout.rateButton, 984, 216, true);
        ScreenScaler.setViewSize(settingLayout.privacyButton, 984, 216, true);
        settingLayout.rateButton.setOnClickListener(view -> onRateClick(view));
        settingLayout.privacyButton.setOnClickListener(view -> onPrivacyClick(view));
        settingLayout.shareButton.setOnClickListener(view -> onShareClick(view));

    }
}
