/*
 * Drives the WL (block command) protocol and the system commands of one OHQBleDevice over BLE, and
 * forwards phone, SMS and status-bar notifications to that device as alerts. Most members are
 * IAction, IDoAction, IGuard and ITimeout objects meant to be wired into a StateMachine. The
 * public request methods raise named events on the owning OHQBleDevice, and the callbacks read
 * their arguments in event order, typically a characteristic, a byte array and an ErrorInfo. A WL
 * request is queued, moved into currentWlCommand, split into sentBlocks and written one block per
 * call; response blocks gather in receivedBlocks or receivedExBlocks until a join step checks them
 * and stores the outcome on the command. selectWlCharacteristics must run first, because every
 * block step indexes wlServiceUuid, inCharacteristicUuids and outCharacteristicUuids, and results
 * reach user callbacks only through runnables posted on ohqDevice.callbackHandler.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLECharacteristic;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDescriptor;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEService;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEServiceChecker;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant.OHQDeviceDetailsKey;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant.OHQErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnGetDeviceDetailsCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnReceiveSysCommandCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnReceiveWlCommandCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnStreamingCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IDoAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.ITimeout;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.State;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.StateMachine;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

public class OHQBleWlpDevice implements OHQWlpDevice {
    /**
     * Intent action the status-bar receiver listens for. The receiver is registered on
     * LocalBroadcastManager, so only broadcasts sent inside this app process reach it.
     */
    private static final String NOTIFICATION_POSTED_ACTION = "ACTION_NOTIFICATION_POSTED";
    /**
     * Extra key under which the posted StatusBarNotification must arrive as a Parcelable; a
     * missing extra is logged and the broadcast dropped.
     */
    private static final String NOTIFICATION_SERVICE_KEY = "statusBarNotification";
    /**
     * Keys of device details still to be read. readNextDeviceInfo picks one in a fixed order,
     * storeDeviceInformation removes it once its value is stored, and isDeviceInfoEmpty turns true
     * when the list is null or empty.
     */
    public ArrayList<String> pendingDeviceInfoKeys;
    /**
     * Result of the most recent device-information read request; startDeviceDetails resets it to
     * success, and it is passed to the callback together with deviceDetails.
     */
    public ErrorInfo deviceDetailsError;
    public Bundle deviceDetails;
    /**
     * Alert settings written by setNotificationSetting; both receivers and that method touch this
     * field only while holding this object's monitor. Null means no alert is ever built.
     */
    public ArrayList<OHQNotificationSetting> notificationSettings = null;
    /**
     * Set on the first setNotificationSetting call so that the two receivers are registered only
     * once.
     */
    public boolean notificationReceiversRegistered = false;
    /**
     * Phone state from the previous PHONE_STATE broadcast. It is handed to createPhoneStateAlert
     * before being replaced by the new "state" extra, so each alert is built from the previous and
     * the current state.
     */
    public String phoneState = "";
    public final IntentFilter telephonyFilter = new IntentFilter();
    /**
     * Turns PHONE_STATE and SMS_RECEIVED broadcasts into alerts. A setting applies when its app
     * package name equals the broadcast action, ignoring case, so the telephony alerts are
     * switched on by settings that carry one of these two action strings in place of a package
     * name.
     */
    public final BroadcastReceiver telephonyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            OHQNewAlert alert = null;
            synchronized (OHQBleWlpDevice.this) {
                ArrayList<OHQNotificationSetting> settings = OHQBleWlpDevice.this.notificationSettings;
                if (settings != null && action != null) {
                    for (OHQNotificationSetting setting : settings) {
                        if (action.equalsIgnoreCase(setting.getAppPackageName())) {
                            switch (action) {
                                case "android.intent.action.PHONE_STATE":
                                    alert = OHQNewAlert.createPhoneStateAlert(context, intent, setting,
                                            OHQBleWlpDevice.this.phoneState);
                                    OHQBleWlpDevice.this.phoneState = intent.getStringExtra("state");
                                    break;
                                case "android.provider.Telephony.SMS_RECEIVED":
                                    alert = OHQNewAlert.createSmsAlert(context, intent, setting);
                                    break;
                                default:
                                    break;
                            }
                            // Only the first matching setting is used: the loop ends here even
                            // when the action is neither handled case and no alert was built.
                            break;
                        }
                    }
                }
            }
            // The alert goes to the new-alert characteristic only after the monitor has been
            // released, so the BLE call never runs while the lock is held.
            if (alert != null) {
                OHQBleWlpDevice.this.ohqDevice.bleManager.sendNotification(
                        BLEUuids.Service.IXDADEX_CUSTOM_ALERT_NOTIFICATION,
                        BLEUuids.Characteristic.IXDADEX_CUSTOM_NEW_ALERT, alert.getSendData(),
                        OHQBleWlpDevice.this.bleDevice);
            }
        }
    };
    public final IntentFilter notificationPostedFilter = new IntentFilter();
    /**
     * Turns a status-bar notification into an alert when a setting's package name equals the
     * posting app's package name, ignoring case. As in telephonyReceiver, the first match wins and
     * the write happens outside the lock.
     */
    public final BroadcastReceiver notificationServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            StatusBarNotification statusBarNotification =
                    (StatusBarNotification) intent.getParcelableExtra(NOTIFICATION_SERVICE_KEY);
            if (statusBarNotification == null) {
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "mNotificationServiceReceiver",
                        DebugLog.eLogKind.M, "StatusBarNotification is null");
                return;
            }
            String packageName = statusBarNotification.getPackageName();
            if (packageName == null) {
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "mNotificationServiceReceiver",
                        DebugLog.eLogKind.M, "packageName is null");
                return;
            }
            OHQNewAlert alert = null;
            synchronized (OHQBleWlpDevice.this) {
                ArrayList<OHQNotificationSetting> settings = OHQBleWlpDevice.this.notificationSettings;
                if (settings != null) {
                    for (OHQNotificationSetting setting : settings) {
                        if (packageName.equalsIgnoreCase(setting.getAppPackageName())) {
                            alert = OHQNewAlert.createNotificationAlert(statusBarNotification, setting);
                            break;
                        }
                    }
                }
            }
            if (alert != null) {
                OHQBleWlpDevice.this.ohqDevice.bleManager.sendNotification(
                        BLEUuids.Service.IXDADEX_CUSTOM_ALERT_NOTIFICATION,
                        BLEUuids.Characteristic.IXDADEX_CUSTOM_NEW_ALERT, alert.getSendData(),
                        OHQBleWlpDevice.this.bleDevice);
            }
        }
    };
    /**
     * Receiver of WL responses. It is read and written only under wlCommandCallbackLock, both by
     * setOnReceiveWlCommandCallback and by every runnable that delivers a WL result.
     */
    public OHQOnReceiveWlCommandCallback wlCommandCallback = null;
    public final Object wlCommandCallbackLock = new Object();
    /**
     * Receiver of system command responses, guarded by sysCommandCallbackLock in the same way.
     */
    public OHQOnReceiveSysCommandCallback sysCommandCallback = null;
    public final Object sysCommandCallbackLock = new Object();
    /**
     * Set and cleared by applyStreamingCallback; a non-null value also keeps streaming
     * notifications enabled. Unlike the two command callbacks, it is read without a lock.
     */
    public OHQOnStreamingCallback streamingCallback = null;
    public OHQOnGetDeviceDetailsCallback deviceDetailsCallback = null;
    /**
     * Pending system commands in FIFO order. enqueueSysCommand appends and prepareSysCommand moves
     * the head into currentSysCommand; most failure and timeout paths clear this queue and the WL
     * queue together.
     */
    public final ArrayList<OHQSysCommand> sysCommandQueue = new ArrayList<>();
    public OHQSysCommand currentSysCommand = null;
    /**
     * Attempts already made for the current system step. It is compared either with the command's
     * retry number or with the bleSystemCommunicationRetryCount parameter.
     */
    public int sysRetryCount = 0;
    /**
     * Pending WL commands in FIFO order. dequeueWlCommand moves the head into currentWlCommand,
     * which stays set until resetWlCommandBuffers clears it.
     */
    public final ArrayList<OHQWlCommand> wlCommandQueue = new ArrayList<>();
    public OHQWlCommand currentWlCommand = null;
    /**
     * Attempts already made for currentWlCommand. nextWlRetry adds one and hasWlRetryLeft compares
     * the count with the command's retry number.
     */
    public int wlRetryCount = 0;
    /**
     * Request blocks keyed by the output characteristic each must be written to. dequeueWlCommand
     * fills the map, and the blocks are kept across retries so that a retry resends the same
     * bytes.
     */
    public final Map<UUID, byte[]> sentBlocks = new HashMap<>();
    /**
     * Response blocks keyed by the input characteristic they came from, so a block that is read or
     * notified twice replaces the earlier copy. Block i belongs to inCharacteristicUuids.get(i).
     */
    public final Map<UUID, byte[]> receivedBlocks = new HashMap<>();
    /**
     * Extended-response blocks in arrival order. joinWlExCommand depends on this order through the
     * sequence number each block carries.
     */
    public final ArrayList<byte[]> receivedExBlocks = new ArrayList<>();
    /**
     * Most bytes placed in one block. It starts at 16; updateBlockLengthFromMtu sets it to a
     * successful MTU above 3, and adjustBlockLength sets it from the first response block.
     * getMaxCommandSize derives the request limit from it.
     */
    public int blockLength = 16;
    /**
     * The three random bytes sent by sendUseCheckCommand, kept until isWlCommandAck sees them
     * echoed; null means no use-check answer is awaited.
     */
    public byte[] useCheckRandom = null;
    /**
     * Position of the next request block that writeWlBlock writes; nextWlRetry resets it to 0.
     */
    public int blockIndex = 0;
    /**
     * The wellness-link service chosen by selectWlCharacteristics, in either its long or its short
     * UUID form. Every WL and system characteristic access goes through it.
     */
    public UUID wlServiceUuid = null;
    /**
     * Output and input block characteristics present on the device, in the order of the fixed
     * candidate lists in selectWlCharacteristics; position i holds block i.
     */
    public final ArrayList<UUID> outCharacteristicUuids = new ArrayList<>();
    public final ArrayList<UUID> inCharacteristicUuids = new ArrayList<>();
    public UUID streamingCharacteristicUuid = null;
    /**
     * True when the device offers IN_01_HR. Requests are then wrapped in a length, header and
     * CRC32 frame, responses and stream data pass through verifyCrc32, and getMaxCommandSize keeps
     * 6 bytes back for the framing.
     */
    public boolean crcEnabled = false;
    /**
     * Consulted only when a send event is refused: if this state is current the caller gets busy
     * error 6, otherwise error 12. It must be assigned before sendWlCommand or sendSysCommand is
     * called.
     */
    public State communicationState = null;
    /**
     * This class writes these sending-state values: 0 here, 1 after dequeue, 2 once writeWlBlock
     * has nothing left to write, and 3 once a response block is stored. getWlCommandState reports
     * them.
     */
    public final IAction resetWlCommandState = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.setWlCommandState(OHQBleWlpDevice.this, 0);
        }
    };
    /**
     * Drops the current WL command, its retry count and every block buffer while leaving the queue
     * untouched, so the next dequeue starts from empty buffers.
     */
    public final IAction resetWlCommandBuffers = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.currentWlCommand = null;
            OHQBleWlpDevice.this.wlRetryCount = 0;
            OHQBleWlpDevice.this.sentBlocks.clear();
            OHQBleWlpDevice.this.receivedBlocks.clear();
            OHQBleWlpDevice.this.receivedExBlocks.clear();
        }
    };
    /**
     * Drops the current system command and its retry count.
     */
    public final IAction resetSysCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.currentSysCommand = null;
            OHQBleWlpDevice.this.sysRetryCount = 0;
        }
    };
    /**
     * If the arguments are not a single OHQWlCommand, checkEventArgs fails and the event is
     * ignored without adding anything.
     */
    public final IAction enqueueWlCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{OHQWlCommand.class}, args)) {
                return;
            }
            OHQBleWlpDevice.this.wlCommandQueue.add((OHQWlCommand) args[0]);
        }
    };
    /**
     * Drops every queued WL and system command; the commands already current are left alone.
     */
    public final IAction clearCommandQueues = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.wlCommandQueue.clear();
            OHQBleWlpDevice.this.sysCommandQueue.clear();
        }
    };
    /**
     * A null callback turns notifications on the streaming characteristic off, and a non-null one
     * turns them on. wlServiceUuid and streamingCharacteristicUuid must already be set by
     * selectWlCharacteristics.
     */
    public final IAction applyStreamingCallback = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{OHQOnStreamingCallback.class}, args)) {
                return;
            }
            OHQBleWlpDevice.this.streamingCallback = (OHQOnStreamingCallback) args[0];
            OHQBleWlpDevice.this.bleDevice.setNotificationValue(OHQBleWlpDevice.this.wlServiceUuid,
                    OHQBleWlpDevice.this.streamingCharacteristicUuid, OHQBleWlpDevice.this.streamingCallback != null);
        }
    };
    /**
     * Same type check as enqueueWlCommand, for a single OHQSysCommand.
     */
    public final IAction enqueueSysCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{OHQSysCommand.class}, args)) {
                return;
            }
            OHQBleWlpDevice.this.sysCommandQueue.add((OHQSysCommand) args[0]);
        }
    };
    /**
     * Takes the head command, marks it with state 1, builds the bytes to send and splits them over
     * the output characteristics. The queue must not be empty, because ArrayList.remove(0) throws
     * on an empty list; hasPendingWlCommand tests for this.
     */
    public final IAction dequeueWlCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.currentWlCommand = OHQBleWlpDevice.this.wlCommandQueue.remove(0);
            OHQWlCommand command = OHQBleWlpDevice.this.currentWlCommand;
            if (command == null) {
                return;
            }
            OHQBleWlpDevice.setWlCommandState(OHQBleWlpDevice.this, 1);
            byte[] reqData = command.getReqCommandPacketData();
            // Framing example: a 10-byte request gives frameLength 16. Byte 0 is 16, bytes 2 to 11
            // hold the request, and the CRC32 of bytes 0 to 11 fills bytes 12 to 15, least
            // significant byte first.
            if (OHQBleWlpDevice.this.crcEnabled && reqData != null) {
                // Frame: length, 0xD0, request, CRC32 (little endian)
                int frameLength = reqData.length + 6;
                byte[] frame = new byte[frameLength];
                frame[0] = (byte) frameLength;
                frame[1] = -48;
                System.arraycopy(reqData, 0, frame, 2, reqData.length);
                CRC32 crc32 = new CRC32();
                int crcOffset = frameLength - 4;
                crc32.update(frame, 0, crcOffset);
                long value = crc32.getValue();
                byte[] crcBytes = new byte[4];
                for (int index = 0; index < 4; index++) {
                    crcBytes[index] = (byte) (0xffL & value);
                    value >>= 8;
                }
                System.arraycopy(crcBytes, 0, frame, crcOffset, 4);
                reqData = frame;
            }
            if (reqData == null) {
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "parseWLCommand", DebugLog.eLogKind.M,
                        "wlSendData is null");
                return;
            }
            // Split the frame into blocks, one per output characteristic
            int remaining = reqData[0] & 0xff;
            int blockNo = 0;
            // The first byte of the data must hold its total length, whether the data is the CRC
            // frame or the command's own packet. Example: with blockLength 16 and a length of 40,
            // blocks of 16, 16 and 8 bytes go to output characteristics 0, 1 and 2, so there must
            // be at least as many output characteristics as blocks.
            while (remaining != 0) {
                int size = Math.min(remaining, OHQBleWlpDevice.this.blockLength);
                byte[] block = new byte[size];
                System.arraycopy(reqData, OHQBleWlpDevice.this.blockLength * blockNo, block, 0, size);
                remaining -= size;
                OHQBleWlpDevice.this.sentBlocks.put(OHQBleWlpDevice.this.outCharacteristicUuids.get(blockNo), block);
                blockNo++;
            }
            // Counts each dequeued request in the tracking record; notifyWlResponse counts the
            // matching responses.
            OHQBleWlpDevice.this.ohqDevice.trackingRecord.wlCommand.requestCount += 1L;
        }
    };
    /**
     * Prepares a resend of the same request. Writing restarts at block 0 from the kept sentBlocks,
     * and any partial response is discarded.
     */
    public final IAction nextWlRetry = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.blockIndex = 0;
            OHQBleWlpDevice.this.wlRetryCount++;
            OHQBleWlpDevice.this.receivedBlocks.clear();
            OHQBleWlpDevice.this.receivedExBlocks.clear();
        }
    };
    /**
     * Writes one block per call. The last stored block uses write type 1 and earlier blocks use
     * type 2: with three blocks, indexes 0 and 1 use 2 and index 2 uses 1. When the index reaches
     * the input characteristic count or finds no stored block, the command moves to state 2 and
     * nothing is written.
     */
    public final IAction writeWlBlock = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (OHQBleWlpDevice.this.blockIndex >= OHQBleWlpDevice.this.inCharacteristicUuids.size()) {
                OHQBleWlpDevice.setWlCommandState(OHQBleWlpDevice.this, 2);
                return;
            }
            byte[] block = OHQBleWlpDevice.this.sentBlocks.get(
                    OHQBleWlpDevice.this.outCharacteristicUuids.get(OHQBleWlpDevice.this.blockIndex));
            if (block == null) {
                OHQBleWlpDevice.setWlCommandState(OHQBleWlpDevice.this, 2);
                return;
            }
            if (OHQBleWlpDevice.this.blockIndex == OHQBleWlpDevice.this.sentBlocks.size() - 1) {
                OHQBleWlpDevice.this.bleDevice.writeCharacteristic(OHQBleWlpDevice.this.wlServiceUuid,
                        OHQBleWlpDevice.this.outCharacteristicUuids.get(OHQBleWlpDevice.this.blockIndex), block, 1);
            } else {
                OHQBleWlpDevice.this.bleDevice.writeCharacteristic(OHQBleWlpDevice.this.wlServiceUuid,
                        OHQBleWlpDevice.this.outCharacteristicUuids.get(OHQBleWlpDevice.this.blockIndex), block, 2);
            }
            OHQBleWlpDevice.this.blockIndex++;
        }
    };
    /**
     * Reads the first input characteristic only when its block has not already arrived, for
     * example through a notification.
     */
    public final IAction readFirstWlBlock = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (OHQBleWlpDevice.this.receivedBlocks.get(OHQBleWlpDevice.this.inCharacteristicUuids.get(0)) == null) {
                OHQBleWlpDevice.this.bleDevice.readCharacteristic(OHQBleWlpDevice.this.wlServiceUuid,
                        OHQBleWlpDevice.this.inCharacteristicUuids.get(0));
            }
        }
    };
    /**
     * Counts a response loss and then reads only the first input block still missing, so each call
     * issues at most one read.
     */
    public final IAction rereadMissingBlock = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.ohqDevice.trackingRecord.wlCommand.rspLossCount += 1L;
            for (int index = 0; index < OHQBleWlpDevice.this.inCharacteristicUuids.size(); index++) {
                if (OHQBleWlpDevice.this.receivedBlocks.get(OHQBleWlpDevice.this.inCharacteristicUuids.get(index)) == null) {
                    DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "readMissComIn", DebugLog.eLogKind.M,
                            "re-read miss blockComIn[", Integer.valueOf(index), "]");
                    OHQBleWlpDevice.this.bleDevice.readCharacteristic(OHQBleWlpDevice.this.wlServiceUuid,
                            OHQBleWlpDevice.this.inCharacteristicUuids.get(index));
                    break;
                }
            }
        }
    };
    /**
     * Stores a response block under its characteristic UUID and moves the command to state 3. This
     * happens even when the read delivered no data and only a warning is logged.
     */
    public final IAction storeWlBlock = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return;
            }
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            OHQBleWlpDevice.setWlCommandState(OHQBleWlpDevice.this, 3);
            if (characteristic != null && data != null) {
                OHQBleWlpDevice.this.receivedBlocks.put(characteristic.getBluetoothGattCharacteristic().getUuid(), data);
            } else {
                DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "storeBlock", DebugLog.eLogKind.M, "read miss");
            }
        }
    };
    /**
     * Appends an extended-response block and moves the command to state 3; which characteristic
     * the block came from is not kept, only its arrival order.
     */
    public final IAction storeWlExBlock = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return;
            }
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            OHQBleWlpDevice.setWlCommandState(OHQBleWlpDevice.this, 3);
            if (characteristic != null && data != null) {
                OHQBleWlpDevice.this.receivedExBlocks.add(data);
            } else {
                DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "storeWlExBlock", DebugLog.eLogKind.M, "read miss");
            }
        }
    };
    /**
     * Takes the length of the first response block, but never less than 16: a 20-byte block gives
     * 20, while a 12-byte block or a missing one gives 16.
     */
    public final IAction adjustBlockLength = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            byte[] firstBlock = OHQBleWlpDevice.this.receivedBlocks.get(OHQBleWlpDevice.this.inCharacteristicUuids.get(0));
            int length = firstBlock != null ? Math.max(firstBlock.length, 16) : 16;
            OHQBleWlpDevice.this.blockLength = length;
        }
    };
    /**
     * Rebuilds the response from blocks 0, 1, 2 and onward until one is missing, takes the
     * declared length from byte 0 of the first block, and stores the outcome in
     * currentWlCommand.errorInfo. Example: a length of 40 with three 16-byte blocks copies 16, 16
     * and 8 bytes and keeps 40. The buffer is getMaxCommandSize long, so a length beyond that
     * makes arraycopy throw and gives error 4.
     */
    public final IAction joinWlCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            ErrorInfo errorInfo = OHQErrorCode.makeError(0);
            byte[] firstBlock = OHQBleWlpDevice.this.receivedBlocks.get(OHQBleWlpDevice.this.inCharacteristicUuids.get(0));
            byte[] response = null;
            byte[] joined;
            if (firstBlock != null && firstBlock.length != 0) {
                int frameLength = DataConvert.byteToUint8(firstBlock[0]);
                joined = new byte[OHQBleWlpDevice.this.getMaxCommandSize()];
                int blockNo = 0;
                int offset = 0;
                while (blockNo < OHQBleWlpDevice.this.inCharacteristicUuids.size()) {
                    byte[] block = OHQBleWlpDevice.this.receivedBlocks.get(
                            OHQBleWlpDevice.this.inCharacteristicUuids.get(blockNo));
                    if (block == null) {
                        break;
                    }
                    try {
                        System.arraycopy(block, 0, joined, offset, Math.min(frameLength - offset, block.length));
                    } catch (Exception e) {
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWLCommand", DebugLog.eLogKind.M,
                                "command size error ", e.getMessage());
                        errorInfo = OHQErrorCode.makeError(4);
                        joined = null;
                        break;
                    }
                    offset += block.length;
                    blockNo++;
                }
                // If a block is missing, the join stops early. A frame shorter than its length
                // byte then fails the check below and is reported as error 4.
                if (joined != null) {
                    joined = Arrays.copyOfRange(joined, 0, Math.min(frameLength, offset));
                    if (joined.length != frameLength) {
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWLCommand", DebugLog.eLogKind.M,
                                "frame length check error");
                        errorInfo = OHQErrorCode.makeError(4);
                        joined = null;
                    }
                }
            } else {
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWLCommand", DebugLog.eLogKind.M, "Data Error");
                errorInfo = OHQErrorCode.makeError(4);
                joined = null;
            }
            // With CRC framing, verifyCrc32 strips the two header bytes and the four CRC bytes
            // before the checksum test; without framing, the frame is checked as received. Error
            // 28 marks a CRC mismatch, 2 a failed checksum, and 26 a packet that
            // setResCommandPacketData refuses.
            if (joined != null) {
                byte[] verified = OHQBleWlpDevice.verifyCrc32(OHQBleWlpDevice.this, joined);
                if (verified == null) {
                    DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWLCommand", DebugLog.eLogKind.M,
                            "wlCommand CRC32 check error");
                    errorInfo = OHQErrorCode.makeError(28);
                } else if (!OHQWlCommand.isChecksumValid(verified)) {
                    DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWLCommand", DebugLog.eLogKind.M,
                            "wlCommand bcc check error");
                    errorInfo = OHQErrorCode.makeError(2);
                } else {
                    response = verified;
                }
                DataConvert.byteToHexString(response);
                if (response != null && !OHQBleWlpDevice.this.currentWlCommand.setResCommandPacketData(response)) {
                    errorInfo = OHQErrorCode.makeError(26);
                }
            }
            // Success code 0 survives only when every check passed; currentWlCommand must be
            // non-null here.
            OHQBleWlpDevice.this.currentWlCommand.errorInfo = errorInfo;
        }
    };
    /**
     * Joins extended-response blocks. The first block needs at least 11 bytes, must start with -2
     * and 1, and holds in bytes 7 to 10 a big-endian total length whose top bit must be clear.
     * Each block carries its payload from byte 7 up to its last two bytes, so the length field is
     * also the first four payload bytes of block 0.
     */
    public final IAction joinWlExCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            ErrorInfo errorInfo = OHQErrorCode.makeError(0);
            byte[] firstBlock;
            if (OHQBleWlpDevice.this.receivedExBlocks.size() != 0) {
                firstBlock = OHQBleWlpDevice.this.receivedExBlocks.get(0);
            } else {
                firstBlock = null;
            }
            int totalLength;
            byte[] joined;
            if (firstBlock != null && firstBlock.length >= 11 && firstBlock[0] == -2 && firstBlock[1] == 1
                    && firstBlock[7] >= 0) {
                // Example: bytes 7 to 10 reading 00 00 00 16 give 22. Two 20-byte blocks offer 11
                // payload bytes each, 22 in all, which passes the check below; blocks shorter than
                // 9 bytes add nothing to the available count.
                totalLength = (firstBlock[7] << 24 & 0x7f000000) + (firstBlock[8] << 16 & 0xff0000)
                        + (firstBlock[9] << 8 & 0xff00) + (firstBlock[10] & 0xff);
                int availableLength = 0;
                for (byte[] block : OHQBleWlpDevice.this.receivedExBlocks) {
                    if (block.length >= 9) {
                        availableLength += block.length - 9;
                    }
                }
                if (totalLength > availableLength) {
                    DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                            "wlExCommand frame length check error");
                    errorInfo = OHQErrorCode.makeError(34);
                    joined = null;
                } else {
                    joined = new byte[totalLength];
                }
                int offset = 0;
                int sequence = 0;
                // Each block must pass its own checksum, carry sequence numbers 0, 1, 2 and onward
                // in bytes 5 and 6, and fit in the remaining space. A block that passes continues
                // the loop, and any failure falls through to the lines that clear the result and
                // stop.
                for (byte[] block : OHQBleWlpDevice.this.receivedExBlocks) {
                    if (joined == null) {
                        break;
                    }
                    if (block.length < 9) {
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                                "wlExCommand(block) frame length check error");
                        errorInfo = OHQErrorCode.makeError(30);
                    } else {
                        boolean checksumOk;
                        synchronized (OHQWlCommand.class) {
                            String tag = OHQWlCommand.LOG_TAG;
                            if (block.length < 2) {
                                DebugLog.e("[OHQ]", tag, DebugLog.eLogKind.M, "data size error");
                                checksumOk = false;
                            } else {
                                int length = block.length;
                                // The last two bytes hold the big-endian sum of the preceding bytes
                                int expected = (block[block.length - 2] << 8 & 0xff00) + (block[block.length - 1] & 0xff);
                                // Example: a block whose leading bytes sum to 0x0123 passes only
                                // if its last two bytes are 01 and 23. The sum is an int and is
                                // not cut to 16 bits before the comparison.
                                int sum = 0;
                                for (int index = 0; index < length - 2; index++) {
                                    sum += block[index] & 0xff;
                                }
                                Integer.toHexString(sum);
                                Integer.toHexString(expected);
                                checksumOk = sum == expected;
                            }
                        }
                        if (!checksumOk) {
                            DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                                    "wlExCommand(block) checkSum error");
                            errorInfo = OHQErrorCode.makeError(31);
                        } else if (sequence != (block[5] << 8 & 0xff00) + (block[6] & 0xff)) {
                            DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                                    "wlExCommand(block) sequence number check error");
                            errorInfo = OHQErrorCode.makeError(32);
                        } else {
                            sequence++;
                            try {
                                int payloadLength = block.length - 9;
                                // Copying past totalLength throws and becomes error 33, so the
                                // payload sizes must add up to exactly the declared length.
                                // Example: a total of 20 with two 11-byte payloads fails on the
                                // second copy.
                                System.arraycopy(block, 7, joined, offset, payloadLength);
                                offset += payloadLength;
                                continue;
                            } catch (Exception e) {
                                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand",
                                        DebugLog.eLogKind.M, "command size error ", e.getMessage());
                                errorInfo = OHQErrorCode.makeError(33);
                            }
                        }
                    }
                    joined = null;
                    break;
                }
            } else {
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                        "wlExCommand(block0) frame length check error");
                errorInfo = OHQErrorCode.makeError(30);
                joined = null;
                totalLength = 0;
            }
            // After a full join, the payload must also pass OHQWlCommand.isChecksumValid, be
            // accepted by setResCommandPacketData and report result code 0. Each failure has its
            // own error, from 34 to 37.
            if (joined != null && joined.length != totalLength) {
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                        "wlExCommand frame length check error");
                errorInfo = OHQErrorCode.makeError(34);
                joined = null;
            }
            if (joined != null && !OHQWlCommand.isChecksumValid(joined)) {
                DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                        "wlExCommand bcc check error");
                errorInfo = OHQErrorCode.makeError(35);
                joined = null;
            }
            if (joined != null) {
                if (!OHQBleWlpDevice.this.currentWlCommand.setResCommandPacketData(joined)) {
                    DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                            "wlExCommand header check error");
                    errorInfo = OHQErrorCode.makeError(36);
                } else if (OHQBleWlpDevice.this.currentWlCommand.getResultCodeFromResCommandPacketData() != 0) {
                    DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "joinWlExCommand", DebugLog.eLogKind.M,
                            "wlExCommand result error:0x", DataConvert.byteToHexString(
                                    OHQBleWlpDevice.this.currentWlCommand.getResultCodeFromResCommandPacketData()));
                    errorInfo = OHQErrorCode.makeError(37);
                }
            }
            OHQBleWlpDevice.this.currentWlCommand.errorInfo = errorInfo;
        }
    };
    /**
     * Counts the response and posts the result. The command and its errorInfo are captured now,
     * but the callback is read under its lock when the runnable runs, so a callback replaced in
     * between is the one called.
     */
    public final IAction notifyWlResponse = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleDevice device = OHQBleWlpDevice.this.ohqDevice;
            device.trackingRecord.wlCommand.responseCount += 1L;
            final OHQWlCommand command = OHQBleWlpDevice.this.currentWlCommand;
            final ErrorInfo errorInfo = command.errorInfo;
            device.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (OHQBleWlpDevice.this.wlCommandCallbackLock) {
                        OHQOnReceiveWlCommandCallback callback = OHQBleWlpDevice.this.wlCommandCallback;
                        if (callback != null) {
                            callback.onReceiveResponseCommand(command, errorInfo);
                        }
                    }
                }
            });
        }
    };
    /**
     * Delivers the current command's result like notifyWlResponse, but also drops every queued WL
     * and system command and does not count a response.
     */
    public final IAction completeWlCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.wlCommandQueue.clear();
            OHQBleWlpDevice.this.sysCommandQueue.clear();
            final OHQWlCommand command = OHQBleWlpDevice.this.currentWlCommand;
            final ErrorInfo errorInfo = command.errorInfo;
            OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (OHQBleWlpDevice.this.wlCommandCallbackLock) {
                        OHQOnReceiveWlCommandCallback callback = OHQBleWlpDevice.this.wlCommandCallback;
                        if (callback != null) {
                            callback.onReceiveResponseCommand(command, errorInfo);
                        }
                    }
                }
            });
        }
    };
    /**
     * Stores error 9 on the current command, the same code notifyWlTimeout reports, so a later
     * notify step delivers it.
     */
    public final IAction markWlCommandTimeout = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.currentWlCommand.errorInfo = OHQErrorCode.makeError(9);
        }
    };
    /**
     * Clears both queues and reports error 9 for the current command without consulting its stored
     * errorInfo.
     */
    public final IAction notifyWlTimeout = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            DebugLog.i("[OHQ]", OHQBleWlpDevice.this.logPrefix, "callbackWLTimeout", DebugLog.eLogKind.M,
                    "WL command send timeout.");
            OHQBleWlpDevice.this.wlCommandQueue.clear();
            OHQBleWlpDevice.this.sysCommandQueue.clear();
            final OHQWlCommand command = OHQBleWlpDevice.this.currentWlCommand;
            OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (OHQBleWlpDevice.this.wlCommandCallbackLock) {
                        OHQOnReceiveWlCommandCallback callback = OHQBleWlpDevice.this.wlCommandCallback;
                        if (callback != null) {
                            callback.onReceiveResponseCommand(command, OHQErrorCode.makeError(9));
                        }
                    }
                }
            });
        }
    };
    /**
     * Expects (characteristic, ErrorInfo) and reports that ErrorInfo. With any other arguments it
     * returns before clearing the queues or notifying.
     */
    public final IAction notifyWlFail = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            DebugLog.i("[OHQ]", OHQBleWlpDevice.this.logPrefix, "callbackWLFail", DebugLog.eLogKind.M,
                    "WL command send fail.");
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, ErrorInfo.class}, args)) {
                return;
            }
            OHQBleWlpDevice.this.wlCommandQueue.clear();
            OHQBleWlpDevice.this.sysCommandQueue.clear();
            final ErrorInfo errorInfo = (ErrorInfo) args[1];
            final OHQWlCommand command = OHQBleWlpDevice.this.currentWlCommand;
            OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (OHQBleWlpDevice.this.wlCommandCallbackLock) {
                        OHQOnReceiveWlCommandCallback callback = OHQBleWlpDevice.this.wlCommandCallback;
                        if (callback != null) {
                            callback.onReceiveResponseCommand(command, errorInfo);
                        }
                    }
                }
            });
        }
    };
    /**
     * Clears both queues and reports error 27 for the current command.
     */
    public final IAction notifyWlBlockSizeChanged = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            DebugLog.i("[OHQ]", OHQBleWlpDevice.this.logPrefix, "callbackWLBlockSizeChanged", DebugLog.eLogKind.M,
                    "WLBlockSize was changed default.");
            OHQBleWlpDevice.this.wlCommandQueue.clear();
            OHQBleWlpDevice.this.sysCommandQueue.clear();
            final OHQWlCommand command = OHQBleWlpDevice.this.currentWlCommand;
            OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (OHQBleWlpDevice.this.wlCommandCallbackLock) {
                        OHQOnReceiveWlCommandCallback callback = OHQBleWlpDevice.this.wlCommandCallback;
                        if (callback != null) {
                            callback.onReceiveResponseCommand(command, OHQErrorCode.makeError(27));
                        }
                    }
                }
            });
        }
    };
    /**
     * Moves the head system command into currentSysCommand. The queue must not be empty;
     * hasPendingSysCommand tests for this.
     */
    public final IAction prepareSysCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.currentSysCommand = OHQBleWlpDevice.this.sysCommandQueue.remove(0);
        }
    };
    /**
     * Makes sure SYSTEM_COM notifications are on. If the configuration descriptor value is null or
     * the disable value, it enables them and then blocks in one-second waits until the status is
     * stopped. Any other value returns at once, as does a missing descriptor.
     */
    public final IDoAction enableSysNotification = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object obj, Object... args) {
            BLEDescriptor descriptor = OHQBleWlpDevice.this.bleDevice.searchBLEDescriptor(
                    OHQBleWlpDevice.this.wlServiceUuid, BLEUuids.Characteristic.IXDADEX_SYSTEM_COM,
                    BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
            if (descriptor == null) {
                return;
            }
            byte[] value = descriptor.getValue();
            if (value == null || Arrays.equals(value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                OHQBleWlpDevice.this.bleDevice.setNotificationValue(OHQBleWlpDevice.this.wlServiceUuid,
                        BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, true);
                while (!status.isStop()) {
                    status.waitStop(1000L);
                }
            }
        }
    };
    /**
     * Counts one more attempt for the current system step.
     */
    public final IAction incrementSysRetry = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.incrementSysRetryCount(OHQBleWlpDevice.this);
        }
    };
    /**
     * Writes the current system command with write type 0; a failed write cancels the connection
     * with that write's error.
     */
    public final IAction writeSysCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            byte[] reqCommandPacketData = OHQBleWlpDevice.this.currentSysCommand.getReqCommandPacketData();
            ErrorInfo errorInfo = OHQBleWlpDevice.this.bleDevice.writeCharacteristic(OHQBleWlpDevice.this.wlServiceUuid,
                    BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, reqCommandPacketData, 0);
            if (!errorInfo.isSuccess()) {
                OHQBleWlpDevice.this.bleDevice.connectCancel(errorInfo);
            }
        }
    };
    /**
     * Stores the response data only when the event's ErrorInfo reports success; on failure both
     * queues are cleared. Either way, that same ErrorInfo is posted together with the current
     * system command.
     */
    public final IAction handleSysResponse = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return;
            }
            byte[] data = (byte[]) args[1];
            final ErrorInfo errorInfo = (ErrorInfo) args[2];
            if (errorInfo.isSuccess()) {
                DataConvert.byteToHexString(data);
                OHQBleWlpDevice.this.currentSysCommand.setResCommandPacketData(data);
            } else {
                OHQBleWlpDevice.this.wlCommandQueue.clear();
                OHQBleWlpDevice.this.sysCommandQueue.clear();
            }
            final OHQSysCommand command = OHQBleWlpDevice.this.currentSysCommand;
            OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (OHQBleWlpDevice.this.sysCommandCallbackLock) {
                        OHQOnReceiveSysCommandCallback callback = OHQBleWlpDevice.this.sysCommandCallback;
                        if (callback != null) {
                            callback.onReceiveResponseSysCommand(command, errorInfo);
                        }
                    }
                }
            });
        }
    };
    /**
     * Clears both queues and reports error 9 for the current system command.
     */
    public final IAction notifySysTimeout = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            DebugLog.i("[OHQ]", OHQBleWlpDevice.this.logPrefix, "callbackSysTimeout", DebugLog.eLogKind.M,
                    "SYS command send timeout.");
            OHQBleWlpDevice.this.wlCommandQueue.clear();
            OHQBleWlpDevice.this.sysCommandQueue.clear();
            final OHQSysCommand command = OHQBleWlpDevice.this.currentSysCommand;
            OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (OHQBleWlpDevice.this.sysCommandCallbackLock) {
                        OHQOnReceiveSysCommandCallback callback = OHQBleWlpDevice.this.sysCommandCallback;
                        if (callback != null) {
                            callback.onReceiveResponseSysCommand(command, OHQErrorCode.makeError(9));
                        }
                    }
                }
            });
        }
    };
    /**
     * The system-command counterpart of notifyWlFail: it expects (characteristic, ErrorInfo) and
     * does nothing if the arguments differ.
     */
    public final IAction notifySysFail = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            DebugLog.i("[OHQ]", OHQBleWlpDevice.this.logPrefix, "callbackSysFail", DebugLog.eLogKind.M,
                    "SYS command send fail.");
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, ErrorInfo.class}, args)) {
                return;
            }
            OHQBleWlpDevice.this.wlCommandQueue.clear();
            OHQBleWlpDevice.this.sysCommandQueue.clear();
            final ErrorInfo errorInfo = (ErrorInfo) args[1];
            final OHQSysCommand command = OHQBleWlpDevice.this.currentSysCommand;
            OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (OHQBleWlpDevice.this.sysCommandCallbackLock) {
                        OHQOnReceiveSysCommandCallback callback = OHQBleWlpDevice.this.sysCommandCallback;
                        if (callback != null) {
                            callback.onReceiveResponseSysCommand(command, errorInfo);
                        }
                    }
                }
            });
        }
    };
    /**
     * Counts an interference in the tracking record and cancels the connection with error 25.
     */
    public final IAction cancelOnStreamingError = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.ohqDevice.trackingRecord.interferenceCount += 1L;
            ErrorInfo errorInfo = OHQErrorCode.makeError(25);
            OHQBleWlpDevice.this.bleDevice.connectCancel(errorInfo);
        }
    };
    /**
     * Null data is ignored. With CRC framing, a bad CRC is counted as a broken response and
     * dropped. Otherwise the data, stripped of framing, is delivered only if no WL command is
     * current when the runnable runs, so stream data that arrives during a command is discarded.
     */
    public final IAction handleStreamingData = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return;
            }
            byte[] data = (byte[]) args[1];
            final ErrorInfo errorInfo = (ErrorInfo) args[2];
            if (data != null) {
                final byte[] verified = OHQBleWlpDevice.verifyCrc32(OHQBleWlpDevice.this, data);
                if (verified == null) {
                    DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "onStreaming", DebugLog.eLogKind.M,
                            "stream response CRC32 check error");
                    OHQBleWlpDevice.this.ohqDevice.trackingRecord.wlCommand.responseBrokenCount += 1L;
                    return;
                }
                OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OHQOnStreamingCallback callback = OHQBleWlpDevice.this.streamingCallback;
                        if (callback != null && OHQBleWlpDevice.this.currentWlCommand == null) {
                            callback.onStreaming(verified, errorInfo);
                        }
                    }
                });
            }
        }
    };
    /**
     * Counts an interference on every call, then lets a single-access response header on IN_01
     * pass; any other notification cancels the connection with error 25. args[0] and args[1] are
     * cast without checkEventArgs.
     */
    public final IAction validateWlNotification = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.ohqDevice.trackingRecord.interferenceCount += 1L;
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            if (characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01.toString()) == 0
                    && OHQWlCommand.isSingleAccessResponseHeader(data)) {
                return;
            }
            ErrorInfo errorInfo = OHQErrorCode.makeError(25);
            OHQBleWlpDevice.this.bleDevice.connectCancel(errorInfo);
        }
    };
    /**
     * The requested MTU is the ohqMtuSize parameter; updateBlockLengthFromMtu handles the outcome.
     */
    public final IAction requestMtu = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            int mtuSize = OHQBleWlpDevice.this.ohqDevice.getIntParameter("ohqMtuSize");
            OHQBleWlpDevice.this.bleDevice.requestMtu(mtuSize);
        }
    };
    /**
     * BluetoothGatt offers requestConnectionPriority only from API 21, so older systems skip the
     * call.
     */
    public final IAction requestHighPriority = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (21 <= Build.VERSION.SDK_INT) {
                OHQBleWlpDevice.this.bleDevice.requestConnectionPriority(1);
            }
        }
    };
    /**
     * Example: a successful MTU of 185 makes blockLength 185. A failed result, or an MTU of 3 or
     * less, leaves blockLength unchanged and logs the error.
     */
    public final IAction updateBlockLengthFromMtu = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{Integer.class, ErrorInfo.class}, args)) {
                return;
            }
            int mtu = (Integer) args[0];
            ErrorInfo errorInfo = (ErrorInfo) args[1];
            if (errorInfo.isSuccess() && 3 < mtu) {
                OHQBleWlpDevice.this.blockLength = mtu;
            } else {
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "updateBlockLength", DebugLog.eLogKind.M,
                        "error onMtuChanged:", errorInfo);
            }
        }
    };
    /**
     * Keeps four Device Information values: serial number, firmware revision and software revision
     * as strings, and system ID as hex text. Manufacturer name, model number, hardware revision
     * and every other characteristic leave key null and are only logged, so no pending key is
     * removed for them.
     */
    public final IAction storeDeviceInformation = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return;
            }
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            if (characteristic != null && data != null) {
                UUID uuid = characteristic.getBluetoothGattCharacteristic().getUuid();
                String key = null;
                if (!uuid.equals(BLEUuids.Characteristic.MANUFACTURER_NAME_STRING)
                        && !uuid.equals(BLEUuids.Characteristic.MODEL_NUMBER_STRING)) {
                    if (uuid.equals(BLEUuids.Characteristic.SERIAL_NUMBER_STRING)) {
                        OHQBleWlpDevice.this.deviceDetails.putString(OHQDeviceDetailsKey.SERIAL_NO,
                                DataConvert.convertByteToString(data));
                        key = OHQDeviceDetailsKey.SERIAL_NO;
                    } else if (!uuid.equals(BLEUuids.Characteristic.HARDWARE_REVISION_STRING)) {
                        if (uuid.equals(BLEUuids.Characteristic.FIRMWARE_REVISION_STRING)) {
                            OHQBleWlpDevice.this.deviceDetails.putString(OHQDeviceDetailsKey.FIRMWARE_REVISION,
                                    DataConvert.convertByteToString(data));
                            key = OHQDeviceDetailsKey.FIRMWARE_REVISION;
                        } else if (uuid.equals(BLEUuids.Characteristic.SOFTWARE_REVISION_STRING)) {
                            OHQBleWlpDevice.this.deviceDetails.putString(OHQDeviceDetailsKey.SOFTWARE_REVISION,
                                    DataConvert.convertByteToString(data));
                            key = OHQDeviceDetailsKey.SOFTWARE_REVISION;
                        } else if (uuid.equals(BLEUuids.Characteristic.SYSTEM_ID)) {
                            OHQBleWlpDevice.this.deviceDetails.putString(OHQDeviceDetailsKey.SYSTEM_ID,
                                    DataConvert.byteToHexString(data));
                            key = OHQDeviceDetailsKey.SYSTEM_ID;
                        } else if (!uuid.equals(BLEUuids.Characteristic.IEEE_REGULATORY_CERTIFICATION_DATA_LIST)) {
                            uuid.equals(BLEUuids.Characteristic.PNP_ID);
                        }
                    }
                }
                if (key != null) {
                    DebugLog.i("[OHQ]", OHQBleWlpDevice.this.logPrefix, "storeDeviceInformation", DebugLog.eLogKind.M,
                            "got ", key, " : ", DataConvert.byteToHexString(data));
                    OHQBleWlpDevice.this.pendingDeviceInfoKeys.remove(key);
                } else {
                    DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "storeDeviceInformation", DebugLog.eLogKind.M,
                            "ignore ", uuid);
                }
            }
        }
    };
    /**
     * Builds an 8-byte single-access request that carries three random bytes. The bound 1048575
     * keeps the number below 0x100000, so the first of the three big-endian bytes is at most 0x0F
     * and is ORed into header byte 2; for example, 0x0ABCDE gives 0A, BC and DE. Byte 7 is the
     * checksum of bytes 0 to 6, and the random bytes are kept for isWlCommandAck.
     */
    public final IAction sendUseCheckCommand = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            long currentTimeMillis = System.currentTimeMillis();
            long freeMemory = Runtime.getRuntime().freeMemory();
            Random random = new Random(freeMemory + currentTimeMillis);
            new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss.SSS").format(new Date(currentTimeMillis));
            byte[] randomBytes = DataConvert.convertNumToArray(random.nextInt(1048575),
                    DataConvert.DataConvertByteOrder.BIG_ENDIAN, 3);
            if (randomBytes == null) {
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "sendUseCheckCommand", DebugLog.eLogKind.E,
                        "Failed to create an array containing random numbers");
                return;
            }
            byte[] packet;
            synchronized (OHQWlCommand.class) {
                String tag = OHQWlCommand.LOG_TAG;
                if (randomBytes.length != 3) {
                    DebugLog.e("[OHQ]", tag, DebugLog.eLogKind.E, "Argument data was shorter or longer than expected");
                }
                packet = new byte[8];
                byte[] header = OHQWlCommand.SINGLE_ACCESS_REQ_HEADER;
                packet[0] = header[0];
                packet[1] = header[1];
                packet[2] = (byte) (header[2] | randomBytes[0]);
                packet[3] = randomBytes[1];
                packet[4] = randomBytes[2];
                packet[5] = header[5];
                packet[6] = 0;
                packet[7] = 0;
                packet[7] = OHQWlCommand.calculateChecksum(packet, 7);
            }
            OHQBleWlpDevice.this.bleDevice.writeCharacteristic(OHQBleWlpDevice.this.wlServiceUuid,
                    OHQBleWlpDevice.this.outCharacteristicUuids.get(0), packet, 1);
            OHQBleWlpDevice.this.useCheckRandom = randomBytes;
        }
    };
    /**
     * These four actions enable notifications on input characteristic 0, 1, 2 or 3 by list
     * position, so the list must hold at least that many entries.
     */
    public final IAction enableBlockInNotification1 = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.bleDevice.setNotificationValue(OHQBleWlpDevice.this.wlServiceUuid,
                    OHQBleWlpDevice.this.inCharacteristicUuids.get(0), true);
        }
    };
    public final IAction enableBlockInNotification2 = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.bleDevice.setNotificationValue(OHQBleWlpDevice.this.wlServiceUuid,
                    OHQBleWlpDevice.this.inCharacteristicUuids.get(1), true);
        }
    };
    public final IAction enableBlockInNotification3 = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.bleDevice.setNotificationValue(OHQBleWlpDevice.this.wlServiceUuid,
                    OHQBleWlpDevice.this.inCharacteristicUuids.get(2), true);
        }
    };
    public final IAction enableBlockInNotification4 = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.bleDevice.setNotificationValue(OHQBleWlpDevice.this.wlServiceUuid,
                    OHQBleWlpDevice.this.inCharacteristicUuids.get(3), true);
        }
    };
    /**
     * Turns SYSTEM_COM notifications on directly, without the descriptor check that
     * enableSysNotification makes.
     */
    public final IAction enableSysComNotification = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.bleDevice.setNotificationValue(OHQBleWlpDevice.this.wlServiceUuid,
                    BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, true);
        }
    };
    /**
     * Turns SYSTEM_COM notifications off.
     */
    public final IAction disableSysComNotification = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.bleDevice.setNotificationValue(OHQBleWlpDevice.this.wlServiceUuid,
                    BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, false);
        }
    };
    /**
     * Sets the attempt count back to 0; the system request senders compare this count with their
     * limit.
     */
    public final IAction resetSysRetryCount = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.sysRetryCount = 0;
        }
    };
    /**
     * Sends a 17-byte request on SYSTEM_COM whose first byte is 2 and whose other bytes are 0.
     * Each call counts one attempt. Once sysRetryCount reaches bleSystemCommunicationRetryCount
     * the connection is cancelled with BLE error 20, and a failed write cancels it with that
     * write's error.
     */
    public final IDoAction sendSysStateRequest = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object obj, Object... args) {
            int retryLimit = OHQBleWlpDevice.this.ohqDevice.getIntParameter("bleSystemCommunicationRetryCount");
            if (OHQBleWlpDevice.this.sysRetryCount < retryLimit) {
                byte[] request = {2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                ErrorInfo errorInfo = OHQBleWlpDevice.this.bleDevice.writeCharacteristic(
                        OHQBleWlpDevice.this.wlServiceUuid, BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, request, 1);
                OHQBleWlpDevice.incrementSysRetryCount(OHQBleWlpDevice.this);
                if (!errorInfo.isSuccess()) {
                    OHQBleWlpDevice.this.bleDevice.connectCancel(errorInfo);
                }
            } else {
                OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(20));
            }
        }
    };
    /**
     * Sends byte 0 followed by connectData on SYSTEM_COM; connectData must fit in the 16 bytes
     * after it, or arraycopy throws. Only the first attempt waits ohqUserRegistrationDelayTime
     * from the default parameters (50 if unset) and returns without writing if the status is
     * stopped during that wait. Retry counting and cancellation work as in sendSysStateRequest.
     */
    public final IDoAction sendRegisterRequest = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object obj, Object... args) {
            int retryLimit = OHQBleWlpDevice.this.ohqDevice.getIntParameter("bleSystemCommunicationRetryCount");
            if (OHQBleWlpDevice.this.sysRetryCount < retryLimit) {
                byte[] request = new byte[17];
                request[0] = 0;
                byte[] authenticationData = OHQBleWlpDevice.this.ohqDevice.connectData;
                System.arraycopy(authenticationData, 0, request, 1, authenticationData.length);
                if (OHQBleWlpDevice.this.sysRetryCount == 0) {
                    int delay;
                    synchronized (OHQBleWlpDevice.this.ohqDevice) {
                        delay = OHQBleDevice.defaultParameters.getInt("ohqUserRegistrationDelayTime", 50);
                    }
                    status.waitStop(delay);
                    if (status.isStop()) {
                        return;
                    }
                }
                ErrorInfo errorInfo = OHQBleWlpDevice.this.bleDevice.writeCharacteristic(
                        OHQBleWlpDevice.this.wlServiceUuid, BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, request, 1);
                OHQBleWlpDevice.incrementSysRetryCount(OHQBleWlpDevice.this);
                if (!errorInfo.isSuccess()) {
                    OHQBleWlpDevice.this.bleDevice.connectCancel(errorInfo);
                }
            } else {
                OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(20));
            }
        }
    };
    /**
     * Turns a registration response into a cancel reason taken from byte 1: 1 gives BLE error 9, 2
     * gives 10, 4 gives 13, and any other value gives 15. Mismatched arguments, a null ErrorInfo
     * or null data give OHQ error 11, and a failed ErrorInfo becomes the reason itself. The data
     * must hold at least two bytes.
     */
    public final IAction handleRegisterResult = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                OHQBleWlpDevice.this.bleDevice.connectCancel(OHQErrorCode.makeError(11));
                return;
            }
            byte[] data = (byte[]) args[1];
            ErrorInfo errorInfo = (ErrorInfo) args[2];
            if (errorInfo != null && data != null) {
                if (!errorInfo.isSuccess()) {
                    OHQBleWlpDevice.this.bleDevice.connectCancel(errorInfo);
                } else {
                    byte result = data[1];
                    if (result == 1) {
                        DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "cancelByRegisterFailed", DebugLog.eLogKind.M,
                                "Failure By Com mode");
                        OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(9));
                    } else if (result == 2) {
                        DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "cancelByRegisterFailed", DebugLog.eLogKind.M,
                                "Failure By HardWare");
                        OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(10));
                    } else if (result == 4) {
                        DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "cancelByRegisterFailed", DebugLog.eLogKind.M,
                                "Failure By Encryption Unfinished");
                        OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(13));
                    } else {
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "cancelByRegisterFailed", DebugLog.eLogKind.M,
                                "Failure By Other : ", DataConvert.byteToHexString(data));
                        OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(15));
                    }
                }
            } else {
                OHQBleWlpDevice.this.bleDevice.connectCancel(OHQErrorCode.makeError(11));
            }
        }
    };
    /**
     * Same as sendRegisterRequest, but with first byte 1 and the ohqUserAuthenticationDelayTime
     * delay.
     */
    public final IDoAction sendAuthenticateRequest = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object obj, Object... args) {
            int retryLimit = OHQBleWlpDevice.this.ohqDevice.getIntParameter("bleSystemCommunicationRetryCount");
            if (OHQBleWlpDevice.this.sysRetryCount < retryLimit) {
                byte[] request = new byte[17];
                request[0] = 1;
                byte[] authenticationData = OHQBleWlpDevice.this.ohqDevice.connectData;
                System.arraycopy(authenticationData, 0, request, 1, authenticationData.length);
                if (OHQBleWlpDevice.this.sysRetryCount == 0) {
                    int delay;
                    synchronized (OHQBleWlpDevice.this.ohqDevice) {
                        delay = OHQBleDevice.defaultParameters.getInt("ohqUserAuthenticationDelayTime", 50);
                    }
                    status.waitStop(delay);
                    if (status.isStop()) {
                        return;
                    }
                }
                ErrorInfo errorInfo = OHQBleWlpDevice.this.bleDevice.writeCharacteristic(
                        OHQBleWlpDevice.this.wlServiceUuid, BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, request, 1);
                OHQBleWlpDevice.incrementSysRetryCount(OHQBleWlpDevice.this);
                if (!errorInfo.isSuccess()) {
                    OHQBleWlpDevice.this.bleDevice.connectCancel(errorInfo);
                }
            } else {
                OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(20));
            }
        }
    };
    /**
     * Maps byte 1 of an authentication response to a cancel reason: 1 gives BLE error 8, 3 gives
     * 10, 4 gives 13, and any other value gives 15. Argument and error handling match
     * handleRegisterResult.
     */
    public final IAction handleAuthenticateResult = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                OHQBleWlpDevice.this.bleDevice.connectCancel(OHQErrorCode.makeError(11));
                return;
            }
            byte[] data = (byte[]) args[1];
            ErrorInfo errorInfo = (ErrorInfo) args[2];
            if (errorInfo != null && data != null) {
                if (!errorInfo.isSuccess()) {
                    OHQBleWlpDevice.this.bleDevice.connectCancel(errorInfo);
                } else {
                    byte result = data[1];
                    if (result == 1) {
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "cancelByAuthenticateFailed",
                                DebugLog.eLogKind.M, "Failure By Registration");
                        OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(8));
                    } else if (result == 3) {
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "cancelByAuthenticateFailed",
                                DebugLog.eLogKind.M, "Failure By HardWare");
                        OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(10));
                    } else if (result == 4) {
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "cancelByAuthenticateFailed",
                                DebugLog.eLogKind.M, "Failure By Encryption Unfinished");
                        OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(13));
                    } else {
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "cancelByAuthenticateFailed",
                                DebugLog.eLogKind.M, "Failure By Other : " + DataConvert.byteToHexString(data));
                        OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(15));
                    }
                }
            } else {
                OHQBleWlpDevice.this.bleDevice.connectCancel(OHQErrorCode.makeError(11));
            }
        }
    };
    /**
     * Cancels the connection with BLE error 19.
     */
    public final IAction cancelOnUnexpectedState = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.bleDevice.connectCancel(BLEErrorCode.makeError(19));
        }
    };
    /**
     * Adds one to the WL timeout counter in the tracking record.
     */
    public final IAction recordWlFailureStat = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.ohqDevice.trackingRecord.wlCommand.timeoutCount += 1L;
        }
    };
    /**
     * Adds one to the broken-response counter, the same counter handleStreamingData uses for a bad
     * stream CRC.
     */
    public final IAction recordStreamingErrorStat = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            OHQBleWlpDevice.this.ohqDevice.trackingRecord.wlCommand.responseBrokenCount += 1L;
        }
    };
    /**
     * Expects (callback, key list). It starts a new Bundle and a success error, and stores the key
     * list from the event as it is; later steps remove keys from that list and clear it in place.
     */
    public final IAction startDeviceDetails = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{OHQOnGetDeviceDetailsCallback.class, ArrayList.class}, args)) {
                return;
            }
            OHQBleWlpDevice.this.deviceDetailsCallback = (OHQOnGetDeviceDetailsCallback) args[0];
            OHQBleWlpDevice.this.deviceDetails = new Bundle();
            OHQBleWlpDevice.this.deviceDetailsError = OHQErrorCode.makeError(0);
            OHQBleWlpDevice.this.pendingDeviceInfoKeys = (ArrayList) args[1];
        }
    };
    /**
     * Reads one pending key per call, in the order system ID, firmware revision, software
     * revision, serial number, and keeps the read request's error. When none of those four is
     * pending it clears the list, so any other keys are dropped and isDeviceInfoEmpty becomes
     * true.
     */
    public final IAction readNextDeviceInfo = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            if (OHQBleWlpDevice.this.pendingDeviceInfoKeys.contains(OHQDeviceDetailsKey.SYSTEM_ID)) {
                OHQBleWlpDevice.this.deviceDetailsError = OHQBleWlpDevice.this.bleDevice.readCharacteristic(
                        BLEUuids.Service.DEVICE_INFORMATION, BLEUuids.Characteristic.SYSTEM_ID);
            } else if (OHQBleWlpDevice.this.pendingDeviceInfoKeys.contains(OHQDeviceDetailsKey.FIRMWARE_REVISION)) {
                OHQBleWlpDevice.this.deviceDetailsError = OHQBleWlpDevice.this.bleDevice.readCharacteristic(
                        BLEUuids.Service.DEVICE_INFORMATION, BLEUuids.Characteristic.FIRMWARE_REVISION_STRING);
            } else if (OHQBleWlpDevice.this.pendingDeviceInfoKeys.contains(OHQDeviceDetailsKey.SOFTWARE_REVISION)) {
                OHQBleWlpDevice.this.deviceDetailsError = OHQBleWlpDevice.this.bleDevice.readCharacteristic(
                        BLEUuids.Service.DEVICE_INFORMATION, BLEUuids.Characteristic.SOFTWARE_REVISION_STRING);
            } else if (!OHQBleWlpDevice.this.pendingDeviceInfoKeys.contains(OHQDeviceDetailsKey.SERIAL_NO)) {
                OHQBleWlpDevice.this.pendingDeviceInfoKeys.clear();
            } else {
                OHQBleWlpDevice.this.deviceDetailsError = OHQBleWlpDevice.this.bleDevice.readCharacteristic(
                        BLEUuids.Service.DEVICE_INFORMATION, BLEUuids.Characteristic.SERIAL_NUMBER_STRING);
            }
        }
    };
    /**
     * Posts the current Bundle and error; the callback is read when the runnable runs, without a
     * lock.
     */
    public final IAction notifyDeviceDetails = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            final Bundle bundle = OHQBleWlpDevice.this.deviceDetails;
            final ErrorInfo errorInfo = OHQBleWlpDevice.this.deviceDetailsError;
            OHQBleWlpDevice.this.ohqDevice.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    OHQOnGetDeviceDetailsCallback callback = OHQBleWlpDevice.this.deviceDetailsCallback;
                    if (callback != null) {
                        callback.onGetDeviceDetails(bundle, errorInfo);
                    }
                }
            });
        }
    };
    /**
     * Requires exactly one wellness-link service, in long or short form. It appends the input and
     * output block characteristics that exist, in the order 01 to 04 and then the HR variant, and
     * takes the stream characteristic, preferring HR when both exist. It cancels with error 11
     * when there is not exactly one service or when input or output block characteristics are
     * lacking; IN_01_HR turns CRC framing on.
     */
    public final IAction selectWlCharacteristics = new IAction() {
        @Override
        public void callback(Object obj, Object... args) {
            BLEService[] services = OHQBleWlpDevice.this.bleDevice.getServices(new UUID[]{
                    BLEUuids.Service.IXDADEX_WELLNESS_LINK, BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT});
            if (services != null && services.length == 1) {
                OHQBleWlpDevice.this.wlServiceUuid =
                        services[0].getUuid().compareToIgnoreCase(BLEUuids.Service.IXDADEX_WELLNESS_LINK.toString()) == 0
                                ? BLEUuids.Service.IXDADEX_WELLNESS_LINK : BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT;
                UUID[] inUuids = {BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01,
                        BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_02, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_03,
                        BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_04, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01_HR};
                for (int index = 0; index < 5; index++) {
                    BLECharacteristic characteristic = OHQBleWlpDevice.this.bleDevice.searchBLECharacteristic(
                            OHQBleWlpDevice.this.wlServiceUuid, inUuids[index]);
                    if (characteristic != null) {
                        OHQBleWlpDevice.this.inCharacteristicUuids.add(UUID.fromString(characteristic.getUuid()));
                    }
                }
                UUID[] outUuids = {BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_01,
                        BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_02, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_03,
                        BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_04,
                        BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_01_HR};
                for (int index = 0; index < 5; index++) {
                    BLECharacteristic characteristic = OHQBleWlpDevice.this.bleDevice.searchBLECharacteristic(
                            OHQBleWlpDevice.this.wlServiceUuid, outUuids[index]);
                    if (characteristic != null) {
                        OHQBleWlpDevice.this.outCharacteristicUuids.add(UUID.fromString(characteristic.getUuid()));
                    }
                }
                UUID[] streamUuids = {BLEUuids.Characteristic.IXDADEX_STREAM_COM, BLEUuids.Characteristic.IXDADEX_STREAM_COM_HR};
                for (int index = 0; index < 2; index++) {
                    BLECharacteristic characteristic = OHQBleWlpDevice.this.bleDevice.searchBLECharacteristic(
                            OHQBleWlpDevice.this.wlServiceUuid, streamUuids[index]);
                    if (characteristic != null) {
                        OHQBleWlpDevice.this.streamingCharacteristicUuid = UUID.fromString(characteristic.getUuid());
                    }
                }
                if (!OHQBleWlpDevice.this.inCharacteristicUuids.isEmpty()
                        && !OHQBleWlpDevice.this.outCharacteristicUuids.isEmpty()) {
                    if (OHQBleWlpDevice.this.inCharacteristicUuids.contains(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01_HR)) {
                        OHQBleWlpDevice.setCrcEnabled(OHQBleWlpDevice.this, true);
                    }
                    return;
                }
                DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "selectWLCommandCharacteristic", DebugLog.eLogKind.M,
                        "no wl characteristic");
                OHQBleWlpDevice.this.bleDevice.connectCancel(OHQErrorCode.makeError(11));
                return;
            }
            DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "selectWLCommandCharacteristic", DebugLog.eLogKind.M,
                    "no wl services");
            OHQBleWlpDevice.this.bleDevice.connectCancel(OHQErrorCode.makeError(11));
        }
    };
    /**
     * Waits for the ohqWaitWakeupDeviceTime parameter as given, without the multiplication by 1000
     * that the ITimeout getters apply.
     */
    public final IDoAction waitForDeviceWakeup = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object obj, Object... args) {
            status.waitStop(OHQBleWlpDevice.this.ohqDevice.getIntParameter("ohqWaitWakeupDeviceTime"));
        }
    };
    /**
     * Reads the result in byte 1 of a successful response: 0, 8 and 23 count as encrypted, with a
     * warning logged for 8 and 23, while 1, 15 and every other value do not. A failed or null
     * ErrorInfo, or null data, also gives false.
     */
    public final IGuard isEncryptionSuccess = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return false;
            }
            byte[] data = (byte[]) args[1];
            ErrorInfo errorInfo = (ErrorInfo) args[2];
            boolean encrypted = false;
            if (errorInfo != null && errorInfo.isSuccess() && data != null) {
                switch (data[1]) {
                    case 0:
                        encrypted = true;
                        break;
                    case 1:
                        DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "isEncrypted", DebugLog.eLogKind.M,
                                "Encryption Failure By Cancel");
                        break;
                    case 8:
                        DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "isEncrypted", DebugLog.eLogKind.M,
                                "Encryption Failure By Loss Info iPhone5");
                        encrypted = true;
                        break;
                    case 15:
                        DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "isEncrypted", DebugLog.eLogKind.M,
                                "Encryption Failure By Time Out");
                        break;
                    case 23:
                        DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "isEncrypted", DebugLog.eLogKind.M,
                                "Encryption Failure By Loss Info iPhone4S");
                        encrypted = true;
                        break;
                    default:
                        DebugLog.e("[OHQ]", OHQBleWlpDevice.this.logPrefix, "isEncrypted", DebugLog.eLogKind.M,
                                "Encryption Failure By Other : " + DataConvert.byteToHexString(data));
                        break;
                }
            }
            return encrypted;
        }
    };
    /**
     * Counts as registered only for a successful response whose byte 1 is 0; any other value is
     * logged.
     */
    public final IGuard isRegistered = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return false;
            }
            byte[] data = (byte[]) args[1];
            ErrorInfo errorInfo = (ErrorInfo) args[2];
            boolean registered = false;
            if (errorInfo != null && errorInfo.isSuccess() && data != null) {
                if (data[1] == 0) {
                    registered = true;
                } else {
                    DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "isRegistered", DebugLog.eLogKind.M,
                            "result = ", Byte.valueOf(data[1]));
                }
            }
            return registered;
        }
    };
    /**
     * Applies the same rule as isRegistered to the authentication response.
     */
    public final IGuard isAuthenticated = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return false;
            }
            byte[] data = (byte[]) args[1];
            ErrorInfo errorInfo = (ErrorInfo) args[2];
            boolean authenticated = false;
            if (errorInfo != null && errorInfo.isSuccess() && data != null) {
                if (data[1] == 0) {
                    authenticated = true;
                } else {
                    DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "isAuthenticated", DebugLog.eLogKind.M,
                            "result = ", Byte.valueOf(data[1]));
                }
            }
            return authenticated;
        }
    };
    /**
     * With a retry number of 2, this is true while wlRetryCount is 0 or 1. currentWlCommand must
     * be set.
     */
    public final IGuard hasWlRetryLeft = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return OHQBleWlpDevice.this.wlRetryCount < OHQBleWlpDevice.this.currentWlCommand.getWlCommandRetryNum();
        }
    };
    /**
     * True when a join or timeout step stored a failure on the current command.
     */
    public final IGuard isWlResponseError = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return !OHQBleWlpDevice.this.currentWlCommand.errorInfo.isSuccess();
        }
    };
    /**
     * The same comparison, made for currentSysCommand and sysRetryCount.
     */
    public final IGuard hasSysRetryLeft = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return OHQBleWlpDevice.this.sysRetryCount < OHQBleWlpDevice.this.currentSysCommand.getSysCommandRetryNum();
        }
    };
    public final IGuard hasPendingWlCommand = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return !OHQBleWlpDevice.this.wlCommandQueue.isEmpty();
        }
    };
    public final IGuard hasPendingSysCommand = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return !OHQBleWlpDevice.this.sysCommandQueue.isEmpty();
        }
    };
    /**
     * Casts args[0] without checkEventArgs and compares the UUID text ignoring case.
     */
    public final IGuard isSystemComCharacteristic = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return ((BLECharacteristic) args[0]).getUuid()
                    .compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_SYSTEM_COM.toString()) == 0;
        }
    };
    /**
     * Includes IN_01_HR, unlike isWlInBlockUuid, which accepts only the four plain input UUIDs.
     */
    public final IGuard isWlInCharacteristic = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            return characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01.toString()) == 0
                    || characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_02.toString()) == 0
                    || characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_03.toString()) == 0
                    || characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_04.toString()) == 0
                    || characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01_HR.toString()) == 0;
        }
    };
    public final IGuard isStreamingCharacteristic = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            boolean isStream = characteristic.getUuid()
                    .compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_STREAM_COM.toString()) == 0;
            boolean isStreamHr = characteristic.getUuid()
                    .compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_STREAM_COM_HR.toString()) == 0;
            return isStream || isStreamHr;
        }
    };
    public final IGuard isErrorInfoFailure = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, ErrorInfo.class}, args)) {
                return false;
            }
            ErrorInfo errorInfo = (ErrorInfo) args[1];
            return errorInfo != null && !errorInfo.isSuccess();
        }
    };
    public final IGuard isErrorInfoSuccess = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, ErrorInfo.class}, args)) {
                return false;
            }
            ErrorInfo errorInfo = (ErrorInfo) args[1];
            return errorInfo != null && errorInfo.isSuccess();
        }
    };
    /**
     * True when each of the first getBlockCount input blocks is stored. With no first block the
     * count is 1, so the result is false.
     */
    public final IGuard areAllBlocksReceived = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            int blockCount = OHQBleWlpDevice.getBlockCount(OHQBleWlpDevice.this);
            for (int index = 0; index < blockCount; index++) {
                if (OHQBleWlpDevice.this.receivedBlocks.get(OHQBleWlpDevice.this.inCharacteristicUuids.get(index)) == null) {
                    return false;
                }
            }
            return true;
        }
    };
    /**
     * Tests only the block at position getBlockCount minus one, so earlier blocks may still be
     * missing.
     */
    public final IGuard isLastBlockReceived = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return OHQBleWlpDevice.this.receivedBlocks.get(OHQBleWlpDevice.this.inCharacteristicUuids.get(
                    OHQBleWlpDevice.getBlockCount(OHQBleWlpDevice.this) - 1)) != null;
        }
    };
    /**
     * Chooses by whether the current command's code is 3.
     */
    public final IGuard isWlCommandType3 = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return OHQBleWlpDevice.this.currentWlCommand.getCommandCode() == 3;
        }
    };
    /**
     * False only when the newest extended block starts with -2 and 1 and its byte 4 is not 32; any
     * other start, or 32 in byte 4, gives true. The list must not be empty.
     */
    public final IGuard isExBlockNotFinal = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            ArrayList<byte[]> blocks = OHQBleWlpDevice.this.receivedExBlocks;
            byte[] lastBlock = blocks.get(blocks.size() - 1);
            return lastBlock[0] != -2 || lastBlock[1] != 1 || lastBlock[4] == 32;
        }
    };
    /**
     * The request counts as settled, and true is returned, either when the declared length is more
     * than the largest command, or when the blocks received so far already cover the declared
     * length. The length byte is read as unsigned.
     */
    public final IGuard isWlRequestSizeInvalid = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            boolean result = false;
            // The first input block must already be stored, because its byte 0 is read directly.
            int frameLength = DataConvert.byteToUint8(
                    OHQBleWlpDevice.this.receivedBlocks.get(OHQBleWlpDevice.this.inCharacteristicUuids.get(0))[0]);
            if (frameLength > OHQBleWlpDevice.this.getMaxCommandSize()) {
                DebugLog.w("[OHQ]", OHQBleWlpDevice.this.logPrefix, "checkResponseLength", DebugLog.eLogKind.M,
                        "wl request size is too long");
                result = true;
            } else {
                int blockCount = OHQBleWlpDevice.getBlockCount(OHQBleWlpDevice.this);
                int received = 0;
                // Each of the first getBlockCount blocks must be stored, since their lengths are
                // read without a null check. Example: a length of 40 with blocks of 16, 16 and 8
                // bytes sums to 40 and gives true; if the last block held only 4 bytes, the sum
                // would be 36 and the result false.
                for (int index = 0; index < blockCount; index++) {
                    received += OHQBleWlpDevice.this.receivedBlocks.get(
                            OHQBleWlpDevice.this.inCharacteristicUuids.get(index)).length;
                }
                if (frameLength <= received) {
                    result = true;
                }
            }
            return result;
        }
    };
    /**
     * Judges only data from IN_01. The data is unexpected when it carries a single-access response
     * header, when no WL command is current, or when OHQWlCommand.isResponseMatch rejects it
     * against the current request.
     */
    public final IGuard isUnexpectedWlBlock = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            if (characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01.toString()) != 0) {
                return false;
            }
            if (OHQWlCommand.isSingleAccessResponseHeader(data)) {
                return true;
            }
            OHQWlCommand command = OHQBleWlpDevice.this.currentWlCommand;
            if (command == null) {
                return true;
            }
            return !OHQWlCommand.isResponseMatch(command.getReqCommandPacketData(), data);
        }
    };
    /**
     * Accepts a use-check answer only from IN_01. Byte 0 must not be below the first single-access
     * response header byte, both compared as signed bytes, and the stored random bytes must be
     * echoed back.
     */
    public final IGuard isWlCommandAck = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            if (characteristic.getUuid().compareTo(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01.toString()) != 0) {
                return false;
            }
            byte headerByte;
            synchronized (OHQWlCommand.class) {
                headerByte = OHQWlCommand.SINGLE_ACCESS_RES_HEADER[0];
            }
            if (data[0] < headerByte) {
                return false;
            }
            byte[] random = OHQBleWlpDevice.this.useCheckRandom;
            if (random == null) {
                return false;
            }
            // The response echoes the random number sent by the use-check request
            if ((data[2] & 0xf) == random[0] && data[3] == random[1] && data[4] == random[2]) {
                // The random bytes are cleared once matched, so a second copy of the same answer
                // is not accepted; byte 6 of the answer then decides the result.
                OHQBleWlpDevice.this.useCheckRandom = null;
                return -25 == data[6];
            }
            return false;
        }
    };
    public final IGuard isWlInBlockUuid = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            return characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01.toString()) == 0
                    || characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_02.toString()) == 0
                    || characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_03.toString()) == 0
                    || characteristic.getUuid().compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_04.toString()) == 0;
        }
    };
    /**
     * True before any keys are set and once every pending key has been read or dropped.
     */
    public final IGuard isDeviceInfoEmpty = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            ArrayList<String> keys = OHQBleWlpDevice.this.pendingDeviceInfoKeys;
            return keys == null || keys.size() == 0;
        }
    };
    /**
     * True when the last device-information read request failed.
     */
    public final IGuard isDeviceDetailsError = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return !OHQBleWlpDevice.this.deviceDetailsError.isSuccess();
        }
    };
    /**
     * Matches on the characteristic's service, so any Device Information characteristic counts,
     * whether storeDeviceInformation keeps its value or ignores it.
     */
    public final IGuard isDeviceInfoService = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (!StateMachine.checkEventArgs(new Class[]{BLECharacteristic.class, byte[].class, ErrorInfo.class}, args)) {
                return false;
            }
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            return characteristic != null && characteristic.getBleService().getUuid()
                    .equalsIgnoreCase(BLEUuids.Service.DEVICE_INFORMATION.toString());
        }
    };
    /**
     * An MTU request is needed only from API 21 on and only when ohqMtuSize differs from 16, the
     * starting blockLength.
     */
    public final IGuard isMtuRequestNeeded = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            boolean needed = 21 <= Build.VERSION.SDK_INT && 16 != OHQBleWlpDevice.this.ohqDevice.getIntParameter("ohqMtuSize");
            OHQBleWlpDevice.this.ohqDevice.getIntParameter("ohqMtuSize");
            return needed;
        }
    };
    /**
     * True when the owning device's connectMode is 3.
     */
    public final IGuard isBleReady = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return OHQBleWlpDevice.this.ohqDevice.connectMode == 3;
        }
    };
    /**
     * True when bleDevice reports connect mode 0.
     */
    public final IGuard isDirectConnectMode = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            return OHQBleWlpDevice.this.bleDevice.getConnectMode() == 0;
        }
    };
    /**
     * Uses the first ErrorInfo among the arguments; with none, or with null arguments, the answer
     * is false.
     */
    public final IGuard isLastResultSuccess = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (args == null) {
                return false;
            }
            for (Object arg : args) {
                if (arg instanceof ErrorInfo) {
                    return ((ErrorInfo) arg).isSuccess();
                }
            }
            return false;
        }
    };
    /**
     * True for a successful SYSTEM_COM response whose first byte is -126; isSysResponse80 and
     * isSysResponse81 do the same for -128 and -127. args[0] and args[1] are cast directly, and
     * the first ErrorInfo among the arguments decides.
     */
    public final IGuard isSysResponse82 = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (args == null) {
                return false;
            }
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            for (Object arg : args) {
                if (arg instanceof ErrorInfo) {
                    return ((ErrorInfo) arg).isSuccess() && characteristic.getUuid()
                            .compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_SYSTEM_COM.toString()) == 0
                            && data.length > 0 && -126 == data[0];
                }
            }
            return false;
        }
    };
    public final IGuard isSysResponse80 = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (args == null) {
                return false;
            }
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            for (Object arg : args) {
                if (arg instanceof ErrorInfo) {
                    return ((ErrorInfo) arg).isSuccess() && characteristic.getUuid()
                            .compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_SYSTEM_COM.toString()) == 0
                            && data.length > 0 && -128 == data[0];
                }
            }
            return false;
        }
    };
    public final IGuard isSysResponse81 = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            if (args == null) {
                return false;
            }
            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            byte[] data = (byte[]) args[1];
            for (Object arg : args) {
                if (arg instanceof ErrorInfo) {
                    return ((ErrorInfo) arg).isSuccess() && characteristic.getUuid()
                            .compareToIgnoreCase(BLEUuids.Characteristic.IXDADEX_SYSTEM_COM.toString()) == 0
                            && data.length > 0 && -127 == data[0];
                }
            }
            return false;
        }
    };
    /**
     * Reads the ohqUseCheckFlag parameter under parameterLock; an absent value means false.
     */
    public final IGuard isUseCheckEnabled = new IGuard() {
        @Override
        public boolean callback(Object obj, Object... args) {
            OHQBleDevice device = OHQBleWlpDevice.this.ohqDevice;
            boolean enabled;
            synchronized (device.parameterLock) {
                enabled = device.parameters.getBoolean("ohqUseCheckFlag", false);
            }
            return enabled;
        }
    };
    /**
     * The parameter is in seconds and the result in milliseconds: 10 gives 10000, and 0 or less
     * gives -1. The next two getters follow the same rule.
     */
    public final ITimeout getSysComTimeout = new ITimeout() {
        @Override
        public int get() {
            int timeout = OHQBleWlpDevice.this.ohqDevice.getIntParameter("bleSystemCommunicationTimeOut") * 1000;
            return timeout <= 0 ? -1 : timeout;
        }
    };
    public final ITimeout getPreparationTimeout = new ITimeout() {
        @Override
        public int get() {
            int timeout = OHQBleWlpDevice.this.ohqDevice.getIntParameter("bleCommunicationPreparationTimeOut") * 1000;
            return timeout <= 0 ? -1 : timeout;
        }
    };
    public final ITimeout getWlReceivingTimeout = new ITimeout() {
        @Override
        public int get() {
            int timeout = OHQBleWlpDevice.this.ohqDevice.getIntParameter("ohqWlCommandReceivingTimeout") * 1000;
            return timeout <= 0 ? -1 : timeout;
        }
    };
    /**
     * Returns the current command's own sending timeout times 1000, without mapping 0 or less to
     * -1. currentWlCommand must be set.
     */
    public final ITimeout getWlSendingTimeout = new ITimeout() {
        @Override
        public int get() {
            return OHQBleWlpDevice.this.currentWlCommand.getWlCommandSendingTimeout() * 1000;
        }
    };
    /**
     * Does the same for currentSysCommand, which must be set.
     */
    public final ITimeout getSysSendingTimeout = new ITimeout() {
        @Override
        public int get() {
            return OHQBleWlpDevice.this.currentSysCommand.getSysCommandSendingTimeout() * 1000;
        }
    };
    /**
     * Always returns 1000, whatever the parameters say.
     */
    public final ITimeout getFixedTimeout = new ITimeout() {
        @Override
        public int get() {
            return 1000;
        }
    };
    /**
     * "OHQBleWlpDevice(" plus the device address; every log call in this class passes it.
     */
    public final String logPrefix;
    /**
     * Owner that supplies parameters, the tracking record, the callback handler, the context and
     * the connect data. bleDevice is the owner's mBleDevice, taken in the constructor.
     */
    public OHQBleDevice ohqDevice;
    public BLEDevice bleDevice;

    // Strips the frame header and trailing CRC32 when CRC framing is in use; null if the CRC does not match
    public static byte[] verifyCrc32(OHQBleWlpDevice device, byte[] data) {
        // With CRC framing off, the data comes back unchanged, null included. Example with framing
        // on: for a 16-byte frame, the CRC32 of bytes 0 to 11, least significant byte first, must
        // equal bytes 12 to 15, and on a match bytes 2 to 11 are returned.
        if (device.crcEnabled && data != null) {
            byte[] body = Arrays.copyOfRange(data, 0, data.length - 4);
            CRC32 crc32 = new CRC32();
            crc32.update(body);
            long value = crc32.getValue();
            byte[] calculated = new byte[4];
            for (int index = 0; index < 4; index++) {
                calculated[index] = (byte) (0xffL & value);
                value >>= 8;
            }
            byte[] received = Arrays.copyOfRange(data, data.length - 4, data.length);
            boolean equals = Arrays.equals(received, calculated);
            Arrays.toString(calculated);
            Arrays.toString(received);
            if (equals) {
                data = Arrays.copyOfRange(data, 2, data.length - 4);
            } else {
                DebugLog.e("[OHQ]", device.logPrefix, DebugLog.eLogKind.M, "CRC32 Error");
                data = null;
            }
        }
        return data;
    }

    /**
     * Number of response blocks expected: the declared length in byte 0 of the first block divided
     * by that block's length, rounded up, and capped at the input characteristic count. A length
     * of 40 with 16-byte blocks gives 3 and a length of 16 gives 1. A length of 0 also gives 1,
     * because -1/16 truncates to 0, and so does a missing or empty first block.
     */
    public static int getBlockCount(OHQBleWlpDevice device) {
        byte[] firstBlock = device.receivedBlocks.get(device.inCharacteristicUuids.get(0));
        return firstBlock != null && firstBlock.length != 0
                ? Math.min((DataConvert.byteToUint8(firstBlock[0]) - 1) / firstBlock.length + 1,
                device.inCharacteristicUuids.size()) : 1;
    }

    /**
     * Raises CMD_CLEAR_COMMAND_LIST synchronously; a refused event is reported as error 12.
     */
    @Override
    public ErrorInfo clearReqCommandList() {
        ErrorInfo errorInfo;
        if (ohqDevice.issueEventSync2("CMD_CLEAR_COMMAND_LIST")) {
            errorInfo = OHQErrorCode.makeError(0);
        } else {
            DebugLog.e("[OHQ]", logPrefix, DebugLog.eLogKind.M, "illegal call");
            errorInfo = OHQErrorCode.makeError(12);
        }
        return errorInfo;
    }

    /**
     * Raises CMD_GET_DEVICE_DETAILS with the callback alone; a refusal gives error 12.
     */
    @Override
    public ErrorInfo getDeviceDetails(OHQOnGetDeviceDetailsCallback callback) {
        ErrorInfo errorInfo;
        if (ohqDevice.issueEventSyncAndNotify("CMD_GET_DEVICE_DETAILS", callback)) {
            errorInfo = OHQErrorCode.makeError(0);
        } else {
            DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "illegal call");
            errorInfo = OHQErrorCode.makeError(12);
        }
        return errorInfo;
    }

    /**
     * Raises the same event with the callback and the key list, the two arguments that
     * startDeviceDetails checks for.
     */
    @Override
    public ErrorInfo getDeviceDetailsWithKey(OHQOnGetDeviceDetailsCallback callback, ArrayList<String> keys) {
        ErrorInfo errorInfo;
        if (ohqDevice.issueEventSync2("CMD_GET_DEVICE_DETAILS", callback, keys)) {
            errorInfo = OHQErrorCode.makeError(0);
        } else {
            DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "illegal call");
            errorInfo = OHQErrorCode.makeError(12);
        }
        return errorInfo;
    }

    /**
     * Returns null for a null name or when the device has no context; mode 0 is
     * Context.MODE_PRIVATE.
     */
    @Override
    public SharedPreferences getPreferences(String name) {
        if (name == null) {
            return null;
        }
        Context context = ohqDevice.context;
        return context != null ? context.getSharedPreferences(name, 0) : null;
    }

    /**
     * A null command or packet gives error 8, and a packet over 20 bytes gives error 1. Otherwise
     * CMD_SEND_SYS_COMMAND is raised; if the event is refused, the caller gets 6 when
     * communicationState is current and 12 otherwise.
     */
    @Override
    public ErrorInfo sendSysCommand(OHQSysCommand command) {
        if (command != null && command.getReqCommandPacketData() != null) {
            if (command.getReqCommandPacketData().length > 20) {
                DebugLog.e("[OHQ]", logPrefix, DebugLog.eLogKind.M, "ohqSysCommand request size is too long");
                return OHQErrorCode.makeError(1);
            }
            DataConvert.byteToHexString(command.getReqCommandPacketData());
            ErrorInfo errorInfo;
            if (ohqDevice.issueEventSync2("CMD_SEND_SYS_COMMAND", command)) {
                errorInfo = OHQErrorCode.makeError(0);
            } else if (communicationState.isCurrentState()) {
                DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "communication busy");
                errorInfo = OHQErrorCode.makeError(6);
            } else {
                DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "illegal mode");
                errorInfo = OHQErrorCode.makeError(12);
            }
            return errorInfo;
        }
        DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "argument is null");
        return OHQErrorCode.makeError(8);
    }

    /**
     * The request may be at most getMaxCommandSize bytes, a limit that depends on blockLength and
     * on the output characteristics found. Null checks and refusal handling match sendSysCommand.
     */
    @Override
    public ErrorInfo sendWlCommand(OHQWlCommand command) {
        if (command == null) {
            DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "ohqWlCommand is null");
            return OHQErrorCode.makeError(8);
        }
        if (command.getReqCommandPacketData() == null) {
            DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "ohqWlCommand request is null");
            return OHQErrorCode.makeError(8);
        }
        if (command.getReqCommandPacketData().length > getMaxCommandSize()) {
            DebugLog.e("[OHQ]", logPrefix, DebugLog.eLogKind.M,
                    "ohqWlCommand request is long " + command.getReqCommandPacketData().length);
            return OHQErrorCode.makeError(1);
        }
        DataConvert.byteToHexString(command.getReqCommandPacketData());
        ErrorInfo errorInfo;
        if (ohqDevice.issueEventSync2("CMD_SEND_WL_COMMAND", command)) {
            errorInfo = OHQErrorCode.makeError(0);
        } else if (communicationState.isCurrentState()) {
            DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "communication busy");
            errorInfo = OHQErrorCode.makeError(6);
        } else {
            DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "illegal mode");
            errorInfo = OHQErrorCode.makeError(12);
        }
        return errorInfo;
    }

    /**
     * The receivers are registered on the first call, using the device's context; later calls only
     * replace the settings until finalizeAction unregisters the receivers.
     */
    @Override
    public void setNotificationSetting(ArrayList<OHQNotificationSetting> settings) {
        boolean register;
        synchronized (this) {
            notificationSettings = settings;
            register = !notificationReceiversRegistered;
            notificationReceiversRegistered = true;
        }
        // PHONE_STATE and SMS_RECEIVED are system broadcasts, so that receiver is registered on
        // the context; the posted-notification action is app-local and is registered on
        // LocalBroadcastManager.
        if (register) {
            ohqDevice.context.registerReceiver(telephonyReceiver, telephonyFilter);
            LocalBroadcastManager.getInstance(ohqDevice.context).registerReceiver(notificationServiceReceiver,
                    notificationPostedFilter);
        }
    }

    /**
     * Raises CMD_OPEN_STREAMING with the callback; a null callback is passed the same way, and
     * applyStreamingCallback treats null as turning streaming off.
     */
    @Override
    public ErrorInfo setOnStreamingCallback(OHQOnStreamingCallback callback) {
        ErrorInfo errorInfo;
        if (ohqDevice.issueEventSync2("CMD_OPEN_STREAMING", callback)) {
            errorInfo = OHQErrorCode.makeError(0);
        } else {
            DebugLog.w("[OHQ]", logPrefix, DebugLog.eLogKind.M, "illegal call");
            errorInfo = OHQErrorCode.makeError(12);
        }
        return errorInfo;
    }

    /**
     * Does nothing when no WL command is current.
     */
    public static void setWlCommandState(OHQBleWlpDevice device, int state) {
        OHQWlCommand command = device.currentWlCommand;
        if (command != null) {
            command.sendingState = state;
        }
    }

    /**
     * Only fills the intent filters; setNotificationSetting registers the receivers later.
     */
    public OHQBleWlpDevice(OHQBleDevice device) {
        logPrefix = "OHQBleWlpDevice(" + device.getDeviceAddress() + ")";
        ohqDevice = device;
        bleDevice = device.mBleDevice;
        telephonyFilter.addAction("android.intent.action.PHONE_STATE");
        telephonyFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        notificationPostedFilter.addAction(NOTIFICATION_POSTED_ACTION);
    }

    /**
     * Returns the count from before the increment.
     */
    public static int incrementSysRetryCount(OHQBleWlpDevice device) {
        return device.sysRetryCount++;
    }

    /**
     * Returns the value it set.
     */
    public static boolean setCrcEnabled(OHQBleWlpDevice device, boolean enabled) {
        device.crcEnabled = enabled;
        return enabled;
    }

    /**
     * Builds four alternative attribute layouts: all four input and output blocks on the long
     * service, the same on the short service, a single block pair on the short service, and the HR
     * block pair on the short service. Each layout needs SYSTEM_COM with its client configuration
     * descriptor; input blocks also need that descriptor, and output blocks need none.
     */
    public ArrayList<BLEServiceChecker> createServiceCheckers() {
        ArrayList<BLEServiceChecker> arrayList = new ArrayList<>();
        BLEServiceChecker bLEServiceChecker = new BLEServiceChecker();
        bLEServiceChecker.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK, BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        for (UUID uuid : new UUID[]{BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_02, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_03, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_04}) {
            bLEServiceChecker.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK, uuid, BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        }
        for (UUID uuid2 : new UUID[]{BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_01, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_02, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_03, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_04}) {
            bLEServiceChecker.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK, uuid2, null);
        }
        arrayList.add(bLEServiceChecker);
        BLEServiceChecker bLEServiceChecker2 = new BLEServiceChecker();
        bLEServiceChecker2.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        for (UUID uuid3 : new UUID[]{BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_02, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_03, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_04}) {
            bLEServiceChecker2.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, uuid3, BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        }
        for (UUID uuid4 : new UUID[]{BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_01, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_02, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_03, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_04}) {
            bLEServiceChecker2.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, uuid4, null);
        }
        arrayList.add(bLEServiceChecker2);
        BLEServiceChecker bLEServiceChecker3 = new BLEServiceChecker();
        bLEServiceChecker3.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        bLEServiceChecker3.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01, BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        bLEServiceChecker3.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_01, null);
        arrayList.add(bLEServiceChecker3);
        BLEServiceChecker bLEServiceChecker4 = new BLEServiceChecker();
        bLEServiceChecker4.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, BLEUuids.Characteristic.IXDADEX_SYSTEM_COM, BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        bLEServiceChecker4.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_IN_01_HR, BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
        bLEServiceChecker4.addAttribute(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT, BLEUuids.Characteristic.IXDADEX_BLOCK_COM_OUT_01_HR, null);
        arrayList.add(bLEServiceChecker4);
        return arrayList;
    }

    /**
     * Usable request bytes, rounded down to an even number. blockLength 16 with four output
     * characteristics and CRC gives 64 minus 6, which is 58; blockLength 185 with one output
     * characteristic and no CRC gives 185, cut down to 184.
     */
    @Override
    public int getMaxCommandSize() {
        int size = (this.blockLength * this.outCharacteristicUuids.size()) - (this.crcEnabled ? 6 : 0);
        int remainder = size % 2;
        return remainder != 0 ? size - remainder : size;
    }

    /**
     * Returns 0 when no command is current.
     */
    @Override
    public int getWlCommandState() {
        OHQWlCommand command = currentWlCommand;
        return command != null ? command.sendingState : 0;
    }

    /**
     * Uses the same lock as the posted runnables, so replacing the callback never interleaves with
     * a delivery.
     */
    @Override
    public void setOnReceiveSysCommandCallback(OHQOnReceiveSysCommandCallback callback) {
        synchronized (this.sysCommandCallbackLock) {
            this.sysCommandCallback = callback;
        }
    }

    /**
     * Uses wlCommandCallbackLock, the lock every WL delivery runnable holds while it calls the
     * callback.
     */
    @Override
    public void setOnReceiveWlCommandCallback(OHQOnReceiveWlCommandCallback callback) {
        synchronized (this.wlCommandCallbackLock) {
            this.wlCommandCallback = callback;
        }
    }
}
