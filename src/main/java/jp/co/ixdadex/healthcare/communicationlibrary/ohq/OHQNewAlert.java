/*
 * Builds the short alert packets sent to a WLP device when something happens on the phone. Each
 * static factory turns one kind of phone event into a category id and a text: a ringing call, an
 * SMS broadcast, or a posted status-bar notification. getSendData then lays these out as category,
 * a count of 1, and at most 18 UTF-8 bytes of text. The factories return null when no alert should
 * be sent, so callers must check before calling getSendData.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A new alert for the custom alert notification characteristic: category id, count of new alerts
 * (1), then the alert text in UTF-8, cut to 18 bytes (the rest of a 20-byte write).
 */
public class OHQNewAlert {
    /**
     * Two header bytes plus 18 text bytes give at most 20 bytes per packet.
     */
    public static final int MAX_TEXT_BYTES = 18;
    public final int categoryId;
    public final String text;

    public OHQNewAlert(int categoryId, String text) {
        this.categoryId = categoryId;
        // A null text becomes empty, so getSendData never dereferences null. An empty text gives a
        // 2-byte packet of category and count.
        this.text = text == null ? "" : text;
    }

    /** An incoming call: only the change into RINGING makes an alert. */
    public static OHQNewAlert createPhoneStateAlert(Context context, Intent intent, OHQNotificationSetting setting,
                                                    String lastState) {
        // The caller owns lastState and must pass the state of the previous call; this method
        // keeps no state of its own.
        String state = intent.getStringExtra("state");
        // Only the change into RINGING counts. A second RINGING broadcast while lastState is
        // already RINGING returns null, and so does every non-RINGING state.
        if (!"RINGING".equals(state) || "RINGING".equals(lastState)) {
            return null;
        }
        // A missing incoming_number extra is null, which the constructor turns into an empty text.
        return new OHQNewAlert(setting.getCategoryId(), intent.getStringExtra("incoming_number"));
    }

    public static OHQNewAlert createSmsAlert(Context context, Intent intent, OHQNotificationSetting setting) {
        return new OHQNewAlert(setting.getCategoryId(), "SMS");
    }

    public static OHQNewAlert createNotificationAlert(StatusBarNotification notification, OHQNotificationSetting setting) {
        Notification n = notification.getNotification();
        // Falls back to the posting package name when the notification, its extras or its title is
        // absent.
        CharSequence title = n == null || n.extras == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE);
        return new OHQNewAlert(setting.getCategoryId(), title == null ? notification.getPackageName() : title.toString());
    }

    public byte[] getSendData() {
        byte[] textBytes = text.getBytes(Charset.forName("UTF-8"));
        // The cut counts bytes, not characters. For example, seven 3-byte characters (21 bytes)
        // keep 18 bytes, which is the first six characters.
        textBytes = Arrays.copyOf(textBytes, Math.min(textBytes.length, MAX_TEXT_BYTES));
        byte[] data = new byte[2 + textBytes.length];
        // The cast keeps only the low 8 bits of categoryId, so 256 is sent as 0.
        data[0] = (byte) categoryId;
        data[1] = 1;
        System.arraycopy(textBytes, 0, data, 2, textBytes.length);
        return data;
    }
}
