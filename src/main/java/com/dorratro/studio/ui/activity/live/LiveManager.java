/*
 * Logs a streamer into a live-streaming SDK with a user id and token. Depending on the channel
 * type returned, it requests camera and microphone permissions, then launches either the PPT
 * streamer screen or the single-host streamer screen. init must run with the Application before
 * the SDK is used. Each instance keeps the FragmentActivity it launches from and reuses one login
 * manager across startLive calls. A failed login, a failed launch and an unsupported channel type
 * all end in onLoginFailed's toast, and denied permissions end in a settings dialog.
 */
package com.dorratro.studio.ui.activity.live;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfigFiller;
import com.easefun.polyv.livecommon.module.config.PLVLiveSDKConfig;
import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult;
import com.easefun.polyv.livecommon.ui.widget.PLVConfirmDialog;
import com.easefun.polyv.livestreamer.scenes.PLVLSLiveStreamerActivity;
import com.easefun.polyv.streameralone.scenes.PLVSAStreamerAloneActivity;
import com.pelrinex.foundationsdk.permission.PLVFastPermission;
import com.pelrinex.foundationsdk.permission.PLVOnPermissionCallback;
import com.pelrinex.livescenes.config.PLVLiveChannelType;
import com.pelrinex.livescenes.feature.login.IPLVSceneLoginManager;
import com.pelrinex.livescenes.feature.login.PLVSceneLoginManager;
import com.pelrinex.livescenes.feature.login.model.PLVLoginVO;
import com.dorratro.doctor.R;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class LiveManager {

    private FragmentActivity mActivity;
    private PLVSceneLoginManager loginManager;

    /**
     * Applies process-wide: debug logging on and HTTP DNS off.
     */
    public static void init(Application application) {
        PLVLiveSDKConfig.init(new PLVLiveSDKConfig.Parameter(application)
                .isOpenDebugLog(true)
                .isEnableHttpDns(false));
    }

    public LiveManager(FragmentActivity activity) {
        mActivity = activity;
    }


    public void startLive(String userId, String token, String nick){
        // Created lazily on the first startLive and kept for later calls.
        if (loginManager == null) {
            loginManager = new PLVSceneLoginManager();
        }
        loginManager.loginStreamerNew(userId, token, new IPLVSceneLoginManager.OnStringCodeLoginListener<PLVLoginVO>() {
            @Override
            public void onLoginSuccess(PLVLoginVO plvLoginVO) {
                PLVLiveChannelConfigFiller.setLiveStreamingWhenLogin(plvLoginVO.isLiveStatus());
                // An empty nick passed in falls back to the teacher nickname from the login
                // result.
                String nickInner = nick;
                if (TextUtils.isEmpty(nickInner)) {
                    nickInner = plvLoginVO.getTeacherNickname();
                }
                PLVLiveChannelType channelType = plvLoginVO.getLiveChannelTypeNew();
                // The account settings are filled in before either launch below runs.
                PLVLiveChannelConfigFiller.setupAccount(plvLoginVO.getUseId(), plvLoginVO.getAppId(), plvLoginVO.getAppSecret());

                if (PLVLiveChannelType.PPT.equals(channelType)) {
                    // The camera is opened, and its permission required, only when IsOnlyAudio is
                    // "N"; any other value, including null, streams audio only. The microphone
                    // permission is always required.
                    final boolean isOpenCamera = "N".equals(plvLoginVO.getIsOnlyAudio());
                    // Copied into an effectively final local so the anonymous Runnable can capture
                    // it.
                    String finalNickInner = nickInner;

                    requireStreamerPermissionThenRun(isOpenCamera, true, new Runnable() {
                        @Override
                        public void run() {
                            PLVLaunchResult launchResult = PLVLSLiveStreamerActivity.launchStreamer(mActivity,
                                    plvLoginVO.getChannelId(), plvLoginVO.getInteractUid(), finalNickInner,
                                    plvLoginVO.getTeacherAvatar(), plvLoginVO.getTeacherActor(),
                                    plvLoginVO.getRole(),
                                    plvLoginVO.getColinMicType(),
                                    true, isOpenCamera, true);
                            // A failed launch goes through the same onLoginFailed path as a failed
                            // login, so the user sees a toast.
                            if (!launchResult.isSuccess()) {
                                onLoginFailed(launchResult.getErrorMessage(),launchResult.getError());
                            }
                        }
                    });

                } else if (PLVLiveChannelType.ALONE.equals(channelType)) {
                    String finalNickInner1 = nickInner;
                    // The single-host screen always requires both camera and microphone.
                    requireStreamerPermissionThenRun(true, true, new Runnable() {
                        @Override
                        public void run() {
                            PLVLaunchResult launchResult = PLVSAStreamerAloneActivity.launchStreamer(mActivity,
                                    plvLoginVO.getChannelId(), plvLoginVO.getInteractUid(), finalNickInner1,
                                    plvLoginVO.getTeacherAvatar(), plvLoginVO.getTeacherActor(), plvLoginVO.getChannelName(),
                                    plvLoginVO.getRole(), plvLoginVO.getColinMicType());
                            if (!launchResult.isSuccess()) {
                                onLoginFailed(launchResult.getErrorMessage(),launchResult.getError());
                            }
                        }
                    });


                } else {
                    // Any other channel type, including null, is reported as unsupported.
                    String errorMsg = mActivity.getResources().getString(R.string.plv_scene_login_toast_streamer_no_support_type);
                    onLoginFailed(errorMsg, new Throwable(errorMsg));
                }
            }

            @Override
            public void onLoginFailed(String errorCode, Throwable throwable) {
                // Delegates with an empty message, so errorCode becomes the fallback text.
                onLoginFailed(errorCode, "", throwable);
            }

            @Override
            public void onLoginFailed(String errorCode, String errorMessage, Throwable throwable) {
                // Failures are logged and a message is shown to the user, preferring the one from
                // parseThrowableToMessage.
                throwable.printStackTrace();
                // Message priority is the network text for an UnknownHostException, then
                // errorMessage, then errorCode. For example, a plain Throwable with errorMessage
                // "" and errorCode "x" shows "x".
                String message = parseThrowableToMessage(throwable);
                if (TextUtils.isEmpty(message)) {
                    message = TextUtils.isEmpty(errorMessage) ? errorCode : errorMessage;
                }
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String parseThrowableToMessage(Throwable throwable) {
        // Only an unknown host is mapped; every other throwable returns null, so the caller falls
        // back to its own texts.
        if (throwable instanceof UnknownHostException) {
            return "当前网络不可用，请检查网络设置";
        }
        return null;
    }


    /**
     * 申请直播相关权限
     */
    private void requireStreamerPermissionThenRun(boolean shouldRequireCameraPermission,
                                                  boolean shouldRequireRecordPermission,
                                                  final Runnable runnable) {
        // The permission list is built from the two flags; an empty list runs the action at once.
        List<String> permissionList = new ArrayList<>();
        if (shouldRequireCameraPermission) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (shouldRequireRecordPermission) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        // When every listed permission is already held, the runnable runs synchronously without a
        // prompt.
        if (permissionList.isEmpty() || PLVFastPermission.hasPermission(mActivity, permissionList)) {
            runnable.run();
            return;
        }
        PLVFastPermission.getInstance().start(mActivity, permissionList, new PLVOnPermissionCallback() {
            @Override
            public void onAllGranted() {
                runnable.run();
            }

            @Override
            public void onPartialGranted(ArrayList<String> obtainedPermissionList, ArrayList<String> deniedPermissionList, ArrayList<String> neverAskPermissionList) {
                // Both permissions are checked directly rather than read from the callback lists.
                // When either is still missing, the runnable never runs and only the dialog is
                // shown.
                boolean isCameraGranted = PLVFastPermission.hasPermission(mActivity, Manifest.permission.CAMERA);
                boolean isRecordGranted = PLVFastPermission.hasPermission(mActivity, Manifest.permission.RECORD_AUDIO);
                if (isCameraGranted && isRecordGranted) {
                    runnable.run();
                } else {
                    // The title names what is missing: microphone if only the camera is granted,
                    // camera if only the microphone is granted, both if neither is.
                    String title = isCameraGranted ? "麦克风" : isRecordGranted ? "摄像头" : "摄像头和麦克风";
                    new PLVLoginStreamerConfirmDialog(mActivity)
                            .setTitle(title + "权限被禁止")
                            .setContent("参与直播需要" + title + "权限，请前往系统设置开启权限")
                            .setLeftButtonText("取消")
                            .setLeftBtnListener(new PLVConfirmDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setRightButtonText("前往设置")
                            .setRightBtnListener(new PLVConfirmDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, View view) {
                                    // Opens the system settings; startLive is not retried when the
                                    // user comes back.
                                    PLVFastPermission.getInstance().jump2Settings(mActivity);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
    }

    private static class PLVLoginStreamerConfirmDialog extends PLVConfirmDialog{
        /**
         * 构造器
         *
         */
        public PLVLoginStreamerConfirmDialog(Context context) {
            super(context);
        }

        @Override
        protected float dialogWidthInDp() {
            // The dialog is fixed at 260 dp wide and uses its own layout below.
            return 260F;
        }

        @Override
        protected int layoutId() {
            return R.layout.plv_login_streamer_confirm_window_layout;
        }
    }

}
