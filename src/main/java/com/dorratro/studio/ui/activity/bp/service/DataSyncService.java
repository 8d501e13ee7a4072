/*
 * Starts a data sync with the monitor recorded in the medicine-info database and receives the
 * results through IIxdadexGetDataResultCallback. onStartCommand stops the service when no record
 * exists or the device is not usable; otherwise it gets a BpDataManager from HealthDeviceManager
 * and calls connect(this). onSuccess converts the first blood pressure record and posts it on the
 * EventBus, but only while AutoMeasureActivity is the top activity. A wake lock is held from
 * onCreate to onDestroy, and onDestroy disconnects and stops HEM-9200T scanning.
 */
package com.dorratro.studio.ui.activity.bp.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixdadex.HEM7081IT.BPManager;
import com.ixdadex.HEM7081IT.IIxdadexGetDataResultCallback;
import com.ixdadex.HEM7081IT.IxdadexDataRawBloodPressureData;
import com.ixdadex.HEM7081IT.IxdadexVariableHealthDataType;
import com.jalravo.ble.model.BPData;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.studio.ui.activity.bp.Constant;
import com.dorratro.studio.ui.activity.bp.bean.AppInfoBean;
import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;
import com.dorratro.studio.ui.activity.bp.db.DBBloodPressureUtil;
import com.dorratro.studio.ui.activity.bp.db.DBMedicineInfoUtil;
import com.dorratro.studio.ui.activity.bp.device.BpDataManager;
import com.dorratro.studio.ui.activity.bp.device.BpManager;
import com.dorratro.studio.ui.activity.bp.device.HealthDeviceManager;
import com.dorratro.studio.ui.activity.bp.device.Hem9200DataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Description: 该服务是用来处理血压计同步数据的逻辑：维护血压计连接的生命周期，用于与接口进行交互后获取血压数据。
 */
public class DataSyncService extends Service implements IIxdadexGetDataResultCallback {

    /**
     * HEM电子血压计挂号模式
     **/
    public static final int TREATMENT_MODEL_OUT_PATIENT = 2;
    public static int USELESS_YEAR = 2008;
    /**
     * 7081血压计同步服务
     **/
    public final static String ACTION_RECEIVE_7081_DATA = "ixdadex.data.sync.service.RECEIVE_7081_DATA";
    public static DataCallback sStaticCallback = null;
    /**
     * 当前就诊模式
     **/
    private int mMode = TREATMENT_MODEL_OUT_PATIENT;
    private String TAG = "DataSyncService";
    /**
     * 血压计实体
     **/
    private BpDataManager manager;
    /**
     * 手机设备唤醒锁
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * 当前设备名称
     **/
    private HealthDeviceManager.DeviceName mDeviceName = null;

    /**
     * The wake lock taken here is released only at the end of onDestroy().
     */
    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Log.d(TAG, "DataSyncService onStartCommand");

        // With no device record, the service stops and returns START_NOT_STICKY so the system does
        // not restart it.
        if (getDbMedicineInfoUtil() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        //获取血压计配对信息
        String bindDeviceInfo = getDbMedicineInfoUtil().getDeviceInfo();
        if (bindDeviceInfo == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Maps the stored device string to a DeviceName using the device_info resource array; the
        // result can be null.
        mDeviceName = AppInfoBean.aquireDeviceType(bindDeviceInfo, getResources().getStringArray(R.array.device_info));


        BpManager healthDevice = HealthDeviceManager.getHealthDevice(mDeviceName, getApplicationContext());
        // HEM_9200T is accepted without a bond check, while other devices must be bonded. A null
        // name always goes to the not-bonded branch, and isDeviceBonded() is not called in that
        // case.
        if (null != mDeviceName && (mDeviceName == HealthDeviceManager.DeviceName.HEM_9200T|| healthDevice.isDeviceBonded())) {
            //血压注册成功初始化获取蓝牙连接
            manager = HealthDeviceManager.getHealthData(mDeviceName, getApplicationContext());
            if (null != manager) {
                manager.connect(this);
            }
            // Redelivery lets a killed service restart and reconnect with the same intent.
            return  START_REDELIVER_INTENT;
        } else {
            //提示血压计未配对
            try {
                // A failure to show the toast is swallowed, so stopSelf() still runs.
                ToastUtil.INSTANCE.showCommonToast(getString(R.string.bp_device_not_bonded));
            } catch (Exception e) {
            }
            stopSelf();
            return START_NOT_STICKY;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Asks HealthDeviceManager again for the manager of the current device name and
        // disconnects it; the name is then cleared.
        if (mDeviceName != null) {
            BpDataManager healthData = HealthDeviceManager.getHealthData(mDeviceName, getApplicationContext());
            healthData.disconnect();
            mDeviceName = null;
        }
        // Only the HEM-9200T manager has a scan to stop.
        if (manager instanceof Hem9200DataManager){
            Log.d(TAG, "aaaaa DataSyncService onDestroy");
            ((Hem9200DataManager) manager).stopScan();
        }
        Log.d(TAG, "DataSyncService onDestroy");
        super.onDestroy();
        releaseWakeLock();
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProcess(int status) {
    }

    private void acquireWakeLock() {
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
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

    @Override
    public void onSuccess(HashMap<Integer, ArrayList<Object>> results) {
        // Results are dropped unless the top activity of the top task has exactly this class name.
        if (!isForeground(getApplicationContext(), "com.dorratro.studio.ui.activity.bp." + "AutoMeasureActivity")) {
            return;
        }

        if (results != null) {
            // Nothing is posted when there is no blood pressure entry.
            ArrayList<BloodPressureBean> bpDataL = syncBpDataList(results);
            if (bpDataL != null && !bpDataL.isEmpty()) {
                Log.d("ddddd", "" + bpDataL.toString());
                EventBus.getDefault().post(bpDataL);
            }
        }
    }

    private void insertDataToDb(ArrayList<BloodPressureBean> list) {
        SharedPreferences pref = getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
        String user_name = pref.getString("user_name", "");
        DBBloodPressureUtil.getInstance(getApplicationContext()).insert(list, user_name);
    }

    /**
     * Looks only at the single most recent task, and compares its top activity's full class name
     * with className.
     */
    public boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public interface DataCallback {
        void onData(List<BPData> data);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Error code 2 asks BPManager to turn Bluetooth on; all other codes are ignored.
        if (errorCode == 2) {
            BPManager manager = BPManager.getInstance(getApplicationContext());
            manager.enableBT();
        }
    }

    /**
     * Uses only the first element of the BLOOD_PRESSURE_DATA list and returns null when that list
     * is missing or empty. The record's start time is overwritten with the current time before
     * model.from() is called.
     */
    private ArrayList<BloodPressureBean> syncBpDataList(HashMap<Integer, ArrayList<Object>> results) {

        //当前结果只针对血压数据，如果不是测量的血压数据则直接不进行插入操作
        ArrayList<Object> bp_data = results.get(IxdadexVariableHealthDataType.BLOOD_PRESSURE_DATA);
        if (bp_data == null || bp_data.isEmpty()) {
            return null;
        }

        ArrayList<BloodPressureBean> mArrayList = new ArrayList<>();
        IxdadexDataRawBloodPressureData data_bp = (IxdadexDataRawBloodPressureData) bp_data.get(0);
        data_bp.setStart_time(new Date().getTime());
        //根据测量数据创建血压实体
        BloodPressureBean model = new BloodPressureBean();
        model.setPatientId(Constant.sPatientId);
        SharedPreferences pref = getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
        // A Module value of 2, which is also the default when none is saved, gives pt_type 1; any
        // other value gives pt_type 2.
        int module = pref.getInt("Module", 2);
        if (module == 2) {
            model.setPt_type(1);
        } else {
            model.setPt_type(2);
        }
        model.from(data_bp);
        mArrayList.add(model);
        return mArrayList;
    }

    /**
     * onStartCommand treats a null result as "no device configured" and stops the service.
     */
    public AppInfoBean getDbMedicineInfoUtil() {
        return DBMedicineInfoUtil.getInstance(getApplicationContext()).query();
    }
}
