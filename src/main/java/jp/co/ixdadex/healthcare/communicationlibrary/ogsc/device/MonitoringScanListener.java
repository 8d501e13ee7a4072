/*
 * Watches scan results for one device and tracks per-user error indexes and counts found in its
 * manufacturer-specific advertising data ("MSD"). When an index changes to a value of 1 or more,
 * it notifies OGSCManager.monitoringListener. onScan sets scanInProgress and posts
 * processMonitoringResult to OGSCManager.callbackHandler; while the flag is set, later results are
 * dropped, and processMonitoringResult clears it on both of its return paths. The previous indexes
 * are read from DeviceStateStore by device address, compared with the newly parsed ones, and
 * changes are written back.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import android.os.Bundle;
import android.os.Handler;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCManager;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

public class MonitoringScanListener implements OHQOnScanListener {

    /**
     * Key under which previous indexes are kept in DeviceStateStore and the address reported to
     * the monitoring listener.
     */
    public final String deviceAddress;
    /**
     * Set while a result is queued or being processed, so at most one result is pending at a time.
     */
    public boolean scanInProgress;

    public MonitoringScanListener(String deviceAddress) {
        this.deviceAddress = deviceAddress;
        this.scanInProgress = false;
    }

    @Override
    public void onScan(OHQDevice device, int rssi, final Bundle bundle, final ErrorInfo errorInfo) {
        // Results that arrive while one is pending are discarded, not queued.
        if (scanInProgress) {
            if (device != null) {
                device.getDeviceAddress();
            }
            return;
        }

        scanInProgress = true;

        final Handler handler = OGSCManager.callbackHandler;
        final String finalDeviceAddress = deviceAddress;
        // Parsing, the store update and notification all run on the callback handler's thread.
        handler.post(() -> processMonitoringResult(errorInfo, device, bundle, finalDeviceAddress));
    }

    private void processMonitoringResult(ErrorInfo errorInfo,
                                         OHQDevice device,
                                         Bundle bundle,
                                         String deviceAddress) {
        if (!errorInfo.isSuccess() || null == device) {
            DebugLog.w("[OGSC]", "OGSCManager", DebugLog.eLogKind.M, "scan error:", errorInfo.getErrorCode());
            scanInProgress = false;
            return;
        }

        int error_index_number_user1;
        int error_index_number_user2;

        byte numberOfErrorUser1;
        byte numberOfErrorUser2;

        Bundle newMsdDatas = new Bundle();

        byte[] msd = null;
        Bundle parseDatas;
        if (null != bundle) {
            parseDatas = bundle.getBundle("parseDatas");
            if (null != parseDatas)
                msd = parseDatas.getByteArray("MSD");
        }
        // The data is accepted only if it has at least four bytes, bytes 0 to 1 read little-endian
        // equal 0x020E (bytes 0x0E, 0x02) and byte 2 is 0x06. With length 9, byte 7 is user 1's
        // count and byte 8 its unsigned index. With length 14, bytes 10 and 11 hold user 1's count
        // and index, and bytes 12 and 13 hold user 2's. Any other length leaves both indexes at
        // -1, so nothing is recorded. For example, length 9 with msd[7]=2 and msd[8]=0xFF gives
        // index 255 and count 2.
        if (null != msd && msd.length > 3) {
            try {
                if (DataConvert.byteToUint16(Arrays.copyOfRange(msd, 0, 2),
                        DataConvert.DataConvertByteOrder.LITTLE_ENDIAN) == 0x020E &&
                        msd[2] == 0x06) {
                    error_index_number_user1 = -1;
                    error_index_number_user2 = -1;

                    numberOfErrorUser1 = -1;
                    numberOfErrorUser2 = -1;

                    if (msd.length == 9) {
                        numberOfErrorUser1 = msd[7];
                        error_index_number_user1 = DataConvert.byteToUint8(msd[8]);
                    } else if (msd.length == 14) {
                        numberOfErrorUser1 = msd[10];
                        error_index_number_user1 = DataConvert.byteToUint8(msd[11]);
                        numberOfErrorUser2 = msd[12];
                        error_index_number_user2 = DataConvert.byteToUint8(msd[13]);
                    }

                    if (error_index_number_user1 != -1) {
                        newMsdDatas.putInt("error_index_number_user1", error_index_number_user1);
                        newMsdDatas.putInt("numberOfErrorUser1", numberOfErrorUser1);
                    }
                    if (error_index_number_user2 != -1) {
                        newMsdDatas.putInt("error_index_number_user2", error_index_number_user2);
                        newMsdDatas.putInt("numberOfErrorUser2", numberOfErrorUser2);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException exception) {
                // A parse exception discards any partly filled values, which is then treated as no
                // data.
                newMsdDatas.clear();
            }
        }

        Bundle changedValues = new Bundle();
        Bundle errorCounts = new Bundle();

        // -1 means no index has been stored for that user on this device yet.
        int prevIdUser1 = DeviceStateStore.getInt(deviceAddress, "error_index_number_user1", -1);
        int prevIdUser2 = DeviceStateStore.getInt(deviceAddress, "error_index_number_user2", -1);

        int currentIdUser1 = newMsdDatas.getInt("error_index_number_user1", -1);
        int currentIdUser2 = newMsdDatas.getInt("error_index_number_user2", -1);

        // If a baseline exists, a user's index is saved only when it changed and is present (0 or
        // more), and its count is reported only when the new index is at least 1. For example, a
        // previous 3 and a new 4 with count 2 saves 4 and reports numberOfErrorUser1=2, while a
        // new 0 saves 0 without reporting. Without a baseline, the first indexes seen are saved,
        // including -1 for an absent user, and no one is notified.
        if (prevIdUser1 != -1 || prevIdUser2 != -1) {
            if (prevIdUser1 != currentIdUser1 && currentIdUser1 >= 0) {
                changedValues.putInt("error_index_number_user1", currentIdUser1);
                if (currentIdUser1 >= 1) {
                    errorCounts.putInt("numberOfErrorUser1",
                            newMsdDatas.getInt("numberOfErrorUser1", 0));
                }
            }
            if (prevIdUser2 != currentIdUser2 && currentIdUser2 >= 0) {
                changedValues.putInt("error_index_number_user2", currentIdUser2);
                if (currentIdUser2 >= 1) {
                    errorCounts.putInt("numberOfErrorUser2",
                            newMsdDatas.getInt("numberOfErrorUser2", 0));
                }
            }
        } else if (currentIdUser1 != -1 || currentIdUser2 != -1) {
            changedValues.putInt("error_index_number_user1", currentIdUser1);
            changedValues.putInt("error_index_number_user2", currentIdUser2);
        }

        if (changedValues.size() > 0)
            DeviceStateStore.putValues(deviceAddress, changedValues);

        if (errorCounts.size() > 0) {
            // The listener is invoked while holding the lock on OGSCManager.class, so it runs
            // mutually exclusive with other code that locks that class.
            synchronized (OGSCManager.class) {
                OGSCManager.monitoringListener.onMonitoringDeviceStatusChange(deviceAddress, errorCounts);
            }
        }

        // Cleared only after the store update and notification, so the next result compares
        // against the updated values.
        scanInProgress = false;
    }
}
