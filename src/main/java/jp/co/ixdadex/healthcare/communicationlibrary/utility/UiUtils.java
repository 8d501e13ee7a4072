/*
 * Starts the system dialog asking to enable Bluetooth; a null context does nothing, and a
 * RuntimeException from starting it is logged rather than thrown.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

/**
 * UI requests the library makes on the app's behalf.
 */
public class UiUtils {

    /** Asks the user to switch Bluetooth on (system dialog). */
    public static void sendRequestBluetoothOn(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // NEW_TASK lets a context that is not an activity start the dialog.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            UtilityDebugLog.w("UiUtils", DebugLog.eLogKind.M, e, "request bluetooth on");
        }
    }
}
