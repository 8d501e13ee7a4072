/*
 * Drives a doctor's workbench screen: a header with the doctor's verification state or the chosen
 * team, a shortcut grid, an online-clinic card, a pending-order notice, patient-group counts and a
 * banner. onViewCreated loads the workroom list; handleWorkroomList picks the current workroom
 * into mSelectWorkroomInfo, mWorkroomId and mIsPersonalWorkroom, and updateUI redraws header and
 * shortcuts, then fires one request per remaining section. Without a pick, updateUI waits for the
 * DoctorWorkbenchSelect event or opens the chooser, whose confirmation saves the choice, clears
 * counts and reruns updateUI. Click handlers read those workroom fields when clicked, so they
 * follow later switches.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.youth.banner.Banner;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.ConversationJumpEvent;
import com.dorratro.doctor.entity.DoctorSayMyDynamicJumpEvent;
import com.dorratro.doctor.entity.GroupBean;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.user.WorkroomIsOpenTeamResponse;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.studio.model.MyInfo;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.ui.activity.DepartmentPersonalQrcodeActivity;
import com.dorratro.studio.ui.activity.ProfessionAuthActivity;
import com.dorratro.studio.ui.activity.ReportSettingActivity;
import com.dorratro.studio.ui.activity.StudioPatientSearchActivity;
import com.dorratro.studio.ui.activity.applyproject.ProjectJoinCheckingActivity;
import com.dorratro.studio.ui.activity.label.LabelManageActivity;
import com.dorratro.studio.ui.activity.myteam.CreateMyTeamActivity;
import com.dorratro.studio.ui.activity.myteam.MyTeamActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.NotifyAnnouncementActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.SaasNotifySelectPatientActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupActivity;
import com.dorratro.studio.ui.activity.servicepack.MyServicePackActivity;
import com.dorratro.studio.ui.fragment.ConversationFragment;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.ServiceGroupStatus;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchBanner;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchOrderInfo;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchShortcutHelper;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchShortcutInfo;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchWorkroomInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Retrofit;

/**
 * 医生主页-工作台
 */
public class DoctorWorkbenchFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_auth_info)
    LinearLayout mLlAuthInfo;
    @BindView(R.id.tv_auth_doctor_name)
    TextView mTvAuthDoctorName;
    @BindView(R.id.tv_auth_doctor_title)
    TextView mTvAuthDoctorTitle;
    @BindView(R.id.tv_doctor_category)
    TextView mTvDoctorCategory;
    /**
     * Shown in place of mLlAuthInfo whenever career_status is anything but 3; see
     * updateHeaderDoctor.
     */
    @BindView(R.id.ll_unauth_info)
    LinearLayout mLlUnAuthInfo;
    @BindView(R.id.tv_unauth_doctor_name)
    TextView mTvUnAuthDoctorName;
    @BindView(R.id.iv_unauth_user)
    ImageView mIvUnauthUser;
    /**
     * Visible only while a non-personal workroom is selected, where it replaces both doctor
     * blocks.
     */
    @BindView(R.id.ll_team_info)
    View mHeaderTeamInfo;
    @BindView(R.id.tv_team_desc)
    TextView mHeaderTeamDesc;
    /**
     * Shown, with a listener that reopens the chooser, only when the workroom list has more than
     * one entry.
     */
    @BindView(R.id.ll_hosp_switch)
    FrameLayout mHospSwitch;
    /**
     * Shown once a banner response carries at least one banner and hidden when that request
     * errors.
     */
    @BindView(R.id.cv_banner)
    View mBannerRoot;

    @BindView(R.id.ll_shortcut_root)
    View mShortcutRoot;
    /**
     * Visible only when more than four shortcuts are listed, that is when slots five to eight are
     * in use.
     */
    @BindView(R.id.ll_shortcut_secondline)
    View mShortcutSecondLine;

    /**
     * Hidden unless the order-info response has a clinic with a non-zero id and a non-empty name.
     */
    @BindView(R.id.ll_workbench_online_clinic)
    View mClinicRoot;
    /**
     * Hidden unless the pending-order count is positive.
     */
    @BindView(R.id.ll_workbench_clinic_order)
    View mOrderRoot;
    /**
     * Made visible the first time patient counts arrive and never hidden again by this class.
     */
    @BindView(R.id.fl_patient_root)
    View mPatientRoot;
    /**
     * Each tile View is paired with the TextView right after it that shows its count;
     * updatePatient fills the count and resetPatient puts back the placeholder.
     */
    @BindView(R.id.ll_patient_quanbu)
    View mPatientQuanbu;//全部患者
    @BindView(R.id.tv_quanbu_number)
    TextView mTvPatientQuanbu;
    @BindView(R.id.ll_patient_xinzeng)
    View mPatientXinzeng;//今日新增患者
    @BindView(R.id.tv_xinzeng_number)
    TextView mTvPatientXinzeng;
    @BindView(R.id.ll_patient_yichang)
    View mPatientYichang;//居家异常
    @BindView(R.id.tv_yichang_number)
    TextView mTvPatientYichang;
    @BindView(R.id.ll_patient_fuwubo)
    View mPatientFuwubao;//服务包患者
    @BindView(R.id.tv_fuwubao_number)
    TextView mTvPatientFuwubao;
    @BindView(R.id.ll_patient_wenzhen)
    View mPatientWenzhen;//问诊患者
    @BindView(R.id.tv_wenzhen_number)
    TextView mTvPatientWenzhen;
    @BindView(R.id.ll_patient_huiyuan)
    View mPatientHuiyuan;//会员患者
    @BindView(R.id.tv_huiyuan_number)
    TextView mTvPatientHuiyuan;

    /**
     * Replaced wholesale by each successful workroom-list response; it starts empty so size checks
     * never meet null.
     */
    private List<WorkbenchWorkroomInfo.Info> mWorkroomList = new ArrayList<>();
    /**
     * Null until handleWorkroomList or the chooser picks one; updateUI treats null as the signal
     * to defer or to show the chooser.
     */
    private WorkbenchWorkroomInfo.Info mSelectWorkroomInfo;//当前工作室
    /**
     * Stays 0 until a workroom is picked and keeps its old value if a later list comes back empty;
     * it goes out as workroom_id in the patient-count request and in most click handlers.
     */
    private int mWorkroomId = 0;//当前工作室 workroom_id
    /**
     * Taken from the entry tagged personal_workroom, or from the sole entry when the list has just
     * one.
     */
    private int mPersonalWorkroomId = 0;//个人工作室 workroom_id
    /**
     * Starts true, so the header and shortcuts use the doctor variants until a non-personal
     * workroom is picked.
     */
    private boolean mIsPersonalWorkroom = true;//当前选择的是不是 个人工作室
    /**
     * Changed only by doctorWorkbenchSelect; false until the first event, so a first load without
     * a pick is deferred rather than opening a dialog.
     */
    private boolean mFragmentIsSelect = false;//是否选中
    /**
     * Filled by getServiceGroupStatus and passed to WorkbenchShortcutHelper.chooseDoctor; false
     * until that request succeeds.
     */
    private boolean mShowFuwuqunIcon;//服务群图标是否要显示
    /**
     * Set when updateUI had no workroom while the page was not selected; the next selection event
     * consumes it.
     */
    private boolean mUpdateUIDelayed = false;//需要更新UI，但是非焦点页
    /**
     * Read at click time by shortcut id 0 to choose between the team page and team creation.
     */
    private boolean mWorkroomTeamIsOpen;//是否已开通团队
    /**
     * Null until requestMyInfo succeeds; read by the doctor header, the live shortcut, the
     * verification click and eventParams.
     */
    private MyInfo mMyInfo;
    private String TAG = "DoctorWorkbenchFragment";
    /**
     * Non-null after the first non-empty banner response, after which updateUI stops requesting
     * banners.
     */
    private List<WorkbenchBanner.DataBean.Banner> mBanner;
    WorkbenchBannerView mWorkbenchBanner;
    private Retrofit hltRetrofit;
    private View mRootview;
    /**
     * sShortcutRoots, sShortcutImageIds and sShortcutLabelIds are parallel: index i of each names
     * the root, icon and label of grid slot i, so all three must keep the same length and order,
     * because updateShortcut walks the roots and indexes the other two with the same i.
     */
    private static int sShortcutRoots[] = {
            R.id.ll_shortcut_1, R.id.ll_shortcut_2, R.id.ll_shortcut_3, R.id.ll_shortcut_4,
            R.id.ll_shortcut_5, R.id.ll_shortcut_6, R.id.ll_shortcut_7, R.id.ll_shortcut_8,
    };
    private static int sShortcutImageIds[] = {
            R.id.iv_shortcut_1, R.id.iv_shortcut_2, R.id.iv_shortcut_3, R.id.iv_shortcut_4,
            R.id.iv_shortcut_5, R.id.iv_shortcut_6, R.id.iv_shortcut_7, R.id.iv_shortcut_8,
    };
    private static int sShortcutLabelIds[] = {
            R.id.tv_shortcut_1, R.id.tv_shortcut_2, R.id.tv_shortcut_3, R.id.tv_shortcut_4,
            R.id.tv_shortcut_5, R.id.tv_shortcut_6, R.id.tv_shortcut_7, R.id.tv_shortcut_8,
    };
    /**
     * Built in onCreateView from the HLT Retrofit instance; only service-group status and banners
     * go through it, every other request uses fromNetwork.
     */
    private HltNetworkUtil.FromNetwork hltFromNetwork;
    /**
     * Group records behind the six tiles, kept for the click handlers; each is null until
     * updatePatient finds its key, and a tile click does nothing while its record is null.
     */
    GroupBean.DataBean.GroupsBean mPatientQuanbuInfo;
    GroupBean.DataBean.GroupsBean mPatientXinzengInfo;
    GroupBean.DataBean.GroupsBean mPatientYichangInfo;
    GroupBean.DataBean.GroupsBean mPatientFuwubaoInfo;
    GroupBean.DataBean.GroupsBean mPatientWenzhenInfo;
    GroupBean.DataBean.GroupsBean mPatientHuiyuanInfo;

    public static DoctorWorkbenchFragment newInstance() {
        return new DoctorWorkbenchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_doctor_workbench, container, false);
        // Binding has to happen before anything touches the annotated fields.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events only arrive while this view
        // exists.
        EventBus.getDefault().register(this);
        hltRetrofit = HltNetworkUtil.getRetrofit();
        hltFromNetwork = hltRetrofit.create(HltNetworkUtil.FromNetwork.class);
        // The banner helper wraps the card root and the Banner inside it; requestBanner feeds it
        // data.
        mWorkbenchBanner = new WorkbenchBannerView(view.findViewById(R.id.cv_banner), (Banner) view.findViewById(R.id.banner));
        // Kept for findViewById lookups of views with no bound field: shortcut slots, clinic texts
        // and order texts.
        mRootview = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both startup requests are skipped when fromNetwork is null, leaving the page on its
        // layout defaults.
        if (fromNetwork != null) {
            requestWorkroomList();
            // The tab config is stored through SharePreUtils; resolveCurrentTabConfig reads it
            // back when the search box is clicked, so until it is stored a search click only
            // tracks the event.
            fromNetwork.patientTabConfig(new HashMap<String, String>())
                    .compose(new RxFragmentHelper<PatientTabConfig>().ioMain(getContext(), this, false))
                    .subscribe(new MySubscribe<PatientTabConfig>(getContext(), false) {
                        @Override
                        protected void success(PatientTabConfig patientTabConfig) {
                            // A response without data leaves whatever config was stored before.
                            if (patientTabConfig.getData() == null) {
                                return;
                            }
                            SharePreUtils.setProjectPermission(DoctorWorkbenchFragment.this.getActivity(), patientTabConfig);
                        }
                    });
        }
    }

    @Override
    public void againLoadData() {
        super.againLoadData();
        // Only the workroom list is reloaded; every other section follows from it through
        // updateUI.
        if (fromNetwork != null) {
            requestWorkroomList();
        }
    }

    /* 是否选中*/
    @Subscriber(tag = "DoctorWorkbenchSelect")
    private void doctorWorkbenchSelect(boolean isSelect) {
        Log.d("DoctorWorkbenchLog", "isSelect:" + isSelect);
        // Only a switch to selected replays a deferred updateUI; deselecting just records the
        // flag.
        mFragmentIsSelect = isSelect;
        if (isSelect) {
            if (mUpdateUIDelayed) {
                // Cleared first so one deferral leads to exactly one replay.
                mUpdateUIDelayed = false;
                updateUI();
            }
        }
    }

    /**
     * On a payload with data, replaces the list, picks the workroom and redraws; a null payload at
     * any level keeps the previous list and selection and only shows a toast.
     */
    private void requestWorkroomList() {
        fromNetwork.workbenchWorkroomList()
                .compose(new RxFragmentHelper<WorkbenchWorkroomInfo>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<WorkbenchWorkroomInfo>(getContext(), false) {
                    @Override
                    protected void success(WorkbenchWorkroomInfo workroomInfo) {
                        if (workroomInfo != null && workroomInfo.data != null && workroomInfo.data.data != null) {
                            mWorkroomList = workroomInfo.data.data;
                            handleWorkroomList();//处理数据 workroom_id workroom_type
                            updateUI();
                        } else {
                            ToastUtil.INSTANCE.showCommonToast("没有加入任何工作室");
                        }
                    }
                });
    }

    /**
     * Stores the studio info for later clicks and analytics but redraws the header only for a
     * personal workroom, because the team header does not use it.
     */
    private void requestMyInfo() {
        if (fromNetwork != null) {
            fromNetwork.getStudio(new HashMap<String, String>())
                    .compose(new RxFragmentHelper<MyInfo>().ioMain(getActivity(), this, false))
                    .subscribe(new MySubscribe<MyInfo>(getContext(), false) {
                        @Override
                        protected void success(MyInfo myInfo) {
                            mMyInfo = myInfo;
                            if (mIsPersonalWorkroom) {
                                updateHeaderDoctor();
                            }
                        }
                    });
        }
    }

    private void requestWorkroomIsOpenTeam() {
        // Reset before the request so a failed call leaves shortcut 0 on the create-team path
        // instead of the previous workroom's answer.
        mWorkroomTeamIsOpen = false;
        fromNetwork.workroomIsOpenTeam()
                .compose(new RxFragmentHelper<WorkroomIsOpenTeamResponse>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<WorkroomIsOpenTeamResponse>(getContext(), false) {
                    @Override
                    protected void success(WorkroomIsOpenTeamResponse workroomIsOpenTeamResponse) {
                        mWorkroomTeamIsOpen = workroomIsOpenTeamResponse.getData().isIs_open_team();
                    }
                });
    }

    /**
     * One response feeds both the clinic card and the pending-order notice.
     */
    private void requestDoctorOrderInfo() {
        fromNetwork.workbenchOrderInfo()
                .compose(new RxFragmentHelper<WorkbenchOrderInfo>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<WorkbenchOrderInfo>(getContext(), false) {
                    @Override
                    protected void success(WorkbenchOrderInfo workbenchOrderInfo) {
                        updateOnlineClinic(workbenchOrderInfo.data.online_clinic);
                        updateOnlineOrder(workbenchOrderInfo.data.wait_performance);
                    }
                });
    }

    /**
     * On success the shortcut grid is drawn again, because updateUI already drew it with the
     * previous value of mShowFuwuqunIcon.
     */
    private void getServiceGroupStatus() {
        hltFromNetwork.getServiceGroupStatus()
                .compose(new RxFragmentHelper<ServiceGroupStatus>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<ServiceGroupStatus>(getActivity(),true) {
                    @Override
                    protected void success(ServiceGroupStatus status) {
                        Log.d(TAG, "getServiceGroupStatus: " + status.data.isShow);
                        mShowFuwuqunIcon = status.data.isShow;
                        updateShortcut();
                    }

                });
    }

    /**
     * A successful response with no banners changes nothing, so the card keeps its current
     * visibility; only an error hides it.
     */
    private void requestBanner() {
        hltFromNetwork.workbenchBanner()
                .compose(new RxFragmentHelper<WorkbenchBanner>().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<WorkbenchBanner>(getContext(), false) {
                    @Override
                    protected void success(WorkbenchBanner workbenchBanner) {
                        if (workbenchBanner != null && workbenchBanner.data != null && workbenchBanner.data.banners != null && workbenchBanner.data.banners.size() > 0) {
                            mBanner = workbenchBanner.data.banners;
                            mBannerRoot.setVisibility(View.VISIBLE);
                            mWorkbenchBanner.update(workbenchBanner.data.banners);
                        }
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        mBannerRoot.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks for page 1 of the current workroom's groups; the six counts are read from the groups in
     * that page.
     */
    private void requestPatientCount() {
        Map<String, String> map = new HashMap<>();
        map.put("workroom_id", String.valueOf(mWorkroomId));
        map.put("page", "1");
        fromNetwork.projectGroups(map)
                .compose(new RxFragmentHelper<GroupBean>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<GroupBean>(getActivity(), false) {
                    @Override
                    protected void success(GroupBean groupBean) {
                        if (groupBean != null && groupBean.data != null && groupBean.data.groups != null) {
                            List<GroupBean.DataBean.GroupsBean> list = groupBean.data.groups;
                            updatePatient(list);
                        }
                    }
                });
    }

    /**
     * Picks the current workroom from mWorkroomList. Example: two entries, a personal one and team
     * A, neither selected: the loop records the personal id and remembers A, then the two-entry
     * rule picks A, so mIsPersonalWorkroom becomes false. With three or more entries and none
     * selected, the selection stays null and updateUI later asks the user.
     */
    private void handleWorkroomList() {
        // Cleared first so a selection never outlives the list it came from.
        mSelectWorkroomInfo = null;
        // An empty list returns here, leaving mWorkroomId and mIsPersonalWorkroom at their
        // previous values.
        if (mWorkroomList.size() == 0) {
            return;
        }
        if (mWorkroomList.size() == 1) {
            // A single entry is picked whatever its tag or selected flag, and its id is also
            // stored as the personal id.
            mSelectWorkroomInfo = mWorkroomList.get(0);
            mPersonalWorkroomId = mSelectWorkroomInfo.workroom_id;
        } else {
            WorkbenchWorkroomInfo.Info teamWorkroom = null;
            for (WorkbenchWorkroomInfo.Info info : mWorkroomList) {
                if (TextUtils.equals("personal_workroom", info.tag)) {
                    mPersonalWorkroomId = info.workroom_id;
                } else {
                    // With several non-personal entries this ends up holding the last one in list
                    // order.
                    teamWorkroom = info;
                }
                // The first entry flagged selected wins; later flags are ignored.
                if (info.selected && mSelectWorkroomInfo == null) {
                    mSelectWorkroomInfo = info;
                }
            }
            // The fallback below applies to exactly two entries only.
            if (mWorkroomList.size() == 2) {
                if (mSelectWorkroomInfo == null) {
                    // 没有选中时，优先选非个人工作室，否则选第一个
                    if (teamWorkroom != null) {
                        mSelectWorkroomInfo = teamWorkroom;
                    } else {
                        mSelectWorkroomInfo = mWorkroomList.get(0);
                    }
                }
            }
        }
        if (mSelectWorkroomInfo != null) {
            mWorkroomId = mSelectWorkroomInfo.workroom_id;
            // 如果是个人工作室
            if (TextUtils.equals("personal_workroom", mSelectWorkroomInfo.tag)) {
                mIsPersonalWorkroom = true;
            } else {
                mIsPersonalWorkroom = false;
            }
        }
    }

    /**
     * Redraws everything that depends on the current workroom. Header and shortcuts are drawn
     * synchronously from fields already set; then the requests start and each fills its own
     * section when it returns, in no fixed order.
     */
    private void updateUI() {
        // No pick: defer while the page is not selected, toast for an empty list, otherwise let
        // the user choose.
        if (mSelectWorkroomInfo == null) {
            // 没有选中工作室
            if (!mFragmentIsSelect) {
                // 不是焦点页面，延时更新UI
                mUpdateUIDelayed = true;
            } else if (mWorkroomList.size() == 0) {
                ToastUtil.INSTANCE.showCommonToast("没有加入任何工作室");
            } else {
                // 只有显示了，才弹窗
                showChooseDialog();
            }
            // Nothing below runs without a selection, so every section keeps its previous content.
            return;
        } else if (mWorkroomList.size() > 1) {
            // 设置工作室切换事件
            mHospSwitch.setVisibility(View.VISIBLE);
            // The listener is replaced on each call, so only one handler is ever attached.
            mHospSwitch.setOnClickListener(v -> showChooseDialog());
        } else {
            mHospSwitch.setVisibility(View.GONE);
        }
        if (!mIsPersonalWorkroom) {
            updateHeaderTeam();
        } else {
            updateHeaderDoctor();
        }
        // Drawn now with the current mShowFuwuqunIcon; getServiceGroupStatus draws it again when
        // its answer arrives.
        updateShortcut();
        requestMyInfo();
        requestWorkroomIsOpenTeam();
        requestDoctorOrderInfo();
        getServiceGroupStatus();
        requestPatientCount();
        // Banners are requested only until one non-empty response is cached, so switching workroom
        // keeps the same banners.
        if (mBanner == null) {
            requestBanner();
        }
    }

    private void showChooseDialog() {
        new ChooseTeamDialog(mWorkroomList, mWorkroomId, new ChooseTeamDialog.ClickListener() {
            @Override
            public void onClickOK(@org.jetbrains.annotations.Nullable WorkbenchWorkroomInfo.Info selectInfo) {
                // A null choice keeps the current workroom, falling back to the list's first entry
                // when none was picked yet.
                if (selectInfo == null) {
                    if (mSelectWorkroomInfo == null) {
                        mSelectWorkroomInfo = mWorkroomList.get(0);
                    }
                } else {
                    mSelectWorkroomInfo = selectInfo;
                }
                // The derived fields are set here the same way as in handleWorkroomList, since
                // updateUI reads them directly.
                mWorkroomId = mSelectWorkroomInfo.workroom_id;
                if (TextUtils.equals("personal_workroom", mSelectWorkroomInfo.tag)) {
                    mIsPersonalWorkroom = true;
                } else {
                    mIsPersonalWorkroom = false;
                }
                // The choice is saved to the server, the tiles go back to placeholders with their
                // records cleared, then updateUI reloads; until the new counts arrive, tile clicks
                // do nothing.
                saveSelectWorkroom();
                resetPatient();
                updateUI();
            }
        }).showDialog(getParentFragmentManager());
    }

    /**
     * 保存当前工作台选择的 workroom_id
     */
    private void saveSelectWorkroom() {
        // The id is sent as a string together with the fixed scope workbench; the response body is
        // ignored.
        fromNetwork.saveWorkbench(mWorkroomId + "", "workbench")
                .compose(new RxFragmentHelper<CommonReturn>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<CommonReturn>(getContext(), false) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                    }
                });
    }

    /**
     * Team header: both doctor blocks are hidden and the team text comes from the selected entry's
     * desc.
     */
    private void updateHeaderTeam() {
        // 展示团队名称
        mHeaderTeamInfo.setVisibility(View.VISIBLE);
        mLlAuthInfo.setVisibility(View.GONE);
        mLlUnAuthInfo.setVisibility(View.GONE);
        mHeaderTeamDesc.setText(mSelectWorkroomInfo.desc);//设置团队名称
    }

    /**
     * Hides the team header first, then returns without touching either doctor block if any studio
     * data it needs is missing, so a call before requestMyInfo succeeds leaves the doctor blocks
     * as they were.
     */
    private void updateHeaderDoctor() {
        mHeaderTeamInfo.setVisibility(View.GONE);
        if (mMyInfo == null || mMyInfo.getData() == null
                || mMyInfo.getData().getDoctor() == null
                || mMyInfo.getData().career_ehosp == null) {
            return;
        }
        mTvAuthDoctorName.setText(mMyInfo.getData().getDoctor().getName());
        mTvUnAuthDoctorName.setText(mMyInfo.getData().getDoctor().getName());
        // career_status 3 shows the verified block; any other value shows the unverified block.
        int careerStatus = mMyInfo.getData().career_ehosp.career_info.career_status;
        if (careerStatus == 3) {
            mLlAuthInfo.setVisibility(View.VISIBLE);
            mLlUnAuthInfo.setVisibility(View.GONE);
            mTvAuthDoctorTitle.setText(mMyInfo.getData().getDoctor().getJob_rank_name());
            MyInfo.DataBean.DoctorBean.DeptBean dept = mMyInfo.getData().getDoctor().getDept();
            // The category text is set only when hospital and department names are both present;
            // otherwise it keeps its previous text.
            if (dept == null) {
                return;
            }
            if (TextUtils.isEmpty(dept.getHosp_name()) || TextUtils.isEmpty(dept.getDept_name())) {
                return;
            }
            mTvDoctorCategory.setText(dept.getHosp_name() + "-" + dept.getDept_name());
        } else {
            // 未实名
            mLlAuthInfo.setVisibility(View.GONE);
            mLlUnAuthInfo.setVisibility(View.VISIBLE);
            // =true 时 医生端展示实名认证入口，false不展示实名认证入口
            if (mMyInfo.getData().career_ehosp.career_show_flag) {
                // Icon by status: 0 and 2 each get their own icon, and every other value, 1
                // included, gets the third one.
                mIvUnauthUser.setVisibility(View.VISIBLE);
                // 更新图标
                if (careerStatus == 0) {
                    mIvUnauthUser.setImageResource(R.mipmap.icon_doctor_goto_auth);
                } else if (careerStatus == 2) {
                    mIvUnauthUser.setImageResource(R.mipmap.icon_doctor_re_auth);
                } else {
                    mIvUnauthUser.setImageResource(R.mipmap.icon_doctor_authing);
                }
            } else {
                mIvUnauthUser.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: a list of six shortcuts shows the second row, fills slots one to six and makes
     * slots seven and eight INVISIBLE with no listener, so they keep their space in the layout but
     * cannot be clicked. Only the first eight entries are ever shown.
     */
    private void updateShortcut() {
        mShortcutRoot.setVisibility(View.VISIBLE);
        List<WorkbenchShortcutInfo> infoList;
        if (mIsPersonalWorkroom) {
            // The doctor set depends on mShowFuwuqunIcon; the team set takes no flag.
            infoList = WorkbenchShortcutHelper.chooseDoctor(mShowFuwuqunIcon);
        } else {
            infoList = WorkbenchShortcutHelper.chooseTeam();
        }
        if (infoList.size() > 4) {
            mShortcutSecondLine.setVisibility(View.VISIBLE);
        } else {
            mShortcutSecondLine.setVisibility(View.GONE);
        }
        for (int i = 0; i < sShortcutRoots.length; i++) {
            View root = mRootview.findViewById(sShortcutRoots[i]);
            if (i < infoList.size()) {
                WorkbenchShortcutInfo info = infoList.get(i);
                ImageView ivIcon = mRootview.findViewById(sShortcutImageIds[i]);
                TextView tvLabel = mRootview.findViewById(sShortcutLabelIds[i]);
                ivIcon.setImageResource(info.drawable);
                tvLabel.setText(info.name);
                root.setVisibility(View.VISIBLE);
                // The click carries the entry's own id, not the slot index, so clickShortcut's
                // switch is keyed by id.
                root.setOnClickListener(v -> clickShortcut(info.id));
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, and clearing the
                // listener stops a slot emptied by a shorter list from reacting.
                root.setVisibility(View.INVISIBLE);
                root.setOnClickListener(null);
            }
        }
    }


    private void updateOnlineClinic(WorkbenchOrderInfo.Clinic clinic) {
        // A missing clinic, id 0 or an empty name hides the card, and the views below keep
        // whatever they showed before.
        if (clinic == null || clinic.id == 0 || TextUtils.isEmpty(clinic.clinic_name)) {
            mClinicRoot.setVisibility(View.GONE);
            return;
        }
        mClinicRoot.setVisibility(View.VISIBLE);
        TextView clinicNameTv = mRootview.findViewById(R.id.tv_clinic_name);//标题
        TextView clinicStatusTv = mRootview.findViewById(R.id.tv_clinic_status);
        TextView clinicTimeTv = mRootview.findViewById(R.id.tv_clinic_time);//时间
        clinicNameTv.setText(clinic.clinic_name);
        clinicTimeTv.setText(formatTime(clinic));

        // 免费义诊 付费义诊
        if (clinic.type == 0) {
            clinicStatusTv.setText("免费义诊");
            clinicStatusTv.setTextColor(Color.parseColor("#DA8A00"));
        } else if (clinic.type == 1) {
            // The price string is read as hundredths: 1234 gives ¥12.34, 50 gives ¥0.50 and 5
            // gives ¥0.05.
            String price = clinic.price + "";
            // 例如 10 输出为 ￥0.10
            if (price.length() > 2) {
                String input1 = price.substring(0, price.length() - 2);
                String input2 = price.substring(price.length() - 2);
                clinicStatusTv.setText("\u00A5" + input1 + "." + input2);
            } else if (price.length() == 2) {
                clinicStatusTv.setText("\u00A50." + price);
            } else if (price.length() == 1) {
                clinicStatusTv.setText("\u00A50.0" + price);
            }
            clinicStatusTv.setTextColor(Color.parseColor("#FE3C26"));
        } else if (clinic.type == 2) {
            clinicStatusTv.setText("会员专享");
            clinicStatusTv.setTextColor(Color.parseColor("#DA8A00"));
        } else {
            // An unknown type clears the text but keeps the last colour that was set.
            clinicStatusTv.setText("");
            // 没有设置类型
        }

        // The listener is replaced on each update and captures this clinic, so it opens the latest
        // one; the empty map adds no query parameters.
        mRootview.findViewById(R.id.tv_clinic_enter).setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<String, Object>();
            String url = GlobalUrl.HLT_H5_BASE_URL + "web/oc/doc/detail?docId=" + clinic.doc_id + "&id=" + clinic.id;
            url = UrlCreator.createUrlFromParams(url, map);
            DsWebViewActivity.jump(getContext(), url, "在线诊室", false);
            GrowingIO.getInstance().track("click_enter_clinic", eventParams());
        });
    }

    // 11/27（周三）10:00-10:30
    private String formatTime(WorkbenchOrderInfo.Clinic clinic) {
        // Expects the yyyy-MM-dd HH:mm:ss layout but checks only that each string is 19 characters
        // long; month, day and start clock come from the start time, and only the clock part of
        // the end time is used. Either time missing or of another length gives an empty string.
        if (clinic.start_time == null || clinic.start_time.length() != 19 || clinic.end_time == null || clinic.end_time.length() != 19) {
            return "";
        }
        String monthStr = clinic.start_time.substring(5, 7);
        String dayStr = clinic.start_time.substring(8, 10);
        String startTime = clinic.start_time.substring(11, 16);
        String endTime = clinic.end_time.substring(11, 16);

        // When no weekday can be derived, the weekday part and its brackets are dropped.
        String weekDay = getWeekDay(clinic.start_time);
        if (TextUtils.isEmpty(weekDay)) {
            return monthStr + "/" + dayStr + " " + startTime + "-" + endTime;
        } else {
            return monthStr + "/" + dayStr + "（" + weekDay + "）" + startTime + "-" + endTime;
        }
    }

    private String getWeekDay(String dateString) {
        // Only the date part is parsed; any parse failure ends in the catch and returns an empty
        // string.
        if (dateString == null || dateString.length() != 19) {
            return "";
        }
        try {
            int year = Integer.parseInt(dateString.substring(0, 4));
            int month = Integer.parseInt(dateString.substring(5, 7));
            int day = Integer.parseInt(dateString.substring(8, 10));
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1; the default calendar is lenient, so
            // an out-of-range day rolls into the next month instead of failing.
            calendar.set(year, month - 1, day);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    return "周日";
                case Calendar.MONDAY:
                    return "周一";
                case Calendar.TUESDAY:
                    return "周二";
                case Calendar.WEDNESDAY:
                    return "周三";
                case Calendar.THURSDAY:
                    return "周四";
                case Calendar.FRIDAY:
                    return "周五";
                case Calendar.SATURDAY:
                    return "周六";
            }
        } catch (Exception e) {
        }
        return "";
    }

    private void updateOnlineOrder(int count) {
        // Zero or negative counts hide the notice.
        if (count <= 0) {
            mOrderRoot.setVisibility(View.GONE);
            return;
        }
        mOrderRoot.setVisibility(View.VISIBLE);
        String countStr = count + "";
        String content = "您有" + countStr + "个问诊订单待接诊";
        SpannableString ss = new SpannableString(content);
        // The span starts at index 2, just after the two-character prefix, and covers exactly the
        // digits: for count 12 it colours indices 2 and 3.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F7830D")), 2, 2 + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView orderDesc = mRootview.findViewById(R.id.tv_order_desc);
        orderDesc.setText(ss);

        // Navigation is left to whatever subscriber handles ConversationJumpEvent; the event only
        // carries the waiting filter.
        mRootview.findViewById(R.id.tv_order_enter).setOnClickListener(v -> {
            // 发消息
            ConversationJumpEvent msgEvent = new ConversationJumpEvent();
            msgEvent.filterMode = ConversationFragment.Companion.getFILTER_WAITING();
            EventBus.getDefault().post(msgEvent);
        });
    }

    /**
     * Placeholders plus cleared records keep tile clicks inert until updatePatient supplies counts
     * for the new workroom.
     */
    private void resetPatient() {
        mTvPatientQuanbu.setText("--");
        mPatientQuanbuInfo = null;
        mTvPatientXinzeng.setText("--");
        mPatientXinzengInfo = null;
        mTvPatientYichang.setText("--");
        mPatientYichangInfo = null;
        mTvPatientFuwubao.setText("--");
        mPatientFuwubaoInfo = null;
        mTvPatientWenzhen.setText("--");
        mPatientWenzhenInfo = null;
        mTvPatientHuiyuan.setText("--");
        mPatientHuiyuanInfo = null;
    }

    private void updatePatient(List<GroupBean.DataBean.GroupsBean> groupsBeanList) {
        mPatientRoot.setVisibility(View.VISIBLE);

        // Listeners are set again on every call; they read mWorkroomId and the stored tab config
        // when clicked, not when set.
        mRootview.findViewById(R.id.ll_search_box).setOnClickListener(v -> {
            PatientTabConfig.DataBean config = resolveCurrentTabConfig();
            // The event is tracked before the config check, so a click without stored config is
            // recorded but opens nothing.
            GrowingIO.getInstance().track("patientsearch", createPatientEventJSON());
            if (config == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), StudioPatientSearchActivity.class);
            intent.putExtra("tab", config.getId());
            intent.putExtra("workroomType", config.workroom_type);
            intent.putExtra("workroom_id", mWorkroomId);
            // Group extras are added only when the all-patients record is known.
            if (mPatientQuanbuInfo != null) {
                intent.putExtra("group_id", mPatientQuanbuInfo.id);
                intent.putExtra("group_key", mPatientQuanbuInfo.key);
                intent.putExtra("group", "");
            }
            startActivity(intent);
        });
        // tv_add_patient
        mRootview.findViewById(R.id.tv_add_patient).setOnClickListener(view -> {
            GrowingIO.getInstance().track("patientadd", createPatientEventJSON());
            Intent intent = new Intent(getActivity(), DepartmentPersonalQrcodeActivity.class);
            intent.putExtra("workroom_id", mWorkroomId);
            intent.putExtra("type", 1);
            intent.putExtra("showSetting",false);
            startActivity(intent);
        });

        // Keys must match exactly; unknown keys are skipped, a duplicate key overwrites the
        // earlier one, and a tile whose key is absent keeps its current text.
        for (GroupBean.DataBean.GroupsBean info : groupsBeanList) {
            if (TextUtils.equals(info.key, "studio_patients")) {
                mTvPatientQuanbu.setText(info.user_count + "");
                mPatientQuanbuInfo = info;
            } else if (TextUtils.equals(info.key, "studio_patients_today")) {
                mTvPatientXinzeng.setText(info.user_count + "");
                mPatientXinzengInfo = info;
            } else if (TextUtils.equals(info.key, "studio_patients_ehosp_package")) {
                mTvPatientFuwubao.setText(info.user_count + "");
                mPatientFuwubaoInfo = info;
            } else if (TextUtils.equals(info.key, "visit_patients")) {
                mTvPatientWenzhen.setText(info.user_count + "");
                mPatientWenzhenInfo = info;
            } else if (TextUtils.equals(info.key, "membership_patients")) {
                mTvPatientHuiyuan.setText(info.user_count + "");
                mPatientHuiyuanInfo = info;
            } else if (TextUtils.equals(info.key, "home_abnormal_patients")) {
                mTvPatientYichang.setText(info.user_count + "");
                mPatientYichangInfo = info;
            }
        }

        // 全部患者
        mPatientQuanbu.setOnClickListener(view -> {
            // Every tile handler has this shape: return while the record is null, track a
            // patientgroup event with the tile's label, then open the selection screen with
            // mWorkroomId and the record's name, id and key.
            if (mPatientQuanbuInfo == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("patientgroup_name", "全部患者");
                jsonObject.put("project_name", "工作台");
                jsonObject.put("project_id", "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track("patientgroup", jsonObject);
            // The last argument differs per tile (6, 6, 2, 666, 120, 100 across the six handlers);
            // keep each value with its own handler when editing.
            SaasNotifySelectPatientActivity.Companion.start(getContext(), mWorkroomId, 2, mPatientQuanbuInfo.name, mPatientQuanbuInfo.id, "",mPatientQuanbuInfo.key,6);
        });
        //新增
        mPatientXinzeng.setOnClickListener(view -> {
            if (mPatientXinzengInfo == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("patientgroup_name", "今日新增");
                jsonObject.put("project_name", "工作台");
                jsonObject.put("project_id", "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track("patientgroup", jsonObject);
            SaasNotifySelectPatientActivity.Companion.start(getContext(), mWorkroomId, 2, mPatientXinzengInfo.name, mPatientXinzengInfo.id, "",mPatientXinzengInfo.key,6);
        });
        //居家异常
        mPatientYichang.setOnClickListener(view -> {
            if (mPatientYichangInfo == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("patientgroup_name", "家庭异常");
                jsonObject.put("project_name", "工作台");
                jsonObject.put("project_id", "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track("patientgroup", jsonObject);
            SaasNotifySelectPatientActivity.Companion.start(getContext(), mWorkroomId, 2, mPatientYichangInfo.name, mPatientYichangInfo.id, "",mPatientYichangInfo.key,2);
        });
        //服务包
        mPatientFuwubao.setOnClickListener(view -> {
            if (mPatientFuwubaoInfo == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("patientgroup_name", "服务包患者");
                jsonObject.put("project_name", "工作台");
                jsonObject.put("project_id", "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track("patientgroup", jsonObject);
            SaasNotifySelectPatientActivity.Companion.start(getContext(), mWorkroomId, 2, mPatientFuwubaoInfo.name, mPatientFuwubaoInfo.id, "",mPatientFuwubaoInfo.key,666);
        });
        //问诊
        mPatientWenzhen.setOnClickListener(view -> {
            if (mPatientWenzhenInfo == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("patientgroup_name", "问诊患者");
                jsonObject.put("project_name", "工作台");
                jsonObject.put("project_id", "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track("patientgroup", jsonObject);
            SaasNotifySelectPatientActivity.Companion.start(getContext(), mWorkroomId, 2, mPatientWenzhenInfo.name, mPatientWenzhenInfo.id, "",mPatientWenzhenInfo.key,120);
        });
        //会员
        mPatientHuiyuan.setOnClickListener(view -> {
            if (mPatientHuiyuanInfo == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("patientgroup_name", "会员患者");
                jsonObject.put("project_name", "工作台");
                jsonObject.put("project_id", "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track("patientgroup", jsonObject);
            SaasNotifySelectPatientActivity.Companion.start(getContext(), mWorkroomId, 2, mPatientHuiyuanInfo.name, mPatientHuiyuanInfo.id, "",mPatientHuiyuanInfo.key,100);
        });
    }

    /**
     * Carries the same project fields as the tile events, without a group name; on failure the
     * partly filled object is still returned.
     */
    private JSONObject createPatientEventJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("project_name", "工作台");
            jsonObject.put("project_id", "-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Looks in the stored tab config for the entry whose workroom_id equals mWorkroomId, checking
     * each top-level entry before its children and going only one level deep; the first match in
     * list order wins, and null means nothing stored or no match.
     */
    private PatientTabConfig.DataBean resolveCurrentTabConfig() {
        PatientTabConfig config = SharePreUtils.getProjectPermission(getActivity());
        if (config == null || config.getData() == null) {
            return null;
        }
        for (PatientTabConfig.DataBean dataBean : config.getData()) {
            if (dataBean.workroom_id == mWorkroomId) {
                return dataBean;
            }
            // Children are searched only when has_children is true, even if a child list is
            // present.
            if (dataBean.has_children && dataBean.getChildren() != null) {
                for (PatientTabConfig.DataBean childDataBean : dataBean.getChildren()) {
                    if (childDataBean.workroom_id == mWorkroomId) {
                        return childDataBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Ids 0 to 7 come from grid entries; 8 to 11 are reached only through the dialog opened by id
     * 7. Each case first tracks a function event inside its own try, so a tracking failure never
     * blocks the navigation that follows; an unknown id does nothing.
     */
    private void clickShortcut(int id) {
        switch (id) {
            case 0: {
                // 我的团队
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "我的团队");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                // Uses the last requestWorkroomIsOpenTeam answer; until it arrives the value is
                // false, so the create-team screen opens.
                if (mWorkroomTeamIsOpen) {
                    JumpHelper.jump(getContext(), MyTeamActivity.class);
                } else {
                    JumpHelper.jump(getContext(), CreateMyTeamActivity.class);
                }
                break;
            }
            case 1: {
                // 在线问诊
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "在线问诊");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                JumpHelper.jump(getContext(), CounselActivity.class);
                break;
            }
            case 2: {
                //服务包
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "服务包");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                JumpHelper.jump(getContext(), MyServicePackActivity.class);
                break;
            }
            case 3: {
                //服务群
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "服务群");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                JumpHelper.jump(getContext(), ServiceGroupActivity.class);
                break;
            }
            case 4: {
                //我的直播
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "我的直播");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                // Any exception in this block skips the navigation without notice.
                try {
                    Map<String, Object> map = new HashMap<>();
                    String doctorName = "";
                    // The studio name is preferred; only the session fallback is URL-encoded
                    // before going into the query.
                    if (mMyInfo != null && mMyInfo.getData() != null && mMyInfo.getData().getDoctor() != null) {
                        doctorName = mMyInfo.getData().getDoctor().getName();
                    }
                    if (TextUtils.isEmpty(doctorName)) {
                        doctorName = URLEncoder.encode(Session.getInstance().getUserName(), "UTF-8");
                    }
                    String docId = Session.getInstance().getUserId();
                    // 执业医师、执业中医师、执业护士 isValid 为1
                    String career = "";
                    if (mMyInfo != null && mMyInfo.getData() != null && mMyInfo.getData().career_ehosp != null
                            && mMyInfo.getData().career_ehosp.career_info != null) {
                        career = mMyInfo.getData().career_ehosp.career_info.career_name;
                    }
                    // isValid is 1 only for an exact match on one of the three career names, and 0
                    // otherwise, including when the studio info is missing.
                    int isValid = !TextUtils.isEmpty(career) && (career.equals("执业医师")
                            || career.equals("执业中医师") || career.equals("执业护士")) ? 1 : 0;
                    String url = GlobalUrl.HLT_H5_BASE_URL + "web/oc/doc/csetting?docId=" + docId + "&docName=" + doctorName
                            + "&isValid=" + isValid + "&workroomId=" + mWorkroomId + "&isPersonalWorkroom=" + (mIsPersonalWorkroom ? 1 : 0);
                    url = UrlCreator.createUrlFromParams(url, map);
                    DsWebViewActivity.jump(getContext(), url, "在线诊室", false);
                } catch (Exception e) {

                }
                break;
            }
            case 5: {
                // 我的动态
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "我的动态");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                // Posts an event instead of navigating; the subscriber decides where to go.
                EventBus.getDefault().post(new DoctorSayMyDynamicJumpEvent());
                break;
            }
            case 6: {
                //我的会员
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "我的会员");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                // workroomType is fixed at 2 in this URL whichever workroom is selected.
                DsWebViewActivity.jump(getContext(),
                        GlobalUrl.HLT_H5_BASE_URL + "web/vip/doc/setting?workroomId=" + mWorkroomId + "&workroomType=2",
                        "会员服务", false);
                break;
            }
            case 7: {
                // 更多
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "更多工具");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {

                }
                new ShortcutGridDialog(getContext(), new ShortcutGridDialog.ClickCallback() {
                    @Override
                    public void click(int buttonIndex) {
                        // Dialog index to shortcut id: 0 goes to 8, 1 to 10, 2 to 9, and any other
                        // index to 11.
                        if (buttonIndex == 0) {
                            clickShortcut(8);
                        } else if (buttonIndex == 1) {
                            clickShortcut(10);
                        } else if (buttonIndex == 2) {
                            clickShortcut(9);
                        } else {
                            clickShortcut(11);
                        }
                    }
                }).show();
                break;
            }
            case 8: {
                // 标签管理
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "标签管理");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                // Passes the current workroom's tag along with its id.
                LabelManageActivity.Companion.start(getContext(), mWorkroomId + "", mSelectWorkroomInfo.tag);
                break;
            }
            case 9: {
                // 通知公告
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "通知公告");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                JumpHelper.jump(getContext(), NotifyAnnouncementActivity.class);
                break;
            }

            case 10: {
                // 我的橱窗
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "我的橱窗");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {
                }
                // The stored token is carried in the query as authorization.
                String url = GlobalUrl.SERVICEPACK_C_C + "?pageType=showcase&invite_reload=1&authorization=" + SharePreUtils.getToken(getContext());
                Intent intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "我的橱窗");
                JumpHelper.jump(getContext(), intent, false);
                break;
            }
            case 11: {
                // 日周月报
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("function_name", "日周月报");
                    jsonObject.put("project_name", "工作台");
                    jsonObject.put("project_id", "-1");
                    GrowingIO.getInstance().track("function", jsonObject);
                } catch (Exception e) {

                }
                String manageDocId = "";
                String studioId = "";
                // A personal workroom sends an empty manageDocId, a team sends the selection's
                // manage_doc_id, and studioId stays empty when there is no selection.
                if (mIsPersonalWorkroom) {
                    //个人团队日周月报
                    manageDocId = "";
                } else {
                    //工作室团队日周月报
                    manageDocId = mSelectWorkroomInfo.manage_doc_id + "";
                }
                if (mSelectWorkroomInfo != null) {
                    studioId = mSelectWorkroomInfo.workroom_id + "";
                }
                ReportSettingActivity.start(getContext(), mIsPersonalWorkroom, manageDocId, studioId);
                break;
            }
        }
    }

    /**
     * 快速认证
     *
     * @param view
     */
    @OnClick({R.id.iv_unauth_user})
    @Override
    public void onClick(View view) {
        // The click is handled only when FastCheckUtil.isFastClick() returns true.
        if (FastCheckUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_unauth_user: {
                    if (mMyInfo == null || mMyInfo.getData() == null
                            || mMyInfo.getData().career_ehosp == null
                            || mMyInfo.getData().career_ehosp.career_info == null) {
                        return;
                    }
                    // 0 starts verification, 1 opens ProjectJoinCheckingActivity, 2 restarts
                    // verification with the failed career_id; any other status, including 3, does
                    // nothing.
                    int careerStatus = mMyInfo.getData().career_ehosp.career_info.career_status;
                    if (careerStatus == 0) {
                        ProfessionAuthActivity.Companion.start(getActivity(),true);
                    } else if (careerStatus == 1) {
                        ProjectJoinCheckingActivity.Companion.startFromHosp(getActivity());
                    } else if (careerStatus == 2) {
                        ProfessionAuthActivity.Companion.startForAuthFailed(getActivity(), mMyInfo.getData().career_ehosp.career_info.career_id);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Always holds user_id; ehosp_state is 1 only when ehosp_status is 2, auth_state is 1 only
     * when career_status is 3, and both are left out without studio data. An exception stops
     * filling and returns what was put so far.
     */
    private JSONObject eventParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Session.getInstance().getUserId());
            if (mMyInfo != null && mMyInfo.getData() != null) {
                MyInfo.DataBean.CareerInfo careerInfo = mMyInfo.getData().career_ehosp;
                if (careerInfo != null) {
                    if (careerInfo.ehosp_info.ehosp_status == 2) {
                        jsonObject.put("ehosp_state", 1);
                    } else {
                        jsonObject.put("ehosp_state", 0);
                    }
                    if (careerInfo.career_info.career_status == 3) {
                        jsonObject.put("auth_state", 1);
                    } else {
                        jsonObject.put("auth_state", 0);
                    }
                }
            }
        } catch (Exception e) {

        }
        return jsonObject;
    }

}
