/*
 * Listens process-wide for two Bluetooth broadcasts and, for each address a caller has put under
 * watch, increments a per-address, per-type counter persisted in SharedPreferences. One instance,
 * made by initialize or getInstance, registers the receiver once on the application context.
 * startDetection and stopDetection open and close the watch for one address and one broadcast
 * type; count then loads the stored JSON entry, increments one counter and saves it back. load
 * turns a stored entry back into a DetectionCount for callers.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

/**
 * Counts, per device address, the system broadcasts (ACTION_UUID, ACL_CONNECTED) that arrive while
 * a connection is being watched, so the tracking record can tell when something else works the
 * same device. Counts are kept in preferences as a JSON object per address, keyed by
 * BroadcastType name.
 */
public class OHQAppDetector {
    /**
     * The constant's name is the JSON key in storage, so renaming a constant leaves counts already
     * stored under the old key unread.
     */
    public enum BroadcastType {
        BROADCAST_ACTION_UUID(BluetoothDevice.ACTION_UUID),
        BROADCAST_ACL_CONNECTED(BluetoothDevice.ACTION_ACL_CONNECTED);

        public final String action;

        BroadcastType(String action) {
            this.action = action;
        }
    }

    /**
     * The counts of one address as stored; a fresh one starts at zero for both.
     */
    public static class DetectionCount {
        public final String address;
        public int actionUuidCount;
        public int aclConnectedCount;

        public DetectionCount(String address) {
            this.address = address;
        }
    }

    public static OHQAppDetector instance;
    public final Context context;
    public final SharedPreferences preferences;
    /** Addresses watched, per broadcast type. */
    public final Map<BroadcastType, Set<String>> watched = new HashMap<>();
    /**
     * Ignores intents without a device or action; count then drops any address not under watch for
     * that type.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null || intent.getAction() == null) {
                return;
            }
            for (BroadcastType type : BroadcastType.values()) {
                if (type.action.equals(intent.getAction())) {
                    count(device.getAddress(), type);
                }
            }
        }
    };

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            // The application context is kept where there is one, so the singleton holds no
            // shorter-lived context.
            instance = new OHQAppDetector(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized OHQAppDetector getInstance(Context context) {
        initialize(context);
        return instance;
    }

    public OHQAppDetector(Context context) {
        this.context = context;
        // All addresses share one preferences file, each address being its own key.
        this.preferences = context.getSharedPreferences("OHQAppDetector", Context.MODE_PRIVATE);
        IntentFilter filter = new IntentFilter();
        for (BroadcastType type : BroadcastType.values()) {
            // Every type gets its set up front, so watched.get(type) never returns null in
            // startDetection, stopDetection or count.
            watched.put(type, new HashSet<String>());
            filter.addAction(type.action);
        }
        context.registerReceiver(receiver, filter);
    }

    /**
     * Watching is per type: watching an address for ACTION_UUID doesn't count its ACL_CONNECTED
     * broadcasts.
     */
    public synchronized void startDetection(String address, BroadcastType type) {
        watched.get(type).add(address);
    }

    public synchronized void stopDetection(String address, BroadcastType type) {
        watched.get(type).remove(address);
    }

    public synchronized void count(String address, BroadcastType type) {
        if (address == null || !watched.get(type).contains(address)) {
            return;
        }
        // A missing or unreadable entry restarts from zero, so a corrupt entry is overwritten on
        // the next counted broadcast.
        DetectionCount count = load(address);
        if (count == null) {
            count = new DetectionCount(address);
        }
        // Example: a stored entry with BROADCAST_ACTION_UUID "2" and BROADCAST_ACL_CONNECTED "0"
        // is saved as "3" and "0" after one ACTION_UUID broadcast.
        if (type == BroadcastType.BROADCAST_ACTION_UUID) {
            count.actionUuidCount++;
        } else {
            count.aclConnectedCount++;
        }
        // Load, increment and save run under the instance lock, so two counts in this process
        // can't both start from the same stored value.
        save(count);
    }

    /** The stored counts of address, or null when none are stored (or they can't be read). */
    public synchronized DetectionCount load(String address) {
        String stored = address == null ? null : preferences.getString(address, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject entry = new JSONObject(stored);
            DetectionCount count = new DetectionCount(address);
            // Counts are stored as strings; an absent key reads as 0, and a value that isn't a
            // number throws NumberFormatException, making load return null.
            count.actionUuidCount = Integer.parseInt(entry.optString(BroadcastType.BROADCAST_ACTION_UUID.name(), "0"));
            count.aclConnectedCount = Integer.parseInt(entry.optString(BroadcastType.BROADCAST_ACL_CONNECTED.name(), "0"));
            return count;
        } catch (JSONException | NumberFormatException e) {
            DebugLog.w("[OHQ]", "OHQAppDetector", DebugLog.eLogKind.M, e.getMessage());
            return null;
        }
    }

    public synchronized void save(DetectionCount count) {
        JSONObject entry = new JSONObject();
        try {
            entry.put(BroadcastType.BROADCAST_ACTION_UUID.name(), String.valueOf(count.actionUuidCount));
            entry.put(BroadcastType.BROADCAST_ACL_CONNECTED.name(), String.valueOf(count.aclConnectedCount));
        } catch (JSONException e) {
            DebugLog.w("[OHQ]", "OHQAppDetector", DebugLog.eLogKind.M, e.getMessage());
            return;
        }
        // apply commits in the background, but a later getString already sees the new value in
        // memory.
        preferences.edit().putString(count.address, entry.toString()).apply();
    }
}
