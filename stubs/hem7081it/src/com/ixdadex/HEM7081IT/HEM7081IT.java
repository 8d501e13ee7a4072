// Stand-in for the HEM-7081-IT monitor's serial link (a device; its protocol is absent from the source): holds the socket, reads no records.
package com.ixdadex.HEM7081IT;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HEM7081IT {
    private final BluetoothSocket socket;

    public HEM7081IT(BluetoothSocket socket) {
        this.socket = socket;
    }

    public boolean isReady() {
        return socket != null && socket.isConnected();
    }

    public void syncTime(boolean force) {
    }

    public List<HEM7081ITData> syncAllData(boolean all) {
        return new ArrayList<>();
    }

    public void disconnect() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
