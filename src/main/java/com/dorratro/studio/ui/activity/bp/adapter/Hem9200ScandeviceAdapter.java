/*
 * Keeps its own copy of the device list, so the rows change only through notifyData. notifyData
 * replaces that copy and asks the attached view to redraw.
 */
package com.dorratro.studio.ui.activity.bp.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalravo.ble.device.JalraVoBLEDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The blood pressure monitors found by the HEM-9200 scan: one row per device, its name and address.
 */
public class Hem9200ScandeviceAdapter extends BaseAdapter {

    private final List<JalraVoBLEDevice> devices = new ArrayList<>();
    private final Context context;

    public Hem9200ScandeviceAdapter(List<JalraVoBLEDevice> devices, Context context) {
        this.context = context;
        this.devices.addAll(devices);
    }

    /** Shows the given scan result in place of the previous one. */
    public void notifyData(List<JalraVoBLEDevice> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public JalraVoBLEDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay stable across notifyData.
        return position;
    }

    @SuppressLint("MissingPermission")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, the only kind of row this adapter
        // creates.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 15 dp in pixels, truncated: at density 2.0 the padding is 30 px, and at 1.5 it is 22 px.
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(0xFF333333);
        BluetoothDevice device = devices.get(position).getBlueDevice();
        // A missing Bluetooth device shows an empty row, an unnamed one shows only its address,
        // and a named one shows the name, two spaces and the address.
        row.setText(device == null ? "" : (device.getName() == null ? "" : device.getName() + "  ") + device.getAddress());
        return row;
    }
}
