/*
 * Drives Wi-Fi Direct file transfer end to end under Robolectric with the WifiDirectHost shadow
 * installed. Tests set the shadow's static peers and connection info and read its last connect
 * address. The receive screen binds a WifiServerService built by hand, and the send screen sends
 * the paths held in MediaImagesFragment.selectedPaths. Bytes cross a real loopback socket, so
 * tests alternate idling the main looper with Host.waitFor, which polls in real time for the
 * service's own thread. listening reads the service's private serverSocket by reflection to tell
 * when a sender may connect and when the service is done.
 */
package com.alvitia.mobilescreensharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.Service.WifiServerService;
import com.alvitia.mobilescreensharing.base.FileInfo;
import com.alvitia.mobilescreensharing.browse.MediaImagesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sending the picked files over Wi-Fi Direct and receiving them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiDirectHost.class)
public class FileTransferTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow's peers and connection info are static and outlive a test, so they are reset
        // before each one; fine location is granted for every test.
        WifiDirectHost.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * True only while the field holds a bound socket; a null field reads as not listening.
     * Reflection failures become an AssertionError, so a renamed field fails the test instead of
     * looking like a closed socket.
     */
    private static boolean listening(WifiServerService service) {
        try {
            Field field = WifiServerService.class.getDeclaredField("serverSocket");
            field.setAccessible(true);
            ServerSocket socket = (ServerSocket) field.get(service);
            return socket != null && socket.isBound();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The receive service, created and ready for the receive screen to bind. */
    private ServiceController<WifiServerService> boundServer() {
        // create runs onCreate only. Registering the binder from onBind(null) makes the receive
        // screen's bindService connect to this same service instance, which the test then starts
        // by hand.
        ServiceController<WifiServerService> server = Robolectric.buildService(WifiServerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WifiServerService.class), server.get().onBind(null));
        return server;
    }

    /** What the system broadcasts once the Wi-Fi Direct group is connected. */
    private void broadcastConnected() {
        // A connected Wi-Fi NetworkInfo, attached as the network-info extra of the
        // connection-changed broadcast. The idle afterwards delivers the broadcast to the
        // registered receivers before the caller asserts.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, connected));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectedFilesAreSentInOrderAndKeptInTheReceivedFolder() throws Exception {
        // The service is registered before the receive screen is set up, so its bind during setup
        // finds it.
        ServiceController<WifiServerService> server = boundServer();
        ReceiveFileActivity receiver = Robolectric.buildActivity(ReceiveFileActivity.class).setup().get();
        receiver.findViewById(R.id.btnCreateGroup).performClick();
        // Creating the group posts work to the main looper, and the toast exists only after the
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Group created, waiting for the sender", ShadowToast.getTextOfLatestToast());

        // Two files of different kinds: a short text, and 5000 bytes whose values cycle through
        // the cast, for example (byte) 200 is -56. Any reordering, truncation or byte change then
        // shows in the final comparison.
        File first = new File(app.getFilesDir(), "notes.txt");
        Files.write(first.toPath(), "first file".getBytes());
        File second = new File(app.getFilesDir(), "clip.mp4");
        byte[] photo = new byte[5000];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) i;
        }
        Files.write(second.toPath(), photo);
        // selectedPaths is static and shared with other tests, so it is cleared before the two
        // paths are added in send order.
        MediaImagesFragment.selectedPaths.clear();
        MediaImagesFragment.selectedPaths.add(first.getPath());
        MediaImagesFragment.selectedPaths.add(second.getPath());

        SendFileActivity sender = Robolectric.buildActivity(SendFileActivity.class).setup().get();
        // The connection info the shadow hands the send screen: a formed group whose owner is
        // loopback, so the send reaches the service's socket in this same JVM.
        WifiDirectHost.connectionInfo = new WifiP2pInfo();
        WifiDirectHost.connectionInfo.groupFormed = true;
        WifiDirectHost.connectionInfo.groupOwnerAddress = InetAddress.getByName("127.0.0.1");
        broadcastConnected();
        // The receive screen shows the owner address taken from the same connection info.
        assertTrue(((TextView) receiver.findViewById(R.id.connectioninfo)).getText().toString()
                .contains("127.0.0.1"));

        File folder = new File(ReceiveFileActivity.getStoragePath("/OopoClonePhone/"));
        // startCommand runs onStartCommand, which listens on another thread. The send click has to
        // wait until the socket is bound, or the first connection would find nobody listening.
        server.startCommand(0, 1);
        Host.waitFor(() -> listening(server.get()));
        sender.findViewById(R.id.send).performClick();
        // Existence is enough here because the text file is short; the video below is checked by
        // length.
        Host.waitFor(() -> new File(folder, "notes.txt").exists());
        // The service starts itself again for the next file, as startService does on a device.
        assertEquals(WifiServerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Called directly: the controller would idle the main looper, and so start the next send
        // before the service listens again.
        server.get().onStartCommand(new Intent(app, WifiServerService.class), 0, 2);
        Host.waitFor(() -> listening(server.get()));
        shadowOf(Looper.getMainLooper()).idle();
        // Waits on the full 5000-byte length, not on existence, since the file can appear before
        // all its bytes have landed.
        Host.waitFor(() -> new File(folder, "clip.mp4").length() == photo.length);
        // After the last file the service drops its socket. The idle then runs the main-thread
        // updates to the receive screen's list and log before the asserts.
        Host.waitFor(() -> !listening(server.get()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("first file", new String(Files.readAllBytes(new File(folder, "notes.txt").toPath())));
        assertArrayEquals(photo, Files.readAllBytes(new File(folder, "clip.mp4").toPath()));
        RecyclerView list = receiver.findViewById(R.id.recycle);
        // One row per received file, and the log names only the latest.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Received clip.mp4", ((TextView) receiver.findViewById(R.id.tv_log)).getText().toString());

        // A received video opens in a video player, which reads it through the app's FileProvider.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        // Position 1 is the second file received, clip.mp4, so its row is the one whose tap must
        // start a video viewer.
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals("video/*", play.getType());
        assertEquals("com.alvitia.mobilescreensharing.provider", play.getData().getAuthority());
    }

    @Test
    public void aTransferCutShortKeepsNoFile() throws Exception {
        ServiceController<WifiServerService> server = boundServer();
        ReceiveFileActivity receiver = Robolectric.buildActivity(ReceiveFileActivity.class).setup().get();
        server.startCommand(0, 1);
        Host.waitFor(() -> listening(server.get()));
        FileInfo header = new FileInfo();
        header.setName("cut.txt");
        header.setSize(100);
        // Bypasses the send screen: connects to the service's port 1990 and writes the FileInfo
        // header as the service reads it. It then sends only 10 of the 100 bytes the header
        // declares and closes the socket.
        try (Socket sender = new Socket("127.0.0.1", 1990)) {
            new ObjectOutputStream(sender.getOutputStream()).writeObject(header);
            sender.getOutputStream().write(new byte[10]);
        }
        // The early close ends the stream; the service stops listening once it gives up on the
        // file, and the idle lets the screen update.
        Host.waitFor(() -> !listening(server.get()));
        shadowOf(Looper.getMainLooper()).idle();

        // Neither the received folder nor the cache keeps a partial cut.txt, and the list stays
        // empty.
        assertFalse(new File(ReceiveFileActivity.getStoragePath("/OopoClonePhone/"), "cut.txt").exists());
        assertFalse(new File(app.getCacheDir(), "cut.txt").exists());
        assertEquals(0, ((RecyclerView) receiver.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    @Test
    public void withoutWifiDirectTheSendScreenCloses() {
        // The Wi-Fi Direct service is removed from the activity's own base context before setup,
        // so the screen finds none and finishes. destroy then ends the controller's lifecycle.
        ActivityController<SendFileActivity> screen = Robolectric.buildActivity(SendFileActivity.class);
        ((ShadowContextImpl) Shadow.extract(screen.get().getBaseContext())).removeSystemService(Context.WIFI_P2P_SERVICE);
        screen.setup();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void peerListShowsEachDeviceAndATapConnectsToIt() {
        // Two peers with different statuses; the send screen gets them from the shadow once the
        // peers-changed broadcast is handled.
        WifiDirectHost.peers.add(WifiDirectHost.device("Phone A", "aa:aa:aa:aa:aa:aa", WifiP2pDevice.AVAILABLE));
        WifiDirectHost.peers.add(WifiDirectHost.device("Phone B", "bb:bb:bb:bb:bb:bb", WifiP2pDevice.INVITED));
        SendFileActivity sender = Robolectric.buildActivity(SendFileActivity.class).setup().get();
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sender.findViewById(R.id.rv_deviceList);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // Binding position 1 checks the second peer, whose INVITED status must read as Inviting.
        adapter.bindViewHolder(row, 1);
        assertEquals("Phone B", ((TextView) row.itemView.findViewById(R.id.tv_deviceName)).getText().toString());
        assertEquals("bb:bb:bb:bb:bb:bb", ((TextView) row.itemView.findViewById(R.id.tv_deviceAddress)).getText().toString());
        assertEquals("Inviting", ((TextView) row.itemView.findViewById(R.id.tv_deviceDetails)).getText().toString());

        // A tap connects to that row's device address and switches the screen from the list to the
        // send button.
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bb:bb:bb:bb:bb:bb", WifiDirectHost.lastConnectAddress);
        assertEquals(View.VISIBLE, sender.findViewById(R.id.send).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void wifiDirectBroadcastsClearPeersWhenOffAndDisableSendOnDisconnect() throws Exception {
        // One peer, so the effect of turning Wi-Fi Direct off shows as the count going from 1 to
        // 0.
        WifiDirectHost.peers.add(WifiDirectHost.device("Phone A", "aa:aa:aa:aa:aa:aa", WifiP2pDevice.AVAILABLE));
        SendFileActivity sender = Robolectric.buildActivity(SendFileActivity.class).setup().get();
        RecyclerView list = sender.findViewById(R.id.rv_deviceList);
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // Wi-Fi Direct reported as disabled empties the peer list.
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        // The owner address is set but groupFormed is left false, and the connected broadcast
        // still enables send.
        WifiDirectHost.connectionInfo = new WifiP2pInfo();
        WifiDirectHost.connectionInfo.groupOwnerAddress = InetAddress.getByName("127.0.0.1");
        broadcastConnected();
        assertTrue(sender.findViewById(R.id.send).isEnabled());
        // With nothing picked, send starts nothing.
        MediaImagesFragment.selectedPaths.clear();
        sender.findViewById(R.id.send).performClick();

        // A disconnect while a file is on its way ends the send after that file.
        List<Runnable> background = new ArrayList<>();
        // Background tasks are captured instead of run, so the first file's send is still pending
        // when the disconnect arrives.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MediaImagesFragment.selectedPaths.addAll(Arrays.asList("/sdcard/a.txt", "/sdcard/b.txt"));
        sender.findViewById(R.id.send).performClick();
        // A connection-changed broadcast with no network-info extra is handled as a disconnect:
        // send is disabled and the status text is cleared.
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sender.findViewById(R.id.send).isEnabled());
        assertEquals("", ((TextView) sender.findViewById(R.id.tv_status)).getText().toString());
        // Runs the single captured task; an empty list afterwards shows no task was queued for
        // b.txt.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(background.isEmpty());
    }
}
