package com.alvitia.mobilescreensharing.base;

import android.net.wifi.p2p.WifiP2pDevice;

/**
 * Text for a Wi-Fi Direct device status, as the peer list and the own-device line show it.
 */
public class DeviceStatus {
    public static String statusToText(int status) {
        switch (status) {
            case WifiP2pDevice.AVAILABLE:
                return "Available";
            case WifiP2pDevice.INVITED:
                return "Inviting";
            case WifiP2pDevice.CONNECTED:
                return "Connected";
            case WifiP2pDevice.FAILED:
                return "Failed";
            case WifiP2pDevice.UNAVAILABLE:
                return "Unavailable";
            default:
                return "Unknown";
        }
    }
}
