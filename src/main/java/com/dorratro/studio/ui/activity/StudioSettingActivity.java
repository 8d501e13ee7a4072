/*
 * Settings screen that fills its rows from state held in Session, wires each row to an action or
 * another screen, and keeps an agreement list. The list comes from a chain of requests: user info
 * decides whether trial and commitment agreements are fetched first. getAgreementList then appends
 * whichever of those exist after the server's own items and records their positions for the item
 * click handler. The two push switches flip at once on tap and are set back if the request fails.
 * Each resume rereads the inquiry price and the two extra agreements, and an EventBus event
 * refreshes the phone number.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.prinozo.util.DigitUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.activity.FuWuTiaoKuanActivity;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.SafeActivity;
import com.dorratro.doctor.activity.dswebview.SoftAgreementWebViewActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.AgreementListInfo;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.TwResponse;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.AppUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogOutUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.StringToFloat;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.view.BaseTipDialog;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.adapter.SettingAgreementAdapter;
import com.dorratro.studio.ui.activity.bp.MyDeviceActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 设置页面
 */

public class StudioSettingActivity extends BaseNewActivity {

    @BindView(R.id.tbv)
    TitlebarView tbv;

    @BindView(R.id.ll_im_switch)
    LinearLayout llImSwitch;
    @BindView(com.jalravo.imres.R.id.btnSwitch)
    Switch btnSwitch;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.ll_change_password)
    LinearLayout ll_change_password;
    @BindView(R.id.ll_log_out)
    LinearLayout llLogOut;
    @BindView(R.id.csr_logout)
    CommonShapeRelativeLayout csr_logout;
    @BindView(R.id.csb_new_version)
    CommonShapeButton csbNewVersion;
    @BindView(R.id.group_switch)
    Group groupSwitch;
    @BindView(R.id.view_guide_bg)
    View viewGuide;
    /**
     * Created on first use by showTip and reused for every later logout prompt.
     */
    private BaseTipDialog baseTipDialog;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_setting_inquiry)
    TextView tvSettingInquiry;
    @BindView(R.id.tv_inquiry_price)
    TextView tvInquiryPrice;
    private boolean onlineInquiry = false;//是否开启在线服务
    @BindView(R.id.rcv_agreement_list)
    RecyclerView rcvAgreementList;
    private SettingAgreementAdapter settingAgreementAdapter;
    @BindView(R.id.ll_device_connection)
    LinearLayout ll_device_connection;

    @BindView(R.id.btnSwitchGroup)
    Switch btnSwitchGroup;
    @BindView(R.id.ll_group_switch)
    LinearLayout llGroupSwitch;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_Phone)
    TextView tvPhone;
    /**
     * A second service interface, built in initEventAndData. Only the group push switch request
     * goes through it; every other request here uses fromNetwork.
     */
    private HltNetworkUtil.FromNetwork hltFromNetwork;
    @Override
    protected int getLayout() {
        return R.layout.activity_studio_setting;
    }

    /**
     * Holds the first entry of the latest software_trial list. It stays null when
     * show_admin_verified_btn is false, and a later empty or missing list keeps the earlier value.
     */
    private AgreementListInfo.DataBean.AgreementInfo softAgreeModel;//软件免费试用协议
    private AgreementListInfo.DataBean.AgreementInfo commitmentModel;//软件承诺书
    /**
     * These are the adapter positions of the two extra agreements, or -1 when that agreement was
     * not appended. Both are set in getAgreementList and compared with the clicked position.
     */
    private int softAgreeIndex = -1;//免费试用
    private int commitmentAgreeIndex = -1;//软件承诺书

    /**
     * Set from the user info response. Until that response arrives it is false, so
     * updateSoftAgreement does nothing before then.
     */
    private boolean showAdminVerifiedBtn;//医生是否为软件指定医生：true为是 false不是

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroy, so H5ActivityRefresh receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);

        hltFromNetwork = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class);

        // The new-version badge follows a flag stored in shared preferences, not a request made by
        // this screen.
        csbNewVersion.setVisibility(SharePreUtils.getHasNewVersion(this) ? View.VISIBLE : View.GONE);
        // The switch states come from the config already held in Session. setImSwitch and
        // setGropuSwitch write back into that same object after a successful change.
        btnSwitch.setChecked(Session.getInstance().getImConfig().default_switch);
        onlineInquiry = Session.getInstance().getTwConfig().is_open;
        btnSwitchGroup.setChecked(Session.getInstance().getImConfig().group_msg_push_switch);

        // The displayed number is masked by DigitUtil.phoneHide; the raw number is used only when
        // building the change-phone URL.
        String phone = DigitUtil.phoneHide(Session.getInstance().getCurrentUser().getCell());
        tvPhone.setText(phone);


    }


    @Override
    protected void onListen() {
        // An empty listener still makes the guide background clickable, so taps on it are consumed
        // here instead of reaching the views beneath it.
        viewGuide.setOnClickListener(v -> {
        });

        ll_about.setOnClickListener(v -> {
            // Like most rows here, this action runs only when FastCheckUtil.isFastClick() returns
            // true.
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(StudioSettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        csr_logout.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                // This only shows the confirmation; the logout request is sent from the dialog's
                // first option.
                showTip("确定退出当前账号？");
            }
        });

        ll_change_password.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(StudioSettingActivity.this, SafeActivity.class);
                intent.putExtra("from", true);
                JumpHelper.jump(StudioSettingActivity.this, intent,false);
            }
        });

        // These two rows are looked up by id here instead of being bound as fields. Each opens a
        // fixed GlobalUrl address in FuWuTiaoKuanActivity.
        findViewById(R.id.rl_privacy_agreement).setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(StudioSettingActivity.this, FuWuTiaoKuanActivity.class);
                intent.putExtra("url", GlobalUrl.PRIVACY_AGREEMENT);
                intent.putExtra("title", "隐私保护政策");
                JumpHelper.jump(StudioSettingActivity.this, intent,false);
            }
        });

        findViewById(R.id.rl_service_agreement).setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(StudioSettingActivity.this, FuWuTiaoKuanActivity.class);
                intent.putExtra("url", GlobalUrl.FUWUTIAOKUAN_URL);
                intent.putExtra("title", "服务协议");
                JumpHelper.jump(StudioSettingActivity.this, intent,false);
            }
        });

        llLogOut.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                showLogOut();
            }
        });
        llImSwitch.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                setImSwitch();
            }
        });

        tvSettingInquiry.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                JumpHelper.jump(this, CounselActivity.class);
            }
        });

        // The adapter starts empty, and the getSoftAgreement call below begins the request chain
        // that fills it.
        settingAgreementAdapter = new SettingAgreementAdapter();
        rcvAgreementList.setLayoutManager(new LinearLayoutManager(this));
        rcvAgreementList.setAdapter(settingAgreementAdapter);
        settingAgreementAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (FastCheckUtil.isFastClick()) {
                // The two extra agreements open in SoftAgreementWebViewActivity with their grant
                // flag (is_grant == 1) and version id. Those values are read from the current
                // models, so a refresh in onResume is picked up. Example: 3 server items plus both
                // extras give softAgreeIndex 3 and commitmentAgreeIndex 4, so tapping position 4
                // opens the commitment letter.
                if (position == softAgreeIndex)
                    SoftAgreementWebViewActivity.jump(StudioSettingActivity.this, settingAgreementAdapter.getData().get(position).getUrl(),
                            settingAgreementAdapter.getData().get(position).getTitle(), softAgreeModel.getIs_grant() == 1, softAgreeModel.getAgreement_version_id());
                else if (position == commitmentAgreeIndex)
                    SoftAgreementWebViewActivity.jump(StudioSettingActivity.this, settingAgreementAdapter.getData().get(position).getUrl(),
                            settingAgreementAdapter.getData().get(position).getTitle(), commitmentModel.getIs_grant() == 1, commitmentModel.getAgreement_version_id());
                else {
                    // Server-supplied agreements open in FuWuTiaoKuanActivity with the url and
                    // title of the clicked item.
                    Intent intent = new Intent(StudioSettingActivity.this, FuWuTiaoKuanActivity.class);
                    intent.putExtra("url", settingAgreementAdapter.getData().get(position).getUrl());
                    intent.putExtra("title", settingAgreementAdapter.getData().get(position).getTitle());
                    JumpHelper.jump(StudioSettingActivity.this, intent,false);
                }
            }
        });

        // Called only here; onResume refreshes the two models but never rebuilds this list.
        getSoftAgreement();

        ll_device_connection.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                JumpHelper.jump(this, MyDeviceActivity.class, true);
            }
        });

        llGroupSwitch.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                setGropuSwitch();
            }
        });

        // Unlike the other rows, this one has no isFastClick check. The token and the full phone
        // number are passed to UrlCreator as parameters to build the change-phone page address for
        // H5Activity.
        llPhone.setOnClickListener(v->{
            Intent intent = new Intent(this, H5Activity.class);
            Map<String, Object> params = new HashMap<>();
            params.put("authorization", SharePreUtils.getToken(this));
            params.put("phoneNumber", Session.getInstance().getCurrentUser().getCell());
            String url = UrlCreator.createUrlFromParams(GlobalUrl.CHANGE_PHONE, params);
            intent.putExtra("url", url);
            JumpHelper.jump(this, intent,false);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the price row is read again whenever the
        // screen returns to the foreground.
        serviceTw();
        // Replaces softAgreeModel and commitmentModel, so the next tap on those rows uses the
        // latest grant state. The list's positions and titles stay as they are.
        updateSoftAgreement();//更新软件协议
    }
    private void showLogOut() {
        // This dialog registers only tv_true as a clickable id and passes false as its last
        // argument, unlike the one in showTip. Its click listener does nothing, and the contact
        // text is set after show().
        BaseTipDialog dialog = new BaseTipDialog(StudioSettingActivity.this, R.layout.dialog_contact_service, new int[]{R.id.tv_true}, false);
        dialog.setOnCenterItemClickListener((dialog1, view) -> {
        });
        dialog.show();
        dialog.setContactServiceTxt();
    }

    private void showTip(String tip) {
        // Lazy creation keeps a single dialog and listener, so later calls only change the text.
        if (baseTipDialog == null) {
            baseTipDialog = new BaseTipDialog(StudioSettingActivity.this, R.layout.dialog_tip, new int[]{R.id.tv_opt1, R.id.tv_opt2}, true);
            baseTipDialog.setOnCenterItemClickListener((dialog, view) -> {
                // Only tv_opt1 leads to logout; any other option sends no request from here.
                if (view.getId() == R.id.tv_opt1) {
                    logout();
                }
            });
        }
        baseTipDialog.show();
        // The content is set after show() on every call, so the same dialog can carry a different
        // prompt each time.
        baseTipDialog.setContent(tip);
    }

    private void logout(){
        fromNetwork.loginout()
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<CommonReturn>(this,false) {
                    @Override
                    protected void success(CommonReturn cr) {
                        // LogOutUtils.logOut is reached only from success, so local sign-out
                        // happens only after the server accepts the request.
                        LogOutUtils.logOut(StudioSettingActivity.this,true);
                    }
                });
    }

    private void getImConfig(){
        fromNetwork.imConfig()
                .compose(new RxActivityHelper<ImConfigReturn>().ioMain(this,false))
                .subscribe(new MySubscribe<ImConfigReturn>(this,false) {
                    @Override
                    protected void success(ImConfigReturn icr) {
                        ImConfigReturn.DataBean data = icr.getData();
                        Session.getInstance().setImConfig(data);
                    }

                    // This overrides onMyError without calling super, unlike setImSwitch, so the
                    // base class's error handling does not run for this request.
                    @Override
                    protected void onMyError(int code, String msg) {
                    }
                });
    }

    private void setImSwitch(){
        boolean isChecked = btnSwitch.isChecked();

        btnSwitch.setChecked(!isChecked);

        // This is an optimistic toggle: the switch flips before the request, and tag keeps the old
        // state (1 means it was on). Example: with the switch on, tag is 1, the switch shows off
        // and the request sends 0. Success then stores default_switch false, while failure calls
        // setChecked(true) and shows the message.
        final int tag = isChecked?1:0;
        fromNetwork.imSwitch(!isChecked?1:0)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this,false))
                .subscribe(new MySubscribe<CommonReturn>(this,false) {
                    @Override
                    protected void success(CommonReturn cr) {
                        ImConfigReturn.DataBean dataBean = Session.getInstance().getImConfig();
                        // !(tag == 1) is the new state, which matches what the switch now shows.
                        dataBean.default_switch = !(tag == 1);
                        Session.getInstance().setImConfig(dataBean);
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        btnSwitch.setChecked(tag==1);
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * 判断服务状态
     */
    private void serviceTw(){
        fromNetwork.serviceTw()
                .compose(new RxActivityHelper<TwResponse>().ioMain(this,false))
                .subscribe(new MySubscribe<TwResponse>(this,false) {
                    @Override
                    protected void success(TwResponse twResponse) {
                        // A null data leaves the price row unchanged. Otherwise is_setting decides
                        // whether the row shows, with the price formatted by StringToFloat and
                        // followed by the 元/次 suffix.
                        if (twResponse.data != null) {
                            if (twResponse.data.is_setting) {
                                tvInquiryPrice.setVisibility(View.VISIBLE);
                                tvInquiryPrice.setText(StringToFloat.StrFloat(twResponse.data.price) + "元/次");
                            } else {
                                tvInquiryPrice.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 获取协议列表
     */
    private void getAgreementList() {
        fromNetwork.getAgreementList("setting", AppUtils.getIMEIDeviceId(StudioSettingActivity.this))
                .compose(new RxActivityHelper<AgreementListInfo>().ioMain(this, false))
                .subscribe(new MySubscribe<AgreementListInfo>(this, false) {
                    @Override
                    protected void success(AgreementListInfo agreement) {
                        // A new list is built on each call, so repeated calls replace the data
                        // rather than adding to it. Each extra goes after the server items, and
                        // its index is the list size right after its add. Example: 2 server items
                        // and only a commitment model give softAgreeIndex -1 and
                        // commitmentAgreeIndex 2.
                        List<AgreementListInfo.DataBean.AgreementInfo> data = new ArrayList<>();
                        if (agreement.data != null) data.addAll(agreement.data.getList());
                        if (softAgreeModel != null) {
                            data.add(softAgreeModel);
                            softAgreeIndex = data.size() - 1;
                        } else {
                            softAgreeIndex = -1;
                        }
                        if (commitmentModel != null) {
                            data.add(commitmentModel);
                            commitmentAgreeIndex = data.size() - 1;
                        } else {
                            commitmentAgreeIndex = -1;
                        }
                        // The fresh list goes to the adapter, and the click handler reads it back
                        // by position through getData().
                        settingAgreementAdapter.setNewInstance(data);
                    }

                });
    }

    /**
     * 更新软件协议
     */
    private void getSoftAgreement() {
        fromNetwork.getUserInfo()
                .compose(new RxActivityHelper<PersonalProfile>().ioMain(this, false))
                .subscribe(new MySubscribe<PersonalProfile>(this, false) {
                    @Override
                    protected void success(PersonalProfile personalProfile) {
                        // The flag is stored so updateSoftAgreement can take the same branch on
                        // later resumes. When it is true, the order is trial list, then commitment
                        // list, then main list, so both extras are set before getAgreementList
                        // places them. When it is false, the extras stay null and the list has no
                        // extra rows.
                        showAdminVerifiedBtn = personalProfile.getData().getInfo().show_admin_verified_btn;
                        if (showAdminVerifiedBtn){//http请求软件协议
                            fromNetwork.getAgreementList("software_trial", AppUtils.getIMEIDeviceId(StudioSettingActivity.this))
                                    .compose(new RxActivityHelper<AgreementListInfo>().ioMain(StudioSettingActivity.this, false))
                                    .subscribe(new MySubscribe<AgreementListInfo>(StudioSettingActivity.this, false) {
                                        @Override
                                        protected void success(AgreementListInfo agreement) {
                                            // Only the first trial agreement is kept, and an empty
                                            // or missing list leaves softAgreeModel unchanged. The
                                            // chain continues in either case.
                                            if (agreement.data != null && agreement.data.getList() != null && agreement.data.getList().size() > 0) {
                                                softAgreeModel = agreement.data.getList().get(0);
                                            }
                                            // Reached only from success, so if this request fails,
                                            // this chain never loads the commitment list or the
                                            // main list.
                                            getCommitmentList();
                                        }

                                    });
                        }else{//获取协议列表
                            getAgreementList();
                        }


                    }
                });
    }

    /**
     * 获取软件承诺书，再获取协议列表
     */
    private void getCommitmentList() {
        fromNetwork.getAgreementList("software_commitment_letter", AppUtils.getIMEIDeviceId(StudioSettingActivity.this))
                .compose(new RxActivityHelper<AgreementListInfo>().ioMain(this, false))
                .subscribe(new MySubscribe<AgreementListInfo>(this, false) {
                    @Override
                    protected void success(AgreementListInfo agreement) {
                        // The same rule as for the trial list applies: keep the first entry, or
                        // change nothing when the list is empty.
                        if (agreement.data != null && agreement.data.getList() != null && agreement.data.getList().size() > 0) {
                            commitmentModel = agreement.data.getList().get(0);
                        }
                        // The main list is requested only after this succeeds, which is what
                        // places the commitment row after the trial row.
                        getAgreementList();
                    }

                });
    }

    /**
     * 更新软件协议
     */
    private void updateSoftAgreement() {
        // These two requests run independently, unlike the chained calls in getSoftAgreement. Each
        // one only replaces its model and leaves the adapter data and indices untouched.
        if (showAdminVerifiedBtn) {//http请求软件协议
            fromNetwork.getAgreementList("software_trial", AppUtils.getIMEIDeviceId(StudioSettingActivity.this))
                    .compose(new RxActivityHelper<AgreementListInfo>().ioMain(StudioSettingActivity.this, false))
                    .subscribe(new MySubscribe<AgreementListInfo>(StudioSettingActivity.this, false) {
                        @Override
                        protected void success(AgreementListInfo agreement) {
                            if (agreement.data != null && agreement.data.getList() != null && agreement.data.getList().size() > 0) {
                                softAgreeModel = agreement.data.getList().get(0);
                            }
                        }

                    });
            fromNetwork.getAgreementList("software_commitment_letter", AppUtils.getIMEIDeviceId(StudioSettingActivity.this))
                    .compose(new RxActivityHelper<AgreementListInfo>().ioMain(StudioSettingActivity.this, false))
                    .subscribe(new MySubscribe<AgreementListInfo>(StudioSettingActivity.this, false) {
                        @Override
                        protected void success(AgreementListInfo agreement) {
                            if (agreement.data != null && agreement.data.getList() != null && agreement.data.getList().size() > 0) {
                                commitmentModel = agreement.data.getList().get(0);
                            }
                        }

                    });
        }
    }

    private void setGropuSwitch(){
        boolean isChecked = btnSwitchGroup.isChecked();

        btnSwitchGroup.setChecked(!isChecked);

        // This follows the same optimistic pattern as setImSwitch. The new value goes under the
        // key switch in a JsonObject sent through hltFromNetwork, and success updates
        // group_msg_push_switch.
        final int tag = isChecked?1:0;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("switch",!isChecked?1:0);
        hltFromNetwork.groupMsgPushswitch(jsonObject)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this,false))
                .subscribe(new MySubscribe<CommonReturn>(this,false) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        ImConfigReturn.DataBean dataBean = Session.getInstance().getImConfig();
                        dataBean.group_msg_push_switch = !(tag==1);
                        Session.getInstance().setImConfig(dataBean);
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        btnSwitchGroup.setChecked(tag==1);
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles events posted with this tag. The string payload is ignored, and the masked number is
     * read again from Session, which must already hold the new number.
     */
    @Subscriber(tag = "h5Activity.refresh.webview.mobile")
    private void H5ActivityRefresh(String v){
        String phone = DigitUtil.phoneHide(Session.getInstance().getCurrentUser().getCell());
        tvPhone.setText(phone);
    }
}
