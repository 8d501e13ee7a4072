/*
 * Runs a Bluetooth LE scan that matches devices by name prefix and an optional suffix code, and
 * reports matches as JalraVoBLEBPDevice objects through a JalraVoBLEDeviceScanCB. getBLEDevManager
 * must run first because it stores the context that scanning needs. Each public scan overload
 * stores the callback and filters in shared fields. The private scan() then checks BLE support and
 * adapter state, can host a Current Time service on a GATT server, and starts the platform scan. A
 * main-thread Handler runs a repeating timeout that reports failure after scanRetryTimes periods,
 * unless the scan callback stops the scan first in single mode.
 */
package com.jalravo.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalravo.ble.common.JalraVoBLECallbackBase;
import com.jalravo.ble.common.JalraVoBLEErrMsg;
import com.jalravo.ble.device.DeviceType;
import com.jalravo.ble.device.JalraVoBLEBPDevice;
import com.jalravo.ble.device.JalraVoBLEDevice;

import java.util.Calendar;
import java.util.Set;
import java.util.UUID;

/**
 * All scan state lives in instance fields of one shared instance, so a new scan call replaces the
 * callback and filters of any scan already in progress.
 */
public class JalraVoBLEDeviceManager {

    /**
     * Receives each matched device, and through the inherited base type the failures reported as
     * JalraVoBLEErrMsg values.
     */
    public interface JalraVoBLEDeviceScanCB extends JalraVoBLECallbackBase{

        void onScanProgress(int progress);
        void onScanComplete(JalraVoBLEDevice jalraVoBLEDevice);

    }

    /**
     * Created lazily by getBLEDevManager, and every later call returns this same instance.
     */
    private static JalraVoBLEDeviceManager bleDeviceManager;

    /**
     * Type whose name prefix the scan callback matches; each scan overload sets it.
     */
    private DeviceType deviceType;

    /**
     * Suffix the device name must end with; when empty, any name containing the prefix matches.
     */
    private String bdaCode;

    private static final String TAG = "aaaaaa";

    private Handler mHandler;

    private boolean mScanning;

    private JalraVoBLEDeviceScanCB scanCallback;

    private static final int DEFAULT_SCAN_TIMEOUT = 1000;

    /**
     * Length of one scan period in milliseconds; setScanTimeOut converts seconds into this value.
     */
    private int scanTimeout = DEFAULT_SCAN_TIMEOUT;

    private static final int DEFAULT_SCAN_RETRY_TIMES = 3;

    private int scanRetryTimes = DEFAULT_SCAN_RETRY_TIMES;

    /**
     * Periods elapsed in the current scan; reset to zero whenever the scan stops.
     */
    private int currentTimes = 0;

    private DeviceType targetDeviceType;

    /**
     * True stops the scan after the first reported device; false keeps reporting until the
     * timeout.
     */
    private boolean mScanSingle = true;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * When true, scan() hosts the Current Time service before scanning; when false, it removes
     * that service from an open server.
     */
    private boolean syncTime = false;

    private  BluetoothGattServer mGattServer ;

    private static final UUID CTS_SERVICE = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");

    private static final UUID CHAR_CURRENT_TIME = UUID.fromString("00002A2B-0000-1000-8000-00805f9b34fb");

    /**
     * Service last registered by setService, kept so it can be removed when time sync is turned
     * off.
     */
    private BluetoothGattService  ctsService;

    private JalraVoBLEDeviceManager(){}

    /**
     * Only the first caller's context is used: its application context goes into the static
     * mContext, and later context arguments are ignored.
     */
    public static JalraVoBLEDeviceManager getBLEDevManager(Context context){

        if(bleDeviceManager == null){
            synchronized (JalraVoBLEDeviceManager.class){
                if(bleDeviceManager == null){
                    bleDeviceManager = new JalraVoBLEDeviceManager();
                    mContext = context.getApplicationContext();
                }
            }
        }
        return bleDeviceManager;
    }

    /**
     * Single-result scan for the default type with no suffix code, so the first device whose name
     * contains the prefix ends the scan.
     */
    public void scan(JalraVoBLEDeviceScanCB callback){
        scanCallback = callback;
        deviceType = DeviceType.BLOOD_9200T;
        this.bdaCode = "";
        mScanSingle = true;
        scan();
    }

    /**
     * Single-result scan that needs the name to contain the type prefix and end with bdaCode; for
     * example, a code of "A1B2" matches only names ending in those characters.
     */
    public void scan(JalraVoBLEDeviceScanCB callback ,DeviceType deviceType, String bdaCode){
        scanCallback = callback;
        this.deviceType = deviceType;
        this.bdaCode = bdaCode;
        mScanSingle = true;
        scan();
    }

    /**
     * Multi-result scan: every matching result is reported, and the scan runs until its retry
     * periods expire, which then reports the timeout failure.
     */
    public void scan(JalraVoBLEDeviceScanCB callback ,DeviceType deviceType){
        scanCallback = callback;
        this.deviceType = deviceType;
        this.bdaCode = "";
        mScanSingle = false;
        scan();
    }

    /**
     * Checks BLE support, then whether an adapter exists, then whether it is enabled. Each failed
     * check reports through the callback and returns before anything starts. The handler, manager
     * and adapter are created once and reused by later scans.
     */
    private void scan(){
        if(!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            scanCallback.onFailure(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_NOT_SUPPORT_BLE);
            printError(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_NOT_SUPPORT_BLE);
            return;
        }
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        if(mBluetoothManager == null){
            mBluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        if(mBluetoothAdapter == null){
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        if(mBluetoothAdapter == null){
            Log.i(TAG,"mBluetoothAdapter == null");
            scanCallback.onFailure(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_NOT_SUPPORT_BLE);
            printError(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_NOT_SUPPORT_BLE);
            return;
        }
        if(!mBluetoothAdapter.isEnabled()){
            Log.i(TAG,"mBluetoothAdapter disable ");
            scanCallback.onFailure(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_BT_IS_CLOSED);
            printError(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_BT_IS_CLOSED);
            return;
        }

        // The GATT server is opened once and kept, and setService replaces any existing Current
        // Time service, so repeated scans do not stack copies.
        if(syncTime){
            Log.i(TAG,"need to sync time");
            if(mGattServer == null) {
                mGattServer = mBluetoothManager.openGattServer(mContext, mGattServerCallback);
            }
            setService();
        }else{
            Log.i(TAG,"do not need to sync time");

            // Turning sync off keeps the server open and only unregisters the service it last
            // added.
            if(null != mGattServer){
                mGattServer.removeService(ctsService);
                Log.i(TAG,"do not need to sync time  and null != mGattServer");
            }else{
                Log.i(TAG,"do not need to sync time  and null == mGattServer");
            }
        }

        // If a scan is already running, this call only swaps the callback and filters that the
        // scan callback reads; it starts no second platform scan or timer.
        if(!mScanning){
            scanLeDevice(true);
        }

    }


    private void printError(JalraVoBLEErrMsg err){
        Log.i(TAG,"error code:"+err.getErrCode()+",error msg:"+err.getErrMsg());
    }


    // Retries the scan until scanRetryTimes periods have elapsed, then reports a timeout
    private Runnable autoStopScanByPeriod = new Runnable() {
        @Override
        public void run() {
            // Each run marks one finished period. With the defaults of 1000 ms and 3 retries it
            // fires at 1 s and 2 s and reposts itself. At 3 s the counter reaches 3, so the scan
            // stops with a timeout failure.
            currentTimes++;
            if(currentTimes < scanRetryTimes ) {
                // The platform scan is already running, so this call only posts the next period.
                scanLeDevice(true);
                Log.i(TAG,"currentTimes :"+currentTimes+",timestamp:"+System.currentTimeMillis());
            }else{
                mScanning = false;
                currentTimes = 0;
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                Log.i(TAG,"Time out stop ");
                scanCallback.onFailure(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_SCAN_TIME_OUT);
                printError(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_SCAN_TIME_OUT);
            }
        }
    };

    /**
     * When enabling, this posts one timeout period and starts the platform scan only if none is
     * running, so repeated calls extend the timer chain without restarting the scan. When
     * disabling, it acts only on an active scan: it resets the counter and cancels the pending
     * timeout, so no failure is reported after a stop.
     */
    private void scanLeDevice(boolean enable){
        if(enable){

            mHandler.postDelayed(autoStopScanByPeriod,scanTimeout);
            if(!mScanning){
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
            mScanning = true;
            Log.i(TAG,"start scan le device");
        }else{
            if(mScanning){
                mScanning = false;
                currentTimes = 0;
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                mHandler.removeCallbacks(autoStopScanByPeriod);
                Log.i(TAG,"stop  scan le device and remove autoStopScanByPeriod callback");
            }
        }
    }

    private static Context mContext;

    private DeviceType filterDevice(String originDevFeature){

        return null;
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.i(TAG,"device name:"+device.getName());
                // A result matches when its name is non-empty and contains the type prefix; if
                // bdaCode is set, the name must also end with it.
                if((!TextUtils.isEmpty(device.getName()))
                        && ((!TextUtils.isEmpty(bdaCode)
                        && null != device
                        && !TextUtils.isEmpty(device.getName())
                        && device.getName().contains(deviceType.getPrefix())
                        && device.getName().endsWith(bdaCode))
                        ||(TextUtils.isEmpty(bdaCode)
                        && null != device
                        && !TextUtils.isEmpty(device.getName())
                        && device.getName().contains(deviceType.getPrefix())))){
                    Log.i(TAG,"get target device:"+device.getName());
                    Log.i(TAG,"bone state:"+device.getBondState());
                    // A device object is built and reported only for type 2; for other types a
                    // single scan keeps running until its timeout reports the failure.
                    if(deviceType.getType() == 2){
                        JalraVoBLEBPDevice jalraVoBLEBPDevice = new JalraVoBLEBPDevice(device,mContext );
                        scanCallback.onScanComplete(jalraVoBLEBPDevice);
                    }

                    // Stopping here also cancels the timeout, so a single-result scan that finds
                    // its device reports no failure.
                    if(mScanSingle && deviceType.getType() == 2){
                        scanLeDevice(false);
                    }

                }else{
                    Log.i(TAG,"TextUtils.isEmpty(device.getName()");
                }

        }
    };

    /**
     * Serves the Current Time service hosted by setService; apart from characteristic reads, these
     * overrides only log and defer to the base class.
     */
    private final BluetoothGattServerCallback mGattServerCallback =
            new BluetoothGattServerCallback() {
                @Override
                public void onConnectionStateChange(BluetoothDevice device, final int status, int newState) {
                    Log.d(TAG,"Our gatt server connection state changed, new state ");
                    Log.d(TAG,Integer.toString(newState));
                    super.onConnectionStateChange(device, status, newState);
                }

                @Override
                public void onServiceAdded(int status, BluetoothGattService service) {
                    Log.d(TAG,"Our gatt server service was added.");
                    super.onServiceAdded(status, service);
                }

                @Override
                public void onCharacteristicReadRequest(BluetoothDevice device, final int requestId, int offset,
                                                        BluetoothGattCharacteristic characteristic) {
                    Log.d(TAG,"Our gatt characteristic was read.");

                    // Check if the client is reading the Current Time Characteristic and if so, update
                    // the value before sending.
                    if (characteristic.getUuid().equals(CHAR_CURRENT_TIME)) {
                        Log.d(TAG,"Our gatt characteristic was read.  begin");
                        // Builds the 10-byte current time value: the year as a little-endian
                        // 16-bit number in bytes 0 and 1, then month, day, hour, minute, second
                        // and weekday, then two zero bytes.
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        // Calendar months start at 0, so January becomes 1.
                        int month = cal.get(Calendar.MONTH)+1;
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        int Hour = cal.get(Calendar.HOUR_OF_DAY);
                        int min = cal.get(Calendar.MINUTE);
                        int sec = cal.get(Calendar.SECOND);
                        // Calendar numbers Sunday 1 through Saturday 7; subtracting 1 and mapping
                        // 0 to 7 gives Monday 1 through Sunday 7. For example, Sunday goes 1 to 0
                        // to 7, and Wednesday goes 4 to 3.
                        int day_of_week = cal.get(Calendar.DAY_OF_WEEK)-1;
                        day_of_week = day_of_week ==0?7:day_of_week;

                        // A zeroed 10-byte array is set first so that the value has its full size
                        // and the offset writes below land in range.
                        byte bArr[] = new byte[10];
                        characteristic.setValue(bArr);
                        characteristic.setValue(year, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                        characteristic.setValue(month, BluetoothGattCharacteristic.FORMAT_UINT8, 2);
                        characteristic.setValue(day, BluetoothGattCharacteristic.FORMAT_UINT8, 3);
                        characteristic.setValue(Hour, BluetoothGattCharacteristic.FORMAT_UINT8, 4);
                        characteristic.setValue(min, BluetoothGattCharacteristic.FORMAT_UINT8, 5);
                        characteristic.setValue(sec, BluetoothGattCharacteristic.FORMAT_UINT8, 6);
                        characteristic.setValue(day_of_week, BluetoothGattCharacteristic.FORMAT_UINT8, 7);
                        characteristic.setValue(0, BluetoothGattCharacteristic.FORMAT_UINT8, 8);
                        characteristic.setValue(0, BluetoothGattCharacteristic.FORMAT_UINT8, 9);
                        offset = 9;
                        Log.d(TAG,"Our gatt characteristic was read.  end");
                    }
                    super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
                    // Each read is answered with success and the characteristic's whole current
                    // value; for the time characteristic, the offset passed back is 9.
                    mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());

                }

                @Override
                public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                         BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                                         boolean responseNeeded, int offset, byte[] value) {
                    Log.d(TAG,"We have received a write request for one of our hosted characteristics");
                    super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded,
                            offset, value);
                }

                @Override
                public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                                    BluetoothGattDescriptor descriptor) {
                    Log.d(TAG,"Our gatt server descriptor was read.");
                    super.onDescriptorReadRequest(device, requestId, offset, descriptor);
                }

                @Override
                public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
                                                     BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded,
                                                     int offset,
                                                     byte[] value) {
                    Log.d(TAG,"Our gatt server descriptor was written.");
                    super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
                }

                @Override
                public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
                    Log.d(TAG,"Our gatt server on execute write.");
                    super.onExecuteWrite(device, requestId, execute);
                }
            };

    /**
     * Looks only at devices already bonded with the default adapter. Unlike the scan, the name
     * must start with the prefix, not merely contain it, and it must end with bdaCode. An empty
     * bdaCode accepts any suffix. Returns true at the first match and false when there is no
     * adapter or no match.
     */
    public boolean isDeviceBonded(DeviceType deviceType,String bdaCode){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(null != bluetoothAdapter){
            Set<BluetoothDevice>  bondedDeviceset =  bluetoothAdapter.getBondedDevices();
            if(null != bondedDeviceset && bondedDeviceset.size() >0){
                for(BluetoothDevice device:bondedDeviceset){
                    if(!TextUtils.isEmpty(device.getName()) && (device.getName().startsWith(deviceType.getPrefix()) && device.getName().endsWith(bdaCode))){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unbonds only the first bonded device that matches the same prefix and suffix rules, and
     * returns that unbond result; returns false when nothing matches.
     */
    public boolean stopBinding(DeviceType deviceType,String bdaCode){
        BluetoothAdapter  bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice>  bondedDeviceset =  bluetoothAdapter.getBondedDevices();
        for(BluetoothDevice device:bondedDeviceset){
            if(!TextUtils.isEmpty(device.getName()) && (device.getName().startsWith(deviceType.getPrefix()) && device.getName().endsWith(bdaCode))){
                JalraVoBLEBPDevice jalraVoBLEBPDevice = new JalraVoBLEBPDevice(device,mContext);
               return jalraVoBLEBPDevice.unbond();
            }
        }
        return false;
    }

    /**
     * Takes seconds for one period, so the whole scan lasts about the timeout times the retry
     * count, e.g. 5 seconds with 3 retries is 15 seconds.
     */
    public void setScanTimeOut(int timeout){
        scanTimeout = timeout*1000;
    }

    /**
     * A count of 1 or less fails at the end of the first period, because the counter is already 1
     * when it is first compared.
     */
    public void setScanRetryCnt(int count){
        scanRetryTimes = count;
    }

    /**
     * Stops an active scan without reporting anything through the callback.
     */
    public void stopScan(){
        scanLeDevice(false);
    }

    /**
     * Read at the next scan call, which opens or updates the GATT server to match.
     */
    public void setSyncTime(boolean sync){
        syncTime = sync;
    }

    /**
     * Does nothing until scan() has opened the server. Any registered Current Time service is
     * removed first, then a new one with a single readable characteristic is added, and its value
     * is filled in on each read.
     */
    public void  setService() {
        if (mGattServer == null) {
            Log.i(TAG,"setService mGattServer == null ");
            return;
        }

        Log.i(TAG,"mGattServer != null");
        BluetoothGattService service = mGattServer.getService(CTS_SERVICE);
        if (service != null) {
            mGattServer.removeService(service);
        }
        BluetoothGattCharacteristic currentTime = new BluetoothGattCharacteristic(CHAR_CURRENT_TIME, BluetoothGattCharacteristic.PROPERTY_READ,BluetoothGattCharacteristic.PERMISSION_READ);
        ctsService = new BluetoothGattService(CTS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ctsService.addCharacteristic(currentTime);
        mGattServer.addService(ctsService);
    }


}
