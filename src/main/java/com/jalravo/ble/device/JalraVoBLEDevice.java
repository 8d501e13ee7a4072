/*
 * Pairs and connects a single Bluetooth LE device, leaving GATT service handling to subclasses.
 * connect() first reads the bond state: an unbonded device gets a bond-state receiver registered
 * and is paired, with or without a PIN, and that receiver opens the GATT connection once
 * BOND_BONDED arrives; an already bonded device connects to GATT straight away. The GATT callback
 * starts service discovery after a connection and forwards discovery, reads, notifications and
 * descriptor writes to the abstract onMy* hooks. Connection states and failures are reported
 * through the callback that connect() stores, so connect() must run before any GATT event arrives.
 */
package com.jalravo.ble.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jalravo.ble.common.JalraVoBLECallbackBase;
import com.jalravo.ble.common.JalraVoBLEErrMsg;
import com.dorratro.studio.ui.activity.bp.ble.JalraVoBLEDeviceState;

import java.lang.reflect.Method;

/**
 * 蓝牙设备基类(提供最基本的蓝牙连接功能)
 * 连接：connect
 * 断开连接：disconnect
 * 读取电池电量：readBatteryLevel
 */

public abstract class JalraVoBLEDevice {
    public static final String TAG = JalraVoBLEDevice.class.getSimpleName();
    protected Context mContext;
    protected BluetoothDevice mBluetoothDevice;
    private enum BindRegisterState{
        REGISTED,
        UNREGISTED
    }
    /**
     * Despite the names, this records whether the device is bonded: getBondState sets REGISTED
     * only for BOND_BONDED. connect() uses it to choose between pairing first and opening GATT
     * directly.
     */
    private BindRegisterState mBindRegisterState =BindRegisterState.UNREGISTED;//绑定广播注册状态
    protected BluetoothGatt mBluetoothGatt;//BluetoothGatt调用gatt服务
    protected JalraVoBLEDeviceConnectionCB mJalraVoBLEDeviceConnectionCB;
    protected JalraVoBLEReadBatteryCB mJalraVoBLEReadBatteryCB;
    protected JalraVoBLEDeviceState deviceState = JalraVoBLEDeviceState.STATE_DISCONNECTED;
    /**
     * True only after connect() has registered the bond receiver, so unRegistBindBroacast
     * unregisters at most once per registration.
     */
    private boolean mNeedUnRegister = false;
    protected String mPinCode;
    /**
     * Ensures that repeated BOND_BONDED broadcasts open only one GATT connection per connect()
     * call; connect() resets it.
     */
    private boolean bonded = false;

    public JalraVoBLEDevice(BluetoothDevice bluetoothDevice, Context context){
        mBluetoothDevice = bluetoothDevice;
        mContext = context;
    }

    public BluetoothDevice getBlueDevice(){
        return mBluetoothDevice;
    }

    /**
     * 连接设备
     */
    public void connect(JalraVoBLEDeviceConnectionCB jalraVoBLEDeviceConnectionCB) {
        Log.e(TAG, "devtester is connect start +++++");
        bonded = false;
        this.mJalraVoBLEDeviceConnectionCB = jalraVoBLEDeviceConnectionCB;
        // While pairing, the state is STATE_DISCONNECTING rather than STATE_CONNECTED, so the
        // later check in onConnectionStateChange still allows service discovery.
        deviceState = JalraVoBLEDeviceState.STATE_DISCONNECTING;
        // This must run before the branch below, because it sets mBindRegisterState from the
        // current bond state and cancels any bond that is still in progress.
        getBondState(mBluetoothDevice.getBondState());
        if(mBindRegisterState==BindRegisterState.UNREGISTED){
            mNeedUnRegister = true;
            registBindBroacast();
            // Without a PIN, createBond is attempted only if cancelBond returns true. When the
            // cancel fails, no bond and therefore no GATT connection is started from here.
            if (TextUtils.isEmpty(mPinCode)){
                //没有PIN的设备，也需要先取消配对
                //直接取消不行，至少停留1秒钟再取消
                BluetoothAdapter.getDefaultAdapter().startDiscovery();
                try {
                    // This blocks the calling thread for one second. An interrupt is only printed,
                    // and the sequence continues.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                boolean ret = cancelBond();
                Log.i(TAG , "BluetoothDevice.cancelBond :" + ret);
                if (ret) {//取消成功
                    pairDevice();
                }
            }else {//有PIN配对
                // With a PIN, the PIN is set and a bond is requested. The GATT connection then
                // waits for the receiver to see BOND_BONDED.
                setBluetoothPairingPin(mBluetoothDevice, mPinCode);
            }
        }else {
            mNeedUnRegister = false;
            // When the device is already bonded, no receiver is registered, so a later disconnect
            // does not try to unregister one. GATT opens at once with autoConnect set to false.
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback);
        }
    }

    public void setPinCode(String pinCode){
        this.mPinCode = pinCode;
    }

    /**
     * 获取配对状态
     */
    private void getBondState(int bondState) {
        // Only BOND_BONDED counts as bonded. A bond still in BOND_BONDING is also cancelled, so
        // connect() starts its own pairing from no bond.
        Log.i(TAG, "getBondState:" + bondState);
        if (bondState != BluetoothDevice.BOND_BONDED) {
            mBindRegisterState =BindRegisterState.UNREGISTED;
        } else {
            mBindRegisterState =BindRegisterState.REGISTED;
        }
        if(bondState == BluetoothDevice.BOND_BONDING){
            boolean ret = cancelBond();
            Log.i(TAG, "BluetoothDevice.BOND_BONDING :" + ret);
        }
    }

    public BluetoothDevice getDevInfo(){
        return mBluetoothDevice;
    }

    private void registBindBroacast(){
        // Registers the receiver for bond-state changes and, on API 19 and later, for pairing
        // requests; the receiver checks the same version before handling the pairing action.
        if (mBindRegisterState == BindRegisterState.UNREGISTED) {
            Log.i(TAG , "registBindBroadcast");
            IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以后的系统
                intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            }
            mContext.registerReceiver(mBondingBroadcastReceiver, intentFilter);
        }
    }

    protected void unRegistBindBroacast(){
        if(mNeedUnRegister){
            Log.i(TAG , "unRegistBindBroacast");
            // The flag is cleared before unregistering, so a second call, for example from a later
            // disconnect event, does nothing.
            mNeedUnRegister = !mNeedUnRegister;
            mContext.unregisterReceiver(mBondingBroadcastReceiver);
        }
    }

    /**
     * 取消配对
     */
    public boolean cancelBond() {
        try {
            // cancelBondProcess is a hidden BluetoothDevice method reached by reflection. Any
            // failure, including a missing method or a non-Boolean result, yields false.
            Method createBondMethod = mBluetoothDevice.getClass().getMethod("cancelBondProcess");
            Object o = createBondMethod.invoke(mBluetoothDevice);
            return ((Boolean) o).booleanValue();
        } catch (Exception e) {
            Log.i(TAG , "cancelBondProcess exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * 关键字配对设备
     * @param device 设备
     * @param PIN    关键字
     */
    public void setBluetoothPairingPin(BluetoothDevice device, String PIN){
        Log.i(TAG, "setPairingConfirmation: begin");
        // The PIN is encoded with the platform default charset. A null PIN throws here, outside
        // the try blocks.
        byte[] pinBytes = new String(PIN).getBytes();
        try {
            // If setPin fails, the inner block is skipped and no bond is requested.
            device.getClass().getMethod("setPin", byte[].class).invoke(device, new Object[]{pinBytes});
            try {
                pairDevice();
                // After the bond request, any pending pairing input is cancelled by reflection. A
                // failure here is only logged and does not undo the bond request.
                Boolean cancelPairingMethod = (Boolean) device.getClass().getMethod("cancelPairingUserInput").invoke(device);
                Log.i(TAG, "cancelPairingUserInput invoke:"+cancelPairingMethod);
            }catch (Exception e){
                e.printStackTrace();
                Log.i(TAG, "setPairingConfirmation:"+ e.getMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG, "setBluetoothPairingPin:"+ e.getMessage());
        }

    }

    /**
     * pair device
     */
    private void pairDevice() {
        try {
            // The Boolean result is only logged. If the platform refuses the bond, nothing here
            // reports it and the receiver never sees BOND_BONDED.
            Method createBondMethod = mBluetoothDevice.getClass().getMethod("createBond");
            Boolean returnValue = (Boolean) createBondMethod.invoke(mBluetoothDevice);
            Log.e(TAG, "devtester is pairDevice +++++");
            Log.i(TAG, "createBondMethod invoke:"+returnValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bond-state changes and pairing requests both arrive here. A pairing-request intent carries
     * no bond-state extra, so state becomes -1, matches no case and falls through to the action
     * check.
     */
    private BroadcastReceiver mBondingBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            int previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
            if (device == null) {
                Log.i(TAG , "mBondingBroadcastReceiver device == null");
                return;
            }
            Log.d(TAG, device.getName() + "Bond state changed for: " + device.getAddress() + " new state: " + state + " previous: " + previousState);
            switch (state) {
                case BluetoothDevice.BOND_NONE:
                    Log.i(TAG , "BluetoothDevice.BOND_NONE");
                    break;
                case BluetoothDevice.BOND_BONDING:
                    Log.i(TAG , "BluetoothDevice.BOND_BONDING");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    Log.i(TAG , "BluetoothDevice.BOND_BONDED");
                    // Only the first BOND_BONDED since connect() opens GATT, even if the platform
                    // repeats the broadcast.
                    if(!bonded) {
                        bonded = true;
                        /**
                         * 这步很关键，只有绑定了，才能调gatt服务
                         */
                        mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback);
                    }
                    break;
            }

            String action = intent.getAction();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                    Log.i(TAG , "ACTION_PAIRING_REQUEST: begin");
                    // With a PIN, the pairing request is answered by setting the PIN, and the
                    // broadcast is aborted so later ordered receivers do not get it. Without a
                    // PIN, the callback, if set, only learns that the device is connecting.
                    if(!TextUtils.isEmpty(mPinCode)){
                        try {
                            String pin = new String(mPinCode);
                            byte[] pinBytes = pin.getBytes();
                            Method m = device.getClass().getMethod("setPin", byte[].class);
                            m.invoke(device, pinBytes);
                        }catch(Exception e){
                            Log.i(TAG , "setBluetoothPairingPin:" + e.getMessage());
                        }

                        abortBroadcast();
                    }else if(mJalraVoBLEDeviceConnectionCB != null){
                        mJalraVoBLEDeviceConnectionCB.onConnectionStateChange(JalraVoBLEDeviceState.STATE_CONNECTING);
                    }

                }
            }
        }
    };


    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.e(TAG , "devtester onConnectionStateChange status:" + status + ", new State:" + newState + ", deviceState:" + deviceState);
            // Status 133 is reported before the new state is checked. This callback and the other
            // branches that dereference it assume connect() has set mJalraVoBLEDeviceConnectionCB;
            // if it is null they throw on the Binder thread.
            if (status == 133){
                mJalraVoBLEDeviceConnectionCB.onFailure(JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_CAN_NOT_CONNECT);
                disconnect(null);
            }else if(status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(TAG , "onConnectionStateChange BluetoothProfile.STATE_CONNECTED");
                    try {
                        // This sleeps one second on the thread that delivers GATT callbacks before
                        // it checks the bond state.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Discovery runs only for a bonded device that is not yet STATE_CONNECTED, so
                    // a repeated connected event does not start a second discovery.
                    if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED && deviceState != JalraVoBLEDeviceState.STATE_CONNECTED) {
                        Log.i(TAG , "onConnectionStateChange BluetoothDevice.BOND_BONDED");
                        gatt.discoverServices();
                    } else {
                        Log.i(TAG , "not  onConnectionStateChange BluetoothDevice.BOND_BONDED");
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // On a clean disconnect, the receiver is released, the state and callback are
                    // updated, and the subclass cleans up, in that order.
                    unRegistBindBroacast();
                    deviceState = JalraVoBLEDeviceState.STATE_DISCONNECTED;
                    mJalraVoBLEDeviceConnectionCB.onConnectionStateChange(deviceState);
                    onGATTDisconnected();
                    Log.i(TAG , "onConnectionStateChange BluetoothProfile.STATE_DISCONNECTED");
                }
            } else if (status == 19 /*GATT_CONN_TERMINATE_PEER_USER*/ && newState == BluetoothGatt.STATE_DISCONNECTED) {
                // The subclass disconnect hook runs only if the device had reached
                // STATE_CONNECTED. disconnect(null) runs in every case, and the base body of
                // disconnect is empty.
                if (deviceState == JalraVoBLEDeviceState.STATE_CONNECTED) {
                    onGATTDisconnected();
                    Log.e(TAG , "devtester onConnectionStateChange error " + status);
                }
                disconnect(null);
                Log.i(TAG , "devtester onConnectionStateChange BluetoothProfile.STATE_DISCONNECTED");
            } else {
                // Any status other than success, 133 or a peer-terminated disconnect is also sent
                // to the optional log listener.
                writeLog("not BluetoothGatt.GATT_SUCCESS onConnectionStateChange status:" + status
                        + ", new State:" + newState + ", deviceState:" + deviceState);

                if (deviceState == JalraVoBLEDeviceState.STATE_CONNECTED) {
                    onGATTDisconnected();
                    Log.e(TAG , "devtester onConnectionStateChange error " + status);
                }
                //发生异常就强制断开蓝牙连接,约定ZzMedBLECallback里的错误：报错，断开连接
                disconnect(null);
            }
        }

        // Each remaining callback passes its arguments unchanged to the matching abstract hook.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            onMyServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onMyCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onMyCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            onMyDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * Subclasses handle GATT results here. In this class, mGattCallback is their only caller.
     */
    public abstract void onMyServicesDiscovered(BluetoothGatt gatt, int status);
    public abstract void onMyCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    public abstract void onMyCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    public abstract void onMyDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * 断开连接
     */
    public void disconnect(JalraVoBLEDeviceConnectionCB jalraVoBLEDeviceConnectionCB) {
    }

    /**
     * 读取电池电量
     */
    public void readBatteryLevel(JalraVoBLEReadBatteryCB jalraVoBLEReadBatteryCB){
    }

    /**
     * 设备断开连接
     */
    public abstract void onGATTDisconnected();

    /**
     * 连接设备成功
     */
    public abstract void onConnected();

    /**
     * 配对
     */
    public abstract void onBonded();

    // Prints messages to an external listener
    public interface LogListener {
        public void log(String log);
    }
    /**
     * This listener is optional. writeLog drops a message when no listener is set or the message
     * is empty.
     */
    private LogListener logListener;
    private void writeLog(String msg) {
        if (logListener != null && !TextUtils.isEmpty(msg)) {
            logListener.log(msg);
        }
    }
    public void setLogListener(LogListener logListener) {
        this.logListener = logListener;
    }


    /**
     * Receives connection-state changes. onFailure, which is called for status 133, comes from
     * JalraVoBLECallbackBase.
     */
    public interface JalraVoBLEDeviceConnectionCB extends JalraVoBLECallbackBase {
        public void onConnectionStateChange(JalraVoBLEDeviceState deviceState);
    }
    public interface JalraVoBLEReadDeviceSerialNumber extends JalraVoBLECallbackBase {
        void onDeviceSerialNumberRead(String deviceSerialNumber);
    }
    public interface JalraVoBLEReadDeviceModelNumber extends JalraVoBLECallbackBase {
        void onDeviceModelNumberRead(String deviceModelNumber);
    }
    public interface JalraVoBLEReadBatteryCB extends JalraVoBLECallbackBase {
        /**
         * Delivers the battery level read by readBatteryLevel as an int.
         */
        void onBatteryRead(int batery);
    }
}
