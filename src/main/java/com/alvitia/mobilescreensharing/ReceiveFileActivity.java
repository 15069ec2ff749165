/*
 * Sets up the receiving screen in onCreate: the list adapter over receivedFiles, a Wi-Fi P2P
 * channel and broadcast receiver that feed wifiListener, then a started and bound
 * WifiServerService. transferListener is attached when the bind completes and detached in
 * onDestroy. Each received file is moved on the calling thread, and only the list and log updates
 * are posted to the UI thread. Group creation and removal run only from their buttons.
 */
package com.alvitia.mobilescreensharing;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.Service.WifiServerService;
import com.alvitia.mobilescreensharing.adapter.FileListAdapter;
import com.alvitia.mobilescreensharing.base.BaseActivity;
import com.alvitia.mobilescreensharing.base.FileInfo;
import com.alvitia.mobilescreensharing.binding.ActivityReceiveFileBinding;
import com.alvitia.mobilescreensharing.media.VideoItem;
import com.alvitia.mobilescreensharing.p2p.WifiP2pListener;
import com.alvitia.mobilescreensharing.wifidirect.WifiDirectReceiver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Receiving side of a transfer: creates the Wi-Fi Direct group that the sender connects to and
 * runs WifiServerService, which takes each file on port 1990. Every received file is moved into the
 * received-files folder and listed here.
 */
public class ReceiveFileActivity extends BaseActivity {
    /**
     * The received-files folder under external storage, which the history tabs read.
     */
    static final String FOLDER_NAME = "/OopoClonePhone/";

    ActivityReceiveFileBinding binding;
    private WifiP2pManager wifiManager;
    private WifiP2pManager.Channel wifiChannel;
    private BroadcastReceiver wifiReceiver;
    private TextView connectionInfoView;
    private TextView logView;
    /**
     * Handed to FileListAdapter in onCreate. Items are added only inside the runOnUiThread block
     * of onFileReceived, and each add is followed by notifyDataSetChanged.
     */
    private final ArrayList<VideoItem> receivedFiles = new ArrayList<>();
    private FileListAdapter fileAdapter;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected, so onDestroy checks it
     * before detaching the listener.
     */
    private WifiServerService serverService;

    /**
     * The folder named folderName under external storage, for example ".../OopoClonePhone".
     */
    public static String getStoragePath(String folderName) {
        // File resolves an absolute child such as FOLDER_NAME against the parent and drops its
        // trailing slash.
        return new File(Environment.getExternalStorageDirectory(), folderName).getAbsolutePath();
    }

    /**
     * Called on the service's worker thread; the views are updated on the UI thread.
     */
    private final WifiServerService.TransferListener transferListener = new WifiServerService.TransferListener() {
        @Override
        public void onProgress(FileInfo fileInfo, int percent) {
            // Posts one runnable for each progress report, showing the percent as the service
            // passes it.
            runOnUiThread(() -> logView.setText("Receiving " + fileInfo.getName() + ": " + percent + "%"));
        }

        @Override
        public void onFileReceived(File file) {
            // The service reports a failed transfer with null.
            if (file == null || !file.exists()) {
                return;
            }
            File folder = new File(getStoragePath(FOLDER_NAME));
            // The result of mkdirs is not checked; if the folder cannot be made, the move below
            // throws and is caught.
            folder.mkdirs();
            File target = new File(folder, file.getName());
            try {
                // A file of the same name already in the folder is overwritten.
                Files.move(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                Log.e("ReceiveFileActivity", "move failed: " + e.getMessage());
                // After a failed move nothing is listed, and the file stays where the service put
                // it.
                return;
            }
            VideoItem item = new VideoItem();
            item.setPath(target.getAbsolutePath());
            // The add and the notify happen together on the UI thread, so the adapter never sees
            // the list change between them.
            runOnUiThread(() -> {
                receivedFiles.add(item);
                fileAdapter.notifyDataSetChanged();
                logView.setText("Received " + target.getName());
            });
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // transferListener is attached only here, once the bind hands back the LocalBinder; a
            // reconnect runs this again.
            serverService = ((WifiServerService.LocalBinder) service).getService();
            serverService.setListener(transferListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serverService = null;
        }
    };

    private final WifiP2pListener wifiListener = new WifiP2pListener() {
        @Override
        public void onWifiP2pStateChanged(boolean enabled) {
            if (!enabled) {
                showToast("Need to turn on Wifi first");
            }
        }

        @Override
        public void onPeersChanged(Collection<WifiP2pDevice> peers) {
        }

        @Override
        public void onDeviceChanged(WifiP2pDevice device) {
        }

        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo info) {
            // groupOwnerAddress can be null before a group forms, so an empty string is shown
            // instead of calling getHostAddress on null.
            String owner = info.groupOwnerAddress == null ? "" : info.groupOwnerAddress.getHostAddress();
            connectionInfoView.setText("Group formed: " + info.groupFormed + "\nGroup owner: "
                    + info.isGroupOwner + "\nGroup owner address: " + owner);
        }

        @Override
        public void onDisconnected() {
            connectionInfoView.setText(null);
        }

        @Override
        public void onChannelDisconnected() {
        }
    };

    private void createGroup(View view) {
        // Makes this device the group owner for the sender to join. onSuccess only means the
        // request was accepted, and reason is the WifiP2pManager failure code, shown as its
        // number.
        wifiManager.createGroup(wifiChannel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                showToast("Group created, waiting for the sender");
            }

            @Override
            public void onFailure(int reason) {
                showToast("Group creation failed " + reason);
            }
        });
    }

    private void removeGroup(View view) {
        wifiManager.removeGroup(wifiChannel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                connectionInfoView.setText(null);
            }

            @Override
            public void onFailure(int reason) {
                showToast("Group removal failed " + reason);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReceiveFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display from sleeping while the activity waits for or receives files.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        connectionInfoView = findViewById(R.id.connectioninfo);
        logView = findViewById(R.id.tv_log);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnCreateGroup).setOnClickListener(this::createGroup);
        findViewById(R.id.btnRemoveGroup).setOnClickListener(this::removeGroup);
        RecyclerView recyclerView = findViewById(R.id.recycle);
        fileAdapter = new FileListAdapter(this, receivedFiles);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);

        wifiManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        // Without a Wi-Fi P2P service the screen closes before any receiver or service is set up,
        // which leaves wifiReceiver null for onDestroy.
        if (wifiManager == null) {
            finish();
            return;
        }
        // With the main looper, the manager's callbacks run on the UI thread. wifiListener also
        // serves as the channel listener.
        wifiChannel = wifiManager.initialize(this, getMainLooper(), wifiListener);
        wifiReceiver = new WifiDirectReceiver(wifiManager, wifiChannel, wifiListener);
        registerReceiver(wifiReceiver, WifiDirectReceiver.createIntentFilter());

        Intent serviceIntent = new Intent(this, WifiServerService.class);
        // Started as well as bound, so the service keeps running after unbindService until it is
        // stopped.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        new BannerAdManager(getApplicationContext()).loadInto(binding.mainBanner, AdConfig.bannerReceivedFile, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null wifiReceiver means onCreate got past the early return, and the service was
        // bound after that point, so both are undone together.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            unbindService(serviceConnection);
        }
        // unbindService does not call onServiceDisconnected, so serverService is still set here
        // and the listener can be detached, which stops calls into this finished activity.
        if (serverService != null) {
            serverService.setListener(null);
        }
    }
}
