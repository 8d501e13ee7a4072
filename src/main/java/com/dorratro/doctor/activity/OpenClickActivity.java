/*
 * Entry screen for launches from a push notification or deep link: it reports the notification
 * open to JPush, captures the launch payload, then checks the server for a newer app version
 * before the normal login flow. Control runs from onCreate through handleOpenClick and getPushData
 * to checkNewVersion, then getApkSuccess2, which either updates or calls versionCheckFinished.
 * Logged-out users go to LoginActivity; logged-in ones pass through refreshToken and
 * queryCommonDatas to StudioMainActivity or LoginActivity. A forced update downloads the APK on a
 * worker thread and reports progress through downloadhandler to proD, which loadProgress must
 * build first.
 */
package com.dorratro.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.GlobalData;
import com.dorratro.doctor.application.InitGlobal;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.CheckVersion;
import com.dorratro.doctor.entity.GioTagBean;
import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.ByPassedSubscribe;
import com.dorratro.doctor.network.CheckVersionSubscribe;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.service.SoftwareService;
import com.dorratro.doctor.utils.GsonUtil;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.ProgressDialogUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.doctor.view.TipsDialog;
import com.dorratro.doctor.view.sticky.VersionUpdateDialog;
import com.dorratro.studio.model.WorkroomStatus;
import com.dorratro.studio.ui.activity.StudioMainActivity;
import com.dorratro.studio.ui.activity.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class OpenClickActivity extends BaseActivity {

    private static final String TAG = "OpenClickActivity";

    /**
     * Keys read from the notification JSON in handleOpenClick; of the values read, only the
     * message id and rom type are passed to JPush.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    /**
     * Progress dialog for the in-activity download; it is null until loadProgress builds it and is
     * then shared by downFile's thread and downloadhandler.
     */
    ProgressDialog proD;
    private Context mContext;
    // 是否强制升级
    boolean isForceUpdate = false;
    /**
     * Service built in onCreate from NetworkUtil.getRetrofit3 and used only for checkVersion;
     * every other request here goes through fromNetwork.
     */
    private NetworkUtil.FromNetwork fromNetwork2;
    private Retrofit retrofit2;
    /**
     * When true, downloadhandler skips installing a finished download.
     */
    private boolean isCancel = false;
    /**
     * File name the APK is written under in GlobalUrl.CACHE_PATH by downFile and read back from by
     * update; both must use this same value.
     */
    private String VersonName = "mmc_doctor.apk";
    /**
     * Starts as an empty string so the TextUtils.isEmpty checks work before getPushData fills it
     * from the launch intent.
     */
    private String pushData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher-icon launch (MAIN action plus LAUNCHER category) that lands on top of an
        // existing task finishes at once and returns the user to that task; notification and
        // deep-link launches carry no such category and continue.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        //初始化第三方库
        InitGlobal.INSTANCE. initThirdParty();
        handleOpenClick();
        // mContext must be set before checkNewVersion, which passes it to NetworkUtils and to the
        // subscriber; handleOpenClick and getPushData do not use it.
        mContext = this;
        //检查版本更新
        retrofit2 = NetworkUtil.getRetrofit3();
        // fromNetwork2 must exist before checkNewVersion runs, which happens right after
        // getPushData.
        fromNetwork2 = retrofit2.create(NetworkUtil.FromNetwork.class);
        //接收推送传入参数
        getPushData();

        //检查版本更新
        checkNewVersion();
    }

    /**
     * 刷新token
     */
    private void refreshToken() {

        // Sends two independent requests: one copies the user's external tag map into GrowingIO
        // people variables, the other renews the token and continues the login chain. Nothing
        // orders their responses relative to each other.
        fromNetwork.gioTag()
                .compose(new RxActivityHelper<GioTagBean>().ioMain(this, false))
                .subscribe(new MySubscribe<GioTagBean>(this, false) {
                    @Override
                    protected void success(GioTagBean o) {
                        Set<Map.Entry<String, String>> entries = o.data.tag.external.entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            Log.e(TAG, "success: key:" + entry.getKey() + "---value:" + entry.getValue());
                        }
                        // The map's string keys and values become the JSON fields; for example, an
                        // entry ("city", "x") becomes {"city":"x"} for GrowingIO.
                        GrowingIO.getInstance().setPeopleVariable(new JSONObject(o.data.tag.external));
                    }
                });
        fromNetwork.refreshToken().compose(new RxActivityHelper<TokenLoginedReturn>().ioMain(OpenClickActivity.this, false))
                .subscribe(new MySubscribe<TokenLoginedReturn>(mContext, false) {
                    @Override
                    protected void success(TokenLoginedReturn tlr) {
                        if (tlr.data != null) {
                            // Only the exact string "1" stores true; null, empty, "0" or any other
                            // value stores false.
                            if (!TextUtils.isEmpty(tlr.data.has_joined_mmc) && tlr.data.has_joined_mmc.equals("1")) {
                                SharePreUtils.setHasJoinedMmc(mContext, true);
                            } else {
                                SharePreUtils.setHasJoinedMmc(mContext, false);
                            }
                            //保存用户登录状态
                            SharePreUtils.setLoginStatus(mContext, true);
                            LogUtils.e("refresh_token: updated");
                            //保存用户token
                            SharePreUtils.setToken(mContext, tlr.data.token);
                            //保存用户信息
                            if (tlr.data.current_user != null) {
                                if (tlr.data.current_user != null) {
                                    Session.getInstance().setCurrentUser(tlr.data.current_user);
                                    if (tlr.data.current_user.docinfo != null) {
                                        Session.getInstance().setUserInfo(tlr.data.current_user.docinfo);
                                    }
                                }
                                //查询基础字典
                                queryCommonDatas();
                            }
                        }
                    }

                    // Any refresh failure shows the server message and sends the user to
                    // LoginActivity.
                    @Override
                    protected void onMyError(int errorCode, String message) {
                        showToast(message);
                        JumpHelper.jump(OpenClickActivity.this, LoginActivity.class, true);
                    }
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // VdsAgent sees the new intent before the normal handling. setIntent makes later getIntent
        // calls return it, but the payload is read only in onCreate, so a new intent is stored and
        // not processed again here.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Chained requests: the common dictionaries are stored first, and only then is the studio user
     * channel queried to choose the next screen.
     */
    private void queryCommonDatas() {
        fromNetwork.queryCommonDatas()
                .compose(new RxActivityHelper<CommonDatasReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<CommonDatasReturn>(mContext, false) {
                    @Override
                    protected void success(CommonDatasReturn cdr) {
                        if (cdr.data != null) {
                            Session.getInstance().setCommonDatas(cdr.data);
                            fromNetwork.studioUserChannel()
                                    .compose(new RxActivityHelper<WorkroomStatus>().ioMain(OpenClickActivity.this, false))
                                    .subscribe(new MySubscribe<WorkroomStatus>(mContext, false) {
                                        @Override
                                        protected void success(WorkroomStatus status) {
                                            // The status is kept in GlobalData for other screens;
                                            // getData, getApply and getExtra are used without null
                                            // checks.
                                            GlobalData.workroomStatus = status;
                                            WorkroomStatus.DataBean.ApplyBean apply = status.getData().getApply();
                                            SharePreUtils.setDocLoginStatus(OpenClickActivity.this, apply.getWorkroom_apply_status());
                                            // 发送用户实名认证状态 auth_y-已实名认证、auth_n-未实名认证、auth_w-实名认证待审核
                                            SharePreUtils.setAuthV(OpenClickActivity.this, status.getData().getExtra().getAuth_v());

                                            List<WorkroomStatus.DataBean.OpenedBean> opened = status.getData().getOpened();
                                            // Any opened workroom sends the user to
                                            // StudioMainActivity. Entries of workroom type 2 save
                                            // their id, and the last one wins: types [1, 2, 2]
                                            // with ids 5, 7, 9 store "9".
                                            if (opened != null && opened.size() != 0) {
                                                for (int i = 0; i < opened.size(); i++) {
                                                    WorkroomStatus.DataBean.OpenedBean openedBean = opened.get(i);
                                                    if (openedBean.getWorkroom_type() == 2) {
                                                        SharePreUtils.setWorkroomId(OpenClickActivity.this, "" + openedBean.getId());
                                                    }
                                                }
                                                Intent intent = new Intent(OpenClickActivity.this, StudioMainActivity.class);
                                                // The captured payload is forwarded under "pushData"
                                                // only when something was found.
                                                if (!TextUtils.isEmpty(pushData))
                                                    intent.putExtra("pushData", pushData);
                                                JumpHelper.jump(OpenClickActivity.this, intent, true);

                                            } else {
                                                // An empty or missing opened list means no workroom
                                                // is open, so the user is sent to LoginActivity.
                                                JumpHelper.jump(OpenClickActivity.this, LoginActivity.class, true);
                                            }
                                        }
                                    });

                        }
                    }
                });

    }

    /**
     * 获取第三方传入数据
     */
    private void getPushData() {
        // The intent's Uri data wins; the JMessageExtra extra is read only when there is no Uri,
        // and pushData may end up null if that extra is absent.
        if (getIntent().getData() != null) {
            pushData = getIntent().getData().toString();
            Log.e("JIGUANG","OpenClickActivity="+pushData);
        }
        if (TextUtils.isEmpty(pushData) && getIntent().getExtras() != null) {
            pushData = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.e("OpenClickActivity", "data: " + pushData);

        /**
         * 用户打开应用时记录点击推送打开事件
         * 参数名：app_launch_way
         * 参数值：push
         */
        try {
            // The push-open event is tracked on every launch of this screen, whether or not a
            // payload was found.
            GrowingIO instance = GrowingIO.getInstance();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_launch_way", "push");
            instance.track("drstudio_pushopen", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 埋点统计 push 方式激活，结果无需处理
        fromNetwork.appLaunch("push")
                .compose(new RxActivityHelper<BaseModel>().ioMain(this, false))
                .subscribe(new ByPassedSubscribe(this, false) {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    protected void success(BaseModel o) {
                    }
                });
    }

    /**
     * 检查新版本信息
     */
    private void checkNewVersion() {

        // Without a network the version check and token refresh are skipped; the user is told and
        // sent to LoginActivity.
        if (!NetworkUtils.isConnected(mContext)) {
            showToast("网络连接异常，请检查手机网络设置");
            JumpHelper.jump(this, LoginActivity.class, true);
            return;
        }

        fromNetwork2.checkVersion()
                .compose(new RxActivityHelper<CheckVersion>().ioMain(this, false))
                .subscribe(new CheckVersionSubscribe<CheckVersion>(mContext, false) {
                    @Override
                    protected void success(CheckVersion o) {
                        // A response without data counts as "no update" and goes straight into the
                        // main flow.
                        if (o.data != null) {

                            LogUtils.e("升级接口返回数据：" + GsonUtil.gsonToString(o.data));
                            getApkSuccess2(o.data);

                        } else
                            versionCheckFinished();
                    }

                    @Override
                    protected void onMyError(int errorCode, String message) {
                        // If the error came with the network down, the user goes to login; any
                        // other error continues as if there were no update.
                        if (!NetworkUtils.isConnected(mContext)) {
                            JumpHelper.jump(OpenClickActivity.this, LoginActivity.class, true);
                            return;
                        }
                        versionCheckFinished();
                    }
                });
    }

    /**
     * 版本更新信息请求
     *
     * @param message
     */
    public void getApkSuccess2(CheckVersion.DataBean message) {

        // A null message ends here: no dialog and no navigation.
        if (message != null) {

            // Only the exact string "1" in hasnew means a newer version exists. updatetype "1" is
            // passed to the dialog as a flag, and the dialog is built with three button ids
            // including tv_force_update.
            if (message.hasnew.equals("1")) {// 有版本更新

                // Offering an update needs mounted external storage; without it the user sees a
                // toast and the login flow continues.
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {

                    VersionUpdateDialog updateDialog = new VersionUpdateDialog(this,
                            R.layout.dialog_check_version,
                            new int[]{com.jalravo.imcommon.R.id.tv_cancel, com.jalravo.imcommon.R.id.tv_update, R.id.tv_force_update},
                            message.updatetype.equals("1"), message.message);
                    updateDialog.setOnCenterItemClickListener((dialog, view) -> {
                        int id = view.getId();
                        // Cancel records that a newer version exists, then continues the login
                        // flow.
                        if (id == com.jalravo.imcommon.R.id.tv_cancel) {
                            SharePreUtils.setHasNewVersion(OpenClickActivity.this, true);
                            versionCheckFinished();
                        } else if (id == com.jalravo.imcommon.R.id.tv_update) {

                            // The plain update asks for MANAGE_EXTERNAL_STORAGE and hands the
                            // download to SoftwareService only when every requested permission is
                            // granted; a denial does nothing, so the user stays on this screen.
                            XXPermissions.with(this)
                                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                    // 设置权限请求拦截器
                                    .interceptor(new com.prinozo.util.permissions.PermissionInterceptor())
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {


                                            if (all) {//判断是都全部授权
                                                toStartService2(message);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                        }
                                    });

                        } else if (id == R.id.tv_force_update) {
                            // The forced update asks for the same permission but downloads inside
                            // this activity behind the progress dialog built by loadProgress.
                            XXPermissions.with(this)
                                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                    // 设置权限请求拦截器
                                    .interceptor(new com.prinozo.util.permissions.PermissionInterceptor())
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {


                                            if (all) {//判断是都全部授权
                                                loadProgress(message);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                        }
                                    });
                        }
                    });
                    updateDialog.show();
                    VdsAgent.showDialog((Dialog) updateDialog);

                } else {
                    showToast(getResources().getString(
                            R.string.cannot_finish_upgrad));
                    // 如果不可以升级也不影响登陆
                    versionCheckFinished();
                }
            } else {
                // 如果没有新版本则走入主流程
                SharePreUtils.setHasNewVersion(OpenClickActivity.this, false);
                // With no new version the stored flag is cleared before the main flow runs.
                versionCheckFinished();
            }
        }
    }

    /**
     * Builds proD for downFile: horizontal and not cancelable. The key listener returns true for
     * every key, so Back cannot close it either.
     */
    private void loadProgress(CheckVersion.DataBean message) {
        proD = ProgressDialogUtils.getProgressDialog(this);
        proD.setTitle(R.string.dialog_title);
        proD.setMessage(getResources().getString(R.string.upgrading));
        proD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        proD.setCancelable(false);
        proD.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });
        // Progress starts at 1 rather than 0, so the bar already shows movement before the first
        // chunk arrives.
        proD.setProgress(0);
        proD.incrementProgressBy(1);
        // A URL that is not http or https shows a tip and stops there, with no download and no
        // navigation.
        if (!URLUtil.isNetworkUrl(message.url)) {

            isForceUpdate = false;
            TipsDialog dialog = new TipsDialog(this, "无法读取文件!");
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            // 调用升级接口后执行升级操作
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 不存在

                isForceUpdate = false;
                TipsDialog dialog = new TipsDialog(this, "SDCard不存在,无法下载文件!");
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);

            } else {
                // 存在
                downFile(message.url);
            }
        }
    }

    /**
     * The parameter named url is the whole version record. An invalid URL shows a retry dialog;
     * because this is reached only when hasnew is "1", confirming it continues the login flow
     * instead of finishing.
     */
    private void toStartService2(CheckVersion.DataBean url) {
        if (!URLUtil.isNetworkUrl(url.url)) {
            CommonQueDingDialog dialog = new CommonQueDingDialog(this, "升级失败，请稍后重试！");
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            dialog.setOnClickListener(new CommonQueDingDialog.OnClickListener() {
                @Override
                public void rightClick() {
                    if (!url.hasnew.equals("1"))
                        finish();
                    else
                        versionCheckFinished();
                }
            });
        } else {
            // SoftwareService gets the URL in the "url" extra and downloads in the background,
            // while the login flow continues at once without waiting for it.
            Intent intent = new Intent();
            intent.setClass(this, SoftwareService.class);
            intent.putExtra("url", url.url);
            startService(intent);
            // 如果不升级也不影响登陆
            versionCheckFinished();

        }
    }

    /**
     * 检测完版本以后执行此方法<br/>
     * 此方法功能为主流程<br/>
     * 主要有登陆判断、跳转到下一界面<br/>
     */
    public void versionCheckFinished() {
        // 主流程
        // 判断是否已经登录
        if (!SharePreUtils.getLoginStatus(this)) {
            // The jump to LoginActivity is delayed by 500 ms on the main thread's Handler.
            new Handler().postDelayed(() -> {
                JumpHelper.jump(OpenClickActivity.this, LoginActivity.class, true);
            }, 500);
        } else {
            //层层验证登陆状态后重新请求用户信息，刷新token
            refreshToken();
        }
    }

    /**
     * @param urlStr
     * @return void
     * @Title: downFile
     * @Description: 文件下载
     */
    public void downFile(final String urlStr) {
        // proD is shown on the UI thread before the worker thread starts, so loadProgress must
        // already have created it.
        proD.show();
        VdsAgent.showDialog((Dialog) proD);
        new Thread() {
            @Override
            public void run() {
                try {

                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    InputStream is = conn.getInputStream();
                    proD.setMax(100);
                    FileOutputStream fos = null;
                    if (is != null) {
                        // The cache directory and file are created when missing; FileOutputStream
                        // truncates an existing file, so an older APK under the same name is
                        // overwritten.
                        File file = new File(GlobalUrl.CACHE_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File f = new File(GlobalUrl.CACHE_PATH, VersonName);
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                        fos = new FileOutputStream(f);

                        byte[] buf = new byte[1024];
                        int ch = -1;
                        long count = 0;
                        long percent = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                            count += ch;
                            // Progress is reported only while count is below the content length.
                            // For a 2048-byte body read in 1024-byte chunks, the first chunk gives
                            // 100*1024/2048 = 50. The final chunk reaches 2048 and reports
                            // nothing, because down(100) after the loop marks completion. An
                            // unknown length (-1) gives no intermediate progress.
                            if (count < conn.getContentLength()) {
                                percent = 100 * count / conn
                                        .getContentLength();
                                // 得到百分比
                                down(percent);
                            }

                        }
                    }
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                    }
                    // The value 100 is the completion signal that makes downloadhandler close the
                    // dialog and start installing.
                    down(100);

                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the dialog is dismissed on the UI thread and a toast is
                    // shown; the user stays on this screen.
                    runOnUiThread(() -> {
                        proD.dismiss();
                        showToast("升级失败，请稍后重试！");
                    });
                }
            }

        }.start();
    }

    /**
     * Each progress value is posted from a new short-lived thread to downloadhandler, whose
     * handleMessage runs on the thread that created it.
     */
    public void down(final long jindu) {

        new Thread() {
            public void run() {
                Message message = downloadhandler.obtainMessage();
                message.arg1 = (int) jindu;
                downloadhandler.sendMessage(message);
            }

            ;
        }.start();

    }

    /**
     * 荧屏更新
     */
    Handler downloadhandler = new Handler() {
        // arg1 carries a percentage: any value other than 100 moves the bar, and exactly 100
        // closes the dialog and installs unless isCancel is set.
        @SuppressLint({"HandlerLeak", "NewApi"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != 100) {
                proD.setProgress(msg.arg1);
            } else {
                proD.cancel();
                if (!isCancel) {
                    update();
                }
            }
        }
    };

    /**
     * Opens the system package installer on the downloaded APK and finishes this activity in both
     * branches.
     */
    public void update() {
        isForceUpdate = false;
        // 下载完成提示安装
        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(GlobalUrl.CACHE_PATH,
                    VersonName);
            Uri fileUri = FileProvider.getUriForFile(mContext, "com.dorratro.doctor.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            startActivity(intent);
            finish();
        } else {
            Uri uri = Uri.fromFile(new File(GlobalUrl.CACHE_PATH,
                    VersonName));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reads the payload from the same places as getPushData, in the same order. An empty payload
     * is a normal launch and returns at once.
     */
    private void handleOpenClick() {
        String data = null;
        Log.d(TAG, "用户点击打开了通知");
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + String.valueOf(data));
        if (TextUtils.isEmpty(data)) {
            return;//正常启动应用的流程，避免启主页，loading等耗时操作
        }

        // 通过极光服务上报通知已打开的事件
        try {
            byte whichPushSDK;
            // A payload that is not JSON, such as a deep-link Uri string, throws JSONException
            // here and is only logged, so nothing is reported to JPush.
            JSONObject jsonObject = new JSONObject(data);
            String msgId = jsonObject.optString(KEY_MSGID);
            // optInt returns 0 when rom_type is missing, and the value is narrowed to a byte for
            // reportNotificationOpened.
            whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);

            String extras = jsonObject.optString(KEY_EXTRAS);
            String whichPushSDKName = getPushSDKName(whichPushSDK);
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps a rom type code to a channel label. Codes 1 to 6 and 8 have their own labels; 0, 7 and
     * any other value fall to "jpush", so a payload without rom_type (read as 0) yields "jpush".
     */
    private String getPushSDKName(byte whichPushSDK) {
        String name;
        switch (whichPushSDK) {
            case 1: {
                name = "xiaomi";
                break;
            }
            case 2: {
                name = "src/huawei";
                break;
            }
            case 4: {
                name = "oppo";
                break;
            }
            case 3: {
                name = "meizu";
                break;
            }
            case 5: {
                name = "vivo";
                break;
            }
            case 6: {
                name = "asus";
                break;
            }
            case 8: {
                name = "fcm";
                break;
            }
            default: {
                name = "jpush";
            }
        }
        return name;
    }
}
