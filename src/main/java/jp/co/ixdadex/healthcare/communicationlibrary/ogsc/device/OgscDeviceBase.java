/*
 * Wraps an OHQDevice as an OGSC device and drives every request through a hierarchical state
 * machine that is built on first use. Public methods check their arguments and issue CMD_* events
 * synchronously. BLE callbacks and device state changes come back as EVT_* and INNER_EVT_* events
 * issued asynchronously. The IAction and IGuard fields run as state, transition and choice logic
 * over the shared session fields. Requests accepted in WAITING_REQUEST all start in
 * GETTING_PRODUCT_INDEX and fall through the product-index, device-setting, measurement and
 * setting stages. A choice after each stage returns to WAITING_REQUEST once the stage whose
 * callback was registered is done, and results are posted to the app on one HandlerThread.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEErrorInfoConst;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OCLTimeSetting;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCNotificationSetting;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCResume;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCEquipmentParameterSet1;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCEquipmentParameterSet2;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCWLConnectMode;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnConnectStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetCommunicateLogCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetDeviceSettingCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetProductIndexCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetVitalDataCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetVitalDataCompletedCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetVitalDataResumeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnSetDeviceSettingCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnSetNotificationSettingCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnStreamingCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnTaskCommandCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BatteryLevelAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.CurrentTimeAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.SystemIdAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBatteryLevelListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeNotifyListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeSetListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnDeviceStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQSystemIdGetListener;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.ChoicePseudoState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.ITimeout;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.JunctionPseudoState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Region;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.SinkState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.State;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.StateMachine;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugObject;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * The type OGSC device base implementation.
 */
public abstract class OgscDeviceBase implements OGSCDevice {
    /**
     * Log tag passed with the "[OGSC]" prefix to the DebugLog calls in this class.
     */
    public static final String TAG = "j";

    /**
     * Created together with the state machine in getStateMachine. Until then it is null, and each
     * post guarded by handler != null drops its runnable. All app callbacks run on its single
     * HandlerThread, so they are delivered one at a time in posting order.
     */
    public Handler handler;
    /**
     * Stays null when the constructor got no device; the request methods test this field, not
     * ohqDevice, to reject calls.
     */
    public OHQStpDevice stpDevice = null;
    public DebugObject debugObject = new DebugObject();
    /**
     * Hex text of the device's System ID, set by systemIdResultAction. resetSession does not clear
     * it, so systemIdKnownGuard lets later sessions skip GETTING_SYSTEM_ID. It is also the key for
     * DeviceStateStore.save and is copied into each vital data bundle as serialId.
     */
    public String systemId = null;
    /**
     * User filter for putVitalData, where null means all users. The setting and read actions set
     * it from their request arguments.
     */
    public ArrayList<Integer> userIds = null;
    /**
     * Settings bundle from the plain read request, or a copy that readMeasurementResumeAction
     * extends with per-user next sequence numbers.
     */
    public Bundle resumeBundle = null;
    /**
     * Per-user results, keyed first by the user ID in decimal and then by the lowercase hex data
     * code. putVitalData fills it, and the same object is handed to the setting and
     * read-completion callbacks; nothing in this class clears it.
     */
    public Bundle resultBundle = null;
    /**
     * Cleared when CTS notifications are enabled, and set once a time write reports back, whatever
     * its result; currentTimeGuard needs it false.
     */
    public boolean currentTimeSynced = false;
    /**
     * Per-read counters, zeroed by both read actions and by resetSession. notifyVitalData
     * increments vitalDataCount, and the resume callback receives the sum of the two.
     */
    public int vitalDataCount = 0;
    public int lostVitalDataCount = 0;
    /**
     * Set by notifyVitalData and consumed by resumeGuard, which clears it each time it finds it
     * set.
     */
    public boolean vitalDataNotified = false;
    /**
     * When true, stateChangeAction turns a BLE disconnected error on entry to DISCONNECTED into
     * success. It is set by finishReadMeasurementAction from its argument or by a successful
     * setting result, and cleared on entry to CONNECTED.
     */
    public boolean ignoreDisconnectError = false;
    /**
     * One entry per requested user for the current read. finishReadMeasurementAction copies them
     * with updated sequence numbers, and notifyVitalData attaches the one matching a bundle.
     */
    public ArrayList<OGSCResume> resumes = null;
    /**
     * Stored by connectAction and kept for the whole connection; stateChangeAction reads it for
     * each connect state notification.
     */
    public OGSCOnConnectStateChangeCallback connectStateCallback = null;
    /**
     * Per-request callbacks, stored by the CMD_* actions. The guards test them to choose where
     * each choice state goes, and they are read when a result is posted. resetSessionAction clears
     * most of them on each return to WAITING_REQUEST.
     */
    public OGSCOnGetVitalDataCallback vitalDataCallback = null;
    public OGSCOnGetVitalDataResumeCallback vitalDataResumeCallback = null;
    public OGSCOnGetVitalDataCompletedCallback vitalDataCompletedCallback = null;
    public OGSCOnGetProductIndexCallback productIndexCallback = null;
    public OGSCOnGetDeviceSettingCallback deviceSettingCallback = null;
    public OGSCOnSetDeviceSettingCallback setDeviceSettingCallback = null;
    /**
     * Registered on the OHQDevice by connectAction. It turns the device's state codes 1 to 4 into
     * EVT_DISCONNECTED, EVT_CONNECTING, EVT_CONNECTED and EVT_DISCONNECTING, issued
     * asynchronously. The ErrorInfo travels as the event argument that stateChangeAction reads on
     * entry to DISCONNECTED.
     */
    public final OHQOnDeviceStateChangeCallback deviceStateListener
            = new OHQOnDeviceStateChangeCallback() {
        @Override
        public void onDeviceStateChange(int deviceId, int state, int reason, ErrorInfo errorInfo) {
            switch (state) {
                case 1:
                    getStateMachine()
                            .issueEventAsync("EVT_DISCONNECTED",
                                    issueEventResultHandler,
                                    errorInfo);
                    break;
                case 2:
                    getStateMachine()
                            .issueEventAsync("EVT_CONNECTING",
                                    issueEventResultHandler,
                                    errorInfo);
                    break;
                case 3:
                    getStateMachine()
                            .issueEventAsync("EVT_CONNECTED",
                                    issueEventResultHandler,
                                    errorInfo);
                    break;
                case 4:
                    getStateMachine()
                            .issueEventAsync("EVT_DISCONNECTING",
                                    issueEventResultHandler,
                                    errorInfo);
                    break;
                // Any other state code is dropped without an event.
                default:
                    break;
            }  // end switch
        }  // end onDeviceStateChange
    };
    /**
     * Last parameter sets the device accepted through setEquipmentParameters. resetSession puts
     * both back to PATTERN_0, and they are reported in the tracking data.
     */
    public OGSCEquipmentParameterSet1 equipmentParameterSet1
            = OGSCEquipmentParameterSet1.PATTERN_0;
    public OGSCEquipmentParameterSet2 equipmentParameterSet2
            = OGSCEquipmentParameterSet2.PATTERN_0;
    /**
     * Last path element of wlpDefinitionFolderPath, taken by setDeviceParameterAction and reported
     * in the tracking data.
     */
    public String parameterFileName = null;
    /**
     * Set when the app asks to disconnect. It stops stateChangeAction from saving the device to
     * DeviceStateStore and is reported in the tracking data.
     */
    public boolean disconnectRequested = false;
    /**
     * Error handed to the result callbacks and to connectCancel. resetSession sets it to success
     * and storeErrorAction only replaces it with a non-null value, so it is non-null after a
     * constructor call with a device.
     */
    public ErrorInfo lastError = null;
    /**
     * Taken when CONNECTED becomes current and stamped into each vital data bundle. It is null
     * after resetSession, in which case notifyVitalData uses the current time instead.
     */
    public Calendar communicationStartTime = null;
    /**
     * Latest successful battery reading. When set, the setting and read-completion results gain
     * its percentage under user 0 and data code 4129.
     */
    public BatteryLevelAnalyzer batteryLevelAnalyzer = null;
    /**
     * Replaced from the ogscGACustomDimensionInfo parameter; only its first entry reaches the
     * tracking data.
     */
    public ArrayList<String> customDimensions = new ArrayList<>();

    /**
     * Built once by getStateMachine. The four top-level states are kept as fields so
     * stateChangeAction can ask which one is current.
     */
    public StateMachine stateMachine = null;
    public State disconnectedState = null;
    public State connectingState = null;
    public State connectedState = null;
    public State disconnectingState = null;

    /**
     * Last connect state reported, using the codes stateChangeAction assigns: 1 disconnected, 2
     * connecting, 3 connected, 4 disconnecting. It stays 0 when the constructor got no device.
     */
    public int currentState;
    /**
     * Raw connect mode from CMD_CONNECT, before the OGSCWLConnectMode conversion.
     */
    public int connectMode;

    /**
     * Saved with the device address in DeviceStateStore when a disconnect is clean.
     */
    public final int profile;
    public OHQDevice ohqDevice;

    /**
     * Creates the device wrapper.
     *
     * @param device the device to wrap.
     * @param prof the profile of the device.
     */
    public OgscDeviceBase(OHQDevice device, int prof) {
        this.profile = prof;
        this.ohqDevice = device;
        // With no device, stpDevice stays null. connect, the get and set requests and
        // connectCancel then return error 1 without touching the state machine, and getDeviceState
        // returns 0.
        if (device == null) {
            return;
        }
        this.stpDevice = device.getStpApi();
        this.currentState = 1;
        this.connectMode = 0;
        // Starts from a clean session: lastError becomes success, and the callbacks, counters and
        // parameter sets are cleared.
        resetSession();
    }

    /**
     * Supplies both the first delay and the repeat interval, 20000 ms, for the
     * TIMEOUT_GET_VITAL_DATA transition on READING_MEASUREMENT.
     */
    public final ITimeout vitalDataTimeout = new ITimeout() {
        @Override
        public int get() {
            return 20000;
        }
    };

    /**
     * Transition action of CMD_CONNECT from DISCONNECTED, with arguments (mode, wlTimeout,
     * callback). It stores the mode and callback, hooks the device state listener so connection
     * changes reach the machine, and pushes BLE parameters to the device. connectStartAction,
     * added after it on the same transition, then starts the connect.
     */
    public final IAction connectAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[]{Integer.class, Integer.class,
                    OGSCOnConnectStateChangeCallback.class}, args)) {
                // Both CMD_CONNECT actions check the same signature, so a mismatch skips the whole
                // connect set-up.
                return;
            }

            connectMode = (Integer) args[0];  // store connect mode
            connectStateCallback = (OGSCOnConnectStateChangeCallback) args[2];  // store callback
            ohqDevice.setOnDeviceStateChangeCallback(deviceStateListener);  // register callback

            // set device parameter
            Bundle deviceParameters = new Bundle();
            // Duplicate connection is always allowed; the timeouts below depend on the API level.
            deviceParameters.putBoolean("bleDuplicateConnection", true);  // Type: boolean
            if (Build.VERSION.SDK_INT >= 21) {  // API level 21 = Android 5.0
                deviceParameters.putInt(
                        "bleDiscoverServiceTimeout",
                        13000  // ms - Type: int
                );
            }

            // check device
            if (Build.VERSION.SDK_INT >= 23) {
                // A fixed list of handset models on API 23 or later gets a 1000 ms
                // bleWaitConnectGattInterval. The test is exact Build.MODEL equality, so any other
                // model string gets no interval.
                if (Build.MODEL.equals("ONE E1001") ||
                        Build.MODEL.equals("ONE E1003") ||
                        Build.MODEL.equals("ONE E1005") ||
                        Build.MODEL.equals("ONE A2001") ||
                        Build.MODEL.equals("ONE A2003") ||
                        Build.MODEL.equals("ONE A2005") ||
                        Build.MODEL.equals("ONEPLUS A3000") ||
                        Build.MODEL.equals("ONEPLUS A3003") ||
                        Build.MODEL.equals("ONEPLUS A3005") ||
                        Build.MODEL.equals("A0001") ||
                        Build.MODEL.equals("One")) {
                    deviceParameters.putInt(
                            "bleWaitConnectGattInterval",
                            1000  // ms - Type: int
                    );
                }
            }

            // The bundle reaches the device before connectStartAction calls connect.
            ohqDevice.setDeviceParameter(deviceParameters);
        }
    };

    /**
     * Starts the BLE connection with the converted mode and the caller's wlTimeout. A failure to
     * start comes back as INNER_EVT_COMMUNICATE_ERROR, which CONNECTING handles by storing the
     * error, cancelling and leaving through the disconnect junction to DISCONNECTED.
     */
    public final IAction connectStartAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {Integer.class, Integer.class,
                    OGSCOnConnectStateChangeCallback.class}, args)) {
                return;
            }

            // This local shadows the field: the field keeps the raw mode, while this local holds
            // the OHQ form passed to connect.
            int connectMode = OGSCWLConnectMode.convertOHQConnectMode((Integer) args[0]);
            int wlTimeout = (Integer) args[1];

            ErrorInfo errorInfo = ohqDevice.connect(
                    connectMode,
                    2,
                    wlTimeout
            );
            if (!errorInfo.isSuccess()) {
                DebugLog.e("[OGSC]", TAG, "connect", DebugLog.eLogKind.M, "connect error.");
                getStateMachine()
                        .issueEventAsync("INNER_EVT_COMMUNICATE_ERROR",
                                issueEventResultHandler,
                                errorInfo);
            }
        }
    };

    /**
     * Shared by the disconnect and error transitions, it passes lastError to connectCancel. On the
     * error transitions storeErrorAction comes first, so the cancel carries the error that caused
     * it.
     */
    public final IAction cancelConnectAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            ohqDevice.connectCancel(lastError);
        }
    };

    /**
     * Only marks the disconnect as requested; the actual cancel comes from cancelConnectAction on
     * the same transition.
     */
    public final IAction disconnectAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            disconnectRequested = true;
        }
    };

    /**
     * A null argument keeps the previous lastError, so this action never leaves lastError null.
     */
    public final IAction storeErrorAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {ErrorInfo.class}, args)) {
                return;
            }

            if (args[0] != null) {
                lastError = (ErrorInfo) args[0];
            }
        }
    };

    /**
     * Given as the action of WAITING_REQUEST. It drops the per-request callbacks so the guards of
     * the next request do not see a callback left from the previous one.
     * vitalDataCompletedCallback is not touched here; the read actions overwrite or clear it
     * themselves.
     */
    public final IAction resetSessionAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            productIndexCallback = null;
            deviceSettingCallback = null;
            vitalDataCallback = null;
            vitalDataResumeCallback = null;
            setDeviceSettingCallback = null;
        }
    };

    /**
     * Action of CMD_GET_PRODUCT_INDEX. The stored callback makes productIndexCallbackGuard true,
     * so the request ends after GETTING_PRODUCT_INDEX instead of going on to the device settings.
     */
    public final IAction getProductIndexAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {OGSCOnGetProductIndexCallback.class},
                    args)) {
                return;
            }

            productIndexCallback = (OGSCOnGetProductIndexCallback) args[0];
        }
    };

    /**
     * Action of GETTING_SYSTEM_ID, reached only when systemIdKnownGuard finds no System ID. The
     * device read reports back as EVT_ON_GET_SYSTEM_ID. If the read cannot even start, the ID is
     * derived from the device address and posted as the same event with a true result, so
     * systemIdResultAction handles both paths alike.
     */
    public final IAction getSystemIdAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            ErrorInfo errorInfo;
            OHQSystemIdGetListener systemIdGetListener = new OHQSystemIdGetListener() {
                @Override
                public void onGet(SystemIdAnalyzer systemIdAnalyze, boolean result) {
                    getStateMachine().issueEventAsync(
                            "EVT_ON_GET_SYSTEM_ID",
                            issueEventResultHandler,
                            systemIdAnalyze,
                            result
                    );
                }
            };

            errorInfo = stpDevice.disGetSystemId(systemIdGetListener);
            // Only a failure to start uses the fallback; a read that starts and then fails arrives
            // later with a false result.
            if (!errorInfo.isSuccess()) {
                // derive the System ID from the device address
                SystemIdAnalyzer analyzer = new SystemIdAnalyzer();
                String derivedId = calculateSystemId(ohqDevice.getDeviceAddress());
                analyzer.mSystemId = derivedId == null ? null : DataConvert.hexStringToByte(derivedId);
                if (analyzer.mSystemId != null) {
                    getStateMachine().issueEventAsync(
                            "EVT_ON_GET_SYSTEM_ID",
                            issueEventResultHandler,
                            analyzer,
                            Boolean.TRUE
                    );
                } else {
                    DebugLog.e("[OGSC]", TAG, "getSystemId", DebugLog.eLogKind.M,
                            "SystemID is not found");
                    // With no usable address there is no ID at all, so the request is aborted
                    // through the communication error path.
                    errorInfo = OGSCErrorCode.makeError(1);
                    getStateMachine().issueEventAsync(
                            "INNER_EVT_COMMUNICATE_ERROR",
                            issueEventResultHandler,
                            errorInfo
                    );
                }
            }
        }
    };

    /**
     * Builds the ID from a 17-character address with two-digit hex groups at offsets 0, 3, 6, 9,
     * 12 and 15. It reverses the byte order and inserts feff after the third byte. Example:
     * 00:11:22:33:44:55 gives bytes 55 44 33 22 11 00, so 554433 + feff + 221100, with letter case
     * as byteToHexString produces it. The separator characters are not examined, and any other
     * length returns null.
     */
    private String calculateSystemId(final String deviceAddress) {
        String systemId = null;
        if (deviceAddress == null || deviceAddress.equals("") || deviceAddress.length() != 17) {
            return null;
        }
        byte[] addr = new byte[6];
        for (int i = 0; i < 6; ++i) {
            String str = deviceAddress.substring(i * 3, (i * 3) + 2);
            addr[i] = DataConvert.hexStringToByte(str)[0];
        }
        addr = DataConvert.reverseByteArray(addr);
        String reverseAddress = DataConvert.byteToHexString(addr);  // HEX text
        systemId = reverseAddress.substring(0, 6)
                + "feff"
                + reverseAddress.substring(6, 12);
        return systemId;
    }

    /**
     * Transition action of EVT_ON_GET_SYSTEM_ID into END_GETTING_PRODUCT_INDEX. A false result
     * aborts through INNER_EVT_COMMUNICATE_ERROR and leaves systemId as it was. A true result
     * keeps the ID as hex text for the guard and for later sessions.
     */
    public final IAction systemIdResultAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {SystemIdAnalyzer.class, Boolean.class},
                    args)) {
                return;
            }

            SystemIdAnalyzer systemIdAnalyze = (SystemIdAnalyzer) args[0];
            boolean result = (Boolean) args[1];
            if (!result) {
                DebugLog.e("[OGSC]", TAG, "onGetSystemId", DebugLog.eLogKind.M,
                        "SystemID can not got");
                ErrorInfo err = OGSCErrorCode.makeError(1);
                getStateMachine().issueEventAsync(
                        "INNER_EVT_COMMUNICATE_ERROR",
                        issueEventResultHandler,
                        err
                );
                return;
            }

            systemId = DataConvert.byteToHexString(systemIdAnalyze.mSystemId);  // keep System ID
        }
    };

    /**
     * Runs on the choice branch back to WAITING_REQUEST when a product index was asked for. The
     * callback, ID and error are captured now, before WAITING_REQUEST's action clears the callback
     * field, and are delivered on the handler thread. The serial ID handed over is the System ID
     * hex text.
     */
    public final IAction productIndexResultAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            final OGSCOnGetProductIndexCallback callback = productIndexCallback;
            final String serialID = systemId;
            final ErrorInfo errorInfo = lastError;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    OGSCOnGetProductIndexCallback notifyCallback = callback;
                    if (notifyCallback != null) {
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "callback.onGetProductIndex",
                                DebugLog.eLogKind.S,
                                serialID,
                                ",",
                                errorInfo
                        );
                        notifyCallback.onGetProductIndex(serialID, errorInfo);
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "callback.onGetProductIndex",
                                DebugLog.eLogKind.E
                        );
                    } else {
                        DebugLog.w("[OGSC]", TAG, "onGetSerialID", DebugLog.eLogKind.M,
                                "callback is null.");
                    }
                }  // end run
            };
            // Actions only run once getStateMachine has built the machine, and it sets the handler
            // first, so the handler exists here.
            if (handler != null) {
                handler.post(r);
            }
        }
    };

    /**
     * Action of CMD_GET_DEVICE_SETTING. The user list becomes the putVitalData filter, and the
     * callback makes the request stop after the device-setting stage.
     */
    public final IAction getDeviceSettingAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(
                    new Class<?>[]{ArrayList.class, OGSCOnGetDeviceSettingCallback.class}, args)) {
                return;
            }

            // The cast does not check that the elements are Integers.
            userIds = (ArrayList<Integer>) args[0];
            deviceSettingCallback = (OGSCOnGetDeviceSettingCallback) args[1];
        }
    };

    /**
     * Adds the battery percentage to resultBundle before capturing it, so the callback's bundle
     * includes it. The bundle is handed over by reference, as the same object later putVitalData
     * calls write to.
     */
    public final IAction deviceSettingResultAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            if (batteryLevelAnalyzer != null) {
                putVitalData(0,
                        4129,  // battery level data code
                        batteryLevelAnalyzer.mPercentage);
            }
            final OGSCOnGetDeviceSettingCallback callback = deviceSettingCallback;
            final Bundle bundle = resultBundle;
            final ErrorInfo errorInfo = lastError;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    OGSCOnGetDeviceSettingCallback notifyCallback = callback;
                    if (notifyCallback != null) {
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "callback.onGetDeviceSetting",
                                DebugLog.eLogKind.S,
                                errorInfo
                        );
                        notifyCallback.onGetDeviceSetting(bundle, errorInfo);
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "callback.onGetDeviceSetting",
                                DebugLog.eLogKind.E
                        );
                    } else {
                        DebugLog.w("[OGSC]", TAG, "onGetDeviceSetting", DebugLog.eLogKind.M,
                                "callback is null.");
                    }
                }  // end run
            };
            if (handler != null) {
                handler.post(r);
            }
        }
    };

    /**
     * Action of CMD_READ_MEASUREMENT, with arguments (userIds, settings, callback,
     * completedCallback). It switches the session to a plain read by clearing the resume callback,
     * builds one empty OGSCResume per user and zeroes the counters.
     */
    public final IAction readMeasurementAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {ArrayList.class, Bundle.class,
                    OGSCOnGetVitalDataCallback.class, OGSCOnGetVitalDataCompletedCallback.class},
                    args)) {
                return;
            }

            // Kept as given; a null list leaves putVitalData accepting every user.
            userIds = (ArrayList<Integer>) args[0];
            resumeBundle = (Bundle) args[1];
            vitalDataCallback = (OGSCOnGetVitalDataCallback) args[2];
            vitalDataCompletedCallback = (OGSCOnGetVitalDataCompletedCallback) args[3];
            vitalDataResumeCallback = null;
            resumes = new ArrayList<OGSCResume>();
            OGSCResume rsm;
            // Unboxing throws on a null element. A null list means all users and adds no resume
            // entry here.
            if (userIds != null) {
                for (int userId : userIds) {
                    rsm = new OGSCResume(userId);
                    resumes.add(rsm);
                }
            }
            vitalDataCount = 0;
            lostVitalDataCount = 0;
        }
    };

    /**
     * Action of CMD_READ_MEASUREMENT_RSM. It copies each non-null resume, rebuilds userIds from
     * them and clears the plain-read callbacks. It then writes each user's saved nextSequenceNo
     * into a copy of resumeBundle under the next-sequence data code.
     */
    public final IAction readMeasurementResumeAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {ArrayList.class,
                            OGSCOnGetVitalDataResumeCallback.class}, args)) {
                return;
            }

            ArrayList<OGSCResume> tmpResumes = (ArrayList<OGSCResume>) args[0];
            vitalDataResumeCallback = (OGSCOnGetVitalDataResumeCallback) args[1];
            vitalDataCallback = null;
            vitalDataCompletedCallback = null;
            resumes = new ArrayList<OGSCResume>();
            ArrayList<Integer> tmpUserIds = new ArrayList<Integer>();

            // A null list gives an empty userIds, not a null one, so putVitalData will then keep
            // only user 0 data.
            if (tmpResumes != null) {
                for (OGSCResume rsm : tmpResumes) {
                    if (rsm != null) {
                        resumes.add(
                                new OGSCResume(rsm.toString())  // copy resume info
                        );
                        tmpUserIds.add(rsm.getUserId());
                    }
                }
            }
            userIds = tmpUserIds;

            // handling next sequence no
            if (resumes != null) {
                if (resumeBundle == null) {
                    resumeBundle = new Bundle();
                }
                // Extends a copy, so the previous bundle object is not modified. Bundle's copy
                // constructor is shallow, so nested user bundles are shared until they are
                // replaced below.
                Bundle newBundle = new Bundle(resumeBundle);

                for (OGSCResume rsm : resumes) {
                    // get sequence no.
                    Integer sequenceNo = (Integer) rsm.getVitalValue(
                            rsm.getUserId(),
                            "nextSequenceNo"
                    );

                    // Users with no saved sequence number get no entry.
                    if (sequenceNo != null) {
                        // create Vital Data Code
                        String userIdStr = Integer.toString(rsm.getUserId());
                        // toHexString(562069505) is 21808001, the same key
                        // finishReadMeasurementAction reads back from resultBundle.
                        String vitalDataCode = Integer.toHexString(
                                562069505  // next sequence no. data code
                        );

                        // Create bundle per VitalDataCode
                        Bundle dataBundle = new Bundle();
                        Bundle dataInfoBundle = new Bundle();
                        dataInfoBundle.putString(
                                "data",
                                sequenceNo.toString()
                        );
                        dataInfoBundle.putInt("exponent", 0);
                        dataInfoBundle.putInt("unit", 0);
                        dataBundle.putBundle(vitalDataCode, dataInfoBundle);
                        // Replaces any bundle already held for this user in the copy instead of
                        // merging into it. Example: user 1 with nextSequenceNo 42 gives
                        // newBundle["1"]["21808001"] = {data "42", exponent 0, unit 0}.
                        newBundle.putBundle(userIdStr, dataBundle);
                    }
                }
                resumeBundle = newBundle;
            }

            vitalDataCount = 0;
            lostVitalDataCount = 0;
        }
    };

    /**
     * Entry action of CONNECTED. It runs the subclass hook first, then starts the connection with
     * no delivery pending and disconnect errors reported as they are.
     */
    public final IAction onConnectedAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            OgscDeviceBase.this.onConnected();

            vitalDataNotified = false;
            ignoreDisconnectError = false;
        }
    };

    /**
     * Action of ENABLING_CURRENT_TIME and ENABLING_CURRENT_TIME_DEVICE. A successful enable issues
     * EVT_ON_ENABLE_CURRENT_TIME, each notified time issues EVT_ON_NOTIFY_CURRENT_TIME, and a
     * failed callback aborts through the communication error path. currentTimeSynced is cleared
     * first so the following guards treat the clock as not yet written.
     */
    public final IAction enableCurrentTimeAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            currentTimeSynced = false;

            // implements CTS Set Notify Time callback
            OHQCurrentTimeNotifyListener notifyListener = new OHQCurrentTimeNotifyListener() {
                @Override
                public void onEnable(boolean result) {
                    if (result) {
                        // succeeded
                        getStateMachine().issueEventAsync(
                                "EVT_ON_ENABLE_CURRENT_TIME",
                                issueEventResultHandler
                        );
                    } else {
                        DebugLog.e(
                                "[OGSC]",
                                TAG,
                                "notifyTime",
                                DebugLog.eLogKind.M,
                                "error occurred in ctsNotifyTime:onEnable."
                        );
                        ErrorInfo err = OGSCErrorCode.makeError(1);
                        getStateMachine().issueEventAsync(
                                "INNER_EVT_COMMUNICATE_ERROR",
                                issueEventResultHandler,
                                err
                        );
                    }
                }

                // Each notification becomes EVT_ON_NOTIFY_CURRENT_TIME; the time value in the
                // analyzer is not read here.
                @Override
                public void onGet(CurrentTimeAnalyzer currentTimeAnalyze, boolean result) {
                    if (result) {
                        // succeeded
                        getStateMachine().issueEventAsync(
                                "EVT_ON_NOTIFY_CURRENT_TIME",
                                issueEventResultHandler
                        );
                    } else {
                        DebugLog.e(
                                "[OGSC]",
                                TAG,
                                "notifyTime",
                                DebugLog.eLogKind.M,
                                "error occurred in ctsNotifyTime:onGet."
                        );
                        ErrorInfo err = OGSCErrorCode.makeError(1);
                        getStateMachine().issueEventAsync(
                                "INNER_EVT_COMMUNICATE_ERROR",
                                issueEventResultHandler,
                                err
                        );
                    }
                }
            };  // end notifyListener

            ErrorInfo errorInfo = stpDevice.ctsNotifyTime(notifyListener);

            // When the service cannot be used, INNER_EVT_NO_SERVICE skips the time steps. While
            // reading it goes to GETTING_BATTERY_LEVEL, and while setting it goes to the end of
            // the setting stage.
            if (!errorInfo.isSuccess()) {
                getStateMachine().issueEventAsync(
                        "INNER_EVT_NO_SERVICE",
                        issueEventResultHandler
                );
            }
        }
    };

    /**
     * Runs in place on READING_MEASUREMENT when a time notification arrives and currentTimeGuard
     * holds. It writes the phone's current time, and once the write reports back, with any result,
     * currentTimeSynced closes the guard for later notifications. No event is issued, so the read
     * sequence does not wait for this write.
     */
    public final IAction notifyTimeAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // implements CTS Write Current Time callback
            OHQCurrentTimeSetListener timeSetListener = new OHQCurrentTimeSetListener() {
                @Override
                public void onSet(boolean result) {
                    if (!result) {
                        DebugLog.e(
                                "[OGSC]",
                                TAG,
                                "onNotifyTime",
                                DebugLog.eLogKind.M,
                                "CTS write error."
                        );
                    }
                    currentTimeSynced = true;
                }
            };  // end timeSetListener

            Time localTime = new Time();
            localTime.setToNow();  // Sets the time to the current time.
            ErrorInfo errorInfo = stpDevice.ctsSetTime(localTime, timeSetListener);
            // If the write cannot start, only a log line results and currentTimeSynced stays
            // false, so the next notification tries again.
            if (!errorInfo.isSuccess()) {
                DebugLog.e(
                        "[OGSC]",
                        TAG,
                        "onNotifyTime",
                        DebugLog.eLogKind.M,
                        "no CTS service."
                );
            }
        }
    };

    /**
     * Action of SETTING_CURRENT_TIME and SETTING_CURRENT_TIME_DEVICE. Unlike notifyTimeAction, it
     * issues EVT_ON_SET_CURRENT_TIME when the write succeeds, fails or cannot start, so a failed
     * write does not hold up the sequence.
     */
    public final IAction setCurrentTimeAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // implements CTS Write Current Time callback
            OHQCurrentTimeSetListener timeSetListener = new OHQCurrentTimeSetListener() {
                @Override
                public void onSet(boolean result) {
                    if (!result) {
                        DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "CTS write error.");
                    }

                    // succeeded or failed
                    OgscDeviceBase.this.currentTimeSynced = true;
                    getStateMachine().issueEventAsync(
                            "EVT_ON_SET_CURRENT_TIME",
                            issueEventResultHandler
                    );
                }
            };  // end timeSetListener

            // set local time
            Time localTime = new Time();
            localTime.setToNow();  // Sets the time to the current time.
            ErrorInfo errorInfo = stpDevice.ctsSetTime(localTime, timeSetListener);
            // currentTimeSynced is left as it was when the write cannot start.
            if (!errorInfo.isSuccess()) {
                getStateMachine().issueEventAsync(
                        "EVT_ON_SET_CURRENT_TIME",
                        issueEventResultHandler
                );
            }
        }
    };

    /**
     * Action of GETTING_BATTERY_LEVEL. It subscribes to battery notifications when
     * isBatteryNotifyEnabled is true and does a single read otherwise. Either way the answer comes
     * back as EVT_ON_READ_BATTERY_LEVEL, which READING_MEASUREMENT handles in place.
     */
    public final IAction getBatteryLevelAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            ErrorInfo errorInfo;

            // implements callback
            OHQBatteryLevelListener batteryLevelListener = new OHQBatteryLevelListener() {
                @Override
                public void onGet(BatteryLevelAnalyzer batteryLevelAnalyze, boolean result) {
                    getStateMachine().issueEventAsync(
                            "EVT_ON_READ_BATTERY_LEVEL",
                            issueEventResultHandler,
                            batteryLevelAnalyze,
                            result
                    );
                }
            };

            if (isBatteryNotifyEnabled()) {
                errorInfo = stpDevice.basNotifyBatteryLevel(batteryLevelListener);
            } else {
                errorInfo = stpDevice.basGetBatteryLevel(batteryLevelListener);
            }

            // A failure to start is only a warning, and batteryLevelAnalyzer keeps whatever this
            // session already stored.
            if (!errorInfo.isSuccess()) {
                DebugLog.w("[OGSC]", TAG, "getBatteryLevel", DebugLog.eLogKind.M,
                        "no Battery Level.");
            }
        }
    };

    /**
     * A false result aborts the read through INNER_EVT_COMMUNICATE_ERROR. A true one keeps the
     * analyzer, which the completion actions turn into a data entry.
     */
    public final IAction batteryLevelResultAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {BatteryLevelAnalyzer.class,
                    Boolean.class}, args)) {
                return;
            }

            boolean result = (Boolean) args[1];
            if (!result) {
                DebugLog.e("[OGSC]", TAG, "onGetBatteryLevel", DebugLog.eLogKind.M,
                        "BatteryLevel can not got");
                ErrorInfo err = OGSCErrorCode.makeError(1);
                getStateMachine().issueEventAsync(
                        "INNER_EVT_COMMUNICATE_ERROR",
                        issueEventResultHandler,
                        err
                );
                return;
            }

            batteryLevelAnalyzer = (BatteryLevelAnalyzer) args[0];  // keep Battery Level
        }
    };

    /**
     * Runs on the branch back to WAITING_REQUEST after a read that has a vital data callback. Its
     * Boolean argument says whether the read finished cleanly; if so, lastError becomes success
     * and the coming disconnect error is ignored. It then adds the battery entry, derives the
     * updated resumes from resultBundle, posts the completion to the request's callback type and
     * disconnects if the device is still connected.
     */
    public final IAction finishReadMeasurementAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {Boolean.class}, args)) {
                return;
            }

            ignoreDisconnectError = (Boolean) args[0];
            if (ignoreDisconnectError) {
                lastError = OGSCErrorCode.makeError(0);
            }

            if (batteryLevelAnalyzer != null) {
                putVitalData(
                        0,
                        4129,  // battery level data code
                        batteryLevelAnalyzer.mPercentage
                );
            }

            // get resume info
            ArrayList<OGSCResume> rsms = new ArrayList<OGSCResume>();
            if (resumes != null) {
                for (OGSCResume oldRsm : resumes) {
                    OGSCResume rsm = new OGSCResume(oldRsm.toString());
                    // Example: a resume for user 1 with resultBundle["1"]["21808001"].data = "43"
                    // gives a copy carrying nextSequenceNo 43. Users without that entry keep their
                    // copy unchanged, and a data string that is not a decimal int makes parseInt
                    // throw.
                    Bundle userBundle = (resultBundle != null)
                            ? resultBundle.getBundle(Integer.toString(oldRsm.getUserId())) : null;
                    Bundle sequenceNoBundle = (userBundle != null)
                            ? userBundle.getBundle(Integer.toHexString(562069505)) : null;
                    if (sequenceNoBundle != null) {
                        String sequenceNo = sequenceNoBundle.getString("data");
                        rsm.putVitalValue(
                                oldRsm.getUserId(),
                                "nextSequenceNo",
                                Integer.valueOf(Integer.parseInt(sequenceNo))
                        );
                    }
                    rsms.add(rsm);
                }
            }

            // call back
            final OGSCOnGetVitalDataCompletedCallback vdcCallback;
            final OGSCOnGetVitalDataResumeCallback vdrCallback;
            // An empty list is reported as null.
            final ArrayList<OGSCResume> finalRsms = (rsms.size() == 0) ? null : rsms;
            // The resume callback takes precedence, and at most one of the two is called.
            if (vitalDataResumeCallback != null) {
                vdcCallback = null;
                vdrCallback = vitalDataResumeCallback;
            } else {
                vdcCallback = vitalDataCompletedCallback;
                vdrCallback = null;
            }
            final Bundle bundle = resultBundle;
            final ErrorInfo errorInfo = lastError;
            // The read counts as complete when it finished cleanly (the event's result).
            final boolean completed = ignoreDisconnectError;

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (vdcCallback != null) {
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "callback.onGetVitalDataCompleted",
                                DebugLog.eLogKind.S,
                                errorInfo
                        );
                        DebugLog.s(
                                "[OGSC]",
                                TAG,
                                "callback.onGetVitalDataCompleted",
                                DebugLog.eLogKind.M,
                                "VitalDataCount=",
                                vitalDataCount,
                                ", LostVitalDataCount=",
                                lostVitalDataCount
                        );
                        // The plain completion callback gets no resume list; its second argument
                        // is null.
                        vdcCallback.onGetVitalDataCompleted(bundle, null, completed, errorInfo);
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "callback.onGetVitalDataCompleted",
                                DebugLog.eLogKind.E
                        );
                    } else if (vdrCallback != null) {
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "rsmCallback.onGetVitalDataCompleted",
                                DebugLog.eLogKind.S,
                                errorInfo
                        );
                        DebugLog.s(
                                "[OGSC]",
                                TAG,
                                "rsmCallback.onGetVitalDataCompleted",
                                DebugLog.eLogKind.M,
                                "VitalDataCount=",
                                vitalDataCount,
                                ", LostVitalDataCount=",
                                lostVitalDataCount,
                                ", resumeInfo=",
                                finalRsms
                        );
                        // The resume callback gets the updated resumes first and the result bundle
                        // second.
                        vdrCallback.onGetVitalDataCompleted(finalRsms, bundle, completed, errorInfo);
                    } else {
                        DebugLog.w("[OGSC]", TAG, "onFinishReadMeasurement", DebugLog.eLogKind.M,
                                "callback is null.");
                    }
                }  // end run
            };
            if (handler != null) {
                handler.post(r);
            }

            // Device state 3 is connected. Ending the link here passes lastError, which is success
            // after a clean finish.
            if (ohqDevice.getDeviceState() == 3) {  // still connected
                ohqDevice.connectCancel(lastError);
            }
        }
    };

    /**
     * Runs when the TIMEOUT_GET_VITAL_DATA transition fires. It turns the timeout into error 1 on
     * the communication error path, which stores the error and cancels the connection.
     */
    public final IAction timeoutAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            ErrorInfo err = OGSCErrorCode.makeError(1);
            issueCommunicateError(err);
        }
    };

    /**
     * Action of CMD_SET_DEVICE_SETTING; it stores the user filter and the callback. With no vital
     * data callbacks set, the request passes through the earlier stages and reaches
     * SETTING_DEVICE_SETTING.
     */
    public final IAction setDeviceSettingAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[]{ArrayList.class,
                    OGSCOnSetDeviceSettingCallback.class}, args)) {
                return;
            }

            userIds = (ArrayList<Integer>) args[0];
            setDeviceSettingCallback = (OGSCOnSetDeviceSettingCallback) args[1];
        }
    };

    /**
     * Used on two branches back to WAITING_REQUEST: from cpOnSetDeviceSetting when vital data is
     * pending, and when SETTING_DEVICE_SETTING completes. A successful lastError marks the time as
     * set and makes the coming disconnect error count as success.
     */
    public final IAction setDeviceSettingResultAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            final OGSCOnSetDeviceSettingCallback callback = setDeviceSettingCallback;
            final Bundle bundle = resultBundle;
            final OCLTimeSetting timeSetData = new OCLTimeSetting();
            final ErrorInfo errorInfo = lastError;
            if (errorInfo.isSuccess()) {
                timeSetData.setIsSetting(true);
                ignoreDisconnectError = true;
            }
            // isSetTime is true when lastError was success; otherwise it is whatever a new
            // OCLTimeSetting starts with.
            final Boolean isSetTime = timeSetData.getIsSetting();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    OGSCOnSetDeviceSettingCallback notifyCallback = callback;
                    if (notifyCallback != null) {
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "onSetDeviceSetting:callback.onSetDeviceSetting",
                                DebugLog.eLogKind.S,
                                errorInfo
                        );
                        notifyCallback.onSetDeviceSetting(bundle, isSetTime, errorInfo);
                        DebugLog.i(
                                "[OGSC]",
                                TAG,
                                "onSetDeviceSetting:callback.onSetDeviceSetting",
                                DebugLog.eLogKind.E
                        );
                    } else {
                        DebugLog.w("[OGSC]", TAG, "onSetDeviceSetting", DebugLog.eLogKind.M,
                                "callback is null.");
                    }
                }  // end run
            };
            if (handler != null) {
                handler.post(r);
            }
        }
    };

    /**
     * Guard of the READING_MEASUREMENT timeout. Data delivered since the last check makes it
     * return false and consumes the flag, so each delivery excuses one check only. Steady
     * deliveries within each 20000 ms window keep the timeout action from running. With no new
     * data, isResumeAllowed decides.
     */
    public final IGuard resumeGuard = new IGuard() {
        @Override
        public boolean callback(Object sender, Object... args) {
            boolean ret;
            if (vitalDataNotified) {
                // cancel Timeout because the Vital Data was notified
                ret = false;
                vitalDataNotified = false;
            } else {
                ret = isResumeAllowed();
            }
            return ret;
        }
    };

    /**
     * True while the profile supports current time and no time write has reported back since
     * notifications were enabled.
     */
    public final IGuard currentTimeGuard = new IGuard() {
        @Override
        public boolean callback(Object sender, Object... args) {
            return isCurrentTimeSupported() && !currentTimeSynced;
        }
    };

    /**
     * True when a vital data request is active or the subclass reports pending data. It gates
     * entry to the read sequence and the branch from cpOnSetDeviceSetting back to WAITING_REQUEST.
     */
    public final IGuard vitalDataPendingGuard = new IGuard() {
        @Override
        public boolean callback(Object sender, Object... args) {
            return (vitalDataCallback != null
                    || vitalDataResumeCallback != null
                    || isVitalDataPending());
        }
    };

    /**
     * An empty string counts as unknown.
     */
    public final IGuard systemIdKnownGuard = new IGuard() {
        @Override
        public boolean callback(Object sender, Object... args) {
            String id = systemId;
            return (id != null && !id.isEmpty());  // System ID is already exists?
        }
    };

    /**
     * Chooses whether a request ends after the product-index stage.
     */
    public final IGuard productIndexCallbackGuard = new IGuard() {
        @Override
        public boolean callback(Object sender, Object... args) {
            return (productIndexCallback != null);
        }
    };

    /**
     * A non-empty resultBundle, from this request or an earlier one, counts as settings already
     * read. The stage then skips or leaves the profile region.
     */
    public final IGuard deviceSettingBundleGuard = new IGuard() {
        @Override
        public boolean callback(Object sender, Object... args) {
            Bundle bundle = resultBundle;
            return (bundle != null && !bundle.isEmpty());
        }
    };

    /**
     * Chooses whether a request ends after the device-setting stage.
     */
    public final IGuard deviceSettingCallbackGuard = new IGuard() {
        @Override
        public boolean callback(Object sender, Object... args) {
            return (deviceSettingCallback != null);
        }
    };

    /**
     * Chooses whether a request ends after the read stage through finishReadMeasurementAction.
     */
    public final IGuard vitalDataCallbackGuard = new IGuard() {
        @Override
        public boolean callback(Object sender, Object... args) {
            return (vitalDataCallback != null || vitalDataResumeCallback != null);
        }
    };

    /**
     * Receives the results of asynchronous issues, and from issueEvent the results of synchronous
     * ones, and ignores them.
     */
    public final IIssueEventResult issueEventResultHandler = new IIssueEventResult() {
        @Override
        public void callback(Object sender, EIssueEventResult result) {  // state machine thread
            // the result is not used
        }
    };

    /**
     * Posts a runnable to the handler of the given device, if it exists.
     *
     * @param device the device
     * @param runnable the runnable
     */
    public static void postToHandler(OgscDeviceBase device, Runnable runnable) {
        // With no handler yet, the runnable is dropped.
        Handler deviceHandler = device.handler;
        if (deviceHandler != null) {
            deviceHandler.post(runnable);
        }
    }

    /**
     * Gets state machine.
     */
    public final synchronized StateMachine getStateMachine() {
        // A synchronized lazy build. The first caller creates the handler thread and the whole
        // machine, so any issue made before connecting still finds a complete machine. States,
        // regions and pseudo-states are created first, then transitions, and the machine is
        // activated last.
        if (stateMachine == null) {

            // create Handler
            HandlerThread thread = new HandlerThread("OGSC_DEVICE_HANDLER");
            thread.start();
            // The handler is set before any state exists, so every action that posts later finds
            // it.
            handler = new Handler(thread.getLooper());

            // create State Machine
            stateMachine = new StateMachine("OGSC:");

            // create States
            disconnectedState = new State(
                    stateMachine,
                    stateChangeAction,
                    null,
                    null,
                    "DISCONNECTED"
            )
                    .addEntry(disconnectTrackingAction);
            // Each top-level state gets stateChangeAction, which works out the new connect state
            // from which of these four is current.
            connectingState = new State(
                    stateMachine,
                    stateChangeAction,
                    null,
                    null,
                    "CONNECTING"
            );
            connectedState = new State(
                    stateMachine,
                    stateChangeAction,
                    null,
                    null,
                    "CONNECTED"
            )
                    .addEntry(onConnectedAction);
            disconnectingState = new State(
                    stateMachine,
                    stateChangeAction,
                    null,
                    null,
                    "DISCONNECTING"
            );

            // create Junction Pseudo States
            JunctionPseudoState jpDisconnect = new JunctionPseudoState(
                    stateMachine, "DISCONNECT_JUNCTION");

            // create Regions
            Region rgnConnected = connectedState.addRegion();

            // create Communication State
            State communicationState = new State(
                    rgnConnected,
                    null,
                    null,
                    null,
                    "COMMUNICATION"
            );
            // CONNECTED's region holds COMMUNICATION. COMMUNICATION's region holds
            // WAITING_REQUEST, the four request stages and their choice states.
            Region rgnCommunication = communicationState.addRegion();

            // create States and Choice Pseudo States for Communication
            State waitingRequestState = new State(
                    rgnCommunication,
                    resetSessionAction,
                    null,
                    null,
                    "WAITING_REQUEST"
            );
            // Requests move through these stages in order. The four BRANCH_ON_* choices decide
            // after each stage whether the request is done.
            State gettingProductIndexState = new State(
                    rgnCommunication,
                    null,
                    null,
                    null,
                    "GETTING_PRODUCT_INDEX"
            );
            State gettingDeviceSettingState = new State(
                    rgnCommunication,
                    null,
                    null,
                    null,
                    "GETTING_DEVICE_SETTING"
            );
            State readingMeasurementState = new State(
                    rgnCommunication,
                    null,
                    null,
                    null,
                    "READING_MEASUREMENT"
            );
            State settingDeviceSettingState = new State(
                    rgnCommunication,
                    null,
                    null,
                    null,
                    "SETTING_DEVICE_SETTING"
            );
            ChoicePseudoState cpOnGetProductIndex = new ChoicePseudoState(
                    rgnCommunication,
                    "BRANCH_ON_GET_PRODUCT_INDEX"
            );
            ChoicePseudoState cpOnGetDeviceSetting = new ChoicePseudoState(
                    rgnCommunication,
                    "BRANCH_ON_GET_DEVICE_SETTING"
            );
            ChoicePseudoState cpOnFinishReadMeasurement = new ChoicePseudoState(
                    rgnCommunication,
                    "BRANCH_ON_FINISH_READ_MEASUREMENT"
            );
            ChoicePseudoState cpOnSetDeviceSetting = new ChoicePseudoState(
                    rgnCommunication,
                    "BRANCH_ON_SET_DEVICE_SETTING"
            );

            // create States and Pseudo States for rgnGetProductIndex
            Region rgnGetProductIndex = gettingProductIndexState.addRegion();
            // Inside GETTING_PRODUCT_INDEX, a known System ID goes straight to the end; otherwise
            // GETTING_SYSTEM_ID reads it.
            ChoicePseudoState cpGetProductIndex = new ChoicePseudoState(
                    rgnGetProductIndex,
                    "BRANCH_GET_PRODUCT_INDEX"
            );
            State gettingSystemIdState = new State(
                    rgnGetProductIndex,
                    getSystemIdAction,
                    null,
                    null,
                    "GETTING_SYSTEM_ID"
            );
            SinkState stEndGetProductIndex = new SinkState(
                    rgnGetProductIndex,
                    "END_GETTING_PRODUCT_INDEX"
            );

            // create States and Pseudo States for rgnGetDeviceSetting
            Region rgnGetDeviceSetting = gettingDeviceSettingState.addRegion();
            // Inside GETTING_DEVICE_SETTING, results already present skip the profile region the
            // subclass builds.
            ChoicePseudoState cpDeviceSetting = new ChoicePseudoState(
                    rgnGetDeviceSetting,
                    "BRANCH_DEVICE_SETTING"
            );
            State gettingDeviceSettingProfileState = new State(
                    rgnGetDeviceSetting,
                    null,
                    null,
                    null,
                    "GETTING_DEVICE_SETTING_PROFILE"
            );
            SinkState stEndGetDeviceSetting = new SinkState(
                    rgnGetDeviceSetting,
                    "END_GETTING_DEVICE_SETTING"
            );

            // create Region for gettingDeviceSettingProfileState
            buildDeviceSettingRegion(gettingDeviceSettingProfileState.addRegion());

            // create States and Pseudo States for rgnReadMeasurement
            Region rgnReadMeasurement = readingMeasurementState.addRegion();
            // Inside READING_MEASUREMENT, the steps are: enable time notifications, read the
            // battery, then run the subclass's measurement region. After enabling, cpNotifyTime
            // goes straight to the battery when currentTimeGuard holds, leaving the write to
            // notifyTimeAction on a notification, and through SETTING_CURRENT_TIME otherwise.
            ChoicePseudoState cpReadMeasurement = new ChoicePseudoState(
                    rgnReadMeasurement,
                    "BRANCH_READ_MEASUREMENT"
            );
            State enablingCurrentTimeState = new State(
                    rgnReadMeasurement,
                    enableCurrentTimeAction,
                    null,
                    null,
                    "ENABLING_CURRENT_TIME"
            );
            ChoicePseudoState cpNotifyTime = new ChoicePseudoState(
                    rgnReadMeasurement,
                    "BRANCH_ON_NOTIFY_TIME"
            );
            State settingCurrentTimeState = new State(
                    rgnReadMeasurement,
                    setCurrentTimeAction,
                    null,
                    null,
                    "SETTING_CURRENT_TIME"
            );
            State gettingBatteryLevelState = new State(
                    rgnReadMeasurement,
                    getBatteryLevelAction,
                    null,
                    null,
                    "GETTING_BATTERY_LEVEL"
            );
            State readingMeasurementProfileState = new State(
                    rgnReadMeasurement,
                    null,
                    null,
                    null,
                    "READING_MEASUREMENT_PROFILE"
            );
            SinkState stEndReadMeasurement = new SinkState(
                    rgnReadMeasurement,
                    "END_READING_MEASUREMENT"
            );

            // create Region for readingMeasurementProfileState
            buildReadMeasurementRegion(readingMeasurementProfileState.addRegion());

            // create States and Pseudo States for rgnSetDeviceSetting
            Region rgnSetDeviceSetting = settingDeviceSettingState.addRegion();
            // Inside SETTING_DEVICE_SETTING only the clock is handled. It enables notifications,
            // then waits for one when currentTimeGuard holds, then writes the time and ends.
            State enableCurrentTimeDeviceState = new State(
                    rgnSetDeviceSetting,
                    enableCurrentTimeAction,
                    null,
                    null,
                    "ENABLING_CURRENT_TIME_DEVICE"
            );
            ChoicePseudoState cpWaitNotifyTimeDevice = new ChoicePseudoState(
                    rgnSetDeviceSetting,
                    "BRANCH_WAIT_NOTIFY_TIME_DEVICE"
            );
            State setCurrentTimeDeviceState = new State(
                    rgnSetDeviceSetting,
                    setCurrentTimeAction,
                    null,
                    null,
                    "SETTING_CURRENT_TIME_DEVICE"
            );
            State waitingCurrentTimeDeviceState = new State(
                    rgnSetDeviceSetting,
                    null,
                    null,
                    null,
                    "WAITING_CURRENT_TIME_DEVICE"
            );
            SinkState stEndSetDeviceSetting = new SinkState(
                    rgnSetDeviceSetting,
                    "END_SETTING_DEVICE_SETTING"
            );

            // create Transaction: disconnectedState
            disconnectedState
                    .setTransaction(
                            "CMD_SET_DEVICE_PARAMETER",
                            null,  // check guard
                            null,  // next state
                            setDeviceParameterAction,
                            null);
            // CMD_CONNECT runs connectAction and then connectStartAction and moves to CONNECTING;
            // it is defined only on DISCONNECTED.
            disconnectedState
                    .setTransaction(
                            "CMD_CONNECT",
                            null,
                            connectingState,
                            connectAction,
                            null)
                    .addAction(connectStartAction);

            // create Transaction: connectingState
            connectingState
                    .setTransaction(
                            "EVT_CONNECTED",
                            null,  // check guard
                            connectedState,  // next state
                            null,  // action
                            null);
            connectingState
                    .setTransaction(
                            "EVT_DISCONNECTING",
                            null,
                            disconnectingState,
                            null,
                            null);
            // A device disconnect while still connecting goes straight through the junction to
            // DISCONNECTED.
            connectingState
                    .setTransaction(
                            "EVT_DISCONNECTED",
                            null,
                            jpDisconnect,
                            null,
                            null);
            // storeErrorAction comes before cancelConnectAction, so the cancel carries the error
            // that caused it.
            connectingState
                    .setTransaction(
                            "INNER_EVT_COMMUNICATE_ERROR",
                            null,
                            jpDisconnect,
                            storeErrorAction,
                            null)
                    .addAction(cancelConnectAction);
            // A disconnect request while connecting stays in CONNECTING and cancels. The device's
            // own EVT_DISCONNECTED then moves the machine on.
            connectingState.
                    setTransaction(
                            "CMD_DISCONNECT",
                            null,
                            null,
                            disconnectAction,
                            null)
                    .addAction(cancelConnectAction);

            // create Transaction: Connected
            connectedState
                    .setTransaction(
                            "EVT_DISCONNECTING",
                            null,
                            disconnectingState,
                            null,
                            null);
            connectedState
                    .setTransaction(
                            "EVT_DISCONNECTED",
                            null,
                            jpDisconnect,
                            null,
                            null);

            // create Transaction: disconnectingState
            disconnectingState
                    .setTransaction(
                            "EVT_DISCONNECTED",
                            null,
                            jpDisconnect,
                            null,
                            null);

            // create Transaction: jpDisconnect
            jpDisconnect
                    .setTransaction(
                            null,
                            disconnectedState,
                            null,
                            null);

            // create Transaction: rgnCommunication
            communicationState
                    .setTransaction(
                            "CMD_DISCONNECT",
                            null,
                            null,
                            disconnectAction,
                            null)
                    .addAction(cancelConnectAction);
            // Errors during any request stay in COMMUNICATION and cancel the connection. The
            // machine leaves CONNECTED on the device's own disconnecting or disconnected events.
            communicationState
                    .setTransaction(
                            "INNER_EVT_COMMUNICATE_ERROR",
                            null,
                            null,
                            storeErrorAction,
                            null)
                    .addAction(cancelConnectAction);

            // create Transaction: cpOnGetProductIndex
            cpOnGetProductIndex.setTransaction(
                    productIndexCallbackGuard,
                    waitingRequestState,
                    productIndexResultAction,
                    null,
                    gettingDeviceSettingState,
                    null,
                    null);

            // create Transaction: cpOnGetDeviceSetting
            cpOnGetDeviceSetting.setTransaction(
                    deviceSettingCallbackGuard,
                    waitingRequestState,
                    deviceSettingResultAction,
                    null,
                    readingMeasurementState,
                    null,
                    null);

            // create Transaction: cpOnFinishReadMeasurement
            cpOnFinishReadMeasurement.setTransaction(
                    vitalDataCallbackGuard,
                    waitingRequestState,
                    finishReadMeasurementAction,
                    null,
                    cpOnSetDeviceSetting,
                    null,
                    null);

            // create Transaction: cpOnSetDeviceSetting
            cpOnSetDeviceSetting.setTransaction(
                    vitalDataPendingGuard,
                    waitingRequestState,
                    setDeviceSettingResultAction,
                    null,
                    settingDeviceSettingState,
                    null,
                    null);

            // create Transaction: waitingRequestState
            waitingRequestState
                    .setTransaction(
                            "CMD_GET_PRODUCT_INDEX",
                            null,
                            gettingProductIndexState,
                            getProductIndexAction,
                            null);
            // Every request command enters GETTING_PRODUCT_INDEX, whatever it asks for. What the
            // request wants is told only by the callback its action stored.
            waitingRequestState
                    .setTransaction(
                            "CMD_GET_DEVICE_SETTING",
                            null,
                            gettingProductIndexState,
                            getDeviceSettingAction,
                            null);
            waitingRequestState
                    .setTransaction(
                            "CMD_READ_MEASUREMENT",
                            null,
                            gettingProductIndexState,
                            readMeasurementAction,
                            null);
            waitingRequestState
                    .setTransaction(
                            "CMD_READ_MEASUREMENT_RSM",
                            null,
                            gettingProductIndexState,
                            readMeasurementResumeAction,
                            null);
            waitingRequestState
                    .setTransaction(
                            "CMD_SET_DEVICE_SETTING",
                            null,
                            gettingProductIndexState,
                            setDeviceSettingAction,
                            null);
            // Device parameters can also change between requests without leaving WAITING_REQUEST.
            waitingRequestState
                    .setTransaction(
                            "CMD_SET_DEVICE_PARAMETER",
                            null,
                            null,
                            setDeviceParameterAction,
                            null);

            // create Transaction: cpGetProductIndex
            cpGetProductIndex.setTransaction(
                    systemIdKnownGuard,
                    stEndGetProductIndex,
                    null,
                    null,
                    gettingSystemIdState,
                    null,
                    null);

            // create Transaction: gettingSystemIdState
            gettingSystemIdState.setTransaction(
                    "EVT_ON_GET_SYSTEM_ID",
                    null,
                    stEndGetProductIndex,
                    systemIdResultAction,
                    null);

            // create Transaction: gettingProductIndexState
            gettingProductIndexState.setTransaction(null, cpOnGetProductIndex, null, null);

            // create Transaction: cpDeviceSetting
            cpDeviceSetting.setTransaction(
                    deviceSettingBundleGuard,
                    stEndGetDeviceSetting,
                    null,
                    null,
                    gettingDeviceSettingProfileState,
                    null,
                    null);

            // create Transaction: gettingDeviceSettingProfileState
            gettingDeviceSettingProfileState.setTransaction(
                    deviceSettingBundleGuard,
                    stEndGetDeviceSetting,
                    null,
                    null);

            // create Transaction: gettingDeviceSettingState
            gettingDeviceSettingState.setTransaction(null, cpOnGetDeviceSetting, null, null);

            // create Transaction: cpReadMeasurement
            cpReadMeasurement.setTransaction(
                    vitalDataPendingGuard,
                    enablingCurrentTimeState,
                    null,
                    null,
                    stEndReadMeasurement,
                    null,
                    null);

            // create Transaction: enablingCurrentTimeState
            enablingCurrentTimeState.setTransaction(
                    "EVT_ON_ENABLE_CURRENT_TIME",
                    null,
                    cpNotifyTime,
                    null,
                    null);
            // Without the CTS service, the time steps are skipped and the sequence goes on to the
            // battery level.
            enablingCurrentTimeState.setTransaction(
                    "INNER_EVT_NO_SERVICE",
                    null,
                    gettingBatteryLevelState,
                    null,
                    null);

            // create Transaction: cpNotifyTime
            cpNotifyTime.setTransaction(
                    currentTimeGuard,
                    gettingBatteryLevelState,
                    null,
                    null,
                    settingCurrentTimeState,
                    null,
                    null);

            // create Transaction: settingCurrentTimeState
            settingCurrentTimeState.setTransaction(
                    "EVT_ON_SET_CURRENT_TIME",
                    null,
                    gettingBatteryLevelState,
                    null,
                    null);

            // create Transaction: gettingBatteryLevelState
            gettingBatteryLevelState.setTransaction(null, readingMeasurementProfileState, null, null);

            // create Transaction: readingMeasurementProfileState
            readingMeasurementProfileState.setTransaction(null, stEndReadMeasurement, null, null);

            // create Transaction: readingMeasurementState
            readingMeasurementState.setTransaction(
                    "EVT_ON_NOTIFY_CURRENT_TIME",
                    currentTimeGuard,
                    null,
                    notifyTimeAction,
                    null);
            // Battery results are handled at this level, so they are kept whichever sub-state is
            // current when they arrive.
            readingMeasurementState.setTransaction(
                    "EVT_ON_READ_BATTERY_LEVEL",
                    null,
                    null,
                    batteryLevelResultAction,
                    null);
            // When the read region ends, cpOnFinishReadMeasurement chooses between finishing a
            // read and going on to the setting stage.
            readingMeasurementState.setTransaction(null, cpOnFinishReadMeasurement, null, null);

            // create Transaction: enableCurrentTimeDeviceState
            enableCurrentTimeDeviceState.setTransaction(
                    "EVT_ON_ENABLE_CURRENT_TIME",
                    null,
                    cpWaitNotifyTimeDevice,
                    null,
                    null);
            // Without the CTS service, the setting stage ends at once.
            enableCurrentTimeDeviceState.setTransaction(
                    "INNER_EVT_NO_SERVICE",
                    null,
                    stEndSetDeviceSetting,
                    null,
                    null);

            // create Transaction: cpWaitNotifyTimeDevice
            cpWaitNotifyTimeDevice.setTransaction(
                    currentTimeGuard,
                    waitingCurrentTimeDeviceState,
                    null,
                    null,
                    setCurrentTimeDeviceState,
                    null,
                    null);

            // create Transaction: waitingCurrentTimeDeviceState
            waitingCurrentTimeDeviceState.setTransaction(
                    "EVT_ON_NOTIFY_CURRENT_TIME",
                    null,
                    setCurrentTimeDeviceState,
                    null,
                    null);

            // create Transaction: setCurrentTimeDeviceState
            setCurrentTimeDeviceState.setTransaction(
                    "EVT_ON_SET_CURRENT_TIME",
                    null,
                    stEndSetDeviceSetting,
                    null,
                    null);

            // create Transaction: settingDeviceSettingState
            settingDeviceSettingState
                    .setTransaction(
                            null,
                            waitingRequestState,
                            setDeviceSettingResultAction,
                            null)
                    .addAction(cancelConnectAction);

            // create Transaction: readingMeasurementState
            readingMeasurementState.setTransaction(
                    resumeGuard,
                    null,  // next state
                    timeoutAction,  // action(if timeout)
                    vitalDataTimeout,  // timeout value provider
                    vitalDataTimeout,  // interval value provider
                    issueEventResultHandler,
                    "TIMEOUT_GET_VITAL_DATA");

            // Activated only after every state and transition exists.
            stateMachine.active();
        }
        return stateMachine;
    }

    /**
     * Rejects a missing device with error 1 and a null callback with error 2 before issuing
     * CMD_CONNECT synchronously. CMD_CONNECT is defined only on DISCONNECTED, and a non-SUCCESS
     * result from the machine gives error 16.
     */
    @Override
    public ErrorInfo connect(int connectMode, int wlTimeout,
                             OGSCOnConnectStateChangeCallback callback, OGSCOnGetCommunicateLogCallback logCallback) {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S, connectMode, ",", wlTimeout);
        ErrorInfo errorInfo;
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            errorInfo = OGSCErrorCode.makeError(1);
        } else if (callback == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "argument is null.");
            errorInfo = OGSCErrorCode.makeError(2);
        } else if (!issueEvent("CMD_CONNECT", connectMode, wlTimeout, callback)) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
            errorInfo = OGSCErrorCode.makeError(16);
        } else {
            errorInfo = OGSCErrorCode.makeError(0);
            DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        }
        return errorInfo;
    }

    /**
     * CMD_DISCONNECT is defined on CONNECTING and COMMUNICATION; elsewhere the machine's
     * non-SUCCESS result gives error 16. Success only means the request was accepted, and the
     * state change arrives later through the connect state callback.
     */
    @Override
    public ErrorInfo connectCancel() {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S);
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            return OGSCErrorCode.makeError(1);
        }
        if (!issueEvent("CMD_DISCONNECT")) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
            return OGSCErrorCode.makeError(16);
        }
        ErrorInfo errorInfo = OGSCErrorCode.makeError(0);
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        return errorInfo;
    }

    /**
     * A null userIdsParam means no user filter for the results.
     */
    @Override
    public ErrorInfo getDeviceSetting(ArrayList<Integer> userIdsParam,
                                      OGSCOnGetDeviceSettingCallback callback) {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S, callback);
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            return OGSCErrorCode.makeError(1);
        }
        if (callback == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "callback is null.");
            return OGSCErrorCode.makeError(2);
        }
        if (!issueEvent("CMD_GET_DEVICE_SETTING", userIdsParam, callback)) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
            return OGSCErrorCode.makeError(16);
        }
        ErrorInfo errorInfo = OGSCErrorCode.makeError(0);
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        return errorInfo;
    }

    /**
     * Returns the OHQ device's own state code, not currentState.
     */
    @Override
    public int getDeviceState() {
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            return 0;
        }
        return ohqDevice.getDeviceState();
    }

    /**
     * Returns once the event is accepted; the ID is delivered later, through the callback, when
     * GETTING_PRODUCT_INDEX completes.
     */
    @Override
    public ErrorInfo getProductIndex(OGSCOnGetProductIndexCallback callback) {
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            return OGSCErrorCode.makeError(1);
        }
        if (callback == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "argument is null.");
            return OGSCErrorCode.makeError(2);
        }
        if (!issueEvent("CMD_GET_PRODUCT_INDEX", callback)) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
            return OGSCErrorCode.makeError(16);
        }
        ErrorInfo errorInfo = OGSCErrorCode.makeError(0);
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        return errorInfo;
    }

    /**
     * Needs a non-null list, no entry that OGSCResume.hasInvalidEntry rejects, and a callback; any
     * miss gives error 2.
     */
    @Override
    public ErrorInfo getVitalData(int type, ArrayList<OGSCResume> resumeList,
                                  OGSCOnGetVitalDataResumeCallback callback) {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S);
        ErrorInfo errorInfo = OGSCErrorCode.makeError(0);
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            return OGSCErrorCode.makeError(1);
        }
        if (resumeList != null && !OGSCResume.hasInvalidEntry(resumeList) && callback != null) {
            if (!issueEvent("CMD_READ_MEASUREMENT_RSM", resumeList, callback)) {
                DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
                return OGSCErrorCode.makeError(16);
            }
            DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
            return errorInfo;
        }
        ErrorInfo argumentError = OGSCErrorCode.makeError(2);
        DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "argument is null.");
        return argumentError;
    }

    @Override
    public ErrorInfo getVitalDataCompleted(Bundle bundle) {
        new OCLTimeSetting();
        return OGSCErrorCode.makeError(0);
    }

    /**
     * Set device parameters.<br>
     *
     * @param params device parameters.
     * @return ErrorInfo error information.
     */
    @Override
    public ErrorInfo setDeviceParameter(Bundle params) {
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            return OGSCErrorCode.makeError(1);
        }
        ErrorInfo errorInfo;

        if (params == null) {
            errorInfo = OGSCErrorCode.makeError(0);
        } else if (!issueEvent("CMD_SET_DEVICE_PARAMETER", params)) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
            errorInfo = OGSCErrorCode.makeError(16);
        } else {
            errorInfo = OGSCErrorCode.makeError(0);
            DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        }
        return errorInfo;
    }

    /**
     * A null userIdList means no user filter for the results.
     */
    @Override
    public ErrorInfo setDeviceSetting(ArrayList<Integer> userIdList, Bundle settings,
                                      OGSCOnSetDeviceSettingCallback callback) {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S, callback);
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            return OGSCErrorCode.makeError(1);
        }
        if (callback == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "callback is null.");
            return OGSCErrorCode.makeError(2);
        }
        if (!issueEvent("CMD_SET_DEVICE_SETTING", userIdList, callback)) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
            return OGSCErrorCode.makeError(16);
        }
        ErrorInfo errorInfo = OGSCErrorCode.makeError(0);
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        return errorInfo;
    }

    /**
     * Notifies one received vital data bundle to the registered callback.
     *
     * @param bundle the vital data
     * @param dataIndex the value passed on to the resume callback
     */
    public void notifyVitalData(Bundle bundle, int dataIndex) {
        // Changes the caller's bundle, adding serialId and communicationStartTime before delivery.
        bundle.putString("serialId", systemId);
        Calendar startTime = communicationStartTime;
        bundle.putSerializable("communicationStartTime",
                startTime == null ? Calendar.getInstance() : startTime);
        // Recorded before posting, so resumeGuard and the counters see the delivery even if there
        // were no handler to carry it.
        vitalDataNotified = true;
        vitalDataCount++;

        // find the resume info of the user contained in the bundle
        OGSCResume resume = null;
        // Attaches a copy of the first resume whose user ID appears as a top-level key of the
        // bundle. With no match, the resume callback gets null.
        ArrayList<OGSCResume> currentResumes = resumes;
        if (currentResumes != null) {
            for (OGSCResume rsm : currentResumes) {
                if (bundle.getBundle(Integer.toString(rsm.getUserId())) != null) {
                    resume = new OGSCResume(rsm.toString());
                    break;
                }
            }
        }

        // Callbacks are captured now, so clearing the fields afterwards does not stop this
        // delivery.
        final OGSCOnGetVitalDataCallback callback = vitalDataCallback;
        final OGSCOnGetVitalDataResumeCallback resumeCallback = vitalDataResumeCallback;
        final OGSCResume notifyResume = resume;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                deliverVitalData(callback, bundle, resumeCallback, notifyResume, dataIndex);
            }
        };
        if (handler != null) {
            handler.post(r);
        }
    }

    @Override
    public ErrorInfo getVitalDataCompleted(Bundle bundle, OCLTimeSetting timeSetting, boolean flag) {
        return OGSCErrorCode.makeError(0);
    }

    @Override
    public ErrorInfo getVitalDataCompleted(Bundle bundle, boolean flag) {
        new OCLTimeSetting();
        return OGSCErrorCode.makeError(0);
    }

    /**
     * The plain callback wins when both are set. The total given to the resume callback is read
     * when the runnable runs, so it can include deliveries counted after this one was posted.
     */
    private void deliverVitalData(OGSCOnGetVitalDataCallback callback, Bundle bundle,
                                  OGSCOnGetVitalDataResumeCallback resumeCallback,
                                  OGSCResume resume, int dataIndex) {
        if (callback != null) {
            callback.onGetVitalData(bundle, OGSCErrorCode.makeError(0));
        } else if (resumeCallback != null) {
            resumeCallback.onGetVitalData(bundle, resume, dataIndex,
                    vitalDataCount + lostVitalDataCount, OGSCErrorCode.makeError(0));
        } else {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "callback is null.");
        }
    }

    /**
     * Issue communicate error.
     *
     * @param err the err
     */
    public void issueCommunicateError(ErrorInfo err) {
        // Issued asynchronously, as the other actions do when they raise events from inside a
        // transition. COMMUNICATION and CONNECTING handle it by storing the error and cancelling.
        getStateMachine().issueEventAsync(
                "INNER_EVT_COMMUNICATE_ERROR",
                issueEventResultHandler,
                err
        );
    }

    /**
     * Puts vital data.
     */
    public void putVitalData(int userId, int dataCode, int data) {
        // Stores one value at resultBundle[userId][lowercase hex dataCode] as a decimal string
        // with exponent 0 and unit 0, replacing any earlier value for that code. User 0 always
        // passes the filter; other users need a null userIds or membership in it. Example:
        // putVitalData(0, 4129, 85) stores {data "85", exponent 0, unit 0} at
        // resultBundle["0"]["1021"].
        String rawData = Integer.toString(data);
        ArrayList<Integer> targetUserIds = userIds;
        if (targetUserIds == null || userId == 0 || targetUserIds.contains(userId)) {
            if (resultBundle == null) {
                resultBundle = new Bundle();
            }
            String userIdStr = Integer.toString(userId);
            Bundle userBundle = resultBundle.getBundle(userIdStr);
            if (userBundle == null) {
                userBundle = new Bundle();
            }
            String str = Integer.toHexString(dataCode);
            Bundle dataBundle = new Bundle();
            dataBundle.putString("data", rawData);
            dataBundle.putInt("exponent", 0);
            dataBundle.putInt("unit", 0);
            userBundle.putBundle(str.toLowerCase(Locale.US), dataBundle);
            // Putting the user bundle back covers the case where it was just created.
            resultBundle.putBundle(userIdStr, userBundle);
        }
    }

    /**
     * Issues CMD_DISCONNECT through the same checks as connectCancel().
     */
    @Override
    public ErrorInfo connectCancel(boolean flag) {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S);

        ErrorInfo errorInfo;
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            errorInfo = OGSCErrorCode.makeError(1);
        } else if (!issueEvent("CMD_DISCONNECT")) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
            errorInfo = OGSCErrorCode.makeError(16);
        } else {
            errorInfo = OGSCErrorCode.makeError(0);
            DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        }
        return errorInfo;
    }

    /**
     * Applies the equipment parameters before any argument check, so they take effect even when
     * the connect is then rejected.
     */
    @Override
    public ErrorInfo connect(int connectMode, byte[] encryptedSystemId, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCEquipmentParameterSet1 set1, OGSCEquipmentParameterSet2 set2) {
        setEquipmentParameters(set1, set2);
        return connect(connectMode, wlTimeout, callback, null);
    }

    @Override
    public ErrorInfo getDeviceSetting(OGSCOnGetDeviceSettingCallback callback) {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S, callback);
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S, callback);
        ErrorInfo errorInfo;
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            errorInfo = OGSCErrorCode.makeError(1);
        } else if (callback == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "callback is null.");
            errorInfo = OGSCErrorCode.makeError(2);
        } else if (!issueEvent("CMD_GET_DEVICE_SETTING", null, callback)) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
            errorInfo = OGSCErrorCode.makeError(16);
        } else {
            errorInfo = OGSCErrorCode.makeError(0);
            DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        }
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
        return errorInfo;
    }

    /**
     * Wraps the single resume in a list. A null resume becomes a one-element list holding null,
     * which hasInvalidEntry judges.
     */
    @Override
    public ErrorInfo getVitalData(int type, OGSCResume resume, OGSCOnGetVitalDataResumeCallback callback) {
        ArrayList<OGSCResume> resumeList = new ArrayList<>();
        resumeList.add(resume);
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S);
        ErrorInfo errorInfo = OGSCErrorCode.makeError(0);
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            errorInfo = OGSCErrorCode.makeError(1);
        } else if (!OGSCResume.hasInvalidEntry(resumeList) && callback != null) {
            if (!issueEvent("CMD_READ_MEASUREMENT_RSM", resumeList, callback)) {
                DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
                errorInfo = OGSCErrorCode.makeError(16);
            } else {
                DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
            }
        } else {
            errorInfo = OGSCErrorCode.makeError(2);
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "argument is null.");
        }
        return errorInfo;
    }

    @Override
    public ErrorInfo connect(int connectMode, byte[] encryptedSystemId, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCOnGetCommunicateLogCallback logCallback, OGSCEquipmentParameterSet1 set1, OGSCEquipmentParameterSet2 set2) {
        setEquipmentParameters(set1, set2);
        return connect(connectMode, wlTimeout, callback, logCallback);
    }

    /**
     * Both callbacks are required. Negative user IDs are rejected before any event is issued, and
     * a null list means all users.
     */
    @Override
    public ErrorInfo getVitalData(ArrayList<Integer> userIdList, Bundle settings, OGSCOnGetVitalDataCallback callback, OGSCOnGetVitalDataCompletedCallback completedCallback) {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S, userIdList, ",");
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            return OGSCErrorCode.makeError(1);
        }
        if (callback != null && completedCallback != null) {
            if (userIdList != null) {
                for (Integer userId : userIdList) {
                    if (userId.intValue() < 0) {
                        DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "userIds is illegal.");
                        return OGSCErrorCode.makeError(2);
                    }
                }
            }
            if (!issueEvent("CMD_READ_MEASUREMENT", userIdList, settings, callback, completedCallback)) {
                DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
                return OGSCErrorCode.makeError(16);
            }
            ErrorInfo errorInfo = OGSCErrorCode.makeError(0);
            DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
            return errorInfo;
        }
        DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "argument is null.");
        return OGSCErrorCode.makeError(2);
    }

    /**
     * fromNewData only affects logging: false logs a warning and the request proceeds as in the
     * four-argument form. A null value throws when it is unboxed.
     */
    @Override
    public ErrorInfo getVitalData(ArrayList<Integer> userIds, Bundle settings, OGSCOnGetVitalDataCallback callback, OGSCOnGetVitalDataCompletedCallback completedCallback, Boolean fromNewData) {
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S);
        if (!fromNewData) {
            DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "not support from new data.");
        }
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E);
        DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.S, userIds, ",");
        ErrorInfo errorInfo;
        if (stpDevice == null) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "OHQDevice is null.");
            errorInfo = OGSCErrorCode.makeError(1);
        } else if (callback != null && completedCallback != null) {
            if (userIds != null) {
                for (Integer userId : userIds) {
                    if (userId.intValue() < 0) {
                        DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "userIds is illegal.");
                        return OGSCErrorCode.makeError(2);
                    }
                }
            }
            if (!issueEvent("CMD_READ_MEASUREMENT", userIds, settings, callback, completedCallback)) {
                DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "can not call.");
                errorInfo = OGSCErrorCode.makeError(16);
            } else {
                errorInfo = OGSCErrorCode.makeError(0);
                DebugLog.i("[OGSC]", TAG, DebugLog.eLogKind.E, errorInfo);
            }
        } else {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "argument is null.");
            errorInfo = OGSCErrorCode.makeError(2);
        }
        return errorInfo;
    }

    /**
     * Sets equipment parameter.
     *
     * @param parameterSet1 the parameter set 1
     * @param parameterSet2 the parameter set 2
     */
    public final void setEquipmentParameters(OGSCEquipmentParameterSet1 parameterSet1,
                                             OGSCEquipmentParameterSet2 parameterSet2) {
        // Each set is kept only when its setParameter accepted it for the device; a rejected set
        // leaves the previous one in place.
        if (OGSCEquipmentParameterSet1.setParameter(
                parameterSet1, ohqDevice)) {
            equipmentParameterSet1 = parameterSet1;
        }
        if (OGSCEquipmentParameterSet2.setParameter(
                parameterSet2, ohqDevice)) {
            equipmentParameterSet2 = parameterSet2;
        }
    }

    /**
     * Builds device setting region.
     *
     * @param rgn the region
     */
    public abstract void buildDeviceSettingRegion(Region rgn);

    /**
     * Issue event.
     *
     * @param event the event
     * @param args the args
     * @return true, if successful.
     */
    public boolean issueEvent(Object event, Object... args) {
        // Waits for the machine's result and returns true only for SUCCESS; the public methods map
        // false to error 16. The result is also passed to issueEventResultHandler, as asynchronous
        // results are.
        EIssueEventResult result = getStateMachine().issueEventSync(event, args);
        boolean ret = result == EIssueEventResult.SUCCESS;
        issueEventResultHandler.callback(event, result);
        return ret;
    }

    /**
     * On connected.
     */
    public abstract void onConnected();

    /**
     * Builds read measurement region.
     *
     * @param rgn the region
     */
    public abstract void buildReadMeasurementRegion(Region rgn);

    /**
     * Clears the per-session request state, at construction and after the tracking data is built
     * on entry to DISCONNECTED. systemId, resultBundle, resumeBundle, currentTimeSynced and
     * ignoreDisconnectError are not touched here.
     */
    public final void resetSession() {
        userIds = null;
        communicationStartTime = null;
        resumes = null;
        productIndexCallback = null;
        deviceSettingCallback = null;
        vitalDataCallback = null;
        vitalDataResumeCallback = null;
        vitalDataCompletedCallback = null;
        setDeviceSettingCallback = null;
        equipmentParameterSet1 = OGSCEquipmentParameterSet1.PATTERN_0;
        equipmentParameterSet2 = OGSCEquipmentParameterSet2.PATTERN_0;
        parameterFileName = null;
        customDimensions = new ArrayList<String>();
        lastError = OGSCErrorCode.makeError(0);
        disconnectRequested = false;
        batteryLevelAnalyzer = null;
        vitalDataCount = 0;
        lostVitalDataCount = 0;
    }

    @Override
    public ErrorInfo connect(int connectMode, int wlTimeout, OGSCOnConnectStateChangeCallback callback) {
        return connect(connectMode, wlTimeout, callback, null);
    }

    @Override
    public ErrorInfo connect(int connectMode, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCOnGetCommunicateLogCallback logCallback, OGSCEquipmentParameterSet1 set1, OGSCEquipmentParameterSet2 set2) {
        setEquipmentParameters(set1, set2);
        return connect(connectMode, wlTimeout, callback, logCallback);
    }

    @Override
    public ErrorInfo connect(int connectMode, byte[] encryptedSystemId, int wlTimeout, OGSCOnConnectStateChangeCallback callback) {
        return connect(connectMode, wlTimeout, callback, null);
    }

    @Override
    public ErrorInfo connect(int connectMode, byte[] encryptedSystemId, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCOnGetCommunicateLogCallback logCallback) {
        return connect(connectMode, wlTimeout, callback, logCallback);
    }

    /**
     * Gets vital data pending flag.
     */
    public boolean isVitalDataPending() {
        // Subclass hook. True keeps the read sequence running without a vital data callback, and
        // sends a finished read to setDeviceSettingResultAction.
        return false;
    }

    /**
     * Is resume allowed. <br>
     * @return true when resume is allowed.
     */
    public boolean isResumeAllowed() {
        // Hook that resumeGuard consults when no data has arrived since its last check.
        return true;
    }

    /**
     * Gets battery notify enable flag.
     */
    public boolean isBatteryNotifyEnabled() {
        // Hook choosing battery notifications over a single read in getBatteryLevelAction.
        return false;
    }

    /**
     * Gets current time supported flag.
     */
    public boolean isCurrentTimeSupported() {
        // Hook; false makes currentTimeGuard false. Notifications are then ignored, cpNotifyTime
        // goes through SETTING_CURRENT_TIME, and cpWaitNotifyTimeDevice writes the time without
        // waiting.
        return true;
    }

    @Override
    public ErrorInfo getVitalDataCompleted(Bundle bundle, OCLTimeSetting timeSetList) {
        return OGSCErrorCode.makeError(0);
    }

    @Override
    public Boolean isKeepConnectionDevice() {
        return Boolean.FALSE;
    }

    /**
     * Send Task Command.<br>
     *
     * @param taskCommand the command to be send.
     * @param callback The command callback.
     */
    @Override
    public ErrorInfo sendTaskCommand(byte[] taskCommand, OGSCOnTaskCommandCallback callback) {
        return OGSCErrorCode.makeError(16);
    }

    @Override
    public ErrorInfo setNotificationSetting(
            ArrayList<OGSCNotificationSetting> settingList,
            OGSCOnSetNotificationSettingCallback callback) {
        return OGSCErrorCode.makeError(0);
    }

    @Override
    public ErrorInfo setStreamingCallback(OGSCOnStreamingCallback callback) {
        return OGSCErrorCode.makeError(16);
    }

    /**
     * Entry action of DISCONNECTED. It copies the parameter sets, file name, disconnect flag,
     * first custom dimension and the disconnect error code into the ErrorInfo's tracking data and
     * sends it. Only then does it call resetSession, which clears those fields.
     */
    public final IAction disconnectTrackingAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[]
                    {ErrorInfo.class}, args)) {  // errorObject
                return;
            }
            ErrorInfo errorInfo = (ErrorInfo) args[0];

            CommunicationTrackingData trackingData = new CommunicationTrackingData();
            trackingData.version = "08.02.004_006_006";
            trackingData.parameterSet1 = equipmentParameterSet1;
            trackingData.parameterSet2 = equipmentParameterSet2;
            trackingData.parameterFileName = parameterFileName;
            trackingData.disconnectRequested = disconnectRequested;
            trackingData.errorCode = errorInfo.getErrorCode();

            // set Custom Dimension values
            ArrayList<String> dimensions = customDimensions;
            if (dimensions != null && dimensions.size() > 0) {
                trackingData.customDimension01 = customDimensions.get(0);
            }

            // attach communication tracking
            errorInfo.setComTracking(trackingData.toTrackingString(), "ogsc");

            // send to Bigquery
            errorInfo.setTankingMaxSize(
                    "YOUR_BIGQUERY_PROJECT_ID",
                    "ds_IXDADEX_CONNECT_BLE",
                    "tbl_IXDADEX_CONNECT_BLE",
                    20);
            errorInfo.sendBigQuery(
                    "YOUR_BIGQUERY_PROJECT_ID",
                    "ds_IXDADEX_CONNECT_BLE",
                    "tbl_IXDADEX_CONNECT_BLE",
                    "Kj<@Z&-)b&",
                    "esNSD;pEb5");

            // reset Session data
            resetSession();
        }
    };

    /**
     * Action given to each of the four top-level states. It maps whichever of them is current to a
     * connect state code from 1 to 4. When that code differs from currentState, it posts
     * onConnectStateChange with reason 1 to the stored callback on the handler thread.
     */
    public final IAction stateChangeAction = new IAction() {
        private void notifyConnectState(OGSCOnConnectStateChangeCallback callback,
                                        int previousState, int currentState, ErrorInfo errorInfo) {
            if (callback != null) {
                DebugLog.i(
                        "[OGSC]",
                        TAG,
                        "callback.onConnectStateChange",
                        DebugLog.eLogKind.S,
                        previousState,
                        ",",
                        currentState,
                        ",",
                        1,
                        ",",
                        errorInfo
                );
                callback.onConnectStateChange(
                        previousState,
                        currentState,
                        1,
                        errorInfo
                );
                DebugLog.i(
                        "[OGSC]",
                        TAG,
                        "callback.onConnectStateChange",
                        DebugLog.eLogKind.E
                );
            } else {
                DebugLog.w("[OGSC]", TAG, "notifyState", DebugLog.eLogKind.M,
                        "callback is null.");
            }
        }

        @Override
        public void callback(Object sender, Object... args) {
            // Starts from the last reported state, so a repeated run for the same state posts
            // nothing.
            int currentState = OgscDeviceBase.this.currentState;
            int newState = currentState;
            ErrorInfo errorInfo = OGSCErrorCode.makeError(0);

            // get current state
            if (disconnectedState.isCurrentState()) {
                newState = 1;
                if (currentState != newState) {
                    // The event that led to DISCONNECTED carries its ErrorInfo as args[0]. That
                    // object is edited in place, so the downgrade to success below also shows in
                    // anything else holding it.
                    errorInfo = (ErrorInfo) args[0];
                    // check disconnect error, and ignore it
                    if ((errorInfo.getErrorCode() == BLEErrorInfoConst.BLELIB_ERROR_DISCONNECTED
                            || errorInfo.getErrorCode() == BLEErrorInfoConst.BLELIB_ERROR_DISCONNECTED_AROUND_30S)
                            && ignoreDisconnectError) {
                        // ignore disconnect error
                        errorInfo.setErrorCode(BLEErrorInfoConst.BLELIB_ERROR_SUCCESS);
                    }
                }
                // A clean disconnect that the app did not ask for, of a device whose System ID is
                // known, stores the address and profile under that ID. Example: after a read
                // finishes with ignoreDisconnectError true, BLELIB_ERROR_DISCONNECTED becomes
                // success here and the device is saved.
                if (errorInfo.isSuccess() && !disconnectRequested
                        && systemId != null) {
                    Bundle b = new Bundle();
                    b.putString("bdaddr",
                            ohqDevice.getDeviceAddress());
                    b.putInt("profile",
                            profile);
                    DeviceStateStore.save(systemId, b);
                }
            } else if (connectingState.isCurrentState()) {
                newState = 2;
            } else if (connectedState.isCurrentState()) {
                newState = 3;
                // Taken on each run that finds CONNECTED current; the vital data bundles of this
                // connection carry it.
                communicationStartTime = Calendar.getInstance();
            } else if (disconnectingState.isCurrentState()) {
                newState = 4;
            }

            // state change notification
            if (currentState != newState) {
                final OGSCOnConnectStateChangeCallback callback = connectStateCallback;
                final int previousState = currentState;
                final int finalNewState = newState;
                final ErrorInfo finalErrorInfo = errorInfo;
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        notifyConnectState(callback, previousState, finalNewState, finalErrorInfo);
                    }
                };  // end Runnable
                if (handler != null) {
                    handler.post(r);
                }
            }
            // Updated whether or not a notification was posted.
            OgscDeviceBase.this.currentState = newState;
        }
    };

    /**
     * Action of CMD_SET_DEVICE_PARAMETER in DISCONNECTED and WAITING_REQUEST. It picks out the
     * keys this class uses itself, then passes the whole bundle, these keys included, on to the
     * OHQDevice.
     */
    public final IAction setDeviceParameterAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // check arguments
            if (!StateMachine.checkEventArgs(new Class<?>[] {Bundle.class}, args)) {
                return;
            }

            Bundle deviceParameters = (Bundle) args[0];

            if (deviceParameters.containsKey("ogscGACustomDimensionInfo")) {
                // getStringArrayList returns null when the value is not a string list, which
                // leaves customDimensions null; disconnectTrackingAction tests for that.
                customDimensions = deviceParameters.getStringArrayList("ogscGACustomDimensionInfo");
            }

            if (deviceParameters.containsKey("ogscGetVitalDataRetryMax")) {
                // the value is read but not used
                deviceParameters.getInt("ogscGetVitalDataRetryMax");
            }

            if (deviceParameters.containsKey("wlpDefinitionFolderPath")) {
                // split with limit 0 drops trailing empty strings, so a/b/defs/ gives defs. A
                // string of only slashes splits to nothing and leaves parameterFileName as it was.
                String[] pathElements = deviceParameters.getString("wlpDefinitionFolderPath")
                        .split("/", 0);
                if (pathElements != null && pathElements.length != 0) {
                    parameterFileName = pathElements[pathElements.length - 1];
                }
            }

            ohqDevice.setDeviceParameter(deviceParameters);
        }
    };
}
