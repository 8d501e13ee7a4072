/*
 * Shows the app's version on an about screen and runs its upgrade flow. onCreate reads a stored
 * new-version flag to choose between a new-version badge and a tip. Tapping the update row queries
 * the version endpoint, and getApkSuccess2 branches on the reply. A forced update downloads the
 * package inside this activity on a worker thread, relays percentages through downloadhandler to a
 * progress dialog, and at 100 launches the system installer through update(). An optional update
 * hands the URL to SoftwareService instead. Both paths request storage permission first, and later
 * steps read dataBean, which checkVersion must have filled.
 */
package com.dorratro.studio.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.entity.CheckVersion;
import com.dorratro.doctor.network.CheckVersionSubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.service.SoftwareService;
import com.dorratro.doctor.utils.GsonUtil;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.ProgressDialogUtils;
import com.dorratro.doctor.utils.SPUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.CommonDialog;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.TipsDialog;
import com.dorratro.doctor.view.TitlebarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import retrofit2.Retrofit;

public class AboutActivity extends BaseActivity {
    private Retrofit retrofit2;
    /**
     * Loaded from shared preferences in onCreate; it decides the badge visibility and whether
     * tapping update contacts the server at all.
     */
    private boolean hasNewVersion = false;
    /**
     * Set when the forced-update dialog is shown and cleared when the download cannot start or the
     * installer is launched.
     */
    boolean isForceUpdate = false;
    private NetworkUtil.FromNetwork fromNetwork2;
    /**
     * Payload of the last version check; getApkSuccess2, toStartService2 and loadProgress all read
     * its flags or url, so they rely on checkVersion having set it.
     */
    private CheckVersion.DataBean dataBean;
    private boolean isCancel = false;
    /**
     * File name under GlobalUrl.CACHE_PATH that downFile writes and update later hands to the
     * installer, so both sides use this one name.
     */
    private String VersonName = "mmc_doctor.apk";
    TextView tvV;
    TextView tvTip;
    TitlebarView tbv;
    CommonShapeButton csbNewVersion;
    /**
     * Created in loadProgress, then shown by downFile and updated or closed by downloadhandler, so
     * loadProgress must run before downFile.
     */
    ProgressDialog proD;
    private String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        retrofit2 = NetworkUtil.getRetrofit3();
        // Builds the FromNetwork service that checkVersion calls.
        fromNetwork2 = retrofit2.create(NetworkUtil.FromNetwork.class);
        hasNewVersion = SharePreUtils.getHasNewVersion(this);
        tvV.setText("V" + packageName(this));
        // The badge and the tip are mutually exclusive: exactly one of them is visible.
        csbNewVersion.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
        tvTip.setVisibility(hasNewVersion?View.GONE:View.VISIBLE);
    }

    /**
     * Handles two view ids; any other id falls through without action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_function_intro:
                startActivity(new Intent(this, VersionIntroduceActivity.class));
                break;
            case R.id.cl_version_update:
                // With no stored new-version flag the user only gets a toast, and the server is
                // not queried.
                if (!hasNewVersion) {
                    showToast("当前已是最新版本");
                } else {
                    checkVersion();
                }
                break;
        }
    }

    private void checkVersion() {
        fromNetwork2.checkVersion()
                .compose(new RxActivityHelper<CheckVersion>().ioMain(this,false))
                .subscribe(new CheckVersionSubscribe<CheckVersion>(this,false) {
                    @Override
                    protected void success(CheckVersion version) {
                        // A reply with null data is ignored, leaving dataBean unchanged and
                        // showing nothing.
                        if (version.data != null) {
                            LogUtils.e("升级接口返回数据：" + GsonUtil.gsonToString(version.data));
                            dataBean = version.data;
                            getApkSuccess2();
                        }
                    }

                    @Override
                    protected void onMyError(int ret, String s) {
                        // Only the offline case produces a toast; other errors end here silently.
                        if (!NetworkUtils.isConnected(AboutActivity.this)) {
                            showToast("请检查网络连接");
                        }
                    }
                });
    }
    //版本升级
    public void getApkSuccess2() {
        // hasnew equal to "1" means an update exists; any other value makes this method do
        // nothing. updatetype "1" selects the forced branch.
        if (dataBean != null && dataBean.hasnew.equals("1")) {
            boolean isForceType = dataBean.updatetype.equals("1");
            String dialogMsg = "请点击确定按钮升级";
            if (isForceType) {//强制升级
                // The package is written to external storage, so the forced path needs it mounted;
                // otherwise only a tip dialog appears.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    isForceUpdate = true;
                    CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(this, !TextUtils.isEmpty(dataBean.message) ? dataBean.message : dialogMsg, "立即下载");
                    commonQueDingDialog.show();
                    // Returning true consumes every key, back included, so the dialog can only be
                    // left through its download button.
                    commonQueDingDialog.setOnKeyListener((dialog, keyCode, event) -> true);
                    commonQueDingDialog.setOnClickListener(() -> {
                        XXPermissions.with(this)
                                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                        // Download starts only on full grant; a denial takes no
                                        // action in this callback.
                                        if (allGranted) {
                                            loadProgress();
                                        }

                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                                    }
                                });
                    });
                } else {
                    TipsDialog tipsDialog = new TipsDialog(this, "SDCard不存在，无法下载新版本");
                    tipsDialog.show();
                }
            } else {//非强制升级
                // The flag is stored before the storage check, so the badge appears on the next
                // visit even if the user postpones.
                SharePreUtils.setHasNewVersion(this, true);
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    CommonDialog commonDialog = new CommonDialog(this, !TextUtils.isEmpty(dataBean.message) ? dataBean.message : dialogMsg, "稍后再说", "立即下载");
                    commonDialog.show();
                    commonDialog.setOnKeyListener((dialog, keyCode, event) -> true);
                    commonDialog.setOnClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            // On grant the URL is passed to the service rather than downloaded
                            // here, so no progress dialog is involved on this path.
                            XXPermissions.with(AboutActivity.this)
                                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                    .interceptor(new PermissionInterceptor())
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            if (allGranted) {
                                                toStartService2();
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                        }
                                    });
                        }
                    });


                } else {
                    showToast(getResources().getString(R.string.cannot_finish_upgrad));
                }
            }
        }
    }

    private void toStartService2() {
        // URLUtil.isNetworkUrl accepts only http and https URLs; anything else ends with a failure
        // toast.
        if (URLUtil.isNetworkUrl(dataBean.url)) {
            Intent intent = new Intent();
            intent.setClass(this, SoftwareService.class);
            intent.putExtra("url", dataBean.url);
            startService(intent);
        } else {
            showToast("升级失败，请稍后重试！");
        }
    }


    private void loadProgress() {
        proD = ProgressDialogUtils.getProgressDialog(this);
        proD.setTitle(R.string.dialog_title);
        proD.setMessage(getResources().getString(R.string.upgrading));
        proD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable and consuming all keys, so the user cannot close the dialog while the
        // download runs.
        proD.setCancelable(false);
        proD.setOnKeyListener((dialog, keyCode, event) -> true);
        proD.setProgress(0);
        // After setProgress(0) this leaves the bar at 1 before any data arrives.
        proD.incrementProgressBy(1);
        // When the URL or storage check fails, isForceUpdate is cleared and a tip is shown instead
        // of starting the download.
        if (URLUtil.isNetworkUrl(dataBean.url)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                isForceUpdate = false;
                TipsDialog tipsDialog = new TipsDialog(this, "SDCard不存在,无法下载文件!");
                tipsDialog.show();
            } else {
                downFile(dataBean.url);
            }
        } else {
            isForceUpdate = false;
            TipsDialog tipsDialog = new TipsDialog(this, "无法读取文件!");
            tipsDialog.show();
        }
    }

    public void downFile(final String str) {
        proD.show();
        // Network I/O runs on a new thread because Android throws NetworkOnMainThreadException for
        // network calls on the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(str);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream is = conn.getInputStream();
                    proD.setMax(100);
                    FileOutputStream fos = null;
                    if (is != null) {
                        File file = new File(GlobalUrl.CACHE_PATH);
                        if (!file.exists()) {
                            // Creates the whole cache directory chain on first use.
                            file.mkdirs();
                        }
                        File file1 = new File(GlobalUrl.CACHE_PATH, VersonName);
                        if (!file1.exists()) {
                            file1.createNewFile();
                        }
                        // FileOutputStream truncates an existing file, so a package left from an
                        // earlier download is overwritten.
                        fos = new FileOutputStream(file1);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        long total = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            total += len;

                            // 计算进度
                            if (total < conn.getContentLength()) {
                                long progress = (total * 100) / conn.getContentLength();

                                down(progress);
                            }
                        }

                    }
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                    }
                    // The only place 100 is sent, after the whole stream is read; the handler
                    // treats 100 as the completion signal.
                    down(100);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception arrives on the worker thread, so closing the dialog and the
                    // toast are posted to the UI thread.
                    runOnUiThread(() -> {
                        proD.dismiss();
                        showToast("升级失败，请稍后重试！");
                    });
                }
            }
        }.start();
    }

    /**
     * Progress values run from 0 to 100, so the cast to int for arg1 loses nothing.
     */
    public void down(long jindu) {
        new Thread() {
            @Override
            public void run() {
                Message msg = downloadhandler.obtainMessage();
                msg.arg1 = (int) jindu;
                downloadhandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, the main
     * thread when the activity is created, so handleMessage runs where the dialog may be touched.
     */
    Handler downloadhandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 is reserved for completion: it closes the dialog and, unless isCancel is set,
            // starts installation.
            if (msg.arg1 != 100) {
                proD.setProgress(msg.arg1);
            } else {
                proD.cancel();
                if (!isCancel)
                    update();
            }
        }
    };

    public void update() {
        isForceUpdate = false;
        // Stores false under this preference key before leaving for the installer.
        SPUtils.put(this, "privacy_service_agreement", false);
        if (Build.VERSION.SDK_INT >= 24) {//如果 API level 是大于等于 24
            Uri uri = FileProvider.getUriForFile(this, "com.dorratro.doctor.fileprovider", new File(GlobalUrl.CACHE_PATH, VersonName));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
            // The about screen closes once the installer activity has been started.
            finish();
        } else {
            // Below API 24 a plain file URI is still accepted by the installer.
            Uri uri = Uri.fromFile(new File(GlobalUrl.CACHE_PATH, VersonName));
            Intent intent1 = new Intent(
                    Intent.ACTION_VIEW);
            intent1.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant result of 0 equals PackageManager.PERMISSION_GRANTED, and only the first result
        // is checked. Request code 2 resumes the in-app download and 3 the service download.
        // Denial or an empty result leads to a dialog pointing to system settings.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            if (requestCode == 2) {
                loadProgress();
            } else if (requestCode == 3) {
                toStartService2();
            }
        } else {
            LogUtils.e("调用文件读写权限被拒绝");
            CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
            commonQueDingDialog.show();
            commonQueDingDialog.setOnClickListener(() -> {
                getAppDetailSettingIntent();
            });
        }
    }

    /**
     * Opens this app's detail page in system settings so the user can grant storage access by
     * hand.
     */
    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the public details action with a package: URI; older levels address
        // the legacy settings component directly.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * Returns the installed versionName, or null when the package lookup fails.
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;


    }

}
