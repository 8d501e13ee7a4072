/*
 * Wraps one Bluetooth LE peripheral in a per-device hierarchical state machine that drives
 * connecting, bonding, service discovery, one-at-a-time GATT requests and disconnecting. Public
 * methods such as connect, readCharacteristic and writeDescriptor check their input and issue
 * events synchronously. System broadcasts and GattController callbacks become events posted
 * asynchronously, and the IAction, IDoAction, IGuard and ITimeout fields attached to states in
 * getStateMachine do the actual work. Tunables live in deviceParameters, a deep copy of the static
 * DEFAULT_PARAMETERS, and user callbacks are delivered on a per-device handler thread under their
 * own locks. Each connect fills a ConnectionRecord that becomes a tracking record attached to the
 * error when the device returns to DISCONNECTED.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt.ConnectionRecord;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt.GattController;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEGattClientCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnDeviceStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnGattCommunicationCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.ChoicePseudoState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IDoAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.ITimeout;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.JunctionPseudoState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.JunctionPseudoStateWithoutGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Region;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.SinkState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.State;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.StateMachine;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugObject;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ObjectCopy;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.PriorityQueue;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.Reflection;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.UiUtils;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.WeakReferenceCache;
import jp.co.ixdadex.healthcare.matSystem.BQRecord;
import jp.co.ixdadex.healthcare.matSystem.BigQueryREST;

public class BLEDevice {
    /**
     * One BLEDevice per Bluetooth address is kept here by obtain, which looks the address up first
     * and constructs a new device only on a miss; entries are held through WeakReferenceCache,
     * constructed here with 20.
     */
    public static final WeakReferenceCache<String, BLEDevice> DEVICE_CACHE = new WeakReferenceCache<>(20);
    /**
     * Template for every device's parameters, filled in the static block. Each new device and each
     * disconnect cleanup takes a deep copy, so a setParameter change reaches a device only when it
     * is created or after its next disconnect. Keys absent from this bundle are dropped by
     * setParameter and setDeviceParameter.
     */
    public static final Bundle DEFAULT_PARAMETERS;
    /**
     * Shared by all devices: set by checkCreateBondLimitAction on each entry to CALL_CONNECT_API,
     * from whether sCreateBondCount exceeds bleCallCreateBondLimit, and read by
     * canConnectGattGuard and shouldCreateBondGuard.
     */
    public static boolean sBondLimitReached;
    /**
     * Shared createBond counter: incremented each time BRANCH_CREATE_BOND chooses WAIT_CREATE_BOND
     * and set back to zero when CONNECT_GATT receives EVT_GATT_CONNECTED, so it counts bond
     * attempts across devices since the last GATT connection.
     */
    public static int sCreateBondCount;
    /**
     * Wall-clock milliseconds stamped by recordConnectTimeAction on the EVT_GATT_CONNECTED
     * transition out of CONNECT_GATT and zeroed each time DISCONNECTED is notified; zero means no
     * stamp is pending.
     */
    public static long sConnectGattTimeMs;
    /**
     * Created together with the state machine in getStateMachine, so it is null until the first
     * call; every user callback is posted here, off the state machine's own thread.
     */
    public Handler callbackHandler;
    /**
     * The last GATT request as a runnable, stored by cacheRetryAction and rerun by
     * retryGattAction; WAIT_REQUEST's entry clears it, so a retry repeats only a request that is
     * still awaiting its response.
     */
    public Runnable mReCallGattAction;
    /**
     * Alternative service checkers: checkServices passes when any one of them passes, and passes
     * outright when the list is null or empty. The connect overload with a checker list replaces
     * it and disconnect cleanup sets it to null.
     */
    public ArrayList<BLEServiceChecker> serviceCheckers = new ArrayList<>();
    public final Object serviceCheckersLock = new Object();
    /**
     * Replaced by connectAction at the start of each connect; the broadcast receivers, GATT
     * callbacks and many actions add counts and timestamps to it, and notifyStateAction turns it
     * into the tracking record on disconnect.
     */
    public ConnectionRecord connectionRecord = null;
    /**
     * Signal strength given to obtain when nonzero; copied into the peripheral info when the
     * tracking record is built.
     */
    public long rssi = 0L;
    /**
     * Successful scan results from the device's own advertisement scan during one connect; reset
     * by connectAction and copied into the trial and the result.
     */
    public long advertiseCount = 0L;
    /**
     * User state listener; read and written only under deviceStateLock so a replacement cannot
     * overlap a delivery.
     */
    public BLEOnDeviceStateChangeCallback deviceStateCallback = null;
    public final Object deviceStateLock = new Object();
    /**
     * User GATT listener; every delivery and setOnGattCommunicationCallback take gattCallbackLock.
     */
    public BLEOnGattCommunicationCallback gattCommunicationCallback = null;
    public final Object gattCallbackLock = new Object();
    /**
     * Taken from CMD_CONNECT; the tracking record names 0 "registration" and every other value
     * "authentication", and several guards branch on 0 versus 1.
     */
    public int connectMode = 1;
    /**
     * GATT connect timeout in milliseconds, since connect multiplies its seconds by 1000;
     * gattConnectTimeout maps zero or less to -1.
     */
    public int connectTimeout = 0;
    /**
     * Wrappers for the discovered services. The list is synchronized, but every iteration here
     * also holds its monitor, as iterating a synchronized list requires.
     */
    public final List<BLEService> services = Collections.synchronizedList(new ArrayList<>());
    /**
     * Matches adapter state changes; registered in connectAction and unregistered in
     * disconnectCleanupAction.
     */
    public final IntentFilter stateFilter = new IntentFilter();
    /**
     * Turns the adapter being off or turning off into EVT_BLUETOOTH_OFF, which moves CONNECTING or
     * CONNECTED to DISCONNECTING with the error stored by setErrorAction.
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // Integer.MIN_VALUE as the default keeps a missing extra from matching either off
            // state.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            DebugLog.i("[BLE]", logTag, "mBluetoothStateReceiver:onReceive", DebugLog.eLogKind.M, address, ",",
                    Integer.valueOf(state));
            // STATE_OFF or STATE_TURNING_OFF
            if (state == 10 || state == 13) {
                // Clearing aclState here lets isDisconnectedGuard pass and ends the repeat loop in
                // disconnectGattAction.
                aclState = 0;
                getStateMachine().issueEventAsync("EVT_BLUETOOTH_OFF", issueEventCallback,
                        new Object[]{BLEErrorCode.makeError(2)});
            }
        }
    };
    /**
     * Matches bond, ACL and pairing broadcasts; registered and unregistered together with
     * stateFilter.
     */
    public final IntentFilter deviceFilter = new IntentFilter();
    /**
     * Filters device broadcasts down to this address and turns them into state machine events,
     * counting each in the current trial; on a pairing request it may also answer the request
     * itself, depending on the auto-pair parameters.
     */
    public final BroadcastReceiver deviceStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // The broadcasts cover every device, so anything without a device or with another
            // address is ignored; the match ignores case.
            if (device == null || device.getAddress() == null || !device.getAddress().equalsIgnoreCase(address)) {
                return;
            }

            String action = intent.getAction();
            DebugLog.i("[BLE]", logTag, "mDeviceStateReceiver:onReceive", DebugLog.eLogKind.M, action);

            // 10, 11 and 12 are the platform bond states none, bonding and bonded, the same
            // mapping the tracking code uses for bondStateName.
            if (action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                DebugLog.i("[BLE]", logTag, "mDeviceStateReceiver:onReceive", DebugLog.eLogKind.M,
                        "bondState=", Integer.valueOf(bondState));
                switch (bondState) {
                    case 10: {
                        // Counts go into the current trial only while one is open, from
                        // startTrialAction to finishRecordAction; outside that window trial is
                        // null and the count is skipped.
                        ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                        if (trial != null) {
                            trial.notifyCounts.bondStateNone++;
                        }
                        // EVT_BONDED_NONE sends BONDING to BONDED_NONE, makes CREATE_BOND wait for
                        // a retry, and fails WAIT_PAIRCONFIRM through bondNoneErrorAction.
                        getStateMachine().issueEventAsync("EVT_BONDED_NONE", issueEventCallback, new Object[0]);
                        break;
                    }
                    case 11: {
                        ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                        if (trial != null) {
                            trial.notifyCounts.bonding++;
                        }
                        // Only CREATE_BOND handles EVT_BONDING, marking bondingStarted so
                        // BOND_CONNECTED's timeout does not treat bonding as never started.
                        getStateMachine().issueEventAsync("EVT_BONDING", issueEventCallback, new Object[0]);
                        break;
                    }
                    case 12: {
                        ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                        if (trial != null) {
                            trial.notifyCounts.bonded++;
                        }
                        // EVT_BONDED moves WAITING_BONDED on to DELAY_CONNECT_GATT, ends
                        // WAIT_CREATE_BOND and WAIT_PAIRCONFIRM, and in CONNECTED calls
                        // transitToConnected.
                        getStateMachine().issueEventAsync("EVT_BONDED", issueEventCallback, new Object[0]);
                        break;
                    }
                    default:
                        break;
                }
            } else if (action.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                if (trial != null) {
                    trial.notifyCounts.aclConnected++;
                }
                // aclState 2 marks the link as up; disconnectGattAction keeps calling disconnect
                // until it drops back to 0.
                aclState = 2;
                getStateMachine().issueEventAsync("EVT_ACL_CONNECTED", issueEventCallback, new Object[0]);
            } else if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                if (trial != null) {
                    trial.notifyCounts.aclDisconnected++;
                }
                aclState = 0;
                // The error travels with the event so setErrorAction on the CONNECTED and
                // GATT_CONNECTED transitions records it as lastError.
                getStateMachine().issueEventAsync("EVT_ACL_DISCONNECTED", issueEventCallback,
                        new Object[]{BLEErrorCode.makeError(6)});
            } else if (Build.VERSION.SDK_INT < 19
                    ? action.equals("android.bluetooth.device.action.PAIRING_REQUEST")
                    : action.equals("android.bluetooth.device.action.PAIRING_REQUEST")) {
                ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                if (trial != null) {
                    trial.notifyCounts.pairingRequest++;
                }
                // Posted before any automatic answer, so CREATE_BOND marks bonding as started even
                // when the request is answered below.
                getStateMachine().issueEventAsync("EVT_SHOW_PAIRING_DIALOG", issueEventCallback, new Object[0]);

                // A missing variant reads as -1, which falls through to the confirmation branch
                // below.
                int pairingVariant = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", -1);
                DebugLog.i("[BLE]", logTag, "mDeviceStateReceiver:onReceive", DebugLog.eLogKind.M,
                        "EXTRA_PAIRING_VARIANT=", Integer.valueOf(pairingVariant));

                boolean autoPairFlag;
                boolean autoSetPinFlag;
                String pinCode;
                // The three values are read together under parametersLock because
                // setDeviceParameterAction can merge new values into the same bundle.
                synchronized (parametersLock) {
                    autoPairFlag = deviceParameters.getBoolean("bleAutoPairFlag");
                    autoSetPinFlag = deviceParameters.getBoolean("bleAutoSetPinFlag");
                    pinCode = deviceParameters.getString("blePinCode");
                }

                if (pairingVariant == 0) {
                    // PIN entry
                    try {
                        // With auto-PIN off or no PIN configured, nothing is sent and the pairing
                        // request is left to the system.
                        if (autoSetPinFlag && pinCode != null && !pinCode.equals("")) {
                            gattController.setPin(pinCode);
                            ConnectionRecord.TrialRecord current = connectionRecord.trial;
                            if (current != null) {
                                current.apiCounts.setPin++;
                            }
                        }
                    } catch (SecurityException e) {
                        DebugLog.e("[BLE]", logTag, "mDeviceStateReceiver:onReceive",
                                DebugLog.eLogKind.SE, e, new Object[]{e.getMessage()});
                    }
                } else if (pairingVariant == 1) {
                    // passkey entry
                    try {
                        if (autoSetPinFlag && pinCode != null && !pinCode.equals("")) {
                            // Same rule as for the PIN: the configured code is sent as the passkey
                            // only when auto-PIN is on and the code is not empty.
                            gattController.setPasskey(pinCode);
                            ConnectionRecord.TrialRecord current = connectionRecord.trial;
                            if (current != null) {
                                current.apiCounts.setPasskey++;
                            }
                        }
                    } catch (SecurityException e) {
                        DebugLog.e("[BLE]", logTag, "mDeviceStateReceiver:onReceive",
                                DebugLog.eLogKind.SE, e, new Object[]{e.getMessage()});
                    }
                } else if (autoPairFlag) {
                    try {
                        gattController.setPairingConfirmation(true);
                        ConnectionRecord.TrialRecord current = connectionRecord.trial;
                        if (current != null) {
                            current.apiCounts.setPairingConfirmation++;
                        }
                    } catch (SecurityException e) {
                        DebugLog.e("[BLE]", logTag, "mDeviceStateReceiver:onReceive",
                                DebugLog.eLogKind.SE, e, new Object[]{e.getMessage()});
                    }
                }
            }
        }
    };
    /**
     * Receives the GattController callbacks and turns each into a posted event. Attribute
     * callbacks first map the platform object back to this device's wrapper by service,
     * characteristic and descriptor UUID; a miss, or a read with no value, cancels the connection
     * with error 35, and status 15 or 5 becomes EVT_INSUFFICIENT_ENC_AUTH instead of a result.
     */
    public final BLEGattClientCallback gattClientCallback = new BLEGattClientCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
            BLECharacteristic bleCharacteristic = findBLECharacteristic(BLEDevice.this, characteristic);
            // The data forwarded is whatever the wrapper's getValue returns when this callback
            // runs.
            byte[] characteristicChangedData;
            if (bleCharacteristic != null) {
                characteristicChangedData = bleCharacteristic.getValue();
            } else {
                characteristicChangedData = null;
            }
            if (bleCharacteristic != null && characteristicChangedData != null) {
                // In CONNECTED both WAIT_REQUEST and WAIT_RESPONSE hand this to
                // characteristicChangedCallbackAction without changing state, so notifications can
                // arrive while a request is pending.
                postEvent(BLEDevice.this, "EVT_ON_CHARACTERISTIC_CHANGED",
                        new Object[]{bleCharacteristic, characteristicChangedData, toErrorInfo(0)});
            } else {
                DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, bleCharacteristic, ",", characteristicChangedData);
                // CMD_CONNECT_CANCEL moves CONNECTING or CONNECTED to DISCONNECTING, and
                // setErrorAction records the error passed here.
                postEvent(BLEDevice.this, "CMD_CONNECT_CANCEL", new Object[]{BLEErrorCode.makeError(35)});
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
            BLECharacteristic bleCharacteristic = findBLECharacteristic(BLEDevice.this, characteristic);
            byte[] characteristicReadData;
            if (bleCharacteristic != null) {
                characteristicReadData = bleCharacteristic.getValue();
            } else {
                characteristicReadData = null;
            }
            if (bleCharacteristic != null && characteristicReadData != null) {
                // 15: insufficient encryption, 5: insufficient authentication
                if (status != 15 && status != 5) {
                    // WAIT_RESPONSE takes this back to WAIT_REQUEST; inside CONNECTING,
                    // GET_DEVICE_INFO re-enters itself on it to read the next device information
                    // string.
                    postEvent(BLEDevice.this, "EVT_ON_READ_CHARACTERISTIC",
                            new Object[]{bleCharacteristic, characteristicReadData, toErrorInfo(status)});
                } else {
                    DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "INSUFFICIENT Error:", Integer.valueOf(status));
                    // Only WAIT_REQUEST has a transition for this event, where it reruns the
                    // stored request; no result event is posted, so WAIT_RESPONSE waits for its
                    // retry or communication timer.
                    postEvent(BLEDevice.this, "EVT_INSUFFICIENT_ENC_AUTH", new Object[0]);
                }
            } else {
                DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, bleCharacteristic, ",", characteristicReadData);
                postEvent(BLEDevice.this, "CMD_CONNECT_CANCEL", new Object[]{BLEErrorCode.makeError(35)});
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
            BLECharacteristic bleCharacteristic = findBLECharacteristic(BLEDevice.this, characteristic);
            if (bleCharacteristic == null) {
                DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, bleCharacteristic);
                postEvent(BLEDevice.this, "CMD_CONNECT_CANCEL", new Object[]{BLEErrorCode.makeError(35)});
            } else if (status != 15 && status != 5) {
                // Both success and failure are forwarded; toErrorInfo turns a nonzero status into
                // an error and records it in the trial.
                postEvent(BLEDevice.this, "EVT_ON_WRITE_CHARACTERISTIC",
                        new Object[]{bleCharacteristic, toErrorInfo(status)});
            } else {
                DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "INSUFFICIENT Error:", Integer.valueOf(status));
                postEvent(BLEDevice.this, "EVT_INSUFFICIENT_ENC_AUTH", new Object[0]);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, BluetoothDevice device, int status, int newState) {
            // Any nonzero status is treated as a disconnect whatever newState says, and the status
            // is kept for the trial and for the result record.
            if (status != 0) {
                ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                if (trial != null) {
                    trial.errorCounts.gattStatusCodes.add(Integer.valueOf(status));
                }
                connectionRecord.resultInfo.gattStatusCode = status;
                // Posted with issueEventCallback so whether the machine changed state or kept it
                // gets logged.
                postEventWithCallback(BLEDevice.this, "EVT_GATT_DISCONNECTED", new Object[]{BLEErrorCode.makeError(6)});
                return;
            }
            // Only 2 (connected) and 0 (disconnected) are acted on; other values of newState are
            // ignored.
            if (newState != 0) {
                if (newState == 2) {
                    // EVT_GATT_CONNECTED ends CONNECT_GATT, running resetBondCountAction and
                    // recordConnectTimeAction.
                    postEventWithCallback(BLEDevice.this, "EVT_GATT_CONNECTED", new Object[]{BLEErrorCode.makeError(0)});
                }
            } else {
                // EVT_GATT_DISCONNECTED leads to STOPPING_TURN from CALL_CONNECT_API, to
                // BRANCH_DISCONNECTING_RETRY from GATT_CONNECTED, and to DISCONNECTING from
                // CONNECTED.
                postEventWithCallback(BLEDevice.this, "EVT_GATT_DISCONNECTED", new Object[]{BLEErrorCode.makeError(6)});
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
            BLEDescriptor bleDescriptor = findBLEDescriptor(BLEDevice.this, descriptor);
            byte[] descriptorReadData;
            if (bleDescriptor != null) {
                descriptorReadData = bleDescriptor.getValue();
            } else {
                descriptorReadData = null;
            }
            if (bleDescriptor != null && descriptorReadData != null) {
                if (status != 15 && status != 5) {
                    postEvent(BLEDevice.this, "EVT_ON_READ_DESCRIPTOR",
                            new Object[]{bleDescriptor, descriptorReadData, toErrorInfo(status)});
                } else {
                    DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "INSUFFICIENT Error:", Integer.valueOf(status));
                    postEvent(BLEDevice.this, "EVT_INSUFFICIENT_ENC_AUTH", new Object[0]);
                }
            } else {
                DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, bleDescriptor, ", ", descriptorReadData);
                postEvent(BLEDevice.this, "CMD_CONNECT_CANCEL", new Object[]{BLEErrorCode.makeError(35)});
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
            BLEDescriptor bleDescriptor = findBLEDescriptor(BLEDevice.this, descriptor);
            if (bleDescriptor == null) {
                DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, bleDescriptor);
                postEvent(BLEDevice.this, "CMD_CONNECT_CANCEL", new Object[]{BLEErrorCode.makeError(35)});
            } else if (status != 15 && status != 5) {
                postEvent(BLEDevice.this, "EVT_ON_WRITE_DESCRIPTOR", new Object[]{bleDescriptor, toErrorInfo(status)});
            } else {
                DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "INSUFFICIENT Error:", Integer.valueOf(status));
                postEvent(BLEDevice.this, "EVT_INSUFFICIENT_ENC_AUTH", new Object[0]);
            }
        }

        @Override
        public void onMtuChanged(int mtu, int status) {
            // Posted even on failure; WAIT_RESPONSE returns to WAIT_REQUEST and the user sees the
            // status through mtuChangedCallbackAction.
            postEvent(BLEDevice.this, "EVT_ON_MTU_CHANGED", new Object[]{Integer.valueOf(mtu), toErrorInfo(status)});
        }

        @Override
        public void onServicesDiscovered(int status) {
            // Status 0 moves DISCOVER_SERVICES on to WAIT_AFTER_DISCOVER_SERVICES. No transition
            // built in getStateMachine names EVT_GATT_ERROR, so after a failed discovery the retry
            // and timeout transitions of DISCOVER_SERVICES decide what follows.
            if (status == 0) {
                postEventWithCallback(BLEDevice.this, "EVT_DISCOVERED_SERVICES", new Object[0]);
            } else {
                DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "0x", Integer.toHexString(status));
                postEventWithCallback(BLEDevice.this, "EVT_GATT_ERROR", new Object[]{toErrorInfo(status)});
            }
        }
    };
    /**
     * Each device starts with its own deep copy of the defaults, so setDeviceParameter changes
     * only this device; disconnect cleanup replaces it with a fresh copy.
     */
    public Bundle deviceParameters = ObjectCopy.deepCopy(BLEDevice.DEFAULT_PARAMETERS);
    public final Object parametersLock = new Object();
    /**
     * Reset when WAIT_CREATE_BOND is entered and raised each time CREATE_BOND sees
     * EVT_BONDED_NONE. With bleCallCreateBondLimitRetry 3, the fourth failure makes the count 4,
     * isRetryBondLimitGuard passes and WAIT_CREATE_BOND gives up.
     */
    public int createBondRetryCount = 0;
    /**
     * Cleared just before each createBond call and set by EVT_BONDING or a pairing request, so it
     * tells whether the current attempt got as far as bonding.
     */
    public boolean bondingStarted = false;
    /**
     * 16, 32, 48 and 64 are written by notifyStateAction for DISCONNECTED, CONNECTING, CONNECTED
     * and DISCONNECTING.
     */
    public int deviceState = 16;
    /**
     * Most recent error of the current connect; setDeviceError stores each new error with the
     * previous one as its history, and connectAction clears it.
     */
    public ErrorInfo lastError = null;
    /**
     * HIGH for the first CMD_ADD_DEVICE of a connect and LOW for every later one in the same
     * connect, since addDeviceAction lowers it after queueing and connectAction raises it again.
     */
    public PriorityQueue.Priority priority = PriorityQueue.Priority.HIGH;
    /**
     * Incremented on each entry to DISCONNECTING_FOR_RETRY. isUnstableRetryGuard passes while it
     * is below bleUnstableConnectionRetryCount, so with the default 3 the counts 0, 1 and 2 allow
     * three retries and the fourth failure goes to DISCONNECTING.
     */
    public int unstableConnectionCount = 0;
    /**
     * 2 while the link is up and 0 otherwise, set from the ACL broadcasts, adapter-off,
     * connectAction and setConnectedAction.
     */
    public int aclState = 0;
    /**
     * Incremented when a failed service check is retried; from then on discoverServiceTimeout
     * doubles, and in mode 1 a value of exactly 1 makes shouldRemoveBondGuard pass.
     */
    public int discoverCount = 0;
    /**
     * Starts true, so the first entry to DISCONNECTED sends no broadcast; notifyStateAction then
     * sets it false, so every later return to DISCONNECTED broadcasts once.
     */
    public boolean disconnectNotified = true;
    public StateMachine stateMachine = null;
    /**
     * The four top-level states; notifyStateAction tells which one is current by asking each in
     * turn.
     */
    public State disconnectedState = null;
    public State connectingState = null;
    public State connectedState = null;
    public State disconnectingState = null;
    /**
     * Top state seen at the previous notify; null until the first one, so that first entry does
     * not call the user callback.
     */
    public State lastNotifiedState = null;
    /**
     * Entry action of all four top states. It updates deviceState, stamps the record, broadcasts
     * the matching local intent and, when the top state has really changed, posts the user
     * callback; on reaching DISCONNECTED with an error it first builds the tracking record and
     * attaches it to that error.
     */
    public final IAction notifyStateAction = new IAction() {
        // Called on callbackHandler; holding deviceStateLock keeps setOnDeviceStateChangeCallback
        // from swapping the listener during a delivery. The third argument is -1 in every call
        // here.
        private void notifyState(int lastState, int newState, ErrorInfo info) {
            synchronized (deviceStateLock) {
                BLEOnDeviceStateChangeCallback callback = deviceStateCallback;
                if (callback != null) {
                    callback.onDeviceStateChange(lastState, newState, -1, info);
                } else {
                    DebugLog.w("[BLE]", logTag, "notifyState", DebugLog.eLogKind.M,
                            "mOnDeviceStateChangeCallback is null");
                }
            }
        }

        @Override
        public void callback(Object event, Object... args) {
            // Captured before deviceState is overwritten, so the callback gets both the old and
            // the new value.
            int lastState = deviceState;
            ErrorInfo eventError = BLEErrorCode.makeError(0);
            State nextNotifyState;
            // The current state is checked, not the event, because this one action object runs on
            // every top state.
            if (disconnectedState.isCurrentState()) {
                nextNotifyState = disconnectedState;
                deviceState = 16;
                if (!disconnectNotified) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_DEVICE_DISCONNECTED"));
                    // Stamped only when a disconnect broadcast is sent, which skips the first
                    // entry to DISCONNECTED.
                    connectionRecord.timeStamps.disconnected = System.nanoTime() / 1000000L;
                }
                setDisconnectNotified(BLEDevice.this, false);
                ErrorInfo error = lastError;
                // a disconnect 25-35 seconds after connectGatt is reported as its own error
                if (error != null && error.getErrorCode() == BLEErrorCode.makeError(6).getErrorCode()) {
                    // Elapsed whole seconds since the GATT connection was stamped: a drop 30 s
                    // after connecting gives 30 and the error becomes error 37. With no stamp,
                    // sConnectGattTimeMs is 0, the elapsed value is far above 35 and nothing
                    // changes.
                    long elapsedSec = (System.currentTimeMillis() - sConnectGattTimeMs) / 1000L;
                    if (25L <= elapsedSec && elapsedSec <= 35L) {
                        lastError = BLEErrorCode.makeError(37);
                    }
                }
                // Cleared so a later disconnect without a new connection cannot fall into the
                // window.
                sConnectGattTimeMs = 0L;
                // May be null when no error was recorded during this connect; then no tracking is
                // built and the callback receives null.
                eventError = lastError;
            } else if (connectingState.isCurrentState()) {
                connectionRecord.timeStamps.connecting = System.nanoTime() / 1000000L;
                nextNotifyState = connectingState;
                deviceState = 32;
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_DEVICE_CONNECTING"));
            } else if (connectedState.isCurrentState()) {
                connectionRecord.timeStamps.connected = System.nanoTime() / 1000000L;
                nextNotifyState = connectedState;
                deviceState = 48;
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_DEVICE_CONNECTED"));
            } else if (disconnectingState.isCurrentState()) {
                connectionRecord.timeStamps.disconnecting = System.nanoTime() / 1000000L;
                nextNotifyState = disconnectingState;
                deviceState = 64;
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_DEVICE_DISCONNECTING"));
            } else {
                nextNotifyState = null;
            }
            State previousState = lastNotifiedState;
            // The user is told only when the top state differs from the last one notified and
            // there was a previous one.
            if (previousState != null && nextNotifyState != null && previousState != nextNotifyState) {
                DebugLog.i("[BLE]", logTag, "notifyState", DebugLog.eLogKind.M, Integer.valueOf(deviceState), " <- ",
                        Integer.valueOf(lastState));
                int newState = deviceState;
                // Tracking is built only on the way to DISCONNECTED and only when an error object
                // exists; a cancel with code 0 leaves a success error here, which yields status
                // "success".
                if (disconnectedState.isCurrentState() && eventError != null) {
                    eventError.setContext(context);
                    ConnectionRecord record = connectionRecord;
                    ConnectionRecord.ResultInfo resultInfo = record.resultInfo;
                    resultInfo.errorInfo = eventError;
                    resultInfo.connectMode = connectMode;
                    record.peripheralInfo.rssi = rssi;
                    resultInfo.advertise = advertiseCount;
                    BQRecord tracking = new BQRecord();
                    // Device parameters go in first and manager parameters second, so for a key
                    // present in both the manager value wins; excluded keys are then removed.
                    Bundle params = new Bundle();
                    Bundle deviceParams = record.deviceParameters;
                    if (deviceParams != null) {
                        params.putAll(deviceParams);
                    }
                    Bundle managerParams = record.managerParameters;
                    if (managerParams != null) {
                        params.putAll(managerParams);
                    }
                    for (String key : record.excludedKeys) {
                        params.remove(key);
                    }
                    if (params.size() > 0) {
                        // Each remaining parameter becomes a key/value record under "param"; an
                        // empty bundle adds no field.
                        ArrayList list = DataConvert.convertBundleToBQRecordList(params, "key", "value");
                        tracking.putField(Arrays.asList(list.toArray()).toArray(new BQRecord[list.size()]), "param");
                    }
                    ArrayList<BQRecord> trialRecords = new ArrayList<>();
                    // Trials are numbered from 1 in the order they were added, and the id is
                    // written back into the trial.
                    int index = 0;
                    while (index < record.trials.size()) {
                        ConnectionRecord.TrialRecord trial = record.trials.get(index);
                        index++;
                        trial.id = index;
                        BQRecord trialRecord = new BQRecord();
                        trialRecord.putField(trial.id, "id");
                        ConnectionRecord.TrialRecord.ApiCounts apiCounts = trial.apiCounts;
                        BQRecord apiRecord = new BQRecord();
                        apiRecord.putField(apiCounts.connectGatt, "connectGatt");
                        apiRecord.putField(apiCounts.disconnect, "disconnect");
                        apiRecord.putField(apiCounts.createBond, "createBond");
                        apiRecord.putField(apiCounts.cancelBond, "cancelBond");
                        apiRecord.putField(apiCounts.removeBond, "removeBond");
                        apiRecord.putField(apiCounts.setPairingConfirmation, "setPairingConfirmation");
                        apiRecord.putField(apiCounts.setPin, "setPin");
                        apiRecord.putField(apiCounts.setPasskey, "setPasskey");
                        trialRecord.putField(apiRecord, "api");
                        ConnectionRecord.TrialRecord.NotifyCounts notifyCounts = trial.notifyCounts;
                        BQRecord notifyRecord = new BQRecord();
                        notifyRecord.putField(notifyCounts.pairingRequest, "pairingRequest");
                        notifyRecord.putField(notifyCounts.bondStateNone, "bondStateNone");
                        notifyRecord.putField(notifyCounts.bonding, "bonding");
                        notifyRecord.putField(notifyCounts.bonded, "bonded");
                        notifyRecord.putField(notifyCounts.aclConnected, "aclConnected");
                        notifyRecord.putField(notifyCounts.aclDisconnected, "aclDisconnected");
                        notifyRecord.putField(notifyCounts.advertise, "advatise");
                        trialRecord.putField(notifyRecord, "notify");
                        ConnectionRecord.TrialRecord.TimeCounts timeCounts = trial.timeCounts;
                        BQRecord timeRecord = new BQRecord();
                        // Difference of the two trial stamps, both taken from the nanoTime-based
                        // currentTimeMs.
                        timeRecord.putField(timeCounts.connectEndMs - timeCounts.connectStartMs, "connectMs");
                        long discoverEndMs = timeCounts.discoverEndMs;
                        // The discovery duration is added only when getServicesAction stamped an
                        // end in that trial.
                        if (discoverEndMs != 0L) {
                            timeRecord.putField(discoverEndMs - timeCounts.discoverStartMs, "discoverServicesMs");
                        }
                        trialRecord.putField(timeRecord, "time");
                        ConnectionRecord.TrialRecord.ErrorCounts errorCounts = trial.errorCounts;
                        BQRecord errorRecord = new BQRecord();
                        if (errorCounts.gattStatusCodes.size() > 0) {
                            // At most the first 100 status codes are kept; a trial with 130 codes
                            // reports codes 0 to 99.
                            int[] statusCodes = new int[Math.min(errorCounts.gattStatusCodes.size(), 100)];
                            for (int i = 0; i < errorCounts.gattStatusCodes.size() && i < 100; i++) {
                                statusCodes[i] = errorCounts.gattStatusCodes.get(i).intValue();
                            }
                            errorRecord.putField(statusCodes, "gattStatusCodes");
                        }
                        long errorCode = errorCounts.errorCode;
                        // Error and state are added only when setDeviceError ran during the trial;
                        // the code is printed as 16 hex digits, so 255 becomes
                        // "0x00000000000000ff".
                        if (errorCode != 0L) {
                            errorRecord.putField(String.format("0x%016x", Long.valueOf(errorCode)), "errorCode");
                            errorRecord.putField(errorCounts.state, "state");
                        }
                        trialRecord.putField(errorRecord, "error");
                        ConnectionRecord.TrialRecord.DeviceCounts deviceCounts = trial.deviceCounts;
                        BQRecord deviceRecord = new BQRecord();
                        deviceRecord.putField(deviceCounts.pairedNum, "pairedNum");
                        deviceRecord.putField(deviceCounts.connectedNum, "connectedNum");
                        trialRecord.putField(deviceRecord, "device");
                        trialRecords.add(trialRecord);
                    }
                    if (trialRecords.size() > 0) {
                        tracking.putField(Arrays.asList(trialRecords.toArray()).toArray(new BQRecord[trialRecords.size()]),
                                "trials");
                    }
                    tracking.putField("08.02.004", "version");
                    String recordTag = ConnectionRecord.TAG;
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "ble.version is ", "08.02.004", ".");
                    tracking.putField(record.bootMs, "bootMs");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "ble.bootMs is ", Long.valueOf(record.bootMs), ".");
                    tracking.putField(record.connectCount, "connectCnt");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "ble.connectCnt is ",
                            Integer.valueOf(record.connectCount), ".");
                    ConnectionRecord.PeripheralInfo peripheralInfo = record.peripheralInfo;
                    BQRecord peripheralRecord = new BQRecord();
                    int bondState = peripheralInfo.bondState;
                    String bondStateName;
                    // Platform bond states; any other value is reported as an empty string.
                    if (bondState == 12) {
                        bondStateName = "Bonded";
                    } else if (bondState == 11) {
                        bondStateName = "Bonding";
                    } else if (bondState == 10) {
                        bondStateName = "None";
                    } else {
                        bondStateName = "";
                    }
                    int connectionState = peripheralInfo.connectionState;
                    // 2 is reported as "Connect", 0 as "Disconnect" and anything else as empty.
                    String connectionStateName = connectionState == 2 ? "Connect" : connectionState == 0 ? "Disconnect" : "";
                    // The record carries a CRC32 of the address joined with the UUID from
                    // BigQueryREST.getUUID, not the address itself, printed as "0x" and eight hex
                    // digits.
                    CRC32 crc = new CRC32();
                    String appVersion = "";
                    byte[] bytes;
                    try {
                        StringBuilder builder = new StringBuilder();
                        bytes = builder.append(peripheralInfo.address).append(BigQueryREST.getUUID(peripheralInfo.context))
                                .toString().getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        bytes = (peripheralInfo.address + BigQueryREST.getUUID(peripheralInfo.context))
                                .getBytes(Charset.defaultCharset());
                    }
                    crc.update(bytes, 0, bytes.length);
                    peripheralInfo.hash = String.format("0x%08x", Long.valueOf(crc.getValue()));
                    peripheralRecord.putField(peripheralInfo.firmwareRevision, "firmwareRevision");
                    peripheralRecord.putField(peripheralInfo.softwareRevision, "softwareRevision");
                    peripheralRecord.putField(peripheralInfo.deviceName, "deviceName");
                    peripheralRecord.putField(peripheralInfo.hash, "hash");
                    peripheralRecord.putField(peripheralInfo.rssi, "rssi");
                    peripheralRecord.putField(connectionStateName, "connectionState");
                    peripheralRecord.putField(bondStateName, "bondState");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "ble.peripheral.bondState is ", bondStateName, ".");
                    tracking.putField(peripheralRecord, "peripheral");
                    ConnectionRecord.TimeStamps timeStamps = record.timeStamps;
                    BQRecord timeStampRecord = new BQRecord();
                    Calendar timestamp = timeStamps.timestamp;
                    if (timestamp != null) {
                        timeStampRecord.putFieldTimestamp(timestamp, "timestamp");
                    }
                    // totalMs is added only when both the connecting and disconnected stamps were
                    // taken, and it uses them before the fill below.
                    long disconnected = timeStamps.disconnected;
                    if (disconnected != 0L) {
                        long connecting = timeStamps.connecting;
                        if (connecting != 0L) {
                            timeStampRecord.putField(disconnected - connecting, "totalMs");
                        }
                    }
                    // Missing stamps are filled from the next later one, so phases that never
                    // happened come out as 0 ms. Connecting 1000, connected 0, disconnecting 0 and
                    // disconnected 1800 fill to 1800 and 1800, giving connectingMs 800, connectMs
                    // 0 and disconnectingMs 0. The order matters, and the record itself is
                    // changed.
                    if (timeStamps.disconnecting == 0L) {
                        timeStamps.disconnecting = timeStamps.disconnected;
                    }
                    if (timeStamps.connected == 0L) {
                        timeStamps.connected = timeStamps.disconnecting;
                    }
                    if (timeStamps.connecting == 0L) {
                        timeStamps.connecting = timeStamps.connected;
                    }
                    timeStampRecord.putField(timeStamps.connected - timeStamps.connecting, "connectingMs");
                    timeStampRecord.putField(timeStamps.disconnecting - timeStamps.connected, "connectMs");
                    timeStampRecord.putField(timeStamps.disconnected - timeStamps.disconnecting, "disconnectingMs");
                    tracking.putField(timeStampRecord, "time");
                    ConnectionRecord.ResultInfo result = record.resultInfo;
                    BQRecord resultRecord = new BQRecord();
                    ErrorInfo resultError = result.errorInfo;
                    // Reported as success only when an error object exists and says success.
                    String status = resultError != null && resultError.isSuccess() ? "success" : "error";
                    String connectModeName;
                    // Mode 0 is named "registration" and every other mode "authentication".
                    if (result.connectMode == 0) {
                        connectModeName = "registration";
                    } else {
                        connectModeName = "authentication";
                    }
                    String errorCodeText;
                    if (result.errorInfo != null) {
                        errorCodeText = String.format("0x%016x", Long.valueOf(result.errorInfo.getErrorCode()));
                    } else {
                        errorCodeText = "";
                    }
                    resultRecord.putField(connectModeName, "connectMode");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "ble.result.connectMode is ", connectModeName, ".");
                    resultRecord.putField(status, "status");
                    ErrorInfo failedError = result.errorInfo;
                    // Error code, error state and GATT status are added only for a failed result.
                    if (failedError != null && !failedError.isSuccess()) {
                        resultRecord.putField(errorCodeText, "errorCode");
                        DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "ble.result.errorCode is ", errorCodeText, ".");
                        resultRecord.putField(result.errorState, "errorState");
                        DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "ble.result.errorState is ", result.errorState, ".");
                        resultRecord.putField(result.gattStatusCode, "gattStatusCode");
                    }
                    // Retry count, trial count and advertisement count are recorded for every
                    // result, success or not.
                    resultRecord.putField(result.gattRetry, "gattRetry");
                    resultRecord.putField(record.trials.size(), "trialCount");
                    resultRecord.putField(result.advertise, "advertise");
                    tracking.putField(resultRecord, "result");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "android.brand is ", Build.BRAND, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "android.device is ", Build.DEVICE, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "android.hardware is ", Build.HARDWARE, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "android.model is ", Build.MODEL, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "android.product is ", Build.PRODUCT, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "android.incremental is ", Build.VERSION.INCREMENTAL,
                            ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "android.release is ", Build.VERSION.RELEASE, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "android.sdk_int is ",
                            Integer.valueOf(Build.VERSION.SDK_INT), ".");
                    // Application name, package and version are only logged, not put into the
                    // record; a missing context leaves them empty.
                    Context recordContext = record.peripheralInfo.context;
                    PackageManager packageManager;
                    ApplicationInfo applicationInfo;
                    if (recordContext != null) {
                        packageManager = recordContext.getPackageManager();
                        applicationInfo = record.peripheralInfo.context.getApplicationInfo();
                    } else {
                        packageManager = null;
                        applicationInfo = null;
                    }
                    String appName = applicationInfo != null && packageManager != null
                            && applicationInfo.loadLabel(packageManager) != null
                            ? applicationInfo.loadLabel(packageManager).toString() : "";
                    String packageName;
                    if (applicationInfo != null) {
                        packageName = applicationInfo.packageName;
                    } else {
                        packageName = "";
                    }
                    try {
                        PackageInfo packageInfo;
                        if (packageManager != null) {
                            packageInfo = packageManager.getPackageInfo(packageName, 0);
                        } else {
                            packageInfo = null;
                        }
                        if (packageInfo != null) {
                            appVersion = packageInfo.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        appVersion = null;
                    }
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "app.name is ", appName, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "app.version is ", appVersion, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "app.id is ", packageName, ".");
                    DebugLog.s("[BLE]", recordTag, DebugLog.eLogKind.M, "device.bootMs is ",
                            Long.valueOf(SystemClock.elapsedRealtime()), ".");
                    // The finished record is attached, under "ble", to the error that the user
                    // callback receives.
                    eventError.setComTracking(tracking, "ble");
                }
                // Effectively final copies for the lambda below.
                int lastStateCopy = lastState;
                int newStateCopy = newState;
                ErrorInfo errorCopy = eventError;
                // Posted so the user callback runs on the device's handler thread and cannot hold
                // up the state machine.
                callbackHandler.post(() -> notifyState(lastStateCopy, newStateCopy, errorCopy));
            }
            // Updated on every entry, even without a notify, so the next change is compared with
            // the current top state.
            lastNotifiedState = nextNotifyState;
        }
    };
    /**
     * Handles CMD_SET_DEVICE_PARAMETER in DISCONNECTED and CONNECTED. Only keys already in
     * deviceParameters are copied from the argument, so unknown keys are dropped without an error.
     */
    public final IAction setDeviceParameterAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{Bundle.class}, args)) {
                return;
            }
            Bundle parameter = (Bundle) args[0];
            synchronized (parametersLock) {
                Bundle current = deviceParameters;
                current.putAll(ObjectCopy.SelectCopy(parameter, current.keySet()));
            }
        }
    };
    /**
     * Entry of WAITING_TURN. It queues this device with BLEManager at the current priority,
     * passing a callback that posts EVT_START_TURN, which moves WAITING_TURN to CALL_CONNECT_API;
     * later entries in the same connect queue at LOW.
     */
    public final IAction addDeviceAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            BLEManager manager = BLEManager.getInstance(context);
            PriorityQueue.Priority currentPriority = priority;
            BLEManager.DeviceConnection turnCallback = new BLEManager.DeviceConnection() {
                @Override
                public void connect() {
                    postEventWithCallback(BLEDevice.this, "EVT_START_TURN", new Object[0]);
                }
            };
            Object[] eventArgs = {BLEDevice.this, currentPriority, turnCallback};
            manager.getStateMachine().issueEventAsync("CMD_ADD_DEVICE", manager.eventResultCallback, eventArgs);
            priority = PriorityQueue.Priority.LOW;
        }
    };
    /**
     * Entry of STOPPING_TURN, DISCONNECTING_FOR_RETRY and GATT_DISCONNECTING, taking this device
     * out of BLEManager's queue as a disconnect starts.
     */
    public final IAction removeDeviceAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            BLEManager manager = BLEManager.getInstance(context);
            Object[] eventArgs = {BLEDevice.this};
            manager.getStateMachine().issueEventAsync("CMD_REMOVE_DEVICE", manager.eventResultCallback, eventArgs);
        }
    };
    /**
     * Runs on EVT_BONDED while CONNECTED and on CONNECTED's confirmation timer.
     */
    public final IAction transitToConnectedAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            BLEManager.getInstance(context).transitToConnected(BLEDevice.this);
        }
    };
    /**
     * Entry of CONNECT_GATT. connectGatt is called with autoConnect false under the controller's
     * lock, the same lock the other GATT calls here take before reading controller.gatt.
     */
    public final IAction connectGattAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            GattController controller = gattController;
            synchronized (controller) {
                try {
                    BluetoothGatt gatt = controller.gatt = controller.device.connectGatt(controller.context, false,
                            controller.gattCallback);
                    DebugLog.i("[BLE]", controller.logTag, "connectGatt", DebugLog.eLogKind.M, gatt);
                } catch (IllegalArgumentException e) {
                    DebugLog.e("[BLE]", controller.logTag, "connectGatt", DebugLog.eLogKind.E, e.getMessage());
                }
            }
            ConnectionRecord.TrialRecord trial = connectionRecord.trial;
            if (trial != null) {
                trial.apiCounts.connectGatt++;
            }
        }
    };
    /**
     * Entry of CREATE_BOND. bondingStarted is cleared before the call so only broadcasts that
     * follow it can set it.
     */
    public final IAction createBondAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            setBondingStarted(BLEDevice.this, false);
            gattController.createBond();
            ConnectionRecord.TrialRecord trial = connectionRecord.trial;
            if (trial != null) {
                trial.apiCounts.createBond++;
            }
        }
    };
    /**
     * Action of the TIMEOUT_ACL_DISCONNECT transition; removes the bond only when the parameter is
     * set and the platform is below API 34.
     */
    public final IAction forcedRemoveBondAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (deviceParameters.getBoolean("bleForcedRemovebondForDisconnectTimeout") && Build.VERSION.SDK_INT < 34) {
                gattController.removeBond();
            }
        }
    };
    /**
     * Action on the failing branch of BRANCH_CHECK_SERVICES. In mode 0 it also removes the bond
     * once unstableConnectionCount is at least 1, that is from the second failed attempt of a
     * connect; the non-short-circuit & evaluates both flags.
     */
    public final IAction refreshGattAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            gattController.refresh();
            boolean first = connectMode == 0;
            boolean multi = unstableConnectionCount >= 1;
            if (first & multi) {
                DebugLog.i("[BLE]", logTag, "callRefreshGatt", DebugLog.eLogKind.M, "call removeBond");
                gattController.removeBond();
            }
        }
    };
    /**
     * Action on BRANCH_CREATE_BOND's transition to WAIT_CREATE_BOND.
     */
    public final IAction incrementBondCountAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            sCreateBondCount++;
        }
    };
    /**
     * Action on CREATE_BOND's EVT_BONDED_NONE transition.
     */
    public final IAction incrementCreateBondRetryAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            createBondRetryCount++;
        }
    };
    /**
     * Action on CONNECT_GATT's EVT_GATT_CONNECTED transition.
     */
    public final IAction resetBondCountAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            sCreateBondCount = 0;
        }
    };
    /**
     * Entry of WAIT_CREATE_BOND, so each bonding round starts counting from zero.
     */
    public final IAction resetCreateBondRetryAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            createBondRetryCount = 0;
        }
    };
    /**
     * Runs on EVT_BONDING and EVT_SHOW_PAIRING_DIALOG while in CREATE_BOND.
     */
    public final IAction setBondingStartedAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            setBondingStarted(BLEDevice.this, true);
        }
    };
    /**
     * Added to CONNECT_GATT's EVT_GATT_CONNECTED transition; wall-clock time because
     * notifyStateAction compares it with System.currentTimeMillis.
     */
    public final IAction recordConnectTimeAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            sConnectGattTimeMs = System.currentTimeMillis();
        }
    };
    /**
     * Entry of DISCOVER_SERVICES and also the action of its repeating
     * TIMEOUT_RETRY_DISCOVER_SERVICES transition, so with the defaults discovery is requested
     * again every 2000 ms; each call overwrites the trial's start stamp.
     */
    public final IAction discoverServicesAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            gattController.discoverServices();
            ConnectionRecord.TrialRecord trial = connectionRecord.trial;
            if (trial != null) {
                trial.timeCounts.discoverStartMs = currentTimeMs(BLEDevice.this);
            }
        }
    };
    /**
     * Action on BRANCH_ERROR_SERVICES's retry branch.
     */
    public final IAction incrementDiscoverCountAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            discoverCount++;
        }
    };
    /**
     * Handles CMD_REQUEST_MTU in WAIT_REQUEST. A rejected request is only logged, and unlike the
     * attribute requests this action stores no retry.
     */
    public final IAction requestMtuAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{Integer.class}, args)) {
                return;
            }
            int mtu = (Integer) args[0];
            if (!gattController.requestMtu(mtu)) {
                DebugLog.e("[BLE]", logTag, "callRequestMtu", DebugLog.eLogKind.M, "error");
            }
        }
    };
    /**
     * Handles CMD_REQUEST_CON_PRIORITY in WAIT_REQUEST without leaving it, since no response event
     * is expected.
     */
    public final IAction requestConnectionPriorityAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{Integer.class}, args)) {
                return;
            }
            int conPriority = (Integer) args[0];
            if (!gattController.requestConnectionPriority(conPriority)) {
                DebugLog.e("[BLE]", logTag, "callRequestConnectPriority", DebugLog.eLogKind.M, "error");
            }
        }
    };
    /**
     * Entry of WAIT_BEFORE_DISCOVER_SERVICES, so every discovery round fills the list from
     * scratch.
     */
    public final IAction clearServicesAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            synchronized (services) {
                services.clear();
            }
        }
    };
    /**
     * Entry of WAIT_AFTER_DISCOVER_SERVICES. It stamps the end of discovery, copies the platform
     * service list under the controller's lock, then wraps each service into services under the
     * list's own lock, so the two locks are never held together here.
     */
    public final IAction getServicesAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            ConnectionRecord.TrialRecord trial = connectionRecord.trial;
            if (trial != null) {
                trial.timeCounts.discoverEndMs = currentTimeMs(BLEDevice.this);
            }
            GattController controller = gattController;
            List<BluetoothGattService> gattServices;
            synchronized (controller) {
                gattServices = null;
                BluetoothGatt gatt = controller.gatt;
                if (gatt != null) {
                    gattServices = gatt.getServices();
                }
                DebugLog.i("[BLE]", controller.logTag, "getServices", DebugLog.eLogKind.M, controller.gatt);
            }
            // A null or empty list leaves services empty, which makes hasServicesGuard fail.
            if (gattServices != null && gattServices.size() != 0) {
                synchronized (services) {
                    for (BluetoothGattService service : gattServices) {
                        if (service == null) {
                            DebugLog.w("[BLE]", "BLEDevice", "getServices", DebugLog.eLogKind.M, "service is null.");
                        }
                        BLEService bleService = new BLEService(service);
                        services.add(bleService);
                    }
                }
            }
        }
    };
    /**
     * Action of the closing timers of STOPPING_TURN, DELAY_CLOSE_GATT and DELAY_CLOSE_GATT2; with
     * bleCallRefreshFlag set the GATT is refreshed before it is closed.
     */
    public final IAction closeGattAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (deviceParameters.getBoolean("bleCallRefreshFlag")) {
                gattController.refresh();
            }
            gattController.close();
        }
    };
    /**
     * Entry of DISCONNECTING_FOR_RETRY.
     */
    public final IAction incrementUnstableCountAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            unstableConnectionCount++;
        }
    };
    /**
     * Entry of WAIT_REQUEST, so no stale request is retried once its response has arrived.
     */
    public final IAction clearRetryAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            mReCallGattAction = null;
        }
    };
    /**
     * Issues a descriptor read in WAIT_REQUEST, or when replayed from the queue or a retry. Each
     * attribute request records the attribute with serviceChecker, makes the platform call only
     * when controller.gatt exists, and stores itself with its arguments as the retry.
     */
    public final IAction readDescriptorAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLEDescriptor.class}, args)) {
                return;
            }
            BLEDescriptor bleDescriptor = (BLEDescriptor) args[0];
            serviceChecker.addAttribute(bleDescriptor);
            GattController controller = gattController;
            BluetoothGattDescriptor gattDescriptor = bleDescriptor.getBluetoothGattDescriptor();
            synchronized (controller) {
                DebugLog.i("[BLE]", controller.logTag, "readDescriptor", DebugLog.eLogKind.M, gattDescriptor.getUuid());
                BluetoothGatt gatt = controller.gatt;
                if (gatt != null) {
                    gatt.readDescriptor(gattDescriptor);
                }
            }
            // Storing this action with the same arguments makes a retry repeat the exact request.
            cacheRetryAction(this, args);
        }
    };
    /**
     * Descriptor write. The value is set on the platform descriptor, then the parent
     * characteristic's write type is set to 2, the platform's default write with response, before
     * the write is issued.
     */
    public final IAction writeDescriptorAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLEDescriptor.class, byte[].class}, args)) {
                return;
            }
            BLEDescriptor bleDescriptor = (BLEDescriptor) args[0];
            serviceChecker.addAttribute(bleDescriptor);
            bleDescriptor.getBluetoothGattDescriptor().setValue((byte[]) args[1]);
            bleDescriptor.getBleCharacteristic().getBluetoothGattCharacteristic().setWriteType(2);
            gattController.writeDescriptor(bleDescriptor.getBluetoothGattDescriptor());
            cacheRetryAction(this, args);
        }
    };
    /**
     * Characteristic read, following the same pattern as readDescriptorAction.
     */
    public final IAction readCharacteristicAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class}, args)) {
                return;
            }
            BLECharacteristic bleCharacteristic = (BLECharacteristic) args[0];
            serviceChecker.addAttribute(bleCharacteristic);
            GattController controller = gattController;
            BluetoothGattCharacteristic gattCharacteristic = bleCharacteristic.getBluetoothGattCharacteristic();
            synchronized (controller) {
                BluetoothGatt gatt = controller.gatt;
                if (gatt != null) {
                    gatt.readCharacteristic(gattCharacteristic);
                }
            }
            cacheRetryAction(this, args);
        }
    };
    /**
     * Characteristic write; the write type arrives already mapped by writeCharacteristic, 1 for
     * without response and 2 for with response.
     */
    public final IAction writeCharacteristicAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, Integer.class}, args)) {
                return;
            }
            BLECharacteristic bleCharacteristic = (BLECharacteristic) args[0];
            serviceChecker.addAttribute(bleCharacteristic);
            bleCharacteristic.getBluetoothGattCharacteristic().setValue((byte[]) args[1]);
            bleCharacteristic.getBluetoothGattCharacteristic().setWriteType((Integer) args[2]);
            GattController controller = gattController;
            BluetoothGattCharacteristic gattCharacteristic = bleCharacteristic.getBluetoothGattCharacteristic();
            synchronized (controller) {
                BluetoothGatt gatt = controller.gatt;
                if (gatt != null) {
                    gatt.writeCharacteristic(gattCharacteristic);
                }
            }
            cacheRetryAction(this, args);
        }
    };
    /**
     * Turns notification or indication on or off: it enables local delivery with
     * setCharacteristicNotification, then writes the client characteristic configuration
     * descriptor with the matching value.
     */
    public final IAction setNotificationAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, Boolean.class}, args)) {
                return;
            }
            BLECharacteristic bleCharacteristic = (BLECharacteristic) args[0];
            BLEDescriptor[] bleDescriptors = bleCharacteristic.getBleDescriptor(new UUID[]{BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION});
            boolean enable = (Boolean) args[1];
            if (bleDescriptors != null && bleDescriptors.length != 0) {
                GattController controller = gattController;
                BluetoothGattCharacteristic gattCharacteristic = bleCharacteristic.getBluetoothGattCharacteristic();
                synchronized (controller) {
                    DebugLog.i("[BLE]", controller.logTag, "setNotification", DebugLog.eLogKind.M,
                            gattCharacteristic.getUuid(), ",", Boolean.valueOf(enable));
                    BluetoothGatt gatt = controller.gatt;
                    if (gatt != null) {
                        gatt.setCharacteristicNotification(gattCharacteristic, enable);
                    }
                }
                // Only the first matching descriptor is written.
                BLEDescriptor bleDescriptor = bleDescriptors[0];
                serviceChecker.addAttribute(bleDescriptor);
                // Indication is chosen when both properties are set; disabling writes the same
                // disable value in either case.
                int properties = bleCharacteristic.getBluetoothGattCharacteristic().getProperties();
                // 0x20: PROPERTY_INDICATE, 0x10: PROPERTY_NOTIFY
                if ((properties & 0x20) != 0) {
                    byte[] value = enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                    bleDescriptor.getBluetoothGattDescriptor().setValue(value);
                } else if ((properties & 0x10) != 0) {
                    byte[] value = enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                    bleDescriptor.getBluetoothGattDescriptor().setValue(value);
                }
                // Same write-type step as writeDescriptorAction before the descriptor write.
                bleCharacteristic.getBluetoothGattCharacteristic().setWriteType(2);
                gattController.writeDescriptor(bleDescriptor.getBluetoothGattDescriptor());
                // The retry stores the whole notification request, so a retry repeats both the
                // local enable and the descriptor write.
                cacheRetryAction(this, args);
                return;
            }
            // Reached only when the characteristic has no configuration descriptor;
            // setNotificationValue rejects that case before sending the event.
            DebugLog.e("[BLE]", logTag, "callSetNotification", DebugLog.eLogKind.M, "no bleDescriptors");
        }
    };
    /**
     * Reruns the stored request. It runs on WAIT_RESPONSE's repeating retry timer and on
     * EVT_INSUFFICIENT_ENC_AUTH in WAIT_REQUEST, and each run is counted in gattRetry for the
     * result record.
     */
    public final IAction retryGattAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (mReCallGattAction != null) {
                DebugLog.w("[BLE]", logTag, "retryGattCommunication", DebugLog.eLogKind.M, "run");
                mReCallGattAction.run();
                connectionRecord.resultInfo.gattRetry++;
            } else {
                DebugLog.e("[BLE]", logTag, "retryGattCommunication", DebugLog.eLogKind.M, "mReCallGattAction is null");
            }
        }
    };
    /**
     * Action of WAIT_RESPONSE's overall timeout, which also moves the device to DISCONNECTING.
     */
    public final IAction gattTimeoutAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            setDeviceError(BLEDevice.this, BLEErrorCode.makeError(38));
        }
    };
    /**
     * The response actions share one pattern: check the argument types, then post the user call to
     * callbackHandler and read the listener under gattCallbackLock at delivery time, so a listener
     * set after the response still receives it.
     */
    public final IAction descriptorReadCallbackAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLEDescriptor.class, byte[].class, ErrorInfo.class}, args)) {
                return;
            }
            BLEDescriptor bleDescriptor = (BLEDescriptor) args[0];
            byte[] value = (byte[]) args[1];
            ErrorInfo info = (ErrorInfo) args[2];
            callbackHandler.post(() -> {
                synchronized (gattCallbackLock) {
                    BLEOnGattCommunicationCallback callback = gattCommunicationCallback;
                    if (callback != null) {
                        callback.onDescriptorChanged(bleDescriptor, value, info);
                    }
                }
            });
        }
    };
    public final IAction descriptorWriteCallbackAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLEDescriptor.class, ErrorInfo.class}, args)) {
                return;
            }
            BLEDescriptor bleDescriptor = (BLEDescriptor) args[0];
            ErrorInfo info = (ErrorInfo) args[1];
            callbackHandler.post(() -> {
                synchronized (gattCallbackLock) {
                    BLEOnGattCommunicationCallback callback = gattCommunicationCallback;
                    if (callback != null) {
                        callback.onDescriptorWrite(bleDescriptor, info);
                    }
                }
            });
            // A write to the client characteristic configuration descriptor is also reported as
            // onNotificationSet; both posts go to the same handler, so onDescriptorWrite arrives
            // first.
            if (bleDescriptor != null && bleDescriptor.getUuid()
                    .equalsIgnoreCase(BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.toString())) {
                BLECharacteristic bleCharacteristic = bleDescriptor.getBleCharacteristic();
                callbackHandler.post(() -> {
                    synchronized (gattCallbackLock) {
                        BLEOnGattCommunicationCallback callback = gattCommunicationCallback;
                        if (callback != null) {
                            callback.onNotificationSet(bleCharacteristic, info);
                        }
                    }
                });
            }
        }
    };
    /**
     * Read results are delivered through onCharacteristicChanged, the same method used for
     * notifications.
     */
    public final IAction characteristicReadCallbackAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return;
            }
            BLECharacteristic bleCharacteristic = (BLECharacteristic) args[0];
            byte[] value = (byte[]) args[1];
            ErrorInfo info = (ErrorInfo) args[2];
            callbackHandler.post(() -> {
                synchronized (gattCallbackLock) {
                    BLEOnGattCommunicationCallback callback = gattCommunicationCallback;
                    if (callback != null) {
                        callback.onCharacteristicChanged(bleCharacteristic, value, info);
                    }
                }
            });
        }
    };
    public final IAction characteristicWriteCallbackAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, ErrorInfo.class}, args)) {
                return;
            }
            BLECharacteristic bleCharacteristic = (BLECharacteristic) args[0];
            ErrorInfo info = (ErrorInfo) args[1];
            callbackHandler.post(() -> {
                synchronized (gattCallbackLock) {
                    BLEOnGattCommunicationCallback callback = gattCommunicationCallback;
                    if (callback != null) {
                        callback.onCharacteristicWrite(bleCharacteristic, info);
                    }
                }
            });
        }
    };
    /**
     * Runs in both WAIT_REQUEST and WAIT_RESPONSE without a state change.
     */
    public final IAction characteristicChangedCallbackAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return;
            }
            BLECharacteristic bleCharacteristic = (BLECharacteristic) args[0];
            byte[] value = (byte[]) args[1];
            ErrorInfo info = (ErrorInfo) args[2];
            callbackHandler.post(() -> {
                synchronized (gattCallbackLock) {
                    BLEOnGattCommunicationCallback callback = gattCommunicationCallback;
                    if (callback != null) {
                        callback.onCharacteristicChanged(bleCharacteristic, value, info);
                    }
                }
            });
        }
    };
    public final IAction mtuChangedCallbackAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{Integer.class, ErrorInfo.class}, args)) {
                return;
            }
            int mtu = (Integer) args[0];
            ErrorInfo info = (ErrorInfo) args[1];
            callbackHandler.post(() -> {
                synchronized (gattCallbackLock) {
                    BLEOnGattCommunicationCallback callback = gattCommunicationCallback;
                    if (callback != null) {
                        callback.onMtuChanged(mtu, info);
                    }
                }
            });
        }
    };
    /**
     * Requests that arrive while WAIT_RESPONSE waits, in arrival order; runPendingGattAction takes
     * them from the front and connectAction clears the list.
     */
    public final ArrayList<Runnable> pendingGattActions = new ArrayList<>();
    /**
     * In WAIT_RESPONSE, wraps each attribute request in a runnable that calls the matching action
     * with the same arguments and a null event. The event is compared by reference with the
     * literals the public methods pass to sendEvent; Java interns string literals, so these match.
     */
    public final IAction cacheGattAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            Runnable action;
            if (event == "EVT_READ_DESCRIPTOR") {
                action = () -> readDescriptorAction.callback(null, args);
            } else if (event == "EVT_WRITE_DESCRIPTOR") {
                action = () -> writeDescriptorAction.callback(null, args);
            } else if (event == "EVT_READ_CHARACTERISTIC") {
                action = () -> readCharacteristicAction.callback(null, args);
            } else if (event == "EVT_WRITE_CHARACTERISTIC") {
                action = () -> writeCharacteristicAction.callback(null, args);
            } else if (event == "EVT_SET_NOTIFICATION") {
                action = () -> setNotificationAction.callback(null, args);
            } else {
                DebugLog.e("[BLE]", logTag, "cacheGattAction", DebugLog.eLogKind.M, "unknown event : " + event);
                action = null;
            }
            if (action != null) {
                pendingGattActions.add(action);
            }
        }
    };
    /**
     * Taken from WAIT_REQUEST when hasPendingGattGuard passes, moving to WAIT_RESPONSE. With a
     * write in flight, a read and then another write queue up; the read runs when the first
     * response arrives and the second write after the read's response.
     */
    public final IAction runPendingGattAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            pendingGattActions.remove(0).run();
        }
    };
    /**
     * Action on the transitions whose event carries an ErrorInfo, such as CMD_CONNECT_CANCEL,
     * EVT_BLUETOOTH_OFF and the disconnect events.
     */
    public final IAction setErrorAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{ErrorInfo.class}, args)) {
                return;
            }
            setDeviceError(BLEDevice.this, (ErrorInfo) args[0]);
        }
    };
    /**
     * Action of GATT_CONNECTING's TIMEOUT_GATT_CONNECT transition.
     */
    public final IAction gattConnectFailAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            setDeviceError(BLEDevice.this, BLEErrorCode.makeError(18));
        }
    };
    /**
     * Action of DISCOVER_SERVICES's TIMEOUT_DISCOVER_SERVICES transition.
     */
    public final IAction discoverFailAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            setDeviceError(BLEDevice.this, BLEErrorCode.makeError(33));
        }
    };
    /**
     * Added to the failing branch of BRANCH_CHECK_SERVICES.
     */
    public final IAction serviceCheckErrorAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            setDeviceError(BLEDevice.this, BLEErrorCode.makeError(34));
        }
    };
    /**
     * Action of WAIT_PAIRCONFIRM's EVT_BONDED_NONE transition.
     */
    public final IAction bondNoneErrorAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            setDeviceError(BLEDevice.this, BLEErrorCode.makeError(11));
        }
    };
    /**
     * Action of DISCONNECTED's CMD_CONNECT transition, taking the mode and the timeout in
     * milliseconds. It resets the per-connection fields, may start the device's own scan,
     * registers the two receivers and creates a new ConnectionRecord seeded with parameters,
     * counters, the GATT connection state and the bond state.
     */
    public final IAction connectAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{Integer.class, Integer.class}, args)) {
                return;
            }
            // initialize for connect
            aclState = 0;
            priority = PriorityQueue.Priority.HIGH;
            unstableConnectionCount = 0;
            lastError = null;
            discoverCount = 0;
            // The arguments were checked as two Integers by checkEventArgs above.
            connectMode = (Integer) args[0];
            connectTimeout = (Integer) args[1];
            pendingGattActions.clear();
            advertiseCount = 0L;
            // The scan is limited to this address; each successful result counts an advertisement
            // and posts EVT_FIND_ADVERTISE.
            if (deviceParameters.getBoolean("bleSelfAdvScanFlag")) {
                BLEManager.getInstance(context)
                        .startScan(new String[]{bluetoothDevice.getAddress()}, null, 0, scanListener);
            }
            // Registered here and unregistered in disconnectCleanupAction, so registration lasts
            // from CMD_CONNECT until the return to DISCONNECTED.
            context.registerReceiver(bluetoothStateReceiver, stateFilter);
            context.registerReceiver(deviceStateReceiver, deviceFilter);
            (connectionRecord = new ConnectionRecord()).deviceParameters = deviceParameters;
            ConnectionRecord record;
            // Manager defaults are read under BLEManager.class.
            synchronized (BLEManager.class) {
                record = connectionRecord;
                record.managerParameters = BLEManager.defaultParameters;
            }
            BLEManager manager = BLEManager.getInstance();
            // Milliseconds since BLEManager's createdAt, on the same nanoTime clock.
            record.bootMs = System.nanoTime() / 1000000L - manager.createdAt;
            connectionRecord.connectCount = BLEManager.getInstance().connectCount;
            connectionRecord.peripheralInfo.connectionState = gattController.getConnectionState();
            ConnectionRecord.PeripheralInfo peripheralInfo = connectionRecord.peripheralInfo;
            GattController controller = gattController;
            int bondState;
            // Bond state read under the controller's lock, like the other controller.device reads
            // here.
            synchronized (controller) {
                bondState = controller.device.getBondState();
            }
            peripheralInfo.bondState = bondState;
            // Wall-clock start of the connect, used as the record's timestamp.
            connectionRecord.timeStamps.timestamp = Calendar.getInstance();
        }
    };
    /**
     * Action of DISCONNECTING's transition to DISCONNECTED, undoing connectAction: it unregisters
     * both receivers, stops the scan, may remove the bond, resets parameters to the defaults and
     * drops the alternative checkers, so both last a single connect.
     */
    public final IAction disconnectCleanupAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            context.unregisterReceiver(deviceStateReceiver);
            context.unregisterReceiver(bluetoothStateReceiver);
            if (deviceParameters.getBoolean("bleCallRemoveBondFlag")) {
                gattController.removeBond();
            }
            // The same listener object that connectAction passed to startScan.
            BLEManager.getInstance(context).stopScan(scanListener);
            synchronized (this) {
                // A fresh deep copy of the current defaults, so values set through
                // setDeviceParameter end with this connect.
                deviceParameters = ObjectCopy.deepCopy(BLEDevice.DEFAULT_PARAMETERS);
            }
            synchronized (serviceCheckersLock) {
                serviceCheckers = null;
            }
        }
    };
    /**
     * Entry of GATT_CONNECTING, so the first attempt and every retry each get their own trial.
     */
    public final IAction startTrialAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            connectionRecord.trial = new ConnectionRecord.TrialRecord();
            ConnectionRecord record = connectionRecord;
            record.trials.add(record.trial);
        }
    };
    /**
     * Exit of GATT_CONNECTING.
     */
    public final IAction recordGattConnectedTimeAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            connectionRecord.trial.timeCounts.connectEndMs = currentTimeMs(BLEDevice.this);
        }
    };
    /**
     * Entry of GATT_CONNECTED.
     */
    public final IAction setConnectedAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            aclState = 2;
        }
    };
    /**
     * Exit action of CONNECTING, filling in the address and context that the tracking hash and the
     * app lookup need.
     */
    public final IAction initRecordAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            connectionRecord.peripheralInfo.address = bluetoothDevice.getAddress();
            connectionRecord.peripheralInfo.context = context;
        }
    };
    /**
     * Exit of CONNECTING and action of JUNC_FOR_SET_RETRY_TRACKING. It closes the current trial
     * with the bonded and GATT-connected device counts and the advertisement count, then sets
     * trial to null so later counters skip it.
     */
    public final IAction finishRecordAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.getBondedDevices() != null) {
                connectionRecord.trial.deviceCounts.pairedNum = bluetoothAdapter.getBondedDevices().size();
            }
            // 7: BluetoothProfile.GATT
            connectionRecord.trial.deviceCounts.connectedNum = bluetoothManager.getConnectedDevices(7).size();
            ConnectionRecord record = connectionRecord;
            record.trial.notifyCounts.advertise = advertiseCount;
            record.trial = null;
        }
    };
    /**
     * Entry of CONNECTING and DISCONNECTING, both of which release it on exit. A positive timeout,
     * 300000 ms by default, bounds how long the lock is held; zero or less holds it until
     * released.
     */
    public final IAction acquireWakeLockAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (deviceParameters.getBoolean("wakeLockForConnect")) {
                int timeout = deviceParameters.getInt("wakeLockForConnectTimeout");
                if (timeout > 0) {
                    wakeLock.acquire(timeout);
                } else {
                    wakeLock.acquire();
                }
            }
        }
    };
    /**
     * Exit of CONNECTING and DISCONNECTING; isHeld keeps a lock that was never taken from being
     * released.
     */
    public final IAction releaseWakeLockAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    };
    /**
     * Do-action of STOPPING_TURN, DISCONNECTING_FOR_RETRY and GATT_DISCONNECTING. An unfinished
     * bond is cancelled, disconnect is called, and unless the link is already down the call
     * repeats every 500 ms until the state is left or aclState returns to 0. With the link
     * dropping 1.2 s in, disconnect runs at 0, 0.5 and 1.0 s and the check at 1.5 s ends the loop.
     */
    public final IDoAction disconnectGattAction = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object event, Object... args) {
            if (deviceParameters.getBoolean("bleCallCreateBondFlag") && !gattController.isBonded()) {
                gattController.cancelBond();
                ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                if (trial != null) {
                    trial.apiCounts.cancelBond++;
                }
            }
            gattController.disconnect();
            ConnectionRecord.TrialRecord trial = connectionRecord.trial;
            if (trial != null) {
                trial.apiCounts.disconnect++;
            }
            // When the ACL disconnect itself led here, the link is already down and no repeat is
            // needed.
            if (event != null && event.equals("EVT_ACL_DISCONNECTED")) {
                return;
            }
            while (true) {
                status.waitStop(500L);
                if (status.isStop()) {
                    break;
                }
                if (aclState == 0) {
                    break;
                }
                gattController.disconnect();
                ConnectionRecord.TrialRecord current = connectionRecord.trial;
                if (current != null) {
                    current.apiCounts.disconnect++;
                }
            }
        }
    };
    /**
     * Do-action of GET_DEVICE_INFO. It picks the first of firmware revision, software revision and
     * device name that exists and has no value yet, reads it and waits up to 10 s;
     * EVT_ON_READ_CHARACTERISTIC re-enters GET_DEVICE_INFO, which then picks the next one. When
     * every present one has a value, nothing is read and the action returns at once.
     */
    public final IDoAction readDeviceInfoAction = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object event, Object... args) {
            UUID deviceInformation = BLEUuids.Service.DEVICE_INFORMATION;
            BLECharacteristic bleCharacteristic = searchBLECharacteristic(deviceInformation,
                    BLEUuids.Characteristic.FIRMWARE_REVISION_STRING);
            if (bleCharacteristic == null || bleCharacteristic.getValue() != null) {
                bleCharacteristic = searchBLECharacteristic(deviceInformation,
                        BLEUuids.Characteristic.SOFTWARE_REVISION_STRING);
                if (bleCharacteristic == null || bleCharacteristic.getValue() != null) {
                    bleCharacteristic = searchBLECharacteristic(BLEUuids.Service.GENERIC_ACCESS,
                            BLEUuids.Characteristic.DEVICE_NAME);
                }
            }
            if (bleCharacteristic != null && bleCharacteristic.getValue() == null) {
                GattController controller = gattController;
                BluetoothGattCharacteristic gattCharacteristic = bleCharacteristic.getBluetoothGattCharacteristic();
                synchronized (controller) {
                    BluetoothGatt gatt = controller.gatt;
                    if (gatt != null) {
                        gatt.readCharacteristic(gattCharacteristic);
                    }
                }
                status.waitStop(10000L);
            }
        }
    };
    /**
     * Do-action of SET_DEVICE_INFO: converts whichever of the three values were read into strings
     * for the peripheral info; absent ones leave the fields as they were.
     */
    public final IDoAction parseDeviceInfoAction = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object event, Object... args) {
            UUID deviceInformation = BLEUuids.Service.DEVICE_INFORMATION;
            BLECharacteristic firmwareRevision = searchBLECharacteristic(deviceInformation,
                    BLEUuids.Characteristic.FIRMWARE_REVISION_STRING);
            byte[] firmwareValue = firmwareRevision != null ? firmwareRevision.getValue() : null;
            if (firmwareValue != null) {
                connectionRecord.peripheralInfo.firmwareRevision = DataConvert.convertByteToString(firmwareValue);
            }
            BLECharacteristic softwareRevision = searchBLECharacteristic(deviceInformation,
                    BLEUuids.Characteristic.SOFTWARE_REVISION_STRING);
            byte[] softwareValue = softwareRevision != null ? softwareRevision.getValue() : null;
            if (softwareValue != null) {
                connectionRecord.peripheralInfo.softwareRevision = DataConvert.convertByteToString(softwareValue);
            }
            BLECharacteristic deviceName = searchBLECharacteristic(BLEUuids.Service.GENERIC_ACCESS,
                    BLEUuids.Characteristic.DEVICE_NAME);
            byte[] deviceNameValue = deviceName != null ? deviceName.getValue() : null;
            if (deviceNameValue != null) {
                connectionRecord.peripheralInfo.deviceName = DataConvert.convertByteToString(deviceNameValue);
            }
        }
    };
    /**
     * Do-action of REMOVE_BOND: calls removeBond every 100 ms while the device is still bonded,
     * until the state is left; TIMEOUT_DO_REMOVE_BOND ends it after bleDoneRemoveBondTimeout, so
     * the default 1000 ms allows about ten calls.
     */
    public final IDoAction removeBondLoopAction = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object event, Object... args) {
            while (gattController.isBonded()) {
                gattController.removeBond();
                ConnectionRecord.TrialRecord trial = connectionRecord.trial;
                if (trial != null) {
                    trial.apiCounts.removeBond++;
                }
                status.waitStop(100L);
                if (status.isStop()) {
                    break;
                }
            }
        }
    };
    /**
     * Guard of CALL_CONNECT_API's timed transition to STOPPING_TURN.
     */
    public final IGuard isDisconnectedGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            return aclState == 0;
        }
    };
    /**
     * Guard of WAIT_RETRY_CREATE_BOND's timed transition back to CREATE_BOND; the controller's
     * connectionState is read under its lock.
     */
    public final IGuard isGattConnectedGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            GattController controller = gattController;
            boolean connected;
            synchronized (controller) {
                connected = controller.connectionState == 2;
            }
            return connected;
        }
    };
    /**
     * Entry of CALL_CONNECT_API. With the default limit 5 the flag is set on the first entry once
     * six createBond attempts have been counted, and cleared again on an entry below that.
     */
    public final IAction checkCreateBondLimitAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            setBondLimitReached(sCreateBondCount > deviceParameters.getInt("bleCallCreateBondLimit"));
        }
    };
    /**
     * Guard of WAITING_BONDED's move to CONNECT_GATT: passes unless the device must wait for a
     * bond it lacks. With the defaults both flags are set, so it passes only once bonded or after
     * the bond limit is reached.
     */
    public final IGuard canConnectGattGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            return !deviceParameters.getBoolean("bleWaitBondedFlag") || !deviceParameters.getBoolean("bleCallCreateBondFlag")
                    || gattController.isBonded() || sBondLimitReached;
        }
    };
    /**
     * Used by BRANCH_WAIT_PAIRCONFIRM: waits for a pairing confirmation only when configured and
     * not yet bonded.
     */
    public final IGuard waitPairConfirmGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            return deviceParameters.getBoolean("bleWaitPairConfirmFlag") && !gattController.isBonded();
        }
    };
    public final IGuard shouldCreateBondGuard = new IGuard() {
        // Used by BRANCH_CREATE_BOND; an already bonded device goes straight to
        // BRANCH_WAIT_PAIRCONFIRM.
        @Override
        public boolean callback(Object event, Object... args) {
            // on Android 6.0 and below, stop creating the bond once the call limit was reached
            return gattController.isBonded() || (Build.VERSION.SDK_INT <= 23 && sBondLimitReached) ? false
                    : deviceParameters.getBoolean("bleCallCreateBondFlag");
        }
    };
    /**
     * Guard of WAIT_CREATE_BOND's exit to BRANCH_WAIT_PAIRCONFIRM; see createBondRetryCount for
     * the count.
     */
    public final IGuard isRetryBondLimitGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            return createBondRetryCount > deviceParameters.getInt("bleCallCreateBondLimitRetry");
        }
    };
    /**
     * Guard of BOND_CONNECTED's timed move to BRANCH_WAIT_PAIRCONFIRM: passes only if no bonding
     * broadcast or pairing request arrived after createBond.
     */
    public final IGuard isNotBondingGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            if (!bondingStarted) {
                DebugLog.w("[BLE]", logTag, "isNotStartBonding", DebugLog.eLogKind.M, "bonding not started.");
            }
            return !bondingStarted;
        }
    };
    /**
     * Used by both retry branches, after a drop and after a failed service check.
     */
    public final IGuard isUnstableRetryGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            return unstableConnectionCount < deviceParameters.getInt("bleUnstableConnectionRetryCount");
        }
    };
    /**
     * Used by BRANCH_REMOVE_BOND: passes when bleCallRemoveBondFlag is set or the mode is 0 and no
     * retry has happened yet, or when mode 1 has had exactly one failed service check. For example
     * mode 1 with discoverCount 1 passes whatever the flag says.
     */
    public final IGuard shouldRemoveBondGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            boolean ret = deviceParameters.getBoolean("bleCallRemoveBondFlag") && unstableConnectionCount == 0;
            ret = ret | (connectMode == 0 && unstableConnectionCount == 0) | (connectMode == 1 && discoverCount == 1);
            return ret;
        }
    };
    /**
     * 11 is the platform's bonding state; CONNECTED's confirmation timer calls transitToConnected
     * only when the device is not in the middle of bonding.
     */
    public final IGuard isNotBondingStateGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            GattController controller = gattController;
            boolean notBonding;
            synchronized (controller) {
                notBonding = controller.device.getBondState() != 11;
            }
            return notBonding;
        }
    };
    /**
     * Used by BRANCH_CHECK_SERVICES after discovery. An empty list fails. Mode 0 clears
     * serviceChecker and applies only the alternative checkers; other modes need both
     * serviceChecker and the alternatives to pass.
     */
    public final IGuard hasServicesGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            synchronized (services) {
                if (services.isEmpty()) {
                    return false;
                }
                boolean ret = false;
                if (connectMode == 0) {
                    serviceChecker.clear();
                    return checkServices(BLEDevice.this, services);
                }
                if (serviceChecker.check(services) && checkServices(BLEDevice.this, services)) {
                    ret = true;
                }
                return ret;
            }
        }
    };
    /**
     * Lets WAIT_REQUEST run queued requests before taking new ones.
     */
    public final IGuard hasPendingGattGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            return pendingGattActions.size() != 0;
        }
    };
    /**
     * Jitter source for optimizationTimeout.
     */
    public final Random random = new Random();
    /**
     * Base seconds times 1000 plus a random margin in [0, margin). The defaults give 6000 ms plus
     * 0 to 999, so 6000 to 6999 ms; a base of zero or less gives -1.
     */
    public final ITimeout optimizationTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = deviceParameters.getInt("bleConnectionOptimizationTimeOut") * 1000;
            int margin = deviceParameters.getInt("bleConnectionOptimizationTimeOutMargin");
            int extra = margin > 0 ? random.nextInt(margin) : 0;
            return time <= 0 ? -1 : time + extra;
        }
    };
    /**
     * Negative values are clamped to 0.
     */
    public final ITimeout waitConnectGattTimeout = new ITimeout() {
        @Override
        public int get() {
            return Math.max(deviceParameters.getInt("bleWaitConnectGattInterval"), 0);
        }
    };
    /**
     * Retry interval of WAIT_RETRY_CREATE_BOND; zero or less gives -1.
     */
    public final ITimeout createBondRetryTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = deviceParameters.getInt("bleCallCreateBondRetryTimeout");
            return time <= 0 ? -1 : time;
        }
    };
    /**
     * One second longer than optimizationTimeout, so 7000 to 7999 ms with the defaults, and -1
     * when that one is -1.
     */
    public final ITimeout bondedTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = optimizationTimeout.get();
            if (time <= 0) {
                time = -1;
            } else {
                time += 1000;
            }
            return time;
        }
    };
    /**
     * Bounds REMOVE_BOND; negative values clamp to 0.
     */
    public final ITimeout removeBondTimeout = new ITimeout() {
        @Override
        public int get() {
            return Math.max(deviceParameters.getInt("bleDoneRemoveBondTimeout"), 0);
        }
    };
    /**
     * From the timeout given to connect; zero or less gives -1.
     */
    public final ITimeout gattConnectTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = connectTimeout;
            return time <= 0 ? -1 : time;
        }
    };
    /**
     * Wait before the first discovery request, 500 ms by default.
     */
    public final ITimeout firstConnectionTimeout = new ITimeout() {
        @Override
        public int get() {
            return Math.max(deviceParameters.getInt("bleFirstConnectionWaitTimeOut"), 0);
        }
    };
    /**
     * 15000 ms by default, doubled to 30000 ms once a service check has failed (discoverCount at
     * least 1). Zero or less gives -1, which is never doubled.
     */
    public final ITimeout discoverServiceTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = deviceParameters.getInt("bleDiscoverServiceTimeout");
            if (time <= 0) {
                time = -1;
            }
            return time > 0 && discoverCount >= 1 ? time * 2 : time;
        }
    };
    /**
     * Interval of DISCOVER_SERVICES's repeating retry, 2000 ms by default.
     */
    public final ITimeout discoverRetryTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = deviceParameters.getInt("bleDiscoverServicesRetryInterval");
            return time <= 0 ? -1 : time;
        }
    };
    /**
     * Wait after discovery before the services are checked.
     */
    public final ITimeout afterDiscoverTimeout = new ITimeout() {
        @Override
        public int get() {
            return Math.max(deviceParameters.getInt("bleAfterDiscoverServicesTimeout"), 0);
        }
    };
    /**
     * The larger of the two settings and at least 0; the defaults give 1000 ms.
     */
    public final ITimeout transferConnectedTimeout = new ITimeout() {
        @Override
        public int get() {
            return Math.max(Math.max(deviceParameters.getInt("bleUnstableConnectionTimeout"),
                    deviceParameters.getInt("keyConfigurationWaitMs")), 0);
        }
    };
    /**
     * Delay of CONNECTED's confirmation timer.
     */
    public final ITimeout confirmedConnectedTimeout = new ITimeout() {
        @Override
        public int get() {
            return Math.max(deviceParameters.getInt("bleConfirmedConnectedTimeout"), 0);
        }
    };
    /**
     * Bounds GATT_DISCONNECTING, 30000 ms by default; on expiry forcedRemoveBondAction runs.
     */
    public final ITimeout disconnectTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = deviceParameters.getInt("bleDoneDisconnectTimeout");
            return time <= 0 ? -1 : time;
        }
    };
    /**
     * Delay before each close of the GATT.
     */
    public final ITimeout closeGattTimeout = new ITimeout() {
        @Override
        public int get() {
            return Math.max(deviceParameters.getInt("bleCloseGattTimeout"), 0);
        }
    };
    /**
     * Bounds DISCONNECTING_FOR_RETRY.
     */
    public final ITimeout disconnectRetryTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = deviceParameters.getInt("bleDoneDisconnectForRetryTimeout");
            return time <= 0 ? -1 : time;
        }
    };
    /**
     * Interval of WAIT_RESPONSE's repeating retry, 3000 ms by default.
     */
    public final ITimeout gattRetryIntervalTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = deviceParameters.getInt("bleGattCommunicationRetryInterval");
            return time <= 0 ? -1 : time;
        }
    };
    /**
     * Overall limit of WAIT_RESPONSE, 30000 ms by default; on expiry the device goes to
     * DISCONNECTING with error 38, so with the defaults the retry timer can fire about nine times
     * first.
     */
    public final ITimeout gattCommunicationTimeout = new ITimeout() {
        @Override
        public int get() {
            int time = deviceParameters.getInt("bleGattCommunicationTimeout");
            return time <= 0 ? -1 : time;
        }
    };
    /**
     * Only logs whether an event changed the state or was kept; it does not affect the flow.
     */
    public final IIssueEventResult issueEventCallback = new IIssueEventResult() {
        @Override
        public void callback(Object event, EIssueEventResult result) {
            if (result == EIssueEventResult.SUCCESS) {
                DebugLog.i("[BLE]", "BLEDevice", "eventCallback", DebugLog.eLogKind.M, "change:", stateMachine, "/", event);
            } else {
                DebugLog.i("[BLE]", "BLEDevice", "eventCallback", DebugLog.eLogKind.M, "keep:", stateMachine, "/", event);
            }
        }
    };
    public DebugObject debugObject = new DebugObject();
    public final String logTag;
    public final BluetoothDevice bluetoothDevice;
    public final Context context;
    public final String localName;
    public final String address;
    public final GattController gattController;
    /**
     * Per-device checker for this address; the attribute actions record each attribute used with
     * it, and hasServicesGuard checks discovered services against it.
     */
    public final BLEServiceChecker serviceChecker;
    /**
     * Built in the constructor and passed to both startScan and stopScan, so the same listener is
     * added and removed.
     */
    public BLEOnScanListener scanListener;
    /**
     * Created in the constructor and held through CONNECTING and DISCONNECTING.
     */
    public PowerManager.WakeLock wakeLock;

    static {
        // Values are milliseconds except bleConnectionOptimizationTimeOut, which
        // optimizationTimeout multiplies by 1000, and the retry counts and limits.
        Bundle bundle = new Bundle();
        bundle.putInt("bleConnectionOptimizationTimeOut", 6);
        bundle.putInt("bleConnectionOptimizationTimeOutMargin", 1000);
        bundle.putInt("bleUnstableConnectionTimeout", 1000);
        bundle.putInt("bleFirstConnectionWaitTimeOut", 500);
        bundle.putInt("bleDiscoverServiceTimeout", 15000);
        bundle.putInt("bleDiscoverServicesRetryInterval", 2000);
        bundle.putInt("bleWaitConnectGattInterval", 0);
        bundle.putInt("keyConfigurationWaitMs", 0);
        bundle.putInt("bleCallCreateBondRetryTimeout", 1000);
        bundle.putInt("bleDoneRemoveBondTimeout", 1000);
        bundle.putInt("bleAfterDiscoverServicesTimeout", 500);
        bundle.putInt("bleConfirmedConnectedTimeout", 1000);
        bundle.putInt("bleDoneDisconnectTimeout", 30000);
        bundle.putInt("bleCloseGattTimeout", 1000);
        bundle.putInt("bleDoneDisconnectForRetryTimeout", 1000);
        bundle.putInt("bleGattCommunicationRetryInterval", 3000);
        bundle.putInt("wakeLockForConnectTimeout", 300000);
        bundle.putInt("bleGattCommunicationTimeout", 30000);
        bundle.putInt("bleUnstableConnectionRetryCount", 3);
        bundle.putInt("bleCallCreateBondLimit", 5);
        bundle.putInt("bleCallCreateBondLimitRetry", 3);
        bundle.putBoolean("bleDuplicateConnection", false);
        bundle.putBoolean("bleCallCreateBondFlag", true);
        bundle.putBoolean("bleCallRefreshFlag", false);
        bundle.putBoolean("bleCallRemoveBondFlag", false);
        bundle.putBoolean("bleAutoSetPinFlag", true);
        bundle.putBoolean("bleAutoPairFlag", true);
        bundle.putBoolean("bleOsMessageFromBluetooth", false);
        bundle.putBoolean("bleWaitBondedFlag", true);
        bundle.putBoolean("bleSelfAdvScanFlag", true);
        bundle.putBoolean("wakeLockForConnect", true);
        bundle.putBoolean("bleForcedRemovebondForDisconnectTimeout", true);
        bundle.putBoolean("bleWaitPairConfirmFlag", false);
        // A null PIN turns off the automatic PIN and passkey answers.
        bundle.putString("blePinCode", null);
        DEFAULT_PARAMETERS = bundle;
        sBondLimitReached = false;
        sCreateBondCount = 0;
        sConnectGattTimeMs = 0L;
    }

    /**
     * Fire-and-forget: unlike postEventWithCallback, the result is not logged.
     */
    public static void postEvent(BLEDevice device, Object event, Object[] args) {
        device.getStateMachine().issueEventAsync(event, null, args);
    }

    public static void postEventWithCallback(BLEDevice device, Object event, Object[] args) {
        device.getStateMachine().issueEventAsync(event, device.issueEventCallback, args);
    }

    /**
     * Refuses with error 2 when Bluetooth is off or unavailable and with error 7 when the device
     * is already connected or connecting and duplicate connections are off; otherwise issues
     * CMD_CONNECT synchronously. Success only means DISCONNECTED accepted the command; the outcome
     * arrives through the state callback. The timeout is in seconds: 30 becomes 30000 ms, and a
     * negative value becomes 0, which turns off the GATT connect timeout.
     */
    public ErrorInfo connect(int mode, int timeout) {
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.S, Integer.valueOf(mode), ",", Integer.valueOf(timeout));
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.M, "Param:", deviceParameters);
        boolean osMessageFromBluetooth;
        boolean duplicatedConnection;
        synchronized (parametersLock) {
            osMessageFromBluetooth = deviceParameters.getBoolean("bleOsMessageFromBluetooth");
            duplicatedConnection = deviceParameters.getBoolean("bleDuplicateConnection");
        }
        GattController controller = gattController;
        int bluetoothState;
        synchronized (controller) {
            // "bluetooth" is the Context.BLUETOOTH_SERVICE name.
            BluetoothManager bluetoothManager = (BluetoothManager) controller.context.getSystemService("bluetooth");
            BluetoothAdapter adapter;
            if (bluetoothManager != null) {
                adapter = bluetoothManager.getAdapter();
            } else {
                adapter = null;
            }
            if (adapter == null) {
                DebugLog.i("[BLE]", controller.logTag, "getBluetoothState", DebugLog.eLogKind.M, "bluetooth is not available");
                // Local code: 0 unavailable, 1 off, 2 on.
                bluetoothState = 0;
            } else {
                bluetoothState = adapter.isEnabled() ? 2 : 1;
            }
        }
        ErrorInfo ret;
        if (2 != bluetoothState) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "Bluetooth state is off");
            // The user may be asked to turn Bluetooth on, but this call still fails.
            if (osMessageFromBluetooth) {
                UiUtils.sendRequestBluetoothOn(context);
            }
            ret = BLEErrorCode.makeError(2);
        } else if (!duplicatedConnection
                && (2 == gattController.getConnectionState() || 1 == gattController.getConnectionState())) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "Device is already connected. " + bluetoothDevice.getAddress());
            ret = BLEErrorCode.makeError(7);
        } else {
            if (timeout < 0) {
                timeout = 0;
            }
            // sendEventWithCallback both returns whether the event was taken and logs the result.
            if (sendEventWithCallback("CMD_CONNECT", Integer.valueOf(mode), Integer.valueOf(timeout * 1000))) {
                ret = BLEErrorCode.makeError(0);
            } else {
                DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "connect can not call");
                ret = BLEErrorCode.makeError(3);
            }
        }
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.E, ret);
        return ret;
    }

    /**
     * Asks CONNECTING or CONNECTED to move to DISCONNECTING. Only the error code is taken from the
     * argument, onto a new error built from code 0; a null argument keeps code 0, which ends the
     * connection as a success in the tracking record.
     */
    public ErrorInfo connectCancel(ErrorInfo error) {
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.S, error);
        ErrorInfo info;
        if (error == null) {
            info = BLEErrorCode.makeError(0);
        } else {
            info = BLEErrorCode.makeError(0);
            info.setErrorCode(error.getErrorCode());
        }
        ErrorInfo ret;
        if (sendEventWithCallback("CMD_CONNECT_CANCEL", info)) {
            ret = BLEErrorCode.makeError(0);
        } else {
            ret = BLEErrorCode.makeError(3);
        }
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.E, ret);
        return ret;
    }

    /**
     * Runs when the collector reclaims a device, possible because DEVICE_CACHE holds weak
     * references; it disconnects and closes the GATT, and super.finalize runs even if that throws.
     */
    @Override
    public void finalize() throws Throwable {
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.M, bluetoothDevice.getAddress());
        try {
            GattController controller = gattController;
            if (controller != null) {
                controller.disconnect();
                gattController.close();
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * getAlias is invoked through reflection; any of the listed exceptions is logged and null is
     * returned, as it is when the controller has no device.
     */
    public String getAliasName() {
        GattController controller = gattController;
        String alias;
        synchronized (controller) {
            BluetoothDevice device = controller.device;
            alias = null;
            if (device == null) {
                DebugLog.i("[BLE]", controller.logTag, "getAlias", DebugLog.eLogKind.M, "device is not available");
            } else {
                try {
                    alias = (String) Reflection.invokeMethod(device, "getAlias", null, null);
                } catch (IllegalAccessException | NoSuchMethodException | IllegalArgumentException
                        | InvocationTargetException | NullPointerException e) {
                    DebugLog.e("[BLE]", controller.logTag, "getAlias", DebugLog.eLogKind.M, e,
                            new Object[]{"getAlias exception. ", e.getMessage()});
                }
                DebugLog.i("[BLE]", controller.logTag, "getAlias", DebugLog.eLogKind.E, alias);
            }
        }
        return alias;
    }

    /**
     * The public GATT requests are synchronized on the device and sent with sendEvent, which
     * succeeds only in WAIT_REQUEST (sent now) or WAIT_RESPONSE (queued). A missing read property
     * is only logged; the request is still sent.
     */
    public synchronized ErrorInfo readCharacteristic(BLECharacteristic bleCharacteristic) {
        if (bleCharacteristic == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "bleCharacteristic is null");
            return BLEErrorCode.makeError(4);
        }
        // 0x02: PROPERTY_READ
        if ((bleCharacteristic.getProperties() & 2) == 0) {
            DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, "PROPERTY_READ not support.");
        }
        ErrorInfo ret;
        if (sendEvent("EVT_READ_CHARACTERISTIC", bleCharacteristic)) {
            ret = BLEErrorCode.makeError(0);
        } else {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "illegal call");
            ret = BLEErrorCode.makeError(3);
        }
        return ret;
    }

    /**
     * Same flow as readCharacteristic, without a property check.
     */
    public synchronized ErrorInfo readDescriptor(BLEDescriptor bleDescriptor) {
        ErrorInfo ret;
        if (bleDescriptor == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "bleDescriptor is null");
            ret = BLEErrorCode.makeError(4);
        } else if (sendEvent("EVT_READ_DESCRIPTOR", bleDescriptor)) {
            ret = BLEErrorCode.makeError(0);
        } else {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "illegal call");
            ret = BLEErrorCode.makeError(3);
        }
        return ret;
    }

    /**
     * Accepted only in WAIT_REQUEST, the only state with a CMD_REQUEST_CON_PRIORITY transition.
     */
    public synchronized ErrorInfo requestConnectionPriority(int connectionPriority) {
        ErrorInfo ret;
        if (sendEvent("CMD_REQUEST_CON_PRIORITY", Integer.valueOf(connectionPriority))) {
            ret = BLEErrorCode.makeError(0);
        } else {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "illegal call");
            ret = BLEErrorCode.makeError(3);
        }
        return ret;
    }

    /**
     * requestMtu needs API 21, so older platforms fail at once. Accepted only in WAIT_REQUEST,
     * which then moves to WAIT_RESPONSE until EVT_ON_MTU_CHANGED.
     */
    public synchronized ErrorInfo requestMtu(int mtu) {
        if (Build.VERSION.SDK_INT < 21) {
            return BLEErrorCode.makeError(3);
        }
        ErrorInfo ret;
        if (sendEvent("CMD_REQUEST_MTU", Integer.valueOf(mtu))) {
            ret = BLEErrorCode.makeError(0);
        } else {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "illegal call");
            ret = BLEErrorCode.makeError(3);
        }
        return ret;
    }

    /**
     * Uses the first matching service and its first matching characteristic; null arguments, a
     * missing service or a missing characteristic each log and return null. Services exist only
     * after discovery.
     */
    public BLECharacteristic searchBLECharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        if (serviceUuid != null && characteristicUuid != null) {
            BLEService[] services = getServices(new UUID[]{serviceUuid});
            if (services != null && services.length != 0) {
                BLECharacteristic[] characteristics = services[0].getBleCharacteristics(new UUID[]{characteristicUuid});
                if (characteristics != null && characteristics.length != 0) {
                    return characteristics[0];
                }
                DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "Service dose not have " + characteristicUuid);
                return null;
            }
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "Device dose not have " + serviceUuid);
            return null;
        }
        DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "Illegal argument");
        return null;
    }

    /**
     * Null when the characteristic is missing, has no descriptor array, or has no match.
     */
    public BLEDescriptor searchBLEDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        BLECharacteristic bleCharacteristic = searchBLECharacteristic(serviceUuid, characteristicUuid);
        if (bleCharacteristic == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "Illegal argument");
            return null;
        }
        BLEDescriptor[] descriptors = bleCharacteristic.getBleDescriptor(new UUID[]{descriptorUuid});
        if (descriptors == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "Characteristic does not have descriptor.");
            return null;
        }
        if (descriptors.length > 0) {
            return descriptors[0];
        }
        return null;
    }

    /**
     * The result of setAlias is only logged.
     */
    public void setAliasName(String aliasName) {
        if (!gattController.setAlias(aliasName)) {
            DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, "can not change alias:", aliasName);
        }
    }

    /**
     * Needs a client characteristic configuration descriptor and a notify or indicate property,
     * failing with error 15 or error 36 otherwise; then sends EVT_SET_NOTIFICATION like the other
     * requests.
     */
    public ErrorInfo setNotificationValue(BLECharacteristic bleCharacteristic, boolean enabled) {
        if (bleCharacteristic == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "bleCharacteristic is null.");
            return BLEErrorCode.makeError(15);
        }
        BLEDescriptor[] descriptors = bleCharacteristic.getBleDescriptor(new UUID[]{BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION});
        if (descriptors != null && descriptors.length != 0) {
            int property = bleCharacteristic.getBluetoothGattCharacteristic().getProperties();
            if ((property & 0x20) == 0 && (property & 0x10) == 0) {
                DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M,
                        "bleCharacteristic can not enable notification. " + bleCharacteristic.getUuid());
                return BLEErrorCode.makeError(36);
            }
            ErrorInfo ret;
            if (sendEvent("EVT_SET_NOTIFICATION", bleCharacteristic, Boolean.valueOf(enabled))) {
                ret = BLEErrorCode.makeError(0);
            } else {
                DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "illegal call");
                ret = BLEErrorCode.makeError(3);
            }
            return ret;
        }
        DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "bleCharacteristic has no descriptor. " + bleCharacteristic.getUuid());
        return BLEErrorCode.makeError(15);
    }

    /**
     * writeType 1 maps to the platform's write without response (1) and any other value to the
     * default write (2), so 0 becomes 2.
     */
    public synchronized ErrorInfo writeCharacteristic(BLECharacteristic bleCharacteristic, byte[] characteristicWriteData, int writeType) {
        if (bleCharacteristic == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "bleCharacteristic is null");
            return BLEErrorCode.makeError(4);
        }
        if (characteristicWriteData == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "writeData is null, " + bleCharacteristic.getUuid());
            return BLEErrorCode.makeError(4);
        }
        int writeTypeForGatt;
        if (1 == writeType) {
            // 0x04: PROPERTY_WRITE_NO_RESPONSE
            if ((bleCharacteristic.getProperties() & 4) == 0) {
                // Only logged; the request is still sent.
                DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, "PROPERTY_WRITE_NO_RESPONSE not support.");
            }
            writeTypeForGatt = 1;
        } else {
            // 0x08: PROPERTY_WRITE
            if ((bleCharacteristic.getProperties() & 8) == 0) {
                DebugLog.e("[BLE]", logTag, DebugLog.eLogKind.M, "PROPERTY_WRITE not support.");
            }
            writeTypeForGatt = 2;
        }
        ErrorInfo ret;
        if (sendEvent("EVT_WRITE_CHARACTERISTIC", bleCharacteristic, characteristicWriteData, Integer.valueOf(writeTypeForGatt))) {
            ret = BLEErrorCode.makeError(0);
        } else {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "illegal call, " + bleCharacteristic.getUuid());
            ret = BLEErrorCode.makeError(3);
        }
        return ret;
    }

    /**
     * Both arguments are required; otherwise the flow matches writeCharacteristic.
     */
    public synchronized ErrorInfo writeDescriptor(BLEDescriptor bleDescriptor, byte[] writeData) {
        if (bleDescriptor == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "bleDescriptor is null");
            return BLEErrorCode.makeError(4);
        }
        if (writeData == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "writeData is null, " + bleDescriptor.getUuid());
            return BLEErrorCode.makeError(4);
        }
        ErrorInfo ret;
        if (sendEvent("EVT_WRITE_DESCRIPTOR", bleDescriptor, writeData)) {
            ret = BLEErrorCode.makeError(0);
        } else {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "illegal call, " + bleDescriptor.getUuid());
            ret = BLEErrorCode.makeError(3);
        }
        return ret;
    }

    /**
     * Walks descriptor to characteristic to service and looks the wrapper up by the three UUIDs;
     * where UUIDs repeat, the first match wins. A null at any step gives null.
     */
    public static BLEDescriptor findBLEDescriptor(BLEDevice device, BluetoothGattDescriptor descriptor) {
        BluetoothGattCharacteristic characteristic;
        if (descriptor != null) {
            characteristic = descriptor.getCharacteristic();
        } else {
            characteristic = null;
        }
        BluetoothGattService service;
        if (characteristic != null) {
            service = characteristic.getService();
        } else {
            service = null;
        }
        return service != null
                ? device.searchBLEDescriptor(service.getUuid(), characteristic.getUuid(), descriptor.getUuid())
                : null;
    }

    /**
     * Stores a runnable that calls the action again with the same argument array, replacing any
     * earlier one.
     */
    public final void cacheRetryAction(IAction action, Object... args) {
        if (action == null) {
            DebugLog.w("[BLE]", logTag, DebugLog.eLogKind.M, "action is null");
            return;
        }
        mReCallGattAction = () -> runCallbackAction(action, args);
    }

    /**
     * Monotonic milliseconds from nanoTime; the device argument is unused.
     */
    public static long currentTimeMs(BLEDevice device) {
        return System.nanoTime() / 1000000L;
    }

    /**
     * Makes error the device's lastError, with the previous error as its history, and stores the
     * state machine's mBeforeState as the error state in the result and the current trial;
     * mBeforeState is read under the state machine's monitor.
     */
    public static void setDeviceError(BLEDevice device, ErrorInfo error) {
        error.setHistory(device.lastError);
        ConnectionRecord record;
        String beforeState;
        synchronized (device.stateMachine) {
            record = device.connectionRecord;
            beforeState = record.resultInfo.errorState = device.stateMachine.mBeforeState;
        }
        ConnectionRecord.TrialRecord trial = record.trial;
        if (trial != null) {
            ConnectionRecord.TrialRecord.ErrorCounts errorCounts = trial.errorCounts;
            errorCounts.state = beforeState;
            errorCounts.errorCode = error.getErrorCode();
        }
        device.lastError = error;
    }

    /**
     * OR check: true when there are no alternative checkers or when any one passes; a failure is
     * logged.
     */
    public static boolean checkServices(BLEDevice device, List<BLEService> services) {
        synchronized (device.serviceCheckersLock) {
            ArrayList<BLEServiceChecker> checkers = device.serviceCheckers;
            if (checkers == null || checkers.isEmpty()) {
                return true;
            }
            Iterator<BLEServiceChecker> iterator = device.serviceCheckers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().check(services)) {
                    return true;
                }
            }
        }
        DebugLog.e("[BLE]", device.logTag, "orCheckDiscoverService", DebugLog.eLogKind.E,
                "or service check error because expected service list cannot be found.");
        return false;
    }

    /**
     * Same lookup as findBLEDescriptor, one level shorter.
     */
    public static BLECharacteristic findBLECharacteristic(BLEDevice device, BluetoothGattCharacteristic characteristic) {
        BluetoothGattService service;
        if (characteristic != null) {
            service = characteristic.getService();
        } else {
            service = null;
        }
        return service != null ? device.searchBLECharacteristic(service.getUuid(), characteristic.getUuid())
                : null;
    }

    /**
     * Static and synchronized, so concurrent callers for one address get one instance. On a cache
     * hit the rssi and localName arguments are ignored; on a miss a zero rssi leaves the field at
     * 0.
     */
    public static synchronized BLEDevice obtain(BluetoothDevice bluetoothDevice, String localName, long rssi, Context context) {
        if (bluetoothDevice == null) {
            DebugLog.w("[BLE]", "BLEDevice", DebugLog.eLogKind.M, "bluetoothDevice is null.");
            return null;
        }
        WeakReferenceCache<String, BLEDevice> cache = DEVICE_CACHE;
        BLEDevice cached = cache.get(bluetoothDevice.getAddress());
        if (cached != null) {
            return cached;
        }
        DebugLog.i("[BLE]", "BLEDevice", DebugLog.eLogKind.M, "new(", bluetoothDevice.getAddress(), ", ", localName, ")");
        BLEDevice device = new BLEDevice(bluetoothDevice, localName, context);
        cache.put(bluetoothDevice.getAddress(), device);
        if (rssi != 0L) {
            device.rssi = rssi;
        }
        return device;
    }

    /**
     * Builds the whole state machine once, on first use, together with the callback thread. Each
     * State here is given its parent, entry action, do-action, exit action and name, and each
     * region's pseudo-states and sink state shape the flow inside it. Guarded and timed
     * transitions are registered last, then the machine is activated.
     */
    public final synchronized StateMachine getStateMachine() {
        if (stateMachine == null) {
            // handler thread for callbacks, one per device
            HandlerThread handlerThread = new HandlerThread("BLE_DEVICE_CALLBACK_" + address);
            // Started before the Handler is built, since the Looper exists only once the thread
            // runs.
            handlerThread.start();
            callbackHandler = new Handler(handlerThread.getLooper());
            StateMachine machine = stateMachine = new StateMachine("BLE:" + address, -8);
            // notifyStateAction is the entry action of all four top states.
            disconnectedState = new State(machine, notifyStateAction, null, null, "DISCONNECTED");
            // CONNECTING holds a wake lock for its whole duration and, on exit, closes the trial
            // and fills in the peripheral address.
            connectingState = new State(stateMachine, notifyStateAction, null, releaseWakeLockAction, "CONNECTING")
                    .addEntry(acquireWakeLockAction).addExit(finishRecordAction).addExit(initRecordAction);
            connectedState = new State(stateMachine, notifyStateAction, null, null, "CONNECTED");
            disconnectingState = new State(stateMachine, notifyStateAction, null, releaseWakeLockAction, "DISCONNECTING")
                    .addEntry(acquireWakeLockAction);

            // Inside CONNECTING: GATT_CONNECTING, GATT_CONNECTED, then GET_PERIPHERAL_DATA, with a
            // branch choosing between a retry and DISCONNECTING.
            Region connectingRegion = connectingState.addRegion();
            State gattConnecting = new State(connectingRegion, startTrialAction, null, recordGattConnectedTimeAction, "GATT_CONNECTING");
            State gattConnected = new State(connectingRegion, setConnectedAction, null, null, "GATT_CONNECTED");
            State getPeripheralData = new State(connectingRegion, null, null, null, "GET_PERIPHERAL_DATA");
            SinkState endConnecting = new SinkState(connectingRegion, "END_CONNECTING");
            ChoicePseudoState branchDisconnectingRetry = new ChoicePseudoState(connectingRegion, "BRANCH_DISCONNECTING_RETRY");
            JunctionPseudoState juncForSetTracking = new JunctionPseudoState(connectingRegion, "JUNC_FOR_SET_TRACKING");
            JunctionPseudoStateWithoutGuard juncForSetRetryTracking = new JunctionPseudoStateWithoutGuard(connectingRegion,
                    "JUNC_FOR_SET_RETRY_TRACKING");

            // GET_PERIPHERAL_DATA reads the device information strings one by one, then stores
            // them.
            Region peripheralDataRegion = getPeripheralData.addRegion();
            State getDeviceInfo = new State(peripheralDataRegion, null, readDeviceInfoAction, null, "GET_DEVICE_INFO");
            State setDeviceInfo = new State(peripheralDataRegion, null, parseDeviceInfoAction, null, "SET_DEVICE_INFO");
            SinkState endGetPeripheralData = new SinkState(peripheralDataRegion, "END_GET_PERIPHERAL_DATA");

            // Inside GATT_CONNECTING: optional bond removal, waiting for BLEManager's turn, the
            // connect itself, and stopping or retrying.
            Region gattConnectingRegion = gattConnecting.addRegion();
            ChoicePseudoState branchRemoveBond = new ChoicePseudoState(gattConnectingRegion, "BRANCH_REMOVE_BOND");
            State removeBond = new State(gattConnectingRegion, null, removeBondLoopAction, null, "REMOVE_BOND");
            State waitingTurn = new State(gattConnectingRegion, addDeviceAction, null, null, "WAITING_TURN");
            State callConnectApi = new State(gattConnectingRegion, checkCreateBondLimitAction, null, null, "CALL_CONNECT_API");
            State stoppingTurn = new State(gattConnectingRegion, removeDeviceAction, disconnectGattAction, null, "STOPPING_TURN");
            State disconnectingForRetry = new State(gattConnectingRegion, removeDeviceAction, disconnectGattAction, null,
                    "DISCONNECTING_FOR_RETRY").addEntry(incrementUnstableCountAction);
            State delayCloseGatt = new State(gattConnectingRegion, null, null, null, "DELAY_CLOSE_GATT");
            SinkState endGattConnecting = new SinkState(gattConnectingRegion, "END_GATT_CONNECTING");

            // CALL_CONNECT_API has two regions; this one waits for a bond if needed and then calls
            // connectGatt.
            Region connectGattRegion = callConnectApi.addRegion();
            State waitingBonded = new State(connectGattRegion, null, null, null, "WAITING_BONDED");
            State delayConnectGatt = new State(connectGattRegion, null, null, null, "DELAY_CONNECT_GATT");
            State connectGatt = new State(connectGattRegion, connectGattAction, null, null, "CONNECT_GATT");
            SinkState endConnectGatt = new SinkState(connectGattRegion, "END_CONNECT_GATT");

            // WAITING_BONDED follows the bond broadcasts while it waits.
            Region waitingBondedRegion = waitingBonded.addRegion();
            State bonding = new State(waitingBondedRegion, null, null, null, "BONDING");
            State bondedNone = new State(waitingBondedRegion, null, null, null, "BONDED_NONE");

            // The second region of CALL_CONNECT_API decides whether to create a bond and whether
            // to wait for a pairing confirmation.
            Region createBondRegion = callConnectApi.addRegion();
            ChoicePseudoState branchCreateBond = new ChoicePseudoState(createBondRegion, "BRANCH_CREATE_BOND");
            ChoicePseudoState branchWaitPairConfirm = new ChoicePseudoState(createBondRegion, "BRANCH_WAIT_PAIRCONFIRM");
            State waitCreateBond = new State(createBondRegion, resetCreateBondRetryAction, null, null, "WAIT_CREATE_BOND");
            State waitPairConfirm = new State(createBondRegion, null, null, null, "WAIT_PAIRCONFIRM");
            SinkState endCreateBond = new SinkState(createBondRegion, "END_CREATE_BOND");

            // Inside WAIT_CREATE_BOND: the createBond call and a timed wait before retrying it.
            Region waitCreateBondRegion = waitCreateBond.addRegion();
            State createBond = new State(waitCreateBondRegion, createBondAction, null, null, "CREATE_BOND");
            State waitRetryCreateBond = new State(waitCreateBondRegion, null, null, null, "WAIT_RETRY_CREATE_BOND");

            // Inside CREATE_BOND: the ACL state seen during bonding.
            Region createBondStateRegion = createBond.addRegion();
            State bondDisconnected = new State(createBondStateRegion, null, null, null, "BOND_DISCONNECTED");
            State bondConnected = new State(createBondStateRegion, null, null, null, "BOND_CONNECTED");

            // GATT_CONNECTED has two regions: a timed wait, and service discovery with its checks.
            Region transferRegion = gattConnected.addRegion();
            State waitTransferConnected = new State(transferRegion, null, null, null, "WAIT_TRANSFER_CONNECTED");
            SinkState endWaitTransferConnected = new SinkState(transferRegion, "END_WAIT_TRANSFER_CONNECTED");

            Region discoverRegion = gattConnected.addRegion();
            State waitBeforeDiscoverServices = new State(discoverRegion, clearServicesAction, null, null,
                    "WAIT_BEFORE_DISCOVER_SERVICES");
            State discoverServices = new State(discoverRegion, discoverServicesAction, null, null, "DISCOVER_SERVICES");
            State waitAfterDiscoverServices = new State(discoverRegion, getServicesAction, null, null,
                    "WAIT_AFTER_DISCOVER_SERVICES");
            ChoicePseudoState branchCheckServices = new ChoicePseudoState(discoverRegion, "BRANCH_CHECK_SERVICES");
            ChoicePseudoState branchErrorServices = new ChoicePseudoState(discoverRegion, "BRANCH_ERROR_SERVICES");
            SinkState endDiscoverServices = new SinkState(discoverRegion, "END_DISCOVER_SERVICES");

            // CONNECTED runs one GATT request at a time: WAIT_REQUEST sends, WAIT_RESPONSE waits
            // and queues later requests.
            Region connectedRegion = connectedState.addRegion();
            State waitRequest = new State(connectedRegion, clearRetryAction, null, null, "WAIT_REQUEST");
            State waitResponse = new State(connectedRegion, null, null, null, "WAIT_RESPONSE");

            // DISCONNECTING: disconnect, wait, then close the GATT.
            Region disconnectingRegion = disconnectingState.addRegion();
            State gattDisconnecting = new State(disconnectingRegion, removeDeviceAction, disconnectGattAction, null,
                    "GATT_DISCONNECTING");
            State delayCloseGatt2 = new State(disconnectingRegion, null, null, null, "DELAY_CLOSE_GATT2");
            SinkState endDisconnecting = new SinkState(disconnectingRegion, "END_DISCONNECTING");

            // Parameters can be changed only in DISCONNECTED and CONNECTED.
            disconnectedState.setTransaction("CMD_SET_DEVICE_PARAMETER", null, null, setDeviceParameterAction, null);
            disconnectedState.setTransaction("CMD_CONNECT", null, connectingState, connectAction, null);
            // Transition without an event from CONNECTING to CONNECTED.
            connectingState.setTransaction(null, connectedState, null, null);
            connectingState.setTransaction("EVT_BLUETOOTH_OFF", null, disconnectingState, setErrorAction, null);
            connectingState.setTransaction("CMD_CONNECT_CANCEL", null, disconnectingState, setErrorAction, null);
            connectedState.setTransaction("EVT_GATT_DISCONNECTED", null, disconnectingState, setErrorAction, null);
            connectedState.setTransaction("EVT_ACL_DISCONNECTED", null, disconnectingState, setErrorAction, null);
            connectedState.setTransaction("EVT_BLUETOOTH_OFF", null, disconnectingState, setErrorAction, null);
            connectedState.setTransaction("CMD_CONNECT_CANCEL", null, disconnectingState, setErrorAction, null);
            connectedState.setTransaction("CMD_SET_DEVICE_PARAMETER", null, null, setDeviceParameterAction, null);
            // The only way out of DISCONNECTING registered here, so it runs
            // disconnectCleanupAction.
            disconnectingState.setTransaction(null, disconnectedState, disconnectCleanupAction, null);
            gattConnecting.setTransaction(null, gattConnected, null, null);
            gattConnected.setTransaction(null, getPeripheralData, null, null);
            // A drop after the GATT connected goes to the retry branch with the error recorded.
            gattConnected.setTransaction("EVT_GATT_DISCONNECTED", null, branchDisconnectingRetry, setErrorAction, null);
            gattConnected.setTransaction("EVT_ACL_DISCONNECTED", null, branchDisconnectingRetry, setErrorAction, null);
            getPeripheralData.setTransaction(null, endConnecting, null, null);
            // The retry path closes the current trial before DISCONNECTING_FOR_RETRY.
            juncForSetRetryTracking.setTransaction(disconnectingForRetry, finishRecordAction, null);
            // Retry while isUnstableRetryGuard passes, otherwise DISCONNECTING.
            branchDisconnectingRetry.setTransaction(isUnstableRetryGuard, juncForSetRetryTracking, null, null,
                    disconnectingState, null, null);
            juncForSetTracking.setTransaction(null, disconnectingState, null, null);
            getDeviceInfo.setTransaction(null, setDeviceInfo, null, null);
            // Re-entering itself restarts readDeviceInfoAction for the next characteristic.
            getDeviceInfo.setTransaction("EVT_ON_READ_CHARACTERISTIC", null, getDeviceInfo, null, null);
            setDeviceInfo.setTransaction(null, endGetPeripheralData, null, null);
            // Removes the bond before queueing again when shouldRemoveBondGuard passes.
            branchRemoveBond.setTransaction(shouldRemoveBondGuard, removeBond, null, null, waitingTurn, null, null);
            removeBond.setTransaction(null, waitingTurn, null, null);
            waitingTurn.setTransaction("EVT_START_TURN", null, callConnectApi, null, null);
            callConnectApi.setTransaction(null, endGattConnecting, null, null);
            // A drop during CALL_CONNECT_API stops the turn instead of going through the retry
            // branch.
            callConnectApi.setTransaction("EVT_ACL_DISCONNECTED", null, stoppingTurn, null, null);
            callConnectApi.setTransaction("EVT_GATT_DISCONNECTED", null, stoppingTurn, null, null);
            waitingBonded.setTransaction("EVT_BONDED", null, delayConnectGatt, null, null);
            // Leaves WAITING_BONDED without an event once canConnectGattGuard passes.
            waitingBonded.setTransaction(canConnectGattGuard, connectGatt, null, null);
            // addAction attaches recordConnectTimeAction to the same transition.
            connectGatt.setTransaction("EVT_GATT_CONNECTED", null, endConnectGatt, resetBondCountAction, null)
                    .addAction(recordConnectTimeAction);
            bonding.setTransaction("EVT_BONDED_NONE", null, bondedNone, null, null);
            // Bond attempts are counted on the way into WAIT_CREATE_BOND; the other branch skips
            // bonding.
            branchCreateBond.setTransaction(shouldCreateBondGuard, waitCreateBond, incrementBondCountAction, null,
                    branchWaitPairConfirm, null, null);
            waitCreateBond.setTransaction("EVT_BONDED", null, endCreateBond, null, null);
            // Gives up bonding once the retries exceed the limit.
            waitCreateBond.setTransaction(isRetryBondLimitGuard, branchWaitPairConfirm, null, null);
            branchWaitPairConfirm.setTransaction(waitPairConfirmGuard, waitPairConfirm, null, null, endCreateBond, null, null);
            waitPairConfirm.setTransaction("EVT_BONDED", null, endCreateBond, null, null);
            waitPairConfirm.setTransaction("EVT_BONDED_NONE", null, juncForSetTracking, bondNoneErrorAction, null);
            createBond.setTransaction("EVT_BONDING", null, null, setBondingStartedAction, null);
            createBond.setTransaction("EVT_SHOW_PAIRING_DIALOG", null, null, setBondingStartedAction, null);
            // A failed bond moves to the retry wait and counts the failure.
            createBond.setTransaction("EVT_BONDED_NONE", null, waitRetryCreateBond, incrementCreateBondRetryAction, null);
            // An ACL connection seen during bonding.
            bondDisconnected.setTransaction("EVT_ACL_CONNECTED", null, bondConnected, null, null);
            discoverServices.setTransaction("EVT_DISCOVERED_SERVICES", null, waitAfterDiscoverServices, null, null);
            // setTransaction returns the branch transitions; element 1 is the branch taken when
            // the guard fails, which gets serviceCheckErrorAction alongside refreshGattAction.
            branchCheckServices.setTransaction(hasServicesGuard, endDiscoverServices, null, null, branchErrorServices,
                    refreshGattAction, null)[1].addAction(serviceCheckErrorAction);
            // A failed check retries, counting discoverCount, while retries remain; otherwise
            // DISCONNECTING.
            branchErrorServices.setTransaction(isUnstableRetryGuard, juncForSetRetryTracking, incrementDiscoverCountAction,
                    null, disconnectingState, null, null);
            // DISCONNECTING_FOR_RETRY ends on completion, on the ACL drop, or when the device is
            // seen advertising.
            disconnectingForRetry.setTransaction(null, delayCloseGatt, null, null);
            disconnectingForRetry.setTransaction("EVT_ACL_DISCONNECTED", null, delayCloseGatt, null, null);
            disconnectingForRetry.setTransaction("EVT_FIND_ADVERTISE", null, delayCloseGatt, null, null);
            // A bond completing in CONNECTED hands the device to BLEManager.
            connectedState.setTransaction("EVT_BONDED", null, null, transitToConnectedAction, null);
            waitRequest.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", null, null, characteristicChangedCallbackAction, null);
            // Requests in WAIT_REQUEST are sent and wait for their response in WAIT_RESPONSE; the
            // connection priority and insufficient-security events stay in WAIT_REQUEST.
            waitRequest.setTransaction("EVT_READ_DESCRIPTOR", null, waitResponse, readDescriptorAction, null);
            waitRequest.setTransaction("EVT_WRITE_DESCRIPTOR", null, waitResponse, writeDescriptorAction, null);
            waitRequest.setTransaction("EVT_READ_CHARACTERISTIC", null, waitResponse, readCharacteristicAction, null);
            waitRequest.setTransaction("EVT_WRITE_CHARACTERISTIC", null, waitResponse, writeCharacteristicAction, null);
            waitRequest.setTransaction("EVT_SET_NOTIFICATION", null, waitResponse, setNotificationAction, null);
            waitRequest.setTransaction("CMD_REQUEST_MTU", null, waitResponse, requestMtuAction, null);
            waitRequest.setTransaction("CMD_REQUEST_CON_PRIORITY", null, null, requestConnectionPriorityAction, null);
            waitRequest.setTransaction("EVT_INSUFFICIENT_ENC_AUTH", null, null, retryGattAction, null);
            // Queued requests are taken before new ones.
            waitRequest.setTransaction(hasPendingGattGuard, waitResponse, runPendingGattAction, null);
            waitResponse.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", null, null, characteristicChangedCallbackAction, null);
            // Each response returns to WAIT_REQUEST and delivers its callback.
            waitResponse.setTransaction("EVT_ON_WRITE_DESCRIPTOR", null, waitRequest, descriptorWriteCallbackAction, null);
            waitResponse.setTransaction("EVT_ON_READ_DESCRIPTOR", null, waitRequest, descriptorReadCallbackAction, null);
            waitResponse.setTransaction("EVT_ON_WRITE_CHARACTERISTIC", null, waitRequest, characteristicWriteCallbackAction, null);
            waitResponse.setTransaction("EVT_ON_READ_CHARACTERISTIC", null, waitRequest, characteristicReadCallbackAction, null);
            waitResponse.setTransaction("EVT_ON_MTU_CHANGED", null, waitRequest, mtuChangedCallbackAction, null);
            // Requests arriving during WAIT_RESPONSE are queued rather than refused, so sendEvent
            // reports success for them.
            waitResponse.setTransaction("EVT_READ_DESCRIPTOR", null, null, cacheGattAction, null);
            waitResponse.setTransaction("EVT_WRITE_DESCRIPTOR", null, null, cacheGattAction, null);
            waitResponse.setTransaction("EVT_READ_CHARACTERISTIC", null, null, cacheGattAction, null);
            waitResponse.setTransaction("EVT_WRITE_CHARACTERISTIC", null, null, cacheGattAction, null);
            waitResponse.setTransaction("EVT_SET_NOTIFICATION", null, null, cacheGattAction, null);
            // GATT_DISCONNECTING ends when its do-action finishes or on an advertisement.
            gattDisconnecting.setTransaction(null, delayCloseGatt2, null, null);
            gattDisconnecting.setTransaction("EVT_FIND_ADVERTISE", null, delayCloseGatt2, null, null);
            // Timed transitions: each passes a timeout provider, a second provider used by the
            // repeating ones, issueEventCallback for logging and a name.
            removeBond.setTransaction(null, waitingTurn, null, removeBondTimeout, null, issueEventCallback,
                    "TIMEOUT_DO_REMOVE_BOND");
            // Failing to connect in time goes through JUNC_FOR_SET_TRACKING to DISCONNECTING,
            // recording error 18.
            gattConnecting.setTransaction(null, juncForSetTracking, gattConnectFailAction, gattConnectTimeout, null,
                    issueEventCallback, "TIMEOUT_GATT_CONNECT");
            // When the optimization time runs out and the link is down, the turn is stopped and
            // queued again.
            callConnectApi.setTransaction(isDisconnectedGuard, stoppingTurn, null, optimizationTimeout, null,
                    issueEventCallback, "TIMEOUT_CALL_CONNECT_API");
            // STOPPING_TURN closes the GATT after closeGattTimeout and goes back to WAITING_TURN.
            stoppingTurn.setTransaction(null, waitingTurn, closeGattAction, closeGattTimeout, null, issueEventCallback,
                    "TIMEOUT_STOPPING_TURN");
            // BONDED_NONE waits the optimization time, then connects anyway.
            bondedNone.setTransaction(null, delayConnectGatt, null, optimizationTimeout, null, issueEventCallback,
                    "TIMEOUT_BONDED_NONE");
            delayConnectGatt.setTransaction(null, connectGatt, null, waitConnectGattTimeout, null, issueEventCallback,
                    "TIMEOUT_DELAY_CONNECT_GATT");
            // After bondedTimeout, if bonding never started, the pairing-confirmation branch is
            // taken.
            bondConnected.setTransaction(isNotBondingGuard, branchWaitPairConfirm, null, bondedTimeout, null,
                    issueEventCallback, "TIMEOUT_BONDED");
            // Retries createBond after the retry interval while the GATT is connected.
            waitRetryCreateBond.setTransaction(isGattConnectedGuard, createBond, null, createBondRetryTimeout,
                    createBondRetryTimeout, issueEventCallback, "TIMEOUT_WAIT_RETRY_CREATE_BOND");
            waitBeforeDiscoverServices.setTransaction(null, discoverServices, null, firstConnectionTimeout, null,
                    issueEventCallback, "TIMEOUT_BEFORE_DISCOVER_SERVICE");
            waitAfterDiscoverServices.setTransaction(null, branchCheckServices, null, afterDiscoverTimeout, null,
                    issueEventCallback, "TIMEOUT_AFTER_DISCOVER_SERVICES");
            // Repeats discoverServicesAction at each retry interval without leaving the state.
            discoverServices.setTransaction(null, null, discoverServicesAction, discoverRetryTimeout, discoverRetryTimeout,
                    "TIMEOUT_RETRY_DISCOVER_SERVICES");
            // Gives up discovery after discoverServiceTimeout, recording error 33 and going to the
            // error branch.
            discoverServices.setTransaction(null, branchErrorServices, discoverFailAction, discoverServiceTimeout, null,
                    issueEventCallback, "TIMEOUT_DISCOVER_SERVICES");
            waitTransferConnected.setTransaction(null, endWaitTransferConnected, null, transferConnectedTimeout, null,
                    issueEventCallback, "TIMEOUT_WAIT_TRANSFER_CONNECTED");
            disconnectingForRetry.setTransaction(null, delayCloseGatt, null, disconnectRetryTimeout, null,
                    issueEventCallback, "TIMEOUT_DISCONNECTING_FOR_RETRY");
            // After the close, DELAY_CLOSE_GATT goes back to BRANCH_REMOVE_BOND and the connect
            // cycle starts over.
            delayCloseGatt.setTransaction(null, branchRemoveBond, closeGattAction, closeGattTimeout, null,
                    issueEventCallback, "TIMEOUT_DELAY_CLOSE_GATT");
            connectedState.setTransaction(isNotBondingStateGuard, null, transitToConnectedAction, confirmedConnectedTimeout,
                    null, issueEventCallback, "TIMEOUT_CONFIRMED_CONNECTED");
            // Retries the pending request at each retry interval while waiting.
            waitResponse.setTransaction(null, null, retryGattAction, gattRetryIntervalTimeout, gattRetryIntervalTimeout,
                    issueEventCallback, "TIMEOUT_GATT_CALLBACK");
            // The overall communication limit ends the connection.
            waitResponse.setTransaction(null, disconnectingState, gattTimeoutAction, gattCommunicationTimeout, null,
                    issueEventCallback, "TIMEOUT_GATT_COMMUNICATION");
            // ACL disconnect timeout: may force bond removal, then moves on to the close.
            gattDisconnecting.setTransaction(null, delayCloseGatt2, forcedRemoveBondAction, disconnectTimeout, null,
                    issueEventCallback, "TIMEOUT_ACL_DISCONNECT");
            // The final close ends DISCONNECTING.
            delayCloseGatt2.setTransaction(null, endDisconnecting, closeGattAction, closeGattTimeout, null,
                    issueEventCallback, "TIMEOUT_DELAY_CLOSE_GATT2");
            stateMachine.active();
        }
        return stateMachine;
    }

    /**
     * The event is null here, as for queued replays.
     */
    private void runCallbackAction(IAction action, Object[] args) {
        DebugLog.w("[BLE]", logTag, "mReCallGattAction.run", DebugLog.eLogKind.M, "retry gatt communication.");
        action.callback(null, args);
    }

    /**
     * The checkers are stored before connecting and stay set even if connect refuses, until the
     * next disconnect cleanup.
     */
    public ErrorInfo connect(int mode, int timeout, ArrayList<BLEServiceChecker> checkers) {
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.S, Integer.valueOf(mode), ",", Integer.valueOf(timeout));
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.M, "Param:", deviceParameters);
        synchronized (serviceCheckersLock) {
            serviceCheckers = checkers;
        }
        ErrorInfo ret = connect(mode, timeout);
        DebugLog.i("[BLE]", logTag, DebugLog.eLogKind.E, ret);
        return ret;
    }

    /**
     * Requires a context; the local name falls back to the platform device name. The
     * GattController is built here with gattClientCallback, and the filters, scan listener and
     * wake lock are prepared for later connects.
     */
    public BLEDevice(BluetoothDevice bluetoothDevice, String localName, Context context) {
        if (context == null) {
            throw new IllegalArgumentException("device = " + bluetoothDevice + "context = " + context);
        }
        bluetoothDevice.getAddress();
        logTag = "BLEDevice(" + bluetoothDevice.getAddress() + ")";
        this.bluetoothDevice = bluetoothDevice;
        this.context = context;
        this.localName = localName == null ? bluetoothDevice.getName() : localName;
        this.address = bluetoothDevice.getAddress();
        this.gattController = new GattController(bluetoothDevice, context, gattClientCallback);
        this.serviceChecker = new BLEServiceChecker(context, bluetoothDevice.getAddress());
        stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        deviceFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        deviceFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        deviceFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        deviceFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        // Counts successful scan results and posts EVT_FIND_ADVERTISE, which can end
        // DISCONNECTING_FOR_RETRY and GATT_DISCONNECTING early.
        this.scanListener = new BLEOnScanListener() {
            @Override
            public void onScan(BLEDevice device, int rssi, Bundle parameters, ErrorInfo info) {
                if (info.isSuccess()) {
                    advertiseCount++;
                    postEvent(BLEDevice.this, "EVT_FIND_ADVERTISE", new Object[0]);
                }
            }
        };
        // 1: PowerManager.PARTIAL_WAKE_LOCK
        this.wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(1, logTag);
    }

    /**
     * Setter that returns the value it assigned.
     */
    public static boolean setDisconnectNotified(BLEDevice device, boolean notified) {
        device.disconnectNotified = notified;
        return notified;
    }

    public static boolean setBondLimitReached(boolean reached) {
        sBondLimitReached = reached;
        return reached;
    }

    public static boolean setBondingStarted(BLEDevice device, boolean started) {
        device.bondingStarted = started;
        return started;
    }

    /**
     * Copy of the defaults restricted to the given keys; null keys means every key.
     */
    public static synchronized Bundle getParameter(Collection<String> keys) {
        Bundle bundle = DEFAULT_PARAMETERS;
        return ObjectCopy.SelectCopy(bundle, keys == null ? bundle.keySet() : keys);
    }

    /**
     * Edits the shared defaults, taking only existing keys; bleEnableTracking is not a default key
     * and is read separately to switch tracking in BLEErrorInfo.
     */
    public static synchronized void setParameter(Bundle data) {
        Bundle bundle = DEFAULT_PARAMETERS;
        bundle.putAll(ObjectCopy.SelectCopy(data, bundle.keySet()));
        if (data != null && data.containsKey("bleEnableTracking")) {
            BLEErrorInfo.setEnableTraking(data.getBoolean("bleEnableTracking"));
        }
    }

    /**
     * Synchronous issue; true only for SUCCESS.
     */
    public final Boolean sendEvent(Object event, Object... args) {
        return getStateMachine().issueEventSync(event, args) == EIssueEventResult.SUCCESS;
    }

    /**
     * Status 0 is success; any other status is added to the trial and kept as the result's GATT
     * status before being wrapped in a BLEErrorInfo.
     */
    public ErrorInfo toErrorInfo(int status) {
        if (status == 0) {
            return BLEErrorCode.makeError(0);
        }
        ConnectionRecord.TrialRecord trial = connectionRecord.trial;
        if (trial != null) {
            trial.errorCounts.gattStatusCodes.add(Integer.valueOf(status));
        }
        connectionRecord.resultInfo.gattStatusCode = status;
        return new BLEErrorInfo(68719476736L, status);
    }

    /**
     * Same as sendEvent, but also logs the result.
     */
    public final Boolean sendEventWithCallback(Object event, Object... args) {
        EIssueEventResult result = getStateMachine().issueEventSync(event, args);
        boolean ret = result == EIssueEventResult.SUCCESS;
        issueEventCallback.callback(event, result);
        return ret;
    }

    public String getAddress() {
        return address;
    }

    public int getConnectMode() {
        return connectMode;
    }

    /**
     * Copy of the selected keys, taken under parametersLock.
     */
    public Bundle getDeviceParameter(Collection<String> options) {
        synchronized (parametersLock) {
            return ObjectCopy.SelectCopy(deviceParameters, options);
        }
    }

    public int getDeviceState() {
        return deviceState;
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * With UUIDs, returns for each the first service whose UUID matches ignoring case, in argument
     * order and skipping misses; with null or empty, returns all services. For example [A, X, A]
     * with A present and X absent gives two entries, both A.
     */
    public BLEService[] getServices(UUID[] uuids) {
        ArrayList<BLEService> serviceList = new ArrayList<>();
        int index = 0;
        BLEService[] result;
        if (uuids != null && uuids.length != 0) {
            for (UUID uuid : uuids) {
                synchronized (services) {
                    for (BLEService service : services) {
                        if (uuid.toString().equalsIgnoreCase(service.getUuid())) {
                            serviceList.add(service);
                            break;
                        }
                    }
                }
            }
            result = serviceList.toArray(new BLEService[0]);
        } else {
            synchronized (services) {
                result = new BLEService[services.size()];
                Iterator<BLEService> iterator = services.iterator();
                while (iterator.hasNext()) {
                    result[index] = iterator.next();
                    index++;
                }
            }
        }
        return result;
    }

    public ErrorInfo readCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        return readCharacteristic(searchBLECharacteristic(serviceUuid, characteristicUuid));
    }

    public ErrorInfo readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        return readDescriptor(searchBLEDescriptor(serviceUuid, characteristicUuid, descriptorUuid));
    }

    /**
     * Accepted only in DISCONNECTED and CONNECTED; elsewhere error 3.
     */
    public ErrorInfo setDeviceParameter(Bundle parameters) {
        return sendEventWithCallback("CMD_SET_DEVICE_PARAMETER", parameters).booleanValue() ? BLEErrorCode.makeError(0)
                : BLEErrorCode.makeError(3);
    }

    public synchronized ErrorInfo setNotificationValue(UUID serviceUuid, UUID characteristicUuid, boolean enable) {
        return setNotificationValue(searchBLECharacteristic(serviceUuid, characteristicUuid), enable);
    }

    /**
     * Takes the same lock as notifyState, so the swap waits for a delivery in progress.
     */
    public void setOnDeviceStateChangeCallback(BLEOnDeviceStateChangeCallback callback) {
        synchronized (deviceStateLock) {
            deviceStateCallback = callback;
        }
    }

    /**
     * Takes the same lock as every GATT callback delivery.
     */
    public void setOnGattCommunicationCallback(BLEOnGattCommunicationCallback callback) {
        synchronized (gattCallbackLock) {
            gattCommunicationCallback = callback;
        }
    }

    @Override
    public String toString() {
        return "<" + localName + "/" + address + ">";
    }

    public ErrorInfo writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] characteristicWriteData, int writeType) {
        return writeCharacteristic(searchBLECharacteristic(serviceUuid, characteristicUuid), characteristicWriteData, writeType);
    }

    public ErrorInfo writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] writeData) {
        return writeDescriptor(searchBLEDescriptor(serviceUuid, characteristicUuid, descriptorUuid), writeData);
    }
}
