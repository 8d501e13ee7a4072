/*
 * Runs the pairing screen for the device passed in the "device" intent extra: it shows that
 * device's picture and pairing instructions, unpacks an asset archive into app storage, and scans
 * over BLE through OHQBleManager with a two-minute CountDownTimer as the deadline. The first scan
 * result becomes an OGSCDevice, which is connected and then asked for its product index, device
 * setting and vital data in turn. Completion sets connect_state, which a later connect-state
 * callback reads to either show the success popup and save the device, or toast a failure. If the
 * timer runs out first, scanning stops and a failure popup offers retry, which restarts the scan
 * and the timer. ohqOnScanListener, ogscDevice, connect_state and the three popups are shared
 * across these callbacks, and initEventAndData must run first because every later step reads
 * device.
 */
package com.dorratro.studio.ui.activity.bp.bind;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinozo.libcommon.view.shape.CommonShapeRelativeLayout;
import com.prinozo.util.ToastUtil;
import com.jalravo.ble.device.DeviceType;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.activity.KeFuFuWuActivity;
import com.dorratro.doctor.utils.DensityUtil;
import com.dorratro.doctor.utils.HandlerUtil;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.studio.ui.activity.bp.AutoMeasureActivity;
import com.dorratro.studio.ui.activity.bp.DeviceManagerActivity;
import com.dorratro.studio.ui.activity.bp.MyDeviceActivity;
import com.dorratro.studio.ui.activity.bp.bean.AppInfoBean;
import com.dorratro.studio.ui.activity.bp.bean.BleDevice;
import com.dorratro.studio.ui.activity.bp.bean.DeviceConfig;
import com.dorratro.studio.ui.activity.bp.bean.DeviceMark;
import com.dorratro.studio.ui.activity.bp.db.DBMedicineInfoUtil;
import com.dorratro.studio.ui.activity.bp.device.HealthDeviceManager;
import com.dorratro.studio.ui.activity.bp.receiver.BluetoothReceiver;
import com.dorratro.studio.ui.activity.bp.utils.UnzipAssets;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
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
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

public class BP77A1TBindActivity extends BaseNewActivity {
    /**
     * Obtained in initBlue and set to null in onDestroy.
     */
    private OHQBleManager ohqBleManager;
    private BleDevice device;
    /**
     * These view fields are package-private so the generated ViewBinder in this package can assign
     * them.
     */
    TextView tv_name;
    LinearLayout ll_main;
    CommonShapeButton csb_status;
    TextView tv_success;
    LinearLayout ll_success;
    ImageView iv_equ;
    CommonShapeRelativeLayout csr_start;
    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    private int countdown = 2 * 60 * 1000;
    /**
     * The timer is built during field initialisation from countdown's value at that moment, so
     * assigning countdown later does not change its length. onTick is empty, so the 1000 ms
     * interval has no visible effect.
     */
    private CountDownTimer timer = new CountDownTimer(countdown, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Stopping the scan here keeps a late scan result from starting a connection after the
            // failure popup is shown.
            ohqBleManager.stopScan(ohqOnScanListener);
            if (descWindow != null && descWindow.isShowing()) {
                descWindow.dismiss();
            }
            // The check keeps the popup from being shown on an activity that is already finishing.
            if (!isFinishing()) {
                showFailureWindow();
            }
        }
    };
    /**
     * Each popup is created lazily on first use and reused afterwards. Its content view is rebuilt
     * on every show.
     */
    private PopupWindow descWindow, window, failWindow;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_bp_bind_plus;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        // The extra must be present; its name drives the picture, the instruction layout and the
        // scan prefix.
        device = (BleDevice) getIntent().getSerializableExtra("device");
        String name = device.getName();
        tv_name.setText(name);
        // The timer starts before scanning, so the two-minute deadline covers both the scan and
        // the connection.
        timer.start();
        initVideoUrl();
        initBlue();
    }

    /**
     * Single handler for the four views the ViewBinder wires: tv_feedback, csr_desc, csr_start and
     * iv_left.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback:
                startActivity(new Intent(this,KeFuFuWuActivity.class));
                break;
            case R.id.csr_desc:
                showDescWindow();
                break;
            case R.id.csr_start:
                finish();
                startActivity(new Intent(this, AutoMeasureActivity.class));
                finish();
                finishWithBeforePages(true);
                break;
            // tv_success is made visible only after a successful pairing. In that case the back
            // button closes every related page; otherwise finishWithBeforePages(false) closes just
            // this one.
            case com.jalravo.imcommon.R.id.iv_left:
                if (tv_success.getVisibility()==View.VISIBLE){
                    finish();
                    finishWithBeforePages(true);
                }else {
                    finishWithBeforePages(false);
                }
                break;
        }
    }

    private String URl;
    String name;

    /**
     * Chooses the device picture by exact name, then by name prefix, then by substring, and the
     * first matching branch wins. Only the BP73A3T branch sets URl, which decides whether
     * showDescWindow shows its video link. The first four branches never open the instructions
     * popup; the rest schedule it 1000 ms later on the UI thread.
     */
    private void initVideoUrl() {
        if (device.getName().equals("欧姆龙HEM-9200L")) {
            name = "bp_oumulong_9200L";
            Get_shipin(name);
            iv_equ.setImageResource(R.drawable.device_tt9200);
        } else if (device.getName().equals("欧姆龙HEM-9200T")) {
            name = "bp_oumulong_9200T";
            Get_shipin(name);
            iv_equ.setImageResource(R.drawable.device_t9200);
        } else if (device.getName().equals("欧姆龙HEM-9200K")) {
            name = "bp_oumulong_9200K";
            Get_shipin(name);
            iv_equ.setImageResource(R.drawable.device_k9200);
        } else if (device.getName().startsWith("欧姆龙J750")) {
            // An exact match selects one name; any longer name that shares the prefix gets the
            // other.
            if (device.getName().equals("欧姆龙J750")) {
                name = "bp_oumulong_J750";
            } else {
                name = "bp_oumulong_J750L";
            }
            Get_shipin(name);
            iv_equ.setImageResource(R.drawable.device_j750);
        } else if (device.getName().contains("BP73A3T")) {
            iv_equ.setImageResource(R.drawable.device_bp73a3t);
            URl = "https://media.example/videos/BP73A3T.mp4";
            HandlerUtil.runOnUiThreadDelay(()->{showDescWindow();},1000);
        } else {
            HandlerUtil.runOnUiThreadDelay(()->{showDescWindow();},1000);
            // These are separate ifs rather than else-ifs, so a name that matches more than one
            // check ends up with the image from the last one that matches.
            if (device.getName().equals("欧姆龙J761")) {
                iv_equ.setImageResource(R.drawable.device_j761);
            }
            if (device.getName().equals("欧姆龙U32K")) {
                iv_equ.setImageResource(R.drawable.device_u32k);
            }
            if (device.getName().contains("HEM-7361T")) {
                iv_equ.setImageResource(R.drawable.device_7361t);
            }
            if (device.getName().contains("HEM-9601T1")) {
                iv_equ.setImageResource(R.drawable.device_9601t1);
            }
            if (device.getName().contains("欧姆龙BP77A1T")) {
                iv_equ.setImageResource(R.drawable.device_bp77a1t);
            }
        }
    }

    public void Get_shipin(String equname) {


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the success popup is dismissed here; descWindow and failWindow are left as they
        // are.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /*===========================配对数据库============================*/
    public DBMedicineInfoUtil geDbMedicineInfoUtil() {
        // Looks up the singleton on each call rather than caching it in a field.
        return DBMedicineInfoUtil.getInstance(getApplicationContext());
    }



    /*=================================扫描连接界面===========================================*/
    private String path = "";

    OHQOnScanListener ohqOnScanListener;
    /**
     * Must run after device is set: it fixes the unzip path, builds the scan listener through
     * checkZipFile, and registers for Bluetooth changes before the first scan. On API 30 and above
     * the path is internal app storage; below that it is the app's external files directory.
     */
    private void initBlue() {
        if (Build.VERSION.SDK_INT >= 30) {
            path = getBaseContext().getFilesDir().getPath();
        } else {
            path = getBaseContext().getExternalFilesDir(null).getPath();
        }
        ohqBleManager = OHQBleManager.getInstance(getApplicationContext());
        // checkZipFile creates ohqOnScanListener, so it must run before startScan, which passes
        // that listener to the manager.
        checkZipFile();
        /*注册蓝牙监听*/
        registerBluetoothReceiver(new BluetoothReceiver.OnBluetoothChangeListener() {
            @Override
            public void onBluetoothOn() {
                startScan();
            }

            @Override
            public void onBluetoothOff() {
                ToastUtil.INSTANCE.showCommonToast("蓝牙未打开");
                mDevices.clear();
                ohqBleManager.stopScan(ohqOnScanListener);
            }
        });
        startScan();
    }
    /**
     * Both branches unzip the archive into path and then create the scan listener; the existence
     * check only adds log lines. If unzipping throws, the exception is printed and
     * setOhqOnScanListener is skipped, so the listener is not created.
     */
    private void checkZipFile(){
        String s = path + "/" + "HEM-7373T1-A2SHBK";
        File file = new File(s);
        if (file.exists()) {
            Log.d(("aaaa"), "111000");
            Log.d(("aaaa"), "1110001");
            try {
                UnzipAssets.UnZipAssetsFolder(this, "HEM-7373T1-A2SHBK.zip", path);
                setOhqOnScanListener();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                UnzipAssets.UnZipAssetsFolder(this, "HEM-7373T1-A2SHBK.zip", path);
                setOhqOnScanListener();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing ogscDevice re-opens the ogscDevice == null guard in the scan listener, so the next
     * result can start a new connection.
     */
    private void restartScan() {
        ogscDevice = null;
        startScan();
    }

    /**
     * Before each scan, the prefix of the shared DeviceType.BLOOD_9200T constant is overwritten
     * with the prefix of the type whose name matches exactly. The change persists for any other
     * code that reads that constant, and a name with no match leaves whatever prefix was set
     * before.
     */
    private void startScan() {
        if (isBluetoothOpen()) {
            if (device.getName().equals("欧姆龙HEM-7361T")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.BLOOD_HEM7361T.getPrefix());
            } else if (device.getName().equals("欧姆龙HEM-9601T1")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM96011T.getPrefix());
            } else if (device.getName().equals("欧姆龙BP73A3T")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.BLOOD_BP73A3T.getPrefix());
            } else if (device.getName().equals("欧姆龙HEM-9200L")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200L.getPrefix());
            } else if (device.getName().equals("欧姆龙HEM-9200T")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200T.getPrefix());
            } else if (device.getName().equals("欧姆龙HEM-9200K")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200K.getPrefix());
            } else if (device.getName().equals("欧姆龙J750")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.J750.getPrefix());
            } else if (device.getName().equals("欧姆龙J750L")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.J750L.getPrefix());
            } else if (device.getName().equals("欧姆龙J761")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.J761.getPrefix());
            } else if (device.getName().equals("欧姆龙U32J")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.U32J.getPrefix());
            } else if (device.getName().equals("欧姆龙U32K")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.U32K.getPrefix());
            } else if (device.getName().equals("欧姆龙BP77A1T")) {
                DeviceType.BLOOD_9200T.setPrefix(DeviceType.BP77A1T.getPrefix());
            }
            ohqBleManager.startScan(null, new String[]{"BLESmart_000000C2"}, 10, ohqOnScanListener);
        } else {
            ToastUtil.INSTANCE.showCommonToast("蓝牙未打开");
        }
    }

    OGSCDevice ogscDevice = null;
    private void setOhqOnScanListener() {
        // Takes only the first usable result: when no device is held yet, it wraps the scanned
        // device, points it at the unpacked folder, records its name, address and code, stops the
        // scan and connects.
        ohqOnScanListener = new OHQOnScanListener() {
            @Override
            public void onScan(OHQDevice ohqDevice, int i, Bundle bundle, ErrorInfo error) {
                if (bundle != null) {
                    Log.d(("aaaa"), "onScan: " + bundle.toString());
                } else {
                    Log.d(("aaaa"), "onScan: null" );
                }
                if (bundle == null) {
                    error.toString().equals("0x0000000200000011");
                }
                Log.d(("aaaa"), "onScanonScanonScanonScanonScan" + i + "error:" + error.toString() + "code:" + error.getErrorCode());
                Log.d(("aaaa"), "ogscDevice" + (ogscDevice == null));
                Log.d(("aaaa"), "ohqDevice" + (ohqDevice != null));
                // A non-null ogscDevice means a result was already taken, so any further results
                // are only logged.
                if (ogscDevice == null && ohqDevice != null) {
                    Log.d(("aaaa"), bundle.toString());
                    ogscDevice = OGSCDeviceCreator.createDevice(0, ohqDevice);
                    Bundle paramBundle = new Bundle();
                    // This folder is the one checkZipFile unpacks into path, so the device
                    // parameters depend on that unzip having succeeded.
                    paramBundle.putString("wlpDefinitionFolderPath", path + "/HEM-7373T1-A2SHBK");
                    ogscDevice.setDeviceParameter(paramBundle);


                    localName = bundle.getString("localName");
                    address = bundle.getString("bdAddress");
                    // The code is whatever follows the first DeviceMark.HEM7361T.length()
                    // characters. For example, with a 10-character mark and a 16-character
                    // localName, mBDACode is the last 6 characters. substring throws if localName
                    // is shorter than the mark.
                    mBDACode = localName.substring(DeviceMark.HEM7361T.length());


                    Log.d(("aaaa"), "localName===" + localName + "++++mBDACode=====" + mBDACode + "address:" + address);
                    mDevices.add(mBDACode);
                    if (mDevices.size() > 0) {
                        Log.d(("aaaa"), "正在连接");
                        // The scan is stopped before connecting, so no second result arrives while
                        // this one is in use.
                        ohqBleManager.stopScan(ohqOnScanListener);
                        connectDevice();
                    }
                }else {
                    Log.d(("aaaa"), "onScan: elseelse");
                }
            }
        };
    }
    /**
     * 0 until the vital-data transfer completes, then 1 if the completion error code is 0 and 2
     * otherwise. The state-1 branch of the connect callback reads it.
     */
    private int connect_state = 0;

    private String localName = "";
    private String address = "";
    private String mBDACode;
    private String TAG = getClass().getSimpleName();
    /**
     * Codes of scanned devices; cleared when Bluetooth turns off.
     */
    private List<String> mDevices = new ArrayList<>();
    /**
     * Each request is issued from inside the previous callback, so the calls always run in the
     * order connect, product index, device setting, vital data. Only the error code of the
     * completion callback is read.
     */
    private void connectDevice() {
        ogscDevice.connect(1, new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 60, new OGSCOnConnectStateChangeCallback() {
            @Override
            public void onConnectStateChange(int i, int newState, int reason, ErrorInfo errorInfo) {
                // State 3 starts the request chain.
                if (newState == 3) {
                    ogscDevice.getProductIndex(new OGSCOnGetProductIndexCallback() {
                        @Override
                        public void onGetProductIndex(String s, ErrorInfo errorInfo) {

                            ogscDevice.getDeviceSetting(new OGSCOnGetDeviceSettingCallback() {
                                @Override
                                public void onGetDeviceSetting(Bundle bundle, ErrorInfo errorInfo) {
                                    ArrayList<Integer> integers = new ArrayList<>();
                                    // The requested list holds the single value 1, passed to the
                                    // library as given.
                                    integers.add(1);
                                    ogscDevice.getVitalData(integers, null, new OGSCOnGetVitalDataCallback() {
                                        @Override
                                        public void onGetVitalData(Bundle bundle, ErrorInfo errorInfo) {
                                            Log.e("=======", bundle.toString());
                                        }
                                    }, new OGSCOnGetVitalDataCompletedCallback() {
                                        @Override
                                        public int onGetVitalDataCompleted(Bundle result, OCLTimeSetting newTimeSetting, boolean completed, ErrorInfo errorInfo) {
                                            // On completion, the outcome is recorded in
                                            // connect_state, and the transfer is acknowledged with
                                            // the current time as the new time setting. The method
                                            // returns 0 to the library in every case.
                                            if (completed) {
                                                Log.e("=======2", result.toString());
                                                connect_state = errorInfo.getErrorCode() == 0 ? 1 : 2;
                                                OCLTimeSetting timeSetting = new OCLTimeSetting();
                                                timeSetting.setSetTime(Calendar.getInstance());
                                                ogscDevice.getVitalDataCompleted(result, timeSetting, true);
                                            }
                                            return 0;
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else if(newState==1){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (connect_state == 1) {
                                // UI changes go through runOnUiThread, while the database and
                                // preference writes below run directly on the handler's thread.
                                runOnUiThread(()->{
                                    if (descWindow != null && descWindow.isShowing()) {
                                        descWindow.dismiss();
                                    }
                                    if (!isFinishing()) {
                                        showSuccessWindow();
                                    }
                                    // Cancelling the timer here keeps onFinish from showing the
                                    // failure popup after a success. tv_success becoming visible
                                    // changes what iv_left does in onClick.
                                    csb_status.setFillColor(Color.parseColor("#47FF35"), Color.parseColor("#47FF35"));
                                    csb_status.redraw();
                                    tv_success.setVisibility(View.VISIBLE);
                                    ll_success.setVisibility(View.GONE);
                                    timer.cancel();
                                    DeviceConfig.getInstance().setBpDeviceName(device.getName());
                                    DeviceConfig.getInstance().setBpDeviceId("");
                                });
                                AppInfoBean bean = geDbMedicineInfoUtil().query();
                                // The stored device name comes from
                                // HealthDeviceManager.DeviceName.HEM_9200T.
                                geDbMedicineInfoUtil().updateDeviceInfo(bean.getDeviceInfo(), AppInfoBean.getDeviceName(HealthDeviceManager.DeviceName.HEM_9200T));
                                Log.d("ddddd", "7361 == bean.getDeviceInfo()" + bean.getDeviceInfo());
                                Log.d("ddddd", "7361 ==" + AppInfoBean.getDeviceName(HealthDeviceManager.DeviceName.HEM_9200T));
                                Log.d("ddddd", "7361 mBDACode ==" + mBDACode);
                                Log.d("ddddd", "7361 address ==" + address);
                                // Saves the code, model name and address through
                                // DeviceManagerActivity's static preferences, which must already
                                // be initialised. commit writes synchronously.
                                SharedPreferences.Editor editor = DeviceManagerActivity.mSharedPreferences.edit();
                                editor.putString("hem_9200_bda", mBDACode);
                                editor.putString("hem_bp_info", device.getName());
                                editor.putString("hem_bp_info_address", address);
                                editor.commit();
                            } else if (connect_state == 2) {
                                ToastUtil.INSTANCE.showCommonToast("连接失败");
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    /*绑定方式的弹窗*/
    private void showDescWindow() {
        // The window is created once, but its content is re-inflated on every call, so visibility
        // changes from an earlier show never carry over.
        if (descWindow == null) {
            descWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout linearLayout = new LinearLayout(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bind_desc, linearLayout);
        CommonShapeLinearLayout csl = view.findViewById(R.id.csl);
        // The cast requires csl's parent in layout_bind_desc to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) csl.getLayoutParams();
        // The panel is 80% of the screen height; for example, a 2000 px screen gives 1600 px.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.8);
        csl.setLayoutParams(layoutParams);
        descWindow.setContentView(view);
        // Together with outside-touchable and focusable, a tap outside the panel or the back key
        // dismisses it, and that runs the dismiss listener below.
        descWindow.setBackgroundDrawable(new ColorDrawable());
        descWindow.setOutsideTouchable(true);
        descWindow.setFocusable(true);
        descWindow.setTouchable(true);
        descWindow.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
        descWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
        // Slides the panel up from one panel-height below its place over 300 ms, starting slowly
        // and then speeding up.
        TranslateAnimation y = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        y.setInterpolator(new AccelerateInterpolator());
        y.setDuration(300);
        backgroundAlpha(0.5f);
        view.startAnimation(y);
        ViewGroup view1 = view.findViewById(R.id.nestedScrollView);
        ImageView iv_common_image = view.findViewById(R.id.iv_common_image);
        iv_common_image.setVisibility(View.GONE);
        LinearLayout vLayout1 = view.findViewById(R.id.linearLayout1);
        LinearLayout vLayout2 = view.findViewById(R.id.linearLayout2);
        LinearLayout ll_desc = view.findViewById(R.id.ll_desc);
        LinearLayout ll_confirm = view.findViewById(R.id.ll_confirm);
        ImageView iv_desc = view.findViewById(R.id.iv_desc);
        ImageView img3 = view.findViewById(R.id.img3);
        ImageView img4 = view.findViewById(R.id.img4);
        //设备名称判断
        if (device.getName().equals("欧姆龙HEM-9200L")) {
            name = "bp_oumulong_9200L";
        } else {
            name = "bp_oumulong_9200T";
        }
        // Picks one instruction section by name, checking prefixes before substrings. vLayout1
        // holds the three BP73A3T images, vLayout2 holds the two-image pair guides,
        // iv_common_image replaces the whole scroll view, and the last branch shows the default
        // picture in ll_desc.
        if (device.getName().startsWith("欧姆龙J750")) {
            Glide.with(this).load(R.drawable.device_j750l_bind).into(iv_desc);
            vLayout2.setVisibility(View.GONE);
            vLayout1.setVisibility(View.GONE);
            ll_confirm.setVisibility(View.VISIBLE);
            if (device.getName().equals("欧姆龙J750")) {
                name = "bp_oumulong_J750";
            } else {
                name = "bp_oumulong_J750L";
            }
        } else if (device.getName().startsWith("欧姆龙J761")) {
            Glide.with(this).load(R.drawable.device_j761_pair01).into(img3);
            Glide.with(this).load(R.drawable.device_j761_pair02).into(img4);
            vLayout2.setVisibility(View.VISIBLE);
            vLayout1.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
        } else if (device.getName().startsWith("欧姆龙U32")) {
            Glide.with(this).load(R.drawable.device_u32x_pair01).into(img3);
            Glide.with(this).load(R.drawable.device_u32x_pair02).into(img4);
            vLayout2.setVisibility(View.VISIBLE);
            vLayout1.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
        } else if (device.getName().contains("BP73A3T")) {
            Glide.with(this).load(R.drawable.bp73a3t1).into((ImageView) view.findViewById(R.id.iv_bp73a3t1_image1));
            Glide.with(this).load(R.drawable.bp73a3t2).into((ImageView) view.findViewById(R.id.iv_bp73a3t1_image2));
            Glide.with(this).load(R.drawable.bp73a3t3).into((ImageView) view.findViewById(R.id.iv_bp73a3t1_image3));
            vLayout2.setVisibility(View.GONE);
            vLayout1.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.GONE);
        } else if (device.getName().contains("7361")){
            Glide.with(this).load(R.drawable.bp_7361t).into(iv_common_image);
            iv_common_image.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
        }else if (device.getName().contains("BP77A1T")){
            Glide.with(this).load(R.drawable.bp_77a1t).into(iv_common_image);
            iv_common_image.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
        } else if (device.getName().contains("9601")){
            Glide.with(this).load(R.drawable.bp_9601t1).into(iv_common_image);
            iv_common_image.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.bind).into(iv_desc);
            vLayout2.setVisibility(View.GONE);
            vLayout1.setVisibility(View.GONE);
            ll_desc.setVisibility(View.VISIBLE);
        }
        // Dismissing through csb3 runs the dismiss listener, which restores full alpha.
        view.findViewById(R.id.csb3).setOnClickListener(v -> descWindow.dismiss());
        TextView tv_video = view.findViewById(R.id.tv_video);
        // The video link is shown only when URl is set, which only the BP73A3T branch of
        // initVideoUrl does.
        if (TextUtils.isEmpty(URl)) {
            tv_video.setVisibility(View.GONE);
        } else {
            tv_video.setVisibility(View.VISIBLE);
        }
        tv_video.setOnClickListener(v -> {

        });
    }

    /*绑定成功后弹窗*/
    private void showSuccessWindow() {
        // The start button appears only after a successful pairing.
        csr_start.setVisibility(View.VISIBLE);
        if (window == null) {
            window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Inflated without a parent, so csl's params come from its own parent inside this layout,
        // which must be a RelativeLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bind_success_window, null);
        CommonShapeLinearLayout csl = view.findViewById(R.id.csl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) csl.getLayoutParams();
        // 73% of screen height; for example, a 2000 px screen gives 1460 px.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.73);
        csl.setLayoutParams(layoutParams);
        view.findViewById(R.id.csb_start).setOnClickListener(v -> {
            finish();
            finishWithBeforePages(true);
        });
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Neither outside-touchable nor focusable, so only csb_start (by finishing the activity)
        // or onStop closes it.
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        TranslateAnimation y = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        y.setInterpolator(new AccelerateInterpolator());
        y.setDuration(300);
        backgroundAlpha(0.5f);
        window.setOnDismissListener(() -> backgroundAlpha(1.0f));
        view.startAnimation(y);
        // Shown through ll_main.post, so the window opens only after the UI work already queued on
        // ll_main has run.
        ll_main.post(() -> window.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0));
    }

    /*绑定失败后弹窗*/
    private void showFailureWindow() {
        if (failWindow == null) {
            failWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Like the success popup, csl's parent in this layout must be a RelativeLayout for the
        // cast below.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bind_failure_window, null);
        CommonShapeLinearLayout csl = view.findViewById(R.id.csl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) csl.getLayoutParams();
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.73);
        csl.setLayoutParams(layoutParams);
        failWindow.setContentView(view);
        failWindow.setBackgroundDrawable(new ColorDrawable());
        failWindow.setOutsideTouchable(true);
        failWindow.setFocusable(true);
        failWindow.setTouchable(true);
        failWindow.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
        TranslateAnimation y = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        y.setInterpolator(new AccelerateInterpolator());
        y.setDuration(300);
        backgroundAlpha(0.5f);
        view.startAnimation(y);
        // Every dismissal of this popup restarts the scan and the timer, so both csb_retry and
        // csb_desc lead to a new attempt.
        failWindow.setOnDismissListener(() -> {
            backgroundAlpha(1.0f);
            restartScan();
            timer.start();
        });
        // Dismissing descWindow runs its listener, which resets alpha to 1.0, so the 0.5 dim is
        // applied again after it.
        if (descWindow != null && descWindow.isShowing()) {
            descWindow.dismiss();
            backgroundAlpha(0.5f);
        }
        view.findViewById(R.id.csb_desc).setOnClickListener(v -> {
            if (failWindow != null && failWindow.isShowing()) {
                failWindow.dismiss();
            }
            // The failure popup is dismissed first, which restarts scanning, and then the
            // instructions popup opens over the screen.
            showDescWindow();
        });
        view.findViewById(R.id.csb_retry).setOnClickListener(v -> {
            if (failWindow != null && failWindow.isShowing()) {
                failWindow.dismiss();
            }
        });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /*关闭绑定相关的页面*/
    private void finishWithBeforePages(boolean isRefresh) {
        if (isRefresh) {
            for (int i = 0; i < mActivities.size(); i++) {
                if (mActivities.get(i) instanceof BP77A1TBindActivity) {
                    mActivities.get(i).finish();
                }
                if (mActivities.get(i) instanceof DeviceManagerActivity) {
                    mActivities.get(i).finish();
                }
                if (mActivities.get(i) instanceof MyDeviceActivity) {
                    mActivities.get(i).finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps onFinish from running, and touching the popups, during teardown.
        timer.cancel();
        unregisterReceiver(bluetoothReceiver);
        super.onDestroy();
        // Scan and connection teardown happen only if the listener was created. The connection
        // attempt is cancelled before the scan is stopped, and the references are then cleared.
        if (ohqOnScanListener != null) {
            if (ogscDevice != null) {
                ogscDevice.connectCancel();
            }
            ohqBleManager.stopScan(ohqOnScanListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            ohqOnScanListener = null;
            ohqBleManager = null;
            ogscDevice = null;
        }
    }
}
