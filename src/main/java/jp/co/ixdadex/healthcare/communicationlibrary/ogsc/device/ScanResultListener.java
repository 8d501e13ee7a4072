/*
 * Filters scan results during a discovery scan, creates an OGSCDevice according to the advertised
 * services, and reports each accepted result through OGSCScanCallback. onScan records the device
 * in pendingDevices and posts processResult to OGSCManager.callbackHandler; a device that is
 * already pending is ignored, so one device is processed at most once at a time. processResult
 * removes the device again when it rejects or reports it. An error result or null device ends the
 * scan: the callback is removed from OGSCManager.scanCallbacks and receives onStopScan.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCDeviceCreator;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCManager;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCScanCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

public class ScanResultListener implements OHQOnScanListener {

    public final OGSCScanCallback callback;
    public final ScanConfig config;
    /**
     * Guarded by synchronizing on the list itself; duplicate detection relies on OHQDevice
     * equality.
     */
    public final List<OHQDevice> pendingDevices;

    public ScanResultListener(OGSCScanCallback callback, ScanConfig config) {
        this.callback = callback;
        this.config = config;
        this.pendingDevices = new ArrayList<>();
    }

    @Override
    public void onScan(final OHQDevice device, int rssi, final Bundle bundle, final ErrorInfo errorInfo) {
        // A null device is not recorded but is still posted, so processResult can end the scan.
        synchronized (pendingDevices) {
            if (null != device) {
                if (pendingDevices.contains(device)) {
                    device.getDeviceAddress();
                    return;
                }

                pendingDevices.add(device);
            }
        }

        final int finalRssi = rssi;

        final Handler handler = OGSCManager.callbackHandler;
        final OGSCScanCallback finalCallback = callback;
        final ScanConfig finalConfig = config;
        handler.post(() -> processResult(errorInfo, device, finalCallback, finalConfig, bundle, finalRssi));
    }

    private void processResult(ErrorInfo errorInfo,
                               OHQDevice device,
                               OGSCScanCallback callback,
                               ScanConfig config,
                               Bundle bundle,
                               int rssi) {
        // The error path returns without removing a non-null device from pendingDevices.
        if (!errorInfo.isSuccess() || null == device) {
            OGSCManager.scanCallbacks.remove(callback);
            callback.onStopScan(errorInfo);
            return;
        }

        // Accept devices that advertise manufacturer data, or whose local name passes the configured filter
        final boolean isTargetBleDevice;
        if (bundle.containsKey("parseDatas") && bundle.getBundle("parseDatas").containsKey("MSD")) {
            isTargetBleDevice = true;
        } else {
            String advertisedName = bundle.getString("localName", null);
            // filterType 0 accepts names starting with "BLEsmart_", and 1 accepts any device that
            // has a name. Other values reject devices identified only by name.
            isTargetBleDevice = advertisedName != null
                    && ((config.filterType == 0 && advertisedName.startsWith("BLEsmart_")) || config.filterType == 1);
        }

        if (!isTargetBleDevice) {
            synchronized (pendingDevices) {
                pendingDevices.remove(device);
            }
            return;
        }

        final String localName = bundle.getString("localName", "");
        // Stays {-1, -1} unless the name matches the pattern below.
        Integer[] deviceIdFromLocalName = {-1, -1};
        if (localName != null) {
            // "BLEsmart_" or "BLESmart_" followed by at least eight hex digits yields two ids from
            // the first and second groups of four digits. For example, "BLEsmart_000100FF" gives 1
            // and 255.
            Matcher matcher = Pattern.compile("^BLE[sS]mart_([a-fA-F0-9]{4})([a-fA-F0-9]{4})[a-fA-F0-9]*")
                    .matcher(localName);
            if (matcher.find() && matcher.groupCount() == 2) {
                deviceIdFromLocalName[0] = Integer.parseInt(matcher.group(1), 16);
                deviceIdFromLocalName[1] = Integer.parseInt(matcher.group(2), 16);
            }
        }

        ArrayList<UUID> serviceUUIDList = new ArrayList<>();
        // Results without parsed data or without a service UUID list are dropped silently, even if
        // they passed the name filter above. Each UUID string must be in the full form that
        // UUID.fromString accepts.
        if (bundle.containsKey("parseDatas")) {
            final Bundle parseDatas = bundle.getBundle("parseDatas");
            if (parseDatas.containsKey("serviceUUIDs")) {
                String[] serviceUUIDStringList = parseDatas.getStringArray("serviceUUIDs");
                for (String serviceUUIDString : serviceUUIDStringList) {
                    serviceUUIDList.add(UUID.fromString(serviceUUIDString));
                }
            } else {
                synchronized (pendingDevices) {
                    pendingDevices.remove(device);
                }
                return;
            }
        } else {
            synchronized (pendingDevices) {
                pendingDevices.remove(device);
            }
            return;
        }

        OGSCDevice ogscDevice = null;

        // Conditions are checked in order. The wellness link, blood pressure, weight scale or
        // thermometer services give createDevice type 0, glucose gives 1, and the pulse oximeter
        // services give 5. A device advertising both blood pressure and glucose therefore gets 0.
        // A device with none of these services is still reported, with a null device.
        if (serviceUUIDList.contains(BLEUuids.Service.IXDADEX_WELLNESS_LINK)
                || serviceUUIDList.contains(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT)
                || serviceUUIDList.contains(BLEUuids.Service.BLOOD_PRESSURE)
                || serviceUUIDList.contains(BLEUuids.Service.WEIGHT_SCALE)
                || serviceUUIDList.contains(BLEUuids.Service.HEALTH_THERMOMETER)) {
            ogscDevice = OGSCDeviceCreator.createDevice(0, device);
        } else if (serviceUUIDList.contains(BLEUuids.Service.GLUCOSE)) {
            ogscDevice = OGSCDeviceCreator.createDevice(1, device);
        } else if (serviceUUIDList.contains(BLEUuids.Service.PULSE_OXIMETER)
                || serviceUUIDList.contains(BLEUuids.Service.IXDADEX_CUSTOM_PULSE_OXIMETER)) {
            ogscDevice = OGSCDeviceCreator.createDevice(5, device);
        }

        final String deviceAddress = bundle.getString("bdAddress");
        // Wraps the raw scan bundle under "data" alongside the address, local name and RSSI.
        Bundle scanResultBundle = new Bundle();
        scanResultBundle.putString("bdAddress", deviceAddress);
        scanResultBundle.putString("localName", localName);
        scanResultBundle.putInt("rssi", rssi);
        scanResultBundle.putBundle("data", bundle);

        final OGSCDevice finalOgscDevice = ogscDevice;
        // The device may be null and either id may be -1.
        callback.onScan(finalOgscDevice, deviceIdFromLocalName[0], deviceIdFromLocalName[1], scanResultBundle);

        // Removed only after the callback returns, so duplicates arriving during the callback are
        // still ignored.
        synchronized (pendingDevices) {
            pendingDevices.remove(device);
        }
    }
}
