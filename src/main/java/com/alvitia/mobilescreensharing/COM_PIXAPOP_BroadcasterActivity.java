package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.binding.BroadcasterActivityBinding;

import java.util.ArrayList;

import app.engine.RtcEngine;
import app.engine.rtc.EngineEventHandler;

/**
 * Broadcasts on the channel of PrefListStore.lastKey, which the main screen or the saved-keys
 * screen sets before opening this one. The key is shown, kept in the saved-keys list and can be
 * shared as text.
 */
public class COM_PIXAPOP_BroadcasterActivity extends Activity {
    private static final int SCREEN_CAPTURE_REQUEST = 1001;

    BroadcasterActivityBinding binding;
    String channelKey;
    private RtcEngine rtcEngine;

    /**
     * Appends the key to the list under "key1" unless it is there already. The saved-keys screen
     * shows that list newest first.
     */
    private void saveKey(String key) {
        ArrayList<String> savedKeys = PrefListStore.loadStringList(this, "key1");
        if (savedKeys == null) {
            savedKeys = new ArrayList<>();
        }
        if (!savedKeys.contains(key)) {
            savedKeys.add(key);
            PrefListStore.saveStringList(this, savedKeys, "key1");
        }
    }

    /**
     * Set up as AudienceActivity sets up its engine, but in the broadcaster role.
     */
    private void initEngine() {
        rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id), new EngineEventHandler() {
        });
        rtcEngine.setClientRole(RtcEngine.CLIENT_ROLE_BROADCASTER);
        rtcEngine.setChannelProfile(200);
        rtcEngine.setVideoResolution(2, 1);
        rtcEngine.setAudioProfile(2);
        rtcEngine.joinChannel(null, channelKey, "", 0);
    }

    private void startCamera(View view) {
        rtcEngine.startPreview();
        binding.cameraPreview.setVisibility(View.VISIBLE);
    }

    /**
     * The screen is shared only once the user allows the capture, in onActivityResult.
     */
    private void requestScreenShare(View view) {
        MediaProjectionManager projectionManager = getSystemService(MediaProjectionManager.class);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), SCREEN_CAPTURE_REQUEST);
    }

    private void shareKey(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Watch my screen live: open Audience and enter the key " + channelKey);
        startActivity(Intent.createChooser(sendIntent, "Share key using"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCREEN_CAPTURE_REQUEST && resultCode == RESULT_OK) {
            rtcEngine.startScreenCapture(data);
            binding.screenSharePreview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BroadcasterActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        channelKey = PrefListStore.lastKey;
        ((TextView) findViewById(R.id.tvrandom)).setText(channelKey);
        saveKey(channelKey);
        initEngine();
        findViewById(R.id.start_camera).setOnClickListener(this::startCamera);
        findViewById(R.id.start_screen_share).setOnClickListener(this::requestScreenShare);
        findViewById(R.id.btnshare).setOnClickListener(this::shareKey);
        findViewById(R.id.backbtn).setOnClickListener(v -> onBackPressed());

        new BannerAdManager(getApplicationContext()).loadInto(binding.mainBanner, AdConfig.bannerBroadcaster, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rtcEngine.leaveChannel();
        RtcEngine.destroy();
        rtcEngine = null;
    }
}
