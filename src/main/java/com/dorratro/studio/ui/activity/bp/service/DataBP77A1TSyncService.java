/*
 * Runs as a started background service that watches over Bluetooth LE for one blood-pressure
 * monitor, whose address was saved in preferences, and pulls its readings. A scan hit on that
 * address makes sure a folder of device definition files has been extracted from the app assets,
 * then connects and chains requests: product index, then device setting, then vital data. Each
 * reading record is filtered and turned into a BloodPressureBean held in the shared list bpDataL;
 * the isConnecting flag keeps repeated scan hits from starting a second session. When the transfer
 * completes, three readings are averaged into one, checked against the database and inserted. Each
 * new row is then posted on EventBus, and scanning resumes.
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
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.studio.ui.activity.bp.Constant;
import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;
import com.dorratro.studio.ui.activity.bp.db.DBBloodPressureUtil;
import com.dorratro.studio.ui.activity.bp.utils.UnzipAssets;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * 77A1T蓝牙设备血压采集
 */
public class DataBP77A1TSyncService extends Service {
    private String TAG = "DataBP77A1TSyncService";
    private BluetoothLeScanner mBLEScanner;
    /**
     * Stays null on devices with no Bluetooth hardware, in which case initBlue stops before any
     * scan is started.
     */
    BluetoothAdapter mBluetoothAdapter;
    OHQBleManager ohqBleManager;
    /**
     * Resolved from the saved address in onStartCommand and handed to OGSCDeviceCreator in
     * connect; it is not resolved when no address is saved.
     */
    OHQDevice device;
    OGSCDevice ogscDevice;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Read once in onCreate; both scan callbacks compare every result against it, so with no saved
     * address no device ever matches and no connection is made.
     */
    private String bdAddress;
    /**
     * Set on the first matching scan hit so that later hits for the same device are ignored while
     * a session runs. It is cleared when a transfer completes with one or three readings, or when
     * the connection callback reports the state value 1.
     */
    private boolean isConnecting = false;
    /**
     * Base directory under which the definition folder is extracted and from which the library
     * reads it, so it must be set before connect runs.
     */
    private String path = "";
    public static final int TREATMENT_MODEL_HOSPITAL = 1;//住院模式
    public static final int TREATMENT_MODEL_OUT_PATIENT = 2;//门诊模式

    @Override
    public void onCreate() {
        super.onCreate();
        // Android 11 and later use internal app storage; older versions use the app-specific
        // external files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = getBaseContext().getFilesDir().getPath();
        } else {
            path = getBaseContext().getExternalFilesDir(null).getPath();
        }
        Log.d(TAG, "DataSyncService onCreate");
        // The same preferences file supplies the user name, the patient mode and this address
        // elsewhere in the class.
        SharedPreferences sharedPreferences = getSharedPreferences("zzmedocr_sp", MODE_PRIVATE);
        bdAddress = sharedPreferences.getString("hem_bp_info_address", "");
        Log.d(TAG, "bdAddress====" + bdAddress);
        // Held from creation until onDestroy, so the CPU keeps running for the service's whole
        // life even with the screen off.
        acquireWakeLock();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Log.d(TAG, "DataSyncService onStartCommand");
        // Fetched on every start command; the device lookup below depends on it.
        ohqBleManager = OHQBleManager.getInstance(getApplicationContext());
        Log.d(TAG, "onStartCommand: " + bdAddress);
        if (!bdAddress.isEmpty()) {
            device = ohqBleManager.getOhqBleDevice(bdAddress);
        }
        // Scanning starts from here only when Bluetooth is already on; after the user enables it,
        // scanning begins only on a later start command.
        initBlue();
        // If the system kills the process, the service is restarted and the last intent is
        // delivered again, which resumes scanning.
        return START_REDELIVER_INTENT;
    }

    private void initBlue() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        // On Lollipop and later the newer scanner is used; on older versions mBLEScanner stays
        // null, and startScan and stopScan fall back to the adapter's legacy LE scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        if (mBluetoothAdapter.isEnabled()) {
            startScan();
        } else {
            Log.d(TAG, "请求用户打开蓝牙");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Needed because the enable-Bluetooth dialog is started from a Service context rather
            // than from an Activity.
            enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(enableBtIntent);
        }
    }

    /**
     * Called from initBlue and again after each completed transfer, so the service keeps listening
     * for the next measurement session.
     */
    private void startScan() {
        if (mBLEScanner != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBLEScanner.startScan(scanCallback);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 18) {
                mBluetoothAdapter.startLeScan(leScanCallback);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The device connection is cancelled before scanning stops, and the wake lock is released
        // last, after super.onDestroy.
        if (ogscDevice != null) {
            ogscDevice.connectCancel();
            ogscDevice = null;
        }
        stopScan();
        Log.d(TAG, "DataSyncService onDestroy");
        super.onDestroy();
        releaseWakeLock();
    }

    /**
     * Mirrors the choice made in startScan: the newer scanner when one was obtained, the adapter's
     * legacy call otherwise.
     */
    private void stopScan() {

        if (mBLEScanner != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBLEScanner.stopScan(scanCallback);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.stopLeScan(leScanCallback);
                }
            }
        }
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            // Scanning is not stopped on a match, so the device keeps reporting results during a
            // session; isConnecting is what turns those extra hits into no-ops.
            if (bdAddress.equals(device.getAddress())) {
                if (!isConnecting) {
                    Log.d("aaaa", "搜索的蓝牙地址===" + device.getAddress());
                    isConnecting = true;
                    // Runs the extraction check and the connection directly on the scan callback's
                    // thread.
                    checkZipFile();
                }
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
     * The definition folder is treated as ready only when it exists and holds exactly five
     * entries. Otherwise the asset archive is unzipped into path first; if extraction throws, the
     * error is logged and connect is not called.
     */
    private void checkZipFile() {
        File file = new File(path + "/HEM-7373T1-A2SHBK");
        if (file.exists()) {
            File[] list = file.listFiles();
            if (list.length != 5) {
                try {
                    UnzipAssets.UnZipAssetsFolder(this, "HEM-7373T1-A2SHBK.zip", path);
                    connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                connect();
            }
        } else {
            try {
                UnzipAssets.UnZipAssetsFolder(this, "HEM-7373T1-A2SHBK.zip", path);
                connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Legacy-API counterpart of scanCallback with the same match-once logic; unlike the newer
     * callback, it also logs every device it sees.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.d("aaaa", "搜索的蓝牙地址===" + device.getAddress());
            if (bdAddress.equals(device.getAddress())) {
                if (!isConnecting) {
                    Log.d("aaaa", "搜索的蓝牙地址===" + device.getAddress());
                    isConnecting = true;
                    checkZipFile();
                }
            }
        }
    };

    /**
     * Builds a new library device object around the OHQDevice resolved at start-up and points it
     * at the extracted definition folder. Both session lists are cleared before connecting, so
     * each connection starts collecting from empty. The timeout passed to connect is 60.
     */
    private void connect() {
        ogscDevice = OGSCDeviceCreator.createDevice(0, device);
        Bundle parameter = new Bundle();//连接参数Bundle
        parameter.putString("wlpDefinitionFolderPath", path + "/HEM-7373T1-A2SHBK");
        ogscDevice.setDeviceParameter(parameter);
        bpDataL.clear();
        bpDateList.clear();

        ogscDevice.connect(0,
                new byte[]{0x00, 0x00,
                        0x00, 0x00,
                        0x00, 0x00,
                        0x00, 0x00,
                        0x00, 0x00,
                        0x00, 0x00,
                        0x00, 0x00,
                        0x00, 0x00,
                },
                60, new OGSCOnConnectStateChangeCallback() {
                    @Override
                    public void onConnectStateChange(int i, int i1, int i2, ErrorInfo errorInfo) {
                        // Only when the second state argument equals 3 does the request chain
                        // begin; each request is issued from the previous callback, so they run
                        // strictly one after another.
                        if (i1 == 3) {
                            Log.e("OGSC==", "i=" + i + "  i1=" + i1 + "  i2=" + i2);
                            ogscDevice.getProductIndex(new OGSCOnGetProductIndexCallback() {
                                @Override
                                public void onGetProductIndex(String productIndex, ErrorInfo errorInfo) {
                                    ogscDevice.getDeviceSetting(new OGSCOnGetDeviceSettingCallback() {
                                        @Override
                                        public void onGetDeviceSetting(Bundle deviceSetting, ErrorInfo errorInfo) {
                                            Log.e(TAG, deviceSetting.toString());
                                            ArrayList<Integer> vitalDataTypeList = new ArrayList<Integer>();
                                            // Only vital data type 1 is requested.
                                            vitalDataTypeList.add(1);
                                            ogscDevice.getVitalData(vitalDataTypeList, null, new OGSCOnGetVitalDataCallback() {
                                                    @Override
                                                    public void onGetVitalData(Bundle dataSet, ErrorInfo errorInfo) {
                                                        Log.e(TAG, "测量的数据====" + dataSet.toString());
                                                        Log.d(TAG, "error:" + errorInfo.toString() + "code:" + errorInfo.getErrorCode());
                                                        {

                                                            // A record's readings sit under key "1" when present
                                                            // and otherwise under key "2".
                                                            boolean isSingle = dataSet.getBundle("1") == null;
                                                            Bundle bpData = dataSet.getBundle(isSingle ? "2" : "1");
                                                            // ordinalNo counts up through the records and equals
                                                            // totalNo on the last one.
                                                            int totalNo = bpData.getInt("totalNo");//数据的全部数量。（每次的总数没变个都是）
                                                            int ordinalNo = bpData.getInt("ordinalNo");//序列号。目前的数据序列编号。
                                                            if (totalNo > 0) {
                                                                // Records missing either the systolic bundle or the
                                                                // measurement-count bundle are skipped entirely.
                                                                if (bpData.getBundle("0001") != null && bpData.getBundle("000a") != null) {
                                                                    int measurementCount = (int) bpData.getBundle("000a").getLong("measurement");
                                                                    // The last record with a measurement count of 0
                                                                    // replaces whatever was collected. For example, with
                                                                    // totalNo 5 and ordinalNo 5 at count 0, the list
                                                                    // ends up holding only that reading, provided its
                                                                    // systolic value is non-zero.
                                                                    if (totalNo == ordinalNo && measurementCount == 0) {
                                                                        bpDataL.clear();
                                                                        Log.d(TAG, "获取最后一次值:" + measurementCount);
                                                                        //获取最后一次
                                                                        int pt_max = (int) bpData.getBundle("0001").getLong("measurement");
                                                                        if (pt_max != 0) {
                                                                            bpDataL.add(syncBpDataList(bpData));
                                                                        }
                                                                    } else {
                                                                        // Any record with count 0 other than the last one is
                                                                        // dropped.
                                                                        if (measurementCount == 0) {
                                                                            return;
                                                                        }
                                                                        int unReadMount = totalNo - ordinalNo;
                                                                        // Keeps only the final three records. With totalNo
                                                                        // 10, ordinals 8, 9 and 10 give 2, 1 and 0 and are
                                                                        // kept, while ordinal 7 gives 3 and is skipped.
                                                                        if (unReadMount <= 2) {
                                                                            Log.d(TAG, "获取三次值求平均:" + measurementCount);
                                                                            //一次测量获取全部三次数据 然后计算平均值 计算次数更接近测量次数
                                                                            int pt_max1 = (int) bpData.getBundle("0001").getLong("measurement");
                                                                            if (pt_max1 != 0) {
                                                                                bpDataL.add(syncBpDataList(bpData));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }
                                                }, new OGSCOnGetVitalDataCompletedCallback() {
                                                    @Override
                                                    public int onGetVitalDataCompleted(Bundle dataSum, OCLTimeSetting timeSetting, boolean bResult, ErrorInfo errorInfo1) {
                                                        // Readings are stored only when the library reports
                                                        // success and exactly one or three readings were
                                                        // collected; for any other count nothing is stored
                                                        // here.
                                                        if (bResult) {
                                                            Log.d(TAG, "测量结束1::" + bpDataL.size());
                                                            ArrayList<BloodPressureBean> bpDataNew = new ArrayList<>();
                                                            if (bpDataL.size() == 3 || bpDataL.size() == 1) {//三次平均值
                                                                if (bpDataL.size() == 3) {//三次测量手动计算平均值
                                                                    // The three readings are replaced by a single
                                                                    // averaged bean, so the loop below always sees
                                                                    // exactly one entry.
                                                                    bpDataL = addAvgBpDataL(bpDataL);
                                                                    Log.d(TAG, "需要手动计算平均值:" + bpDataL.size());
                                                                }
                                                                for (int i = 0; i < bpDataL.size(); i++) {
                                                                    int finalI = i;
                                                                    // Each entry is scheduled i * 400 ms apart; with one
                                                                    // entry, the only run has a delay of 0.
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // A duplicate is judged on systolic, diastolic and
                                                                            // pulse values alone, so a new reading with the same
                                                                            // three numbers as an older row is not stored.
                                                                            boolean isExist = queryDateIsExist(bpDataL.get(finalI));
                                                                            if (!isExist) {
                                                                                bpDataNew.add(bpDataL.get(finalI));
                                                                                // bpDataNew accumulates across the scheduled runs,
                                                                                // and the whole list is inserted and posted each
                                                                                // time. EventBus delivery is moved to the main
                                                                                // looper so subscribers receive it on the UI thread.
                                                                                insertDataToDb(bpDataNew);
                                                                                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(bpDataNew));
                                                                            } else {
                                                                                Log.d(TAG, "数据存在");
                                                                            }
                                                                        }
                                                                    }, i * 400);//相隔400毫秒
                                                                }
                                                                // Clearing the flag lets the next scan hit for the
                                                                // saved address start a fresh session.
                                                                isConnecting = false;
                                                                startScan();
                                                            }
                                                        }
                                                        return 0;
                                                    }
                                                }
                                            );
                                        }
                                    });
                                }
                            });
                        } else if (i1 == 1) {
                            // Clearing the flag and the collected readings here lets the next scan
                            // hit reconnect from an empty state.
                            Log.d(TAG, "测量结束2");
                            isConnecting = false;
                            bpDataL.clear();
                        }

                    }
                });
    }


    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU on while the screen may turn off. It is acquired
            // with no timeout, so it is held until releaseWakeLock runs.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "");
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }

    /**
     * Nulling the field makes a second call a no-op, and it lets acquireWakeLock create a new lock
     * afterwards.
     */
    private void releaseWakeLock() {
        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * 插入到数据库里面
     **/
    private void insertDataToDb(ArrayList<BloodPressureBean> data) {
        SharedPreferences sp_info = getSharedPreferences("zzmedocr_sp", MODE_PRIVATE);
        DBBloodPressureUtil.getInstance(this.getApplicationContext()).insert(data, sp_info.getString("user_name", ""));
    }


    /**
     * 插入之前去检测数据库是否存在相同测量值的数据
     **/
    private boolean queryDateIsExist(BloodPressureBean bean) {
        SharedPreferences sp_info = getSharedPreferences("zzmedocr_sp", MODE_PRIVATE);
        DBBloodPressureUtil dbBloodPressureUtil = DBBloodPressureUtil.getInstance(this.getApplicationContext());
        return dbBloodPressureUtil.isBpDataExists(bean.getPt_max(), bean.getPt_min(), bean.getPt_pulse());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding interface is offered; the service is used only through start commands.
        return null;
    }

    /**
     * 收缩压
     **/
    private final static String BP_DATA_TYPE_SBP_T30 = "0001";

    /**
     * 舒张压
     **/
    private final static String BP_DATA_TYPE_DBP_T30 = "0002";

    /**
     * 脉搏数
     **/
    private final static String BP_DATA_TYPE_PULSE_T30 = "0003";


    /**
     * 是否有心率异常
     **/
    private final static String BP_DATA_TYPE_USER_HR_ABNORMAL = "0006";

    /**
     * 是否检测到随意活动
     **/
    private final static String BP_DATA_TYPE_USER_MOTION = "0007";


    /**
     * 是否检测到袖带移动
     **/
    private final static String BP_DATA_TYPE_USER_CUFF_MOVE = "0008";

    /**
     * 总测量次数：今次以前での平均のカウント(自动测量)/手动同步没有测量次数
     **/
    private final static String BP_DATA_TYPE_TOTAL_MEASUREMENTS = "000a";


    /**
     * 脉波异常
     **/
    private final static String BP_DATA_TYPE_PULSE_ABNORMAL = "0023";

    /**
     * 自动测量/手动测量/临时测量
     **/
    private final static String BP_DATA_TYPE_AUTO_MEASUREMENT = "002f";

    /**
     * Readings of the current session. They are cleared by connect, by the last-record case in the
     * data callback and by the state-1 branch, and they are replaced by the average when three
     * were collected.
     */
    ArrayList<BloodPressureBean> bpDataL = new ArrayList<>();
    /**
     * Collects the start time of each reading parsed by syncBpDataList; it is cleared at each
     * connect.
     */
    ArrayList<Date> bpDateList = new ArrayList<>();

    /**
     * 手动计算前三次测量的平均值
     */
    private ArrayList<BloodPressureBean> addAvgBpDataL(ArrayList<BloodPressureBean> bpDataList) {
        // Averages all readings in the given list, rounds each value with Math.round and writes
        // the result back into the same list as its only element. For example, systolic 120, 124
        // and 131 sum to 375, giving 125; diastolic 80, 81 and 83 sum to 244, giving 81.33, which
        // rounds to 81. The patient id comes from the last bean, the time is now, and the
        // measurement count is fixed at 4.
        BloodPressureBean avgBpDataBean = new BloodPressureBean();
        double avgMax = 0;
        double avgMin = 0;
        double avgPulse = 0;
        for (BloodPressureBean bpDataBean : bpDataList) {
            avgMax += bpDataBean.getPt_max();
            avgMin += bpDataBean.getPt_min();
            avgPulse += bpDataBean.getPt_pulse();
            bpDataBean.setAf_mode(0);
            avgBpDataBean.setPatientId(bpDataBean.getPatientId());
        }
        avgMax = Math.round(avgMax / bpDataList.size());
        avgMin = Math.round(avgMin / bpDataList.size());
        avgPulse = Math.round(avgPulse / bpDataList.size());

        avgBpDataBean.setPt_max((int)avgMax);
        avgBpDataBean.setPt_min((int)avgMin);
        avgBpDataBean.setPt_pulse((int)avgPulse);
        avgBpDataBean.isManuallyAvg = true;
        avgBpDataBean.setAf_mode(0);
        avgBpDataBean.setPt_datetime(new Date(System.currentTimeMillis()));
        avgBpDataBean.setPt_upload(1);
        avgBpDataBean.setPt_type(1);//默认门诊
        avgBpDataBean.setAf_measure_count(4);//测量次数
        // The list passed in is mutated and returned, so the caller's reassignment still refers to
        // the same object.
        bpDataList.clear();
        bpDataList.add(avgBpDataBean);
        return bpDataList;

    }

    /**
     * Reads nine sub-bundles by the key constants above and narrows each "measurement" long to
     * int; any missing sub-bundle would fail on the getLong call. The result is stamped with the
     * record's start time when one is given, and with the current time otherwise.
     */
    private BloodPressureBean syncBpDataList(Bundle vitalData) {
        BloodPressureBean new_entityBloodPressureInfo = new BloodPressureBean();

        //收缩压
        int dataSBP = (int) vitalData.getBundle(BP_DATA_TYPE_SBP_T30).getLong("measurement");
        //舒张压
        int dataDBP = (int) vitalData.getBundle(BP_DATA_TYPE_DBP_T30).getLong("measurement");
        //脉率
        int dataPulse = (int) vitalData.getBundle(BP_DATA_TYPE_PULSE_T30).getLong("measurement");
        //是否检测到随意活动
        int dataMotion = (int) vitalData.getBundle(BP_DATA_TYPE_USER_MOTION).getLong("measurement");
        //是否检测到袖带移动
        int dataCuffMove = (int) vitalData.getBundle(BP_DATA_TYPE_USER_CUFF_MOVE).getLong("measurement");
        //是否有心率异常
        int dataHrAbnormal = (int) vitalData.getBundle(BP_DATA_TYPE_USER_HR_ABNORMAL).getLong("measurement");
        //脉波异常
        int dataPulseAbnormal = (int) vitalData.getBundle(BP_DATA_TYPE_PULSE_ABNORMAL).getLong("measurement");
        //总测量次数
        int BP_DATA_TYPE_TOTAL_MEASUREMENTS_Single = (int) vitalData.getBundle(BP_DATA_TYPE_TOTAL_MEASUREMENTS).getLong("measurement");
        //自动测量/手动测量/临时测量
        int BP_DATA_TYPE_MEASUREMENT_Type = (int) vitalData.getBundle(BP_DATA_TYPE_AUTO_MEASUREMENT).getLong("measurement");
        //如果测量次数为空则为手动测量
        if (BP_DATA_TYPE_TOTAL_MEASUREMENTS_Single == 0) {
            // A measurement count of 0 forces the mode value to 1, whatever the device reported.
            BP_DATA_TYPE_MEASUREMENT_Type = 1;
        }


        new_entityBloodPressureInfo.setPt_max(dataSBP);
        new_entityBloodPressureInfo.setPt_min(dataDBP);
        new_entityBloodPressureInfo.setPt_pulse(dataPulse);
        new_entityBloodPressureInfo.setPt_motion(dataMotion);
        new_entityBloodPressureInfo.setPt_bandage(dataCuffMove);
        new_entityBloodPressureInfo.setPt_irregularity_pulse(dataHrAbnormal);
        new_entityBloodPressureInfo.setPt_af_pulse(dataPulseAbnormal);
        new_entityBloodPressureInfo.setAf_mode(BP_DATA_TYPE_MEASUREMENT_Type);
        new_entityBloodPressureInfo.setAf_measure_count(BP_DATA_TYPE_TOTAL_MEASUREMENTS_Single);
        // The format has no time zone set, so start times are read in the device's default zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");


        try {
            if (!TextUtils.isEmpty(vitalData.getString("startDate"))) {
                new_entityBloodPressureInfo.setPt_datetime(sDateFormat.parse(vitalData.getString("startDate")));
                // The same start string is parsed a second time here so the time can also be kept
                // in bpDateList.
                bpDateList.add(sDateFormat.parse(vitalData.getString("startDate")));
            } else {
                new_entityBloodPressureInfo.setPt_datetime(new Date(System.currentTimeMillis()));
                bpDateList.add(new Date(System.currentTimeMillis()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the bean is returned early, without the upload flag, patient id
            // or type set below.
            return new_entityBloodPressureInfo;
        }

        new_entityBloodPressureInfo.setPt_upload(1);
        new_entityBloodPressureInfo.setPatientId(Constant.sPatientId);
        // With Module absent or equal to 2, the type is 1; any other saved value gives type 2.
        int Module = getSharedPreferences("zzmedocr_sp", MODE_PRIVATE).getInt("Module", 2);
        if (Module == 2) {
            new_entityBloodPressureInfo.setPt_type(1);//默认门诊
        } else {
            new_entityBloodPressureInfo.setPt_type(2);
        }
        Log.d(TAG, "解析的数据=======" + new_entityBloodPressureInfo.toString());

        return new_entityBloodPressureInfo;
    }
}
