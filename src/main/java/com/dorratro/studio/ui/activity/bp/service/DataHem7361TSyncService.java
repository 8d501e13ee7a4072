/*
 * Runs a background service that finds one saved blood pressure monitor by BLE scanning, connects
 * to it through the OGSC device classes, reads its stored readings and keeps only the newest ones.
 * onCreate loads the saved device address, picks the folder for definition files and takes a wake
 * lock. onStartCommand resolves the OHQDevice and either starts scanning or asks the user to turn
 * Bluetooth on. A scan hit for the saved address sets isConnecting, makes sure the definition
 * folder is unpacked, and then connects. Parsed records collect in bpDataL with their times in
 * bpDateList; on completion the newest are stored, posted on the EventBus, and scanning restarts.
 */
package com.dorratro.studio.ui.activity.bp.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.util.ToastUtil;
import com.dorratro.studio.ui.activity.bp.Constant;
import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;
import com.dorratro.studio.ui.activity.bp.db.DBBloodPressureUtil;
import com.dorratro.studio.ui.activity.bp.utils.UnzipAssets;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OCLTimeSetting;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCDeviceCreator;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnConnectStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetDeviceSettingCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetProductIndexCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetVitalDataCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetVitalDataCompletedCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQBleManager;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

import org.simple.eventbus.EventBus;

public class DataHem7361TSyncService extends Service {
    private String TAG = "DataHem7361TSyncService";

    private PowerManager.WakeLock mWakeLock;
    private String bdAddress;
    /**
     * Keeps repeated scan hits for the same address from starting parallel connections. It is set
     * on a matching scan result and cleared when a sync completes or the connection callback
     * reports state 1.
     */
    private boolean isConnecting = false;
    /**
     * Base folder that the definition zip is unpacked into. connect() and checkZipFile() both
     * append the same subfolder name to it, so the two must stay in step.
     */
    private String path = "";//assets路径

    @Override
    public void onCreate() {
        super.onCreate();

        // On Android 11 and later the internal files directory is used; below that, the
        // app-specific external files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = getBaseContext().getFilesDir().getPath();
        } else {
            path = getBaseContext().getExternalFilesDir(null).getPath();
        }
        Log.d(TAG, "DataSyncService onCreate");

        SharedPreferences pref = getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
        // The default is empty when no monitor address has been saved, and onStartCommand then
        // skips looking up a device.
        bdAddress = pref.getString("hem_bp_info_address", "");
        Log.d(TAG, "bdAddress====" + bdAddress);

        // The lock is held for the whole service lifetime and released only in onDestroy.
        acquireWakeLock();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Log.d(TAG, "DataSyncService onStartCommand");
        // device, resolved here from the saved address, is what connect() later wraps into an
        // OGSCDevice.
        ohqBleManager = OHQBleManager.getInstance(getApplicationContext());

        Log.d(TAG, "onStartCommand: " + bdAddress);
        if (!bdAddress.isEmpty()) {
            device = ohqBleManager.getOhqBleDevice(bdAddress);
        }

        initBlue();
        // If the system kills the service, it is restarted with the last intent redelivered, so
        // onStartCommand runs again and scanning resumes.
        return START_REDELIVER_INTENT;
    }

    /**
     * Set only when a saved address exists; connect() passes it to OGSCDeviceCreator.
     */
    OHQDevice device;
    BluetoothAdapter mBluetoothAdapter;
    OGSCDevice ogscDevice;
    OHQBleManager ohqBleManager;
    private BluetoothLeScanner mBLEScanner;

    /**
     * Returns without doing anything when the device has no Bluetooth adapter. When Bluetooth is
     * off, it only launches the system enable prompt and starts no scan; scanning then begins on a
     * later start command made while Bluetooth is on.
     */
    private void initBlue() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        // The LE scanner API exists from Lollipop on; on older versions mBLEScanner stays null and
        // startScan() falls back to the adapter's legacy startLeScan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.d(TAG, "请求用户打开蓝牙");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // 从Service启动Activity需要新任务标志
            enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(enableBtIntent);
        } else {
            startScan();
        }
    }

    /**
     * Scans with no filter, so every nearby advertiser reaches the callbacks, which compare
     * addresses themselves. It is called again after each completed sync, so the service can pick
     * up the monitor's next session.
     */
    private void startScan() {
        if (mBLEScanner != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBLEScanner.startScan(scanCallback);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBluetoothAdapter.startLeScan(leScanCallback);
            }
        }
    }

    /**
     * Builds a fresh OGSCDevice from the resolved device and points it at the unpacked definition
     * folder. It clears the lists left from the previous session, then connects with 60 as the
     * third argument.
     */
    private void connect(){
        ogscDevice = OGSCDeviceCreator.createDevice(0, device);
        Bundle bundle = new Bundle();
        bundle.putString("wlpDefinitionFolderPath", path + "/HEM-7361T-SH");
        ogscDevice.setDeviceParameter(bundle);
        // Both lists are cleared together so that bpDataL and bpDateList describe the same
        // session; otherwise the completion step would compare the new records against older
        // dates.
        bpDataL.clear();
        bpDateList.clear();
        ogscDevice.connect(0, new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 60, new OGSCOnConnectStateChangeCallback() {
            @Override
            public void onConnectStateChange(int i, int i1, int i2, ErrorInfo errorInfo) {
                // State value 3 starts the read chain. Each request is issued from inside the
                // previous request's callback, so the product index, device setting and vital data
                // are fetched strictly in that order.
                if (i1 == 3) {
                    Log.e("OGSC==", "i=" + i + "  i1=" + i1 + "  i2=" + i2);
                    ogscDevice.getProductIndex(new OGSCOnGetProductIndexCallback() {
                        @Override
                        public void onGetProductIndex(String s, ErrorInfo errorInfo) {
                            ogscDevice.getDeviceSetting(new OGSCOnGetDeviceSettingCallback() {
                                @Override
                                public void onGetDeviceSetting(Bundle bundle, ErrorInfo errorInfo) {
                                    Log.e(TAG, bundle.toString());

                                    // Requests ids 1 and 2; the vital-data callback looks for a
                                    // sub-bundle under key "1" and falls back to key "2", matching
                                    // these two ids.
                                    ArrayList<Integer> deviceIds = new ArrayList<>();
                                    deviceIds.add(0x01);
                                    deviceIds.add(0x02);
                                            ogscDevice.getVitalData(deviceIds, null, new OGSCOnGetVitalDataCallback() {
                                                @Override
                                                public void onGetVitalData(final Bundle bundle, ErrorInfo errorInfo) {
                                                    Log.e(TAG, "测量的数据====" + bundle.toString());

                                                    // When both sub-bundles are present, the one under
                                                    // "1" wins.
                                                    Bundle body = bundle.getBundle("1") == null ? bundle.getBundle("2") : bundle.getBundle("1");

                                                    int totalNo = body.getInt("totalNo");
                                                    int ordinalNo = body.getInt("ordinalNo");
                                                    // Only the record whose ordinalNo equals totalNo is
                                                    // parsed. For example, with totalNo 5, ordinalNo 5
                                                    // passes and ordinalNo 3 is skipped; a totalNo of 0
                                                    // never passes.
                                                    if (totalNo > 0 && totalNo == ordinalNo) {
                                                        Bundle bp = body.getBundle("0001");

                                                        int vitalDat = Long.valueOf(bp.getLong("measurement")).intValue();
                                                        // A record whose "0001" measurement is zero is
                                                        // skipped. syncBpDataList() returns null when no
                                                        // patient id is set, and that null is still added to
                                                        // bpDataL; the completion loop skips it.
                                                        if (vitalDat != 0) {
                                                            bpDataL.add(syncBpDataList(body));
                                                        }
                                                    }
                                                }
                                            }, new OGSCOnGetVitalDataCompletedCallback() {

                                                @Override
                                                public int onGetVitalDataCompleted(Bundle bundle, OCLTimeSetting oclTimeSetting, boolean b, ErrorInfo errorInfo) {
                                                    // All the work below runs only when the completion
                                                    // flag is true; the callback returns 0 either way.
                                                    if (b) {
                                                        Log.e("aaaa", "测量结束1");

                                                        ArrayList<BloodPressureBean> bpTempL = new ArrayList<>();
                                                        // If no record was parsed, bpDateList is empty and
                                                        // nothing is saved or posted. Only the records
                                                        // sharing the newest timestamp are saved and posted.
                                                        if (!bpDateList.isEmpty()) {
                                                            // For example, with collected times 10:00 and 10:05,
                                                            // max is 10:05, and only beans whose pt_datetime
                                                            // equals 10:05 to the millisecond are kept, stored
                                                            // and posted.
                                                            Date max = Collections.max(bpDateList);
                                                            for (BloodPressureBean bpDatum : bpDataL) {
                                                                if (bpDatum != null && max.equals(bpDatum.getPt_datetime())) {
                                                                    bpTempL.add(bpDatum);
                                                                }
                                                            }
                                                            insertDataToDb(bpTempL);
                                                            EventBus.getDefault().post(bpTempL);
                                                        }

                                                        // Clearing the flag before scanning again lets the
                                                        // next matching scan result start a new connection.
                                                        isConnecting = false;
                                                        startScan();
                                                    }
                                                    return 0;
                                                }
                                            });
                                }
                            });
                        }
                    });
                } else if (i1 == 1) {
                    // State value 1 only clears the flag, so a later scan hit can reconnect.
                    Log.e("aaaa", "测量结束2");
                    isConnecting = false;
                }
            }
        });
    }

    /**
     * Makes sure the definition folder exists under path before connect(). The folder counts as
     * ready only when it holds exactly 5 entries; otherwise the asset zip is unpacked again. If
     * unpacking throws, the stack trace is printed, connect() is not called, and isConnecting
     * stays true.
     */
    private void checkZipFile() {
        File file = new File(path + "/HEM-7361T-SH"); // 拼接完整的文件路径
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files.length != 5) {
                try {
                    UnzipAssets.unzipAssetsFolder(this, "HEM-7361T-SH.zip", path);
                    connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                connect();
            }
        } else {
            try {
                UnzipAssets.unzipAssetsFolder(this, "HEM-7361T-SH.zip", path);
                connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used when the Lollipop scanner is available. Only an exact match of the address string while
     * no connection is in progress triggers checkZipFile(). The batch and failure callbacks only
     * call super.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            if (bdAddress.equals(device.getAddress()) && !isConnecting) {
                Log.d("aaaa", "搜索的蓝牙地址===" + device.getAddress());
                isConnecting = true;
                checkZipFile();
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

    };
    /**
     * Legacy-API counterpart of scanCallback, with the same address and isConnecting check.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.d("aaaa", "搜索的蓝牙地址===" + device.getAddress());
            if (bdAddress.equals(device.getAddress()) && !isConnecting) {
                Log.d("aaaa", "搜索的蓝牙地址===" + device.getAddress());
                isConnecting = true;
                checkZipFile();
            }
        }
    };

    /**
     * bpDataL holds the beans parsed in the current session and may contain nulls. bpDateList
     * holds their times, added by syncBpDataList(). Both are cleared in connect().
     */
    ArrayList<BloodPressureBean> bpDataL = new ArrayList<>();
    ArrayList<Date> bpDateList = new ArrayList<>();

    @Override
    public void onDestroy() {
        // Cancels the connection first, then stops scanning, and releases the wake lock last,
        // after super.onDestroy().
        if (ogscDevice != null) {
            ogscDevice.connectCancel();
            ogscDevice = null;
        }
        stopScan();
        Log.d(TAG, "DataSyncService onDestroy");
        super.onDestroy();
        releaseWakeLock();
    }

    private void acquireWakeLock() {
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off, so scanning and
            // transfer can continue.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Rows are tagged with the saved user name, or with an empty string when none is saved.
     */
    private void insertDataToDb(ArrayList<BloodPressureBean> list) {
        SharedPreferences pref = getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
        String user_name = pref.getString("user_name", "");
        DBBloodPressureUtil.getInstance(getApplicationContext()).insert(list, user_name);
    }

    /**
     * Builds a bean only when Constant.sPatientId is set; otherwise it posts an "error" toast to
     * the main looper and returns null. Each field comes from a sub-bundle under a code key, where
     * the long "measurement" value is narrowed to int. As a side effect it appends the record's
     * time to bpDateList, which the completion step uses to pick the newest records.
     */
    private BloodPressureBean syncBpDataList(Bundle body) {
        if (Constant.sPatientId != null && !Constant.sPatientId.isEmpty()) {
            BloodPressureBean model = new BloodPressureBean();

            model.setPt_max(Long.valueOf(body.getBundle("0001").getLong("measurement")).intValue());
            model.setPt_min(Long.valueOf(body.getBundle("0002").getLong("measurement")).intValue());
            model.setPt_pulse(Long.valueOf(body.getBundle("0003").getLong("measurement")).intValue());
            model.setPt_motion(Long.valueOf(body.getBundle("0007").getLong("measurement")).intValue());
            model.setPt_bandage(Long.valueOf(body.getBundle("0008").getLong("measurement")).intValue());
            model.setPt_irregularity_pulse(Long.valueOf(body.getBundle("0006").getLong("measurement")).intValue());
            model.setPt_af_pulse(Long.valueOf(body.getBundle("0023").getLong("measurement")).intValue());
            model.setAf_mode(Long.valueOf(body.getBundle("0027").getLong("measurement")).intValue());
            model.setAf_measure_count(Long.valueOf(body.getBundle("000a").getLong("measurement")).intValue());

            // startDate is expected as a 14-digit string running from year to second.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                if (!TextUtils.isEmpty(body.getString("startDate"))) {
                    model.setPt_datetime(formatter.parse(body.getString("startDate")));
                    bpDateList.add(formatter.parse(body.getString("startDate")));
                } else {
                    // When no startDate is present, both the bean and bpDateList get the current
                    // time.
                    model.setPt_datetime(new Date(System.currentTimeMillis()));
                    bpDateList.add(new Date(System.currentTimeMillis()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // On a parse failure the bean is returned without a date, without an entry in
                // bpDateList, and before the upload flag and patient id are set.
                return model;
            }

            // Marks the bean with upload flag 1 and attaches the current patient id.
            model.setPt_upload(1);
            model.setPatientId(Constant.sPatientId);
            SharedPreferences pref = getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
            Log.d(TAG, "解析的数据=======" + model.toString());
            return model;
        } else {
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.INSTANCE.showCommonToast("error");
                }
            });
            return null;
        }
    }

    /**
     * Mirrors the branch choice in startScan(). The new-API stop runs only while a freshly fetched
     * adapter is enabled; the legacy stop runs whenever the adapter exists.
     */
    private void stopScan(){
        //停止扫描
        if (mBLEScanner != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()){
                    mBLEScanner.stopScan(scanCallback);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.stopLeScan(leScanCallback);
                }
            }
        }
    }
}
