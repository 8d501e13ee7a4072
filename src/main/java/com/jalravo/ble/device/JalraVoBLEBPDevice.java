/*
 * Reads stored blood-pressure records from a monitor over GATT. Service discovery finds the Blood
 * Pressure Measurement characteristic and reports the device connected; readData turns on
 * indications; each indicated value is parsed into a BPData and kept in mRecords; when the link
 * drops, onGATTDisconnected hands the list to the read callback. Each readData reports once, with
 * a list or an error, and must follow a successful discovery.
 */
package com.jalravo.ble.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import com.dorratro.studio.ui.activity.bp.ble.JalraVoBLEDeviceState;
import com.jalravo.ble.common.JalraVoBLECallbackBase;
import com.jalravo.ble.common.JalraVoBLEErrMsg;
import com.jalravo.ble.model.BPData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureMeasurementAnalyzer;

/**
 * A blood-pressure monitor on the standard Blood Pressure Service: once connected, readData
 * turns on indications of Blood Pressure Measurement; the monitor then sends its stored records
 * and disconnects, and the collected records go to the read callback.
 */
public class JalraVoBLEBPDevice extends JalraVoBLEDevice {

    public interface JalraVoBLEReadBPDataCB extends JalraVoBLECallbackBase {
        void onDataReadComplete(List<BPData> list);
    }

    /**
     * Set by readData and cleared by fail or onGATTDisconnected, whichever reports first.
     */
    protected JalraVoBLEReadBPDataCB mReadBPDataCB;
    /**
     * Filled from the characteristic-change callback and drained on disconnect, so both sides lock
     * on it.
     */
    protected final List<BPData> mRecords = new ArrayList<>();
    protected BluetoothGattCharacteristic mMeasurement;

    public JalraVoBLEBPDevice(BluetoothDevice bluetoothDevice, Context context) {
        super(bluetoothDevice, context);
    }

    /** Starts the record transfer; records are delivered when the monitor disconnects. */
    public void readData(JalraVoBLEReadBPDataCB callback) {
        // The callback is stored before the checks so fail can report through it; clearing the
        // list drops records left from an earlier read.
        mReadBPDataCB = callback;
        mRecords.clear();
        if (mBluetoothGatt == null || mMeasurement == null) {
            fail(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC);
            return;
        }
        // This only enables local delivery; the monitor starts indicating after the descriptor
        // write below.
        mBluetoothGatt.setCharacteristicNotification(mMeasurement, true);
        BluetoothGattDescriptor cccd = mMeasurement.getDescriptor(BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        if (cccd == null) {
            fail(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC);
            return;
        }
        cccd.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        // False means the write could not be started; the monitor's answer arrives later in
        // onMyDescriptorWrite.
        if (!mBluetoothGatt.writeDescriptor(cccd)) {
            fail(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC);
        }
    }

    /** Converts one Blood Pressure Measurement value into a record (null when malformed). */
    public static BPData parseRecord(byte[] value) {
        // A null analysis means the value could not be parsed; the caller drops such records.
        BloodPressureMeasurementAnalyzer a = BloodPressureMeasurementAnalyzer.analyze(value);
        if (a == null) {
            return null;
        }
        BPData data = new BPData();
        // Each pressure is an SFLOAT rounded to an int; a missing one becomes 0 through sfloat.
        data.setSystolic((int) Math.round(sfloat(a.mSystolic)));
        data.setDiastolic((int) Math.round(sfloat(a.mDiastolic)));
        // Pulse is optional in the measurement; without it the record keeps pulse 0.
        if (a.mPulseRate != null) {
            data.setPulse((int) Math.round(sfloat(a.mPulseRate)));
        }
        // A negative status counts as absent and both flags stay 0; for example status 0x05 gives
        // bmFlg 1 and arrhythmiaFlg 1, while 0x04 gives only arrhythmiaFlg 1.
        if (a.mMeasurementStatus >= 0) {
            // status bit 0: body movement, bit 2: irregular pulse
            data.setBmFlg(a.mMeasurementStatus & 0x01);
            data.setArrhythmiaFlg((a.mMeasurementStatus >> 2) & 0x01);
        }
        // Records without a time stamp keep measureTime 0.
        if (a.mTimeStamp != null && a.mTimeStamp.mTime != null) {
            Time t = a.mTimeStamp.mTime;
            data.setMeasureTime(t.toMillis(false));
        }
        return data;
    }

    static double sfloat(OHQStpUtilities.OHQStpSFloat v) {
        // The value is mantissa times ten to the exponent: mantissa 1205 with exponent -1 gives
        // 120.5, which Math.round in parseRecord makes 121.
        return v == null ? 0 : v.mantissa * Math.pow(10, v.exponent);
    }

    /** Removes the pairing with the monitor. */
    public boolean unbond() {
        try {
            // removeBond is not in the public BluetoothDevice API, so it is found by reflection;
            // any failure, a null result included, is logged and yields false.
            Method m = mBluetoothDevice.getClass().getMethod("removeBond");
            return (Boolean) m.invoke(mBluetoothDevice);
        } catch (Exception e) {
            Log.i(TAG, "removeBond:" + e.getMessage());
            return false;
        }
    }

    @Override
    public void disconnect(JalraVoBLEDeviceConnectionCB jalraVoBLEDeviceConnectionCB) {
        // A null argument keeps the earlier connection callback, which lets internal calls
        // disconnect without losing it.
        if (jalraVoBLEDeviceConnectionCB != null) {
            mJalraVoBLEDeviceConnectionCB = jalraVoBLEDeviceConnectionCB;
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            // close releases the GATT client; nulling the field makes a second call skip this
            // block and a later readData fail at once.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        unRegistBindBroacast();
        deviceState = JalraVoBLEDeviceState.STATE_DISCONNECTED;
    }

    @Override
    public void onMyServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS
                ? gatt.getService(BLEUuids.Service.BLOOD_PRESSURE) : null;
        mMeasurement = service == null ? null
                : service.getCharacteristic(BLEUuids.Characteristic.BLOOD_PRESSURE_MEASUREMENT);
        // Without the measurement characteristic nothing can be read, so the connection callback
        // gets the error and the link is dropped.
        if (mMeasurement == null) {
            if (mJalraVoBLEDeviceConnectionCB != null) {
                mJalraVoBLEDeviceConnectionCB.onFailure(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_DISCOVER_SERVICE);
            }
            disconnect(null);
            return;
        }
        onConnected();
    }

    @Override
    public void onMyCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC);
        }
    }

    @Override
    public void onMyCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (!BLEUuids.Characteristic.BLOOD_PRESSURE_MEASUREMENT.equals(characteristic.getUuid())) {
            return;
        }
        BPData data = parseRecord(characteristic.getValue());
        if (data != null) {
            synchronized (mRecords) {
                mRecords.add(data);
            }
        }
    }

    @Override
    public void onMyDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC);
        }
    }

    @Override
    public void onGATTDisconnected() {
        // Taking and clearing the callback first means a disconnect after fail, or a second
        // disconnect, delivers nothing; records collected then wait until the next readData clears
        // them.
        JalraVoBLEReadBPDataCB cb = mReadBPDataCB;
        mReadBPDataCB = null;
        if (cb == null) {
            return;
        }
        List<BPData> list;
        // The copy is made under the lock and the callback runs outside it, so a late indication
        // cannot change the list handed out.
        synchronized (mRecords) {
            list = new ArrayList<>(mRecords);
            mRecords.clear();
        }
        // An empty transfer is reported as an error, never as an empty list.
        if (list.isEmpty()) {
            cb.onFailure(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_RESPONSE_NO_BP_RECORDS_FOUND);
        } else {
            cb.onDataReadComplete(list);
        }
    }

    @Override
    public void onConnected() {
        deviceState = JalraVoBLEDeviceState.STATE_CONNECTED;
        if (mJalraVoBLEDeviceConnectionCB != null) {
            mJalraVoBLEDeviceConnectionCB.onConnectionStateChange(deviceState);
        }
    }

    @Override
    public void onBonded() {
        // the base class opens GATT from its bond receiver once bonded
        Log.i(TAG, "bonded:" + mBluetoothDevice.getAddress());
    }

    protected void fail(JalraVoBLEErrMsg err) {
        // Clearing before use means one read reports at most one failure; with no read pending the
        // error is dropped.
        JalraVoBLEReadBPDataCB cb = mReadBPDataCB;
        mReadBPDataCB = null;
        if (cb != null) {
            cb.onFailure(err);
        }
    }
}
