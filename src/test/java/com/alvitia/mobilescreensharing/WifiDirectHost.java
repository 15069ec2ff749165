/*
 * Robolectric shadow for WifiP2pManager whose handled calls never answer at once: each posts its
 * listener callback to the main looper, so a test must run that looper to see results. Discovery,
 * cancel and connect always report success, peer and connection queries report the static fields,
 * and connect records its target address. The fields are static, so every shadow instance and
 * every test shares them until clear() runs.
 */
package com.alvitia.mobilescreensharing;

import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.util.ArrayList;

/**
 * Test host for the device's Wi-Fi Direct service, filling in the calls that Robolectric's own
 * shadow leaves out: discovery answers with the peers a test sets, connection info is the one a
 * test sets, and the last connect request is kept.
 */
@Implements(WifiP2pManager.class)
public class WifiDirectHost extends ShadowWifiP2pManager {
    static ArrayList<WifiP2pDevice> peers = new ArrayList<>();
    static WifiP2pInfo connectionInfo;
    static String lastConnectAddress;

    /**
     * Call between tests, since the static state outlives each one.
     */
    static void clear() {
        peers = new ArrayList<>();
        connectionInfo = null;
        lastConnectAddress = null;
    }

    static WifiP2pDevice device(String name, String address, int status) {
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceName = name;
        device.deviceAddress = address;
        device.status = status;
        return device;
    }

    /**
     * Posting instead of calling directly means callbacks run only when the test idles the main
     * looper.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        post(listener::onSuccess);
    }

    @Implementation
    protected void cancelConnect(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        post(listener::onSuccess);
    }

    @Implementation
    protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
        // peers is read when the posted task runs, not when requestPeers is called, so a test may
        // set it in between.
        post(() -> listener.onPeersAvailable(new WifiP2pDeviceList(peers)));
    }

    @Implementation
    @Override
    protected void requestConnectionInfo(WifiP2pManager.Channel channel, WifiP2pManager.ConnectionInfoListener listener) {
        // Delivers null when no test has set connectionInfo.
        post(() -> listener.onConnectionInfoAvailable(connectionInfo));
    }

    @Implementation
    @Override
    protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
        // Recorded before posting, so a test can read it as soon as connect returns, without
        // running the looper.
        lastConnectAddress = config.deviceAddress;
        post(listener::onSuccess);
    }
}
