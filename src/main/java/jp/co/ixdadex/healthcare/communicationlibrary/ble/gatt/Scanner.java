/*
 * Puts the two Android BLE scanning APIs behind one startScan/stopScan pair, for use on either
 * platform level. LegacyScanner drives BluetoothAdapter.startLeScan and ignores the filters and
 * the mode. LollipopScanner drives BluetoothLeScanner with the given filters and a ScanSettings
 * mode, and acts only on API level 21 or later. Both build one platform callback in their
 * constructor and forward each result to the supplied callback as device, RSSI and raw
 * advertisement bytes, and that callback must be a BleManagerScanSink. The same callback object
 * goes to start and to stop, which lets the platform match a stop to its scan.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import java.util.List;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BleManagerScanSink;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugObject;

public abstract class Scanner {
    public static DebugObject debugObject = new DebugObject();

    public abstract void startScan(BluetoothAdapter bluetoothAdapter, List<ScanFilter> list, int scanMode);

    public abstract void stopScan(BluetoothAdapter bluetoothAdapter);

    public static class LegacyScanner extends Scanner {
        public BluetoothAdapter.LeScanCallback leScanCallback = null;
        public DebugObject instanceDebugObject = new DebugObject();

        /**
         * The callback is cast to BleManagerScanSink only when a result arrives, so a
         * ScanCallback2 of another kind fails with ClassCastException at the first advertisement,
         * not here.
         */
        public LegacyScanner(final ScanCallback2 callback) {
            if (callback != null) {
                // Built once, so stopLeScan receives the exact instance that startLeScan
                // registered.
                this.leScanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                        ((BleManagerScanSink) callback).onDeviceFound(bluetoothDevice, rssi, scanRecord);
                    }
                };
            }
        }

        @Override
        public void stopScan(BluetoothAdapter bluetoothAdapter) {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(this.leScanCallback);
            }
        }

        @Override
        public void startScan(BluetoothAdapter bluetoothAdapter, List<ScanFilter> list, int scanMode) {
            if (bluetoothAdapter != null) {
                // Filters and scan mode are not applied here; every advertisement reaches the
                // callback.
                bluetoothAdapter.startLeScan(this.leScanCallback);
            }
        }
    }

    public interface ScanCallback2 {
    }

    public static class LollipopScanner extends Scanner {
        public ScanCallback scanCallback = null;
        /**
         * Starts at -1, so the first start always logs the mode.
         */
        public int lastScanMode = -1;
        public DebugObject instanceDebugObject = new DebugObject();

        public LollipopScanner(final ScanCallback2 callback) {
            // Below API 21 the callback stays null, and start and stop also return early there.
            if (isSupported() && callback != null) {
                this.scanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult scanResult) {
                        if (LollipopScanner.this.isSupported()) {
                            ScanRecord scanRecord = scanResult.getScanRecord();
                            // A result without a scan record is forwarded with null bytes, not
                            // dropped.
                            byte[] bytes = scanRecord == null ? null : scanRecord.getBytes();
                            ((BleManagerScanSink) callback).onDeviceFound(scanResult.getDevice(), scanResult.getRssi(), bytes);
                        }
                    }
                };
            }
        }

        @Override
        public void stopScan(BluetoothAdapter bluetoothAdapter) {
            if (!isSupported() || bluetoothAdapter == null) {
                return;
            }
            // getBluetoothLeScanner can return null, for instance while Bluetooth is off, so that
            // case is logged instead of called.
            BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            DebugLog.eLogKind kind = DebugLog.eLogKind.M;
            ScanCallback callback = this.scanCallback;
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(callback);
            } else {
                DebugLog.e("[BLE]", "BLENewScanner", kind, "bluetoothLeScanner is null.");
            }
        }

        @Override
        public void startScan(BluetoothAdapter bluetoothAdapter, List<ScanFilter> list, int scanMode) {
            if (isSupported() && bluetoothAdapter != null) {
                // 0 and 1 map to the same settings mode, anything else to 2
                int settingsMode;
                // Worked values: 0 stays 0, 1 stays 1, and any other value, such as 5 or -1,
                // becomes 2.
                if (scanMode != 0) {
                    settingsMode = scanMode != 1 ? 2 : 1;
                } else {
                    settingsMode = 0;
                }
                // Compares the raw argument, so 3 followed by 4 logs twice even though both give
                // mode 2.
                if (this.lastScanMode != scanMode) {
                    DebugLog.i("[BLE]", "BLENewScanner", DebugLog.eLogKind.M, "bleScanMode=", Integer.valueOf(settingsMode));
                    this.lastScanMode = scanMode;
                }
                ScanSettings build = new ScanSettings.Builder().setScanMode(settingsMode).build();
                BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                DebugLog.eLogKind kind = DebugLog.eLogKind.M;
                if (bluetoothLeScanner != null) {
                    // This same scanCallback instance is later handed to stopScan to end the scan.
                    bluetoothLeScanner.startScan(list, build, this.scanCallback);
                } else {
                    DebugLog.e("[BLE]", "BLENewScanner", kind, "bluetoothLeScanner is null.");
                }
            }
        }

        public final boolean isSupported() {
            // 21 is the first API level that offers BluetoothLeScanner.
            return 21 <= Build.VERSION.SDK_INT;
        }
    }
}
