/*
 * Runs two GATT servers on this device: a Current Time service whose characteristic read returns
 * the local time, and a custom alert notification service. The alert service's client
 * configuration descriptor stores what clients write, and devices that enable notifications are
 * recorded in notifyDevices. startServers opens each server selected by its flag bit through
 * openServer, which registers the matching callback object; closeServer tears a server down and
 * returns null for reassignment. Each server field has its own lock, held both when the field is
 * assigned and when its callback sends a response. The start and added counters compare open
 * attempts with onServiceAdded callbacks.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.format.Time;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugObject;

public class GattServerManager {
    
	public DebugObject debugObject = new DebugObject();  
	
    public final Context context;
    
    // GATTサーバ
    public BluetoothGattServer ctsServer = null;
    /**
     * Guards ctsServer; the read callback takes this lock too, so a read that arrives while the
     * server is being opened waits until the field is assigned.
     */
    public final Object ctsLock = new Object();
    public BluetoothGattServer cansServer = null;
    public final Object cansLock = new Object();
    
    // 通知有効化(ENABLE_NOTIFICATION_VALUE)を書き込んだデバイスリスト
    public final Set<BluetoothDevice> notifyDevices = new HashSet<>();

	// GATTサーバ登録要求回数と、onServiceAddedでの登録完了回数
    public int ctsStartCount = 0;
    /**
     * Incremented once per open attempt, even one that fails; the added counters are bumped in
     * onServiceAdded for any status, so the two pairs can differ.
     */
    public int cansStartCount = 0;
    public int ctsAddedCount = 0;
    public int cansAddedCount = 0;

    public GattServerManager(Context context) {
        // Used to look up the BluetoothManager on each open and close, and to open the servers.
        this.context = context;
    }
    
    /**
     * CTSサービス、CANSサービス開始
     *
     * @param flag フラグ（0x01:CTS、0x02:CANS）
     * @return 常にtrue
     */
    public boolean startServers(int flag) {

    	// CTS Server
        synchronized (ctsLock) {
            // Bit 0x01 selects this server and bit 0x02 the alert server, so flag 3 opens both and
            // flag 2 opens only the alert service. An already-open server is left alone, so
            // repeated calls never open a second one.
            if (ctsServer == null && (flag & 0x01) != 0) {
            	ctsStartCount++;
            	
            	BluetoothGattService service = new BluetoothGattService(
            			BLEUuids.Service.CURRENT_TIME, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            	// Readable and notifiable; the permissions also allow writes, which the callback
            	// only logs.
            	BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
            			BLEUuids.Characteristic.CURRENT_TIME, 
            			(BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY),
            			(BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE) 
            			);
            	if (!service.addCharacteristic(characteristic)) {
                    DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
                    		  "BluetoothGattService.addCharacteristic failed");
                    // A null service makes openServer log and return null, which leaves ctsServer
                    // null so the next startServers call tries again.
                    service = null;
                }
                ctsServer = openServer(service, ctsCallback); 
            }
		}

		// CANS Server
        synchronized (cansLock) {
            if (cansServer == null && (flag & 0x02) != 0) {
            	cansStartCount++;
	            
                // A null from buildCansService or openServer leaves cansServer null, and the next
                // call likewise retries.
                cansServer = openServer(buildCansService(), cansCallback);
	      }
        // Returned inside the alert lock and true whatever either open did, so callers must read
        // the server fields to learn the outcome.
        return true;
        }
	}
	
    /**
     * CANSサービス作成
     *
     * @return BluetoothGattService クラスインスタンス（失敗時はnull）
     */
    public final BluetoothGattService buildCansService() {

        // The descriptor is the standard client characteristic configuration, which clients write
        // to switch notifications on or off.
        BluetoothGattService service = new BluetoothGattService(BLEUuids.Service.IXDADEX_CUSTOM_ALERT_NOTIFICATION, 
        		BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattDescriptor alertDescriptor = new BluetoothGattDescriptor(BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION, 
        		(BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));

        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(BLEUuids.Characteristic.IXDADEX_CUSTOM_NEW_ALERT, 
        		BluetoothGattCharacteristic.PROPERTY_NOTIFY, 
        		(BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        
         // The descriptor is attached before the characteristic joins the service; either failure
         // returns null and no service is built.
         if (!characteristic.addDescriptor(alertDescriptor)) {
            DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
            		  "BluetoothGattCharacteristic.addDescriptor failed");
            return null;
         }
        if (!service.addCharacteristic(characteristic)) {
            DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
            		  "BluetoothGattService.addCharacteristic failed");
            return null;
        }

        return service;
    }

    /**
     * GATTサーバ開始
     *
     * @param service Gattサービス
     * @param callback コールバック
     * @return BluetoothGattServer GATTサーバクラスインスタンス
     */
    public final BluetoothGattServer openServer(BluetoothGattService service, BluetoothGattServerCallback callback) {
        // Every failure along the way returns null, so callers only need a null check.
        if (service == null) {
            DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
            		  "BluetoothGattService is null");
            return null;
        }
        if (callback == null) {
            DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
            		  "BluetoothGattServerCallback is null");
            return null;
        }
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bm == null) {
            DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
            		  "BluetoothManager is null");
            return null;
        }

        // The callback passed here receives every event of the new server, including
        // onServiceAdded for the service added next.
        BluetoothGattServer gattServer = bm.openGattServer(context, callback);
        if (gattServer == null) {
            DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
            		  "BluetoothManager.openGattServer failed");
            return null;
        }

        try {
            // A false result returns null, while an exception is only logged and the opened server
            // is still returned.
            if (!gattServer.addService(service)) {
                DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
                		  "BluetoothGattServer.addService failed");
                return null;
            }
        } catch(Exception e) {
            BLELog.logException("BLEGattServer", DebugLog.eLogKind.M,
                e, new Object[] { e.getMessage() });

        }
        return gattServer;
    }

    /**
     * GATTサーバ終了
     *
     * @param gattServer GATTサーバクラスインスタンス
     * @return 常にnull
     */
    public final BluetoothGattServer closeServer(BluetoothGattServer gattServer) {
        if (gattServer != null) {
            BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bm == null) {
                DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M,
                		 "bluetoothManager is null");
            } else {
                // Cancels every device the manager reports as connected in the GATT server role,
                // then clears the services and closes the server.
                for (BluetoothDevice d : bm.getConnectedDevices(BluetoothProfile.GATT_SERVER)) {
                    gattServer.cancelConnection(d);
                }
            }
            try {

				gattServer.clearServices();
	            gattServer.close();
            } catch (NullPointerException e) {
                // A NullPointerException from clearing or closing is logged and swallowed, so
                // teardown always reaches the return.
                BLELog.logIgnoredException("BLEGattServer", DebugLog.eLogKind.M,
                     e, new Object[] {e.getMessage()});
            }
        }
        // Always null, so a caller can write ctsServer = closeServer(ctsServer) and drop the
        // reference in one step.
        return null;
    }

    /**
     * Current Time Service の Current Time 値作成
     *
     * @return 年(下位,上位)、月、日、時、分、秒、曜日(日曜は7)、Fractions256、Adjust Reason
     */
    private byte[] getCurrentTime() {
        // Builds the 10-byte Current Time value from local time; the year goes low byte first, so
        // 0x07D0 is sent as D0 07.
        Time time = new Time();
        time.setToNow();
        byte[] value = new byte[10];
        int year = time.year;
        value[0] = (byte) (year % 256);
        value[1] = (byte) (year / 256);
        // Time numbers months 0 to 11, so January is sent as 1.
        value[2] = (byte) (time.month + 1);
        value[3] = (byte) time.monthDay;
        value[4] = (byte) time.hour;
        value[5] = (byte) time.minute;
        value[6] = (byte) time.second;
        value[7] = (byte) time.weekDay;
        // Time counts Sunday as 0, but the Current Time day-of-week runs Monday 1 through Sunday
        // 7, so Sunday becomes 7.
        if (value[7] == 0) {
            value[7] = 7;
        }
        // Fractions256 and Adjust Reason are both sent as zero.
        value[8] = 0;
        value[9] = 0;
        return value;
    }

    /**
     * CURRENT_TIME BluetoothGatt Server callback
     * CTSサービス
     */
    public final BluetoothGattServerCallback ctsCallback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);
        }

    	// GattServerのサービス追加完了時に呼び出されるコールバック
        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
            // Counted whatever the status, so a failed add also increments it.
            ctsAddedCount++;

            DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
            		  service.getUuid(),
            		  ",", status);
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
         DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
                       device.getAddress(),
                       ",", requestId,
                       ",", offset,
                       ",", characteristic.getUuid());
            boolean result = false;
            // Built anew for each read, so the client sees the time at the moment of its request;
            // the full 10 bytes are sent whatever the offset.
            byte[] response = getCurrentTime();
         DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
                       "response:", response);

            synchronized(ctsLock) {
                // Called under ctsLock so it uses the server that startServers assigned.
                result = ctsServer.sendResponse(device, requestId, 
                		BluetoothGatt.GATT_SUCCESS, offset, response);
            }

            if (!result) {
                DebugLog.e("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
                		  "sendResponse failed");
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                boolean responseNeeded, int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic,
            		preparedWrite, responseNeeded, offset, value);

            // Writes are only logged, and the value is not stored on the characteristic.
            DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
            		  device.getAddress(),
            		  ",", characteristic.getUuid(),
            		  ",", Arrays.toString(value));
        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                BluetoothGattDescriptor descriptor) {
            super.onDescriptorReadRequest(device, requestId, offset, descriptor);

            DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
            		  device.getAddress(),
            		  ",", requestId,
            		  ",", offset,
            		  ",", descriptor.getUuid());
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
                BluetoothGattDescriptor descriptor, boolean preparedWrite,
                boolean responseNeeded, int offset, byte[] value) {
            super.onDescriptorWriteRequest(device, requestId, descriptor,
            		preparedWrite, responseNeeded, offset, value);

            DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
            		  device.getAddress(),
            		  ",", descriptor.getUuid());
        }

        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            super.onExecuteWrite(device, requestId, execute);

            DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
            		  device.getAddress(),
            		  ",", requestId,
            		  ",", Boolean.TRUE);
        }

        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            super.onNotificationSent(device, status);

            DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
            		  device.getAddress(),
            		  ",", status);
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            super.onMtuChanged(device, mtu);

            DebugLog.i("[BLE]", "bluetoothGattServerCallbackCTS", DebugLog.eLogKind.M,
            		  device.getAddress(),
            		  ",", mtu);
        }
    };

    /**
     * ALERT_NOTIFICATION BluetoothGatt Server callback
     * CANSサービス
     */
    public final BluetoothGattServerCallback cansCallback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);
         DebugLog.i("[BLE]", "bluetoothGattServerCallbackCANS", DebugLog.eLogKind.M,
                       device, ",",
                       status, ",",
                       newState);
        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                BluetoothGattDescriptor descriptor) {
            super.onDescriptorReadRequest(device, requestId, offset, descriptor);
         DebugLog.i("[BLE]", "bluetoothGattServerCallbackCANS", DebugLog.eLogKind.M,
                       device.getAddress(),
                       ",", requestId,
                       ",", offset,
                       ",", descriptor.getUuid());
            boolean result;
            synchronized (cansLock) {
                // Replies with the descriptor's current value, which the write handler below
                // updates.
                result = cansServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, descriptor.getValue());
            }
            if (!result) {
                DebugLog.e("[BLE]", "bluetoothGattServerCallbackCANS", DebugLog.eLogKind.M,
                		  "sendResponse failed");
            }
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
                BluetoothGattDescriptor descriptor, boolean preparedWrite,
                boolean responseNeeded, int offset, byte[] value) {
            super.onDescriptorWriteRequest(device, requestId, descriptor,
            		preparedWrite, responseNeeded, offset, value);
         DebugLog.i("[BLE]", "bluetoothGattServerCallbackCANS", DebugLog.eLogKind.M,
                 device.getAddress(),
                 ",", descriptor.getUuid()
                 );
            boolean result = true;

			// 通知有効化を書き込んだデバイスを登録
            if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                synchronized (notifyDevices) {
                    notifyDevices.add(device);
                }
            }
            // Stored on the descriptor so the read handler returns the last value written.
            descriptor.setValue(value);

            // When the client asks for a response, the written bytes are echoed back with a
            // success status.
            if (responseNeeded) {
                synchronized (cansLock) {
                    result = cansServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
                }
                if (!result) {
                    DebugLog.e("[BLE]", "bluetoothGattServerCallbackCANS", DebugLog.eLogKind.M,
                    		  "sendResponse failed");
                }
            }
        }

        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            super.onNotificationSent(device, status);

            DebugLog.i("[BLE]", "bluetoothGattServerCallbackCANS", DebugLog.eLogKind.M,
            		  device.getAddress(),
            		  ",", status);

        }

        // GattServerのサービス追加完了時に呼び出されるコールバック
        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
            // Counted whatever the status, as in the Current Time callback.
            cansAddedCount++;

         DebugLog.i("[BLE]", "bluetoothGattServerCallbackCANS", DebugLog.eLogKind.M,
                       service.getUuid(),
                       ",", status);
        }
    };
}
