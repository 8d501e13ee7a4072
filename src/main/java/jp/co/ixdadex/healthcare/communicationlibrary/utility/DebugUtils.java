/*
 * Holds two optional static listeners and forwards debug text or state codes to them, prefixing
 * text with the class name and a comma. All methods synchronize on the class, so setting, clearing
 * and notifying do not interleave. Notify calls made while no listener is set do nothing.
 * notifyDebugLog chooses the listener from the caller's class name.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import android.os.Bundle;

import java.util.Set;

public class DebugUtils {

    public static BLEITDebugLogListener bleListener;
    public static OHQITDebugLogListener ohqListener;

    public interface BLEITDebugLogListener {
        void onBLEITDebugLog(String message);

        void onBLEITStateLog(int message);
    }

    public interface OHQITDebugLogListener {
        void onOHQITDebugLog(String message);

        void onOHQITStateLog(int kind);
    }

    /**
     * Formats each entry as " key => value;" and nested bundles recursively without the semicolon;
     * for example a bundle with a=1 gives "Bundle { a => 1; }  ". The recursive call re-enters the
     * class lock, which Java allows.
     */
    public static synchronized String bundle2string(Bundle bundle) {
        String ret;
        Set<String> keys = bundle.keySet();
        StringBuilder sb = new StringBuilder("Bundle {");
        for (String key : keys) {
            if (bundle.get(key) instanceof Bundle) {
                sb.append(" ");
                sb.append(key);
                sb.append(" => ");
                sb.append(bundle2string(bundle.getBundle(key)));
            } else {
                sb.append(" ");
                sb.append(key);
                sb.append(" => ");
                sb.append(bundle.get(key));
                sb.append(";");
            }
        }
        sb.append(" }  ");
        ret = sb.toString();

        return ret;
    }

    public static synchronized void clearListener() {

        DebugUtils.bleListener = null;
        DebugUtils.ohqListener = null;
    }

    public static synchronized
    void notifyBleDebugLogMessage(String className, String message) {

        if (null != DebugUtils.bleListener) {
            bleListener.onBLEITDebugLog(className + "," + message);
        }
    }

    public static synchronized
    void notifyBleDebugState(int state) {

        if (null != DebugUtils.bleListener) {
            bleListener.onBLEITStateLog(state);
        }
    }

    public static synchronized
    void notifyDebugLog(String className, String message) {
        // Frame 4 is taken as the caller of notifyDebugLog. Class names containing "ohq" but not
        // "ble" go to the OHQ listener, those containing both go to the BLE listener, and all
        // others are dropped.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StackTraceElement element = elements[4];

        if (element.getClassName().contains("ohq")) {
            if (!element.getClassName().contains("ble")) {
                notifyOhqDebugLogMessage(className, message);
            }
        }

        if (element.getClassName().contains("ohq")) {
            if (element.getClassName().contains("ble")) {
                notifyBleDebugLogMessage(className, message);
            }
        }
    }

    public static synchronized
    void notifyOhqDebugLogMessage(String className, String message) {

        if (null != DebugUtils.ohqListener) {
            ohqListener.onOHQITDebugLog(className + "," + message);
        }
    }

    public static synchronized
    void notifyOhqDebugState(int state) {
        if (null != DebugUtils.ohqListener) {
            ohqListener.onOHQITStateLog(state);
        }
    }

    public static synchronized
    void setDebugLogListener(BLEITDebugLogListener deviceBLEITListener,
                             OHQITDebugLogListener deviceOHQITListener) {
        DebugUtils.bleListener = deviceBLEITListener;
        DebugUtils.ohqListener = deviceOHQITListener;
    }
}
