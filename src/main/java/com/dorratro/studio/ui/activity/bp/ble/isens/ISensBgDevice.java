/*
 * Talks to a Bluetooth LE blood-glucose or ketone meter over GATT. It bonds with the meter,
 * connects, and runs a fixed chain of reads and descriptor writes, then gathers the records the
 * meter pushes as notifications and passes them to an ISensInterface listener. Control runs
 * createBond, then the bond-state receiver, connect, onConnectionStateChange,
 * onServicesDiscovered, the software revision read, the serial read, the RACP indication, the
 * measurement, context and custom time descriptors, and finally getSequenceNumber. Each step
 * starts from the callback of the one before, so only one GATT operation is pending at a time.
 * Measurement and context notifications share mRecords, keyed by sequence number, and
 * sequenceNumber tracks the last record touched so the RACP completion response can pick the final
 * record. A disconnect or onDestroy unregisters the receiver, drops the listener and closes the
 * GATT, after which connect returns false.
 */
package com.dorratro.studio.ui.activity.bp.ble.isens;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Holds the state of one meter connection: the adapter and context passed in, the GATT handle, the
 * characteristic handles found by discovery, and the records gathered in mRecords.
 */
public class ISensBgDevice {
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Receives every event this class reports. onDestroy sets it to null, and every call to it is
     * guarded by a null check.
     */
    private ISensInterface iSensInterface;
    private Context mContext;
    /**
     * Used only to scale glucoseData in the context log line. For example, a stored 30.0 is logged
     * as 3.0, and the stored value itself is left unchanged.
     */
    private static double KetoneMultiplier = 10.0;
    /**
     * Filled by onServicesDiscovered after initCharacteristics clears them. A null handle means
     * the meter lacks that characteristic, and the enable methods return early on null, which
     * stops the setup chain at that step.
     */
    private BluetoothGattCharacteristic mGlucoseMeasurementCharacteristic,
        mGlucoseMeasurementContextCharacteristic,
        mRACPCharacteristic,
        mDeviceSerialCharacteristic,
        mDeviceSoftwareRevisionCharacteristic,
        mCustomTimeCharacteristic;
    String TAG = "ISensBgDevice";
    /**
     * Set by connect and createBond. The bond receiver compares every event against it so that
     * bond changes of other devices are ignored.
     */
    private String mBluetoothDeviceAddress;
    String _serial_text;
    /**
     * Major number of the meter's software revision. Only the value 1 lets the setup chain go on
     * past the serial read.
     */
    private int _version_1;
    /**
     * Record count taken from the RACP 0x05 response. getAfterRecords derives its starting
     * sequence number from it.
     */
    private int _total;
    private Handler mHandler;
    private BroadcastReceiver mBondingBroadcastReceiver;

    public void setISensInterface(ISensInterface iSensInterface) {
        this.iSensInterface = iSensInterface;
    }

    public ISensBgDevice(Context context, BluetoothAdapter bluetoothAdapter, BluetoothManager mBluetoothManager) {
        this.mBluetoothAdapter = bluetoothAdapter;
        this.mBluetoothManager = mBluetoothManager;
        this.mContext = context;
    }

    /**
     * Builds the receiver lazily, at most once. createBond registers it only while the field is
     * still null, and onDestroy unregisters it and sets the field back to null.
     */
    private BroadcastReceiver getBroadcastReceiver() {
        if (mBondingBroadcastReceiver == null) {
            mBondingBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    VdsAgent.onBroadcastReceiver(this, context, intent);
                    final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    final int bondstate = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                    Log.d(TAG, device.getName() + "Bond state changed for: " + device.getAddress() + " new state: " + bondstate + " previous: " + previousBondState);
                    // Events for other addresses, or events with a null context, are only logged.
                    if (context != null && device.getAddress().equals(mBluetoothDeviceAddress)) {
                        if (bondstate == BluetoothDevice.BOND_BONDING) {
                            // Bonding...
                            Log.e(TAG, "BluetoothDevice.BOND_BONDING");
                        } else if (bondstate == BluetoothDevice.BOND_BONDED) {
                            // Bonded...
                            if (!connect(mBluetoothDeviceAddress)) {
                                // connect returns false when the adapter, the callback or the
                                // stored address is null. In that case the device carried by the
                                // intent is connected directly with the same callback.
                                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
                            }
                            // bindSuccess is reported as soon as the connection attempt has been
                            // started, not once the connection is up.
                            if (iSensInterface != null) {
                                iSensInterface.bindSuccess();
                            }
                        } else if (bondstate == BluetoothDevice.BOND_NONE) {
                            Log.d(TAG, " -- non bond");
                            // Losing the bond starts bonding again. The receiver is not registered
                            // a second time because the field is already set.
                            createBond(device);
                        }
                    }
                }
            };
        }
        return mBondingBroadcastReceiver;
    }

    /**
     * Drives the setup chain from its completion callbacks and parses the measurement, context and
     * RACP notifications into mRecords.
     */
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Compares lower-cased strings so that matching does not depend on the case of the
            // Const UUID strings.
            String uuid = characteristic.getUuid().toString().toLowerCase();
            Log.d(TAG, "--  char " + characteristic.getUuid().toString());
            Log.d(TAG, "--  value " + characteristic.getValue().toString());
            if (uuid.equals(Const.BLE_CHAR_CUSTOM_TIME.toString().toLowerCase()))
            {
                int opCode = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            }
            else if (uuid.equals(Const.BLE_CHAR_GLUCOSE_MEASUREMENT.toString().toLowerCase()))
            {
                Log.e(TAG, "-----BLE_CHAR_GLUCOSE_MEASUREMENT---");
                // Flag bits: 0x01 time offset, 0x02 concentration with type and location, 0x08
                // sensor status, 0x10 context follows. For example, flags 0x13 set time offset,
                // concentration and context, but not sensor status.
                int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                boolean timeOffsetPresent = (0 < (flags & 0x00000001));
                boolean typeAndLocationPresent = (0 < (flags & 0x00000002));
                boolean sensorStatusAnnunciationPresent = (0 < (flags & 0x00000008));
                boolean contextInformationFollows = (0 < (flags & 0x00000010));

                // Byte 0 holds the flags, bytes 1–2 the sequence number, bytes 3–4 the year and
                // bytes 5–9 month to second. The optional fields follow in flag order, and offset
                // is advanced past each one as it is read.
                int offset = 1;
                boolean exist = false;
                int _sequenceNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset); offset += 2;
                GlucoseRecord _currentRecord;
                // A record already stored under this sequence number is updated in place, and
                // exist marks that case.
                if (mRecords.get(_sequenceNumber) == null)
                {
                    _currentRecord = new GlucoseRecord();
                }
                else {
                    _currentRecord = mRecords.get(_sequenceNumber);
                    exist = true;
                }
                _currentRecord.sequenceNumber = _sequenceNumber;
                // Reset here and set to 1 below only when no context notification will follow, so
                // the flag reflects this measurement alone.
                _currentRecord.flag_context = 0;

                int year = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset); offset += 2;
                int month = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset++);
                int day = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset++);
                int hours = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset++);
                int minutes = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset++);
                int seconds = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset++);

                Calendar _calendar = Calendar.getInstance();
                // Calendar months are 0-based, hence month - 1. The fields are read in the default
                // time zone, and dividing getTimeInMillis by 1000 gives epoch seconds.
                _calendar.set(year, month - 1, day, hours, minutes, seconds);

                _currentRecord.time = _calendar.getTimeInMillis() / 1000;

                if (timeOffsetPresent) {
                    // Signed 16-bit offset in minutes. For example, -60 moves time back by 3600
                    // seconds.
                    _currentRecord.timeoffset = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, offset);
                    offset += 2;
                    _currentRecord.time += (_currentRecord.timeoffset * 60);
                }

                if (typeAndLocationPresent) {
                    byte[] array = characteristic.getValue();
                    // Takes the low 12 bits of the two bytes and divides by 10. For example, bytes
                    // 0x2C, 0x01 give 44 + 256 = 300, stored as 30.0.
                    double value = bytesToFloat(array[offset], array[offset + 1]);
                    _currentRecord.glucoseData = Double.parseDouble(String.valueOf(value / 10.0));
                    offset += 2;

                    // upper nibble holds the sample type
                    int flag_cs = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset) >> 4;
                    offset += 1;

                    // The upper nibble of the type byte selects the sample type. For example, 0xA3
                    // >> 4 is 10, giving flag_cs 1; every other nibble gives 0.
                    _currentRecord.flag_cs = flag_cs == 10 ? 1 : 0;
                }

                if (sensorStatusAnnunciationPresent) {
                    int sensorStatusAnnunciation = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
                    offset += 1;
                    // Only the exact values 0x40 (logged "Lo") and 0x20 ("Hi") set flag_hilow. Any
                    // other status, such as 0x60, leaves the earlier value in place.
                    if (sensorStatusAnnunciation == 0x40) {
                        _currentRecord.flag_hilow = -1;
                    }
                    if (sensorStatusAnnunciation == 0x20) {
                        _currentRecord.flag_hilow = 1;
                    }
                }

                if (!contextInformationFollows) {
                    _currentRecord.flag_context = 1;
                }

                if (!exist)
                    try {
                        mRecords.put(_currentRecord.sequenceNumber, _currentRecord);
                    } catch (Exception e) {

                    }
                Log.e(TAG, "opCode=" + (exist ? 1 : 0));
                String hilo = _currentRecord.flag_hilow == -1 ? "Lo" : (_currentRecord.flag_hilow == 1 ? "Hi" : "-");
                mRecords.put(_currentRecord.sequenceNumber, _currentRecord);
                Log.e(TAG, "result：" +
                        "### " + "sequence: " + _currentRecord.sequenceNumber + ", ketone: " + _currentRecord.glucoseData +
                        "mmol/L, date: " + getDate(_currentRecord.time) + ", timeoffset: " + _currentRecord.timeoffset +
                        ", hilo: " + hilo + "\n" + "\n");
                Log.e(TAG, "_sequenceNumber：" + ( _currentRecord.sequenceNumber+1));
                Log.e(TAG, "mRecords.size=" + mRecords.size());
                // Remembers the last record written so the RACP 0x06 branch knows which record to
                // deliver.
                sequenceNumber=_currentRecord.sequenceNumber;
            }
            else if (uuid.equals(Const.BLE_CHAR_GLUCOSE_CONTEXT.toString().toLowerCase()))
            {
                Log.e(TAG, "-----BLE_CHAR_GLUCOSE_CONTEXT---");
                // Context flag bits: 0x01 carbohydrate, 0x02 meal, 0x80 tester. Only the meal
                // field is actually read.
                int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                boolean carbohydratePresent = (0 < (flags & 0x00000001));
                boolean mealPresent = (0 < (flags & 0x00000002));
                boolean testerPresent = (0 < (flags & 0x00000080));

                int offset = 1;
                // The sequence number is the unsigned 16-bit value at bytes 1–2.
                int _sequenceNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset++);

                // len is the index of the meal byte: 3 after the flags and sequence number, plus 1
                // when the tester flag is set, plus 3 for the carbohydrate fields. For example,
                // meal and carbohydrate present without tester reads the meal at byte 6.
                int len = testerPresent ? 4 : 3;
                if (carbohydratePresent) len += 3;
                int meal = 0;
                if (mealPresent) meal = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, len).intValue();

                final boolean finalMealPresent = mealPresent;
                final int finalMeal = meal;
                final int finalSequenceNumber = _sequenceNumber;
                Log.e(TAG, "_sequenceNumbe;从v，了，报告r：");
                // The context is applied right away on the callback thread, in the same order as
                // the measurement and RACP notifications.
                new Runnable() {
                    @Override
                    public void run() {

                        // When no record exists yet, a new one is made, but it is stored only if
                        // the meal field is present. Without a meal field, any existing record is
                        // left untouched.
                        GlucoseRecord _currentRecord = mRecords.get(finalSequenceNumber);
                        int exist = 0;
                        if (_currentRecord == null) {
                            _currentRecord = new GlucoseRecord();
                        } else {
                            exist = 1;
                        }

                        if (_currentRecord != null) {

                            if (finalMealPresent) {
                                _currentRecord.sequenceNumber = finalSequenceNumber;
                                _currentRecord.flag_context = 1;

                                if (finalMeal != 0) {
                                    // Meal value 1 sets flag_meal -1, 2 sets flag_meal 1, 3 sets
                                    // flag_fasting, 6 sets flag_ketone. Other non-zero values set
                                    // nothing.
                                    if (finalMeal == 0x01) _currentRecord.flag_meal = -1;
                                    else if (finalMeal == 0x02) _currentRecord.flag_meal = 1;
                                    else if (finalMeal == 0x03) _currentRecord.flag_fasting = 1;
                                    else if (finalMeal == 0x06) _currentRecord.flag_ketone = 1;
                                } else {
                                    // A zero meal value marks the record as unmarked only when the
                                    // sample type did not set flag_cs.
                                    if (_currentRecord.flag_cs == 0) _currentRecord.flag_nomark = 1;
                                }

                                try {
                                    // Carries the hi/lo status into type: 1 for Lo, 2 for Hi. With
                                    // no status, type keeps its previous value.
                                    if (_currentRecord.flag_hilow == -1) {
                                        _currentRecord.type = 1;
                                    } else if (_currentRecord.flag_hilow == 1) {
                                        _currentRecord.type = 2;
                                    }
                                    if (exist == 0) {
                                        mRecords.put(_currentRecord.sequenceNumber, _currentRecord);
                                    }
                                    sequenceNumber=_currentRecord.sequenceNumber;
                                    Log.e(TAG, "result：" +
                                            "### " + "sequence: " + _currentRecord.sequenceNumber + ", ketone: " + (_currentRecord.glucoseData / KetoneMultiplier) +
                                            "mmol/L, date: " + getDate(_currentRecord.time) + ", timeoffset: " + _currentRecord.timeoffset +
                                            ", hilo: " + _currentRecord.type +
                                            "\n" + "\n");
                                } catch (Exception e) {

                                }

                            }
                        }
                    }
                }.run();

            }

            // Checked on its own rather than as a further else-if. Since the UUIDs differ, at most
            // one branch matches a given notification.
            if (uuid.equals(Const.BLE_CHAR_GLUCOSE_RACP.toString().toLowerCase())) {
                Log.e(TAG, "-----BLE_CHAR_GLUCOSE_RACP---");
                int opCode = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                Log.e(TAG, "-----opCode==" + opCode);
                // A 0x05 response carries an unsigned 16-bit count at byte 2. For example, bytes
                // 05 00 0A 00 give _total 10. Stored records are dropped, and the listener's
                // getData is expected to request the next records.
                if (opCode == 0x05) {
                    if (mBluetoothGatt != null && mRACPCharacteristic != null) {
                        clear();
                        _total = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 2);
                        Log.e(TAG, "-----_total==" + _total);
                        if (iSensInterface != null) {
                            Log.e(TAG, "-----getData==");
                            iSensInterface.getData();
                        }
                    }
                } else if (opCode == 0x06) {
                    // On 0x06, delivers the record at the last handled sequence number, or else
                    // the first one present among the three numbers below it. If none of the four
                    // is found, nothing is delivered.
                    Log.e(TAG, "sequenceNumber====" + sequenceNumber);
                    if (iSensInterface != null) {
                        if (mRecords.get(sequenceNumber) != null) {
                            iSensInterface.completeData(mRecords.get(sequenceNumber));
                            Log.e(TAG, mRecords.get(sequenceNumber).glucoseData + "==date=" + getDate(mRecords.get(sequenceNumber).time));
                        } else if (mRecords.get(sequenceNumber - 1) != null) {
                            iSensInterface.completeData(mRecords.get(sequenceNumber - 1));
                            Log.e(TAG, mRecords.get(sequenceNumber - 1).glucoseData + "==date=" + getDate(mRecords.get(sequenceNumber - 1).time));

                        } else if (mRecords.get(sequenceNumber - 2) != null) {
                            iSensInterface.completeData(mRecords.get(sequenceNumber - 2));
                            Log.e(TAG, mRecords.get(sequenceNumber - 2).glucoseData + "==date=" + getDate(mRecords.get(sequenceNumber - 2).time));

                        } else if (mRecords.get(sequenceNumber - 3) != null) {
                            iSensInterface.completeData(mRecords.get(sequenceNumber - 3));
                            Log.e(TAG, mRecords.get(sequenceNumber - 3).glucoseData + "==date=" + getDate(mRecords.get(sequenceNumber - 3).time));

                        }
                    }
                }
            }
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Reads that fail are ignored, which leaves the setup chain stopped.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (Const.BLE_CHAR_SOFTWARE_REVISION.equals(characteristic.getUuid())) {
                    String revision = characteristic.getStringValue(0);

                    // The major part comes before the first dot. For example, "1.04" gives 1. A
                    // non-numeric major part makes parseInt throw inside the callback.
                    String _version_parts[] = revision.split("\\.");
                    _version_1 = Integer.parseInt(_version_parts[0]);
                    // A version-1 meter without the custom time characteristic is dropped. The
                    // serial read is still issued below it.
                    if (_version_1 == 1 && mCustomTimeCharacteristic == null) {
                        Log.d(TAG, "-- disconnect -- custom null");
                        gatt.disconnect();
                    }
                    if (mDeviceSerialCharacteristic != null) {
                        readDeviceSerial(gatt);
                    }
                } else if (Const.BLE_CHAR_GLUCOSE_SERIALNUM.equals(characteristic.getUuid())) {
                    _serial_text = characteristic.getStringValue(0);

                    // Only major version 1 moves on to the RACP indication; any other version
                    // disconnects once the serial has been read.
                    if (_version_1 == 1) {
                        enableRecordAccessControlPointIndication(gatt);
                    } else {
                        Log.d(TAG, "-- disconnect -- revision");
                        gatt.disconnect();
                    }
                }
            }
        }

        // Both helpers start asynchronous reads, and their results arrive in onCharacteristicRead.
        private void readDeviceSerial(BluetoothGatt gatt) {
            gatt.readCharacteristic(mDeviceSerialCharacteristic);
        }

        private void readDeviceSoftwareRevision(BluetoothGatt gatt) {
            gatt.readCharacteristic(mDeviceSoftwareRevisionCharacteristic);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "status===" + status);
            Log.d(TAG, "newState===" + newState);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    try {
                        // Waits one second on the callback thread before starting discovery. The
                        // result of discoverServices is not checked, and onConnect is reported
                        // right after it.
                        Thread.sleep(1000);
                        gatt.discoverServices();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (iSensInterface != null) {
                        iSensInterface.onConnect();
                    }

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                    if (iSensInterface != null) {
                        // The listener is told before onDestroy runs, because onDestroy sets it to
                        // null and closes the GATT.
                        iSensInterface.disconnect();
                    }

                    onDestroy();
                }
                // After a disconnect, close has already set mBluetoothGatt to null, so this check
                // can only succeed on the connected path.
                if ((mBluetoothGatt != null && mBluetoothGatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED)) {
                    if (iSensInterface != null) {
                        iSensInterface.bindSuccess();
                    }
                }
            } else {
                // With a failure status, only a disconnect is handled; other state changes are
                // ignored.
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                    if (iSensInterface != null) {
                        iSensInterface.disconnect();
                    }
                    onDestroy();
                }

            }

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Each successful descriptor write enables the next one: RACP, then measurement, then
            // context, then custom time, then the sequence number request. A missing
            // characteristic makes its enable method return without writing, so the chain ends
            // there.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                String descr_uuid = descriptor.getCharacteristic().getUuid().toString().toLowerCase();

                if (Const.BLE_CHAR_GLUCOSE_MEASUREMENT.toString().toLowerCase().equals(descr_uuid)) {
                    enableGlucoseContextNotification(gatt);
                }

                if (Const.BLE_CHAR_GLUCOSE_CONTEXT.toString().toLowerCase().equals(descr_uuid)) {
                    enableTimeSyncIndication(gatt);
                }

                if (Const.BLE_CHAR_GLUCOSE_RACP.toString().toLowerCase().equals(descr_uuid)) {
                    enableGlucoseMeasurementNotification(gatt);
                }
                if (Const.BLE_CHAR_CUSTOM_TIME.toString().toLowerCase().equals(descr_uuid)) {
                    // Retries once after 200 ms if the first write could not be started. The
                    // result of the retry is not checked.
                    if (!getSequenceNumber()) {
                        try {
                            Thread.sleep(200);
                            getSequenceNumber();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }

            } else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                gatt.getDevice().getBondState();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Clears the handles first so that none remain from an earlier discovery of
                // another layout.
                initCharacteristics();
                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService service : services) {
                    String uuid = service.getUuid().toString().toLowerCase();
                    Log.e(TAG, "uuid=" + uuid);
                    if (Const.BLE_SERVICE_GLUCOSE.toString().toLowerCase().equals(uuid)) {
                        mGlucoseMeasurementCharacteristic = service.getCharacteristic(Const.BLE_CHAR_GLUCOSE_MEASUREMENT);
                        mGlucoseMeasurementContextCharacteristic = service.getCharacteristic(Const.BLE_CHAR_GLUCOSE_CONTEXT);
                        mRACPCharacteristic = service.getCharacteristic(Const.BLE_CHAR_GLUCOSE_RACP);
                    } else if (Const.BLE_SERVICE_DEVICE_INFO.toString().toLowerCase().equals(uuid)) {
                        mDeviceSerialCharacteristic = service.getCharacteristic(Const.BLE_CHAR_GLUCOSE_SERIALNUM);
                        mDeviceSoftwareRevisionCharacteristic = service.getCharacteristic(Const.BLE_CHAR_SOFTWARE_REVISION);
                    } else if (Const.BLE_SERVICE_CUSTOM.toString().toLowerCase().equals(uuid)) {
                        mCustomTimeCharacteristic = service.getCharacteristic(Const.BLE_CHAR_CUSTOM_TIME);
                        if (mCustomTimeCharacteristic != null) {
                            // Enables local notification delivery here. The custom time descriptor
                            // itself is written later by enableTimeSyncIndication.
                            gatt.setCharacteristicNotification(mCustomTimeCharacteristic, true);
                        }
                    }
                }
                // The chain starts only when both the RACP and the software revision
                // characteristics were found; otherwise the connection stays idle.
                if (mRACPCharacteristic != null && mDeviceSoftwareRevisionCharacteristic != null) {
                    readDeviceSoftwareRevision(gatt);
                }
            }
        }
    };
    /**
     * Returns an unsigned 12-bit value from 0 to 4095 as a float; the upper nibble of b1 is
     * discarded. For example, 0xFF, 0xFF gives 4095.
     */
    private float bytesToFloat(byte b0, byte b1) {
        return unsignedByteToInt(b0) + ((unsignedByteToInt(b1) & 0x0F) << 8);
    }

    private int unsignedByteToInt(byte b) {
        // Masks away sign extension. For example, (byte) 0xC8 becomes 200 instead of -56.
        return b & 0xFF;
    }

    /**
     * Enables notifications locally and writes the client configuration descriptor. The result
     * arrives in onDescriptorWrite, which then enables the time sync.
     */
    private void enableGlucoseContextNotification(BluetoothGatt gatt) {
        Log.e(TAG, "enableGlucoseContextNotification");
        if (mGlucoseMeasurementContextCharacteristic == null) {
            Log.e(TAG, "enableGlucoseContextNotification null");
            return;
        }
        gatt.setCharacteristicNotification(mGlucoseMeasurementContextCharacteristic, true);
        BluetoothGattDescriptor descriptor = mGlucoseMeasurementContextCharacteristic
            .getDescriptor(Const.BLE_DESCRIPTOR_DESCRIPTOR);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Same pattern for measurements. Its descriptor write completing leads to
     * enableGlucoseContextNotification.
     */
    private void enableGlucoseMeasurementNotification(BluetoothGatt gatt) {
        Log.e(TAG, "enableGlucoseMeasurementNotification");
        if (mGlucoseMeasurementCharacteristic == null) {
            Log.e(TAG, "enableGlucoseMeasurementNotification null");
            return;
        }

        gatt.setCharacteristicNotification(mGlucoseMeasurementCharacteristic, true);

        BluetoothGattDescriptor descriptor = mGlucoseMeasurementCharacteristic.getDescriptor(Const.BLE_DESCRIPTOR_DESCRIPTOR);

        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Uses the indication value, unlike the other three, which use notifications. This is the
     * first descriptor written in the chain, and it is started from the serial read.
     */
    private void enableRecordAccessControlPointIndication(BluetoothGatt gatt) {
        Log.e(TAG, "enableRecordAccessControlPointIndication");
        if (mRACPCharacteristic == null) {
            Log.e(TAG, "enableRecordAccessControlPointIndication null");
            return;
        }

        gatt.setCharacteristicNotification(mRACPCharacteristic, true);

        BluetoothGattDescriptor descriptor = mRACPCharacteristic
            .getDescriptor(Const.BLE_DESCRIPTOR_DESCRIPTOR);
        descriptor
            .setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Last descriptor in the chain. Its completion triggers getSequenceNumber.
     */
    private void enableTimeSyncIndication(BluetoothGatt gatt) {
        Log.e(TAG, "enableTimeSyncIndication");

        if (mCustomTimeCharacteristic == null) {
            Log.e(TAG, "enableTimeSyncIndication null");
            return;
        }

        gatt.setCharacteristicNotification(mCustomTimeCharacteristic, true);

        BluetoothGattDescriptor descriptor = mCustomTimeCharacteristic.getDescriptor(Const.BLE_DESCRIPTOR_DESCRIPTOR);

        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Requests the records from a starting sequence number. With _total 10 the start is 7; when
     * _total is 5 or less the start is 0. Op code 4 is used when no custom time characteristic
     * exists, op code 1 otherwise. Records already gathered are dropped first.
     */
    private boolean getAfterRecords() {
        if (mBluetoothGatt != null && mRACPCharacteristic != null) {
            clear();

            Log.d(TAG, "-- after records data");

            int sequenceNumber = 0;
            if (_total > 5) sequenceNumber = _total - 3;

            if (mCustomTimeCharacteristic == null) {
                Log.d(TAG, "-- after records data 4, 3");
                setOpCode(mRACPCharacteristic, 4, 3, sequenceNumber);

            } else {
                Log.d(TAG, "-- after records data 1, 3");
                setOpCode(mRACPCharacteristic, 1, 3, sequenceNumber);
            }
            return mBluetoothGatt.writeCharacteristic(mRACPCharacteristic);
        }
        Log.e(TAG, "getAfterRecords fail");
        return false;
    }

    /**
     * Writes the two bytes 01 01 to the RACP after dropping the records gathered so far.
     */
    private boolean getAllRecords() {
        if (mBluetoothGatt != null && mRACPCharacteristic != null) {
            clear();

            Log.d(TAG, "-- all records data");
            setOpCode(mRACPCharacteristic, 1, 1);
            return mBluetoothGatt.writeCharacteristic(mRACPCharacteristic);
        }
        Log.e(TAG, "getAllRecords fail");
        return false;
    }

    /**
     * Writes the phone's current local time to the custom time characteristic. It returns false
     * when there is no GATT or no such characteristic.
     */
    private boolean getCustomTimeSync() {
        if (mBluetoothGatt != null && mCustomTimeCharacteristic != null) {
            clear();
            setCustomTimeSync(mCustomTimeCharacteristic);
            return mBluetoothGatt.writeCharacteristic(mCustomTimeCharacteristic);
        } else {
            return false;
        }
    }
/**
 * Sequence number of the last record touched by a measurement or context notification. It is read
 * by the RACP 0x06 branch.
 */
int sequenceNumber;
    /**
     * Only prepares the RACP value, bytes 04 01. Nothing is sent until getSequenceNumber performs
     * the write.
     */
    public void setSequenceNumber() {
        if(mRACPCharacteristic!=null) {
            setOpCode(mRACPCharacteristic, 0x04, 0x01);
        }
    }

    /**
     * Sets no op code itself: it writes whatever setOpCode last left on the RACP characteristic,
     * such as the value from setSequenceNumber. The listener's getSequenceNumber runs before the
     * write, and records are cleared first.
     */
    private boolean getSequenceNumber() {
        Log.e(TAG, "getSequenceNumber");
        if (mBluetoothGatt != null && mRACPCharacteristic != null) {
            clear();
            if (iSensInterface != null)
                iSensInterface.getSequenceNumber();
            Boolean boo = mBluetoothGatt.writeCharacteristic(mRACPCharacteristic);
            if (boo) {
                Log.e(TAG, "getSequenceNumber success");
            } else {
                Log.e(TAG, "getSequenceNumber fail");
            }
            return boo;
        }
        if (mBluetoothGatt == null) {
            Log.e(TAG, "mBluetoothGatt null");
        }
        if (mRACPCharacteristic == null) {
            Log.e(TAG, "mBluetoothGatt null");
        }
        return false;
    }

    /**
     * Resets all six handles so that discovery fills only those the meter actually offers.
     */
    private void initCharacteristics() {
        mGlucoseMeasurementCharacteristic = null;
        mGlucoseMeasurementContextCharacteristic = null;
        mRACPCharacteristic = null;
        mDeviceSerialCharacteristic = null;
        mDeviceSoftwareRevisionCharacteristic = null;
        mCustomTimeCharacteristic = null;
    }

    /**
     * Runs on the caller's thread; a failed first attempt blocks that thread for 200 ms before one
     * retry, whose result is ignored.
     */
    public void requestBleAfter() {
        Log.e(TAG, "requestBleAfter");
        if (!getAfterRecords()) {
            try {
                Thread.sleep(200);
                getAfterRecords();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same single retry as requestBleAfter, but it requests all records.
     */
    public void requestBleAll() {
        Log.e(TAG, "requestBleAll");
        if (!getAllRecords()) {
                try {
                    Thread.sleep(200);
                    getAllRecords();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

        }

    }

    /**
     * Builds 11 bytes: four fixed leading bytes, then the year low and high bytes, month 1–12
     * (Calendar months are 0-based, hence +1), day, hour 0–23, minute and second, all in local
     * time.
     */
    private void setCustomTimeSync(BluetoothGattCharacteristic cCharacteristic) {
        if (cCharacteristic == null) return;

        Calendar calendar = new GregorianCalendar();
        byte byteYear = (byte) (calendar.get(Calendar.YEAR) & 0xFF);
        byte byteYear2 = (byte) ((calendar.get(Calendar.YEAR) >> 8) & 0xFF);
        byte byteMonth = (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xFF);
        byte byteDate = (byte) ((calendar.get(Calendar.DATE)) & 0xFF);
        byte byteHour = (byte) ((calendar.get(Calendar.HOUR_OF_DAY)) & 0xFF);
        byte byteMinute = (byte) ((calendar.get(Calendar.MINUTE)) & 0xFF);
        byte byteSecond = (byte) ((calendar.get(Calendar.SECOND)) & 0xFF);

        byte[] altArray = new byte[]{
            (byte) 0xC0,
            (byte) 0x03,
            (byte) 0x01,
            (byte) 0x00,
            byteYear,
            byteYear2,
            byteMonth,
            byteDate,
            byteHour,
            byteMinute,
            byteSecond
        };

        // The characteristic ends up holding altArray.
        cCharacteristic.setValue(new byte[altArray.length]);
        for (int i = 0; i < altArray.length; i++) {
            cCharacteristic.setValue(altArray);
        }
    }

    /**
     * Builds the RACP value: op code, operator, then when params are given a byte 0x01 and each
     * param as little-endian uint16. For example, setOpCode(c, 1, 3, 7) gives size 2+1+2 = 5 and
     * bytes 01 03 01 07 00.
     */
    private void setOpCode(BluetoothGattCharacteristic characteristic, int opCode, int operator, Integer... params) {
        int size = 2 + (params.length > 0 ? 1 : 0) + (params.length * 2);
        characteristic.setValue(new byte[size]);
        characteristic.setValue(opCode, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        characteristic.setValue(operator, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
        if (params.length > 0) {
            characteristic.setValue(0x01, BluetoothGattCharacteristic.FORMAT_UINT8, 2);
            int offset = 3;
            for (Integer i : params) {
                characteristic.setValue(i.intValue(), BluetoothGattCharacteristic.FORMAT_UINT16, offset);
                offset += 2;
            }
        }
        Log.e(TAG, "setOpCode " + opCode + " " + operator);
    }

    /**
     * Records keyed by meter sequence number. It is filled by measurement and context
     * notifications and emptied by clear, which runs on every RACP request, on the 0x05 response
     * and on close.
     */
    private final SparseArray<GlucoseRecord> mRecords = new SparseArray<GlucoseRecord>();

    public void clear() {
        mRecords.clear();
    }

    /**
     * Disconnects and closes the GATT, then drops the records and four of the handles. The
     * remaining handles are reset by initCharacteristics on the next discovery. Setting
     * mGattCallback to null makes every later connect return false.
     */
    public void close() {
        Log.d(TAG, " -- close");
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            Log.d(TAG, "mBluetoothGatt -- close");
        }
        clear();
        mGlucoseMeasurementCharacteristic = null;
        mGlucoseMeasurementContextCharacteristic = null;
        mRACPCharacteristic = null;
        mDeviceSerialCharacteristic = null;
        mBluetoothGatt = null;
        mGattCallback = null;
    }

    /**
     * Returns true once connectGatt has been called, without auto-connect. The actual outcome
     * arrives in onConnectionStateChange. The address is stored even when it is null.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || mGattCallback == null) {

            return false;
        }
        mBluetoothDeviceAddress = address;
        if (mBluetoothDeviceAddress == null) {

            return false;
        }
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address)
            .connectGatt(mContext, false, mGattCallback);
        return true;
    }

    /**
     * Stores the address, registers the bond receiver once, and calls the device's createBond
     * through reflection. A false result means bonding did not start, so the device is connected
     * directly. Any exception, including a failed reflective lookup, returns false.
     */
    public boolean createBond(BluetoothDevice device) {
        if (mBluetoothAdapter != null) {
            mBluetoothDeviceAddress = device.getAddress();

            if (mBluetoothAdapter == null) {

                return false;
            }
            Log.d(TAG, "---createBond " + mBluetoothDeviceAddress);
            if (mHandler == null) mHandler = new Handler();
            try {
                IntentFilter intentFilte = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                intentFilte.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                // The receiver is registered once and stays registered until onDestroy, and it
                // reacts only to the stored address.
                if (mBondingBroadcastReceiver == null) {
                    mContext.registerReceiver(getBroadcastReceiver(), intentFilte);
                }
                Method createBondMethod = device.getClass().getMethod("createBond");
                isSupport = (boolean) createBondMethod.invoke(device);
                Log.e(TAG, "isSupport=" + isSupport);
                if (!isSupport) {
                    connect(mBluetoothDeviceAddress);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    boolean isSupport = false;

    /**
     * Takes epoch seconds, multiplies by 1000 for Date, and formats the result in the default time
     * zone. For example, 0 gives midnight of the epoch day in that zone.
     */
    public String getDate(long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(new Date(timeStamp * 1000));
        return date;
    }


    /**
     * Unregisters the receiver, drops the listener, then closes the connection. After this call
     * connect returns false, since close cleared the callback.
     */
    public void onDestroy() {
        if (mBondingBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBondingBroadcastReceiver);//注销广播

            mBondingBroadcastReceiver = null;

        }
        iSensInterface = null;
        Log.d(TAG, " -- destroy");
        close();
    }
}
