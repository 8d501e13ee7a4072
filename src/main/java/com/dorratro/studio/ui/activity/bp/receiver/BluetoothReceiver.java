/*
 * onReceive ignores other actions and does nothing when no listener was given. Of the adapter
 * states, only on and off reach the listener.
 */
package com.dorratro.studio.ui.activity.bp.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears {@link BluetoothAdapter#ACTION_STATE_CHANGED} and tells its listener when Bluetooth has
 * turned on or off.
 */
public class BluetoothReceiver extends BroadcastReceiver {

    public interface OnBluetoothChangeListener {
        void onBluetoothOn();

        void onBluetoothOff();
    }

    private final OnBluetoothChangeListener listener;

    public BluetoothReceiver(OnBluetoothChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()) || listener == null) {
            return;
        }
        // ERROR is the fallback when the extra is missing. It matches neither branch and is
        // ignored, as are the turning-on and turning-off states.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            listener.onBluetoothOn();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            listener.onBluetoothOff();
        }
    }
}
