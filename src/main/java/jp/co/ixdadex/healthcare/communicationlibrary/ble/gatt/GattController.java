/*
 * Holds one device's BluetoothGatt and passes traffic both ways: outgoing requests are
 * synchronized methods that do nothing or return false while gatt is null, and incoming stack
 * callbacks pass through gattCallback to the BLEGattClientCallback, with only the connection state
 * kept here. Bond and pairing calls go to the BluetoothDevice, hidden ones by reflection, and
 * reflection failures are logged rather than thrown. Nothing in this class gives gatt a value, so
 * it must be set from outside before the GATT requests do anything; close() drops it and resets
 * the state.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEGattClientCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.Reflection;

/**
 * The Bluetooth calls of one BLEDevice: holds its BluetoothGatt, keeps the last connection state
 * the stack reported, and hands every GATT callback to the device's BLEGattClientCallback.
 * BLEDevice locks this object around direct use of gatt.
 */
public class GattController {
    public final BluetoothDevice device;
    public final Context context;
    public final String logTag;
    public final BLEGattClientCallback clientCallback;
    /**
     * Public and assigned from outside; close() is the only place here that clears it, and methods
     * here touch it only while holding this object's lock.
     */
    public BluetoothGatt gatt;
    /** BluetoothProfile.STATE_*: 0 disconnected, 2 connected. */
    public int connectionState = 0;

    /**
     * Called by the stack, not by the requester; only onConnectionStateChange touches state here,
     * the other methods forward their arguments and drop the BluetoothGatt handle.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Written under the same lock as getConnectionState and close, and released before the
            // client callback runs, so client code never runs with this lock held.
            synchronized (GattController.this) {
                connectionState = newState;
            }
            DebugLog.i("[BLE]", logTag, "onConnectionStateChange", DebugLog.eLogKind.M, status, ",", newState);
            // The new state is stored before the client hears of it, so getConnectionState called
            // from inside the client callback already returns it.
            clientCallback.onConnectionStateChange(g, g.getDevice(), status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            clientCallback.onServicesDiscovered(status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            clientCallback.onCharacteristicRead(characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            clientCallback.onCharacteristicWrite(characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            clientCallback.onCharacteristicChanged(characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            clientCallback.onDescriptorRead(descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            clientCallback.onDescriptorWrite(descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            clientCallback.onMtuChanged(mtu, status);
        }
    };

    public GattController(BluetoothDevice device, Context context, BLEGattClientCallback clientCallback) {
        this.device = device;
        this.context = context;
        this.clientCallback = clientCallback;
        this.logTag = "GattController(" + device.getAddress() + ")";
    }

    public synchronized int getConnectionState() {
        return connectionState;
    }

    /**
     * Reads the device's bond state on each call; nothing is cached.
     */
    public synchronized boolean isBonded() {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * createBond's boolean result is only logged; the caller is not told whether bonding started.
     */
    public synchronized void createBond() {
        DebugLog.i("[BLE]", logTag, "createBond", DebugLog.eLogKind.M, device.createBond());
    }

    public synchronized void cancelBond() {
        // Hidden device methods are reached by name through invokeHidden; a failure is only
        // logged.
        invokeHidden("cancelBondProcess");
    }

    public synchronized void removeBond() {
        invokeHidden("removeBond");
    }

    public synchronized void setPin(String pinCode) {
        // getBytes uses the platform default charset, and a null pinCode throws before anything
        // reaches the device.
        device.setPin(pinCode.getBytes());
    }

    /** The passkey is the PIN given as a number (BluetoothDevice.setPasskey is hidden). */
    public synchronized void setPasskey(String pinCode) {
        try {
            // The argument array is built before the call, so parseInt runs first: "123456"
            // becomes 123456, while text that is not a decimal int, or null, throws
            // NumberFormatException, which is caught and logged, and nothing is sent.
            Reflection.invokeMethod(device, "setPasskey", new Class<?>[]{int.class},
                    new Object[]{Integer.parseInt(pinCode)});
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | NumberFormatException e) {
            DebugLog.e("[BLE]", logTag, "setPasskey", DebugLog.eLogKind.M, e, e.getMessage());
        }
    }

    public synchronized void setPairingConfirmation(boolean confirm) {
        device.setPairingConfirmation(confirm);
    }

    public synchronized boolean setAlias(String alias) {
        try {
            Reflection.invokeMethod(device, "setAlias", new Class<?>[]{String.class}, new Object[]{alias});
            // true means only that the hidden call ran without a reflection error; that call's own
            // return value is not examined.
            return true;
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            DebugLog.e("[BLE]", logTag, "setAlias", DebugLog.eLogKind.M, e, e.getMessage());
            return false;
        }
    }

    public synchronized void discoverServices() {
        if (gatt != null) {
            // The boolean result is dropped; completion arrives later through
            // onServicesDiscovered.
            gatt.discoverServices();
        }
    }

    public synchronized boolean requestMtu(int mtu) {
        // false covers both a missing gatt and the stack refusing the request; the new size
        // arrives later through onMtuChanged.
        return gatt != null && gatt.requestMtu(mtu);
    }

    public synchronized boolean requestConnectionPriority(int priority) {
        return gatt != null && gatt.requestConnectionPriority(priority);
    }

    public synchronized void writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (gatt != null) {
            // The result is dropped, so the caller cannot tell from here whether the write was
            // accepted; completion comes through onDescriptorWrite.
            gatt.writeDescriptor(descriptor);
        }
    }

    /** Clears the stack's service cache (BluetoothGatt.refresh is hidden). */
    public synchronized void refresh() {
        if (gatt != null) {
            try {
                Reflection.invokeMethod(gatt, "refresh", null, null);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                DebugLog.e("[BLE]", logTag, "refresh", DebugLog.eLogKind.M, e, e.getMessage());
            }
        }
    }

    public synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Unlike disconnect, this drops the reference and forces connectionState to 0 without waiting
     * for a callback, so afterwards the controller reports disconnected even if no disconnected
     * state was ever delivered.
     */
    public synchronized void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connectionState = 0;
    }

    /**
     * Not synchronized itself; cancelBond and removeBond hold the lock when they call it, but a
     * direct caller does not. The hidden method's return value is logged, and a reflection failure
     * is logged instead of thrown.
     */
    public void invokeHidden(String methodName) {
        try {
            DebugLog.i("[BLE]", logTag, methodName, DebugLog.eLogKind.M,
                    Reflection.invokeMethod(device, methodName, null, null));
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            DebugLog.e("[BLE]", logTag, methodName, DebugLog.eLogKind.M, e, e.getMessage());
        }
    }
}
