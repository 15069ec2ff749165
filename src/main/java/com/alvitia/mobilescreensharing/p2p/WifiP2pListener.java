package com.alvitia.mobilescreensharing.p2p;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.Collection;

/**
 * Callbacks for Wi-Fi P2P state, peer and connection events. Extending ChannelListener also
 * requires onChannelDisconnected, which is called when the framework channel is lost.
 */
public interface WifiP2pListener extends WifiP2pManager.ChannelListener {
    /**
     * Called when WIFI Peer is enabled/disabled.
     *
     * @param enabled {@code true} if P2P mode is enabled, {@code false} otherwise.
     */
    void onWifiP2pStateChanged(boolean enabled);

    /**
     * Called when peer list has changed.
     */
    void onPeersChanged(Collection<WifiP2pDevice> peers);


    /**
     * Called when currently connected device configuration has changed.
     *
     * @param device the new device configuration
     */
    void onDeviceChanged(WifiP2pDevice device);

    /**
     * Called when connection info is available.
     *
     * @param info the new connection info
     */
    void onConnectionInfoAvailable(WifiP2pInfo info);

    /**
     * Called when currently connected peers disconnect.
     */
    void onDisconnected();
}
