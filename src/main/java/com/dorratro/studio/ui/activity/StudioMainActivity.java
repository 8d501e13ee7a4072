/*
 * Acts as the app's main screen: a bottom tab bar paired with a ViewPager of fragments, plus the
 * startup work that runs behind it. onCreate loads the cached common data, which decides whether
 * the workbench and project tabs exist. It then builds tabs and pages in the same order, attaches
 * the floating AI entry and routes any launch push payload through handlePushData. It also starts
 * a chain of network calls: agreement list, quick-open tip, dept workroom agreements, service
 * check, pending-order notice. Each step's success or failure picks the next step. IM login
 * (getImConfig) and offline-notification handling (handleOfflinePush) run from onCreate and
 * onNewIntent. EventBus subscribers and a TUICore unread-count listener switch tabs by title and
 * update badges; both registrations are undone in onDestroy.
 */
package com.dorratro.studio.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageBean;
import com.umeng.analytics.AnalyticsConfig;
import com.prinozo.libcommon.bean.GropInfoBean;
import com.prinozo.libcommon.bean.ImOpenUrlEvent;
import com.prinozo.libcommon.bean.ImOpenWeightReportEvent;
import com.prinozo.libcommon.utils.AppGlobal;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.prinozo.libcommon.view.dialog.CommonTipDialog;
import com.jalravo.imcommon.TUIKit;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.WebZiXunActivity;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity;
import com.dorratro.doctor.application.GlobalData;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.badge.AppBadgeHelper;
import com.dorratro.doctor.databinding.ActivityStudioMainBinding;
import com.dorratro.doctor.entity.AgreementListInfo;
import com.dorratro.doctor.entity.ConversationJumpEvent;
import com.dorratro.doctor.entity.DoctorSayMyDynamicJumpEvent;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.ImTranslateResponse;
import com.dorratro.doctor.entity.MenuActionResponse;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.entity.MessageJumpEvent;
import com.dorratro.doctor.entity.TwResponse;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.doctor.DeptWorkroomApplyResponse;
import com.dorratro.doctor.entity.doctor.DeptWorkroomQuickOpenTipResponse;
import com.dorratro.doctor.entity.im.ImUserReturn;
import com.dorratro.doctor.entity.order.OrderPerformanceOrderNotice;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.thirdpushs.PushSetting;
import com.dorratro.doctor.utils.AppUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogOutUtils;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.dialog.CommonPrivacyAgreementDialog;
import com.dorratro.doctor.view.dialog.ConfirmDialog;
import com.dorratro.doctor.view.dialog.PrivacyAgreementDialog;
import com.dorratro.studio.model.ReadMessageResponse;
import com.dorratro.studio.model.TabEntity;
import com.dorratro.studio.model.WorkroomStatus;
import com.dorratro.studio.model.umeng.URLSchemeData;
import com.dorratro.studio.ui.activity.applyproject.ProjectActivity;
import com.dorratro.studio.ui.activity.dynamic.DynamicDetailActivity;
import com.dorratro.studio.ui.activity.medicteam.StudioGroupInviteActivity;
import com.dorratro.studio.ui.activity.myteam.TeamInviteActivity;
import com.dorratro.studio.ui.activity.project.AuditProjectActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity;
import com.dorratro.studio.ui.fragment.ConversationFragment;
import com.dorratro.studio.ui.fragment.DoctorReleaseFragment;
import com.dorratro.studio.ui.fragment.PersonalCenterNewFragment;
import com.dorratro.studio.ui.fragment.doctorworkbench.DoctorWorkbenchFragment;
import com.dorratro.studio.ui.fragment.patientmanage.PatientManageFragment;
import com.dorratro.studio.ui.view.OnceGuideDialog;
import com.dorratro.studio.ui.view.ai.FloatingAiConsultController;
import com.dorratro.studio.ui.view.dialog.CommonTipsSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Tab and page lookups throughout the class go by index into mTabEntities and fragments, so both
 * lists must hold the same tabs in the same order.
 */
public class StudioMainActivity extends BaseActivity {
    private String TAG = "StudioMainActivity";
    /**
     * Pages for the ViewPager. initTab fills it under the same conditions and in the same order as
     * mTabEntities, so page i belongs to tab i. The adapter holds this same list instance.
     */
    List<Fragment> fragments;
    /**
     * Tab titles and icons in display order. selectTab, setTab, jumpToConversation and
     * updateFloatingAiByPosition all look tabs up here by title. isCompanyStudio may rename an
     * entry in place.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ActivityStudioMainBinding mDataBind;

    /**
     * Raw JSON push payload from the "pushData" intent extra. It is set in onCreate before initTab
     * reads it, and again in onNewIntent.
     */
    private String pushData;
    /**
     * Cached common data read from preferences. A non-zero getIs_show() adds both the workbench
     * and project tabs; null or zero leaves only home, conversation and personal.
     */
    private CommonDatasReturn.DataBean dataBean;

    /**
     * Step counter for the online-hospital guide overlay. It is reset to 1 each time the overlay
     * is shown and incremented before each tap is handled.
     */
    private int guideNum = 1;

    /**
     * Created in onCreate before initViews attaches it, and detached in onDestroy;
     * updateFloatingAiByPosition checks it for null before use.
     */
    private FloatingAiConsultController mFloatingAiController;
    /**
     * Second Retrofit service, built from the common library's client. In this class it is used by
     * startChat to look up group names.
     */
    private com.prinozo.libcommon.network.CommonNetUtil.FromNetwork fromNetwork2;

    /**
     * IM SDK status listener, registered in onCreate. Only the kicked-offline callback does
     * anything; an expired signature is ignored here.
     */
    private final V2TIMSDKListener loginStatusListener = new V2TIMSDKListener() {
        @Override
        public void onUserSigExpired() {
        }

        @Override
        public void onKickedOffline() {

            // Every activity in mActivities except this one is finished before logout, so the
            // logout runs from this screen with no other screens left above it.
            for (int i = 0; i < mActivities.size(); i++) {
                BaseActivity activity = mActivities.get(i);
                if (!(activity instanceof StudioMainActivity)) {
                    activity.finish();
                }
            }
            LogOutUtils.logOut(StudioMainActivity.this, true);

        }

    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first in onCreate because startChat, which can run from handleOfflinePush during
        // this same onCreate, depends on it.
        fromNetwork2 = com.prinozo.libcommon.network.CommonNetUtil.getRetrofit().create(com.prinozo.libcommon.network.CommonNetUtil.FromNetwork.class);
        // The binding supplies clRoot, the tab layout tl, the pager vp and view, all of which
        // later methods touch directly.
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_studio_main);
        mFloatingAiController = new FloatingAiConsultController(this);
        // Registration lets the @Subscriber methods below receive posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // Starts listening for total-unread-count changes to drive the conversation tab badge and
        // app icon badge; unRegisterEvent in onDestroy removes it.
        registerEvent();

        // 获取推送携带的页面
        if (getIntent()!=null){

            // Must be read before initViews, because initTab decides between push routing and
            // URL-scheme handling based on whether pushData is empty.
            pushData=getIntent().getStringExtra("pushData");
        }

        // Loaded before initViews since initTab decides the tab count from it; if it is null, only
        // three tabs are built.
        dataBean = SharePreUtils.getCommonDatas(StudioMainActivity.this);//获取常量数据

        Log.e("JIGUANG", "StudioMainActivity1=" + pushData);
        Log.e("JPushInterface--", JPushInterface.getRegistrationID(StudioMainActivity.this));

        /**
         * 删除除自己以外的所有Activity
         */

        for (int i = 0; i < mActivities.size(); i++) {
            BaseActivity activity = mActivities.get(i);
            if (!(activity instanceof StudioMainActivity)) {
                activity.finish();
            }
        }

        // Builds the tabs and pages, attaches the floating AI entry and, inside initTab, may route
        // pushData or start the home-tab selection.
        initViews();//初始化布局与事件,底部的tab

        // Skipped inside the method when the user is not logged in.
        sendDataToGrowingIo();

        // Lets onKickedOffline close other screens and log out when the IM session is taken over.
        V2TIMManager.getInstance().addIMSDKListener(loginStatusListener);
        // Fetches the message-menu URL and stores it in preferences; nothing else here waits for
        // it.
        getMenuAction();//获取消息菜单URL
        // Starts the launch dialog chain: agreements, then quick-open tip, then service check,
        // then pending-order notice.
        getAgreementList();//隐私声明和用户协议列表

        // When the IM SDK reports status 3, getImConfig first fetches the config and the IM user,
        // and only then calls handleOfflinePush. In every other status, the offline payload is
        // handled at once.
        if(V2TIMManager.getInstance().getLoginStatus() == 3){
            getImConfig();
        }else{
            handleOfflinePush();//处理离线推送消息
        }




    }


    /**
     * 登录 IM
     */
    private void getImConfig() {
        // Fetches the IM config, stores it in the Session, then fetches IM user data with no
        // user_id. It takes the first entry, saves its photo and handles any offline push before
        // calling TUIKit.login. Errors from both requests are swallowed, and an empty user list
        // stops the chain with no login.
        fromNetwork.imConfig()
                .compose(new RxActivityHelper<ImConfigReturn>().ioMain(this,false))
                .subscribe(new MySubscribe<ImConfigReturn>(this,false) {
                    @Override
                    protected void onMyError(int code, String message) {
                    }

                    @Override
                    protected void success(ImConfigReturn imConfigReturn) {
                        ImConfigReturn.DataBean dataBean = imConfigReturn.getData();
                        Session.getInstance().setImConfig(dataBean);
                        // The floating AI entry is re-evaluated for the currently shown page once
                        // the IM config has been stored in the Session.
                        updateFloatingAiByPosition(mDataBind.vp.getCurrentItem());
                        //登录IM
                        HashMap<String, String> params = new HashMap<>();
                        fromNetwork.imUser(params)
                                .compose(new RxActivityHelper<ImUserReturn>().ioMain(StudioMainActivity.this,false))
                                .subscribe(new MySubscribe<ImUserReturn>(StudioMainActivity.this,false) {
                                    @Override
                                    protected void onMyError(int code, String message) {
                                    }

                                    @Override
                                    protected void success(ImUserReturn returns) {
                                        final List<ImUserReturn.DataBean> data = returns.getData();
                                        // With an empty list, neither the offline push handling
                                        // nor the IM login happens on this path.
                                        if(data.size()>0){
                                            final ImUserReturn.DataBean dataBean = data.get(0);
                                            String photo = dataBean.getUser_info().getPhoto();
                                            SharePreUtils.setImPhoto(StudioMainActivity.this,photo);

                                            // Called before TUIKit.login finishes, so a chat
                                            // opened from an offline push can start while the
                                            // login is still in progress.
                                            handleOfflinePush();//处理离线推送消息
                                            TUIKit.login(dataBean.getIm_info().getAccount(), dataBean.getUser_sig(), new V2TIMCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    // Tips and account are saved only after a successful
                                                    // login; the account is stored as the sender account
                                                    // for later use.
                                                    String tips = dataBean.getIm_info().getTips();
                                                    SharePreUtils.setSystemTips(StudioMainActivity.this,tips);
                                                    SharePreUtils.setFromAccount(StudioMainActivity.this,dataBean.getIm_info().getAccount());
                                                    Log.e("hebaodan","IM登录成功");

                                                    // Push alias setup runs only after the IM login
                                                    // succeeds.
                                                    new PushSetting().init();//初始化推送setAlias

                                                }

                                                @Override
                                                public void onError(int code, String desc) {

                                                    // A failed login is only logged; the IM features
                                                    // stay logged out until onCreate or onNewIntent
                                                    // calls getImConfig again.
                                                    Log.e("hebaodan","IM登录失败"+desc);

                                                }
                                            });
                                        }
                                    }
                                });

                    }
                });
    }



    /**
     * Reads the "offlinedata" intent extra into an OfflineMessageBean. It clears the intent and
     * cancels all notifications, then opens a chat when action is 1 and a sender is present.
     * Because the intent is cleared, a second call (from getImConfig or onNewIntent) finds
     * getIntent() null and does nothing.
     */
    private void handleOfflinePush(){
        if(getIntent() == null){
            return;
        }
        String ext = getIntent().getStringExtra("offlinedata");
        Log.d(TAG, "handleOfflinePush: " + ext);
        if(TextUtils.isEmpty(ext)){
            return;
        }
        // Gson throws on malformed JSON and nothing here catches it; an empty or missing extra has
        // already returned above.
        OfflineMessageBean bean = new Gson().fromJson(ext, OfflineMessageBean.class);
        if(bean == null){
            return;
        }
        //跳转到相应聊天界面后，删除ext，防止再次打开
        setIntent(null);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(nm!=null) {
            // Removes every notification this app has posted, not only the one that was tapped.
            nm.cancelAll();
        }
        // Only action 1 opens a chat; any other action value is consumed and discarded, since the
        // intent was already cleared.
        if(bean.action == 1){
            if(TextUtils.isEmpty(bean.sender)){
                return;
            }
            startChat(bean.sender, bean.nickname, bean.chatType);

        }
    }

    /**
     * Opens a chat for an IM conversation id. For type 2 the group name is fetched, and the
     * server's group_name replaces the conversationName argument. For other types the id is
     * resolved to a patient user_id, which is saved as chatUserId before the chat opens with the
     * given name. Network errors mean no chat opens.
     */
    public void startChat(String conversationId, String conversationName, int conversationType) {

        if(conversationType==2){
            //获取接口group名称
            fromNetwork2.getGroupInfo(conversationId)
                    .compose(new RxActivityHelper<GropInfoBean>().ioMain(StudioMainActivity.this,false))
                    .subscribe(new com.prinozo.libcommon.rx.MySubscribe<GropInfoBean>(StudioMainActivity.this) {
                        @Override
                        protected void onMyError(int code, String message) {
                            Log.d(TAG, "onMyError: "+message);
                        }
                        @Override
                        protected void success(GropInfoBean bean) {
                            // If the group lookup returns no data, no chat is opened.
                            if(bean.data!=null){
                                startChatActivity(conversationId,bean.data.group_name,conversationType);
                            }
                        }
                    });

        }else {
            //获取接口user_id
            fromNetwork.patientInfo(conversationId).compose(new RxActivityHelper<ImTranslateResponse>().ioMain(StudioMainActivity.this,false)).subscribe(new MySubscribe<ImTranslateResponse>(StudioMainActivity.this,false) {
                @Override
                protected void success(ImTranslateResponse response) {


                    // commit() writes synchronously, so chatUserId is stored before the chat
                    // screen starts on the next line path.
                    AppGlobal.getApplication().getSharedPreferences("sp_ckdcloud", Context.MODE_PRIVATE)
                            .edit()
                            .putString("chatUserId",""+response.data.user_id)
                            .commit();//保存UserId，供之后使用

                    Log.e("TAG", "put1: chatUserId=${t.data.user_id}");

                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_id",""+response.data.user_id);

                    // Fire-and-forget: the reply is ignored, and the chat below starts without
                    // waiting for it.
                    fromNetwork.imUser(params)
                            .compose(new RxActivityHelper<ImUserReturn>().ioMain(StudioMainActivity.this,false))
                            .subscribe(new MySubscribe<ImUserReturn>(StudioMainActivity.this,false) {
                                @Override
                                protected void success(ImUserReturn returns) {
                                }
                            });

                    // The chat opens right after the imUser request is queued, using the caller's
                    // name and not a name from the server.
                    startChatActivity(conversationId,conversationName,conversationType);
                }
            });

        }
    }

    /**
     * Passes chatId, chatName and chatType to the TUICore-registered chat screen. Only V2TIM_C2C
     * and V2TIM_GROUP open a screen; any other type does nothing.
     */
    private void startChatActivity(String id,String name,int type){

        Bundle bundle = new Bundle();
        bundle.putString("chatId",id);
        bundle.putString("chatName",name);
        bundle.putInt("chatType",type);

        // 单聊
        if (type == V2TIMConversation.V2TIM_C2C) {
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        } else if (type == V2TIMConversation.V2TIM_GROUP) {
            // 群聊
            TUICore.startActivity("TUIGroupChatActivity", bundle);
        }

    }


    /**
     * 获取消息菜单URL
     */
    private void getMenuAction() {
        // Stores bbsPostCreate from the menu response in preferences; errors fall to MySubscribe's
        // default handling.
        fromNetwork.menuAction()
                .compose(new RxActivityHelper<MenuActionResponse>().ioMain(this,false))
                .subscribe(new MySubscribe<MenuActionResponse>(this,false) {
                    @Override
                    protected void success(MenuActionResponse menuActionResponse) {
                        SharePreUtils.setMenu(StudioMainActivity.this, menuActionResponse.data.bbsPostCreate);
                    }
                });
    }


    /**
     * The boolean is not read; any post with this tag re-checks the personal-center red dot.
     */
    @Subscriber(tag = "enter_join_project", mode = ThreadMode.MAIN)
    public void readDotJoinProject(boolean isRead) {
        initPersonalDot();
    }


    /**
     * Shows a full-screen guide overlay on clRoot and marks it as shown in preferences right away.
     * Each tap advances guideNum before the switch. Starting at 1, taps one, two and three show
     * images 2, 3 and 4, and the fourth tap (guideNum 5) removes the overlay.
     */
    @Subscriber(tag = "showOnlineHospitalGuide", mode = ThreadMode.MAIN)
    public void showOnlineHospitalGuide(boolean show) {
        guideNum = 1;

        SharePreUtils.setOnlineHospitalGuideShow(this, true);

        // A fresh overlay view is inflated on every post, so repeated posts stack overlays on
        // clRoot.
        View guideView = View.inflate(this, R.layout.layout_online_hospital_guide, null);
        guideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDataBind.clRoot.addView(guideView);
        ImageView ivGuide = guideView.findViewById(R.id.iv_guide);

        ivGuide.setOnClickListener(v -> {

            guideNum++;
            switch (guideNum) {
                case 1:
                    ivGuide.setImageResource(R.mipmap.img_online_hospital_guide_1);
                    break;
                case 2:
                    ivGuide.setImageResource(R.mipmap.img_online_hospital_guide_2);
                    break;

                case 3:
                    ivGuide.setImageResource(R.mipmap.img_online_hospital_guide_3);
                    break;

                case 4:
                    ivGuide.setImageResource(R.mipmap.img_online_hospital_guide_4);
                    break;

                default:
                    mDataBind.clRoot.removeView(guideView);
            }


        });

    }

    @Subscriber(tag = "hideBg", mode = ThreadMode.MAIN)
    public void hideBg(boolean hide) {
        // True makes the view visible, false sets it to GONE, so it also stops taking layout
        // space.
        mDataBind.view.setVisibility(hide?View.VISIBLE:View.GONE);
    }




    /**
     * Tabs are built before the AI controller attaches, so the controller is already present when
     * initTab calls updateFloatingAiByPosition.
     */
    private void initViews() {
        initTab();
        mFloatingAiController.attach(mDataBind.clRoot);
    }

    /**
     * 初始化Tab
     */
    private void initTab() {

        // Tab order is home, conversation, optional workbench, optional project, personal. With
        // getIs_show() != 0 there are five tabs; otherwise three, and personal sits at index 2
        // instead of 4.
        mTabEntities.add(new TabEntity(getString(R.string.title_dep), R.mipmap.studio_doctor_home_selected, R.mipmap.studio_doctor_home_unselected));//部门/首页/患者管理
        mTabEntities.add(new TabEntity(getString(R.string.title_conversation), R.mipmap.studio_conversation_selected, R.mipmap.studio_conversation_unselected));//消息
        // The workbench check is kept separate and placed before the project check so the
        // workbench stays at index 2 in the five-tab layout.
        if (dataBean != null) {//判断是否显示工作台
            if (dataBean.getIs_show() != 0) {
                mTabEntities.add(new TabEntity("工作台", R.mipmap.studio_work_selected, R.mipmap.studio_work_unselected));//工作台
            }
        }

        if(dataBean!=null){
            if(dataBean.getIs_show()!=0){
                mTabEntities.add(new TabEntity(getString(R.string.title_preject), R.mipmap.studio_doctor_project_selected, R.mipmap.studio_doctor_project_unselected));//广场/项目
            }
        }

        mTabEntities.add(new TabEntity(getString(R.string.title_personal), R.mipmap.studio_personal_selected, R.mipmap.studio_personal_unselected));//个人中心
        // Hands the final entity list to the tab layout; later renames go through getTitleView and
        // the TabEntity itself.
        mDataBind.tl.setTabData(mTabEntities);//设置Tab数据

        // Pages are added under exactly the same conditions as the tabs above; if the two sets of
        // checks ever differ, tab i would show the wrong page.
        fragments = new ArrayList<>(4);
        fragments.add(PatientManageFragment.newInstance());//通过部门/首页/患者管理
        fragments.add(ConversationFragment.Companion.newInstance());//消息
        if (dataBean != null) {//判断是否要显示工作台
            if (dataBean.getIs_show() != 0) {
                fragments.add(DoctorWorkbenchFragment.newInstance());//工作台--->fragment
            }
        }


        if(dataBean!=null){
            if(dataBean.getIs_show()!=0){
                fragments.add(DoctorReleaseFragment.Companion.newInstance());//广场
            }
        }

        // initPersonalDot marks tab index 4, which is the personal tab only in the five-tab
        // layout.
        initPersonalDot();
        fragments.add(PersonalCenterNewFragment.Companion.newInstance());//个人中心

        VpAdapter adapter = new VpAdapter(getSupportFragmentManager(), fragments);
        // A limit of 4 keeps every page of the five-page layout created once it has been visited
        // nearby. Together with the no-op destroyItem, this keeps fragments from being torn down.
        mDataBind.vp.setOffscreenPageLimit(4);
        mDataBind.vp.setAdapter(adapter);
        // Sets the AI entry type for the initial page, since onPageSelected does not fire for the
        // first page shown.
        updateFloatingAiByPosition(mDataBind.vp.getCurrentItem());

        // Positions are matched as fixed numbers 0 to 4, whatever tabs exist. In the three-tab
        // layout, position 2 (personal) is tracked as workbench. The chosen position is saved so
        // selectHomePos can restore it on a later launch.
        mDataBind.tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    // 通知患者管理页重置状态
                    EventBus.getDefault().post(true,"CheckOut.StudioPatientManageFragment");
                    GrowingIO.getInstance().track("department");
                } else if (position == 1) {
                    GrowingIO.getInstance().track("conversation");
                } else if (position == 2) {
                    GrowingIO.getInstance().track("workbench");
                } else if (position == 3) {
                    GrowingIO.getInstance().track("project");
                }else if (position == 4) {
                    GrowingIO.getInstance().track("personalcenter");
                }
                // Tab clicks drive the pager; the onPageSelected listener below then updates the
                // AI entry and workbench state.
                mDataBind.vp.setCurrentItem(position);

                /**
                 * 这里处理webView页面在首页的暂停于播放
                 */
                if (position != 0) {
                    EventBus.getDefault().post(false, "H5Fragment.webViewStatus");
                } else {
                    EventBus.getDefault().post(true, "H5Fragment.webViewStatus");
                }
                Log.d("ddddd","== "+position);

                // Saved as a string "0" to "4"; selectHomePos maps these back to tab titles.
                SharePreUtils.saveHomeConfigSelectPos(StudioMainActivity.this, String.valueOf(position));
                if (position == 4) {
                    // Position 4 gets a light grey status bar to match the personal page; every
                    // other position gets white.
                    setStatusBar(Color.parseColor("#F5F5F5"));
                } else {
                    setStatusBar(Color.WHITE);
                }
            }

            @Override
            public void onTabReselect(int position) {
                Log.d("ddddd",""+position);

            }
        });
        // Pager selection updates the floating AI type. In the five-page layout it also shows the
        // workbench guide once and broadcasts whether the workbench page is selected.
        mDataBind.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateFloatingAiByPosition(position);
                // The size check limits this to the five-page layout, where position 2 is the
                // workbench; with three pages, position 2 is personal.
                if (fragments.size() == 5) {
                    if (position == 2) {
                        if (!SharePreUtils.getCommonShare(StudioMainActivity.this).getBoolean("workbenchGuideShow", false)) {
                            new OnceGuideDialog(StudioMainActivity.this, R.mipmap.workbench_guide).show();

                            // Saved after showing, so the guide dialog appears only the first time
                            // the workbench page is selected while the flag is false.
                            SharePreUtils.getCommonShare(StudioMainActivity.this).edit().putBoolean("workbenchGuideShow", true).commit();
                        }
                    }
                    if (position == 2) {
                        EventBus.getDefault().post(true,"DoctorWorkbenchSelect");

                    } else {
                        EventBus.getDefault().post(false,"DoctorWorkbenchSelect");

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //通过推送，附带的pushData自动进行页面跳转
        if (!TextUtils.isEmpty(pushData)) {
            try {
                GrowingIO instance = GrowingIO.getInstance();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("app_launch_way", "push");
                LogUtils.d("app_launch_way===push");
                instance.track("drstudio_pushopen", jsonObject);

                JSONObject jsonOpen = new JSONObject();
                jsonOpen.put("push_content", pushData);
                instance.track("drstudio_open_mode", jsonOpen);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 处理 push 中的数据
            handlePushData(pushData);
        }
        else {
            // With no push, pending URL-scheme data is consumed. If sOrderNo is set and
            // sContentType is 0, the order number is cleared. If sUrl is set and sContentType is
            // 1, the URL is cleared. Either case returns before initApplyProjectTips, so no
            // home-tab selection is made on that launch.
            if (URLSchemeData.sOrderNo == null || URLSchemeData.sContentType != 0) {
                if (URLSchemeData.sUrl != null && URLSchemeData.sContentType == 1) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("content", URLSchemeData.sUrl);
                    URLSchemeData.sUrl = null;
                    return;
                }
            } else {
                URLSchemeData.sOrderNo = null;
                return;
            }

        }

        // Reached after push routing or when no scheme data was pending; starts the automatic
        // home-tab selection.
        initApplyProjectTips();

    }

    /**
     * Shows or hides the personal-center red dot on tab 4 from the workroom status. The status is
     * fetched once and cached in GlobalData.workroomStatus; while that cache is non-null, no new
     * request is made and the cached flag is reused.
     */
    private void initPersonalDot() {
        if (GlobalData.workroomStatus == null) {
            fromNetwork.studioUserChannel()
                    .compose(new RxActivityHelper<WorkroomStatus>().ioMain(this,false))
                    .subscribe(new MySubscribe<WorkroomStatus>(this,false) {
                        @Override
                        protected void success(WorkroomStatus workroomStatus) {
                            // Stored unconditionally here, while initApplyProjectTips caches only
                            // when is_join_project is non-null; either can fill the shared cache
                            // first.
                            GlobalData.workroomStatus = workroomStatus;
                            if (GlobalData.workroomStatus.getData().getExtra().has_personal_center_red_dot) {
                                mDataBind.tl.showMsg(4, 0);
                            } else {
                                mDataBind.tl.hideMsg(4);
                            }
                        }
                    });

        } else {
            if (GlobalData.workroomStatus.getData().getExtra().has_personal_center_red_dot) {
                mDataBind.tl.showMsg(4, 0);
            } else {
                mDataBind.tl.hideMsg(4);
            }
        }
    }


    /**
     * 通过 push 跳转
     *
     * @param data
     */
    private void handlePushData(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);
            JSONObject n_extras = jsonObject.getJSONObject("n_extras");
            if (n_extras.has("data")) {
                JSONObject turnObject = n_extras.getJSONObject("data");
                // A missing or non-integer msg_id only skips readMessage; routing still goes
                // ahead.
                try{
                    int messageId = turnObject.getInt("msg_id");
                    readMessage(messageId);
                }catch (Exception e) {

                }

                int pushRoute = n_extras.getInt("pushroute");
                switch (pushRoute) {
                    case 0:// 站内信
                        Intent turn = new Intent(StudioMainActivity.this, MessageNotifyActivity.class);
                        startActivity(turn);
                        break;
                    case 1:
                    case 2:
                        // Routes 1 and 2 switch to the personal tab by title; if no tab has that
                        // title, nothing changes.
                        selectTab(getString(R.string.title_personal));
                        break;
                    case 3:
                    case 4:// 工作台
                        // The workbench title exists only when getIs_show() != 0; in the three-tab
                        // layout this route leaves the current tab unchanged.
                        selectTab(getString(R.string.title_work_bench));
                        break;
                    case 100:// 运营通知
                        turn = new Intent(this, WebZiXunActivity.class);
                        turn.putExtra("title", "运营通知");
                        String url2 = turnObject.getString("content");
                        // The login token is added as a query string starting with "?token=" to
                        // the content URL from the payload.
                        url2 = url2 + "?token=" + SharePreUtils.getToken(this);
                        turn.putExtra("url", url2);
                        JumpHelper.jump(this, turn, false);

                        break;
                    case 101:// 市场通知
                        turn = new Intent(this, WebZiXunActivity.class);
                        turn.putExtra("title", "市场通知");
                        String url1 = turnObject.getString("content");
                        url1 = url1 + "?token=" + SharePreUtils.getToken(this);
                        turn.putExtra("url", url1);
                        JumpHelper.jump(this, turn, false);
                        break;
                    case 7:// 动态详情
                        Intent intent = new Intent(this, DynamicDetailActivity.class);
                        intent.putExtra("id", turnObject.getInt("post_id"));
                        JumpHelper.jump(this, intent, false);

                        break;
                    case 8:// 意见反馈
                        turn = new Intent(this, UseFeedbackActivity.class);
                        turn.putExtra("id", turnObject.getInt("id"));
                        startActivity(turn);
                        break;
                    case 9:
                        JumpHelper.jump(this, StudioGroupInviteActivity.class, false);

                        break;
                    case 10:
                        turn = new Intent(this, RunWeeklyActivity.class);
                        turn.putExtra("type", "1");
                        turn.putExtra("endDate", turnObject.getString("end_date"));
                        JumpHelper.jump(this, turn, false);
                        break;
                    case 14:
                        JumpHelper.jump(this, AuditProjectActivity.class, false);
                        break;
                    case 15:
                    case 16:
                        ProjectActivity.start(this, true);
                        break;
                    case 11:
                    case 17:
                        JumpHelper.jump(this, MineCertificationActivity.class, false);
                        break;
                    case 22:// 邀请加入团队
                        turn = new Intent(this, TeamInviteActivity.class);
                        turn.putExtra("invite_id", turnObject.getInt("invite_id"));
                        JumpHelper.jump(this, turn, false);
                        break;
                    case 23:
                        Intent intent23 = new Intent(this, AllProjectDataDetailActivity.class);
                        Map<String, Object> params23 = new HashMap<>();
                        params23.put("authorization", SharePreUtils.getToken(this));
                        String url23 = turnObject.getString("h5_project_detail_url");
                        // UrlCreator merges the token into the URL as an authorization parameter,
                        // unlike routes 100 and 101, which append "?token=" by hand.
                        intent23.putExtra("url", UrlCreator.createUrlFromParams(url23, params23));
                        JumpHelper.jump(this, intent23);
                        break;
                    case 18:
                    case 19:
                    case 20:
                    case 24:
                    case 28:
                        // For these routes, user_id is stored as chatUserId and the IM user is
                        // fetched. The C2C chat opens at once if this user is in the saved IM
                        // history; otherwise it waits 500 ms, adds the user and opens it. Example:
                        // history [12, 34] and user_id 34 opens at once; user_id 56 waits, then
                        // the history becomes [12, 34, 56].
                        int userId = turnObject.getInt("user_id");
                        Map<String, String> params24 = new HashMap<>();
                        params24.put("user_id",""+userId);

                        AppGlobal.getApplication().getSharedPreferences("sp_ckdcloud", Context.MODE_PRIVATE)
                                .edit()
                                .putString("chatUserId",""+userId)
                                .commit();//保存ChatUserId，供之后使用

                        fromNetwork.imUser(params24)
                                .compose(new RxActivityHelper<ImUserReturn>().ioMain(this,false))
                                .subscribe(new MySubscribe<ImUserReturn>(this,false) {
                                    @Override
                                    protected void success(ImUserReturn returns) {
                                        new PushSetting().init();//初始化推送setAlias
                                        List<Integer> imHistories = SharePreUtils.getImHistory(StudioMainActivity.this);
                                        // userId is boxed to Integer, so contains compares by
                                        // value against the stored Integer list.
                                        if(imHistories.contains(userId)){
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                            // With an empty reply, the bundle carries no chatId
                                            // and only the chat type is passed to the chat screen.
                                            if (returns.getData().size() > 0) {
                                                String chatId = returns.getData().get(0).getIm_info().getAccount();
                                                bundle.putString("chatId", chatId);

                                            }
                                            TUICore.startActivity("TUIC2CChatActivity", bundle);
                                        }else{
                                            //先等待0.5s，再展开
                                            new Handler().postDelayed(()->{
                                                imHistories.add(userId);
                                                SharePreUtils.setImHistory(StudioMainActivity.this, imHistories);

                                                Bundle bundle = new Bundle();
                                                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                                if (returns.getData().size() > 0) {
                                                    String chatId = returns.getData().get(0).getIm_info().getAccount();
                                                    bundle.putString("chatId", chatId);

                                                }
                                                TUICore.startActivity("TUIC2CChatActivity", bundle);


                                            },500);
                                        }

                                    }
                                });
                        break;
                    case 25:// H5跳转处理
                        intent = new Intent(this, H5Activity.class);
                        intent.putExtra("url", turnObject.getString("url"));
                        intent.putExtra("title", turnObject.getString("title"));
                        JumpHelper.jump(this, intent);
                        break;
                    case 26:// 带token的H5跳转处理
                        intent = new Intent(this, H5Activity.class);
                        Map<String, Object> params26 = new HashMap<>();
                        params26.put("authorization", SharePreUtils.getToken(this));
                        String url26 = turnObject.getString("url");
                        intent.putExtra("url", UrlCreator.createUrlFromParams(url26, params26));
                        intent.putExtra("title", turnObject.getString("title"));
                        JumpHelper.jump(this, intent);
                        break;
                    case 27:
                        String url27 = turnObject.getString("url");
                        String title27 = turnObject.getString("title");
                        DsWebViewActivity.jump(this, url27, title27, false);
                        break;
                    // The URL comes from data.url. If it is missing or unreadable, the whole
                    // method returns. The title comes from the top-level n_title, with a fixed
                    // fallback when that key is absent.
                    case 29: // 从data字段中解析URL
                        LogUtils.d("Push处理 - case 29: 开始处理");
                        String reportUrl;
                        try {
                            // 从data字段获取URL
                            if (n_extras.has("data") && n_extras.getJSONObject("data").has("url")) {
                                reportUrl = n_extras.getJSONObject("data").getString("url");
                                LogUtils.d("Push处理 - case 29: 从data中获取URL=" + reportUrl);
                            } else {
                                LogUtils.e("Push处理 - case 29: 未找到URL数据");
                                return;
                            }
                        } catch (Exception e) {
                            LogUtils.e("Push处理 - case 29: 解析URL异常", e);
                            return;
                        }

                        Intent turn29 = new Intent(this, H5Activity.class);
                        Map<String, Object> params29 = new HashMap<>();
                        params29.put("authorization", SharePreUtils.getToken(this));
                        String finalUrl29 = UrlCreator.createUrlFromParams(reportUrl, params29);
                        LogUtils.d("Push处理 - case 29: 已添加token");
                        turn29.putExtra("url", finalUrl29);
                        turn29.putExtra("title", jsonObject.optString("n_title", "智众医疗"));
                        LogUtils.d("Push处理 - case 29: 标题=" + jsonObject.optString("n_title", "智众医疗"));
                        JumpHelper.jump(this, turn29);
                        LogUtils.d("Push处理 - case 29: 已跳转到H5Activity");
                        break;
                    // Opens the group chat straight from data.groupId and data.groupName, skipping
                    // the group-name lookup in startChat. An empty groupId or any parse error
                    // opens nothing.
                    case 30:
                        try {
                            if (n_extras.has("data") && n_extras.getJSONObject("data").has("groupId")) {
                                String groupId = n_extras.getJSONObject("data").getString("groupId");
                                String groupName = n_extras.getJSONObject("data").getString("groupName");
                                if(!TextUtils.isEmpty(groupId)){
                                    startChatActivity(groupId,groupName,V2TIMConversation.V2TIM_GROUP);
                                }
                            }
                        } catch (Exception e) {

                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Without a "data" object, no read receipt is sent, and url and title are read
                // directly from n_extras.
                int pushroute = n_extras.getInt("pushroute");
                switch (pushroute) {
                    case 25:
                        Intent intent = new Intent(this, H5Activity.class);
                        intent.putExtra("url", n_extras.getString("url"));
                        intent.putExtra("title", n_extras.getString("title"));
                        JumpHelper.jump(this, intent);
                        break;
                    case 26:// 带token的H5跳转处理
                        intent = new Intent(this, H5Activity.class);
                        Map<String, Object> params26 = new HashMap<>();
                        params26.put("authorization", SharePreUtils.getToken(this));
                        String url26 = n_extras.getString("url");
                        intent.putExtra("url", UrlCreator.createUrlFromParams(url26, params26));
                        intent.putExtra("title", n_extras.getString("title"));
                        JumpHelper.jump(this, intent);
                        break;
                    case 27:
                        String url27 = n_extras.getString("url");
                        String title27 = n_extras.getString("title");
                        DsWebViewActivity.jump(this, url27, title27, false);
                        break;
                    case 29: // 从data字段中解析URL
                        LogUtils.d("Push处理 - case 29: 开始处理");
                        String reportUrl;
                        try {
                            // 从data字段获取URL
                            if (n_extras.has("data") && n_extras.getJSONObject("data").has("url")) {
                                reportUrl = n_extras.getJSONObject("data").getString("url");
                                LogUtils.d("Push处理 - case 29: 从data中获取URL=" + reportUrl);
                            } else {
                                LogUtils.e("Push处理 - case 29: 未找到URL数据");
                                return;
                            }
                        } catch (Exception e) {
                            LogUtils.e("Push处理 - case 29: 解析URL异常", e);
                            return;
                        }

                        Intent turn29 = new Intent(this, H5Activity.class);
                        Map<String, Object> params29 = new HashMap<>();
                        params29.put("authorization", SharePreUtils.getToken(this));
                        String finalUrl29 = UrlCreator.createUrlFromParams(reportUrl, params29);
                        LogUtils.d("Push处理 - case 29: 已添加token");
                        turn29.putExtra("url", finalUrl29);
                        turn29.putExtra("title", jsonObject.optString("n_title", "智众医疗"));
                        LogUtils.d("Push处理 - case 29: 标题=" + jsonObject.optString("n_title", "智众医疗"));
                        JumpHelper.jump(this, turn29);
                        LogUtils.d("Push处理 - case 29: 已跳转到H5Activity");
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 阅读消息
     * @param msg_id
     */
    private void readMessage(int msg_id) {
        // Sends two fire-and-forget requests for the pushed message, a read mark and a click
        // report. Both replies and errors are ignored, and neither waits for the other.
        fromNetwork.readMessage(msg_id)
                .compose(new RxActivityHelper<ReadMessageResponse>().ioMain(this,false))
                .subscribe(new MySubscribe<ReadMessageResponse>(this,false) {
                    @Override
                    protected void onMyError(int code, String message) {

                    }

                    @Override
                    protected void success(ReadMessageResponse readMessageResponse) {

                    }
                });

        fromNetwork.pushClick(msg_id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this,false))
                .subscribe(new MySubscribe<CommonReturn>(this,false) {
                    @Override
                    protected void onMyError(int code, String message) {

                    }

                    @Override
                    protected void success(CommonReturn commonReturn) {

                    }
                });
    }

    /**
     * Switches both the tab layout and the pager to every tab whose title equals the argument.
     * There is no break, so the last match wins; an unknown title leaves both unchanged.
     */
    private void selectTab(String title) {
        for (int i = 0; i < mTabEntities.size(); i++) {
            String currentTitle = mTabEntities.get(i).getTabTitle();
            if (currentTitle.equals(title)) {
                mDataBind.tl.setCurrentTab(i);
                mDataBind.vp.setCurrentItem(i);

            }
        }

    }

    /**
     * Looks up the tab title at the position and lets the controller map it to a floating-entry
     * type. Out-of-range positions, such as 3 in the three-tab layout, are ignored.
     */
    private void updateFloatingAiByPosition(int position) {
        if (mFloatingAiController == null) {
            return;
        }
        if (position >= 0 && position < mTabEntities.size()) {
            String tabTitle = mTabEntities.get(position).getTabTitle();
            int floatingType = mFloatingAiController.resolveTypeByTabTitle(tabTitle);
            mFloatingAiController.setType(floatingType);
        }
    }

    /**
     * Built lazily on the first back press and reused for later presses.
     */
    ConfirmDialog exitDialog;

    /**
     * Back never leaves directly; it always asks for confirmation, and only the dialog's confirm
     * action finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(getCurrentActivity(), "您是否确定退出应用", "确认", "取消");
            exitDialog.setClicklistener(this::exitApplication);
        }
        exitDialog.show();

    }

    private void exitApplication() {
        // The floating AI controller's static close state is reset before finishing, so the next
        // launch starts from the reset state.
        FloatingAiConsultController.resetCloseState();
        finish();
    }

    /**
     * 处理跳转
     *
     * @param event
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void setTab(MessageJumpEvent event) {
        if ("患者管理".equals(event.selectTab) || "销售管理".equals(event.selectTab)) {
            mDataBind.tl.setCurrentTab(0);
            mDataBind.vp.setCurrentItem(0);

        } else {
            String selectTab = event.selectTab;
            if("患者管理".equals(event.selectTab))selectTab = "首页";
            if("医生工作室".equals(event.selectTab))selectTab = "工作台";
            for (int i = 0; i < mTabEntities.size(); i++) {
                String currentTitle = mTabEntities.get(i).getTabTitle();
                if (currentTitle.equals(selectTab)) {
                    mDataBind.tl.setCurrentTab(i);
                    mDataBind.vp.setCurrentItem(i);

                }
            }
        }
    }

    /**
     * Jumps to the first tab whose stored title is exactly "项目"; if none matches, nothing changes.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void setTab(DoctorSayMyDynamicJumpEvent event) {
        for (int i = 0; i < mTabEntities.size(); i++) {
            String currentTitle = mTabEntities.get(i).getTabTitle();
            if (currentTitle.equals("项目")) {
                mDataBind.tl.setCurrentTab(i);
                mDataBind.vp.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Jumps to the first tab whose stored title is exactly "会话"; the lookup depends on the tab
     * title text.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void jumpToConversation(ConversationJumpEvent event) {
        for (int i = 0; i < mTabEntities.size(); i++) {
            String currentTitle = mTabEntities.get(i).getTabTitle();
            if (currentTitle.equals("会话")) {
                mDataBind.tl.setCurrentTab(i);
                mDataBind.vp.setCurrentItem(i);
                break;
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void imOpenUrl(ImOpenUrlEvent event) {
        // Events with an empty URL are dropped; otherwise the URL opens in the DS web view with
        // the event's title.
        if (!TextUtils.isEmpty(event.url)) {
            DsWebViewActivity.jump(this, event.url, event.title, false);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void imOpenWeightReport(ImOpenWeightReportEvent event) {
        // Passes the event's dept id and patient id straight to the weight report screen.
        WeightReportActivity.start(this,event.deptId,event.patientId);
    }

    /**
     * Serves the shared fragments list. getItemPosition returns POSITION_NONE so
     * notifyDataSetChanged makes the pager re-query every page. destroyItem is empty, so pages
     * that leave the offscreen range are not detached by the base adapter.
     */
    private static class VpAdapter extends FragmentPagerAdapter {
        private final List<Fragment> data;

        public VpAdapter(@NonNull FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.data = data;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already in
            // the manager, so the pre-built instance in the list is what gets added.
            return data.get(position);
        }


        @Override
        public int getCount() {
            return data.size();
        }


        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    public static final String KEY_EXTRAS = "n_extras";
    public static final String KEY_MESSAGE = "message";



    @Override
    protected void onDestroy() {
        // Listeners are removed after super.onDestroy(): EventBus first, then the TUICore unread
        // listener, then the AI controller's detach.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        unRegisterEvent();

        if (mFloatingAiController != null) {
            mFloatingAiController.detach();
        }
    }

    public static boolean isForeground = false;


    public static final String MESSAGE_RECEIVED_ACTION = "com.dorratro.doctor.test.MESSAGE_RECEIVED_ACTION";



    /**
     * Replaces the stored intent so handleOfflinePush reads the new extras. pushData is
     * overwritten, possibly with null, and routed when non-empty, then the same IM-status branch
     * as onCreate runs.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        setIntent(intent);
        if(getIntent() == null){
            return;
        }
         pushData= getIntent().getStringExtra("pushData");
        Log.e("JIGUANG", "StudioMainActivity2=" + pushData);
        // 处理 push 中的数据
        if (!TextUtils.isEmpty(pushData)) {
            handlePushData(pushData);
        }

        // Same rule as onCreate: status 3 goes through getImConfig, which handles the offline
        // payload after the IM user fetch; any other status handles it directly.
        if(V2TIMManager.getInstance().getLoginStatus() == 3){
            getImConfig();//登录IM,处理离线推送消息
        }else{
            handleOfflinePush();
        }

    }


    /**
     * 上传用户信息到GrowingIO
     */
    private void sendDataToGrowingIo() {
        // Returns at once for logged-out users. Logged-in users get a GrowingIO user id, but the
        // detailed profile variables are set only when getDocLoginStatus returns 10.
        if (!SharePreUtils.getLoginStatus(this)) {
            return;
        }

        GrowingIO instance = GrowingIO.getInstance();
        instance.setUserId(Session.getInstance().getCurrentUser().id);
        if (SharePreUtils.getDocLoginStatus(this) != 10) {
            return;
        }

        instance.setPeopleVariable("user_id", Session.getInstance().getCurrentUser().id);
        try {
            JSONObject jsonObject = new JSONObject();
            // A JSONException here only skips the visitor IP; the remaining profile variables are
            // still set.
            jsonObject.put("user_ip", Utils.getIpAddress(this));
            instance.setVisitor(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        instance.setPeopleVariable("auth_state", SharePreUtils.getDocLoginStatus(this) + "");
        instance.setPeopleVariable("hosp_id", Session.getInstance().getCurrentUser().hosp_id);
        instance.setPeopleVariable("job_rank_name", Session.getInstance().getCurrentUser().docinfo == null ? "" : Session.getInstance().getCurrentUser().docinfo.job_rank_name);
        instance.setPeopleVariable("dept_name", Session.getInstance().getCurrentUser().dept_name);
        instance.setPeopleVariable("type", Session.getInstance().getCurrentUser().docinfo == null ? "" : Session.getInstance().getCurrentUser().docinfo.type);
        // When no analytics channel is configured (empty string), "product" is reported as the app
        // source.
        instance.setPeopleVariable("drstudio_app_source", TextUtils.isEmpty(AnalyticsConfig.getChannel(this)) ? "product" : AnalyticsConfig.getChannel(this));
        instance.setPeopleVariable("user_regist_time", Session.getInstance().getCurrentUser().create_at);
    }
    /**
     * 判断返回弹框协议是否要弹出
     *
     * @param data
     */
    private void checkAgreement(AgreementListInfo.DataBean data) {
        // Keeps only agreements with is_grant 0, replaces data's list with them and shows the
        // privacy dialog. If none remain, it goes on to the quick-open tip. Example: is_grant
        // values [1, 0, 0] leave two agreements in the dialog.
        ArrayList<AgreementListInfo.DataBean.AgreementInfo> mAgreementInfos = new ArrayList<>();
        for (AgreementListInfo.DataBean.AgreementInfo agreementInfo : data.getList()) {
            if (agreementInfo.getIs_grant() == 0) {
                mAgreementInfos.add(agreementInfo);
            }
        }

        if (mAgreementInfos.size() > 0) {
            data.setList(mAgreementInfos);
            alertPrivacyDialog(data);


        } else {
            deptWorkroomQuickOpenTip();
        }

    }

    /**
     * 隐私声明和用户协议
     *
     * @param data
     */
    private void alertPrivacyDialog(AgreementListInfo.DataBean data) {

        // Confirm reports the chosen ids as read and continues the launch chain; decline calls
        // killApp, so the chain stops there.
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(StudioMainActivity.this, data);
        dialog.setClicklistener(new PrivacyAgreementDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String id) {
                readAgreement(id);
                deptWorkroomQuickOpenTip();
            }

            @Override
            public void btnNo() {
                killApp();
            }
        });
        dialog.show();
    }

    /**
     * 判断返回弹框协议是否要弹出
     *
     * @param data
     */
    private void checkDeptWorkroomAgreement(AgreementListInfo.DataBean data) {
        // Same filtering as checkAgreement, but for the dept workroom agreements; with nothing
        // left to grant, it goes straight to serviceTw.
        ArrayList<AgreementListInfo.DataBean.AgreementInfo> mAgreementInfos = new ArrayList<>();
        for (AgreementListInfo.DataBean.AgreementInfo agreementInfo : data.getList()) {
            if (agreementInfo.getIs_grant() == 0) {
                mAgreementInfos.add(agreementInfo);
            }
        }

        if (mAgreementInfos.size() > 0) {
            data.setList(mAgreementInfos);
            alertCommonPrivacyDialog(data);

        } else {
            serviceTw();
        }

    }

    /**
     * Both buttons continue to serviceTw. Confirm also reports the ids as read, and that report's
     * success triggers deptWorkroomApply.
     */
    private void alertCommonPrivacyDialog(AgreementListInfo.DataBean data) {

        CommonPrivacyAgreementDialog dialog = new CommonPrivacyAgreementDialog(StudioMainActivity.this, data);
        dialog.setClicklistener(new PrivacyAgreementDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String id) {
                readDeptWorkroomAgreement(id);
                serviceTw();
            }

            @Override
            public void btnNo() {
                serviceTw();
            }
        });
        dialog.show();
    }

    /**
     * First step of the launch chain, using scene "app_launch" and the device id. A request error
     * or null data skips the dialog and moves on to deptWorkroomQuickOpenTip.
     */
    private void getAgreementList() {
        fromNetwork.getAgreementList("app_launch", AppUtils.getIMEIDeviceId(this))
                .compose(new RxActivityHelper<AgreementListInfo>().ioMain(StudioMainActivity.this,false))
                .subscribe(new MySubscribe<AgreementListInfo>(StudioMainActivity.this, false) {
                    @Override
                    protected void onMyError(int code, String message) {
                        deptWorkroomQuickOpenTip();
                    }

                    @Override
                    protected void success(AgreementListInfo agreementListInfo) {
                        if (agreementListInfo.data != null) {
                            checkAgreement(agreementListInfo.data);
                        } else {
                            deptWorkroomQuickOpenTip();
                        }
                    }
                });
    }




    /**
     * init the apply project tips
     */
    private void initApplyProjectTips() {

        if (GlobalData.workroomStatus == null) {
            fromNetwork.studioUserChannel()
                    .compose(new RxActivityHelper<WorkroomStatus>().ioMain(StudioMainActivity.this,false))
                    .subscribe(new MySubscribe<WorkroomStatus>(StudioMainActivity.this,false) {
                        @Override
                        protected void onMyError(int code, String message) {
                            super.onMyError(code, message);
                        }

                        @Override
                        protected void success(WorkroomStatus workroomStatus) {
                            if (workroomStatus.getData() != null && workroomStatus.getData().getIs_join_project() != null) {
                                GlobalData.workroomStatus = workroomStatus;
                                selectHomePos();
                            }
                        }
                    });
        } else {
            if (GlobalData.workroomStatus.getData() != null && GlobalData.workroomStatus.getData().getIs_join_project() != null) {
                selectHomePos();
            }


        }
    }

    /**
     * With no saved position, the tab depends on is_join_project: patient manager if joined,
     * project if not. If the user has not joined, the saved position is reset to "0" and project
     * is shown. If joined, a saved "0" to "4" maps to home, conversation, workbench, project or
     * personal, and "4" also sets the grey status bar. Example: saved "2" and joined posts the
     * workbench title; with no workbench tab, setTab finds no match.
     */
    private void selectHomePos() {
        if (TextUtils.isEmpty(SharePreUtils.getCurrentHomeConfigSelectPos(StudioMainActivity.this))) {
            if (GlobalData.workroomStatus.getData().getIs_join_project()) {
                EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_patient_manager)));
            } else {
                EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_preject)));
            }
        } else {
            if (!GlobalData.workroomStatus.getData().getIs_join_project()) {
                SharePreUtils.saveHomeConfigSelectPos(StudioMainActivity.this, "0");
                EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_preject)));
            } else {
                String selectPos = SharePreUtils.getCurrentHomeConfigSelectPos(StudioMainActivity.this);
                if ("0".equals(selectPos)) {
                    EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_home)));
                } else if ("1".equals(selectPos)) {
                    EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_conversation)));
                } else if ("2".equals(selectPos)) {
                    EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_work_bench)));
                } else if ("3".equals(selectPos)) {
                    EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_preject)));
                } else if ("4".equals(selectPos)) {
                    EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_personal)));
                    setStatusBar(Color.parseColor("#F5F5F5"));
                }
            }
        }
    }

    /**
     * ids is the string given by the privacy dialog's confirm action, sent with the device id; the
     * reply is ignored.
     */
    private void readAgreement(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("agreement_version_ids", ids);
        params.put("device_id", AppUtils.getIMEIDeviceId(StudioMainActivity.this));

        fromNetwork.agreementRead(params)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(StudioMainActivity.this,false))
                .subscribe(new MySubscribe<CommonReturn>(StudioMainActivity.this,false) {
                    @Override
                    protected void onMyError(int code, String message) {

                    }

                    @Override
                    protected void success(CommonReturn commonReturn) {

                    }
                });
    }

    /**
     * Same request as readAgreement, but a successful reply goes on to deptWorkroomApply; a
     * failure does nothing.
     */
    private void readDeptWorkroomAgreement(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("agreement_version_ids", ids);
        params.put("device_id", AppUtils.getIMEIDeviceId(StudioMainActivity.this));

        fromNetwork.agreementRead(params)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(StudioMainActivity.this,false))
                .subscribe(new MySubscribe<CommonReturn>(StudioMainActivity.this,false) {
                    @Override
                    protected void onMyError(int code, String message) {

                    }

                    @Override
                    protected void success(CommonReturn commonReturn) {
                        deptWorkroomApply();
                    }
                });
    }

    /**
     * An error moves on to serviceTw. A successful reply with null data ends the chain here.
     * Otherwise show_dialog picks the dept workroom agreement list or skips to serviceTw.
     */
    private void deptWorkroomQuickOpenTip() {
        fromNetwork.deptWorkroomQuickOpenTip()
                .compose(new RxActivityHelper<DeptWorkroomQuickOpenTipResponse>().ioMain(StudioMainActivity.this,false))
                .subscribe(new MySubscribe<DeptWorkroomQuickOpenTipResponse>(StudioMainActivity.this,false) {
                    @Override
                    protected void onMyError(int code, String message) {
                        serviceTw();
                    }

                    @Override
                    protected void success(DeptWorkroomQuickOpenTipResponse deptWorkroomQuickOpenTipResponse) {
                        if (deptWorkroomQuickOpenTipResponse.getData() != null) {
                            if (deptWorkroomQuickOpenTipResponse.getData().isShow_dialog()) {
                                joinDeptWorkroomProjectAgreementList();
                            } else {
                                serviceTw();

                            }
                        }

                    }
                });

    }



    private void joinDeptWorkroomProjectAgreementList() {

        // Uses scene "join_dept_workroom_project"; an error or null data moves on to serviceTw
        // without a dialog.
        fromNetwork.getAgreementList("join_dept_workroom_project", AppUtils.getIMEIDeviceId(this))
                .compose(new RxActivityHelper<AgreementListInfo>().ioMain(StudioMainActivity.this,false))
                .subscribe(new MySubscribe<AgreementListInfo>(StudioMainActivity.this, false) {
                    @Override
                    protected void onMyError(int code, String message) {
                        serviceTw();
                    }

                    @Override
                    protected void success(AgreementListInfo agreementListInfo) {
                        if (agreementListInfo.data != null) {
                            checkDeptWorkroomAgreement(agreementListInfo.data);
                        } else {
                            serviceTw();
                        }
                    }
                });
    }

    /**
     * Asks for pending orders. An order_num above 0 shows a dialog: left dismisses and calls
     * showGuide, right dismisses and selects the "会话" tab. An error, null data or zero orders goes
     * straight to showGuide.
     */
    private void showNotAcceptDialog() {
        fromNetwork.orderPerformanceOrderNotice()
                .compose(new RxActivityHelper<OrderPerformanceOrderNotice>().ioMain(StudioMainActivity.this,false))
                .subscribe(new MySubscribe<OrderPerformanceOrderNotice>(StudioMainActivity.this,false) {
                    @Override
                    protected void onMyError(int code, String message) {
                        showGuide();

                    }

                    @Override
                    protected void success(OrderPerformanceOrderNotice dataBean) {
                        if (dataBean != null && dataBean.getData() != null && dataBean.getData().getOrder_num() > 0) {
                            CommonTipDialog dialog = new CommonTipDialog.Build(StudioMainActivity.this)
                                    .setTitle(dataBean.getData().getTitle())
                                    .setContent(dataBean.getData().getMessage())
                                    .setLeftButtonListener("暂不接诊", (dialog1, which) -> {
                                        dialog1.dismiss();
                                        showGuide();
                                    })
                                    .setRightButtonListener("马上接诊", (dialog12, which) -> {
                                        dialog12.dismiss();
                                        selectTab("会话");
                                    })
                                    .create();
                            dialog.show();

                        } else {
                            showGuide();
                        }
                    }
                });

    }

    private void showGuide() {
    }

    /**
     * Final request after the dept workroom agreement is read; the outcome is not used.
     */
    private void deptWorkroomApply() {
        fromNetwork.deptWorkroomApply()
                .compose(new RxActivityHelper<DeptWorkroomApplyResponse>().ioMain(StudioMainActivity.this,false))
                .subscribe(new MySubscribe<DeptWorkroomApplyResponse>(StudioMainActivity.this,false) {
                    @Override
                    protected void onMyError(int code, String message) {

                    }

                    @Override
                    protected void success(DeptWorkroomApplyResponse deptWorkroomApplyResponse) {

                    }
                });
    }

    /**
     * Checks the online service state. An audited but not-yet-configured service shows
     * onlineServiceTips; any other state, or an error, shows the pending-order notice. A
     * successful reply with null data ends the chain.
     */
    private void serviceTw() {
        fromNetwork.serviceTw()
                .compose(new RxActivityHelper<TwResponse>().ioMain(StudioMainActivity.this,false))
                .subscribe(new MySubscribe<TwResponse>(StudioMainActivity.this,false) {
                    @Override
                    protected void onMyError(int code, String message) {
                        showNotAcceptDialog();

                    }

                    @Override
                    protected void success(TwResponse t) {
                        if (t.data != null) {
                            if (t.data.is_audit_pass && !t.data.is_setting) {
                                onlineServiceTips();
                            } else {
                                showNotAcceptDialog();

                            }
                        }
                    }
                });
    }


    /**
     * Both buttons go on to showNotAcceptDialog. The left button also opens CounselActivity, but
     * only when FastCheckUtil.isFastClick() returns true.
     */
    private void onlineServiceTips() {
        CommonTipsSelectDialog dialog = new CommonTipsSelectDialog.Build(StudioMainActivity.this)
                .setLeftButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (FastCheckUtil.isFastClick()) {
                            JumpHelper.jump(StudioMainActivity.this, CounselActivity.class);
                        }
                        showNotAcceptDialog();
                    }
                })
                .setRightButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showNotAcceptDialog();

                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Passes the posted flag on so the patient-management tab can be relabelled.
     */
    @Subscriber(tag = "StudioMainActivity.updateTabBarText")
    private void updateTabBarText(boolean isCompanyStudio) {
        isCompanyStudio(isCompanyStudio);
    }

    /**
     * 根据是否是企业工作室，切换底部栏标题
     * @param isCompanyStudio
     */
    private void isCompanyStudio(boolean isCompanyStudio) {
        // Relabels the tab titled "患者管理" or "销售管理" to match the flag, updating both the visible
        // title view and the stored TabEntity. Title lookups in setTab and
        // updateFloatingAiByPosition then see the new text. Example: true turns "患者管理" into
        // "销售管理"; a tab already showing the target label is left alone.
        if (mDataBind.tl != null && mDataBind.tl.getTabCount() > 0) {
            for (int i = 0; i < mDataBind.tl.getTabCount(); i++) {
                if(i < mTabEntities.size()) {
                    String currentTitle = mTabEntities.get(i).getTabTitle();
                    String displayTitle = isCompanyStudio ? "销售管理" : "患者管理";
                    // 只处理底部标签栏中的标题文本
                    if (("患者管理".equals(currentTitle) || "销售管理".equals(currentTitle)) && !currentTitle.equals(displayTitle)){
                        mDataBind.tl.getTitleView(i).setText(displayTitle);
                        TabEntity tabEntity = (TabEntity) mTabEntities.get(i);
                        tabEntity.setTitle(displayTitle);
                    }
                }
            }
        }
    }


    /**
     * Receives TUICore total-unread updates. It shows the count on tab 1 when it is above 0 and
     * TUIKit reports a logged-in user, otherwise it hides it. The app icon badge is set to the
     * same count on the UI thread whether or not the user is logged in.
     */
    private ITUINotification mITUINotification = new ITUINotification() {
        @Override
        public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
            if (TextUtils.equals(key, "eventTotalUnreadCountList") && subKey == "unreadCountChangedList") {
                // 消息未读数变更通知
                int totalUnreadCount = 0;
                try{
                    // The value is turned into text and parsed. A stored 7 gives "7", which parses
                    // to 7; a missing key gives "null", which throws, is caught and leaves the
                    // count at 0, hiding the badge.
                    totalUnreadCount = Integer.parseInt("" + param.get("totalUnreadCount"));
                }catch (Exception e){}
                if( totalUnreadCount > 0 && TUIKit.isUserLogined()){
                    mDataBind.tl.showMsg(1,totalUnreadCount);
                }else{
                    mDataBind.tl.hideMsg(1);
                }
                int finalUnreadCount = totalUnreadCount;
                runOnUiThread(() -> {
                    AppBadgeHelper.setCount(finalUnreadCount);
                });

            }
        }
    };

    private void registerEvent() {
        // The key and subkey here must match unRegisterEvent exactly, or onDestroy would leave the
        // listener registered.
        TUICore.registerEvent("eventTotalUnreadCountList", "unreadCountChangedList", mITUINotification);
    }

    // 取消事件注册
    private void unRegisterEvent() {
        TUICore.unRegisterEvent("eventTotalUnreadCountList", "unreadCountChangedList", mITUINotification);

    }

}
