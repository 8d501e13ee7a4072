/*
 * Runs the pairing screen for one device chosen on an earlier screen. It scans over Bluetooth LE
 * for an advertised name that contains the chosen model's mark, then connects to the match. A
 * 120-second CountDownTimer limits each attempt: when it runs out, scanning stops and a failure
 * popup opens, and dismissing that popup restarts both the scan and the timer. On connection, the
 * UI switches to its success state, a popup offers to continue to AutoMeasureActivity, and the
 * model name, barcode and address are saved to DeviceConfig, the database helper and shared
 * preferences. Model-specific images and instructions are chosen by comparing device.getName()
 * against fixed strings in several methods.
 */
package com.dorratro.studio.ui.activity.bp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.jalravo.ble.common.JalraVoBLEErrMsg;
import com.jalravo.ble.device.DeviceType;
import com.jalravo.ble.device.JalraVoBLEBPDevice;
import com.jalravo.ble.device.JalraVoBLEDevice;
import com.dorratro.studio.ui.activity.bp.ble.JalraVoBLEDeviceState;
import com.jalravo.ble.manager.JalraVoBLEDeviceManager;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.utils.DensityUtil;
import com.dorratro.doctor.utils.HandlerUtil;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.studio.ui.activity.bp.adapter.Hem9200ScandeviceAdapter;
import com.dorratro.studio.ui.activity.bp.bean.AppInfoBean;
import com.dorratro.studio.ui.activity.bp.bean.BleDevice;
import com.dorratro.studio.ui.activity.bp.bean.DeviceConfig;
import com.dorratro.studio.ui.activity.bp.db.DBMedicineInfoUtil;
import com.dorratro.studio.ui.activity.bp.device.HealthDeviceManager;
import com.dorratro.studio.ui.activity.bp.receiver.BluetoothReceiver;

import java.util.ArrayList;
import java.util.List;

public class NewBpPlusBindActivity extends BaseNewActivity {

    TextView tv_name;
    LinearLayout ll_main;
    CommonShapeButton csb_status;

    TextView tv_success;

    LinearLayout ll_success;

    ImageView iv_equ;

    private BleDevice device;

    CommonShapeRelativeLayout csr_start;

    String name;

    private String TAG = getClass().getSimpleName();

    /**
     * Each popup is created once and then reused; every show inflates fresh content into the same
     * PopupWindow instance.
     */
    private PopupWindow descWindow;
    private PopupWindow failWindow;
    private PopupWindow window;


    private Hem9200ScandeviceAdapter hem9200ScandeviceAdapter;
    private JalraVoBLEDeviceManager bleDeviceManager;
    //视频地址
    private String URl;
    //9200 条码
    private String mBDACode;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_bp_bind_plus;
    }



    @Override
    protected void initEventAndData() {
        // The caller must put a BleDevice under the key "device". Every model check in this class
        // reads its name, so a missing extra fails on the next line.
        device = (BleDevice) getIntent().getSerializableExtra("device");
        // This local shadows the field name, so the field is not set here; initVideoUrl and
        // showDescWindow assign it instead.
        String name = device.getName();
        tv_name.setText(name);
        // The timer starts before the first scan, so the 120-second limit covers the whole first
        // attempt.
        timer.start();
        initVideoUrl();
        initBle();
    }

    @Override
    protected void onListen() {

    }

    /**
     * Receives every click the view binder forwards and tells the views apart by id. A tv_feedback
     * click matches none of the branches.
     */
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.csr_start) {
            // Calling finish before startActivity does not stop the launch, because finish only
            // schedules the end of this activity.
            finish();
            startActivity(new Intent(NewBpPlusBindActivity.this, AutoMeasureActivity.class));
            finish();
            finishWithBeforePages(true);
        } else if (id == R.id.csr_desc) {
            showDescWindow();
        } else if (id == com.jalravo.imcommon.R.id.iv_left) {
            // tv_success becomes visible only after a successful connection. Pressing back after
            // pairing therefore also closes the earlier pages, while pressing back before pairing
            // closes only this screen.
            if (tv_success.getVisibility() == View.VISIBLE) {
                finish();
                finishWithBeforePages(true);
            } else {
                finishWithBeforePages(false);
            }
        }
    }

    /**
     * Sets the name key and the iv_equ picture for the chosen model. The three 9200 names and the
     * J750 family pass name to Get_shipin and do not open the instructions. Every other model
     * schedules showDescWindow 1000 ms later instead of showing it during setup.
     */
    private void initVideoUrl() {
        if (device.getName().equals("欧姆龙HEM-9200L")) {
            name = "bp_oumulong_9200L";
            Get_shipin("bp_oumulong_9200L");
            iv_equ.setImageResource(R.drawable.device_tt9200);
        } else if (device.getName().equals("欧姆龙HEM-9200T")) {
            name = "bp_oumulong_9200T";
            Get_shipin("bp_oumulong_9200T");
            iv_equ.setImageResource(R.drawable.device_t9200);
        } else if (device.getName().equals("欧姆龙HEM-9200K")) {
            name = "bp_oumulong_9200K";
            Get_shipin("bp_oumulong_9200K");
            iv_equ.setImageResource(R.drawable.device_k9200);
        } else if (device.getName().startsWith("欧姆龙J750")) {
            if (device.getName().equals("欧姆龙J750")) {
                name = "bp_oumulong_J750";
            } else {
                name = "bp_oumulong_J750L";
            }
            Get_shipin(name);
            iv_equ.setImageResource(R.drawable.device_j750);
        } else if (device.getName().contains("BP73A3T")) {
            iv_equ.setImageResource(R.drawable.device_bp73a3t);
            URl = "https://media.example/video/BP73A3T.mp4";
            HandlerUtil.runOnUiThreadDelay(this::showDescWindow, 1000);
        }else {
            HandlerUtil.runOnUiThreadDelay(this::showDescWindow, 1000);
            // These are independent if statements; a name that matches none of them keeps the
            // layout's default picture.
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
        }

    }

    /**
     * Shows the pairing instructions as a bottom popup. It picks which instruction block is
     * visible from the model name and dims the activity until the popup is dismissed.
     */
    private void showDescWindow() {
        if (descWindow == null) {
            descWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        LinearLayout contentView = new LinearLayout(this);
        // Passing a root makes inflate attach the layout and return contentView itself. csl's
        // params come from its parent in the layout file, which must be a RelativeLayout for the
        // cast below to succeed.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bind_desc, contentView);
        CommonShapeLinearLayout csl = (CommonShapeLinearLayout) view.findViewById(R.id.csl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) csl.getLayoutParams();
        // The popup takes 80% of the screen height, truncated to int; for example, 2000 px gives
        // 1600 px.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.8);
        csl.setLayoutParams(layoutParams);

        descWindow.setContentView(view);
        // Outside touchable plus a background drawable lets a tap outside dismiss the popup, and
        // focusable lets it take the back key.
        descWindow.setBackgroundDrawable(new ColorDrawable());

        descWindow.setOutsideTouchable(true);
        descWindow.setFocusable(true);
        descWindow.setTouchable(true);
        descWindow.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);

        // Any way of dismissing the popup undoes the 0.5 dim applied below.
        descWindow.setOnDismissListener(() -> backgroundAlpha(1.0F));

        // The content slides up from one parent height below its place (Y from 1 to 0) over 300
        // ms, speeding up as it goes.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        mShowAction.setInterpolator(new AccelerateInterpolator());
        mShowAction.setDuration(300);
        backgroundAlpha(0.5F);
        view.startAnimation(mShowAction);


        ViewGroup nestedScrollView = (ViewGroup) view.findViewById(R.id.nestedScrollView);
        ImageView iv_common_image = (ImageView) view.findViewById(R.id.iv_common_image);
        iv_common_image.setVisibility(View.GONE);


        LinearLayout ll_no9200 = (LinearLayout) view.findViewById(R.id.linearLayout1);
        LinearLayout ll_bp73a3t = (LinearLayout) view.findViewById(R.id.linearLayout2);
        LinearLayout ll_desc = (LinearLayout) view.findViewById(R.id.ll_desc);
        LinearLayout ll_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);

        ImageView img3 = (ImageView) view.findViewById(R.id.img3);
        ImageView img4 = (ImageView) view.findViewById(R.id.img4);
        ImageView iv_desc = (ImageView) view.findViewById(R.id.iv_desc);

        // name is reassigned here too. 9200L gets its own key, every other model first gets the
        // 9200T key, and only J750 names override it below. Nothing in this method reads name
        // afterwards.
        if (device.getName().equals("欧姆龙HEM-9200L")) {
            name = "bp_oumulong_9200L";
        } else {
            name = "bp_oumulong_9200T";
        }
        // Branch order matters: the prefix checks run before the contains checks, and BP73A3T is
        // tested before 7361 and 9601. The U32 prefix covers both U32J and U32K.
        if (device.getName().startsWith("欧姆龙J750")) {
            Glide.with(this).load(R.drawable.device_j750l_bind).into(iv_desc);
            ll_bp73a3t.setVisibility(View.GONE);
            ll_no9200.setVisibility(View.GONE);
            ll_confirm.setVisibility(View.VISIBLE);
            if (device.getName().equals("欧姆龙J750")) {
                name = "bp_oumulong_J750";
            } else {
                name = "bp_oumulong_J750L";
            }
        } else if (device.getName().startsWith("欧姆龙J761")) {
            Glide.with(this).load(R.drawable.device_j761_pair01).into(img3);
            Glide.with(this).load(R.drawable.device_j761_pair02).into(img4);
            ll_bp73a3t.setVisibility(View.VISIBLE);
            ll_no9200.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
        } else if (device.getName().startsWith("欧姆龙U32")) {
            Glide.with(this).load(R.drawable.device_u32x_pair01).into(img3);
            Glide.with(this).load(R.drawable.device_u32x_pair02).into(img4);
            ll_bp73a3t.setVisibility(View.VISIBLE);
            ll_no9200.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
        } else {
            if (device.getName().contains("BP73A3T")) {
                ImageView iv_bp73a3t1_image1 = (ImageView) view.findViewById(R.id.iv_bp73a3t1_image1);
                ImageView iv_bp73a3t1_image2 = (ImageView) view.findViewById(R.id.iv_bp73a3t1_image2);
                ImageView iv_bp73a3t1_image3 = (ImageView) view.findViewById(R.id.iv_bp73a3t1_image3);
                Glide.with(this).load(R.drawable.bp73a3t1).into(iv_bp73a3t1_image1);
                Glide.with(this).load(R.drawable.bp73a3t2).into(iv_bp73a3t1_image2);
                Glide.with(this).load(R.drawable.bp73a3t3).into(iv_bp73a3t1_image3);
                ll_bp73a3t.setVisibility(View.GONE);
                ll_no9200.setVisibility(View.VISIBLE);
                ll_desc.setVisibility(View.GONE);
            } else if (device.getName().contains("7361")) {
                Glide.with(this).load(R.drawable.bp_7361t).into(iv_common_image);
                iv_common_image.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
            } else if (device.getName().contains("9601")) {
                Glide.with(this).load(R.drawable.bp_9601t1).into(iv_common_image);
                iv_common_image.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(R.drawable.bind).into(iv_desc);
                ll_bp73a3t.setVisibility(View.GONE);
                ll_no9200.setVisibility(View.GONE);
                ll_desc.setVisibility(View.VISIBLE);
            }
        }

        // csb3 closes the popup, which also runs the listener that restores the dim.
        view.findViewById(R.id.csb3).setOnClickListener(view13 -> descWindow.dismiss());

        TextView tv_video = (TextView) view.findViewById(R.id.tv_video);
        // URl is set only for BP73A3T names, so the video link appears for those alone; its click
        // handler does nothing.
        if (TextUtils.isEmpty(URl)) {
            tv_video.setVisibility(View.GONE);
        } else {
            tv_video.setVisibility(View.VISIBLE);
        }
        tv_video.setOnClickListener(v -> {
        });


    }
    /**
     * Reveals csr_start and shows a full-screen popup whose button continues to
     * AutoMeasureActivity and closes the earlier pairing pages.
     */
    private void showSuccessWindow() {

        csr_start.setVisibility(View.VISIBLE);

        if (window == null) {
            window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        View view = LayoutInflater.from(this).inflate(R.layout.layout_bind_success_window, null);
        CommonShapeLinearLayout csl = (CommonShapeLinearLayout) view.findViewById(R.id.csl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) csl.getLayoutParams();
        // The popup takes 73% of the screen height, for example 1460 px on a 2000 px screen.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.73);
        csl.setLayoutParams(layoutParams);

        view.findViewById(R.id.csb_start).setOnClickListener(view1 -> {
            finish();
            startActivity(new Intent(this, AutoMeasureActivity.class));
            finish();
            finishWithBeforePages(true);
        });
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Neither an outside tap nor the back key closes this popup; onStop dismisses it once the
        // activity leaves the foreground.
        window.setOutsideTouchable(false);
        window.setFocusable(false);

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        mShowAction.setInterpolator(new AccelerateInterpolator());
        mShowAction.setDuration(300);
        backgroundAlpha(0.5F);
        window.setOnDismissListener(() -> backgroundAlpha(1.0F));
        view.startAnimation(mShowAction);

        // Shown through ll_main.post, so showAtLocation runs after work already queued on the main
        // thread, unlike the other two popups, which show at once.
        ll_main.post(() -> window.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0));
    }

    /**
     * Shows the timeout popup. Closing it by any route restarts the scan and the 120-second timer,
     * so the screen keeps retrying until a device connects or the user leaves.
     */
    private void showFailureWindow() {
        if (failWindow == null) {
            failWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        View view = LayoutInflater.from(this).inflate(R.layout.layout_bind_failure_window, null);
        CommonShapeLinearLayout csl = (CommonShapeLinearLayout) view.findViewById(R.id.csl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) csl.getLayoutParams();
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.73);
        csl.setLayoutParams(layoutParams);
        failWindow.setContentView(view);
        failWindow.setBackgroundDrawable(new ColorDrawable());

        failWindow.setOutsideTouchable(true);
        failWindow.setFocusable(true);
        failWindow.setTouchable(true);


        failWindow.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        mShowAction.setInterpolator(new AccelerateInterpolator());
        mShowAction.setDuration(300);
        backgroundAlpha(0.5F);
        view.startAnimation(mShowAction);
        // Both buttons and an outside tap lead here, so the csb_desc path also restarts scanning
        // before it reopens the instructions.
        failWindow.setOnDismissListener(() -> {
            backgroundAlpha(1.0F);
            startScan();
            timer.start();
        });

        // Dismissing descWindow fires its own listener, which resets alpha to 1.0, so the dim is
        // applied again for this popup.
        if (descWindow != null && descWindow.isShowing()) {
            descWindow.dismiss();
            backgroundAlpha(0.5F);
        }

        view.findViewById(R.id.csb_desc).setOnClickListener(view1 -> {
            if (failWindow != null && failWindow.isShowing()) {
                failWindow.dismiss();
            }
            showDescWindow();
        });
        view.findViewById(R.id.csb_retry).setOnClickListener(view1 -> {
            if (failWindow != null && failWindow.isShowing()) {
                failWindow.dismiss();
            }
        });
    }

    /**
     * Changes the activity window's own alpha: 0.5 while a popup is up, 1.0 after. FLAG_DIM_BEHIND
     * is added on every call and is not cleared here.
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * With false, only the current screen closes. With true, the loop calls finish on each entry
     * of mActivities once for every one of the three instanceof checks that entry fails.
     */
    private void finishWithBeforePages(boolean finishBind) {
        if (finishBind) {
            for (int i = 0; i < mActivities.size(); i++) {
                if (!(mActivities.get(i) instanceof NewBpPlusBindActivity)) {
                    mActivities.get(i).finish();
                }
                if (!(mActivities.get(i) instanceof DeviceManagerActivity)) {
                    mActivities.get(i).finish();
                }
                if (!(mActivities.get(i) instanceof MyDeviceActivity)) {
                    mActivities.get(i).finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * The timer and countdown must stay declared above the instance initializer, because
     * initializers run in textual order and it reads countdown: 120000 ms, or two minutes.
     */
    private CountDownTimer timer;
    private int countdown = 1000 * 120;

    @Override
    protected void onDestroy() {
        // The timer, the receiver and device are assumed to be set up, because initEventAndData
        // ran. Every model stops scanning and disconnects here.
        timer.cancel();
        unregisterReceiver(bluetoothReceiver);
        stopBleScan();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The success popup ignores outside taps and the back key, so leaving the screen is what
        // closes it; its listener then restores the alpha.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    {
        // Ticks every second, but only onFinish does anything. cancel and start reuse this same
        // object, and each start counts the full 120 s again.
        timer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // initBle runs in the same call that starts the timer, so bleDeviceManager is set
                // long before this fires.
                bleDeviceManager.stopScan();
                if (descWindow != null && descWindow.isShowing()) {
                    descWindow.dismiss();
                }
                // The failure popup is skipped while the activity is finishing.
                if (!isFinishing()) {
                    showFailureWindow();
                }
            }
        };

    }


    /**
     * Holds devices seen while scanning, one per distinct advertised name. The list is shared with
     * the adapter and cleared when Bluetooth turns off.
     */
    private List<JalraVoBLEDevice> mDevices = new ArrayList<>();

    /**
     * The null checks let this run when initBle never ran or nothing matched. disconnect is passed
     * no callback.
     */
    void stopBleScan() {
        if (bleDeviceManager != null) {
            bleDeviceManager.stopScan();
        }
        if (bleDevice != null) {
            bleDevice.disconnect(null);
        }
    }

    /**
     * Gets the manager, ties the adapter to mDevices, listens for Bluetooth state and starts the
     * first scan. Scanning restarts when Bluetooth comes back on; when it goes off, scanning stops
     * and the list is emptied.
     */
    void initBle() {
        bleDeviceManager = JalraVoBLEDeviceManager.getBLEDevManager(this);
        hem9200ScandeviceAdapter = new Hem9200ScandeviceAdapter(mDevices, this);
        registerBluetoothReceiver(new BluetoothReceiver.OnBluetoothChangeListener() {
            @Override
            public void onBluetoothOn() {
                startScan();
            }

            @Override
            public void onBluetoothOff() {
                ToastUtil.INSTANCE.showCommonToast("蓝牙未打开");
                if(bleDeviceManager!=null){
                    bleDeviceManager.stopScan();
                }
                mDevices.clear();
                if(hem9200ScandeviceAdapter!=null)
                hem9200ScandeviceAdapter.notifyData(mDevices);
            }
        });
        startScan();

    }

    private JalraVoBLEBPDevice bleDevice;
    private String address;
    /**
     * Each library callback is re-posted to the UI thread before it touches views or shows a
     * toast.
     */
    private JalraVoBLEDevice.JalraVoBLEDeviceConnectionCB connectionCB = new JalraVoBLEDevice.JalraVoBLEDeviceConnectionCB() {
        @Override
        public void onFailure(JalraVoBLEErrMsg fErrMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.INSTANCE.showCommonToast(fErrMsg.getErrMsg());
                }
            });
        }

        @Override
        public void onConnectionStateChange(JalraVoBLEDeviceState fStatus) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (fStatus) {
                        case STATE_CONNECTED:
                            if (bleDevice != null) {
                                // Reads from the device as soon as it connects. The callback is
                                // null, so results are not handled here.
                                bleDevice.readData(null);
                            }
                            // This code already runs on the UI thread, so runOnUiThread executes
                            // the block immediately, before the database and preference writes
                            // below.
                            runOnUiThread(()->{
                                if (descWindow != null && descWindow.isShowing()) {
                                    descWindow.dismiss();
                                }
                                if (!isFinishing()) {
                                    showSuccessWindow();
                                }
                                csb_status.setFillColor(Color.parseColor("#47FF35"), Color.parseColor("#47FF35"));
                                csb_status.redraw();
                                tv_success.setVisibility(View.VISIBLE);
                                ll_success.setVisibility(View.GONE);
                                // Cancelling the timer prevents a failure popup from following a
                                // success.
                                timer.cancel();
                                DeviceConfig.getInstance().setBpDeviceName(device.getName());//本地储存血压计名称
                                DeviceConfig.getInstance().setBpDeviceId("");
                            });

                            AppInfoBean appInfo = geDbMedicineInfoUtil().query();
                            // The name written comes from HealthDeviceManager.DeviceName.HEM_9200T
                            // for every model.
                            geDbMedicineInfoUtil().updateDeviceInfo(appInfo.getDeviceInfo(), AppInfoBean.getDeviceName(HealthDeviceManager.DeviceName.HEM_9200T));
                            Log.d("ddddd", "7361 == bean.getDeviceInfo()" + appInfo.getDeviceInfo());
                            Log.d("ddddd", "7361 ==" + AppInfoBean.getDeviceName(HealthDeviceManager.DeviceName.HEM_9200T));
                            Log.d("ddddd", "7361 mBDACode ==" + mBDACode);
                            Log.d("ddddd", "7361 address ==" + address);
                            //保存设备条码、名称和地址
                            SharedPreferences.Editor edit = DeviceManagerActivity.mSharedPreferences.edit();
                            edit.putString("hem_9200_bda", mBDACode);
                            edit.putString("hem_bp_info", device.getName());
                            edit.putString("hem_bp_info_address", address);
                            edit.commit();
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    };

    private JalraVoBLEDeviceManager.JalraVoBLEDeviceScanCB bleDeviceScanCB = new JalraVoBLEDeviceManager.JalraVoBLEDeviceScanCB() {
        @Override
        public void onFailure(JalraVoBLEErrMsg fErrMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A timeout gets no toast. Any failure, timeout included, immediately starts a
                    // new scan below.
                    if (fErrMsg != JalraVoBLEErrMsg.JALRAVO_BLE_ERROR_DEVICE_SCAN_TIME_OUT) {
                        ToastUtil.INSTANCE.showCommonToast( fErrMsg.getErrMsg());
                    }
                }
            });
            // This is called outside runOnUiThread, so the rescan starts on whatever thread
            // delivered the failure.
            startScan();
        }

        @Override
        public void onScanProgress(int percent) {

        }

        @Override
        public void onScanComplete(JalraVoBLEDevice device) {
            // Duplicates are decided by advertised name only, so a second unit with the same name
            // is ignored.
            if (!isDeviceExist(device)) {
                if(isBluetoothOpen()){
                    mDevices.add(device);
                    try {
                        // Blocks the callback's thread for 500 ms before each adapter refresh.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hem9200ScandeviceAdapter.notifyData(mDevices);
                        }
                    });
                    Log.d("ddddd", "" + device.getBlueDevice().getName());
                    Log.d("ddddd", "111" + NewBpPlusBindActivity.this.device.getMark());
                    Log.d("ddddd", "" + NewBpPlusBindActivity.this.device.getName());
                    Log.d("ddddd", "" + device.getBlueDevice().getName().contains(NewBpPlusBindActivity.this.device.getMark()));
                    // Matching rule: the advertised name must contain the chosen model's mark.
                    // Each new distinct name that matches connects and replaces bleDevice.
                    if (device.getBlueDevice().getName().contains(NewBpPlusBindActivity.this.device.getMark())) {
                        // The cast requires the scanned object to be a JalraVoBLEBPDevice; any
                        // other type throws ClassCastException.
                        NewBpPlusBindActivity.this.bleDevice = (JalraVoBLEBPDevice) device;
                        // The barcode is the advertised name minus a prefix whose length comes
                        // from BLOOD_9200X, not from the prefix set in startScan. For example,
                        // with a 4-character prefix, XXXX12AB gives 12AB. A name shorter than the
                        // prefix throws StringIndexOutOfBoundsException.
                        mBDACode = bleDevice.getBlueDevice().getName().substring(DeviceType.BLOOD_9200X.getPrefix().length());
                        address = bleDevice.getBlueDevice().getAddress();
                        bleDevice.connect(connectionCB);
                    }
                }

                }
        }
    };

    /**
     * Fetches the helper on each call, using the application context.
     */
    public DBMedicineInfoUtil geDbMedicineInfoUtil() {
        return DBMedicineInfoUtil.getInstance(getApplicationContext());
    }
    /**
     * Points the shared DeviceType.BLOOD_9200T at the chosen model's prefix, then scans with it.
     * The prefix is set on a global type object, so it persists after this screen closes. Names
     * that fail every full-name equals check keep whichever prefix was set last. When Bluetooth is
     * off, only a toast is shown.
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
            }
            bleDeviceManager.scan(bleDeviceScanCB, DeviceType.BLOOD_9200T);
        } else {
            ToastUtil.INSTANCE.showCommonToast("蓝牙未打开");
        }
    }
    private boolean isDeviceExist(JalraVoBLEDevice device) {
        for (JalraVoBLEDevice fDevice : mDevices) {
            if (fDevice.getBlueDevice().getName().equals(device.getBlueDevice().getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels any bond with the matched device before the key is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bleDevice != null) {
                bleDevice.cancelBond();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes a model key, but the body is empty, so initVideoUrl's calls only set name and the
     * picture, and URl stays empty for those models.
     */
    public void Get_shipin(String str) {

    }
}
