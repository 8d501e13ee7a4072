/*
 * A single callback reporting a notification-settings write: the list of OGSCNotificationSetting
 * pairs written and an ErrorInfo with the outcome.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCNotificationSetting;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Notification settings written to the monitor: the settings and the result.
 */
public interface OGSCOnSetNotificationSettingCallback {
    void onSetNotificationSetting(ArrayList<OGSCNotificationSetting> settingList, ErrorInfo errorInfo);
}
