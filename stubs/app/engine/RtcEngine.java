// Stand-in for the video-call engine used by the broadcaster and audience screens. There is no
// network or media here: the one engine keeps the settings and the channel it is given as plain
// state, and a join counts as connected until the channel is left.
package app.engine;

import android.content.Context;
import android.content.Intent;

import app.engine.rtc.EngineEventHandler;

import java.util.UUID;

public class RtcEngine {
    public static final int CONNECTION_STATE_DISCONNECTED = 0;
    public static final int CONNECTION_STATE_CONNECTED = 1;
    /** The audience screen joins with role 1; a broadcaster sends its own video. */
    public static final int CLIENT_ROLE_BROADCASTER = 2;

    private static RtcEngine engine;

    private int clientRole;
    private int channelProfile;
    private int videoWidth;
    private int videoHeight;
    private int audioProfile;
    private String channelName;
    private String callId;
    private boolean previewing;
    private Intent screenCaptureData;

    private RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId, EngineEventHandler handler) {
        if (engine == null) {
            engine = new RtcEngine();
        }
        return engine;
    }

    public static synchronized void destroy() {
        engine = null;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setVideoResolution(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        return 0;
    }

    public int setAudioProfile(int profile) {
        audioProfile = profile;
        return 0;
    }

    public int joinChannel(String token, String channel, String info, int uid) {
        channelName = channel;
        callId = UUID.randomUUID().toString();
        return 0;
    }

    public int leaveChannel() {
        channelName = null;
        callId = null;
        previewing = false;
        screenCaptureData = null;
        return 0;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getConnectionState() {
        return channelName != null ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_DISCONNECTED;
    }

    public String getCallId() {
        return callId;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** Shares the screen that the user allowed; data is the result of the capture request. */
    public int startScreenCapture(Intent data) {
        screenCaptureData = data;
        return 0;
    }

    public boolean isScreenCapturing() {
        return screenCaptureData != null;
    }
}
