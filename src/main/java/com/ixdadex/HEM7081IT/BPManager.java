/*
 * A process-wide singleton used in order: enableBT turns the radio on, and findBondedDeviceByName
 * checks that the monitor is paired. listen() then blocks on a worker thread until the monitor
 * connects. cancelListen() from another thread closes the server socket, so that wait ends with
 * null. The server socket is the only shared state and is guarded by the instance lock.
 */
package com.ixdadex.HEM7081IT;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * The phone side of a classic-Bluetooth monitor: the monitor connects to the phone's serial-port
 * service once it is bonded, so the manager listens for it and hands over the socket.
 */
public class BPManager {
    private static final String TAG = "BPManager";
    /** The Serial Port Profile service the monitor connects to. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static BPManager instance;
    private final Context context;
    private BluetoothServerSocket serverSocket;

    private BPManager(Context context) {
        this.context = context;
    }

    public static synchronized BPManager getInstance(Context context) {
        if (instance == null) {
            // The first caller's application context is kept when there is one, and later contexts
            // are ignored.
            instance = new BPManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean enableBT() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    public boolean findBondedDeviceByName(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || adapter.getBondedDevices() == null) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // The name match is exact and case-sensitive. A device with no name never matches, and
            // name itself must not be null.
            if (name.equals(device.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the monitor to connect; null when listening fails or is cancelled. */
    public BluetoothSocket listen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        try {
            BluetoothServerSocket server;
            // Only storing the socket is locked. accept() blocks outside the lock, so
            // cancelListen() can take the lock and close the socket, which makes accept() throw
            // and listen() return null.
            synchronized (this) {
                server = serverSocket = adapter.listenUsingInsecureRfcommWithServiceRecord(TAG, SPP_UUID);
            }
            return server.accept();
        } catch (IOException e) {
            Log.d(TAG, "listen: " + e.getMessage());
            return null;
        }
    }

    public synchronized void cancelListen() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Log.d(TAG, "cancelListen: " + e.getMessage());
            }
            serverSocket = null;
        }
    }
}
