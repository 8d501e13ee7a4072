/*
 * Runs the app's startup sequence and ends by opening either the login screen or the studio main
 * screen. It first shows any ungranted agreements for consent. It then checks for an app update
 * and can download and install it. For a stored login it refreshes the token, fills Session with
 * user, common, IM and inquiry data, and forwards push or offline-message data to the main screen.
 * Network callbacks chain the steps, so each step starts only from the previous one's callback.
 * pushData, updateBean and proD are shared between those callbacks, the download thread and the
 * progress handler.
 */
package com.dorratro.doctor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageBean;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.jalravo.imcommon.TUIKit;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.application.GlobalData;
import com.dorratro.doctor.application.InitGlobal;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.badge.AppBadgeHelper;
import com.dorratro.doctor.entity.AgreementListInfo;
import com.dorratro.doctor.entity.CheckVersion;
import com.dorratro.doctor.entity.GioTagBean;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.TwResponse;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.im.ImUserReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.ByPassedSubscribe;
import com.dorratro.doctor.network.CheckVersionSubscribe;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.service.SoftwareService;
import com.dorratro.doctor.thirdpushs.OfflineMessageDispatcher;
import com.dorratro.doctor.thirdpushs.PushSetting;
import com.dorratro.doctor.utils.AppUtils;
import com.dorratro.doctor.utils.GsonUtil;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.ProgressDialogUtils;
import com.dorratro.doctor.utils.SPUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.restart.AppStatusManager;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.doctor.view.TipsDialog;
import com.dorratro.doctor.view.dialog.PrivacyAgreementDialog;
import com.dorratro.doctor.view.sticky.VersionUpdateDialog;
import com.dorratro.studio.model.WorkroomStatus;
import com.dorratro.studio.model.umeng.URLSchemeData;
import com.dorratro.studio.ui.activity.StudioMainActivity;
import com.dorratro.studio.ui.activity.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Separate client built from getRetrofit3; only checkNewVersion uses it, through fromNetwork2,
     * while every other request goes through fromNetwork.
     */
    private Retrofit retrofit2;
    private NetworkUtil.FromNetwork fromNetwork2;
    private Context mContext;
    /**
     * Set by checkNewVersion and read by the update dialog, loadProgress and toStartService2; it
     * stays null until a version response with data arrives.
     */
    private CheckVersion.DataBean updateBean;
    /**
     * File name under GlobalUrl.CACHE_PATH; downFile writes the package there and update hands the
     * same path to the installer.
     */
    private String VersonName = "mmc_doctor.apk";
    /**
     * Holds the data URI or the JMessageExtra extra from the launching intent; it is forwarded to
     * StudioMainActivity when not empty and may become null if the extra is absent.
     */
    private String pushData = "";

    /**
     * Starts the two independent startup requests after reading push data from the intent; the
     * agreement list drives the rest of the flow, while the launch report's result is ignored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStatusManager.getInstance().setAppStatus(1);
        // A launcher MAIN intent that lands on an existing task finishes this extra splash instead
        // of running the whole startup flow again.
        if (!isTaskRoot()) {
            Intent mainIntent  = getIntent();
            String  action     = mainIntent.getAction();

            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        //设置url内部分享得到的推送信息
        getPushData();
        //处理点击消息的操作
        handleOpenClick();
        // mContext must be assigned before getAgreementList, because its subscriber is built with
        // mContext.
        mContext = this;
        retrofit2 = NetworkUtil.getRetrofit3();
        fromNetwork2 = retrofit2.create(NetworkUtil.FromNetwork.class);

        getAgreementList();

        // Fire-and-forget report; it runs in parallel with the agreement request, and its empty
        // success means it never affects navigation.
        fromNetwork.appLaunch("app")
                .compose(new RxActivityHelper<CommonReturn>().ioMain(SplashActivity.this, false))
                .subscribe(new ByPassedSubscribe<CommonReturn>(SplashActivity.this, false) {
                    @Override
                    protected void success(CommonReturn cr) {
                    }
                });
    }

    /**
     * Chooses between the consent dialog and the normal flow; a response without data or any error
     * with a code skips consent and continues to checkStoragePermissions.
     */
    private void getAgreementList() {
        fromNetwork.getAgreementListno("app_launch")
                .compose(new RxActivityHelper<AgreementListInfo>().ioMain(SplashActivity.this, false))
                .subscribe(new MySubscribe<AgreementListInfo>(mContext, false) {

                    @Override
                    protected void success(AgreementListInfo info) {
                        if (info.data != null) {
                            checkAgreement(info.data);
                        } else {
                            checkStoragePermissions();
                        }
                    }

                    @Override
                    protected void onMyError(int errorCode, String error) {
                        checkStoragePermissions();
                    }
                });
    }

    /**
     * Reports which agreement versions the user accepted, together with the device id. Success,
     * either error form or a failed request all clear the badge count and continue the flow, so a
     * failed report never blocks startup.
     */
    private void readAgreement(String agreementVersionIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("agreement_version_ids", agreementVersionIds);
        params.put("device_id", AppUtils.getIMEIDeviceId(this));
        fromNetwork.agreementRead(params)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(SplashActivity.this, false))
                .subscribe(new MySubscribe<CommonReturn>(mContext, false) {

                    @Override
                    protected void success(CommonReturn cr) {
                        SPUtils.put(SplashActivity.this, "privacy_service_agreement", false);
                        AppBadgeHelper. removeCount();
                        checkStoragePermissions();
                    }

                    @Override
                    protected void onMyError(int errorCode, String error) {
                        AppBadgeHelper. removeCount();
                        checkStoragePermissions();
                    }

                    @Override
                    protected void onMyError(String error) {
                        AppBadgeHelper. removeCount();
                        checkStoragePermissions();
                    }
                });
    }

    /**
     * Does not request permissions itself. It stores the constant version code when the saved one
     * differs, which happens on first run because the default is 0. It then initializes
     * third-party SDKs and starts the version check and the UMLink handling.
     */
    private void checkStoragePermissions() {
        int versionCode = (int) SPUtils.get(this, "version_code", 0);
        int vCode = 481;
        if (versionCode != vCode) {
            SPUtils.put(this, "version_code", vCode);
        }

        // Third-party SDKs are initialized only here, which is after consent has been handled.
        InitGlobal.INSTANCE.initThirdParty();

        // Reads the push data again, so an intent delivered through onNewIntent during the
        // agreement step is also picked up.
        getPushData();
        checkNewVersion();
        checkUMLink();
    }

    /**
     * Opens this app's details page in system settings in a new task and then closes the splash;
     * API 9 and later use the settings action with a package URI, and older levels use the
     * explicit settings component.
     */
    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", (this.getPackageName()), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", (this.getPackageName()));
        }

        startActivity(localIntent);
        finish();
    }

    /**
     * Starts two independent requests: the analytics tag download and the token refresh, which
     * decides what happens next.
     */
    private void refreshToken() {
        fromNetwork.gioTag().compose(new RxActivityHelper<GioTagBean>().ioMain(SplashActivity.this, false))
                .subscribe(new MySubscribe<GioTagBean>(SplashActivity.this, false) {
                    @Override
                    protected void success(GioTagBean o) {
                        // Logs each external tag pair and then passes the whole map to GrowingIO
                        // as people variables.
                        for (Map.Entry<String, String> entry : o.data.tag.external.entrySet()) {
                            Log.e(TAG, "success: key:" + entry.getKey() + "---value:" + entry.getValue());
                        }
                        GrowingIO.getInstance().setPeopleVariable(new JSONObject(o.data.tag.external));
                    }
                });

        // On success it marks the user as logged in, stores the new token and loads session data;
        // an error that carries a code shows the message and replaces this screen with the login
        // screen.
        fromNetwork.refreshToken()
                .compose(new RxActivityHelper<TokenLoginedReturn>().ioMain(SplashActivity.this, false))
                .subscribe(new MySubscribe<TokenLoginedReturn>(mContext, false) {
                    @Override
                    protected void success(TokenLoginedReturn tlr) {
                        if (tlr.data != null) {
                            String has_joined_mmc = tlr.data.has_joined_mmc;
                            // Only the exact string "1" counts as joined; null, empty or any other
                            // value stores false.
                            if (!TextUtils.isEmpty(has_joined_mmc) && has_joined_mmc.equals("1")) {
                                SharePreUtils.setHasJoinedMmc(mContext, true);
                            } else {
                                SharePreUtils.setHasJoinedMmc(mContext, false);
                            }
                            SharePreUtils.setLoginStatus(mContext, true);
                            LogUtils.e("refresh_token: received");
                            SharePreUtils.setToken(mContext, tlr.data.token);


                            // The follow-up loads run only when current_user is present. If data
                            // or current_user is null, nothing further is started from here and
                            // the splash stays on screen.
                            if (tlr.data.current_user != null) {
                                if (tlr.data.current_user != null) {
                                    Session.getInstance().setCurrentUser(tlr.data.current_user);

                                    if (tlr.data.current_user.docinfo != null) {
                                        Session.getInstance().setUserInfo(tlr.data.current_user.docinfo);
                                    }
                                }

                                // These three requests run in parallel; only queryCommonDatas
                                // leads on to navigation, and the other two only fill Session.
                                queryCommonDatas();
                                getImConfig();
                                getOnlineInquiry();
                            }
                        }
                    }

                    @Override
                    protected void onMyError(int errorCode, String error) {
                        showToast(error);
                        JumpHelper.jump(SplashActivity.this, LoginActivity.class, true);
                    }
                });
    }

    /**
     * The GrowingIO agent hook runs first. setIntent makes later getIntent calls return the new
     * intent. Its URI goes to the UMLink handler only after the privacy policy has been accepted,
     * so deep links are not handled before consent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this,intent);
        super.onNewIntent(intent);
        setIntent(intent);
        boolean privacyPolicy = (boolean) SPUtils.get(BaseApplication.appContext, "privacyPolicy", false);
        if (privacyPolicy){
            MobclickLink.handleUMLinkURI(SplashActivity.this, getIntent().getData(), mUmLinkHandler);
        }
    }

    /**
     * Stores common data and then loads the workroom status; the splash reaches StudioMainActivity
     * only through this nested callback.
     */
    private void queryCommonDatas() {
        fromNetwork.queryCommonDatas()
                .compose(new RxActivityHelper<CommonDatasReturn>().ioMain(SplashActivity.this, false))
                .subscribe(new MySubscribe<CommonDatasReturn>(mContext, false) {
                    @Override
                    protected void success(CommonDatasReturn cdr) {
                        if (cdr.data != null) {
                            Session.getInstance().setCommonDatas(cdr.data);

                            fromNetwork.studioUserChannel()
                                    .compose(new RxActivityHelper<WorkroomStatus>().ioMain(SplashActivity.this, false))
                                    .subscribe(new MySubscribe<WorkroomStatus>(mContext, false) {
                                        @Override
                                        protected void success(WorkroomStatus workroomStatus) {
                                            // Keeps the full status globally and stores the apply
                                            // status and auth_v. Example: opened entries {type 1,
                                            // id 5} and {type 2, id 9} store workroom id "9"; if
                                            // several entries have type 2, the last one wins.
                                            GlobalData.workroomStatus=workroomStatus;
                                            WorkroomStatus.DataBean.ApplyBean apply = workroomStatus.getData().getApply();
                                            SharePreUtils.setDocLoginStatus(SplashActivity.this,apply.getWorkroom_apply_status());
                                            SharePreUtils.setAuthV(SplashActivity.this,workroomStatus.getData().getExtra().getAuth_v());
                                            List<WorkroomStatus.DataBean.OpenedBean> openedBeanList = workroomStatus.getData().getOpened();
                                            for(WorkroomStatus.DataBean.OpenedBean bean:openedBeanList){
                                                if(bean.getWorkroom_type()==2){
                                                    SharePreUtils.setWorkroomId(SplashActivity.this,""+bean.getId());
                                                }
                                            }

                                            // 跳转到工作室主界面
                                            Intent intent = new Intent(SplashActivity.this, StudioMainActivity.class);
                                            // Third-party push data is attached only when it is
                                            // not empty.
                                            if (!TextUtils.isEmpty(pushData)){
                                                //第三方推送跳转
                                                intent.putExtra("pushData", pushData);
                                            }

                                            // 处理离线消息
                                            OfflineMessageBean offlineMessageBean = OfflineMessageDispatcher.parseOfflineMessage(
                                                getIntent());
                                            // Clears the activity's intent after reading it, so
                                            // the same offline message is not parsed again; the
                                            // message travels to the main screen as JSON.
                                            if (offlineMessageBean != null) {
                                                Log.d(TAG, "OfflineMessageBean: " + offlineMessageBean);
                                                setIntent(null);
                                                intent.putExtra("offlinedata", new Gson().toJson(offlineMessageBean));
                                            }

                                            // Passing true to JumpHelper here, and in the other
                                            // jumps, goes with leaving the splash.
                                            JumpHelper.jump(SplashActivity.this, intent, true);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Prefers the intent's data URI and falls back to the JMessageExtra extra; if neither is
     * present, pushData keeps its previous value.
     */
    private void getPushData() {
        if (getIntent().getData() != null) {
            pushData = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(pushData) && getIntent().getExtras() != null) {
            pushData = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.e("JIGUANG", "SplashActivity=" + pushData);
    }

    /**
     * Uses the separate fromNetwork2 client; a response without data counts as no update and goes
     * straight to versionCheckFinished.
     */
    private void checkNewVersion() {
       
        fromNetwork2.checkVersion()
                .compose(new RxActivityHelper<CheckVersion>().ioMain(SplashActivity.this, false))
                .subscribe(new CheckVersionSubscribe<CheckVersion>(mContext, false) {
                    @Override
                    protected void success(CheckVersion version) {
                        if (version.data != null) {
                            LogUtils.e("升级接口返回数据：" + GsonUtil.gsonToString(version.data));
                            updateBean = version.data;
                            getApkSuccess2();
                        } else {
                            versionCheckFinished();
                        }
                    }

                    // An error with a code while offline goes to the login screen; while online it
                    // is ignored and the flow continues as if no update was found.
                    @Override
                    protected void onMyError(int errorCode, String errMsg) {
                        boolean connected = NetworkUtils.isConnected(mContext);
                        if (!connected){
                            JumpHelper.jump(SplashActivity.this, LoginActivity.class, true);
                        }else {
                            versionCheckFinished();
                        }
                    }

                    // A message-only error always goes to the login screen.
                    @Override
                    protected void onMyError(String message) {
                        JumpHelper.jump(SplashActivity.this, LoginActivity.class, true);
                    }
                });
    }

    /**
     * Builds the list of agreements still to show. Once privacyPolicy is stored as true, nothing
     * is added, so after the first acceptance the dialog never shows again and the flow continues.
     */
    private void checkAgreement(AgreementListInfo.DataBean info) {
        ArrayList<AgreementListInfo.DataBean.AgreementInfo> agreementInfos = new ArrayList<>();
        boolean privacyPolicy = (boolean) SPUtils.get(this, "privacyPolicy", false);
        List<AgreementListInfo.DataBean.AgreementInfo> list = info.getList();
        for (AgreementListInfo.DataBean.AgreementInfo infos : list) {
            // Example: entries with is_grant 0, 1 and 0 and no stored acceptance leave two
            // entries, which replace the list inside info before the dialog is built.
            if (infos.getIs_grant() == 0 && !privacyPolicy) {
                agreementInfos.add(infos);
            }
        }

        if (agreementInfos.size() > 0) {
            info.setList(agreementInfos);
            alertPrivacyDialog(info);
        } else {
            checkStoragePermissions();
        }
    }

    /**
     * Confirming stores the acceptance, reports the accepted version ids and handles UMLink;
     * declining closes the splash without continuing.
     */
    private void alertPrivacyDialog(AgreementListInfo.DataBean info) {
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(SplashActivity.this, info);
        dialog.setClicklistener(new PrivacyAgreementDialog.ClickListenerInterface() {
            @Override
            public void  doConfirm(String agreementVersionIds) {
                // Stored before readAgreement runs, so onNewIntent and checkAgreement see the
                // acceptance even if the report fails.
                SPUtils.put(SplashActivity.this, "privacyPolicy", true);
                readAgreement(agreementVersionIds);
                // 处理UMlink唤醒
                checkUMLink();

            }

            @Override
            public void btnNo() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Decides the update outcome from hasnew. Null or "0" marks no new version and continues. "1"
     * shows the update dialog, and updatetype "1" selects the forced layout. Any other value, for
     * example "2", shows the cannot-upgrade toast and continues.
     */
    public void getApkSuccess2() {
        // TextUtils.equals treats a null hasnew as different from "0", so null reaches the inner
        // check and then takes the toast branch.
        if (updateBean != null && !TextUtils.equals(updateBean.hasnew, "0")) {
            if ("1".equals(updateBean.hasnew)) {
                VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(this, R.layout.dialog_check_version,
                        new int[]{com.jalravo.imcommon.R.id.tv_cancel, com.jalravo.imcommon.R.id.tv_update, R.id.tv_force_update},
                        "1".equals(updateBean.updatetype), updateBean.message);
                versionUpdateDialog.setOnCenterItemClickListener((dialogCheckVersion, view) -> {
                    int id = view.getId();
                    // Cancel stores that a newer version exists and lets startup continue without
                    // updating.
                    if (id == com.jalravo.imcommon.R.id.tv_cancel) {
                        SharePreUtils.setHasNewVersion(SplashActivity.this, true);
                        versionCheckFinished();
                    } else if (id == R.id.tv_force_update) {
                        // The forced update downloads inside this activity with a progress dialog
                        // and does not continue the startup flow.
                        XXPermissions.with(SplashActivity.this)
                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                        // On a denial, or if not every permission is granted,
                                        // nothing further happens here.
                                        if (allGranted) {
                                            loadProgress();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                                    }
                                });
                    } else if (id == com.jalravo.imcommon.R.id.tv_update) {
                        // The normal update hands the download to a service and continues startup.
                        XXPermissions.with(SplashActivity.this)
                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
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
                versionUpdateDialog.show();
            } else {
                showToast(getResources().getString(R.string.cannot_finish_upgrad));
                 versionCheckFinished();
            }
        } else {
            SharePreUtils.setHasNewVersion(SplashActivity.this, false);
             versionCheckFinished();
        }
    }

    /**
     * Created in loadProgress and shared with the download thread and downloadhandler; it is null
     * before that, which onDestroy checks.
     */
    ProgressDialog proD;

    /**
     * Builds a progress dialog that cannot be dismissed, then starts the download only for an http
     * or https URL while external storage is mounted; otherwise it shows a tip and clears
     * isForceUpdate.
     */
    private void loadProgress() {
        proD = ProgressDialogUtils.getProgressDialog(this);
        proD.setTitle(R.string.dialog_title);
        proD.setMessage(getResources().getString(R.string.upgrading));
        proD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        proD.setCancelable(false);
        // Returning true consumes every key, including Back, so the dialog stays until the
        // download ends or fails.
        proD.setOnKeyListener((dialog, keyCode, event) -> true);
        proD.setProgress(0);
        // Starting at 0 and then adding 1 makes the bar show 1 before the first chunk arrives.
        proD.incrementProgressBy(1);
        if (URLUtil.isNetworkUrl(updateBean.url)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                isForceUpdate = false;
                TipsDialog dialog = new TipsDialog(this,"SDCard不存在,无法下载文件!");
                dialog.show();
            } else {
                downFile(updateBean.url);
            }
        } else {
            isForceUpdate = false;
            TipsDialog dialog = new TipsDialog(this,"无法读取文件!");
            dialog.show();
        }
    }

    /**
     * With a network URL it starts SoftwareService with that URL and continues startup at once.
     * With any other URL it shows a failure dialog whose click either finishes the splash or
     * continues, depending on hasnew.
     */
    private void toStartService2() {
        if (URLUtil.isNetworkUrl(updateBean.url)) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, SoftwareService.class);
            intent.putExtra("url", updateBean.url);
            startService(intent);
             versionCheckFinished();
        } else {
            CommonQueDingDialog dialog = new CommonQueDingDialog(SplashActivity.this,"升级失败，请稍后重试！");
            dialog.show();
            dialog.setOnClickListener(() -> {
                if (!updateBean.hasnew.equals("1")) {
                    finish();
                } else {
                    versionCheckFinished();
                }
            });
        }
    }

    /**
     * 更新检查已完毕
     */
    public void versionCheckFinished() {

        // A user without a stored login goes to the login screen after a 500 ms delay; a logged-in
        // user gets a token refresh, which leads to the main screen.
        if(!SharePreUtils.getLoginStatus(this)){
            new Handler().postDelayed(() -> {
                JumpHelper.jump(SplashActivity.this, LoginActivity.class, true);
            }, 500);
        } else {
            refreshToken();
        }
    }

    /**
     * Stores the inquiry config in Session; errors fall to the subscriber's default handling.
     */
    private void getOnlineInquiry() {
        fromNetwork.serviceTw()
                .compose(new RxActivityHelper<TwResponse>().ioMain(SplashActivity.this, false))
                .subscribe(new MySubscribe<TwResponse>(SplashActivity.this, false) {
                    @Override
                    protected void success(TwResponse o) {
                        Session.getInstance().setTwConfig(o.data);
                    }
                });
    }

    /**
     * Stores the IM config and then fetches the IM user with an empty parameter map; both error
     * handlers are empty, so IM failures never block navigation.
     */
    private void getImConfig() {
        fromNetwork.imConfig()
                .compose(new RxActivityHelper<ImConfigReturn>().ioMain(SplashActivity.this, false))
                .subscribe(new MySubscribe<ImConfigReturn>(SplashActivity.this, false) {
                    @Override
                    protected void success(ImConfigReturn icr) {
                        ImConfigReturn.DataBean dataBean = icr.getData();
                        Session.getInstance().setImConfig(dataBean);


                        //获取IM用户UserSig
                        HashMap<String, String> params = new HashMap<>();

                        fromNetwork.imUser(params)
                                .compose(new RxActivityHelper<ImUserReturn>().ioMain(SplashActivity.this, false))
                                .subscribe(new MySubscribe<ImUserReturn>(SplashActivity.this, false) {
                                    @Override
                                    protected void success(ImUserReturn iur) {
                                        List<ImUserReturn.DataBean> list = iur.getData();
                                        // Only the first entry is used; an empty list skips the IM
                                        // login.
                                        if (list.size() > 0) {
                                            ImUserReturn.DataBean data = list.get(0);

                                            // 本人头像
                                            String img = data.getUser_info().getPhoto();
                                            SharePreUtils.setImPhoto(mContext, img);
                                            // Logs in to the IM SDK with the account and user
                                            // signature. Tips, account and push settings are
                                            // written only after the login succeeds.
                                            TUIKit.login(data.getIm_info().getAccount(), data.getUser_sig(), new V2TIMCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    String tips = data.getIm_info().getTips();
                                                    SharePreUtils.setSystemTips(mContext, tips);
                                                    SharePreUtils.setFromAccount(mContext, data.getIm_info().getAccount());
                                                    Log.e("kkkkkk", "IM登录成功" + data.getIm_info().getAccount());
                                                    PushSetting pushSetting = new PushSetting();
                                                    pushSetting.init();
                                                }

                                                @Override
                                                public void onError(int code, String desc) {
                                                    Log.e("kkkkkk", "IM登录失败" + code + desc);
                                                }
                                            });
                                        }

                                    }

                                    @Override
                                    protected void onMyError(int errorCode, String error) {

                                    }
                                });
                    }

                    @Override
                    protected void onMyError(int errorCode, String error) {

                    }
                });
    }

    /**
     * Shows the progress dialog and downloads on a new thread, overwriting the cached package
     * file. Progress goes through down(), and 100 is sent only after the file has been flushed and
     * closed, so the install starts on a complete file. Any exception dismisses the dialog and
     * shows a toast on the UI thread.
     */
    public void downFile(final String urlStr) {//传递一个url
        proD.show();

        new Thread() {
            public void run() {
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    InputStream is = connection.getInputStream();

                    proD.setMax(100);
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        // Creates the cache directory and the file if they are missing;
                        // FileOutputStream then truncates any earlier package with the same name.
                        File file = new File(GlobalUrl.CACHE_PATH);
                        if (!file.exists()) {

                            file.mkdirs();
                        }
                        File file1 = new File(GlobalUrl.CACHE_PATH, VersonName);
                        if (!file1.exists()) {

                            file1.createNewFile();
                        }
                        fileOutputStream = new FileOutputStream(file1);

                        byte[] buf = new byte[1024];

                        int ch;
                        long count = 0;
                        while ((ch = is.read(buf)) != -1) {

                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            // The percentage is sent only while bytes remain, so the loop itself
                            // never sends 100. Example: with a content length of 2048, the first
                            // 1024-byte chunk sends 50 and the last chunk sends nothing. An
                            // unknown length of -1 sends no intermediate progress.
                            if (count < connection.getContentLength()) {
                                // The multiplication by 100L is done in long arithmetic, so large
                                // files cannot overflow before the division.
                                long jindu = 100L * count / connection.getContentLength();

                                down(jindu);
                            }
                        }

                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // This 100 is the signal downloadhandler uses to close the dialog and start
                    // the install.
                    down(100);


                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        proD.dismiss();
                        showToast("升级失败，请稍后重试！");
                    });
                }
            }
        }.start();

    }

    /**
     * Posts the percentage to downloadhandler from a short-lived thread; the value travels in arg1
     * as an int.
     */
    public void down(final long jindu) {
        new Thread() {
            @Override
            public void run() {
                Message message = downloadhandler.obtainMessage();
                message.arg1 = (int) jindu;
                downloadhandler.sendMessage(message);
            }
        }.start();

    }

    /**
     * Created when the activity is constructed, which happens on the main thread, so it handles
     * messages there and can touch the dialog. A value below 100 updates the bar; 100 closes the
     * dialog and installs unless isCancel is set.
     */
    Handler downloadhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != 100) {
                proD.setProgress(msg.arg1); // 更新进度
            } else {
                proD.cancel();
                if (!isCancel) {
                    update();
                }
            }
        }
    };

    boolean isForceUpdate = false;

    /**
     * Opens the system installer on the downloaded package and finishes the splash. From Android
     * N, file URIs cannot be shared with other apps, so that branch uses a FileProvider content
     * URI with a read grant; older versions use a plain file URI.
     */
    public void update() {
        isForceUpdate = false;

        SPUtils.put(SplashActivity.this, "privacy_service_agreement", false);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(GlobalUrl.CACHE_PATH, VersonName);

            Uri uri = FileProvider.getUriForFile(mContext, "com.dorratro.doctor.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
            finish();
        } else {
            Uri uri = Uri.fromFile(new File(GlobalUrl.CACHE_PATH, VersonName));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    private boolean isCancel = false;

    /**
     * JSON keys read from a notification payload in handleOpenClick.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    /**
     * 处理点击打开通知
     */
    private void handleOpenClick() {
        // Reads the same intent sources as getPushData and parses them as JSON to report the
        // notification open to JPush. A missing payload returns early, and a non-JSON value such
        // as a deep-link URL only logs the parse warning.
        Log.d(TAG, "用户点击打开了通知");

        //获取消息内容
        String msgContent = null;

        if (getIntent().getData() != null) {
            msgContent = getIntent().getData().toString();//另一个app跳入自己app走入这里
        }

        if (TextUtils.isEmpty(msgContent) && getIntent().getExtras() != null) {
            msgContent = getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + msgContent);

        if (TextUtils.isEmpty(msgContent)) {
            return;
        }

        //解析msgContent
        try {
            JSONObject contentJson = new JSONObject(msgContent);

            //获取自定义消息内容
            String msgId = contentJson.optString(KEY_MSGID);
            // rom_type is narrowed to a byte because reportNotificationOpened takes the push
            // channel as a byte.
            byte pushSDK = (byte) contentJson.optInt(KEY_WHICH_PUSH_SDK);
            String notificationTitle = contentJson.optString(KEY_TITLE);
            String notificationContent = contentJson.optString(KEY_CONTENT);
            String notificationExtras = contentJson.optString(KEY_EXTRAS);

            String msgIdTV = String.valueOf(msgId);
            String notificationTitleTV = String.valueOf(notificationTitle);
            String notificationContentTV = String.valueOf(notificationContent);
            String notificationExtrasTV = String.valueOf(notificationExtras);
            String pushSDKNameTV = getPushSDKName(pushSDK);

            JPushInterface.reportNotificationOpened(this, msgId, pushSDK);

        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps channel codes 0 to 6 and 8 to a label; any other code, for example 7, keeps the default
     * set before the switch, which is the same label as code 0.
     */
    private String getPushSDKName(byte pushSDK) {

        String name = "jpush";

        switch (pushSDK) {

            case 0:
                name = "jpush";
                break;

            case 1:
                name = "xiaomi";
                break;

            case 2:
                name = "src/huawei";
                break;

            case 3:
                name = "meizu";
                break;

            case 4:
                name = "oppo";
                break;

            case 5:
                name = "vivo";
                break;

            case 6:
                name = "asus";
                break;

            case 8:
                name = "fcm";
                break;
        }

        return name;
    }


    /**
     * 首次安装时获取安装参数，否则处理UMLink唤醒链接
     */
    private void checkUMLink() {

        // On the first call the flag is stored before install parameters are requested, so a
        // failed request is not retried; later calls treat the intent's data as a UMLink URI. On
        // the consent path this runs from the dialog and again from checkStoragePermissions, so
        // the second call takes the URI branch.
        Boolean newOne = (Boolean) SPUtils.get(BaseApplication.appContext, "new_install", false);
        if (!newOne) {
            SPUtils.put(SplashActivity.this, "new_install", true);
            MobclickLink.getInstallParams(SplashActivity.this, mUmLinkHandler);
        } else {
            MobclickLink.handleUMLinkURI(SplashActivity.this, getIntent().getData(), mUmLinkHandler);
        }

    }

    /**
     * Field initializers run before onCreate, so the handler exists before any method that uses
     * it, even though it is declared below them.
     */
    private UmLinkHandler mUmLinkHandler = new UmLinkHandler();

    /**
     * Translates a recognized link into URLSchemeData's static fields. An order link sets sOrderNo
     * with content type 0, and a binding link sets sUrl with content type 1. Unrecognized paths
     * leave those fields unchanged.
     */
    private class UmLinkHandler implements UMLinkListener {
        /**
         * Handles a link that reopens the app; the required parameter must be present, otherwise
         * nothing is stored.
         */
        @Override
        public void onLink(String s, HashMap<String, String> hashMap) {
            Log.d("UMLinkHandler", "OnLink:" + s + ";" + hashMap);
            if (s != null && s.equals("/servicePackage/order") && hashMap != null && hashMap.get("orderNo") != null) {
                URLSchemeData.sOrderNo=hashMap.get("orderNo");
                URLSchemeData.sContentType=0;
            } else if (s != null && s.equals("/scan/binding") && hashMap != null && hashMap.get("content") != null) {
                URLSchemeData.sUrl = hashMap.get("content");
                URLSchemeData.sContentType = 1;
            }
        }

        /**
         * Handles install parameters on first launch; it reads the path and query of the returned
         * URI, and a null URI or a missing parameter stores nothing.
         */
        @Override
        public void onInstall(HashMap<String, String> hashMap, Uri uri) {
            Log.d("UMLinkHandler", "onInstall:" + uri + ";" + hashMap);
            if (uri != null) {
                String path = uri.getPath();
                if (path != null && path.equals("/servicePackage/order")) {
                    String orderNo = uri.getQueryParameter("orderNo");
                    if (orderNo != null) {
                       URLSchemeData.sOrderNo=orderNo;
                        URLSchemeData.sContentType=0;
                    }
                } else if (path != null && path.equals("/scan/binding")) {
                    String content = uri.getQueryParameter("content");
                    if (content != null) {
                        URLSchemeData.sUrl = content;
                        URLSchemeData.sContentType = 1;
                    }
                }
            }
        }

        @Override
        public void onError(String s) {
            Log.d("UMLinkHandler", "onError:" + s);
        }
    }


    /**
     * Cancels the download dialog if one was created, so it does not outlive the activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proD != null) {
            proD.cancel();
        }
    }
}
