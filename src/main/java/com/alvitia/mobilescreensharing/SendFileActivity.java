/*
 * Finds Wi-Fi Direct peers, connects to the peer the user taps, and sends the paths chosen in
 * MediaImagesFragment.selectedPaths to the group owner over TCP port 1990, one file at a time. A
 * WifiDirectReceiver passes system broadcasts to wifiListener, which updates the views and stores
 * the WifiP2pInfo in connectionInfo. The send button starts a FileSendTask only once
 * connectionInfo is set. Each task writes a serialized FileInfo header and then the raw bytes, and
 * its onPostExecute starts the task for the next path, so files go out strictly in order.
 * fileIndex, fileCount, currentFileName and selectedFiles carry the state of that chain.
 */
package com.alvitia.mobilescreensharing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvitia.mobilescreensharing.adapter.DeviceAdapter;
import com.alvitia.mobilescreensharing.base.BaseActivity;
import com.alvitia.mobilescreensharing.base.DeviceStatus;
import com.alvitia.mobilescreensharing.base.FileHasher;
import com.alvitia.mobilescreensharing.base.FileInfo;
import com.alvitia.mobilescreensharing.base.LoadingDialog;
import com.alvitia.mobilescreensharing.binding.SendFileLayout;
import com.alvitia.mobilescreensharing.browse.MediaImagesFragment;
import com.alvitia.mobilescreensharing.p2p.WifiP2pListener;
import com.alvitia.mobilescreensharing.wifidirect.WifiDirectReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SendFileActivity extends BaseActivity {
    String statusText;

    private WifiP2pManager wifiManager;
    private WifiP2pManager.Channel wifiChannel;
    /**
     * The adapter is built over this same list object, so the list is cleared and refilled in
     * place and the adapter notified after each change.
     */
    private List<WifiP2pDevice> peerList;
    private TextView myDeviceNameView;
    private TextView myDeviceAddressView;
    private TextView myDeviceStatusView;
    private TextView statusView;
    ImageView sendButton;
    private ImageView disconnectButton;
    private ImageView connectReceiverButton;
    private ImageView backButton;
    private DeviceAdapter deviceAdapter;
    private LoadingDialog discoveryDialog;
    private BroadcastReceiver wifiReceiver;
    String currentFileName;
    /**
     * Number of paths in the current send, set on each send click. Being static, it is shared by
     * every instance of this activity.
     */
    public static int fileCount;
    /**
     * Null until a connection is reported and set back to null on disconnect. Both handleClick and
     * onPostExecute check it before starting a task.
     */
    private WifiP2pInfo connectionInfo;


    private WifiP2pDevice selectedDevice;
    /**
     * After a tap or a send click this refers to MediaImagesFragment.selectedPaths itself, so it
     * reflects later changes to that shared list.
     */
    ArrayList<String> selectedFiles = new ArrayList<>();
    /**
     * Starts false and changes only in onWifiP2pStateChanged.
     */
    private boolean wifiEnabled = false;
    /**
     * Set by a send click even when nothing can be sent. From then on, back opens
     * DatashareActivity instead of finishing.
     */
    boolean filesQueued = false;
    /**
     * Index in selectedFiles of the file being sent. A send click resets it to 0 and onPostExecute
     * advances it.
     */
    public int fileIndex = 0;

    /**
     * Sets up the views and Wi-Fi Direct, asks for location permission if it is missing, then
     * starts a peer search at once with the loading dialog shown. The toasts only warn and
     * discovery is tried either way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_file);
        // Keeps the display on while this screen is shown, so it does not time out during a long
        // send.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sendButton = findViewById(R.id.send);
        Log.d("SendFileActivity", "onCreate: " + statusText);
        initViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initWifiDirect();
        // initWifiDirect has finished this screen on a device without Wi-Fi Direct.
        if (wifiManager == null) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(SendFileActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            showToast("Please grant location permission first");


        }
        if (!wifiEnabled) {
            showToast("Need to turn on Wifi first");
        }
        // The permission request does not wait for an answer, so the discovery below starts before
        // the user replies.
        boolean permGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permGranted) {
            ActivityCompat.requestPermissions(SendFileActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2000);
        }
        // The dialog is closed by onPeersChanged, by onConnectionInfoAvailable, or by a discovery
        // failure.
        discoveryDialog.show("loading", true, false);
        // Emptied first so devices from an earlier search are not left in the list.
        peerList.clear();
        deviceAdapter.notifyDataSetChanged();
        wifiManager.discoverPeers(wifiChannel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                // Success only means the search started. The button is shown, but a click sends
                // nothing until connectionInfo is set.
                sendButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int reason) {
                showToast("Failure Wi-Fi Direct isn't supported on this device.");
                discoveryDialog.cancel();
            }
        });
        ScreenScaler.initScreenSize(SendFileActivity.this);

        ScreenScaler.setViewSize(toolbar, 1080, 150, true);
        ScreenScaler.setViewSize(connectInfoLayout, 980, 230, true);
        ScreenScaler.setViewSize(disconnectButton, 365, 120, true);
        ScreenScaler.setViewSize(backButton, 59, 48, true);
        ScreenScaler.setViewSize(connectReceiverButton, 400, 121, true);
        ScreenScaler.setViewSize(sendButton, 365, 120, true);
        ScreenScaler.setViewSize(logoView, 514, 510, true);
        ScreenScaler.setFullscreen(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action, menu);
        return true;
    }

    ImageView logoView;

    /**
     * Unregisters only if initWifiDirect got far enough to register. On a device without Wi-Fi
     * Direct, wifiReceiver stays null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    /**
     * Every menu item is reported as handled, and none starts an action here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Asks the framework to connect to the tapped peer and does nothing while no peer is selected.
     * The result comes later through onConnectionInfoAvailable, which dismisses the loading shown
     * here.
     */
    private void connectToSelectedDevice() {
        WifiP2pConfig config = new WifiP2pConfig();
        if (config.deviceAddress != null && selectedDevice != null) {
            config.deviceAddress = selectedDevice.deviceAddress;
            showLoading("connecting " + selectedDevice.deviceName);
            wifiManager.connect(wifiChannel, config, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Log.e("SendFileActivity", "connect onSuccess");
                    // Success means only that the request was accepted, not that a connection
                    // exists.
                    sendButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int reason) {
                    showToast("Connection failed " + reason + " Wi-Fi Direct isn't supported on this device.");
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Removes the current group. On success the status, disconnect and send controls are reset
     * here, and connectionInfo is cleared when the listener's onDisconnected runs.
     */
    private void disconnectGroup() {
        wifiManager.removeGroup(wifiChannel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                Log.e("SendFileActivity", "disconnect onSuccess");
                statusView.setText(null);
                disconnectButton.setEnabled(false);
                sendButton.setEnabled(false);

            }

            @Override
            public void onFailure(int reasonCode) {
                Log.e("SendFileActivity", "disconnect onFailure:" + reasonCode);
            }
        });
    }

    /**
     * Ties the channel to the main looper so the listener callbacks run on the UI thread, and
     * registers a receiver built with the same manager, channel and listener. finish() does not
     * return from onCreate, which is why onCreate checks wifiManager afterwards.
     */
    private void initWifiDirect() {
        wifiManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        if (wifiManager == null) {
            finish();
            return;
        }
        wifiChannel = wifiManager.initialize(this, getMainLooper(), wifiListener);
        wifiReceiver = new WifiDirectReceiver(wifiManager, wifiChannel, wifiListener);
        IntentFilter intentFilter = WifiDirectReceiver.createIntentFilter();
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * Keeps the views and the connection state in step with Wi-Fi Direct events. It is initialized
     * with the field, before onCreate runs, so it already exists when initWifiDirect passes it on.
     */
    private final WifiP2pListener wifiListener = new WifiP2pListener() {
        @Override
        public void onWifiP2pStateChanged(boolean enabled) {
            wifiEnabled = enabled;
        }

        @Override
        public void onDisconnected() {
            Log.e("SendFileActivity", "onDisconnection");
            disconnectButton.setEnabled(false);
            sendButton.setEnabled(false);
            dismissLoading();
            // The peer list is emptied on disconnect, so a new search through the connect button
            // is needed to pick a device again.
            peerList.clear();
            deviceAdapter.notifyDataSetChanged();
            statusView.setText(null);
            // Clearing this makes later send clicks do nothing until a new connection is reported,
            // and ends a send in progress after its current file.
            connectionInfo = null;
        }

        @Override
        public void onPeersChanged(Collection<WifiP2pDevice> newList) {
            Log.e("Robin12345", "onPeersAvailable :" + newList.size());
            peerList.clear();
            peerList.addAll(newList);
            deviceAdapter.notifyDataSetChanged();
            // Any peer update closes the discovery dialog, even one with an empty list.
            discoveryDialog.cancel();
        }

        @Override
        public void onChannelDisconnected() {
            Log.e("SendFileActivity", "onChannelDisconnected");

        }

        @Override
        public void onDeviceChanged(WifiP2pDevice selfDevice) {
            Log.e("SendFileActivity", "onSelfDeviceAvailable");
            Log.e("SendFileActivity", "DeviceName: " + selfDevice.deviceName);
            Log.e("SendFileActivity", "DeviceAddress: " + selfDevice.deviceAddress);
            Log.e("SendFileActivity", "Status: " + selfDevice.status);
            myDeviceNameView.setText(selfDevice.deviceName);
            myDeviceAddressView.setText(selfDevice.deviceAddress);
            // When the self status maps to the text "Inviting", a pending connect is cancelled,
            // and neither result of that call is acted on.
            if (DeviceStatus.statusToText(selfDevice.status).equals("Inviting")) {

                wifiManager.cancelConnect(wifiChannel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(int i) {

                    }
                });
            }
            myDeviceStatusView.setText(DeviceStatus.statusToText(selfDevice.status));
        }

        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo info) {
            dismissLoading();
            deviceAdapter.notifyDataSetChanged();
            disconnectButton.setEnabled(true);
            sendButton.setEnabled(true);
            Log.e("SendFileActivity", "onConnectionInfoAvailable");
            Log.e("SendFileActivity", "onConnectionInfoAvailable groupFormed: " + info.groupFormed);
            Log.e("SendFileActivity", "onConnectionInfoAvailable isGroupOwner: " + info.isGroupOwner);
            Log.e("SendFileActivity", "onConnectionInfoAvailable getHostAddress: " + info.groupOwnerAddress.getHostAddress());
            StringBuilder builder = new StringBuilder();
            if (selectedDevice != null) {
                builder.append("Connected device name：")
                        .append(selectedDevice.deviceName)
                        .append("\n");
            }
            builder.append("\n");
            statusView.setText(builder);
            Log.d("whatsproblem", "onConnectionInfoAvailable: " + info.groupFormed + ": " + info.isGroupOwner);
            connectionInfo = info;
            discoveryDialog.cancel();
        }
    };


    /**
     * Looks up the views, routes the send and disconnect buttons to handleClick, and builds the
     * adapter over peerList. It must run before initWifiDirect and the discovery in onCreate,
     * which use peerList, deviceAdapter and discoveryDialog.
     */
    private void initViews() {

        View.OnClickListener listener = v -> handleClick(v);

        setActionBarTitle("send file");

        myDeviceNameView = findViewById(R.id.tv_myDeviceName);
        myDeviceAddressView = findViewById(R.id.tv_myDeviceAddress);
        myDeviceStatusView = findViewById(R.id.tv_myDeviceStatus);
        statusView = findViewById(R.id.tv_status);
        toolbar = findViewById(R.id.toopbar);
        sendButton = findViewById(R.id.send);
        logoView = findViewById(R.id.sc9logo);
        backButton = findViewById(R.id.back);
        connectInfoLayout = findViewById(R.id.connectinfo);
        TextView informationView = findViewById(R.id.information);
        deviceListView = findViewById(R.id.devicelist);
        SeekBar seekBar = findViewById(R.id.seekbar);
        disconnectButton = findViewById(R.id.btn_disconnect);
        connectReceiverButton = findViewById(R.id.ConnectReciverDEvice);
        disconnectButton.setOnClickListener(listener);
        sendButton.setOnClickListener(listener);
        discoveryDialog = new LoadingDialog(this);
        RecyclerView recyclerView = findViewById(R.id.rv_deviceList);
        peerList = new ArrayList<>();
        // The cast holds because peerList was just created as an ArrayList.
        deviceAdapter = new DeviceAdapter(this, (ArrayList<WifiP2pDevice>) peerList);
        // A tap starts the connection and switches the screen from the device list to the send
        // view at once, before the connection is confirmed.
        deviceAdapter.setClickListener(position -> {
            selectedDevice = peerList.get(position);
            Log.d("name123", "initView: " + selectedDevice.deviceName);

            connectToSelectedDevice();

            selectedFiles = MediaImagesFragment.selectedPaths;
            Log.d("SendFileActivity", "onActivityResult: " + selectedFiles.size());
            recyclerView.setVisibility(View.GONE);
            connectReceiverButton.setVisibility(View.GONE);
            disconnectButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
        });
        recyclerView.setAdapter(deviceAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs the same discovery as onCreate for a fresh search. Unlike there, success leaves the
        // send button unchanged.
        connectReceiverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(SendFileActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    showToast("Please grant location permission first");

                }
                if (!wifiEnabled) {
                    showToast("Need to turn on Wifi or location first");
                }

                discoveryDialog.show("loading", true, false);
                peerList.clear();
                deviceAdapter.notifyDataSetChanged();
                wifiManager.discoverPeers(wifiChannel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(int reason) {
                        showToast("Failure Wi-Fi Direct isn't supported on this device.");
                        discoveryDialog.cancel();
                    }
                });
            }
        });
    }

    LinearLayout connectInfoLayout;
    TextView deviceListView;
    RelativeLayout toolbar;

    private void handleClick(View v) {

        switch (v.getId()) {

            case R.id.btn_disconnect:
                disconnectGroup();
                break;
            case R.id.send:
                filesQueued = true;
                selectedFiles = MediaImagesFragment.selectedPaths;

                Log.d("SendFileActivity", "onActivityResult: " + connectionInfo);
                // Sending needs connection info and at least one selected path.
                if (connectionInfo != null && !selectedFiles.isEmpty()) {
                    // Only the first file is started here, and each task's onPostExecute starts
                    // the next. With three paths, fileCount is 3 and path 0 goes first; fileIndex
                    // then becomes 1 and 2, and after the third task ++fileIndex gives 3, which is
                    // not below 3, so the chain stops.
                    fileIndex = 0;
                    currentFileName = selectedFiles.get(0);
                    fileCount = selectedFiles.size();
                    Log.d("address", "initView: " + connectionInfo.groupOwnerAddress.getHostAddress());
                    new FileSendTask(SendFileActivity.this).execute(connectionInfo.groupOwnerAddress.getHostAddress(), currentFileName);
                }

                break;
        }
    }

    /**
     * Only logs the selection size when request 100 returns cancelled. No other result is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            Log.d("SendFileActivity", "onActivityResult: " + MediaImagesFragment.selectedPaths.size());
        }

    }

    /**
     * Once a send was requested, back opens DatashareActivity without finishing this activity.
     * Before that, back just finishes.
     */
    @Override
    public void onBackPressed() {
        if (filesQueued) {
            startActivity(new Intent(this, DatashareActivity.class));
        } else finish();
    }

    /**
     * Sends one file per instance. The constructor builds a full-screen dialog that cannot be
     * cancelled and shows a GIF, onPreExecute shows it, doInBackground connects and streams the
     * file, and onPostExecute closes it and starts the next file. As an inner class it reads and
     * changes the activity's fileIndex, fileCount, currentFileName and connectionInfo.
     */
    public class FileSendTask extends AsyncTask<Object, Integer, Boolean> {
        Socket socket;
        private final Dialog progressDialog;

        /**
         * context must be an Activity, because its layout inflater is taken through a cast.
         */
        public FileSendTask(Context context) {
            progressDialog = new Dialog(context, R.style.LoadingDialogTheme11);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.trans);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SendFileLayout binding = SendFileLayout.inflate(((Activity) context).getLayoutInflater());
            progressDialog.setContentView(binding.getRoot());
            Glide.with(SendFileActivity.this).load(R.drawable.send_gif).into(binding.sendGif);
            ScreenScaler.initScreenSize(context);
            ScreenScaler.setViewSize(binding.sendGif, 840, 548, true);
        }

        /**
         * args[0] is the host address and args[1] the file path, both used as strings. Returns
         * true once the whole file is written, and false if any step from reading the file onward
         * throws.
         */
        @Override
        protected Boolean doInBackground(Object... args) {
            String ip = args[0].toString();
            socket = new Socket();

            try {

                // Linger is given in seconds, so close may wait up to 1000 seconds for unsent
                // data. The connect timeout is 1,000,000 ms, about 16.7 minutes.
                socket.setKeepAlive(true);
                socket.setSoLinger(true, 1000);
                socket.connect(new InetSocketAddress(ip, 1990), 1000000);
            } catch (IOException ex) {
                try {
                    // A failed connect closes the socket, so the second attempt needs a new one.
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(ip, 1990), 100000);
                } catch (IOException e) {

                    Log.d("WifiClientTask", "doInBackground:Exception " + ex.getMessage());
                }
                Log.d("WifiClientTask", "doInBackground:Exception " + ex.getMessage());


                ex.printStackTrace();
            }

            FileInfo sendInfo = new FileInfo();
            InputStream inputStream = null;
            try {
                String filename = args[1].toString();
                Log.d("filename", "doInBackground:filename " + filename);
                // Only the part after the last slash goes into the header, so "/sdcard/DCIM/a.jpg"
                // becomes "a.jpg". With no slash, lastIndexOf gives -1 and the whole string is
                // kept.
                filename = filename.substring(filename.lastIndexOf("/") + 1);
                File file = new File(args[1].toString());
                Log.d("filename", "doInBackground: " + args[1].toString());

                // The tag from FileHasher.computeMd5 is sent in the header, ahead of the file
                // bytes.
                String tag = FileHasher.computeMd5(file);


                // File.length gives 0 for a missing file. The FileInputStream below then throws,
                // so the task returns false.
                long length = file.length();
                sendInfo.setName(filename);
                sendInfo.setTag(tag);
                sendInfo.setSize(length);
                Log.d("filename", "doInBackground:lenth " + length);
                Log.d("outputStream1", "doInBackground: " + null);
                OutputStream outputStream = socket.getOutputStream();
                Log.d("outputStream2", "doInBackground: " + outputStream);

                // The header is one serialized FileInfo object, followed on the same stream by the
                // raw bytes with no further framing.
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);

                objectOutputStream.writeObject(sendInfo);
                inputStream = new FileInputStream(file);
                long fileSize = sendInfo.getSize();
                long total = 0;
                byte[] bytes = new byte[1024];
                int count;
                // Progress is the whole percent total*100/fileSize, so 512,000 of 2,048,000 bytes
                // gives 25. An empty file never enters the loop, so that division is not reached.
                // onProgressUpdate does nothing with these values.
                while ((count = inputStream.read(bytes)) != -1) {

                    outputStream.write(bytes, 0, count);
                    total += count;
                    publishProgress((int) (total * 100 / fileSize));
                }
                // With linger on, close waits for unsent data up to the timeout set above.
                socket.close();
                inputStream.close();

                outputStream.close();
                objectOutputStream.close();

                return true;
            } catch (Exception e) {
                Log.d("filenameException", "doInBackground: " + e.getMessage());
                // The socket and the file are closed also when the send fails.
                try {
                    socket.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }

                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();


            // Runs on the main thread, so the next task starts only after this one ends. A failed
            // file is reported and does not stop the rest; a disconnect, which clears
            // connectionInfo, does.
            if (!result) {
                showToast("Could not send " + currentFileName);
            }
            // fileIndex moves on whether or not the file went through.
            if (++fileIndex < fileCount && connectionInfo != null) {

                Log.e("WifiClientTask", "onPostExecute: " + selectedFiles.size() + "  " + fileCount + "  " + fileIndex);
                currentFileName = selectedFiles.get(fileIndex);

                new FileSendTask(SendFileActivity.this).execute(connectionInfo.groupOwnerAddress.getHostAddress(), currentFileName);
            }
        }

        /**
         * Runs on the main thread before doInBackground, and onPostExecute cancels the dialog, so
         * each file gets its own dialog.
         */
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }
    }

}
