/*
 * The constructor registers link as the device's GATT connection interceptor and starts the radio
 * thread. advertise feeds the running scans, and link builds the services and wraps the app's GATT
 * callback so every answer reaches the app later, on radio. The state shared across threads is
 * readings, guarded by its own lock, and timeWritten, which is volatile; for each connection a
 * timeSet flag decides when the monitor drops the link. A test creates the monitor before
 * scanning, calls hold to queue readings and advertises, and then lets the app connect.
 */
package com.jalravo.ble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth blood-pressure monitor (test scaffolding): turns on the shadowed
 * adapter, advertises under its name to the LE scans the app has started (both scan APIs; the
 * advertisement carries its local name and the Blood Pressure service), accepts the phone's
 * pairing request (createBond; the bond-state broadcast follows, as the system sends it) and
 * answers a GATT connection through Robolectric's Bluetooth shadows with the standard profiles:
 * Device Information (System ID), Current Time (once subscribed it tells its clock; the time the
 * app then writes is kept) and Blood Pressure (feature; each reading it holds is indicated on Blood
 * Pressure Measurement in the standard encoding once the app subscribes, then the monitor ends the
 * link, which ends the transfer).
 */
public class StandInMonitor {
    /**
     * sig expands each 16-bit number onto the Bluetooth base UUID, e.g. 0x180A gives
     * 0000180a-0000-1000-8000-00805f9b34fb.
     */
    static final UUID DEVICE_INFORMATION = sig(0x180A), SYSTEM_ID = sig(0x2A23);
    static final UUID CURRENT_TIME_SERVICE = sig(0x1805), CURRENT_TIME = sig(0x2A2B);
    static final UUID BLOOD_PRESSURE = sig(0x1810), BP_MEASUREMENT = sig(0x2A35), BP_FEATURE = sig(0x2A49);
    /**
     * The Client Characteristic Configuration descriptor, added to every notify or indicate
     * characteristic; writes to it are how the app subscribes.
     */
    static final UUID CCCD = sig(0x2902);

    public final BluetoothDevice device;
    public final String name;
    /** Readings in the Blood Pressure Measurement encoding, sent on every connection. */
    final List<byte[]> readings = new ArrayList<>();
    /** The Current Time value the app last wrote (10 bytes), or null. */
    public volatile byte[] timeWritten;
    /** The monitor's own thread: its link events and indications come from here. */
    final Handler radio;

    public StandInMonitor(Application app, String address, String name) {
        // Marks the LE feature present and the adapter enabled in the shadows, so the checks an
        // app makes before scanning find Bluetooth available.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter(app)).setEnabled(true);
        this.name = name;
        device = adapter(app).getRemoteDevice(address);
        shadowOf(device).setName(name);
        // From now on every connectGatt to this address calls link with the new BluetoothGatt.
        shadowOf(device).setGattConnectionInterceptor(this::link);
        // The phone's pairing requests are accepted: createBond bonds, removeBond unbinds, and the
        // system tells the app each change of the bond state.
        shadowOf(device).setCreatedBond(true);
        HandlerThread thread = new HandlerThread("StandInMonitor " + address);
        thread.start();
        radio = new Handler(thread.getLooper());
        radio.post(new Runnable() {
            // Initialised when the Runnable is created in the constructor, so only changes after
            // construction are broadcast.
            int bondState = device.getBondState();

            @Override
            public void run() {
                int now = device.getBondState();
                // Turns each bond-state change the poll sees into one broadcast carrying the old
                // and new state; a change that reverts between two polls is not seen.
                if (now != bondState) {
                    app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, bondState)
                            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, now));
                    bondState = now;
                    // createBond is set to succeed again after an unbind, ready for the next
                    // pairing.
                    if (now == BluetoothDevice.BOND_NONE) {
                        shadowOf(device).setCreatedBond(true);
                    }
                }
                // Reschedules itself, so the poll runs on radio for the monitor's whole lifetime.
                radio.postDelayed(this, 50);
            }
        });
    }

    public static BluetoothAdapter adapter(Context context) {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    static UUID sig(int number) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", number));
    }

    /** Takes a reading (mmHg, pulse per minute), stamped with the current time. */
    public StandInMonitor hold(int systolic, int diastolic, int pulse) {
        // Locked because the radio thread copies readings when the app subscribes.
        synchronized (readings) {
            readings.add(measurement(systolic, diastolic, pulse, Calendar.getInstance()));
        }
        return this;
    }

    /**
     * Blood Pressure Measurement (0x2A35): flags (mmHg, time stamp, pulse rate), systolic,
     * diastolic and mean arterial pressure as SFLOAT, the time stamp, then the pulse rate.
     */
    static byte[] measurement(int systolic, int diastolic, int pulse, Calendar at) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x06);
        sfloat(b, systolic);
        sfloat(b, diastolic);
        // Mean arterial pressure as an integer (systolic + 2 × diastolic) / 3, e.g. 120/80 gives
        // 280 / 3 = 93.
        sfloat(b, (systolic + 2 * diastolic) / 3);
        int year = at.get(Calendar.YEAR);
        // Year low byte first; Calendar months count from 0, hence the + 1.
        b.write(year & 0xFF);
        b.write(year >> 8);
        b.write(at.get(Calendar.MONTH) + 1);
        b.write(at.get(Calendar.DAY_OF_MONTH));
        b.write(at.get(Calendar.HOUR_OF_DAY));
        b.write(at.get(Calendar.MINUTE));
        b.write(at.get(Calendar.SECOND));
        sfloat(b, pulse);
        return b.toByteArray();
    }

    /** A whole number as SFLOAT (exponent 0), little-endian. */
    static void sfloat(ByteArrayOutputStream b, int value) {
        // The low 12 bits hold the mantissa and the top four the exponent, here 0, so values
        // 0..2047 encode as themselves: 128 becomes 0x80, 0x00.
        b.write(value & 0xFF);
        b.write((value >> 8) & 0x0F);
    }

    /** Delivers one advertisement to the running LE scans whose filters let it through. */
    public void advertise(Context context, int rssi) {
        BluetoothAdapter adapter = adapter(context);
        // Copies of the callback lists let a callback stop its scan during delivery without
        // disturbing the loop.
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            // Legacy scans get the device and RSSI with an empty scan record, so they see no name
            // or services from the advertisement.
            cb.onLeScan(device, rssi, new byte[0]);
        }
        // Without an LE scanner there are no newer-API scans to feed.
        if (adapter.getBluetoothLeScanner() == null) {
            return;
        }
        // The newer API gets a parsed ScanRecord, so ScanFilter matching on name or service UUID
        // can see them.
        ScanRecord record = ScanRecord.parseFromBytes(advertisement());
        ScanResult result = new ScanResult(device, record, rssi, System.nanoTime());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(scanner.getActiveScans())) {
            // Scans with no callback are skipped; every other scan gets the result once if its
            // filters pass.
            if (scan.scanCallback() != null && passes(scan.scanFilters(), result)) {
                scan.scanCallback().onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    static boolean passes(List<ScanFilter> filters, ScanResult result) {
        // No filters means every result passes; otherwise one matching filter is enough.
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** Flags, the 16-bit Blood Pressure service UUID and the complete local name. */
    byte[] advertisement() {
        byte[] local = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Each advertising structure is a length byte, counting the type byte and data, then the
        // type and data.
        b.write(2); b.write(0x01); b.write(0x06);
        // The service UUID is written low byte first: 0x10, 0x18 is 0x1810, BLOOD_PRESSURE.
        b.write(3); b.write(0x03); b.write(0x10); b.write(0x18);
        // The name's length plus one for its type byte, e.g. Headset: 7 bytes, length 8.
        b.write(local.length + 1); b.write(0x09); b.write(local, 0, local.length);
        return b.toByteArray();
    }

    /** A new GATT client: the monitor's services become discoverable and the link comes up. */
    void link(BluetoothGatt gatt) {
        final Context context = RuntimeEnvironment.getApplication();
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        // The app's own callback, captured before it is replaced below; every answer is forwarded
        // to it.
        final BluetoothGattCallback app = shadow.getGattCallback();

        BluetoothGattService dis = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic systemId = characteristic(dis, SYSTEM_ID, BluetoothGattCharacteristic.PROPERTY_READ);
        byte[] address = addressBytes();
        // System ID: the manufacturer part and the organizationally unique part of the address.
        systemId.setValue(new byte[]{address[5], address[4], address[3], (byte) 0xFE, (byte) 0xFF, address[2], address[1], address[0]});

        BluetoothGattService cts = new BluetoothGattService(CURRENT_TIME_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic currentTime = characteristic(cts, CURRENT_TIME,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        // Ten zero bytes, the length of a Current Time value, until the clock is first told.
        currentTime.setValue(new byte[10]);
        // Lets the app enable notifications on this characteristic through the shadow; the
        // measurement gets the same below.
        shadow.allowCharacteristicNotification(currentTime);

        BluetoothGattService bls = new BluetoothGattService(BLOOD_PRESSURE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic measurement = characteristic(bls, BP_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        characteristic(bls, BP_FEATURE, BluetoothGattCharacteristic.PROPERTY_READ).setValue(new byte[]{0, 0});
        shadow.allowCharacteristicNotification(measurement);

        // Only after discoverServices do these services appear to the app.
        shadow.addDiscoverableService(dis);
        shadow.addDiscoverableService(cts);
        shadow.addDiscoverableService(bls);
        // Per connection: set when the app writes Current Time and read by the disconnect check;
        // an array so the callbacks can change it.
        final boolean[] timeSet = {false};
        // The shadow answers inside the app's call; a monitor's answers come later, from its radio.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                // The ACL broadcast is sent in the same radio task, right after the app's
                // callback, for connects and disconnects alike.
                radio.post(() -> {
                    app.onConnectionStateChange(g, status, newState);
                    // The system reports the link itself too.
                    context.sendBroadcast(new Intent(newState == BluetoothGatt.STATE_CONNECTED
                            ? BluetoothDevice.ACTION_ACL_CONNECTED : BluetoothDevice.ACTION_ACL_DISCONNECTED)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
                });
            }

            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { radio.post(() -> app.onServicesDiscovered(g, status)); }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { radio.post(() -> app.onCharacteristicRead(g, c, status)); }
            @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) { radio.post(() -> app.onDescriptorRead(g, d, status)); }
            @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { radio.post(() -> app.onMtuChanged(g, mtu, status)); }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                if (CURRENT_TIME.equals(c.getUuid())) {
                    // Recorded on the caller's thread before the answer is posted, so the flag is
                    // set by the time the app's write call returns.
                    timeWritten = c.getValue();
                    timeSet[0] = true;
                }
                radio.post(() -> app.onCharacteristicWrite(g, c, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                // The write is acknowledged first; the posts below queue behind it on radio, so
                // the app sees its subscription confirmed before any data arrives.
                radio.post(() -> app.onDescriptorWrite(g, d, status));
                if (d.getCharacteristic() == currentTime && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    // Subscribed to the clock: the monitor tells its time, and the app answers with its own.
                    radio.post(() -> {
                        currentTime.setValue(currentTime(Calendar.getInstance()));
                        app.onCharacteristicChanged(gatt, currentTime);
                    });
                }
                if (d.getCharacteristic() == measurement && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                    // Subscribed to readings: the held readings follow; once the app has set the
                    // clock (or after 3 s) and half a second has passed, the monitor ends the link.
                    radio.post(() -> {
                        // A snapshot taken under the lock, so a concurrent hold() cannot change
                        // the list while it is being sent.
                        List<byte[]> held;
                        synchronized (readings) {
                            held = new ArrayList<>(readings);
                        }
                        for (byte[] reading : held) {
                            // One indication per held reading, in the order hold() added them;
                            // each reuses the same characteristic value.
                            measurement.setValue(reading);
                            app.onCharacteristicChanged(gatt, measurement);
                        }
                    });
                    // Example: if the app never writes the time, checks run at 500 ms and then
                    // every 100 ms, and the first one past 3000 ms, at about 3.1 s, ends the link.
                    final long until = System.currentTimeMillis() + 3000;
                    radio.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (timeSet[0] || System.currentTimeMillis() > until) {
                                shadow.notifyDisconnection(device.getAddress());
                            } else {
                                radio.postDelayed(this, 100);
                            }
                        }
                    }, 500);
                }
            }
        });
        // The connection comes up on radio after link returns, so the app's connectGatt call
        // completes first.
        radio.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** Current Time (0x2A2B): year, month, day, hours, minutes, seconds, day of week, fractions, reason. */
    static byte[] currentTime(Calendar at) {
        int year = at.get(Calendar.YEAR);
        // Calendar counts Sunday as 1 and Saturday as 7: Sunday gives (1 + 5) % 7 + 1 = 7 and
        // Monday gives (2 + 5) % 7 + 1 = 1.
        int weekDay = (at.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;  // Monday 1 .. Sunday 7
        // Year low byte first, then month (Calendar's 0-based month + 1); the last two bytes,
        // fractions and reason, are 0.
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) (at.get(Calendar.MONTH) + 1),
                (byte) at.get(Calendar.DAY_OF_MONTH), (byte) at.get(Calendar.HOUR_OF_DAY),
                (byte) at.get(Calendar.MINUTE), (byte) at.get(Calendar.SECOND), (byte) weekDay, 0, 0};
    }

    static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties) {
        // Every characteristic gets read and write permission; its properties alone say what it
        // supports.
        int permissions = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, permissions);
        // Only notify or indicate characteristics get a CCCD, the descriptor a subscription is
        // written to.
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    byte[] addressBytes() {
        // Text order is kept: 00:11:22:33:44:55 gives bytes 0x00 through 0x55, so index 5 is the
        // last pair; each pair is parsed as hex.
        String[] parts = device.getAddress().split(":");
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
