/*
 * Declares the app-facing API of one monitor as overload families that widen step by step. Every
 * request returns an ErrorInfo at once and delivers its data later on the callback passed in, so a
 * call can fail either up front or afterwards. The connect family mixes a log callback, two
 * equipment parameter sets and encryptedSystemId; vital-data reads are either user-list based with
 * a settings bundle or resume based, and are closed by one of the getVitalDataCompleted forms.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

import android.os.Bundle;
import java.util.ArrayList;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCEquipmentParameterSet1;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCEquipmentParameterSet2;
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
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * A monitor as the OGSC layer offers it to the app: connect (0 normal, 1 pairing; encryptedSystemId
 * and parameter sets are optional), then product index, device setting and vital data, each
 * answered on its callback; states as in OGSCOnConnectStateChangeCallback (1 disconnected,
 * 2 connecting, 3 connected, 4 disconnecting). OGSCDeviceCreator makes the instances.
 */
public interface OGSCDevice {
    /**
     * wlTimeout is a plain int whose unit this interface does not fix. The seven connect overloads
     * cover every mix of system id, log callback and parameter sets except one: parameter sets
     * without a log callback when no system id is given.
     */
    ErrorInfo connect(int connectMode, int wlTimeout, OGSCOnConnectStateChangeCallback callback);

    ErrorInfo connect(int connectMode, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCOnGetCommunicateLogCallback logCallback);

    ErrorInfo connect(int connectMode, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCOnGetCommunicateLogCallback logCallback, OGSCEquipmentParameterSet1 set1, OGSCEquipmentParameterSet2 set2);

    ErrorInfo connect(int connectMode, byte[] encryptedSystemId, int wlTimeout, OGSCOnConnectStateChangeCallback callback);

    ErrorInfo connect(int connectMode, byte[] encryptedSystemId, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCOnGetCommunicateLogCallback logCallback);

    ErrorInfo connect(int connectMode, byte[] encryptedSystemId, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCEquipmentParameterSet1 set1, OGSCEquipmentParameterSet2 set2);

    ErrorInfo connect(int connectMode, byte[] encryptedSystemId, int wlTimeout, OGSCOnConnectStateChangeCallback callback, OGSCOnGetCommunicateLogCallback logCallback, OGSCEquipmentParameterSet1 set1, OGSCEquipmentParameterSet2 set2);

    ErrorInfo connectCancel();

    ErrorInfo connectCancel(boolean flag);

    int getDeviceState();

    /**
     * A boxed Boolean, so an implementation may return null as well as true or false.
     */
    Boolean isKeepConnectionDevice();

    ErrorInfo setDeviceParameter(Bundle params);

    ErrorInfo getProductIndex(OGSCOnGetProductIndexCallback callback);

    ErrorInfo getDeviceSetting(OGSCOnGetDeviceSettingCallback callback);

    ErrorInfo getDeviceSetting(ArrayList<Integer> userIds, OGSCOnGetDeviceSettingCallback callback);

    ErrorInfo setDeviceSetting(ArrayList<Integer> userIdList, Bundle settings, OGSCOnSetDeviceSettingCallback callback);

    ErrorInfo getVitalData(ArrayList<Integer> userIdList, Bundle settings, OGSCOnGetVitalDataCallback callback, OGSCOnGetVitalDataCompletedCallback completedCallback);

    /**
     * fromNewData is boxed as well, so null is a third possible value besides true and false.
     */
    ErrorInfo getVitalData(ArrayList<Integer> userIds, Bundle settings, OGSCOnGetVitalDataCallback callback, OGSCOnGetVitalDataCompletedCallback completedCallback, Boolean fromNewData);

    /**
     * Resume forms take one OGSCResume or a list and answer on a single resume callback, instead
     * of the separate record and completed callbacks of the user-list forms.
     */
    ErrorInfo getVitalData(int type, OGSCResume resume, OGSCOnGetVitalDataResumeCallback callback);

    ErrorInfo getVitalData(int type, ArrayList<OGSCResume> resumeList, OGSCOnGetVitalDataResumeCallback callback);

    /**
     * Four completion forms: the bundle alone, with a boolean flag, with an OCLTimeSetting, or
     * with both; a time setting whose isSetting is false asks for no clock change.
     */
    ErrorInfo getVitalDataCompleted(Bundle bundle);

    ErrorInfo getVitalDataCompleted(Bundle bundle, boolean flag);

    ErrorInfo getVitalDataCompleted(Bundle bundle, OCLTimeSetting timeSetting);

    ErrorInfo getVitalDataCompleted(Bundle bundle, OCLTimeSetting timeSetting, boolean flag);

    ErrorInfo sendTaskCommand(byte[] taskCommand, OGSCOnTaskCommandCallback callback);

    ErrorInfo setNotificationSetting(ArrayList<OGSCNotificationSetting> settingList, OGSCOnSetNotificationSettingCallback callback);

    /**
     * Registers a callback rather than starting a request, yet it still returns an ErrorInfo the
     * caller should check.
     */
    ErrorInfo setStreamingCallback(OGSCOnStreamingCallback callback);
}
