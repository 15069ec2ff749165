/*
 * Turns the four Wi-Fi Direct system broadcasts into calls on a WifiP2pListener. It is meant to be
 * registered with the IntentFilter from createIntentFilter, and onReceive then switches on the
 * action. Device changes, state changes and disconnects are passed on at once. Connection info and
 * peer lists are fetched asynchronously through the WifiP2pManager and its Channel, and reach the
 * listener later from those callbacks.
 */
package com.alvitia.mobilescreensharing.wifidirect;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alvitia.mobilescreensharing.p2p.WifiP2pListener;

import java.util.ArrayList;

public class WifiDirectReceiver extends BroadcastReceiver {
    /**
     * The manager and channel are used only for the asynchronous requestConnectionInfo and
     * requestPeers calls.
     */
    private final WifiP2pManager p2pManager;
    private final WifiP2pManager.Channel channel;
    private final WifiP2pListener callback;

    public WifiDirectReceiver(WifiP2pManager p2pManager, WifiP2pManager.Channel channel, WifiP2pListener callback) {
        this.p2pManager = p2pManager;
        this.channel = channel;
        this.callback = callback;
    }

    /**
     * Adds the four actions that onReceive's switch handles. Any other action would match no case.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter intentToListen = new IntentFilter();
        intentToListen.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentToListen.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentToListen.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentToListen.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        return intentToListen;
    }
    /**
     * Passes on the device collection from the list. Called from the requestPeers callback.
     */
    private void handlePeerList(WifiP2pDeviceList peerList) {
        callback.onPeersChanged(peerList.getDeviceList());
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action is ignored.
        if (action != null) {
            switch (action) {
                case WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION:
                    // This device's own details, passed on as received.
                    WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                    callback.onDeviceChanged(device);
                    break;

                case WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION:
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                    // When connected, the group details arrive later through
                    // requestConnectionInfo. A missing extra or a disconnected state reports
                    // onDisconnected instead.
                    if (networkInfo != null && networkInfo.isConnected()) {
                        p2pManager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                            @Override
                            public void onConnectionInfoAvailable(WifiP2pInfo info) {
                                callback.onConnectionInfoAvailable(info);
                            }
                        });
                        Log.e("DirectBroadcastReceiver", "P2p device connected");
                    } else {
                        callback.onDisconnected();
                        Log.e("DirectBroadcastReceiver", "Disconnected from p2p device");
                    }
                    break;

                case WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION:
                    // -100 is the fallback for a missing extra. It does not equal ENABLED, so that
                    // case is treated as disabled.
                    int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -100);
                    if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                        callback.onWifiP2pStateChanged(true);
                    } else {
                        callback.onWifiP2pStateChanged(false);
                        // An empty peer list is sent so the listener drops peers seen while P2P
                        // was enabled.
                        ArrayList<WifiP2pDevice> devices = new ArrayList<>();
                        callback.onPeersChanged(devices);
                    }
                    break;

                case WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION:
                    // Without fine location permission, the broadcast is dropped and no peer
                    // request is made.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Log.e("DirectBroadcastReceiver", "onReceive: please try Again");
                    // The peer list arrives asynchronously and goes through handlePeerList.
                    p2pManager.requestPeers(channel, peerList -> handlePeerList(peerList));
                    break;
            }
        }
    }
}
