/*
 * Packs the seven arguments of one GattEventDispatcher.dispatchEvent call into a Runnable, so the
 * dispatch can run later on whatever thread or handler executes it. The byte array, Bundle and
 * entry are held by reference, so changes the caller makes to them before run are seen by the
 * dispatch.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import java.util.Map;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDevice;

public final class GattEventDispatcherLambda implements Runnable {
    public final String text;
    public final BluetoothDevice device;
    public final byte[] data;
    public final Bundle bundle;
    public final Map.Entry entry;
    public final BLEDevice bleDevice;
    public final int value;

    public GattEventDispatcherLambda(String text, BluetoothDevice device, byte[] data, Bundle bundle, Map.Entry entry, BLEDevice bleDevice, int value) {
        this.text = text;
        this.device = device;
        this.data = data;
        this.bundle = bundle;
        this.entry = entry;
        this.bleDevice = bleDevice;
        this.value = value;
    }

    @Override
    public final void run() {
        GattEventDispatcher.dispatchEvent(this.text, this.device, this.data, this.bundle, this.entry, this.bleDevice, this.value);
    }
}
