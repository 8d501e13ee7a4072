/*
 * Shows the Bluetooth devices that can be bound for one device type, with a bind or unbind button
 * on each row. initEventAndData reads the type from the intent and loads the stored device name
 * and id from DeviceConfig; isBond is true when that name is non-empty. A tap, or an automatic
 * pick from the "selectDevice" extra, goes through a permission request. It then leads to an
 * unbind confirmation when a device is bound, or to the bind screen when none is. When Bluetooth
 * is off, the system enable request runs first, and onActivityResult opens the bind screen with
 * deviceInfo. onNewIntent with "isBood" true reloads the stored device and refreshes the rows.
 */
package com.dorratro.studio.ui.activity.bp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.prinozo.util.ToastUtil;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.utils.HandlerUtil;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.doctor.view.dialog.ConfirmDialog;
import com.dorratro.studio.ui.activity.bp.bean.BleDevice;
import com.dorratro.studio.ui.activity.bp.bean.DeviceConfig;
import com.dorratro.studio.ui.activity.bp.bean.DeviceMark;
import com.dorratro.studio.ui.activity.bp.bind.BP77A1TBindActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceManagerActivity extends BaseNewActivity {
    RecyclerView recyclerView;
    TitlebarView tbv;
    /**
     * isBond drives both the button labels and what a tap does: when it is true, every tap leads
     * to showAlert, and when it is false, every tap leads to binding.
     */
    private boolean isBond = true;
    private String deviceId = "";
    /**
     * deviceName is matched with contains against item names. An empty name would match every row,
     * which is why each such check tests isBond first.
     */
    private String deviceName = "";
    /**
     * The adapter holds this same list, so any change must be followed by notifyDataSetChanged.
     */
    private ArrayList<BleDevice> list = new ArrayList<>();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * deviceInfo is the device last acted on. onActivityResult reads it after Bluetooth is
     * enabled, so it must be set before clickAction runs.
     */
    private BleDevice deviceInfo;
    private final int REQUEST_ENABLE_BT = 10005;
    private DeviceConfig deviceConfig;
    /**
     * Assigned at the end of initEventAndData and used by showAlert to clear the blood-pressure
     * keys.
     */
    public static SharedPreferences mSharedPreferences;
    private int mDeviceType;
    /**
     * When this optional extra is present, the first device whose name contains it is acted on
     * without a tap.
     */
    private String mSelectDevice;

    @Override
    protected int getLayout() {
        return R.layout.activity_device_manager;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        // Binding must come first because recyclerView is used below. setAdapter must run before
        // getBpList, which calls adapter.notifyDataSetChanged.
        ButterKnife.bind(this);
        setAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A missing "deviceType" extra falls back to the blood-pressure type.
        mDeviceType = getIntent().getIntExtra("deviceType", DEVICE_BP);
        mSelectDevice = getIntent().getStringExtra("selectDevice");
        deviceConfig = DeviceConfig.getInstance();
        if (mDeviceType == DEVICE_BS) {
            getBpList(false);
            deviceName = deviceConfig.getBsDeviceName();
            deviceId = deviceConfig.getBsDeviceId();
        } else if (mDeviceType == DEVICE_BP) {
            tbv.setTitle("血压计管理");
            getBpList(true);
            deviceName = deviceConfig.getBpDeviceName();
            deviceId = deviceConfig.getBpDeviceId();
        } else {
            tbv.setTitle("呼吸与咳喘管理");
            deviceName = deviceConfig.getBreatheDeviceName();
            deviceId = deviceConfig.getBreatheDeviceId();
            fillBreatheDeviceData();
        }
        // A stored name of "" means nothing is bound. Clearing that name in showAlert is what
        // makes isBond false on the next start.
        isBond = !"".equals(deviceName);
        mSharedPreferences = getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
    }

    /**
     * Adds the one BP77A1T entry, refreshes the rows, then runs handleSelectDevice through
     * HandlerUtil.runOnUiThread.
     */
    private void getBpList(boolean isNeedDevices) {
        list.add(new BleDevice("欧姆龙BP77A1T", DeviceMark.BP77A1T, R.drawable.device_bp77a1t));
        adapter.notifyDataSetChanged();
        HandlerUtil.runOnUiThread(() -> handleSelectDevice());
    }

    /**
     * With no "selectDevice" extra this does nothing. For example, "BP77A1T" matches "欧姆龙BP77A1T",
     * and that row is handled as if its button were tapped. If no row matches, a toast is shown
     * and the screen closes.
     */
    private void handleSelectDevice() {
        if (TextUtils.isEmpty(mSelectDevice)) {
            return;
        }
        for (BleDevice item : list) {
            if (item.getName().contains(mSelectDevice)) {
                // deviceInfo is set here as on the button click, so the bind screen later opened
                // from onActivityResult gets this device if Bluetooth turns out to be off.
                deviceInfo = item;
                // clickBonded uses the same rule as the row buttons: the device is bound and its
                // name contains the stored name.
                clickAction(isBond && item.getName().contains(deviceName), item);
                return;
            }
        }
        ToastUtil.INSTANCE.showCommonToast("暂不支持该设备");
        finish();
    }

    private CommonAdapter<BleDevice> adapter;

    private void setAdapter() {
        adapter = new CommonAdapter<BleDevice>(this, R.layout.item_device, list) {
            @Override
            protected void convert(ViewHolder holder, BleDevice device, int position) {
                // Names starting with "MMC" show a fixed label instead of their own name.
                if (device.getName().startsWith("MMC")) {
                    holder.setImageResource(R.id.img, device.getDrawable()).setText(R.id.text, "AIMMC血糖仪");
                } else {
                    holder.setImageResource(R.id.img, device.getDrawable()).setText(R.id.text, device.getName());
                }
                CommonShapeButton view = (CommonShapeButton) holder.getView(R.id.btn);
                boolean finalClickBonded;

                // Only the row whose name contains the stored name gets the unbind state, and only
                // while a device is bound. Every other row gets the bind state.
                if (isBond) {
                    if (device.getName().contains(deviceName)) {
                        finalClickBonded = true;
                        setBtn(view, true);
                    } else {
                        finalClickBonded = false;
                        setBtn(view, false);
                    }
                } else {
                    finalClickBonded = false;
                    setBtn(view, false);
                }
                // finalClickBonded is captured when the row is bound. notifyDataSetChanged rebinds
                // the rows, so the listener is rebuilt after the bond state changes.
                view.setOnClickListener(v -> {
                    // The tap is acted on only when FastCheckUtil.isFastClick() returns true.
                    if (FastCheckUtil.isFastClick()) {
                        deviceInfo = device;
                        clickAction(finalClickBonded, device);
                    }
                });
            }
        };
    }

    /**
     * Requests permissions that depend on the API level, then acts on the tap. From Android 12 (S)
     * it asks for Bluetooth connect and scan; below that, it asks for fine and coarse location.
     * Storage read and write are requested in both cases.
     */
    private void clickAction(boolean clickBonded, BleDevice device) {
        String name = device.getName();
        String[] strPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            strPermission = new String[]{
                    Permission.BLUETOOTH_CONNECT,
                    Permission.BLUETOOTH_SCAN,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            strPermission = new String[]{
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE
            };
        }

        XXPermissions.with(this)
                .permission(strPermission)
                .interceptor(new PermissionInterceptor())// 设置权限请求拦截器（局部设置）
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Partial grants only show a toast. onDenied does nothing, so a denial
                        // ends the flow silently.
                        if (all) {
                            if (isBond) {
                                // While a device is bound, every tap opens the confirmation;
                                // clickBonded only chooses the message.
                                showAlert(clickBonded);
                            } else {
                                // The Bluetooth adapter is fetched lazily here and in showAlert,
                                // whichever runs first.
                                if (mBluetoothAdapter == null) {
                                    BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                                    mBluetoothAdapter = manager.getAdapter();
                                }
                                if (mBluetoothAdapter.isEnabled()) {
                                    Intent intent = null;
                                    // The intent is created only for the BP type. For other types
                                    // it stays null, and nothing is opened.
                                    if (mDeviceType == DEVICE_BP) {
                                        intent = new Intent(DeviceManagerActivity.this, BP77A1TBindActivity.class);
                                    }
                                    if (intent != null) {
                                        intent.putExtra("device", device);
                                        startActivity(intent);
                                    }
                                } else {
                                    // 没有打开蓝牙，自动请求打开蓝牙
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    // The user's answer arrives in onActivityResult under
                                    // REQUEST_ENABLE_BT.
                                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                }
                            }
                        } else {
                            ToastUtil.INSTANCE.showCommonToast("没有获取蓝牙所需权限，该功能无法使用");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }

    /**
     * Both messages share the same confirm button, and its listener unbinds regardless of
     * clickBonded. So confirming the "already bound" message also removes the current binding.
     */
    private void showAlert(boolean clickBonded) {
        String msg;
        if (clickBonded) {
            msg = "解绑后将无法同步设备数据，确认解绑吗？";
        } else {
            msg = "您已绑定过一个设备，请解绑后再进行绑定操作";
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, msg, "解绑", "取消");
        confirmDialog.setClicklistener(() -> {
            if (mBluetoothAdapter == null) {
                BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = manager.getAdapter();
            }
            // Only the first paired device whose address equals deviceId is unpaired. If none
            // matches, the stored binding is still cleared below.
            Set<BluetoothDevice> list = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice item : list) {
                if (deviceId.equals(item.getAddress())) {
                    removeBond(item);
                    break;
                }
            }
            // Only the name for the current type is reset; deviceId stays as it was until
            // onNewIntent reloads it.
            if (mDeviceType == DEVICE_BS) {
                deviceConfig.setBsDeviceName("");
            } else if (mDeviceType == DEVICE_BP) {
                deviceConfig.setBpDeviceName("");
                //血压配置
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // The blood-pressure type also blanks these three preference keys, saved
                // synchronously with commit.
                editor.putString("hem_9200_bda", "");
                editor.putString("hem_bp_info", "");
                editor.putString("hem_bp_info_address", "");
                editor.commit();
            } else {
                deviceConfig.setBreatheDeviceName("");
            }
            // After this, every row shows the bind state, and the next tap goes to binding rather
            // than showAlert.
            isBond = false;
            adapter.notifyDataSetChanged();
        });
        confirmDialog.show();
    }


    /**
     * The outer isBond test and the isBonded test both end in the orange "去绑定" state when false.
     * So the grey "解绑" state appears only when a device is bound and this row matches it. The
     * button is visible in every case, and redraw applies the new colours.
     */
    private void setBtn(CommonShapeButton btn, Boolean isBonded) {
        if (isBond) {
            if (isBonded) {
                btn.setVisibility(View.VISIBLE);
                btn.setText("解绑");
                btn.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                btn.setFillColor(getResources().getColor(R.color.white),
                        getResources().getColor(R.color.color_CCCCCC));
            } else {
                btn.setVisibility(View.VISIBLE);
                btn.setText("去绑定");
                btn.setTextColor(getResources().getColor(R.color.white));
                btn.setFillColor(getResources().getColor(R.color.color_FF8E00),
                        getResources().getColor(R.color.color_FF8E00));
            }
        } else {
            btn.setVisibility(View.VISIBLE);
            btn.setText("去绑定");
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setFillColor(getResources().getColor(R.color.color_FF8E00),
                    getResources().getColor(R.color.color_FF8E00));
        }
        btn.redraw();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The key is read exactly as "isBood", so the sender must use that spelling. A missing key
        // counts as false and leaves the state unchanged.
        boolean isbonded = intent.getBooleanExtra("isBood", false);
        if (isbonded) {
            isBond = true;
            if (mDeviceType == DEVICE_BS) {
                deviceName = deviceConfig.getBsDeviceName();
                deviceId = deviceConfig.getBsDeviceId();
            } else if (mDeviceType == DEVICE_BP) {
                deviceName = deviceConfig.getBpDeviceName();
                deviceId = deviceConfig.getBpDeviceId();
            } else {
                deviceName = deviceConfig.getBreatheDeviceName();
                deviceId = deviceConfig.getBreatheDeviceId();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls a no-argument removeBond on the device by reflection. Any failure is logged and
     * swallowed, so showAlert goes on to clear the stored binding either way.
     */
    private void removeBond(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("removeBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("removeBond", "fail");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // This opens the bind screen with deviceInfo, which the tap or handleSelectDevice
                // set before the enable request was started.
                if (resultCode == RESULT_OK) {
                    // 打开成功
                    Intent intent = new Intent(DeviceManagerActivity.this, BP77A1TBindActivity.class);
                    intent.putExtra("device", deviceInfo);
                    startActivity(intent);
                } else {
                    //用户拒绝打开
                    ToastUtil.INSTANCE.showCommonToast("取消打开蓝牙");
                }
                break;
        }
    }

    /**
     * These are the values callers pass in the "deviceType" extra. Any value other than DEVICE_BP
     * or DEVICE_BS takes the breathing branch.
     */
    public static final int DEVICE_BP = 0;
    public static final int DEVICE_BS = 1;
    public static final int DEVICE_BREATHE = 2;


    private void fillBreatheDeviceData() {
    }

}
