/*
 * Receives one file per run over a plain TCP connection, then restarts itself to wait for the next
 * one. onHandleIntent runs on the IntentService worker thread. It binds port 1990, accepts one
 * client and reads a serialized FileInfo header. It then copies the remaining raw bytes into the
 * app cache directory and reports progress to the listener. On success the file's MD5 is logged;
 * on any failure the partial file is deleted. The socket and streams are fields so that
 * closeStreams can release them from both onHandleIntent and onDestroy.
 */
package com.alvitia.mobilescreensharing.Service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.alvitia.mobilescreensharing.base.FileHasher;
import com.alvitia.mobilescreensharing.base.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class WifiServerService extends IntentService {
    /**
     * Set through setListener after binding via LocalBinder; its callbacks run on the worker
     * thread, not the main thread.
     */
    private TransferListener listener;
    public void setListener(TransferListener listener) {
        this.listener = listener;
    }
    private ServerSocket serverSocket;
    private InputStream inputStream;
    private ObjectInputStream objectInput;
    private FileOutputStream fileOutput;
    private ArrayList<File> receivedFiles=new ArrayList<>();
    /**
     * onProgress fires once per chunk read; onFileReceived fires once per run, with null when the
     * transfer failed.
     */
    public interface TransferListener {
        void onProgress(FileInfo fileInfo, int percent); // percent: 0-100
        void onFileReceived(File file);
    }
    public WifiServerService() {
        super("WifiServerService");
    }

    /**
     * Closes each open resource and nulls its field, so a second call skips it; if a close throws,
     * the error is logged and that field stays set. With every field already null it does nothing.
     */
    private void closeStreams() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try { serverSocket.close(); serverSocket = null; } catch (IOException e) { e.printStackTrace(); }
        }
        if (inputStream != null) {
            try { inputStream.close(); inputStream = null; } catch (IOException e) { e.printStackTrace(); }
        }
        if (objectInput != null) {
            try { objectInput.close(); objectInput = null; } catch (IOException e) { e.printStackTrace(); }
        }
        if (fileOutput != null) {
            try { fileOutput.close(); fileOutput = null; } catch (IOException e) { e.printStackTrace(); }
        }
    }

    @Override
    public IBinder onBind(Intent intent) { return new LocalBinder(); }
    public class LocalBinder extends Binder {
        public WifiServerService getService() { return WifiServerService.this; }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeStreams();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Releases anything a previous run left open before the port is bound again.
        closeStreams();

        Log.d("WifiServerService", "Filemd5：on create of service");
        File receivedFile = null;
        try {
            serverSocket = new ServerSocket();
            // Must be set before bind so the port can be reused right after the previous run
            // closed it, while the old connection may still be in TIME_WAIT.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(1990));
            final Socket client = serverSocket.accept();
            Log.d("WifiServerService", "HostIp: " + client.getInetAddress().getHostAddress());

            inputStream = client.getInputStream();
            // The ObjectInputStream constructor reads the stream header, so it blocks until the
            // sender has written it.
            objectInput = new ObjectInputStream(inputStream) {
                // The header is a FileInfo and nothing else: any other class ends the transfer
                // before it is loaded.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!desc.getName().equals(FileInfo.class.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a file header");
                    }
                    return super.resolveClass(desc);
                }
            };
            FileInfo fileInfo = (FileInfo) objectInput.readObject();
            Log.d("WifiServerService", "Filename: " + fileInfo);
            String fileName = fileInfo.getName();
            // keep only the last path part so the sender cannot write outside the cache dir
            receivedFile = new File(getCacheDir(), new File(fileName).getName());

            // An existing file with the same name in the cache dir is truncated and overwritten.
            fileOutput = new FileOutputStream(receivedFile);
            byte[] buffer = new byte[1024];
            int bytesRead;
            long totalRead = 0;
            int progressvalue;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
                // The product is computed in long before the cast, so large sizes don't overflow;
                // e.g. size 4096 after the first 1024-byte chunk gives 1024*100/4096 = 25.
                progressvalue=(int) ((totalRead * 100) / fileInfo.getSize());
                Log.d("WifiServerService", "progressvalue: " + progressvalue);
                if (listener != null) listener.onProgress(fileInfo, progressvalue);
            }
            // A sender that disconnects midway ends the stream early.
            if (totalRead < fileInfo.getSize()) {
                throw new IOException("transfer ended after " + totalRead + " of " + fileInfo.getSize() + " bytes");
            }
            // Closed explicitly and nulled so the finally block's closeStreams has nothing left;
            // the output is closed before hashing so every written byte is on disk.
            serverSocket.close();
            inputStream.close();
            objectInput.close();
            fileOutput.close();
            serverSocket = null;
            inputStream = null;
            objectInput = null;
            fileOutput = null;

            String md5hash = FileHasher.computeMd5(receivedFile);
            Log.d("WifiServerService", "Filemd5：" + md5hash);

        } catch (Exception e) {
            Log.d("WifiServerService", "onHandleIntent: " + e.getMessage());
            // A failed transfer is reported as null, and its partial file is dropped.
            if (receivedFile != null) {
                receivedFile.delete();
                receivedFile = null;
            }
        } finally {
            closeStreams();
            // Runs on both paths: the listener gets the file after success and null after a
            // failure.
            if (listener != null) listener.onFileReceived(receivedFile);
            // start again to wait for the next transfer
            Intent newIntent = new Intent(this, WifiServerService.class);
            // IntentService handles intents one at a time, so this queued intent runs after the
            // current one returns and binds the port again.
            startService(newIntent);
        }
    }

}
