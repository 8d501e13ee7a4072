/*
 * Runs a scan, connect and read loop against one 9200T-type cuff and hands every stored reading to
 * a callback as Ixdadex blood-pressure records. connect reads the saved address from shared
 * preferences and starts a scan. The first device found is connected with the saved PIN, and a
 * successful connection triggers readData, whose result is reversed, converted and passed to the
 * callback. The flags stopScan, isCanScan and isDisconnect are shared by every callback, and
 * doConnectRepeatedly checks them before starting another scan. getInstance must come before
 * connect, and connect before any read completes, because connect sets the callback.
 */
package com.dorratro.studio.ui.activity.bp.device;

import static com.jalravo.ble.common.JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_CAN_NOT_CONNECT;
import static com.jalravo.ble.common.JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_DISCOVER_SERVICE;
import static com.jalravo.ble.common.JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC;
import static com.jalravo.ble.common.JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_SCAN_TIME_OUT;
import static com.jalravo.ble.common.JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_RESPONSE_NO_BP_RECORDS_FOUND;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixdadex.HEM7081IT.IIxdadexGetDataResultCallback;
import com.ixdadex.HEM7081IT.IxdadexDataRawBloodPressureData;
import com.ixdadex.HEM7081IT.IxdadexVariableHealthDataType;
import com.prinozo.util.ToastUtil;
import com.jalravo.ble.common.JalraVoBLEErrMsg;
import com.jalravo.ble.device.DeviceType;
import com.jalravo.ble.device.JalraVoBLEBPDevice;
import com.jalravo.ble.device.JalraVoBLEDevice;
import com.dorratro.studio.ui.activity.bp.ble.JalraVoBLEDeviceState;
import com.jalravo.ble.manager.JalraVoBLEDeviceManager;
import com.jalravo.ble.model.BPData;
import com.dorratro.studio.ui.activity.bp.receiver.BluetoothReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton that scans for the paired 9200T-type cuff, connects with the stored PIN, reads all
 * records and rescans after failures until stopScan or disconnect is called.
 */
public class Hem9200DataManager extends BpDataManager {
    /**
     * The constructor runs only once, so the context from the first getInstance call is kept for
     * every later preference read and receiver registration.
     */
    private Context context;
    /**
     * Refreshed from "hem_9200_bda" on each connect, with "" when nothing is stored, and passed to
     * every scan together with the device type.
     */
    private String bdaCode = "";
    private JalraVoBLEDeviceManager mBPManager;
    /**
     * stopScan() sets this and connect clears it; while it is set, no rescan starts and a found
     * device is not connected.
     */
    private boolean stopScan = false;
    /**
     * False while connecting, connected or disconnecting, and true again once disconnected, so a
     * rescan cannot start during a live session.
     */
    private boolean isCanScan = true;
    /**
     * Set by disconnect and cleared only by getInstance, so calling connect after disconnect
     * without getInstance never rescans.
     */
    private boolean isDisconnect = false;
    private String TAG = "hanlin";
    /**
     * Null means no device has been taken from the current scan; onScanComplete ignores further
     * results until this is reset to null.
     */
    private JalraVoBLEDevice bleDevice;
    private SharedPreferences sp;
    private static Hem9200DataManager mHem9200DataManager;
    protected IntentFilter bluetoothIntentFilter;
    protected BluetoothReceiver bluetoothReceiver;

    private Hem9200DataManager(Context context) {
        this.context = context;
        mBPManager = JalraVoBLEDeviceManager.getBLEDevManager(context);
        sp = context.getSharedPreferences("zzmedocr_sp",
                Context.MODE_PRIVATE);
    }

    /**
     * When Bluetooth turns on, the loop resumes through doConnectRepeatedly, which still honours
     * the three flags; turning it off does nothing here.
     */
    private void registerBluetoothReceiver() {
        registerBluetoothReceiver(new BluetoothReceiver.OnBluetoothChangeListener() {
            @Override
            public void onBluetoothOn() {
                doConnectRepeatedly();
            }

            @Override
            public void onBluetoothOff() {
            }
        });
    }

    /**
     * Each call registers a fresh receiver in place of the previous one and clears isDisconnect,
     * even when the instance already exists. disconnect unregisters it.
     */
    public static synchronized Hem9200DataManager getInstance(Context context) {
        if (mHem9200DataManager == null) {
            mHem9200DataManager = new Hem9200DataManager(context);
        }
        mHem9200DataManager.registerBluetoothReceiver();
        mHem9200DataManager.isDisconnect = false;
        return mHem9200DataManager;
    }

    protected void registerBluetoothReceiver(BluetoothReceiver.OnBluetoothChangeListener listener) {
        // The old receiver is removed first, so only one listener reacts to each adapter state
        // change.
        if (bluetoothReceiver != null) {
            context.unregisterReceiver(bluetoothReceiver);
        }
        bluetoothReceiver = new BluetoothReceiver(listener);
        bluetoothIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothReceiver, bluetoothIntentFilter);
    }

    @Override
    public void connect(IIxdadexGetDataResultCallback callback) {
        // Clears any earlier stopScan and a stale connected state so that later failures can
        // rescan; isDisconnect is not reset here.
        stopScan = false;
        isCanScan = true;
        this.callback = callback;
        this.bdaCode = sp.getString("hem_9200_bda", "");
        // Cleared so that onScanComplete accepts the first device from this new scan.
        bleDevice = null;
        Log.d("hanlin", TAG + "connet:");
        mBPManager.scan(bleDeviceScanCB, DeviceType.BLOOD_9200T, this.bdaCode);
    }

    @Override
    public void disconnect() {
        // Set before bleDevice.disconnect, so any disconnect or failure callback that follows sees
        // it and does not start a new scan.
        isDisconnect = true;
        mBPManager.stopScan();
        if (bleDevice != null) {
            bleDevice.disconnect(null);
        }
        // Removes the receiver registered by the latest getInstance call, so each disconnect pairs
        // with one getInstance.
        context.unregisterReceiver(bluetoothReceiver);
        bluetoothReceiver = null;
    }

    private IIxdadexGetDataResultCallback callback;

    private JalraVoBLEDeviceManager.JalraVoBLEDeviceScanCB bleDeviceScanCB = new JalraVoBLEDeviceManager.JalraVoBLEDeviceScanCB() {
        @Override
        public void onScanProgress(int i) {
        }

        @Override
        public void onScanComplete(JalraVoBLEDevice jalraVoBLEDevice) {
            // Only the first result is used; the scan is stopped at once and any later result
            // returns here.
            if (bleDevice == null) {
                bleDevice = jalraVoBLEDevice;
                mBPManager.stopScan();
            } else {
                return;
            }
            // If stopScan ran while the scan was in progress, the device is still stored but is
            // not connected.
            if (!stopScan) {
                // Defaults to "" when no PIN is stored, and that value is handed to the device
                // unchanged.
                String pinCode = sp.getString("hem_9200_pin", "");
                Log.d("JalraVoBLEDeviceManager", "Pincode" + pinCode);
                bleDevice.setPinCode(pinCode);
                bleDevice.setLogListener(new JalraVoBLEDevice.LogListener() {
                    @Override
                    public void log(String s) {
                    }
                });
                bleDevice.connect(connectionCB);
            }

        }

        @Override
        public void onFailure(JalraVoBLEErrMsg jalraVoBLEErrMsg) {
            // These errors restart the scan; any other error, Bluetooth being off included, is
            // only shown as a toast and the loop stops until the receiver sees Bluetooth turn on.
            if (jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_SCAN_TIME_OUT || jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_CAN_NOT_CONNECT ||
                    jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_DISCOVER_SERVICE || jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC ||
                    jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_RESPONSE_NO_BP_RECORDS_FOUND) {
                doConnectRepeatedly();
            } else {
                ToastUtil.INSTANCE.showCommonToast(jalraVoBLEErrMsg.getErrMsg());
            }
        }
    };

    private JalraVoBLEDevice.JalraVoBLEDeviceConnectionCB connectionCB = new JalraVoBLEDevice.JalraVoBLEDeviceConnectionCB() {

        @Override
        public void onConnectionStateChange(JalraVoBLEDeviceState status) {
            Log.e(TAG, "wumingyu BluetoothProfile.status is:" + status);
            switch (status) {
                // isCanScan is cleared before doConnectRepeatedly, so that call stops any running
                // scan instead of starting a new one while the read proceeds.
                case STATE_CONNECTED:
                    isCanScan = false;
                    ((JalraVoBLEBPDevice) bleDevice).readData(mOMRONBLEReadBPDataCB);
                    doConnectRepeatedly();
                    break;
                case STATE_CONNECTING:
                    isCanScan = false;
                    break;
                case STATE_DISCONNECTING:
                    isCanScan = false;
                    break;
                case STATE_DISCONNECTED:
                    // Re-enables scanning so the loop looks for the cuff again after each session,
                    // unless stopScan or disconnect has been called.
                    isCanScan = true;
                    doConnectRepeatedly();
                    break;
            }
            Log.e(TAG, "wumingyu isCanScan is:" + isCanScan);
        }

        @Override
        public void onFailure(JalraVoBLEErrMsg jalraVoBLEErrMsg) {
            if (jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_SCAN_TIME_OUT || jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_CAN_NOT_CONNECT ||
                    jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_DISCOVER_SERVICE || jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC ||
                    jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_RESPONSE_NO_BP_RECORDS_FOUND) {
                // Unlike the scan callback, which rescans on this same error, a connection that
                // cannot be made ends the loop here; the other listed errors rescan, and unlisted
                // errors only show a toast.
                if (jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_CAN_NOT_CONNECT) {
                    return;
                }
                doConnectRepeatedly();
            } else {
                ToastUtil.INSTANCE.showCommonToast(jalraVoBLEErrMsg.getErrMsg());
            }
        }
    };

    public void stopScan() {
        Log.d(TAG, "wumingyu Hem9200DataManager stopScan");
        // Both flags are set, so doConnectRepeatedly stops rather than rescans until connect
        // clears them again.
        stopScan = true;
        isCanScan = false;
        mBPManager.stopScan();
    }

    private JalraVoBLEBPDevice.JalraVoBLEReadBPDataCB mOMRONBLEReadBPDataCB = new JalraVoBLEBPDevice.JalraVoBLEReadBPDataCB() {

        @Override
        public void onDataReadComplete(final List<BPData> list) {
            // Stays null when the list is null or empty, so the callback receives onSuccess(null)
            // when there are no records.
            HashMap<Integer, ArrayList<Object>> result = null;
            if (list != null && list.size() > 0) {
                // Reverses the list passed in by the library in place, so [a, b, c] is delivered
                // as [c, b, a].
                Collections.reverse(list);
                result = new HashMap<>();
                ArrayList<Object> objects = new ArrayList<Object>();
                for (BPData bpData : list) {
                    IxdadexDataRawBloodPressureData data = new IxdadexDataRawBloodPressureData();
                    // The casts to short keep only the low 16 bits, so values above 32767 would
                    // wrap.
                    data.setDiastolic((short) bpData.getDiastolic());
                    data.setPulse((short) bpData.getPulse());
                    data.setSystolic((short) bpData.getSystolic());
                    // Any flag above zero maps to true; zero or a negative value maps to false.
                    data.setIrregular(bpData.getArrhythmiaFlg() > 0);
                    data.setMovement(bpData.getBmFlg() > 0);
                    data.setStart_time(bpData.getMeasureTime());
                    objects.add(data);
                }
                // All records go into one list under the single BLOOD_PRESSURE_DATA key.
                result.put(IxdadexVariableHealthDataType.BLOOD_PRESSURE_DATA, objects);
            }
            callback.onSuccess(result);
        }

        @Override
        public void onFailure(JalraVoBLEErrMsg jalraVoBLEErrMsg) {
            // Uses the same rule as the scan failure handler: the listed errors rescan, and any
            // other error only shows a toast.
            if (jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_SCAN_TIME_OUT || jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_CAN_NOT_CONNECT ||
                    jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_DISCOVER_SERVICE || jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC ||
                    jalraVoBLEErrMsg == JALRAVO_BLE_ERROR_RESPONSE_NO_BP_RECORDS_FOUND) {
                doConnectRepeatedly();
            } else {
                ToastUtil.INSTANCE.showCommonToast(jalraVoBLEErrMsg.getErrMsg());
            }
        }
    };

    /**
     * Restarts a scan only while not stopped, not disconnected and not connected or connecting;
     * otherwise it halts any running scan.
     */
    private void doConnectRepeatedly() {
        if (!stopScan && isCanScan && !isDisconnect) {
            // Reset so that the next onScanComplete takes the newly found device instead of
            // returning early.
            bleDevice = null;
            mBPManager.scan(bleDeviceScanCB, DeviceType.BLOOD_9200T, this.bdaCode);
            Log.e(TAG, "wumingyu restart scan " + this.bdaCode);
        } else {
            // Called even when no scan is running, which halts the loop whenever any gate is
            // closed.
            mBPManager.stopScan();
        }
    }

}
