/*
 * Ties one engine session to this full-screen audience screen. onCreate inflates the layout, finds
 * the two frame containers and calls initAgoraEngine, which creates, configures and joins.
 * onDestroy leaves and destroys the engine, and the rtcEngine field is the only state the two
 * callbacks share.
 */
package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.engine.rtc.EngineEventHandler;
import app.engine.RtcEngine;

/**
 * Joins the channel named by PrefListStore.lastKey when created, and leaves it and releases the
 * engine when destroyed.
 */
public class AudienceActivity extends Activity {

    private FrameLayout cameraContainer;

    private FrameLayout screenShareContainer;

    private RtcEngine rtcEngine;


    private void initAgoraEngine() {
        try {
            rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id), new EngineEventHandler() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Without an engine there is no channel to join, so the screen closes.
            finish();
            return;
        }
        // Configuration runs only after a successful create, because the early return above keeps
        // these calls away from a null engine.
        rtcEngine.setClientRole(1);
        rtcEngine.getConnectionState();
        rtcEngine.getCallId();

        rtcEngine.setChannelProfile(200);
        rtcEngine.setVideoResolution(2, 1);
        rtcEngine.setAudioProfile(2);

        // The channel name is read from the static PrefListStore.lastKey at creation time, so its
        // value then decides the channel.
        rtcEngine.joinChannel(null, PrefListStore.lastKey, "", 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pixapop_activity_audience);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cameraContainer = findViewById(R.id.fl_camera);
        screenShareContainer = findViewById(R.id.fl_screenshare);
        initAgoraEngine();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a failed create, where there is no engine to leave.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
        // Clearing the field after the static destroy means any later use in this instance sees
        // null.
        rtcEngine = null;
    }

}
