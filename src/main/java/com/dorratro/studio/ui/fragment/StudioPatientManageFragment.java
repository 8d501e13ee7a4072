package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.WebActivity;
import com.dorratro.doctor.application.GlobalData;
import com.dorratro.doctor.entity.HomeBanner;
import com.dorratro.doctor.entity.MessageJumpEvent;
import com.dorratro.doctor.entity.StudioPatientListFragmentRefreshEvent;
import com.dorratro.doctor.entity.home.QrcodeLastestSetResponse;
import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackEntranceResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackagePatientListRedPointResponse;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.StringsUtil;
import com.dorratro.studio.adapter.home.BannerImageTitleAdapter;
import com.dorratro.studio.adapter.home.HomeTabAdapter;
import com.dorratro.studio.model.MessageUnreadNumResponse;
import com.dorratro.studio.model.PatientListRequest;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.model.WorkroomStatus;
import com.dorratro.studio.model.patient.HomeTabData;
import com.dorratro.studio.ui.activity.DepartmentPersonalQrcodeActivity;
import com.dorratro.studio.ui.activity.MessageNotifyActivity;
import com.dorratro.studio.ui.activity.PatientNewlyIncreasedActivity;
import com.dorratro.studio.ui.activity.ScanActivity;
import com.dorratro.studio.ui.activity.StudioPatientSearchActivity;
import com.dorratro.studio.ui.activity.applyproject.ProjectActivity;
import com.dorratro.studio.ui.activity.doctorqrcode.QrcodeSettingActivity;
import com.dorratro.studio.ui.activity.label.LabelManageActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.NotifyAnnouncementActivity;
import com.dorratro.studio.ui.activity.servicepack.MyServicePackActivity;
import com.dorratro.studio.ui.activity.servicepack.ServicePackPatientListActivity;
import com.dorratro.studio.ui.fragment.hometab.NewHopFragment;
import com.dorratro.studio.ui.view.SlidingTabLayout;
import com.dorratro.studio.ui.view.dialog.HomeMenuDialogActivity;
import com.dorratro.studio.ui.view.pop.ListPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Home screen of the studio: shows the weekly new-patient strip, the banner and the function grid,
 * plus one ViewPager page per tab config of the workroom picked in the menu. Its state is spread
 * over data, fragmentList, mTitles and dataChildDTO, and these must agree index by index.
 */
public class StudioPatientManageFragment extends BaseFragment {
    public static final String TAG = "StudioPatientManageFragment";

    @BindView(R.id.tv_project_tip)
    TextView tv_project_tip;

    @BindView(R.id.ll_open_home_menu_title)
    LinearLayout ll_open_home_menu_title;

    @BindView(R.id.ct)
    SlidingTabLayout ct;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.ll_new)
    LinearLayout ll_new;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;


    @BindView(R.id.iv_number)
    ImageView iv_number;//消息未读小点点
    @BindView(R.id.iv_notice)
    ImageView iv_notice;//消息通知

    @BindView(R.id.iv_add_p_scan)
    ImageView iv_add_p_scan;
    @BindView(R.id.cl_joi_project)
    ConstraintLayout joinProjectCl;//申请项目

    @BindView(R.id.tv_menu_categories_title)
    TextView tv_menu_categories_title;//工作室tab 管理

    @BindView(R.id.ll_my_team_content_tips)
    LinearLayout ll_my_team_content_tips;


    private int width;

    private IHECFragment ihecFragment;
    private MmcGroupFragment mmcGroupFragment1;
    private NewHopFragment hopFragment;
    /**
     * Holds the list page for the "sugar_control_assist" tab, despite the field name.
     */
    private StudioPatientListFragment studioPatientManageFragment;
    private Boolean isVisible = false;
    @BindView(R.id.rcv_home_tab)
    RecyclerView rcv_home_tab;
    private HomeTabAdapter homeTabAdapter;
    /**
     * Shortened tab titles built in loadTab. setTab matches incoming tab names against these, so a
     * title cut at 15 characters no longer equals its full name.
     */
    private ArrayList<String> mTitles = new ArrayList<>();

    /**
     * Tab configs of the current workroom. Index i here must match page i of fragmentList and tab
     * i of ct, because every click handler reads data.get(ct.getCurrentTab()).
     */
    private List<PatientTabConfig.DataBean> data = new ArrayList<>();// 保持数据 用来分发item 设置头部布局
    /**
     * One page fragment per entry in data, in the same order. It is rebuilt only by loadTab.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Full workroom category list from the last categories response. It is handed to
     * HomeMenuDialogActivity.
     */
    private List<WorkroomCategoriesResponse.DataDTO.DataChildDTO> dataDataChildDTO = null;
    /**
     * The workroom currently selected. It drives the menu title, the service-pack grid and the
     * popup entries. It stays null until a categories response or a menu event sets it.
     */
    private WorkroomCategoriesResponse.DataDTO.DataChildDTO dataChildDTO = null;
    //筛选 排序 是否显示
    private boolean isShowScreen;
    //是不是 直接加载的tab
    private boolean isHomeSelect = false;
    //控制避免 加载  还是刷新  （同一个tab 内不刷，其他的刷。）
    private boolean isFormSelectStudioPatientManageFragment = false;

    public static StudioPatientManageFragment newInstance() {
        Bundle args = new Bundle();
        StudioPatientManageFragment fragment = new StudioPatientManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates with container's context, so container must not be null here.
        View rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_studio_patient_manager, container, false);
        ButterKnife.bind(this, rootView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen width in pixels. It is stored here but not read in this class.
        width = dm.widthPixels;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy. If the view is created again without a
        // destroy, register is called a second time on the same object.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Sets the indicator style, then fires the five independent requests. Their callbacks can
     * arrive in any order.
     */
    private void initView() {
        ct.setIndicatorCornerRadius(2);
        ct.setIndicatorWidth(33);
        ct.setIndicatorHeight(4);
        initNew();
        // The grid must have its adapter before any service-pack callback writes into
        // homeTabAdapter's data.
        homeTabInit();
        getUnreadNum();
        //加载banner
        getBannerData();
        //获取tab
        initTabConfig();
    }

    @Override
    public void againLoadData() {
        super.againLoadData();
        // Reloads only when fromNetwork exists. The banner, unread and new-patient views are
        // refreshed, and the tabs are checked again against the server.
        if (fromNetwork != null) {
            initNew();
            getUnreadNum();
            getBannerData();
            //获取tab
            initTabConfig();
        }
    }

    /**
     * Shows the apply-project card when the workroom status allows it. The status is cached in
     * GlobalData.workroomStatus so the request is made only once per process. The card is only
     * ever shown here; it is hidden in onClick.
     */
    private void initApplyProjectTips() {
        if (GlobalData.workroomStatus == null) {
            fromNetwork.studioUserChannel().compose(new RxFragmentHelper().ioMain(getActivity(), this, false))
                    .subscribe(new MySubscribe<WorkroomStatus>(getActivity(), false) {
                        @Override
                        protected void success(WorkroomStatus result) {
                            GlobalData.workroomStatus = result;
                            if (GlobalData.workroomStatus.getData().getExtra().has_apply_project_tips) {
                                joinProjectCl.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else {
            if (GlobalData.workroomStatus.getData().getExtra().has_apply_project_tips) {
                joinProjectCl.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * GrowingIO properties for one banner. For id 7 the banner_id value is the string "7", because
     * of the string concatenation. A JSONException is only logged, so the object may come back
     * partly filled.
     */
    private JSONObject getGioDesc(HomeBanner.DataBean item) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("banner_id", item.getId() + "");
            properties.put("banner_title", item.getTitle());
            properties.put("banner_link", item.getLink());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    private void getBannerData() {
        fromNetwork.homeBanner().compose(new RxFragmentHelper().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<HomeBanner>(getContext(), false) {
                    @Override
                    protected void success(HomeBanner result) {
                        // The whole banner area is hidden when the list is null or empty.
                        llBanner.setVisibility(result.getData() != null && result.getData().size() > 0 ? View.VISIBLE : View.GONE);
                        if (result.getData() != null && result.getData().size() > 0) {
                            //轮播图
                            ArrayList<String> gioStringArr = new ArrayList<>();
                            for (int j = 0; j < result.getData().size(); j++) {
                                HomeBanner.DataBean item = result.getData().get(j);
                                gioStringArr.add(getGioDesc(item).toString());
                            }
                            if (banner != null) {
                                // The banner view is checked for null here, but the calls that
                                // follow use it without a check.
                                GrowingIO.trackBanner(banner, gioStringArr);
                            }
                            banner.setAdapter(new BannerImageTitleAdapter(result.getData()));
                            banner.setIndicator(new CircleIndicator(getActivity()));
                            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
                            banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
                            // The click uses the result captured by this response. If a later
                            // getBannerData call sets a new adapter, the listener is replaced
                            // along with it.
                            banner.setOnBannerListener((data1, postion) -> {
                                HomeBanner.DataBean item = result.getData().get(postion);

                                // Links that are null or empty open nothing and send no click
                                // event.
                                if (item.getLink() != null && !item.getLink().isEmpty()) {
                                    GrowingIO.getInstance().track("banner_click", getGioDesc(item));
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    Map<String, String> hashMap = new HashMap<>();
                                    intent.putExtra("url", result.getData().get(postion).getLink());
                                    // The server sends can_share as 1 or 0. Only 1 allows sharing.
                                    intent.putExtra("share", result.getData().get(postion).can_share == 1);
                                    intent.putExtra("title", result.getData().get(postion).getTitle());
                                    JumpHelper.jump(getActivity(), intent, false);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends a tab-config request with no filters. A non-null result is saved as the project
     * permission, and then the workroom categories are reloaded, which in turn load the tabs for
     * the chosen workroom.
     */
    private void initTabConfig() {
        Map<String, Object> map = new HashMap<>();
        fromNetwork.patientTabConfig((Map) map)
                .compose(new RxFragmentHelper().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<PatientTabConfig>(getContext(), false) {
                    @Override
                    protected void success(PatientTabConfig result) {
                        if (result.getData() != null) {
                            SharePreUtils.setProjectPermission(getActivity(), result);
                            refreshWorkroomCategories();
                        }
                    }
                });
    }

    /**
     * 按选中的工作室分类加载tab配置
     */

    private void initCateTagTabConfig(String cateTag, int workroomId) {
        // Before the tab request, saves the team tag and workroom id, then checks for service
        // packs. Team workrooms send their own workroom id; every other kind sends 0.
        if (dataChildDTO != null) {
            setSaveTeamTagWorkroomId();
            //存储团体tag 团体工作室id
            if (dataChildDTO != null && "personal_workroom_team".equals(dataChildDTO.getTag())) {
                servicePackageDocRecordExist(dataChildDTO.getWorkroom_id());
            } else {
                servicePackageDocRecordExist(0);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cate_tag", cateTag);
        map.put("workroom_id", workroomId);
        fromNetwork.patientTabConfig((Map) map)
                .compose(new RxFragmentHelper().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<PatientTabConfig>(getContext(), false) {
                    @Override
                    protected void success(PatientTabConfig result) {
                        if (result.getData() != null) {
                            boolean isRlue = false;
                            // The tab bar is rebuilt when a workroom was just chosen from the
                            // menu, when the count differs, or when any tab at the same index
                            // differs in name or child count. Example: old tabs [A(2), B(0)] and
                            // new tabs [A(2), B(1)] cause a rebuild. Same names and counts in the
                            // same order keep the current pages.
                            if (isHomeSelect) {
                                isRlue = true;
                                if (data.size() > 0) {
                                    data.clear();
                                }
                                // The old list is cleared before the reference is replaced. If the
                                // response object is used again later, the cleared list is the old
                                // data, not the new one.
                                data = result.getData();
                                loadTab();
                            } else {
                                if (data.size() == result.getData().size()) {
                                    for (int k = 0; k < data.size(); k++) {
                                        PatientTabConfig.DataBean dataBean1 = data.get(k);
                                        PatientTabConfig.DataBean dataBean = result.getData().get(k);
                                        if (dataBean1.getName().equals(dataBean.getName()) && dataBean1.children.size() == dataBean.children.size()) {
                                            continue;
                                        } else {
                                            isRlue = true;
                                            break;
                                        }
                                    }
                                    if (isRlue) {
                                        //刷新分管
                                        if (data.size() > 0) {
                                            data.clear();
                                        }
                                        data = result.getData();
                                        loadTab();
                                    }
                                } else {
                                    isRlue = true;
                                    //刷新分管
                                    if (data.size() > 0) {
                                        data.clear();
                                    }
                                    data = result.getData();
                                    loadTab();
                                }
                            }

                            // The tabs are unchanged, so the pages are kept. The page shown gets a
                            // refresh event only when the switch came from this fragment's own
                            // selector.
                            if (!isRlue) {
                                Log.d("ddddd", "tabbar 不需要更新，去刷新显示页面的数据");
                                if (data != null && data.size() > 0 && isFormSelectStudioPatientManageFragment) {
                                    //在本fragment 选择切换
                                    EventBus.getDefault().post(data.get(ct.getCurrentTab()), "StudioPatientManageFragment.selectTabonRefresh");
                                    isFormSelectStudioPatientManageFragment = false;
                                }
                            }
                            // Runs on every non-null response, so the saved tab selection is
                            // applied after a rebuild as well.
                            getCurrentUserGetTabConfigSelectPos();
                        }
                    }
                });
    }

    /**
     * 加载子集的 ViewPager
     */
    private void loadTab() {
        isHomeSelect = false;
        if (fragmentList.size() > 0) {
            fragmentList.clear();
            mTitles.clear();
        }
        for (PatientTabConfig.DataBean dataBean : data) {
            // Titles are cut to 15 characters, with an ellipsis from subStrEllipsis.
            mTitles.add(StringsUtil.subStrEllipsis(dataBean.getName(), 15));
            if (dataBean.has_children) {
                hopFragment = NewHopFragment.Companion.newInstance(dataBean);
                fragmentList.add(hopFragment);
            } else {
                if (dataBean.has_header) {
                    ihecFragment = IHECFragment.Companion.newInstance(dataBean);
                    fragmentList.add(ihecFragment);
                } else {
                    if ("mmc".equals(dataBean.business_tag)) {
                        mmcGroupFragment1 = MmcGroupFragment.newInstance(dataBean);
                        fragmentList.add(mmcGroupFragment1);
                    }else if("sugar_control_assist".equals(dataBean.business_tag)){
                        studioPatientManageFragment =StudioPatientListFragment.newInstance(dataBean);
                        fragmentList.add(studioPatientManageFragment);
                    } else {
                        fragmentList.add(GroupPatientFragment.newInstance(dataBean, -1));
                    }
                }

            }
        }
        // A fresh adapter replaces the old pages. The search, scan and tab handlers look up pages
        // in fragmentList by ct.getCurrentTab().
        viewpager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        // Keeps every page alive, so switching tabs does not reload. With one tab the limit
        // becomes 0, which ViewPager raises to its minimum of 1.
        viewpager.setOffscreenPageLimit(fragmentList.size() - 1);
        // A listener is added each time loadTab runs and old ones are never removed, so after n
        // rebuilds each page change runs this n times.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ct.setCurrentTab(position);
                for (int i = 0; i < ct.getTabCount(); i++) {
                    ImageView imageView = ct.getIconView(i);
                    if (i == position) {
                        imageView.setImageResource(R.mipmap.h);
                    } else {
                        imageView.setImageResource(R.mipmap.b);
                    }
                }
                Log.d("ddddd", "" + new Gson().toJson(data.get(position)));
                // Saves the selected tab config so that getCurrentUserGetTabConfigSelectPos can
                // restore it on the next load.
                SharePreUtils.saveTabConfigSelectPos(requireActivity(), new Gson().toJson(data.get(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Choosing a StudioPatientListFragment tab collapses the filter panel and shows ll_screen.
        // ll_screen is looked up in the host activity.
        ct.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (fragmentList.get(position) instanceof StudioPatientListFragment) {
                    if (data != null && data.size() > 0) {
                        EventBus.getDefault().post(new StudioPatientListFragmentRefreshEvent(data.get(position).getId(), false),
                                "StudioPatientListFragment.Refresh.ll_screen");
                    }
                    isShowScreen = false;
                    final View AttitudeImg = getActivity().findViewById(R.id.ll_screen);
                    AttitudeImg.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < ct.getTabCount(); i++) {
                    ImageView imageView = ct.getIconView(i);
                    if (i == position) {
                        imageView.setImageResource(R.mipmap.h);
                    } else {
                        imageView.setImageResource(R.mipmap.b);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the same tab again toggles the filter panel of the patient-list page.
                // isShowScreen records the current state, and the tab icon switches between the
                // "shouqi" and "h" images.
                if (FastCheckUtil.isFastClick()) {
                    //关闭展开的页面
                    if (!isShowScreen) {
                        // The app bar collapses without animation before the panel opens.
                        app_bar.setExpanded(false, false);

                        if (fragmentList.get(position) instanceof StudioPatientListFragment) {
                            if (data != null && data.size() > 0) {
                                EventBus.getDefault().post(new StudioPatientListFragmentRefreshEvent(data.get(position).getId(), true),
                                        "StudioPatientListFragment.Refresh.ll_screen");
                            }
                            isShowScreen = true;
                            final View AttitudeImg = getActivity().findViewById(R.id.ll_screen);
                            AttitudeImg.setVisibility(View.GONE);
                            ImageView imageView = ct.getIconView(ct.getCurrentTab());
                            imageView.setImageResource(R.mipmap.shouqi);
                        }

                    } else {
                        if (fragmentList.get(position) instanceof StudioPatientListFragment) {
                            if (data != null && data.size() > 0) {
                                EventBus.getDefault().post(new StudioPatientListFragmentRefreshEvent(data.get(position).getId(), false),
                                        "StudioPatientListFragment.Refresh.ll_screen");
                            }
                            isShowScreen = false;
                            final View AttitudeImg = getActivity().findViewById(R.id.ll_screen);
                            AttitudeImg.setVisibility(View.VISIBLE);
                            ImageView imageView = ct.getIconView(ct.getCurrentTab());
                            imageView.setImageResource(R.mipmap.h);
                        }
                    }
                }
            }
        });
        // The tab strip is bound after the adapter and listeners are in place. The first tab's
        // icon is marked selected here; getCurrentUserGetTabConfigSelectPos may move the selection
        // afterwards.
        ct.setViewPager(viewpager, mTitles.toArray(new String[mTitles.size()]));
        ct.updateTabSelection(0);
        if (ct.getTabCount() > 0) {
            ImageView imageView = ct.getIconView(0);
            imageView.setImageResource(R.mipmap.h);

        }

    }

    /*新增患者*/
    private void initNew() {

        // Asks for patients newly bound this week, up to 1000 per page. The number shown is the
        // size of the items list, so it stops at 1000.
        PatientListRequest request = new PatientListRequest();
        request.setCurrent_week_bind_increased(1);  //通知-本周新增
        request.setPer_page(1000);
        // Converts the request to a map through fastjson so that fields still at the sentinel -99
        // can be dropped below.
        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(request), Map.class);

        Collection<Object> values = map.values();
        // Removing through values() changes the map itself. The loop repeats because
        // Collection.remove drops only one match per call.
        while (values.contains(-99)) {
            values.remove(-99);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));

        fromNetwork.patientList(requestBody)
                .compose(new RxFragmentHelper().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<StudioPatientListReturn>(getContext(), false) {
                    @Override
                    protected void success(StudioPatientListReturn result) {
                        List<StudioPatientListReturn.DataBean.ItemsBean> item = result.getData().getItems();
                        if (item.size() > 0) {
                            tv_num.setText("本周新增" + item.size() + "名患者");
                            ll_new.setVisibility(View.VISIBLE);
                            tv_look.setOnClickListener(view -> {
                                if (FastCheckUtil.isFastClick()) {
                                    Intent intent = new Intent(getContext(), PatientNewlyIncreasedActivity.class);
                                    // The whole list is passed in the Intent as Serializable, so a
                                    // very large list could go over the Binder transaction limit.
                                    intent.putExtra("items", (Serializable) item);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            ll_new.setVisibility(View.GONE);
                        }

                    }
                });

    }

    //更新服务包入口的红点
    private void servicePackageRedPoint(int workroom_id) {
        fromNetwork
                .servicePackagePatientListRedPoint("USER_PAID_SERVICE_PACKAGE", workroom_id)
                .compose(new RxFragmentHelper().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<ServicePackagePatientListRedPointResponse>(getActivity(), false) {
                    @Override
                    protected void success(ServicePackagePatientListRedPointResponse result) {
                        if (result.getData() != null) {
                            if (result.getData().isUSER_PAID_SERVICE_PACKAGE()) {
                                setPatientServicePack03(true);
                            } else {
                                setPatientServicePack03(false);
                            }
                        }
                    }
                });
    }

    /**
     * Chooses which grid to show based on whether a service-pack record exists. With a record the
     * item is "服务包患者" plus a red-dot check; without one it is "服务包", and team workrooms have the
     * item removed.
     */
    private void servicePackageDocRecordExist(int workroom_id) {
        fromNetwork.servicePackageDocRecordExist(workroom_id)
                .compose(new RxFragmentHelper().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<ServicePackEntranceResponse>(getActivity(), false) {
                    @Override
                    protected void success(ServicePackEntranceResponse result) {
                        if (result.isData()) {
                            //首页tab开关修改
                            if (dataChildDTO != null) {
                                if ("personal_workroom_team".equals(dataChildDTO.getTag())) {
                                    servicePackageRedPoint(dataChildDTO.getWorkroom_id());
                                    // The "s" variant does not call notifyDataSetChanged, so the
                                    // grid refreshes only when the red-dot callback calls
                                    // notifyItemChanged.
                                    setPatientServicePack01s();
                                } else {
                                    servicePackageRedPoint(0);
                                    setPatientServicePack01();
                                }
                            }
                        } else {
                            // Unlike the branch above, dataChildDTO is not checked for null here.
                            if ("personal_workroom_team".equals(dataChildDTO.getTag())) {
                                setPatientServicePack02s();
                            } else {
                                setPatientServicePack02();
                            }

                        }
                    }
                });
    }

    private void getUnreadNum() {
        fromNetwork.getUnreadNum()
                .compose(new RxFragmentHelper().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<MessageUnreadNumResponse>(getActivity(), false) {
                    @Override
                    protected void success(MessageUnreadNumResponse result) {
                        // The dot is hidden when data is null, the count is empty, or the count is
                        // "0".
                        iv_number.setVisibility((result.data == null || TextUtils.isEmpty(result.data.getUnread_num()) || result.data.getUnread_num().equals("0")) ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void onMyError(int code, String message) {
                        iv_number.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Event from the patient-list page reporting whether its filter panel is open. It keeps
     * isShowScreen and the tab icon in step. If no tabs exist yet, fragmentList.get throws.
     */
    @Subscriber(tag = "StudioPatientManageFragment.screen.status")
    private void setShowScreen(boolean isOpen) {
        int currentTab = ct.getCurrentTab();
        if (fragmentList.get(currentTab) instanceof StudioPatientListFragment) {
            ImageView imageView = ct.getIconView(ct.getCurrentTab());
            if (isOpen) {
                imageView.setImageResource(R.mipmap.shouqi);
                isShowScreen = true;
            } else {
                isShowScreen = false;
                imageView.setImageResource(R.mipmap.h);
            }
        }
    }

    @OnClick({R.id.iv_project_cancel, R.id.iv_notice, R.id.ll_my_team_content_tips, R.id.search, R.id.iv_close, R.id.ll_open_home_menu_title, R.id.iv_add_p_scan, R.id.iv_qr_scan, R.id.button_join_project})
    public void onClick(View view) {
        // Clicks that come too fast are dropped before any branch runs.
        if (FastCheckUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_project_cancel:
                    joinProjectCl.setVisibility(View.GONE);
                    break;
                case R.id.button_join_project:
                    ProjectActivity.start(requireActivity(), false);
                    break;
                case R.id.ll_open_home_menu_title:
                    toggle();
                    break;
                case R.id.search:
                    if (data != null && data.size() > 0) {
                        if (data.get(ct.getCurrentTab()).has_children) {
                            //表示父级 点击需要获取子集的 数据
                            //跳转 条件
                            if (fragmentList.get(ct.getCurrentTab()) != null && (fragmentList.get(ct.getCurrentTab()) instanceof NewHopFragment)) {
                                NewHopFragment newHopFragment = (NewHopFragment) fragmentList.get(ct.getCurrentTab());
                                // A value of -1 from any child getter means no child is selected
                                // yet, and then nothing opens.
                                if (newHopFragment.getChildrenId() != -1 && newHopFragment.getChildrenWorkroomType() != -1 && newHopFragment.getChildrenWorkroomId() != -1) {
                                    Intent intent = new Intent(getActivity(), StudioPatientSearchActivity.class);
                                    intent.putExtra("tab", newHopFragment.getChildrenId());
                                    intent.putExtra("workroomType", newHopFragment.getChildrenWorkroomType());
                                    intent.putExtra("workroom_id", newHopFragment.getChildrenWorkroomId());
                                    startActivity(intent);
                                }
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), StudioPatientSearchActivity.class);
                            intent.putExtra("tab", data.get(ct.getCurrentTab()).getId());
                            intent.putExtra("workroomType", data.get(ct.getCurrentTab()).workroom_type);
                            intent.putExtra("workroom_id", data.get(ct.getCurrentTab()).workroom_id);
                            startActivity(intent);
                        }
                    }


                    break;
                case R.id.iv_notice:
                    startActivity(new Intent(getActivity(), MessageNotifyActivity.class));
                    break;
                case R.id.iv_close:
                    ll_new.setVisibility(View.GONE);
                    break;
                case R.id.iv_add_p_scan:
                    List<String> list = new ArrayList<>();
                    list.add("添加患者");
                    if(dataChildDTO!=null){
                       // The "扫一扫" entry is left out for team workrooms and while no workroom is
                       // chosen. Popup position 1 is valid only when it is present.
                       if(!"personal_workroom_team".equals(dataChildDTO.getTag())){
                           list.add("扫一扫");
                       } 
                    }
                   
                    new ListPopup.Builder(getActivity())
                            .setYOffset(-20)
                            .setXOffset(-25)
                            .setList(list)
                            .setOutsideTouchable(true)
                            .addOnShowListener(window -> {

                            })
                            .addOnDismissListener(window -> {

                            })
                            .setListener((ListPopup.OnListener<String>) (window, position, item) -> {
                                if (position == 0) {
                                    qrcodeLastestSet();
                                } else if (position == 1) {
                                    if (data != null && data.size() > 0) {
                                        if (this.data.get(ct.getCurrentTab()).has_children) {
                                            //表示父级 点击需要获取子集的 数据
                                            //跳转 条件
                                            if (fragmentList.get(ct.getCurrentTab()) != null && (fragmentList.get(ct.getCurrentTab()) instanceof NewHopFragment)) {
                                                NewHopFragment newHopFragment = (NewHopFragment) fragmentList.get(ct.getCurrentTab());
                                                if (newHopFragment.getChildrenId() != -1 && newHopFragment.getChildrenWorkroomType() != -1 && newHopFragment.getChildrenWorkroomId() != -1) {
                                                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                                                    intent.putExtra("tab", newHopFragment.getChildrenId());
                                                    intent.putExtra("workroomType", newHopFragment.getChildrenWorkroomType());
                                                    intent.putExtra("workroom_id", newHopFragment.getChildrenWorkroomId());
                                                    startActivity(intent);
                                                }
                                            }
                                        } else {
                                            Intent intent = new Intent(getActivity(), ScanActivity.class);
                                            intent.putExtra("tab", this.data.get(ct.getCurrentTab()).getId());
                                            intent.putExtra("workroomType", this.data.get(ct.getCurrentTab()).workroom_type);
                                            intent.putExtra("workroom_id", this.data.get(ct.getCurrentTab()).workroom_id);
                                            startActivity(intent);
                                        }
                                    }
                                }

                            })
                            .showAsDropDown(iv_add_p_scan);

                    break;
                case R.id.iv_qr_scan:
                    //扫码添加患者
                    if (data != null && data.size() > 0) {
                        if (data.get(ct.getCurrentTab()).has_children) {
                            //表示父级 点击需要获取子集的 数据
                            //跳转 条件
                            if (fragmentList.get(ct.getCurrentTab()) != null && (fragmentList.get(ct.getCurrentTab()) instanceof NewHopFragment)) {
                                NewHopFragment newHopFragment = (NewHopFragment) fragmentList.get(ct.getCurrentTab());
                                if (newHopFragment.getChildrenId() != -1 && newHopFragment.getChildrenWorkroomType() != -1 && newHopFragment.getChildrenWorkroomId() != -1) {
                                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                                    intent.putExtra("tab", newHopFragment.getChildrenId());
                                    intent.putExtra("workroomType", newHopFragment.getChildrenWorkroomType());
                                    intent.putExtra("workroom_id", newHopFragment.getChildrenWorkroomId());
                                    startActivity(intent);
                                }
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ScanActivity.class);
                            intent.putExtra("tab", data.get(ct.getCurrentTab()).getId());
                            intent.putExtra("workroomType", data.get(ct.getCurrentTab()).workroom_type);
                            intent.putExtra("workroom_id", data.get(ct.getCurrentTab()).workroom_id);
                            startActivity(intent);
                        }
                    }


                    break;
                case R.id.ll_my_team_content_tips:
                    ll_my_team_content_tips.setVisibility(View.GONE);
                    toggle();
                    break;
            }
        }
    }

    //响应指定 tab 位置
    @Subscriber(mode = ThreadMode.MAIN)
    public void setTab(MessageJumpEvent bean) {
        // If a project tab name is given, the matching tab is selected and the method returns. The
        // match is against the shortened titles.
        if (bean.chooseProject) {
            for (int i = 0; i < mTitles.size(); i++) {
                if (mTitles.get(i).equals(bean.projectTab)) {
                    ct.setCurrentTab(i);
                    return;
                }
            }
        }
        // selectTab must not be null here, or equals throws.
        if (bean.selectTab.equals("TeamInvite.IsShow")) {
            ll_my_team_content_tips.setVisibility(View.VISIBLE);
        }
    }

    //在本fragment 选择切换
    @Subscriber(tag = "CheckOut.StudioPatientManageFragment")
    private void CheckOutStudioPatientManageFragment(boolean isFormSelectStudioPatientManageFragment) {
        this.isFormSelectStudioPatientManageFragment = isFormSelectStudioPatientManageFragment;
    }


    /**
     * 弹框选中工作室后更新当前选择和标题
     *
     * @param dataChildDTO
     */
    @Subscriber(tag = "HomeMenuDialog.RefreshConfig")
    private void refreshTemplate(WorkroomCategoriesResponse.DataDTO.DataChildDTO dataChildDTO) {
        this.dataChildDTO = dataChildDTO;
        isHomeSelect = true;
        //获取当前是否是分管的
        if ("dept_workroom".equals(dataChildDTO.getTag())) {
            tv_menu_categories_title.setText(dataChildDTO.getDept_name());
        } else {
            tv_menu_categories_title.setText(dataChildDTO.getName());
        }

    }

    /**
     * 点击
     */
    public void toggle() {
        workroomCategories();

    }

    /**
     * 刷新工作室的 配置
     */
    private void refreshWorkroomCategories() {
        fromNetwork.workroomCategories()
                .compose(new RxFragmentHelper().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<WorkroomCategoriesResponse>(getActivity(), false) {
                    @Override
                    protected void success(WorkroomCategoriesResponse result) {
                        if (result.getData() != null && result.getData().getData().size() > 0) {
                            if (dataChildDTO != null) {
                                boolean isSameDpWorkroomId = false;
                                for (int i = 0; i < result.getData().getData().size(); i++) {
                                    if (dataChildDTO.getWorkroom_id() == result.getData().getData().get(i).getWorkroom_id()) {
                                        isSameDpWorkroomId = true;
                                        result.getData().getData().get(i).setSelect(true);
                                        // The local selection is replaced with the server's copy,
                                        // so its tag and name stay current.
                                        dataChildDTO = result.getData().getData().get(i);
                                        dataDataChildDTO = result.getData().getData();
                                        if ("dept_workroom".equals(result.getData().getData().get(i).getTag())) {
                                            tv_menu_categories_title.setText(result.getData().getData().get(i).getDept_name());
                                        } else {
                                            tv_menu_categories_title.setText(result.getData().getData().get(i).getName());
                                        }
                                        initCateTagTabConfig(result.getData().getData().get(i).getTag(), result.getData().getData().get(i).getWorkroom_id());
                                    }
                                }
                                if (!isSameDpWorkroomId) {
                                    result.getData().getData().get(0).setSelect(true);
                                    dataChildDTO = result.getData().getData().get(0);
                                    dataDataChildDTO = result.getData().getData();
                                    if ("dept_workroom".equals(result.getData().getData().get(0).getTag())) {
                                        tv_menu_categories_title.setText(result.getData().getData().get(0).getDept_name());
                                    } else {
                                        tv_menu_categories_title.setText(result.getData().getData().get(0).getName());
                                    }
                                    initCateTagTabConfig(result.getData().getData().get(0).getTag(), result.getData().getData().get(0).getWorkroom_id());
                                }
                            } else {
                                result.getData().getData().get(0).setSelect(true);
                                dataChildDTO = result.getData().getData().get(0);
                                dataDataChildDTO = result.getData().getData();
                                if ("dept_workroom".equals(result.getData().getData().get(0).getTag())) {
                                    tv_menu_categories_title.setText(result.getData().getData().get(0).getDept_name());
                                } else {
                                    tv_menu_categories_title.setText(result.getData().getData().get(0).getName());
                                }
                                initCateTagTabConfig(result.getData().getData().get(0).getTag(), result.getData().getData().get(0).getWorkroom_id());

                            }
                        }
                    }
                });
    }

    /**
     * Opens the workroom menu dialog. If no workroom has been loaded yet, the categories are
     * fetched first and the first one is selected.
     */
    private void workroomCategories() {
        if (dataChildDTO != null) {
            Intent intent = new Intent(getActivity(), HomeMenuDialogActivity.class);
            intent.putExtra("datachild", (Serializable) dataDataChildDTO);
            startActivity(intent);
        } else {
            fromNetwork.workroomCategories()
                    .compose(new RxFragmentHelper().ioMain(getActivity(), this, false))
                    .subscribe(new MySubscribe<WorkroomCategoriesResponse>(getActivity(), false) {
                        @Override
                        protected void success(WorkroomCategoriesResponse result) {
                            if (result.getData() != null) {
                                if (result.getData().getData().size() > 0) {
                                    result.getData().getData().get(0).setSelect(true);
                                    dataChildDTO = result.getData().getData().get(0);
                                    dataDataChildDTO = result.getData().getData();
                                    if ("dept_workroom".equals(result.getData().getData().get(0).getTag())) {
                                        tv_menu_categories_title.setText(result.getData().getData().get(0).getDept_name());
                                    } else {
                                        tv_menu_categories_title.setText(result.getData().getData().get(0).getName());
                                    }
                                    // This is the unfiltered load. Through
                                    // refreshWorkroomCategories it leads on to loading the tabs
                                    // for the selected workroom.
                                    initTabConfig();
                                }

                                Intent intent = new Intent(getActivity(), HomeMenuDialogActivity.class);
                                intent.putExtra("datachild", (Serializable) result.getData().getData());
                                startActivity(intent);
                            }
                        }
                    });
        }
    }


    /**
     * Qrcode 最后一个操作
     */
    private void qrcodeLastestSet() {
        fromNetwork.qrcodeLastestSet()
                .compose(new RxFragmentHelper().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<QrcodeLastestSetResponse>(getActivity(), false) {
                    @Override
                    protected void success(QrcodeLastestSetResponse result) {
                        if (result.getData() != null) {
                            if (dataChildDTO != null) {
                                if ("personal_workroom".equals(dataChildDTO.getTag()) || "personal_workroom_team".equals(dataChildDTO.getTag())) {
                                    Intent intent = new Intent(getActivity(), DepartmentPersonalQrcodeActivity.class);
                                    intent.putExtra("workroom_id", dataChildDTO.getWorkroom_id());
                                    intent.putExtra("type", 1);
                                    intent.putExtra("showSetting", false);
                                    startActivity(intent);
                                } else {
                                    if (result.getData().getData().getWorkroom_id() != -1) {
                                        if (result.getData().getData().getType() == 3) {
                                            Intent intent = new Intent(getActivity(), DepartmentPersonalQrcodeActivity.class);
                                            intent.putExtra("workroom_id", result.getData().getData().getWorkroom_id());
                                            intent.putExtra("type", result.getData().getData().getType());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), DepartmentPersonalQrcodeActivity.class);
                                            intent.putExtra("workroom_id", result.getData().getData().getWorkroom_id());
                                            intent.putExtra("type", result.getData().getData().getType());
                                            startActivity(intent);
                                        }

                                    } else {
                                        Intent intent = new Intent(getActivity(), QrcodeSettingActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 存储团体tag 团体工作室id
     */

    private void setSaveTeamTagWorkroomId() {
        if (dataChildDTO != null) {
            SharePreUtils.setTeamTag(getActivity(), dataChildDTO.getTag());
            //存储团体工作室id
            SharePreUtils.setTeamWorkroomId(getActivity(), String.valueOf(dataChildDTO.getWorkroom_id()));
        }
    }

    //功能选项
    private void homeTabInit() {
        rcv_home_tab.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcv_home_tab.setHasFixedSize(true);
        homeTabAdapter = new HomeTabAdapter();
        rcv_home_tab.setAdapter(homeTabAdapter);
        initHomeTabStatus();
        homeTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (FastCheckUtil.isFastClick()) {
                    if (homeTabAdapter.getData().get(position).getType() == 0) {
                        //标签管理
                        startActivity(new Intent(getContext(), LabelManageActivity.class));
                    } else if (homeTabAdapter.getData().get(position).getType() == 1) {
                        //通知公告
                        startActivity(new Intent(getContext(), NotifyAnnouncementActivity.class));
                    } else if (homeTabAdapter.getData().get(position).getType() == 2) {
                        //服务包标签
                        if (data != null && data.size() > 0) {
                            if (homeTabAdapter.getData().get(position).getText().equals("服务包患者")) {
                                Intent intent = new Intent(getActivity(), ServicePackPatientListActivity.class);
                                intent.putExtra("config", data.get(ct.getCurrentTab()));
                                intent.putExtra("title", "服务包患者");
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(getContext(), MyServicePackActivity.class));
                            }

                        }
                    }

                }

            }
        });
    }

    private void initHomeTabStatus() {
        ArrayList<HomeTabData> plantBeans = new ArrayList<>();
        if (plantBeans.size() > 0) {
            plantBeans.clear();
        }
        plantBeans.add(new HomeTabData(0, R.mipmap.tag_manage, "标签管理", false));
        plantBeans.add(new HomeTabData(1, R.mipmap.notice_release, "通知公告", false));
        plantBeans.add(new HomeTabData(2, R.mipmap.ic_patient_open_servicepack, "服务包", false));
        homeTabAdapter.setNewInstance(plantBeans);

    }

    /**
     * Grid with the "服务包患者" entry. Entry type 2 is matched by its text in the grid click handler.
     */
    private void setPatientServicePack01() {
        if (homeTabAdapter.getData().size() > 0) {
            homeTabAdapter.getData().clear();
        }
        homeTabAdapter.getData().add(new HomeTabData(0, R.mipmap.tag_manage, "标签管理", false));
        homeTabAdapter.getData().add(new HomeTabData(1, R.mipmap.notice_release, "通知公告", false));
        homeTabAdapter.getData().add(new HomeTabData(2, R.mipmap.ic_patient_servicepack, "服务包患者", false));
        homeTabAdapter.notifyDataSetChanged();
    }

    private void setPatientServicePack01s() {
        if (homeTabAdapter.getData().size() > 0) {
            homeTabAdapter.getData().clear();
        }
        homeTabAdapter.getData().add(new HomeTabData(0, R.mipmap.tag_manage, "标签管理", false));
        homeTabAdapter.getData().add(new HomeTabData(1, R.mipmap.notice_release, "通知公告", false));
        homeTabAdapter.getData().add(new HomeTabData(2, R.mipmap.ic_patient_servicepack, "服务包患者", false));
    }

    private void setPatientServicePack02() {
        if (homeTabAdapter.getData().size() > 0) {
            homeTabAdapter.getData().clear();
        }
        homeTabAdapter.getData().add(new HomeTabData(0, R.mipmap.tag_manage, "标签管理", false));
        homeTabAdapter.getData().add(new HomeTabData(1, R.mipmap.notice_release, "通知公告", false));
        homeTabAdapter.getData().add(new HomeTabData(2, R.mipmap.ic_patient_open_servicepack, "服务包", false));
        homeTabAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the grid and then drops type 2, so team workrooms with no record show only two items.
     * The removal stops at the first match only because just one type-2 item is added.
     */
    private void setPatientServicePack02s() {
        if (homeTabAdapter.getData().size() > 0) {
            homeTabAdapter.getData().clear();
        }
        homeTabAdapter.getData().add(new HomeTabData(0, R.mipmap.tag_manage, "标签管理", false));
        homeTabAdapter.getData().add(new HomeTabData(1, R.mipmap.notice_release, "通知公告", false));
        homeTabAdapter.getData().add(new HomeTabData(2, R.mipmap.ic_patient_open_servicepack, "服务包", false));
        for (int i = 0; i < homeTabAdapter.getData().size(); i++) {
            if (homeTabAdapter.getData().get(i).getType() == 2) {
                homeTabAdapter.getData().remove(i);
            }
        }
        homeTabAdapter.notifyDataSetChanged();
    }

    /**
     * Updates only the first type-2 item and leaves the others as they are.
     */
    private void setPatientServicePack03(boolean isMe) {
        for (int i = 0; i < homeTabAdapter.getData().size(); i++) {
            if (homeTabAdapter.getData().get(i).getType() == 2) {
                homeTabAdapter.getData().get(i).setShowRedOvel(isMe);
                homeTabAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Restores the tab saved earlier, matched by workroom_id. When several tabs share that id, the
     * last one wins. If none matches, tab 0 is selected and saved.
     */
    private void getCurrentUserGetTabConfigSelectPos() {
        String tabConfigSelectPos = SharePreUtils.getCurrentUserGetTabConfigSelectPos(requireActivity());
        //在缓存中存在 则 切换回缓存的tab
        if (!TextUtils.isEmpty(tabConfigSelectPos)) {
            PatientTabConfig.DataBean dataBean = new Gson().fromJson(tabConfigSelectPos, PatientTabConfig.DataBean.class);
            //默认 分页 0 ，有缓存则 不一样。
            if (data != null && data.size() > 0) {
                boolean isHave = false;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).workroom_id == dataBean.workroom_id) {
                        isHave = true;
                        ct.setCurrentTab(i);
                    }
                }
                if (!isHave) {
                    ct.setCurrentTab(0);
                    SharePreUtils.saveTabConfigSelectPos(requireActivity(), new Gson().toJson(data.get(0)));
                }
            }
        }
    }

    /**
     * Serves pages directly from fragmentList. getItem returns instances created earlier, not new
     * ones.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);

        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * 需要结束事件总线（否则会内存泄漏）
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
