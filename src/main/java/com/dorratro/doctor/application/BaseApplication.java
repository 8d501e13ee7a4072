/*
 * Sets up process-wide state at startup and tracks which activities exist and whether the app is
 * visible. onCreate resets screen density, then init configures URLs, toasts, the Session
 * singleton, the preference stores, tag info, the main-thread handler and the live module, and
 * stores this instance in static fields that other code reads. A lifecycle callback keeps a static
 * list of created, not-yet-destroyed activities and a count of started activities. When that count
 * reaches 1 or drops to 0 and the privacy flag is set, the callback sends an analytics event and
 * tells the IM offline push manager the app moved to the foreground or background.
 * attachBaseContext installs MultiDex, and it runs before onCreate.
 */
package com.dorratro.doctor.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.growingio.android.sdk.collection.GrowingIO;
import com.hjq.toast.Toaster;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.util.PrivateConstants;
import com.dorratro.doctor.badge.AppBadgeHelper;
import com.dorratro.doctor.thirdpushs.ErrorMessageConverter;
import com.dorratro.doctor.utils.HandlerUtil;
import com.dorratro.doctor.utils.SPUtils;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharedPreferencesUtil;
import com.dorratro.studio.ui.activity.bp.preference.PrefMMKV;
import com.dorratro.studio.ui.activity.bp.utils.AppTagInfoUtil;
import com.dorratro.studio.ui.activity.live.LiveManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication {

    public static final String TAG = "BaseApplication";

    /**
     * Assigned in init, so it is null until the application's onCreate has run.
     */
    public static Context appContext;

    /**
     * A private-mode preferences file opened near the end of init; it is null before that.
     */
    public static SharedPreferences mSharedPreferences;

    /**
     * Holds strong references from onActivityCreated until onActivityDestroyed, so stopped
     * activities still in the back stack stay in the list.
     */
    private static List<Activity> activityList = new ArrayList<>();


    /**
     * The same object as appContext, exposed with its concrete type.
     */
    public static BaseApplication inventoryApp;

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenUtil.resetDensity(this);
        // init fills appContext, which the callbacks below pass to SPUtils, so it has to run
        // before any activity starts.
        init();

        // 全局注册 Activity 生命周期回调，统一管理 Activity 列表
        // 同时在应用进入前台时上报启动方式并调用 IM 的 doForeground 接口
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts started minus stopped activities. With A started (1, foreground event), B
                // started on top (2), A stopped (1) and B stopped (0, background event), only the
                // first and last steps report.
                mFinalCount++;
                // 如果mFinalCount ==1，说明是从后台到前台
                if ((Boolean) SPUtils.get(appContext,"privacyPolicy",false)  && mFinalCount == 1) {
                    try {
                        JSONObject add_data = new JSONObject();
                        add_data.put("app_launch_way", "app");
                        GrowingIO.getInstance().track("drstudio_open_mode", add_data);
                    } catch (JSONException e) {
                        // If put throws, the track call is skipped, but doForeground below still
                        // runs.
                        e.printStackTrace();
                    }
                    // 应用进入前台
                    Log.i(TAG, "application enter foreground");
                    // 通知推送服务应用已进入前台
                    V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "doForeground err = " + code + ", desc = " + ErrorMessageConverter.convertIMError(code, desc));
                        }

                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "doForeground success");
                        }
                    });
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Mirrors the increment in onActivityStarted; 0 means no activity is started.
                mFinalCount--;
                // 如果mFinalCount ==0，说明是后台
                if ((Boolean) SPUtils.get(appContext,"privacyPolicy",false)  && mFinalCount == 0) {
                    GrowingIO.getInstance().track("drstudio_lastactive_time");
                    // 应用进入后台
                    Log.i(TAG, "application enter background");
                    // 设置角标
                    V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess(Long aLong) {
                            // Narrows the Long to int for the badge and push APIs.
                            final int unreadCount = aLong.intValue();
                            // 尝试使用activity上下文设置角标
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppBadgeHelper.setCount(unreadCount);
                                        Log.d(TAG, "Badge updated with activity context");
                                    }
                                });
                            } else {
                                // 如果activity不可用，使用应用上下文
                                AppBadgeHelper.setCount(unreadCount);
                                Log.d(TAG, "Badge updated with application context");
                            }

                            // Runs after either badge branch and receives the same unread count.
                            V2TIMManager.getOfflinePushManager().doBackground(unreadCount, new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "doBackground err = " + code + ", desc = " + ErrorMessageConverter.convertIMError(code, desc));
                                }

                                @Override
                                public void onSuccess() {
                                    Log.i(TAG, "doBackground success");

                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }
        });
    }

    /**
     * Counts created activities that are not yet destroyed, not only visible ones.
     */
    public static int getActivityCount() {
        return activityList.size();
    }

    public static List<Activity> getActivities() {
        // Returns a copy, so callers can iterate it while lifecycle callbacks change the live
        // list.
        return new ArrayList<>(activityList);
    }

    /**
     * An instance field is enough because the application object lives for the whole process; Java
     * allows its use above its declaration.
     */
    private int mFinalCount=0;


    private void init() {

        // Both calls receive the same channel string.
        GlobalUrl.initGlobalUrl("huawei");
        PrivateConstants.initOutlinePush("huawei");
        Toaster.init(this);
        // Assigned before Session.init and the other inits below, which all receive this context.
        appContext = this;
        inventoryApp =this;

        // Session keeps this context for every SharePreUtils read and write, so its getters depend
        // on this call.
        Session.getInstance().init(appContext);
        SharedPreferencesUtil.getInstance().init(appContext);
        // 初始化MMKV
        PrefMMKV.init(this);
        mSharedPreferences = getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
        // 初始化应用标签信息
        new AppTagInfoUtil(getApplicationContext()).initAppTagInfo();
        /**
         * 初始化主线程handler工具
         */
        HandlerUtil.init();

        // 初始化直播模块
        LiveManager.init(this);
        //如果已同意隐私政策，清空桌面角标
        if ((Boolean) SPUtils.get(this,"privacyPolicy",false)) {
            // Clears the launcher badge at each startup, but only once consent is stored.
            AppBadgeHelper.removeCount();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installing here makes classes from secondary dex files loadable before onCreate runs.
        MultiDex.install(this);
    }
}
