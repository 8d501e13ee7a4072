/*
 * Wraps one BLE peripheral in a hierarchical state machine that connects it, prepares the Wireless
 * Link Profile (WLP) and/or Standard Profile (STP), runs WLP command traffic and tears the link
 * down again. Public calls such as connect, connectCancel and setDeviceParameter become
 * synchronous CMD_* events. BLE state changes and GATT results arrive through bleStateCallback and
 * gattCallback and become asynchronous EVT_* events. Most state work is delegated to actions and
 * guards on wlpDevice and stpDevice. The machine is built lazily by getStateMachine on the first
 * event. Top-level state changes are reported to the user callback on a dedicated handler thread,
 * and per-device parameters fall back to the static defaults after every disconnect.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLECharacteristic;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDescriptor;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEManager;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEServiceChecker;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnDeviceStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnGattCommunicationCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.OHQAppDetector;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.OHQTrackingRecord;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant.OHQErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnDeviceStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.ChoicePseudoState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IDoAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.JunctionPseudoState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Region;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.SinkState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.State;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.StateMachine;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugObject;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ObjectCopy;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.WeakReferenceCache;
import jp.co.ixdadex.healthcare.matSystem.BQRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OHQデバイス管理クラス<br>
 * OHQ通信で使用するデバイスの情報を管理するクラス
 */
public class OHQBleDevice implements OHQDevice {
    /**
     * Per-address instance cache used by getInstance, so repeated lookups for the same BLE address
     * return the same OHQBleDevice while it stays cached; 20 is passed to the cache as its size.
     */
    public static final WeakReferenceCache<String, OHQBleDevice> deviceCache = new WeakReferenceCache<String, OHQBleDevice>(20);

    /**
     * Underlying BLE device; its address names the state machine, keys deviceCache and appears in
     * deviceTag.
     */
    public BLEDevice mBleDevice;
    /**
     * User listener for top-level state changes; read and written only under callbackLock, and
     * notifyState logs a warning instead of calling it when it is null.
     */
    public OHQOnDeviceStateChangeCallback deviceStateCallback = null;
    /**
     * Shared by setOnDeviceStateChangeCallback and notifyState, so swapping the listener cannot
     * interleave with a notification in progress.
     */
    public final Object callbackLock = new Object();
    /**
     * Registered on mBleDevice in the constructor, so BLE link changes reach the state machine
     * even before connect has set the GATT callback.
     */
    public final BLEOnDeviceStateChangeCallback bleStateCallback = new BLEOnDeviceStateChangeCallback() {
        /**
         * デバイスの状態変更通知<br>
         * BLEデバイスの状態に応じたイベントをステートマシンへ発行する
         *
         * @param deviceId デバイス識別子
         * @param deviceState デバイスの現在の状態
         * @param reason 通知理由
         * @param info 結果が格納されたオブジェクト
         */
        @Override
        public void onDeviceStateChange(int deviceId, int deviceState, int reason,
                                        ErrorInfo info) {
            String prevTag = deviceTag;

            // The raw BLE state codes 48, 32, 64 and 16 map to the four EVT_BLE_* events; any
            // other value issues nothing. The ErrorInfo travels as the event argument, which
            // connectFailedAction later reads on EVT_BLE_DISCONNECTED.
            switch (deviceState) {
                case 48:    // connected
                    issueEventWithResult("EVT_BLE_CONNECTED", info);
                    break;
                case 32:    // connecting
                    issueEventWithResult("EVT_BLE_CONNECTING", info);
                    break;
                case 64:    // disconnecting
                    issueEventWithResult("EVT_BLE_DISCONNECTING", info);
                    break;
                case 16:    // disconnected
                    issueEventWithResult("EVT_BLE_DISCONNECTED", info);
                    break;
            }

            String currTag = deviceTag;
        }
    };

    /**
     * {@linkplain BLEOnGattCommunicationCallback}インタフェースに定義されたコールバック群<br>
     * 受け取った通知をイベントとしてステートマシンへ発行する
     */
    public BLEOnGattCommunicationCallback gattCallback = new BLEOnGattCommunicationCallback() {
        /**
         * Callback triggered as a result of a remote characteristic notification.
         *
         * @param characteristic Characteristic that has been updated as a result of a remote
         * notification event.
         * @param value characteristic value
         * @param info result
         */
        @Override
        public void onCharacteristicChanged(BLECharacteristic characteristic,
                                            byte[] value, ErrorInfo info) {
            String prevTag = deviceTag;

            // Notifications are routed to wlpDevice's owner only while WL setup or WLP mode is
            // active. In every other state they go straight to this machine, where, for example,
            // READING_DEVICE_NAME consumes them.
            if (settingWlState.isCurrentState() || wlpModeState.isCurrentState()) {
                OHQBleWlpDevice wlp = wlpDevice;
                OHQBleDevice owner = wlp.ohqDevice;
                boolean check;
                // The flag is read under parameterLock because setParameterAction and
                // finalizeAction change the same Bundle under that lock.
                synchronized (owner.parameterLock) {
                    check = owner.parameters.getBoolean("ohqUseCheckFlag", false);
                }
                // With the use-check flag set, the notification is first offered synchronously as
                // EVT_CHECK_OTHER_APP_CONNECTING, which SETTING_WL, USE_CHECKING and
                // WLP_MODE_COMMAND handle behind their own guards. Only when that dispatch does
                // not return SUCCESS is it queued as an ordinary EVT_ON_CHARACTERISTIC_CHANGED.
                if (check) {
                    if (wlp.ohqDevice.issueEventSync2("EVT_CHECK_OTHER_APP_CONNECTING", characteristic, value, info)) {
                        // discard
                    }
                    else {
                        wlp.ohqDevice.issueEventAsync2("EVT_ON_CHARACTERISTIC_CHANGED", characteristic, value, info);
                    }
                }
                else {
                    wlp.ohqDevice.issueEventAsync2("EVT_ON_CHARACTERISTIC_CHANGED", characteristic, value, info);
                }
            }
            else {
                // Outside WL setup and WLP mode the notification is always queued as
                // EVT_ON_CHARACTERISTIC_CHANGED, whatever the use-check flag says.
                issueEventAsync2("EVT_ON_CHARACTERISTIC_CHANGED", characteristic, value, info);
            }

            String currTag = deviceTag;
        }

        /**
         * Callback triggered as a result of a characteristic write operation.
         *
         * @param characteristic Characteristic that was written
         * @param info result
         */
        @Override
        public void onCharacteristicWrite(BLECharacteristic characteristic,
                                          ErrorInfo info) {
            String prevTag = deviceTag;

            // Write results only matter to WL setup and WLP command states. In STP mode or while
            // connecting, this callback issues no event.
            if (settingWlState.isCurrentState() || wlpModeState.isCurrentState()) {
                wlpDevice.ohqDevice.issueEventAsync2("EVT_ON_WRITE_CHARACTERISTIC", characteristic, info);
            }

            String currTag = deviceTag;
        }

        /**
         * Callback reporting the result of a descriptor read operation.
         *
         * @param descriptor Descriptor that has been updated
         * @param value new value
         * @param info result
         */
        @Override
        public void onDescriptorChanged(BLEDescriptor descriptor,
                                        byte[] value, ErrorInfo info) {
            String prevTag = deviceTag;

            // Same routing rule as the write callback: descriptor reads reach the machine only
            // during SETTING_WL or WLP_MODE.
            if (settingWlState.isCurrentState() || wlpModeState.isCurrentState()) {
                wlpDevice.ohqDevice.issueEventAsync2("EVT_ON_DESCRIPTOR_CHANGED", descriptor, value, info);
            }

            String currTag = deviceTag;
        }

        /**
         * Callback reporting the result of a descriptor write operation.
         *
         * @param descriptor Descriptor that was written
         * @param info result
         */
        @Override
        public void onDescriptorWrite(BLEDescriptor descriptor, ErrorInfo info) {
            String prevTag = deviceTag;

            // Descriptor write results are forwarded only in SETTING_WL or WLP_MODE; no state in
            // this file handles EVT_ON_WRITE_DESCRIPTOR.
            if (settingWlState.isCurrentState() || wlpModeState.isCurrentState()) {
                wlpDevice.ohqDevice.issueEventAsync2("EVT_ON_WRITE_DESCRIPTOR", descriptor, info);
            }

            String currTag = deviceTag;
        }

        /**
         * Callback for MTU size change
         *
         * @param mtu new MTU size
         * @param info result
         */
        @Override
        public void onMtuChanged(int mtu, ErrorInfo info) {
            String prevTag = deviceTag;

            // CHANGE_MTU waits for this event and runs updateBlockLengthFromMtu on it. Outside WL
            // setup or WLP mode an MTU change issues nothing.
            if (settingWlState.isCurrentState() || wlpModeState.isCurrentState()) {
                wlpDevice.ohqDevice.issueEventAsync2("EVT_ON_MTU_CHANGED", mtu, info);
            }

            String currTag = deviceTag;
        }

        /**
         * Callback reporting the result of a setCharacteristicNotification operation.
         *
         * @param characteristic The characteristic for which notifications are set.
         * @param info result
         */
        @Override
        public void onNotificationSet(BLECharacteristic characteristic, ErrorInfo info) {
            String prevTag = deviceTag;

            if (settingWlState.isCurrentState() || wlpModeState.isCurrentState()) {
                // The ENABLING_*, DISABLING_SYSTEM_COM and CHECKING_SYS_COM states advance on this
                // event only when wlpDevice.isLastResultSuccess passes.
                wlpDevice.ohqDevice.issueEventAsync2("EVT_ON_SET_NOTIFICATION", characteristic, info);
            }

            String currTag = deviceTag;
        }
    };

    /**
     * Set only by notifyStateAction to 1 for DISCONNECTED, 2 for CONNECTING, 3 for CONNECTED and 4
     * for DISCONNECTING; it stays 0 until the first top-level state entry.
     */
    public int deviceState = 0;	//!< デバイスのステータス
    /**
     * Reset to success by connectAction and replaced by connectFailedAction. disconnectedAction
     * may change its code, finalizeAction attaches tracking data to it, and notifyState passes it
     * to the listener when the notification runs.
     */
    public ErrorInfo errorInfo = OHQErrorCode.makeError(0); //!< デバイスのエラー内容
    public final Context context;	//!< Parent Context
    public BLEManager bleManager;	//!< BLEManager Singleton Instance
    /**
     * Created in the constructor with this instance as owner; most SETTING_WL and WLP_MODE actions
     * and guards are its members.
     */
    public final OHQBleWlpDevice wlpDevice;	//!< Wireless Link Profile 用デバイス
    /**
     * Supplies SETTING_STP entry, STP_MODE exit and every STP_MODE request and response action.
     */
    public final OHQBleStpDevice stpDevice;	//!< Standard Profile 用デバイス

    /**
     * Replaced by connectAction on every CMD_CONNECT and turned into a report by finalizeAction;
     * it is null until the first connect.
     */
    public OHQTrackingRecord trackingRecord = null;

    /**
     * Guards parameters for every read and write except the plain getBoolean in waitConnectAction.
     */
    public final Object parameterLock = new Object();
    /**
     * Per-device settings, filled through ObjectCopy.deepCopy of defaultParameters at construction
     * and refilled the same way by finalizeAction. Values set through setDeviceParameter therefore
     * only last until the next disconnect.
     */
    public final Bundle parameters = ObjectCopy.deepCopy(OHQBleDevice.defaultParameters);
    /**
     * Shared by all instances and changed only by the static setParameter. Instances copy these
     * defaults at construction and again after each disconnect, not when they change.
     */
    public static final Bundle defaultParameters;  //!< set default parameters

    static {
        // These keys form the key set that setParameter and setParameterAction pass to
        // ObjectCopy.SelectCopy, and getIntParameter reads them by name.
        defaultParameters = new Bundle();
        defaultParameters.putInt("ohqBlockComWriteTimeInterval", 150);
        defaultParameters.putInt("bleCommunicationPreparationTimeOut", 60);
        defaultParameters.putInt("bleSystemCommunicationTimeOut", 10);
        defaultParameters.putInt("bleSystemCommunicationRetryCount", 3);
        defaultParameters.putInt("ohqWlCommandReceivingTimeout", 5);
        // Starts at 16, the same value connectAction and finalizeAction write into
        // wlpDevice.blockLength. setParameterAction removes this key from incoming Bundles below
        // Lollipop.
        defaultParameters.putInt("ohqMtuSize", 16);
        defaultParameters.putInt("ohqUserAuthenticationDelayTime", 50);
        defaultParameters.putInt("ohqUserRegistrationDelayTime", 50);
        // Read by onCharacteristicChanged to decide on the synchronous other-app check, and by
        // waitConnectAction to pass bleForcedRemovebondForDisconnectTimeout false to the BLE
        // device.
        defaultParameters.putBoolean("ohqUseCheckFlag", false);
        defaultParameters.putInt("ohqWaitWakeupDeviceTime", 500);
    }

    /**
     * Null until getStateMachine builds it; every issueEvent* method goes through getStateMachine,
     * so the first event of any kind builds it.
     */
    public StateMachine stateMachine = null;	//!< 生成したステートマシンの保持
    /**
     * The state fields stay null until getStateMachine runs. gattCallback tests settingWlState and
     * wlpModeState, but it is registered only by connectAction, which runs inside the built
     * machine.
     */
    public State disconnectedState = null;
    public State connectingState = null;
    public State connectedState = null;
    public State disconnectingState = null;
    /**
     * Both this and wlpModeState decide in every gattCallback method whether a GATT result is
     * routed to the WLP side.
     */
    public State settingWlState = null;
    public State settingStpState = null;
    public State wlpModeState = null;
    public State stpModeState = null;

    /**
     * Top-level state seen by the previous notifyStateAction run; a notification is posted only
     * when the new top-level state differs from it.
     */
    public State lastNotifiedState = null;

    /**
     * Taken from the CMD_CONNECT arguments by waitConnectAction.
     */
    public byte[] connectData = null;
    /**
     * Profile selector written by waitConnectAction. Values 1 and 3 make isWlpModeGuard true, 3
     * also asks BLE to wait for pairing confirmation, and only 2 lets disconnectedAction inspect
     * STP listeners.
     */
    public int connectMode = 2;

    public DebugObject debugObject = new DebugObject();

    /**
     * Synchronized, so the first caller builds the whole state tree, wires every transition and
     * activates the machine while other callers wait. Every later call just returns the same
     * machine.
     */
    public final synchronized StateMachine getStateMachine() {
        if (stateMachine == null) {
            // Notifications to the user listener are posted to this thread's looper, so they never
            // run on the thread that issued the event.
            HandlerThread callbackThread = new HandlerThread("OHQ_DEVICE_CALLBACK");
            callbackThread.start();
            // Both handler fields refer to the same Handler on the new thread; notifyStateAction
            // posts through callbackHandler.
            mCallbackHandler = callbackHandler = new Handler(callbackThread.getLooper());

            StateMachine machine;
            // The machine name embeds the BLE address, so log output distinguishes devices; -4 is
            // passed to StateMachine as given.
            machine = new StateMachine("OHQ:" + mBleDevice.getAddress(), -4);
            // Stored before the tree is built. Because this method is synchronized, no other
            // thread can get the half-built machine through it before active() runs.
            stateMachine = machine;

            // トップレベルステート作成
            disconnectedState = new State(machine, notifyStateAction, null, null,
            "DISCONNECTED");
            // Each of the four top-level states runs notifyStateAction when entered, which is how
            // deviceState and the user listener follow the machine.
            connectingState = new State(machine, notifyStateAction, null, null,
            "CONNECTING");
            connectedState = new State(machine, notifyStateAction, null, null,
            "CONNECTED");
            disconnectingState = new State(machine, notifyStateAction, null, null,
            "DISCONNECTING");

            JunctionPseudoState disconnectPseudo;
            // Shared end point for both connect failure and disconnect. Its single transition runs
            // finalizeAction and lands in DISCONNECTED.
            disconnectPseudo = new JunctionPseudoState(machine, "DISCONNECT_JUNCTION");

            // CONNECTING サブステート作成
            Region connectingRegion = connectingState.addRegion();
            State waitBleConnectedState;
            ChoicePseudoState wlBranch;
            ChoicePseudoState readNameBranch;
            SinkState connectingSinkState;

            // Entry runs waitConnectAction with the CMD_CONNECT arguments to start the BLE
            // connection; the state then waits for EVT_BLE_CONNECTED before branching on the
            // profile.
            waitBleConnectedState = new State(connectingRegion,
            waitConnectAction, null, null, "WAIT_BLE_CONNECTED");
            settingWlState = new State(connectingRegion, null, null,
            null, "SETTING_WL");
            wlBranch = new ChoicePseudoState(connectingRegion, "BRANCH_WL_SETTING");
            // While active, the do action reads the Device Name characteristic; the exit action
            // turns the value read into the device alias.
            State readNameState = new State(connectingRegion, null, readDeviceNameAction,
            changeAliasNameAction, "READING_DEVICE_NAME");
            readNameBranch = new ChoicePseudoState(connectingRegion,
                    "BRANCH_STP_SETTING");
            settingStpState = new State(connectingRegion, null, null,
            null, "SETTING_STP");
            // Reaching this sink triggers CONNECTING's event-less transition to CONNECTED.
            connectingSinkState = new SinkState(connectingRegion, "END_CONNECTING");

            // WLの接続処理関連
            {
                State initState;

                // SETTING_WL サブステート作成
                Region settingWlRegion;
                ChoicePseudoState mtuBranch;
                ChoicePseudoState stpEnableBranch;
                ChoicePseudoState useCheckingBranch;
                SinkState settingWlSinkState;
                State waitWakeupState;

                initState = settingWlState;
                // SETTING_WL first selects the WL characteristics on entry and waits for device
                // wakeup as its do action, while its region steps through MTU, priority and
                // notification setup.
                initState.addEntry(wlpDevice.selectWlCharacteristics);
                initState.addDo(wlpDevice.waitForDeviceWakeup);
                settingWlRegion = initState.addRegion();
                mtuBranch = new ChoicePseudoState(settingWlRegion, "BRANCH_CHANGE_MTU");
                // Entry requests an MTU change; the state leaves only on EVT_ON_MTU_CHANGED, whose
                // handler updates the WL block length from the new MTU.
                State changeMtuState = new State(settingWlRegion, wlpDevice.requestMtu, null,
                null, "CHANGE_MTU");
                State requestHighPriorityState = new State(settingWlRegion,
                wlpDevice.requestHighPriority, null, null, "CHANGE_CONNECTION_PRIORITY");
                // Block In notification is enabled four times along the path; each
                // ENABLING_BLOCK_COM_n waits for a successful EVT_ON_SET_NOTIFICATION before
                // moving to the next step.
                State enableBlockInNotification1 = new State(settingWlRegion, wlpDevice.enableBlockInNotification1, null, null,	// (=1回目) Block In
                "ENABLING_BLOCK_COM_1");
                stpEnableBranch = new ChoicePseudoState(settingWlRegion,
                "BRANCH_STREAM_COM_ENABLE");
                // System In notification is enabled only for the user-confirmation step and then
                // disabled again before the remaining Block In enables.
                State enableSysInNotification  = new State(settingWlRegion, wlpDevice.enableSysComNotification, null, null,    // System In
                "ENABLING_SYSTEM_COM");
                State disableSysInNotification = new State(settingWlRegion, wlpDevice.disableSysComNotification, null, null,    // System In
                "DISABLING_SYSTEM_COM");
                State enableBlockInNotification2 = new State(settingWlRegion, wlpDevice.enableBlockInNotification2, null, null, // (=2回目) Block In
                "ENABLING_BLOCK_COM_2");
                State enableBlockInNotification3 = new State(settingWlRegion, wlpDevice.enableBlockInNotification3, null, null, // (=3回目) Block In
                "ENABLING_BLOCK_COM_3");
                State enableBlockInNotification4 = new State(settingWlRegion, wlpDevice.enableBlockInNotification4, null, null, // (=4回目) Block In
                "ENABLING_BLOCK_COM_4");
                // Entry sends the use-check command; the state waits for an acknowledging
                // EVT_CHECK_OTHER_APP_CONNECTING and resends on its own timeout.
                State useCheckingState = new State(settingWlRegion, wlpDevice.sendUseCheckCommand, null,
                null, "USE_CHECKING");
                // Entry resets the system-command retry count; its nested region confirms
                // encryption and then registers or authenticates the user.
                State confirmWlUserState  = new State(settingWlRegion, wlpDevice.resetSysRetryCount, null, null,
                "CONFIRM_WL_USER");
                settingWlSinkState = new SinkState(settingWlRegion, "END_SETTING_WL");
                useCheckingBranch = new ChoicePseudoState(settingWlRegion,
                "BRANCH_USE_CHECKING_MODE");
                // Taken when isBleReady holds at BRANCH_STREAM_COM_ENABLE. The do action waits for
                // wakeup, and completion goes to the use-check branch, skipping the system and
                // extra Block In steps.
                waitWakeupState = new State(settingWlRegion,
                        null, wlpDevice.waitForDeviceWakeup, null, "WAIT_WAKEUP");

                /**
                 * 接続確認処理関連
                 */
                // CONFIRM_WL_USER ステート作成
                Region confirmWlRegion;
                State confirmingEncryptionState;
                ChoicePseudoState encryptedBranch;
                State registeringUserState;
                ChoicePseudoState registeredBranch;
                State authenticatingUserState;
                ChoicePseudoState authenticatedBranch;
                State confirmFailedState;
                SinkState confirmWlSinkState;
                // Chooses between REGISTERING_USER, when isDirectConnectMode holds, and
                // AUTHENTICATING_USER otherwise.
                ChoicePseudoState pairingBranch;

                confirmWlRegion = confirmWlUserState.addRegion();
                confirmingEncryptionState = new State(confirmWlRegion,
                null, wlpDevice.sendSysStateRequest, null, "CONFIRMING_ENCRYPTION");
                encryptedBranch = new ChoicePseudoState(confirmWlRegion, "BRANCH_ENCRYPTED");
                registeringUserState = new State(confirmWlRegion,
                null, wlpDevice.sendRegisterRequest, null, "REGISTERING_USER");
                registeredBranch = new ChoicePseudoState(confirmWlRegion, "BRANCH_REGISTERED");
                authenticatingUserState = new State(confirmWlRegion,
                null, wlpDevice.sendAuthenticateRequest, null,  "AUTHENTICATING_USER");
                authenticatedBranch = new ChoicePseudoState(confirmWlRegion, "BRANCH_AUTHENTICATED");
                pairingBranch = new ChoicePseudoState(confirmWlRegion, "BRANCH_PAIRING_MODE");
                confirmFailedState = new State(confirmWlRegion,
                null, null, null, "CONFIRM_FAILED");
                // Wiring below for the setting path: MTU change when needed, then priority, then
                // Block In 1. Next comes either WAIT_WAKEUP or System In enable, user
                // confirmation, System In disable and Block In 2 to 4, ending at the use-check
                // branch. In the confirm region, encryption is retried until isEncryptionSuccess,
                // and registration or authentication ends either at the sink or, through
                // handleRegisterResult or handleAuthenticateResult, in CONFIRM_FAILED.
                confirmWlSinkState = new SinkState(confirmWlRegion, "END_CONFIRM_WL_USER");

                // --- 次ステートへの遷移設定
                // SETTING_WL
                initState.setTransaction("EVT_CHECK_OTHER_APP_CONNECTING", wlpDevice.isWlInBlockUuid,
                                         null, wlpDevice.cancelOnStreamingError, null);

                // BRANCH_CHANGE_MTU
                mtuBranch.setTransaction(wlpDevice.isMtuRequestNeeded,
                                         changeMtuState, null, null,
                                         enableBlockInNotification1, null, null);
                // CHANGE_MTU
                changeMtuState.setTransaction("EVT_ON_MTU_CHANGED", null, requestHighPriorityState,
                                              wlpDevice.updateBlockLengthFromMtu, null);
                // CHANGE_CONNECTION_PRIORITY
                requestHighPriorityState.setTransaction(null, enableBlockInNotification1,
                                                        null, null);

                // ENABLING_BLOCK_COM_1 (=1回目) Block In有効化
                enableBlockInNotification1.setTransaction("EVT_ON_SET_NOTIFICATION", wlpDevice.isLastResultSuccess,
                                                          stpEnableBranch, null,
                                                          null);

                // BRANCH_STREAM_COM_ENABLE
                stpEnableBranch.setTransaction(wlpDevice.isBleReady,
                                               waitWakeupState, null, null,
                                               enableSysInNotification, null, null);

                // WAIT_WAKEUP
                waitWakeupState.setTransaction(null, useCheckingBranch, null, null);

                // ENABLING_SYSTEM_COM
                enableSysInNotification.setTransaction("EVT_ON_SET_NOTIFICATION", wlpDevice.isLastResultSuccess,
                                                       confirmWlUserState, null, null);
                // CONFIRM_WL_USER
                confirmWlUserState.setTransaction(null, disableSysInNotification, null, null);
                // DISABLING_SYSTEM_COM
                disableSysInNotification.setTransaction("EVT_ON_SET_NOTIFICATION", wlpDevice.isLastResultSuccess,
                                                        enableBlockInNotification2, null, null);

                // ENABLING_BLOCK_COM_2 (=2回目) Block In有効化
                enableBlockInNotification2.setTransaction("EVT_ON_SET_NOTIFICATION", wlpDevice.isLastResultSuccess,
                                                          enableBlockInNotification3, null, null);

                // ENABLING_BLOCK_COM_3 (=3回目) Block In有効化
                enableBlockInNotification3.setTransaction("EVT_ON_SET_NOTIFICATION", wlpDevice.isLastResultSuccess,
                                                          enableBlockInNotification4, null, null);

                // ENABLING_BLOCK_COM_4 (=4回目) Block In有効化
                enableBlockInNotification4.setTransaction("EVT_ON_SET_NOTIFICATION", wlpDevice.isLastResultSuccess,
                                                          useCheckingBranch, null, null);
                // BRANCH_USE_CHECKING_MODE
                useCheckingBranch.setTransaction(wlpDevice.isUseCheckEnabled,
                                                 // use checking= true
                                                 useCheckingState, null, null,
                                                 // use checking= false
                                                 settingWlSinkState, null, null);

                // USE_CHECKING
                useCheckingState.setTransaction("EVT_CHECK_OTHER_APP_CONNECTING", wlpDevice.isWlCommandAck,
                                                settingWlSinkState, null, null);

                // CONFIRMING_ENCRYPTION
                confirmingEncryptionState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isSystemComCharacteristic,
                                                         encryptedBranch, wlpDevice.resetSysRetryCount, null);

                // BRANCH_ENCRYPTED
                encryptedBranch.setTransaction(wlpDevice.isEncryptionSuccess,
                                               pairingBranch, null, null,
                                               confirmingEncryptionState, null, null);

                // BRANCH_PAIRING_MODE
                pairingBranch.setTransaction(wlpDevice.isDirectConnectMode,
                                             registeringUserState, null, null,
                                             authenticatingUserState, null, null);

                // REGISTERING_USER
                registeringUserState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isSysResponse80,
                                                    registeredBranch, null, null);

                // BRANCH_REGISTERED REGISTERING_USERのレスポンス処理
                registeredBranch.setTransaction(wlpDevice.isRegistered, confirmWlSinkState, null, null,
                confirmFailedState, wlpDevice.handleRegisterResult, null);

                // AUTHENTICATING_USER
                authenticatingUserState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isSysResponse81,
                                                       authenticatedBranch, null, null);

                // 認証成功かどうか
                authenticatedBranch.setTransaction(wlpDevice.isAuthenticated, confirmWlSinkState, null, null,
                confirmFailedState, wlpDevice.handleAuthenticateResult, null);

                // タイムアウト設定
                confirmingEncryptionState.setTransaction(null, confirmingEncryptionState, null,
                                                         wlpDevice.getSysComTimeout, wlpDevice.getSysComTimeout,
                                                         wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_SYSTEM_COM");
                // Named TIMEOUT_SYSTEM_COM transitions on the three confirm states target the
                // state itself with a duration from getSysComTimeout, so a missing system response
                // loops back into the same state instead of leaving the confirm region.
                registeringUserState.setTransaction(null, registeringUserState, null,
                                                    wlpDevice.getSysComTimeout, wlpDevice.getSysComTimeout,
                                                    wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_SYSTEM_COM");
                authenticatingUserState.setTransaction(null, authenticatingUserState, null,
                                                       wlpDevice.getSysComTimeout, wlpDevice.getSysComTimeout,
                                                       wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_SYSTEM_COM");
                // Overall SETTING_WL preparation timeout: no target state, cancelOnUnexpectedState
                // runs, and the duration comes from getPreparationTimeout.
                initState.setTransaction(null, null, wlpDevice.cancelOnUnexpectedState,
                                         wlpDevice.getPreparationTimeout, null,
                                         wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_SETTING_WL");
                // The use-check command is retried by looping into USE_CHECKING after
                // getFixedTimeout, and the loop runs until an acknowledgement arrives or the outer
                // SETTING_WL timeout fires.
                useCheckingState.setTransaction(null, useCheckingState, null,
                                                wlpDevice.getFixedTimeout, null,
                wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_USE_CHECK_COMMAND_SENDING");
            }

            // SETTING_STP ステート作成
            {
                // STP setup is entirely the entry action of stpDevice; the event-less transition
                // to END_CONNECTING completes CONNECTING right after it.
                settingStpState.addEntry(stpDevice.connectAction);
            }

            /* enter CONNECTED state */
            {
                Region connectedRegion;
                ChoicePseudoState connectedBranch;

                // CONNECTED サブステート作成
                connectedRegion = connectedState.addRegion();
                // Entered through CONNECTED's region. isWlpModeGuard sends connect modes 1 and 3
                // to WLP_MODE and every other mode to STP_MODE.
                connectedBranch = new ChoicePseudoState(connectedRegion, "BRANCH_CONNECT_MODE");
                wlpModeState = new State(connectedRegion, null, null, null,
                "WLP_MODE");
                stpModeState = new State(connectedRegion, null, null, null, "STP_MODE");

                // Leaving STP_MODE for any reason, such as EVT_BLE_DISCONNECTING on CONNECTED,
                // runs the STP disconnect action.
                stpModeState.addExit(stpDevice.disconnectAction);

                // STP_MODE ステートの Transaction
                {
                    // All STP_MODE transitions have no target, so the state stays put and each
                    // event just runs the matching stpDevice action; these are the request side.
                    stpModeState.setTransaction("EVT_DIS_GET_SYSTEM_ID", null, null,
                    stpDevice.getSystemIdAction, null);
                    stpModeState.setTransaction("EVT_CTS_SET_TIME", null, null,
                    stpDevice.ctsSetTimeAction, null);
                    stpModeState.setTransaction("EVT_CTS_NOTIFY_TIME", null, null,
                    stpDevice.ctsNotifyTimeAction, null);
                    stpModeState.setTransaction("EVT_BAS_GET_BATTERY_LEVEL", null, null,
                    stpDevice.basGetBatteryLevelAction, null);
                    stpModeState.setTransaction("EVT_BAS_NOTIFY_BATTERY_LEVEL", null, null,
                    stpDevice.basNotifyBatteryLevelAction, null);
                    stpModeState.setTransaction("EVT_BLS_GET_MEASUREMENT", null, null,
                    stpDevice.blsGetMeasurementAction, null);
                    stpModeState.setTransaction("EVT_GLS_GET_MEASUREMENT", null, null,
                    stpDevice.glsGetMeasurementAction, null);
                    stpModeState.setTransaction("EVT_GLS_GET_NUMBER_OF_STORED_RECORDS", null, null,
                    stpDevice.glsGetNumberOfStoredRecordsAction, null);
                    stpModeState.setTransaction("EVT_PLXS_GET_MEASUREMENT", null, null,
                    stpDevice.plxsGetMeasurementAction, null);
                    stpModeState.setTransaction("EVT_PLXS_DELETE_STORED_RECORDS", null, null,
                    stpDevice.plxsDeleteStoredRecordsAction, null);
                    stpModeState.setTransaction("EVT_PLXS_GET_NUMBER_OF_STORED_RECORDS", null, null,
                    stpDevice.plxsGetNumberOfStoredRecordsAction, null);

                    // Response events from the STP profile side, each handled in place by its own
                    // stpDevice callback.
                    stpModeState.setTransaction("EVT_DIS_ON_GET_SYSTEM_ID", null, null,
                    stpDevice.onGetSystemIdAction, null);
                    stpModeState.setTransaction("EVT_CTS_ON_SET_TIME", null, null,
                    stpDevice.onSetTimeAction, null);
                    stpModeState.setTransaction("EVT_CTS_ON_NOTIFY_ENABLE", null, null,
                    stpDevice.onNotifyEnableAction, null);
                    stpModeState.setTransaction("EVT_CTS_ON_NOTIFY_TIME", null, null,
                    stpDevice.onNotifyTimeAction, null);
                    stpModeState.setTransaction("EVT_BAS_ON_GET_BATTERY_LEVEL", null, null,
                    stpDevice.onGetBatteryLevelAction, null);
                    stpModeState.setTransaction("EVT_BLS_ON_GET_MEASUREMENT", null, null,
                    stpDevice.onBlsGetMeasurementAction, null);
                    stpModeState.setTransaction("EVT_BLS_ON_FINISH_MEASUREMENT", null, null,
                    stpDevice.onBlsFinishMeasurementAction, null);
                    stpModeState.setTransaction("EVT_GLS_ON_GET_MEASUREMENT", null, null,
                    stpDevice.onGlsGetMeasurementAction, null);
                    stpModeState.setTransaction("EVT_GLS_ON_FINISH_MEASUREMENT", null, null,
                    stpDevice.onGlsFinishMeasurementAction, null);
                    stpModeState.setTransaction("EVT_GLS_ON_GET_NUMBER_OF_STORED_RECORDS", null, null,
                    stpDevice.onGlsGetNumberOfStoredRecordsAction, null);
                    stpModeState.setTransaction("EVT_PLXS_ON_GET_MEASUREMENT", null, null,
                    stpDevice.onPlxsGetMeasurementAction, null);
                    stpModeState.setTransaction("EVT_PLXS_ON_FINISH_MEASUREMENT", null, null,
                    stpDevice.onPlxsFinishMeasurementAction, null);
                    stpModeState.setTransaction("EVT_PLXS_ON_DELETE_STORED_RECORDS", null, null,
                    stpDevice.onPlxsDeleteStoredRecordsAction, null);
                    stpModeState.setTransaction("EVT_PLXS_ON_GET_NUMBER_OF_STORED_RECORDS", null, null,
                    stpDevice.onPlxsGetNumberOfStoredRecordsAction, null);
                }

                // WLP_MODE サブステート作成
                {
                    State wlpCommandState;
                    State wlpGetDetailState;

                    // Gives the WLP device a reference to WLP_MODE before its sub-states exist.
                    wlpDevice.communicationState = wlpModeState;

                    Region wlpModeRegion = wlpModeState.addRegion();

                    // Entering WLP_MODE_COMMAND, including the return from GET_DEVICE_DETAILS,
                    // clears both command queues.
                    wlpCommandState  = new State(wlpModeRegion,
                    wlpDevice.clearCommandQueues, null, null, "WLP_MODE_COMMAND");
                    wlpGetDetailState  = new State(wlpModeRegion,
                    wlpDevice.startDeviceDetails, null, null, "GET_DEVICE_DETAILS");

                    // Setup sub-states for WLP_MODE_COMMAND
                    Region wlCommandRegion = wlpCommandState.addRegion();

                    // WAIT_WL_COMMAND runs three entry actions in the order added: reset the WL
                    // command state, then the WL buffers, then the system command.
                    State waitWlState = new State(wlCommandRegion,
                    wlpDevice.resetWlCommandState, null, null, "WAIT_WL_COMMAND")
                                                .addEntry(wlpDevice.resetWlCommandBuffers)
                                                .addEntry(wlpDevice.resetSysCommand);

                    // Each entry counts one WL send attempt, so the retry branches can compare
                    // against the limit in hasWlRetryLeft.
                    State sendingWlState = new State(wlCommandRegion,
                    wlpDevice.nextWlRetry, null, null, "WL_COMMAND_SENDING");
                    ChoicePseudoState retryCountBranch = new ChoicePseudoState(wlCommandRegion, "BRANCH_RETRY_WL_COMMAND");
                    ChoicePseudoState receivingWlType3Branch = new ChoicePseudoState(wlCommandRegion, "BRANCH_WL_EX_COMMAND");
                    // Entry starts reading the first WL response block; the nested region then
                    // collects blocks until all have arrived.
                    State prepareReceivingWlState = new State(wlCommandRegion,
                    wlpDevice.readFirstWlBlock, null, null, "WL_COMMAND_RECEIVING");
                    State receivingWlType3State = new State(wlCommandRegion,
                    null, null, null, "WL_EX_COMMAND_RECEIVING");
                    // The do action enables system notification; either a successful
                    // notification-set result or the do action ending moves on to
                    // SYS_COMMAND_SENDING.
                    State waitSysState = new State(wlCommandRegion,
                    null, wlpDevice.enableSysNotification, null, "CHECKING_SYS_COM");
                    // Each entry raises the system retry count that hasSysRetryLeft checks when
                    // the write times out.
                    State sendingSysState = new State(wlCommandRegion,
                    wlpDevice.incrementSysRetry, null, null, "SYS_COMMAND_SENDING");
                    ChoicePseudoState retryCountSysBranch = new ChoicePseudoState(
                            wlCommandRegion, "BRANCH_RETRY_SYS_COMMAND");
                    ChoicePseudoState checkWlType6Branch = new ChoicePseudoState(
                            wlCommandRegion, "BRANCH_CHECK_WL_RESPONSE_BROKEN");
                    ChoicePseudoState retryCountBccErrorBranch = new ChoicePseudoState(wlCommandRegion,
                    "BRANCH_RETRY_WL_COMMAND_FOR_BCC_ERROR");

                    // WL_COMMAND_SENDING
                    {
                        Region wlComOutRegion = sendingWlState.addRegion();

                        // Entry writes a WL block. A successful write event re-enters this state,
                        // so writeWlBlock runs again for the next write.
                        State writingComOutState = new State(wlComOutRegion,
                        wlpDevice.writeWlBlock, null, null, "WRITING_COM_OUT");

                        writingComOutState.setTransaction("EVT_ON_WRITE_CHARACTERISTIC", wlpDevice.isErrorInfoSuccess,
                                                          writingComOutState, null, null);

                        // A WL write that does not finish within getWlSendingTimeout records a
                        // failure statistic and goes to the retry branch, which either resends or
                        // reports notifyWlTimeout.
                        writingComOutState.setTransaction(null, retryCountBranch, wlpDevice.recordWlFailureStat,
                                                          wlpDevice.getWlSendingTimeout, null,
                                                          wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_WL_COMMAND_SENDING");	// タイムアウト

                    }
                    // WL_COMMAND_RECEIVING
                    {
                        Region wlComInRegion;
                        State receivingComInState;
                        ChoicePseudoState readCompletedBranch;
                        ChoicePseudoState checkLengthBranch;
                        State readingComInState;
                        SinkState receivingWlSinkState;

                        wlComInRegion = prepareReceivingWlState.addRegion();
                        // Collects WL response blocks; it moves to BRANCH_READ_COMPLETED once
                        // isLastBlockReceived holds.
                        receivingComInState = new State(wlComInRegion, null, null, null, "RECEIVING_COM_IN");
                        readCompletedBranch = new ChoicePseudoState(wlComInRegion, "BRANCH_READ_COMPLETED");
                        checkLengthBranch = new ChoicePseudoState(wlComInRegion, "BRANCH_CHECK_RESPONSE_LENGTH");
                        // Entry re-reads the blocks that are still missing; each matching
                        // notification is stored and the completeness check runs again.
                        readingComInState = new State(wlComInRegion, wlpDevice.rereadMissingBlock, null, null, "READING_MISS_COM_IN");
                        receivingWlSinkState = new SinkState(wlComInRegion, "END_WL_COMMAND_RECEIVING");

                        // WL 受信処理本体
                        receivingComInState.setTransaction(null, wlpDevice.isLastBlockReceived, readCompletedBranch, null, null);
                        // Target-less transition: each WL In notification is stored without
                        // leaving RECEIVING_COM_IN.
                        receivingComInState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isWlInCharacteristic,
                                                           null, wlpDevice.storeWlBlock, null);
                        // 受信データすべての読み取りが完了したか
                        readCompletedBranch.setTransaction(wlpDevice.areAllBlocksReceived,
                                                           // OK(=すべて完全受信)
                                                           checkLengthBranch, wlpDevice.joinWlCommand, null,
                                                           // NG(=欠落ブロックあり)
                                                           readingComInState, null, null);
                        // When isWlRequestSizeInvalid holds the joined command goes to the sink;
                        // otherwise the block length is adjusted and the machine returns to
                        // WAIT_WL_COMMAND. The second transition in the returned array also gets
                        // notifyWlBlockSizeChanged, which runs after adjustBlockLength on that
                        // path only.
                        checkLengthBranch.setTransaction(wlpDevice.isWlRequestSizeInvalid,
                                                         receivingWlSinkState, wlpDevice.joinWlCommand, null,
                                                         waitWlState, wlpDevice.adjustBlockLength, null)[1].addAction(wlpDevice.notifyWlBlockSizeChanged);
                        // 欠落箇所の再受信
                        readingComInState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isWlInCharacteristic,
                                                         readCompletedBranch, wlpDevice.storeWlBlock, null);

                        // If no further block arrives within getWlReceivingTimeout, the region
                        // moves to READING_MISS_COM_IN to request the missing blocks.
                        receivingComInState.setTransaction(null, readingComInState, null, wlpDevice.getWlReceivingTimeout,
                                                           null, wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_WL_COMMAND_RECEIVING");  // タイムアウト
                    }

                    // WL_EX_COMMAND_RECEIVING
                    {
                        Region wlBlockInExRegion;
                        State receivingComInState;
                        SinkState receivingWlTypeSinkState;

                        wlBlockInExRegion = receivingWlType3State.addRegion();
                        // Extended (type 3) responses are collected here one notification at a
                        // time until isExBlockNotFinal lets the completion join them into the
                        // sink.
                        receivingComInState = new State(wlBlockInExRegion, null, null, null, "RECEIVING_COM_IN_EX");
                        receivingWlTypeSinkState = new SinkState(wlBlockInExRegion, "END_WL_EX_COMMAND_RECEIVING");

                        // WL_EX 受信処理本体
                        receivingComInState.setTransaction(null, wlpDevice.isExBlockNotFinal,
                                                           receivingWlTypeSinkState, wlpDevice.joinWlExCommand, null);
                        // EX-Data 追加受信
                        receivingComInState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isWlInCharacteristic,
                                                           receivingComInState, wlpDevice.storeWlExBlock, null);

                        // An extended response that stalls beyond getWlReceivingTimeout is marked
                        // as a WL command timeout and the region ends anyway, so
                        // checkWlType6Branch still runs.
                        receivingComInState.setTransaction(null, receivingWlTypeSinkState, wlpDevice.markWlCommandTimeout,
                                                           wlpDevice.getWlReceivingTimeout, null,
                                                           wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_WL_EX_COMMAND_RECEIVING");  // タイムアウト
                    }

                    // SYS_COMMAND_SENDING
                    {
                        Region sysComOutRegion;
                        State sysComOutState;

                        sysComOutRegion = sendingSysState.addRegion();
                        // Entry writes the queued system command; a system characteristic
                        // notification on SYS_COMMAND_SENDING ends it successfully.
                        sysComOutState  = new State(sysComOutRegion, wlpDevice.writeSysCommand, null, null, "WRITING_SYSTEM_COM");

                        // An unanswered system write goes to the retry branch after
                        // getSysSendingTimeout; when hasSysRetryLeft fails, notifySysTimeout runs
                        // and the machine returns to WAIT_WL_COMMAND.
                        sysComOutState.setTransaction(null, retryCountSysBranch, null,
                        wlpDevice.getSysSendingTimeout, null,
                        wlpDevice.ohqDevice.issueEventResultCallback, "TIMEOUT_SYS_COMMAND_SENDING");    // タイムアウト
                    }

                    // GET_DEVICE_DETAILS
                    {
                        Region deviceDetailRegion;
                        State deviceDetailState;
                        SinkState deviceDetailSinkState;

                        deviceDetailRegion = wlpGetDetailState.addRegion();
                        // Entry reads the next device information item. Each matching notification
                        // stores it and re-enters the state to read the following one, until the
                        // list is empty or an error is flagged.
                        deviceDetailState = new State(deviceDetailRegion, wlpDevice.readNextDeviceInfo, null, null, "READING_DEVICE_INFORMATION");
                        deviceDetailSinkState = new SinkState(deviceDetailRegion, "END_GET_DEVICE_DETAILS");

                        deviceDetailState.setTransaction(wlpDevice.isDeviceInfoEmpty, deviceDetailSinkState, null, null);
                        deviceDetailState.setTransaction(wlpDevice.isDeviceDetailsError, deviceDetailSinkState, null, null);
                        deviceDetailState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isDeviceInfoService, deviceDetailState, wlpDevice.storeDeviceInformation, null);
                    }

                    // Setup Transactions for WLP_MODE_COMMAND state
                    {
                        // These transitions have no target and hang on WLP_MODE_COMMAND itself, so
                        // they apply in every WL and system sub-state. Commands are queued without
                        // interrupting a command in flight.
                        wlpCommandState.setTransaction("EVT_CHECK_OTHER_APP_CONNECTING", wlpDevice.isUnexpectedWlBlock,
                                                       null, wlpDevice.validateWlNotification, null);

                        wlpCommandState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isStreamingCharacteristic,
                                                       null, wlpDevice.handleStreamingData, null);

                        // CMD_SEND_WL_COMMAND and CMD_SEND_SYS_COMMAND only enqueue;
                        // WAIT_WL_COMMAND's event-less transitions take the work off the queues.
                        wlpCommandState.setTransaction("CMD_SEND_WL_COMMAND", null, null, wlpDevice.enqueueWlCommand, null);
                        wlpCommandState.setTransaction("CMD_SEND_SYS_COMMAND", null, null, wlpDevice.enqueueSysCommand, null);
                        wlpCommandState.setTransaction("CMD_CLEAR_COMMAND_LIST", null, null, wlpDevice.clearCommandQueues, null);
                        wlpCommandState.setTransaction("CMD_OPEN_STREAMING", null, null, wlpDevice.applyStreamingCallback, null);
                    }

                    // Setup Transactions for sub-states of WLP_MODE_COMMAND
                    {
                        // WAIT_WL_COMMAND
                        waitWlState.setTransaction(wlpDevice.hasPendingWlCommand, sendingWlState,
                                wlpDevice.dequeueWlCommand, null);
                        // Pending WL commands are tested before pending system commands, so system
                        // commands wait until the WL queue is empty.
                        waitWlState.setTransaction(wlpDevice.hasPendingSysCommand, waitSysState,
                                                   wlpDevice.prepareSysCommand, null);
                        // Device details can only be requested from WAIT_WL_COMMAND. The detail
                        // read leaves WLP_MODE_COMMAND, and its completion runs
                        // notifyDeviceDetails and re-enters WLP_MODE_COMMAND, whose entry clears
                        // both queues.
                        waitWlState.setTransaction("CMD_GET_DEVICE_DETAILS", null, wlpGetDetailState, null, null);

                        // WL_COMMAND_SENDING
                        sendingWlState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isWlInCharacteristic,
                                                      // receive success
                                                      receivingWlType3Branch, null, null);
                        // Labelled the failure path: unlike WRITING_COM_OUT's transition for the
                        // same event it has no guard. It reports notifyWlFail and goes back to
                        // WAIT_WL_COMMAND.
                        sendingWlState.setTransaction("EVT_ON_WRITE_CHARACTERISTIC", null,
                                                      // response failure
                                                      waitWlState, wlpDevice.notifyWlFail, null);

                        // WL_COMMAND_RECEIVING
                        prepareReceivingWlState.setTransaction(null, checkWlType6Branch, null, null);

                        // WL_EX_COMMAND_RECEIVING
                        receivingWlType3State.setTransaction(null, checkWlType6Branch, null, null);

                        // BRANCH_RETRY_WL_COMMAND
                        retryCountBranch.setTransaction(wlpDevice.hasWlRetryLeft,
                                // true
                                sendingWlState, null, null,
                                // false
                                waitWlState, wlpDevice.notifyWlTimeout, null);

                        // BRANCH_CHECK_WL_RESPONSE_BROKEN
                        checkWlType6Branch.setTransaction(wlpDevice.isWlResponseError,
                                                          // isWlResponseError = true
                                                          retryCountBccErrorBranch, wlpDevice.recordStreamingErrorStat, null,
                                                          // isWlResponseError = false
                                                          waitWlState, wlpDevice.notifyWlResponse, null);

                        // BRANCH_RETRY_WL_COMMAND_FOR_BCC_ERROR
                        retryCountBccErrorBranch.setTransaction(wlpDevice.hasWlRetryLeft,
                                // true
                                sendingWlState, null, null,
                                // false
                                waitWlState, wlpDevice.completeWlCommand, null);

                        // BRANCH_WL_EX_COMMAND
                        receivingWlType3Branch.setTransaction(wlpDevice.isWlCommandType3,
                                // TYPE 3
                                receivingWlType3State, wlpDevice.storeWlExBlock, null,
                                // NOT TYPE 3
                                prepareReceivingWlState, wlpDevice.storeWlBlock, null);

                        // CHECKING_SYS_COM
                        waitSysState.setTransaction("EVT_ON_SET_NOTIFICATION", wlpDevice.isLastResultSuccess,
                                                    sendingSysState, null, null);
                        // Event-less fallback from CHECKING_SYS_COM to SYS_COMMAND_SENDING, used
                        // when the do action ends without a successful notification-set result.
                        waitSysState.setTransaction(null, sendingSysState, null, null);

                        // SYS_COMMAND_SENDING
                        sendingSysState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", wlpDevice.isSystemComCharacteristic,
                                                       // receive success
                                                       waitWlState, wlpDevice.handleSysResponse, null);
                        // A failed system write ends the system command with notifySysFail instead
                        // of waiting for the timeout.
                        sendingSysState.setTransaction("EVT_ON_WRITE_CHARACTERISTIC", wlpDevice.isErrorInfoFailure,
                                                       // response failure
                                                       waitWlState, wlpDevice.notifySysFail, null);
                        // BRANCH_RETRY_SYS_COMMAND
                        retryCountSysBranch.setTransaction(wlpDevice.hasSysRetryLeft,
                                // true
                                sendingSysState, null, null,
                                // false
                                waitWlState, wlpDevice.notifySysTimeout, null);

                        // GET_DEVICE_DETAILS
                        wlpGetDetailState.setTransaction(null, wlpCommandState, wlpDevice.notifyDeviceDetails, null);
                    }
                }

                // Setup Transactions for connectedState
                connectedState.setTransaction("EVT_BLE_DISCONNECTING", null, disconnectingState,
                null, null);
                // Cancel and parameter changes are handled in place while connected;
                // CMD_CONNECT_CANCEL is also handled in CONNECTING.
                connectedState.setTransaction("CMD_CONNECT_CANCEL", null, null,
                connectCancelAction, null);
                connectedState.setTransaction("CMD_SET_DEVICE_PARAMETER", null, null,
                setParameterAction, null);

                // Setup Transactions for connectedState/CONNECTED/BRANCH_CONNECT_MODE
                connectedBranch.setTransaction(isWlpModeGuard,
                                               // WLP_MODE のとき
                                               wlpModeState, null, null,
                                               // Standard Profile のみの接続
                                               stpModeState, null, null);
            }

            // On BLE disconnect, connectFailedAction stores the event's ErrorInfo and then
            // disconnectedAction adjusts it. The junction then runs finalizeAction on the way to
            // DISCONNECTED.
            disconnectingState.setTransaction("EVT_BLE_DISCONNECTED", null, disconnectPseudo,
                                              connectFailedAction, null).addAction(disconnectedAction);
            // CMD_CONNECT has a transition only from DISCONNECTED; connect reports error 12
            // whenever the synchronous dispatch does not return SUCCESS.
            disconnectedState.setTransaction("CMD_CONNECT", null, connectingState,
                                             connectAction, null);
            // Parameters can be changed in DISCONNECTED and CONNECTED; the states in between have
            // no CMD_SET_DEVICE_PARAMETER transition.
            disconnectedState.setTransaction("CMD_SET_DEVICE_PARAMETER", null, null,
                                             setParameterAction, null);

            // DISCONNECTED 状態に遷移するトランザクション
            disconnectPseudo.setTransaction(null, disconnectedState, finalizeAction, null);
            // Once the CONNECTING region reaches END_CONNECTING, the event-less transition enters
            // CONNECTED. EVT_CONNECT_FAILED, raised by waitConnectAction, goes straight to the
            // disconnect junction without passing DISCONNECTING.
            connectingState.setTransaction("EVT_BLE_DISCONNECTING", null, disconnectingState,
                                           null, null);
            connectingState.setTransaction(null, connectedState, null, null);
            connectingState.setTransaction("EVT_CONNECT_FAILED", null, disconnectPseudo,
                                           connectFailedAction, null);
            connectingState.setTransaction("CMD_CONNECT_CANCEL", null, null,
                                           connectCancelAction, null);

            // 接続準備
            waitBleConnectedState.setTransaction("EVT_BLE_CONNECTED", null, wlBranch, null, null);

            // BLE接続完了時によばれる
            wlBranch.setTransaction(isWlpModeGuard, settingWlState, null, null, readNameState, null, null);

            // SETTING_WL から READING_DEVICE_NAMEへ遷移
            settingWlState.setTransaction(null, readNameState, null, null);
            // The Device Name read result ends READING_DEVICE_NAME only when isDeviceNameGuard
            // matches. The event-less transition below covers the do action returning early or
            // after its wait.
            readNameState.setTransaction("EVT_ON_CHARACTERISTIC_CHANGED", isDeviceNameGuard, readNameBranch, null,
                                         null);
            readNameState.setTransaction(null, readNameBranch, null, null);

            // BRANCH_STP_SETTING
            readNameBranch.setTransaction(isWlpModeGuard, connectingSinkState, null, null, settingStpState, null, null);
            // SETTING_STP から END_CONNECTING へ遷移
            settingStpState.setTransaction(null, connectingSinkState, null, null);
            // Activated only after every state and transition exists.
            machine.active();
        }
        return stateMachine;
    }

    /**
     * 状態変化通知を呼び出し元とは別スレッドで行うためのハンドラ
     */
    public Handler callbackHandler;
    /**
     * Always the same Handler as callbackHandler once getStateMachine has run.
     */
    public Handler mCallbackHandler;
    /**
     * Log tag built from the BLE address in the constructor.
     */
    public final String deviceTag;

    /**
     * OHQBleDeviceクラスインスタンスを取得する
     *
     * @param bleDevice BLEデバイスクラスインスタンス
     * @param context BLEManager生成に必要
     * @return OHQBleDevice 同一MACアドレスの場合は同じインスタンスを返す (bleDeviceがnullの場合はnull)
     */
    public synchronized static OHQBleDevice getInstance(BLEDevice bleDevice, Context context) {
        // Returns null for a null device instead of creating an instance.
        if (bleDevice == null) {
            return null;
        }

        OHQBleDevice device = deviceCache.get(bleDevice.getAddress());
        // A cached instance is returned as is; the BLEDevice and Context passed in are not stored,
        // so it keeps the ones it was created with.
        if (device != null) {
            bleDevice.getAddress();
        }
        else  {
            DebugLog.i("[OHQ]", "OHQBleDevice", DebugLog.eLogKind.M, "new OHQBleDevice(", bleDevice.getAddress(), ")");
            // New instances are cached right away, so a second call with the same address gets
            // this object.
            device = new OHQBleDevice(bleDevice, context);
            deviceCache.put(bleDevice.getAddress(), device);
        }

        return device;
    }

    /**
     * 未接続状態のOHQBleDeviceクラスインスタンスを新規生成する
     *
     * @param bleDevice BLEデバイスクラスインスタンス
     * @param context BLEManager生成に必要
     */
    public OHQBleDevice(BLEDevice bleDevice, Context context) {
        // bleDevice must be non-null; its address is read before anything else.
        deviceTag = "OHQBleDevice(" + bleDevice.getAddress() + ")";

        mBleDevice = bleDevice;
        this.context = context;
        // Only the link-state callback is set here; the GATT callback is attached by connectAction
        // on each connect.
        bleDevice.setOnDeviceStateChangeCallback(bleStateCallback);

        bleManager = BLEManager.getInstance(context);
        // The profile helpers are created last, after context, mBleDevice and bleManager are set,
        // since each receives this instance.
        wlpDevice = new OHQBleWlpDevice(this);
        stpDevice = new OHQBleStpDevice(this);
    }

    /**
     * パラメータを取得する
     *
     * @param keys 取得したいパラメータのキーセット null= すべての設定値を返す
     * @return 結果が格納されたBundle
     */
    public static synchronized Bundle getParameter(Collection<String> keys) {
        Bundle bundle;
        // Starts from the BLE layer's parameters for the same keys, passed on unchanged, including
        // null, and adds this layer's defaults on top.
        bundle = BLEDevice.getParameter(keys);
        if (keys == null) {
            // A null key set means all default keys, so getParameter(null) returns every OHQ
            // default along with what BLEDevice returns.
            keys = defaultParameters.keySet();
        }
        bundle.putAll(ObjectCopy.SelectCopy(defaultParameters, keys));
        return bundle;
    }

    /**
     * @param parameters デバイスパラメータを保持するBundle
     */
    public static synchronized void setParameter(Bundle parameters) {
        // Updates the shared defaults for the OHQ keys first, then hands the whole Bundle to
        // BLEDevice. Live instances see new defaults only after their next disconnect.
        defaultParameters.putAll(ObjectCopy.SelectCopy(parameters, defaultParameters.keySet()));
        BLEDevice.setParameter(parameters);
    }

    /**
     * デバイスアドレス取得
     *
     * @return デバイスのアドレス
     */
    @Override
    public String getDeviceAddress() {
        return mBleDevice.getAddress();
    }

    /**
     * デバイスパラメータ取得
     *
     * @param keys 取得したいパラメータのキーセット
     * @return 結果が格納されたBundle
     */
    @Override
    public Bundle getDeviceParameter(Collection<String> keys) {
        Bundle bundle;
        // Combines the BLE device's values with this instance's own parameters; the OHQ values are
        // put last, so they win on duplicate keys.
        bundle = mBleDevice.getDeviceParameter(keys);
        synchronized (parameterLock) {
            bundle.putAll(ObjectCopy.SelectCopy(parameters, keys));
        }
        return bundle;
    }

    /**
     * デバイスの現在の状態取得
     *
     * @return 現在のデバイスの状態
     */
    @Override
    public int getDeviceState() {
        // Plain field read; the value changes only when notifyStateAction runs a top-level entry.
        return deviceState;
    }

    /**
     * Standard Profile用APIを取得
     *
     * @return Standard Profile用API
     */
    @Override
    public synchronized OHQStpDevice getStpApi() {
        return stpDevice;
    }

    /**
     * Wireless Link Profile用APIを取得
     *
     * @return Wireless Link Profile 用API
     */
    @Override
    public synchronized OHQWlpDevice getWlpApi() {
        return wlpDevice;
    }

    /**
     * デバイスパラメータ設定
     *
     * @param parameters デバイスパラメータを保持するBundle
     * @return ErrorInfo 結果が格納されたオブジェクト
     */
    @Override
    public ErrorInfo setDeviceParameter(Bundle parameters) {
        ErrorInfo errorInfo = OHQErrorCode.makeError(0);
        // The change is applied synchronously by setParameterAction in DISCONNECTED or CONNECTED;
        // any other dispatch result gives error 12.
        Boolean ret = issueEventSyncAndNotify("CMD_SET_DEVICE_PARAMETER", parameters);
        if (!ret) {
            // can not call
            errorInfo = OHQErrorCode.makeError(12);
        }
        return errorInfo;
    }

    /**
     * デバイス接続状態変化通知のコールバック設定<br>
     * 本コールバックはUI Thread以外で呼ばれる
     *
     * @param callback コールバックオブジェクト
     */
    @Override
    public void setOnDeviceStateChangeCallback(OHQOnDeviceStateChangeCallback callback) {
        synchronized (callbackLock) {
            deviceStateCallback = callback;
        }
    }

    /**
     * デバイス接続
     *
     * @param connectMode 0以外の場合はBLE接続に1を、0の場合は0を指定する
     * @param connectData 接続時に使用するデータ
     * @param timeout 接続モード 1= WLP 2= Standard Profile 3= WLP + Standard Profile
     * @param flags BLE接続に渡す値
     * @return 結果が格納されたオブジェクト
     */
    @Override
    public ErrorInfo connect(int connectMode, byte[] connectData, int timeout, int flags) {
        DebugLog.i("[OHQ]", deviceTag, DebugLog.eLogKind.M,"(", connectMode, ", ", DataConvert.byteToHexString(connectData), ", ", timeout, ", ", flags, ")");
        DebugLog.i("[OHQ]", deviceTag, DebugLog.eLogKind.M,"Param : ", parameters);

        int bleConnectMode;
        // Any non-zero mode becomes BLE mode 1. For example, connect(2, null, 3, 20) issues
        // CMD_CONNECT with 1, null, 3, 20; waitConnectAction then stores 3 in the connectMode
        // field and passes 1 and 20 to mBleDevice.connect.
        bleConnectMode = (connectMode != 0) ? 1 : 0;

        ErrorInfo errorInfo = OHQErrorCode.makeError(0);
        Boolean ret = issueEventSyncAndNotify("CMD_CONNECT", bleConnectMode, connectData, timeout, flags);
        if (!ret) {
            // can not call
            DebugLog.w("[OHQ]", deviceTag, DebugLog.eLogKind.M,"can not call");
            errorInfo = OHQErrorCode.makeError(12);
        }

        return errorInfo;
    }

    /**
     * デバイス接続 (接続データなし)
     *
     * @param connectMode 0以外の場合はBLE接続に1を、0の場合は0を指定する
     * @param timeout 接続モード 1= WLP 2= Standard Profile 3= WLP + Standard Profile
     * @param flags BLE接続に渡す値
     * @return 結果が格納されたオブジェクト
     */
    @Override
    public ErrorInfo connect(int connectMode, int timeout, int flags) {
        // Same path with no connect data; waitConnectAction then stores null in connectData.
        return connect(connectMode, null, timeout, flags);
    }

    /**
     * デバイス接続シーケンスのキャンセル
     *
     * @param errorInfo 通知用エラーコード (nullの場合は成功コードを指定する)
     * @return 結果が格納されたオブジェクト (エラーコードで成否を確認する)
     */
    @Override
    public ErrorInfo connectCancel(ErrorInfo errorInfo) {
        DebugLog.i("[OHQ]", deviceTag, DebugLog.eLogKind.S, errorInfo);

        ErrorInfo retInfo;

        // A null code is replaced by the success code, so connectCancelAction always receives an
        // ErrorInfo and passes its argument check.
        if (errorInfo == null) {
            errorInfo = OHQErrorCode.makeError(0);
        }

        // can call?
        retInfo = OHQErrorCode.makeError(0);
        // Handled in CONNECTING and CONNECTED by connectCancelAction, which forwards the code to
        // mBleDevice.connectCancel; in other states this returns error 12 unless the dispatch
        // reports SUCCESS.
        Boolean ret = issueEventSyncAndNotify("CMD_CONNECT_CANCEL", errorInfo);
        if (!ret) {
            // can not call
            DebugLog.w("[OHQ]", deviceTag, DebugLog.eLogKind.M,"can not call");
            retInfo = OHQErrorCode.makeError(12);
        }

        DebugLog.i("[OHQ]", deviceTag, DebugLog.eLogKind.E,retInfo);
        return retInfo;
    }

    /**
     * ステートマシンへのイベント発行（結果通知なし）
     */
    public void issueEventAsync2(Object eventKey, Object... args) {
        String.valueOf(eventKey);
        // Queued without a result callback; GATT callbacks use this so a refused event is simply
        // dropped.
        getStateMachine().issueEventAsync(eventKey, null, args);
    }

    /**
     * ステートマシンへのイベント発行（結果通知あり）
     */
    public void issueEventWithResult(Object eventKey, Object... args) {
        String.valueOf(eventKey);
        // Queued with issueEventResultCallback as result receiver; BLE link changes and
        // EVT_CONNECT_FAILED go this way.
        getStateMachine().issueEventAsync(eventKey, issueEventResultCallback, args);
    }

    /**
     * ステートマシンへの同期イベント発行（結果通知なし）
     */
    public Boolean issueEventSync2(Object eventKey, Object... args) {
        // True only for SUCCESS; the GATT callback uses this to decide whether the other-app check
        // consumed a notification.
        return (getStateMachine().issueEventSync(eventKey, args) == EIssueEventResult.SUCCESS);
    }

    /**
     * ステートマシンへの同期イベント発行（結果通知あり）
     */
    public Boolean issueEventSyncAndNotify(Object eventKey, Object... args) {
        Boolean ret;
        EIssueEventResult result = getStateMachine().issueEventSync(eventKey, args);
        ret = (result == EIssueEventResult.SUCCESS);
        // The result callback is called for every outcome, not just failures, before the Boolean
        // goes back to the public API.
        issueEventResultCallback.callback(eventKey, result);
        return ret;
    }

    /**
     * 共通パラメータの設定値を取得する
     *
     * @param key 共通パラメータのキー
     */
    public int getIntParameter(String key) {
        synchronized (parameterLock) {
            // Bundle.getInt returns 0 for a key that is missing, for example after a caller
            // cleared it.
            return parameters.getInt(key);
        }
    }

    /**
     * Entry action of all four top-level states: it recomputes deviceState and, when the top-level
     * state really changed, posts the listener call.
     */
    public final IAction notifyStateAction = new IAction() {
        private void notifyState(int prevDeviceState, int nextDeviceState) {
            final String MN = "notifyState";

            synchronized (callbackLock) {
                OHQOnDeviceStateChangeCallback callback = deviceStateCallback;
                if (callback != null) {
                    // The reason is always 1. errorInfo is read when the posted task runs, not
                    // when the state changed.
                    callback.onDeviceStateChange(prevDeviceState, nextDeviceState, 1, errorInfo);
                }
                else {
                    DebugLog.w("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M, "mOnDeviceStateChangeCallback is null");
                }
            }
        }

        @Override
        public void callback(Object event, Object... args) {
            final String MN = "notifyState";
            String prevTag = deviceTag;
            int prevDeviceState = deviceState;
            State curState = null;

            // Only the four top-level states are tested, in this order; entering a sub-state does
            // not change deviceState.
            if (disconnectedState.isCurrentState()) {
                deviceState = 1;
                curState = disconnectedState;
            }
            else if (connectingState.isCurrentState()) {
                deviceState = 2;
                curState = connectingState;
            }
            else if (connectedState.isCurrentState()) {
                deviceState = 3;
                curState = connectedState;
            }
            else if (disconnectingState.isCurrentState()) {
                deviceState = 4;
                curState = disconnectingState;
            }

            // The first run after activation only records the state, because lastNotifiedState is
            // null. A later move such as DISCONNECTED (1) to CONNECTING (2) posts notifyState(1,
            // 2), and re-entering the same top-level state posts nothing.
            if (lastNotifiedState != null && curState != null && lastNotifiedState != curState) {
                int currDeviceState = deviceState;
                DebugLog.i("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M,
                        currDeviceState, " <- ", prevDeviceState);

                // Copied into finals so the posted lambda sees this call's values.
                final int _prevDeviceState = prevDeviceState;
                final int _currDeviceState = currDeviceState;
                // 通知はハンドラのスレッドで行う
                callbackHandler.post( () -> notifyState(_prevDeviceState, _currDeviceState) );
            }
            // Updated even when nothing was posted, so the next run compares against the latest
            // state.
            lastNotifiedState = curState;
        }
    };

    public final IAction setParameterAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            Bundle deviceParameter;
            String prevTag = deviceTag;

            Class<?>[] checkArgs = {Bundle.class};
            // The event must carry exactly one Bundle; otherwise nothing changes and no error is
            // reported.
            if (!StateMachine.checkEventArgs(checkArgs, args)) {
                // 引数不正
                return;
            }

            deviceParameter = (Bundle) args[0];

            // Below Lollipop the MTU key is removed from the caller's Bundle itself, so neither
            // this layer nor the BLE device receives it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                deviceParameter.remove("ohqMtuSize");
            }

            synchronized (parameterLock) {
                // Only the keys this device already holds are selected from the caller's Bundle.
                parameters.putAll(ObjectCopy.SelectCopy(deviceParameter, parameters.keySet()));
            }
            // notify to deeper level device
            mBleDevice.setDeviceParameter(deviceParameter);

            String currTag = deviceTag;
        }
    };

    /**
     * Runs on the DISCONNECTED to CONNECTING transition; it resets per-connection state before
     * WAIT_BLE_CONNECTED starts the link.
     */
    public final IAction connectAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            String prevTag = deviceTag;

            // Both broadcast detections start for this address here and are stopped again in
            // finalizeAction.
            OHQAppDetector.getInstance(context).startDetection(
                    mBleDevice.getAddress(),
                    OHQAppDetector.BroadcastType.BROADCAST_ACTION_UUID);
            OHQAppDetector.getInstance(context).startDetection(
                    mBleDevice.getAddress(),
                    OHQAppDetector.BroadcastType.BROADCAST_ACL_CONNECTED);

            // 未完了のコマンド系をクリア
            wlpDevice.currentWlCommand = null;
            // Clears every WL and system command and WL UUID left from the previous connection.
            // The block length goes back to 16, the same value as the default ohqMtuSize.
            wlpDevice.currentSysCommand = null;
            wlpDevice.wlCommandQueue.clear();
            wlpDevice.sysCommandQueue.clear();
            wlpDevice.blockLength = 16;
            wlpDevice.crcEnabled = false;

            wlpDevice.wlServiceUuid = null;
            wlpDevice.streamingCharacteristicUuid = null;
            wlpDevice.inCharacteristicUuids.clear();
            wlpDevice.outCharacteristicUuids.clear();
            // The list may be null; it is only cleared when it exists.
            ArrayList<String> pendingKeys = wlpDevice.pendingDeviceInfoKeys;
            if (pendingKeys != null) {
                pendingKeys.clear();
            }

            // errorInfoを接続成功に初期化
            errorInfo = OHQErrorCode.makeError(0);

            // 接続トラッキング
            trackingRecord = new OHQTrackingRecord();

            {
                // deviceParameters refers to the live parameters Bundle, which finalizeAction
                // copies into the report before it resets that Bundle.
                trackingRecord = new OHQTrackingRecord();
                trackingRecord.managerParameters = OHQBleManager.defaultParameters;
                trackingRecord.deviceParameters = parameters;
            }

            // set GATT callback
            mBleDevice.setOnGattCommunicationCallback(gattCallback);

            String currTag = deviceTag;
        }
    };

    /**
     * Used on EVT_CONNECT_FAILED and EVT_BLE_DISCONNECTED. The event must carry exactly one
     * ErrorInfo, which becomes the code reported with the next state notification; other arguments
     * leave errorInfo as it was.
     */
    public final IAction connectFailedAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            String prevTag = deviceTag;

            Class<?>[] checkArgs = {ErrorInfo.class};
            if (!StateMachine.checkEventArgs(checkArgs, args)) {
                return;
            }
            errorInfo = (ErrorInfo) args[0];

            String currTag = deviceTag;
        }
    };

    /**
     * Runs after connectFailedAction on BLE disconnect and acts only in connect mode 2.
     */
    public final IAction disconnectedAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            String prevTag = deviceTag;

            if (connectMode == 2) {
                OHQBleStpDevice stp = stpDevice;
                ErrorInfo tmpInfo = errorInfo;
                // tmpInfo is the errorInfo object itself. With a battery service and a pending
                // battery listener its code is set to BLE error 13. Otherwise, when the code
                // equals BLE error 6 and a blood-pressure measurement listener is pending, it is
                // only logged.
                if (stp.mBatteryLevelService != null) {
                    if (stp.mBatteryLevelListener != null) {
                        DebugLog.i("[OHQ]", stp.logTag, DebugLog.eLogKind.M, "not get BatteryLevel.");
                        tmpInfo.setErrorCode(BLEErrorCode.makeError(13).getErrorCode());
                    }
                } else if (tmpInfo.getErrorCode() == BLEErrorCode.makeError(6).getErrorCode()
                        && stp.mBloodPressureService != null && stp.mBlsMeasurementListener != null) {
                    DebugLog.i("[OHQ]", stp.logTag, DebugLog.eLogKind.M, "not complete getMeasurement.");
                }
                errorInfo = tmpInfo;
                String tmpTag = deviceTag;
                ErrorInfo tmp2Info = errorInfo;
            }

            String currTag = deviceTag;
        }
    };

    /**
     * Do action of READING_DEVICE_NAME: it returns at once when the characteristic is absent or
     * already holds a value. Otherwise it starts a read and waits for the state to stop, bounded
     * by the timeout passed to waitStop.
     */
    public final IDoAction readDeviceNameAction = new IDoAction() {
        @Override
        public void callback(IDoAction.Status status, Object event, Object... args) {
            final long timeout = 3000;
            String prevTag = deviceTag;

            BLECharacteristic characteristic =  mBleDevice.searchBLECharacteristic(BLEUuids.Service.GENERIC_ACCESS,BLEUuids.Characteristic.DEVICE_NAME);
            if( characteristic == null){
                return;
            }

            if (characteristic.getValue() != null) {
                return;
            }
            mBleDevice.readCharacteristic(BLEUuids.Service.GENERIC_ACCESS, BLEUuids.Characteristic.DEVICE_NAME );

            status.waitStop(timeout);

            String currTag = deviceTag;
        }
    };

    /**
     * Exit action of READING_DEVICE_NAME. It sets the alias from the Device Name value only when
     * no alias exists or the alias still equals the local name, ignoring case.
     */
    public final IAction changeAliasNameAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            final String MN = "changeAliasName";
            String prevTag = deviceTag;

            BLECharacteristic characteristic =  mBleDevice.searchBLECharacteristic(BLEUuids.Service.GENERIC_ACCESS,BLEUuids.Characteristic.DEVICE_NAME);
            if( characteristic == null){
                DebugLog.w("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M, "characteristic is null");
                return;
            }

            byte[] value = characteristic.getValue();

            if (value == null || value.length == 0 ) {
                DebugLog.w("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M,"characteristic value is null or empty");
                return;
            }
            String alias = mBleDevice.getAliasName();
            if( alias != null && !alias.equalsIgnoreCase(mBleDevice.getLocalName())){
                DebugLog.i("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M,"alias is already changed");
            }else {
                try {
                    // UTF-8 is a charset every Java platform must support, so the default-charset
                    // fallback runs only if this decode throws.
                    String sAlias = new String(value, "UTF-8");
                    mBleDevice.setAliasName(sAlias);
                } catch (UnsupportedEncodingException e) {
                    DebugLog.e("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M, e.getMessage());
                    String sAlias = new String(value, Charset.defaultCharset());
                    mBleDevice.setAliasName(sAlias);
                }
                DebugLog.i("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M,"changed alias ");
            }
            String currTag = deviceTag;
        }
    };


    /**
     * The event must carry one ErrorInfo, which connectCancel always supplies.
     */
    public final IAction connectCancelAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            String prevTag = deviceTag;

            Class<?>[] checkArgs = {ErrorInfo.class};
            if (!StateMachine.checkEventArgs(checkArgs, args)) {
                return;
            }

            ErrorInfo tmpInfo;
            tmpInfo = (ErrorInfo) args[0];
            mBleDevice.connectCancel(tmpInfo);

            String currTag = deviceTag;
        }
    };

    /**
     * Runs on every path into DISCONNECTED, in this order: drop WLP receivers, seed the detector
     * entry, build the tracking report, reset detection counts, restore the block length, stop
     * detection, then restore default parameters.
     */
    public final IAction finalizeAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            String prevTag = deviceTag;

            // WLPデバイスのレシーバー登録解除
            OHQBleWlpDevice wlp = wlpDevice;
            OHQBleDevice owner = wlp.ohqDevice;
            DebugObject ownerDebug = owner.debugObject;
            // The flag is cleared under the WLP device's lock before its receivers are
            // unregistered.
            synchronized (wlp) {
                wlp.notificationReceiversRegistered = false;
            }
            // Unregistering a receiver that is not registered throws on Android, so any exception
            // here is caught and teardown continues.
            try {
                owner.context.unregisterReceiver(wlp.telephonyReceiver);
                LocalBroadcastManager.getInstance(wlp.ohqDevice.context).unregisterReceiver(wlp.notificationServiceReceiver);
            } catch (Exception e) {
                e.getMessage();
                DebugObject exceptionDebug = wlp.ohqDevice.debugObject;
            }

            // 未登録のアドレスは検出回数0で登録する
            OHQAppDetector detector = OHQAppDetector.getInstance(context);
            String address = mBleDevice.getAddress();
            saveInitialEntry: {
                // An address without a saved entry gets a JSON object with both broadcast counts
                // stored as the string 0.
                if (address != null && !detector.preferences.contains(address)) {
                    SharedPreferences.Editor editor = detector.preferences.edit();
                    JSONObject entry = new JSONObject();
                    try {
                        entry.put(OHQAppDetector.BroadcastType.BROADCAST_ACTION_UUID.name(), String.valueOf(0));
                        entry.put(OHQAppDetector.BroadcastType.BROADCAST_ACL_CONNECTED.name(), String.valueOf(0));
                    } catch (JSONException e) {
                        DebugLog.w("[OHQ]", "OHQAppDetector", DebugLog.eLogKind.M,
                                String.format("save End %s : %s, %s", e.getClass().getSimpleName(), e.getCause(),
                                e.getMessage()));
                        // On a JSON error the entry is not written and the method carries on.
                        break saveInitialEntry;
                    }
                    editor.putString(address, entry.toString());
                    // apply() writes the preference in the background and does not report errors.
                    editor.apply();
                }
            }

            // 接続トラッキングの記録
            OHQAppDetector.DetectionCount count = OHQAppDetector.getInstance(context).load(mBleDevice.getAddress());
            // The report is built only when errorInfo and the loaded count exist; the count must
            // be read before the reset below clears it.
            if (errorInfo != null && count != null) {
                DebugLog.i("[OHQ]", deviceTag, "finalize", DebugLog.eLogKind.M, "broadcast detected : (actionUuid:",
                        count.actionUuidCount, ", aclConnected:", count.aclConnectedCount);
                OHQTrackingRecord tracking = trackingRecord;
                // Reads blockLength before it is reset to 16 further down, so the report holds the
                // size used in this connection.
                tracking.wlCommand.mtu = wlpDevice.blockLength;
                OHQTrackingRecord.Peripheral peripheral = tracking.peripheral;
                peripheral.aclConnectedCount = count.aclConnectedCount;
                peripheral.actionUuidCount = count.actionUuidCount;
                ErrorInfo info = errorInfo;
                BQRecord record = new BQRecord();
                Bundle bundle = new Bundle();
                // Device parameters go in first and manager parameters second, so a key present in
                // both keeps the manager value.
                Bundle deviceParams = tracking.deviceParameters;
                if (deviceParams != null) {
                    bundle.putAll(deviceParams);
                }
                Bundle managerParams = tracking.managerParameters;
                if (managerParams != null) {
                    bundle.putAll(managerParams);
                }
                // The param field is added only when at least one parameter exists.
                if (bundle.size() > 0) {
                    ArrayList list = DataConvert.convertBundleToBQRecordList(bundle, "key", "value");
                    record.putField(Arrays.asList(list.toArray()).toArray(new BQRecord[list.size()]), "param");
                }
                record.putField("08.02.004_006", "version");
                String tag = OHQTrackingRecord.TAG;
                DebugLog.s("[OHQ]", tag, DebugLog.eLogKind.M, "ohq.version is ", "08.02.004_006", ".");
                OHQTrackingRecord.Peripheral peripheralInfo = tracking.peripheral;
                BQRecord peripheralRecord = new BQRecord();
                peripheralRecord.putField(peripheralInfo.aclConnectedCount, "cntAclConnected");
                peripheralRecord.putField(peripheralInfo.actionUuidCount, "cntActionUuid");
                record.putField(peripheralRecord, "peripheral");
                OHQTrackingRecord.WlCommand wlCommand = tracking.wlCommand;
                BQRecord wlCommandRecord = new BQRecord();
                wlCommandRecord.putField(wlCommand.requestCount, "requestCnt");
                DebugLog.s("[OHQ]", tag, DebugLog.eLogKind.M, "ohq.wlCommand.requestCnt is ", Long.valueOf(wlCommand.requestCount), ".");
                wlCommandRecord.putField(wlCommand.responseCount, "responseCnt");
                DebugLog.s("[OHQ]", tag, DebugLog.eLogKind.M, "ohq.wlCommand.responseCnt is ", Long.valueOf(wlCommand.responseCount), ".");
                wlCommandRecord.putField(wlCommand.timeoutCount, "timeoutCnt");
                DebugLog.s("[OHQ]", tag, DebugLog.eLogKind.M, "ohq.wlCommand.timeoutCnt is ", Long.valueOf(wlCommand.timeoutCount), ".");
                DebugLog.s("[OHQ]", tag, DebugLog.eLogKind.M, "ohq.wlCommand.responseBrokenCnt is ", Long.valueOf(wlCommand.responseBrokenCount),
                        ".");
                wlCommandRecord.putField(wlCommand.rspLossCount, "rspLossCnt");
                DebugLog.s("[OHQ]", tag, DebugLog.eLogKind.M, "ohq.wlCommand.rspLossCnt is ", Long.valueOf(wlCommand.rspLossCount), ".");
                wlCommandRecord.putField(wlCommand.mtu, "mtu");
                DebugLog.s("[OHQ]", tag, DebugLog.eLogKind.M, "ohq.wlCommand.mtu is ", Long.valueOf(wlCommand.mtu), ".");
                record.putField(wlCommandRecord, "wlCommand");
                record.putField(tracking.interferenceCount, "interferenceCnt");
                // The report travels with errorInfo, so the listener receives it through the
                // DISCONNECTED notification.
                info.setComTracking(record, "ohq");
            }

            // 検出回数をリセット
            OHQAppDetector resetDetector = OHQAppDetector.getInstance(context);
            // Counts are zeroed and saved after being used in the report, so each connection
            // starts counting from zero.
            OHQAppDetector.DetectionCount resetCount = resetDetector.load(mBleDevice.getAddress());
            if (resetCount != null) {
                resetCount.actionUuidCount = 0;
                resetCount.aclConnectedCount = 0;
                resetDetector.save(resetCount);
            }

            // Restores the default block length after the report has read it.
            wlpDevice.blockLength = 16;
            OHQAppDetector.getInstance(context).stopDetection(
                    mBleDevice.getAddress(),
                    OHQAppDetector.BroadcastType.BROADCAST_ACTION_UUID);
            OHQAppDetector.getInstance(context).stopDetection(
                    mBleDevice.getAddress(),
                    OHQAppDetector.BroadcastType.BROADCAST_ACL_CONNECTED);

            // Per-device settings go back to the current shared defaults, so setDeviceParameter
            // values last for one connection.
            synchronized (parameterLock) {
                parameters.clear();
                parameters.putAll(ObjectCopy.deepCopy(defaultParameters));
            }

            String currTag = deviceTag;
        }
    };

    /**
     * Entry action of WAIT_BLE_CONNECTED, receiving the four CMD_CONNECT arguments; with any other
     * shape it returns without connecting, and the state then waits for an EVT_BLE_CONNECTED that
     * nothing requested.
     */
    public final IAction waitConnectAction = new IAction() {
        @Override
        public void callback(Object event, Object... args) {
            String prevTag = deviceTag;

            Class<?>[] checkArgs = {Integer.class, byte[].class, Integer.class, Integer.class};
            if (!StateMachine.checkEventArgs(checkArgs, args)) {
                return;
            }

            int _connectMode;
            int timeout;
            Bundle settings = new Bundle();
            ArrayList<BLEServiceChecker> checkerList = new ArrayList<BLEServiceChecker>();

            _connectMode = (Integer) args[0];
            connectData = (byte[]) args[1];
            // The third argument chooses the profile and the fourth is passed to
            // mBleDevice.connect as its timeout.
            connectMode = (Integer) args[2];
            timeout = (Integer) args[3];

            // Mode 1 adds the WLP service checkers without pairing confirmation, and mode 3 adds
            // them with confirmation. Any other mode connects without checkers or confirmation.
            if (connectMode == 1) {						// WLP only
                settings.putBoolean("bleWaitPairConfirmFlag", false);
                checkerList = wlpDevice.createServiceCheckers();
            } else if (connectMode != 3) {
                settings.putBoolean("bleWaitPairConfirmFlag", false);
            } else {									// WLP + Standard Profile
                settings.putBoolean("bleWaitPairConfirmFlag", true);
                checkerList = wlpDevice.createServiceCheckers();
            }
            if(parameters.getBoolean("ohqUseCheckFlag")){
                settings.putBoolean("bleForcedRemovebondForDisconnectTimeout", false);
            }

            // reflect settings
            mBleDevice.setDeviceParameter(settings);
            ErrorInfo tmpInfo;
            tmpInfo = mBleDevice.connect(_connectMode, timeout, checkerList);
            // A synchronous failure from the BLE layer becomes EVT_CONNECT_FAILED. CONNECTING then
            // goes straight to the disconnect junction, and connectFailedAction stores tmpInfo.
            if (!tmpInfo.isSuccess()) {
                // 接続失敗
                issueEventWithResult("EVT_CONNECT_FAILED", tmpInfo);
            }

            String currTag = deviceTag;
        }
    };

    /**
     * Decides at three points, profile setup, STP setup and mode selection, whether the WLP path
     * is taken; true only for connect modes 1 and 3.
     */
    public final IGuard isWlpModeGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            String prevTag = deviceTag;
            boolean ret;

            int tmpMode = connectMode;
            ret =  (connectMode == 1 || connectMode == 3);

            return ret;
        }
    };

    public final IGuard isDeviceNameGuard = new IGuard() {
        @Override
        public boolean callback(Object event, Object... args) {
            final String MN = "isDeviceName";
            String prevTag = deviceTag;
            boolean ret;

            // The arguments must match a characteristic-changed event exactly. A notification from
            // any characteristic other than Device Name, compared by UUID ignoring case, leaves
            // READING_DEVICE_NAME in place.
            Class<?>[] checkArgs = {BLECharacteristic.class, byte[].class, ErrorInfo.class};
            if (!StateMachine.checkEventArgs(checkArgs, args)) {
                // 引数不正
                return false;
            }

            BLECharacteristic characteristic = (BLECharacteristic) args[0];
            if( characteristic == null ){
                DebugLog.w("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M,"characteristic is null");
                ret = false;
            }else if( !characteristic.getUuid().equalsIgnoreCase(BLEUuids.Characteristic.DEVICE_NAME.toString())){
                DebugLog.w("[OHQ]", deviceTag, MN, DebugLog.eLogKind.M,"not match characteristic " + characteristic.getUuid() );
                ret = false;
            }else {
                ret = true;
            }

            String currTag = deviceTag;
            return ret;
        }
    };

    /**
     * イベント発行結果の通知先
     */
    public IIssueEventResult issueEventResultCallback = new IIssueEventResult() {
        @Override
        public void callback(Object sequence, EIssueEventResult result) {
            // Receives the result of every synchronous public command, every issueEventWithResult
            // call and every named timeout transition. The body only copies debugObject and
            // deviceCache into locals and returns.
            DebugObject debug = debugObject;
            WeakReferenceCache<String, OHQBleDevice> cache = deviceCache;
        }
    };
}
