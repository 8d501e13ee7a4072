/*
 * Requests and checks the runtime permissions Bluetooth needs, choosing the set by Android
 * version, and once all are granted initialises the Bluetooth SDKs before notifying the caller's
 * Callback. initSdk can also be called directly; a static flag keeps the initialisation to one
 * completed run per process.
 */
package com.dorratro.studio.ui.activity.bp.utils;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.clj.fastble.BleManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ixdadex.lib.IXDADEXLib;
import com.vivachek.nova.bleproxy.BleProxy;
import com.prinozo.util.ToastUtil;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.dorratro.doctor.application.BaseApplication;

import java.util.List;

public class BluetoothPermissionHelper {

    /**
     * Set only after all four init calls return, so an exception in any of them leaves it false
     * and a later call repeats the whole sequence.
     */
    private static boolean sSdkInited = false;

    /**
     * Initialises the BLE, Bluetooth and Ixdadex SDKs once per process against the application
     * context.
     */
    public static void initSdk() {
        if (!sSdkInited) {
            BleProxy.getInstance().init(BaseApplication.inventoryApp);
            BleManager.getInstance().init(BaseApplication.inventoryApp);
            IXDADEXLib.init(BaseApplication.inventoryApp);
            IXDADEXLib.getInstance().registerApp("YOUR_IXDADEX_APP_KEY", BaseApplication.inventoryApp);
            sSdkInited = true;
        }
    }

    public interface Callback {
        void onGranted();

        void onRefused(List<String> denied);
    }

    public static void requestBluetoothPermission(FragmentActivity activity, Callback callback) {
        // API 31 and above ask for BLUETOOTH_CONNECT and BLUETOOTH_SCAN, older versions ask for
        // fine and coarse location instead; hasBluetoothPermission checks this same set.
        String[] permissions = Build.VERSION.SDK_INT >= 31 ?
                new String[]{Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH_SCAN} :
                new String[]{Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION};
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean isAll) {
                        // isAll is true only when every requested permission was granted; a
                        // partial grant shows a toast saying the feature can't be used without
                        // Bluetooth permissions and calls onRefused instead of initialising the
                        // SDKs.
                        if (isAll) {
                            initSdk();
                            callback.onGranted();
                        } else {
                            ToastUtil.INSTANCE.showCommonToast("没有获取蓝牙所需权限，该功能无法使用");
                            callback.onRefused(granted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean isForever) {

                    }
                });
    }

    public static boolean hasBluetoothPermission(Context context) {
        String[] permissions = Build.VERSION.SDK_INT >= 31 ?
                new String[]{Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH_SCAN} :
                new String[]{Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION};
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (!XXPermissions.isGranted(context, permission)) return false;
        }
        return true;
    }

}
