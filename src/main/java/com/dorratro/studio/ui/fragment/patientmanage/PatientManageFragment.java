/*
 * Drives a patient-management screen for the selected workroom category and tab. After the view is
 * created it may show a one-time guide and then fetch the category list. With one category it
 * requests that category's tab configuration and posts the result as a HomeLeftSelect event, which
 * refreshTab in this same fragment receives; with several categories it opens
 * HomeLeftDialogActivity with the list. refreshTab stores and persists the chosen category and
 * tab, reloads the tab permission config, refreshes the banner, function and data-center sections,
 * and swaps the child fragment in the fl container. Most methods read the selected category, the
 * selected tab and the weakly held child fragment, and several return early while a selection is
 * null.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.DocConfigResponse;
import com.dorratro.doctor.entity.MessageJumpEvent;
import com.dorratro.doctor.entity.PatientRefreshDataEvent;
import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.GlideUtils;
import com.dorratro.doctor.utils.HeaderAddButtonClickHelper;
import com.dorratro.doctor.utils.HeaderNoticeButtonHelper;
import com.dorratro.doctor.utils.ProgressDialogUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.model.MyInfo;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.ui.activity.ScanActivity;
import com.dorratro.studio.ui.activity.StudioPatientSearchActivity;
import com.dorratro.studio.ui.activity.applyproject.ProjectActivity;
import com.dorratro.studio.ui.fragment.GroupPatientFragment;
import com.dorratro.studio.ui.fragment.IHECFragment;
import com.dorratro.studio.ui.fragment.MmcGroupFragment;
import com.dorratro.studio.ui.fragment.StudioPatientListFragment;
import com.dorratro.studio.ui.fragment.hometab.NewHopFragment;
import com.dorratro.studio.ui.fragment.patientmanage.model.PatientManageInfo;
import com.dorratro.studio.ui.view.OnceGuideDialog;
import com.dorratro.studio.ui.view.dialog.home.HomeLeftDialogActivity;
import com.dorratro.studio.ui.view.dialog.home.HomeLeftSelect;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import retrofit2.Retrofit;

public class PatientManageFragment extends BaseFragment {

    /**
     * The arguments Bundle is empty; the fragment takes its state from the network, shared
     * preferences and events rather than from arguments.
     */
    public static PatientManageFragment newInstance() {
        Bundle args = new Bundle();
        PatientManageFragment fragment = new PatientManageFragment();
        fragment.setArguments(args);
        return fragment;
    }   ImageView mIvAddPScan;
    ImageView mIvNumber;
    TextView mTvMenuCategoriesTitle;
    LinearLayout ll_my_team_content_tips;
    SmartRefreshLayout mRefreshLayout;
    FrameLayout fl;
    ShapeLinearLayout llSearchBox;
    FrameLayout flScan;
    ImageView imgDep;
    LinearLayout llNoPro;
    CommonShapeButton btApply;
    TextView tvInfo;

    /**
     * Starts empty rather than null, so getSassProjectId returns -1 before the doc config has
     * loaded instead of failing; each getDocConfigResponse result replaces it wholesale.
     */
    private List<DocConfigResponse.DataBean> mDocConfigResponseDataList = new ArrayList<>();
    /**
     * Null means the category list has not been loaded yet; in that case workroomCategories
     * fetches the list with projectListLeft(1) instead of opening the picker.
     */
    private List<WorkroomCategoriesResponse.DataDTO.DataChildDTO> mWorkroomCategoriesDataList = null;
    /**
     * The category chosen through refreshTemplate or refreshTab; againLoadData treats null here as
     * the signal to load the categories again.
     */
    private WorkroomCategoriesResponse.DataDTO.DataChildDTO mSelectWorkroomCategoriesData = null;
    private boolean isFirstVisible = true;//第一次是否可见
    /**
     * The selected tab; while it is null, refreshTabData, replaceFragment and the scan and search
     * clicks do nothing.
     */
    private PatientTabConfig.DataBean currentSelectTabDataBean;
    /**
     * Set only when the selected tab has children, so that getNewHopFragment can read the child's
     * chosen sub-tab ids; it is held weakly, so it can read as null once the child has been
     * collected.
     */
    private WeakReference<BaseFragment> currentFragment;

    /**
     * Any PatientRefreshDataEvent, delivered on the main thread, reloads the dashboard sections
     * for the current tab.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(PatientRefreshDataEvent patientManageFilterEvent) {
        refreshTabData();
    }

    private void refreshTabData() {
        if (currentSelectTabDataBean == null) {
            return;
        }
        // Example: a tab with workroom_id 12 whose NewHopFragment child has workroom 34 selected
        // sends workroomId 12 and dashboardWorkroomId 34. A tab without children sends 12 for
        // both. dashboardWorkroomId is left out only when the resolved id is -1 or 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workroomId", currentSelectTabDataBean.workroom_id);
        int tabWorkroomId = getTabWorkroomId();
        if (tabWorkroomId != -1 && tabWorkroomId != 0) {
            jsonObject.addProperty("dashboardWorkroomId", tabWorkroomId);
        }
        hltFromNetwork.patientManageInfo(jsonObject)
                .compose(new RxFragmentHelper<PatientManageInfo>()
                        .ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<PatientManageInfo>(getContext(), false) {
                    @Override
                    protected void success(PatientManageInfo patientManageInfo) {
                        // All three sections are hidden first, so a section left from the previous
                        // tab disappears when the new response lacks its data; each is shown again
                        // only when its list is non-empty or, for stats, non-null.
                        mRefreshLayout.finishRefresh(true);
                        mViewBanner.show(false);
                        mViewFunction.show(false);
                        mViewDataCenter.show(false);
                        // A missing body or data leaves all sections hidden, after the refresh has
                        // already been marked successful.
                        if (patientManageInfo == null || patientManageInfo.data == null) return;
                        if (patientManageInfo.data.banners != null && patientManageInfo.data.banners.size() > 0) {
                            mViewBanner.show(true);
                            mViewBanner.update(patientManageInfo.data.banners, mSelectWorkroomCategoriesData.getShort_name(), mSelectWorkroomCategoriesData.gio_project_id + "");
                        }
                        if (patientManageInfo.data.actions != null && patientManageInfo.data.actions.size() > 0) {
                            mViewFunction.show(true);
                            mViewFunction.update(patientManageInfo.data.actions, currentSelectTabDataBean.workroom_id, mSelectWorkroomCategoriesData.getTag(), mSelectWorkroomCategoriesData.getShort_name(), mSelectWorkroomCategoriesData.gio_project_id + "");
                        }
                        // Stats only need to be non-null, whereas banners and actions must also be
                        // non-empty before they are shown.
                        if (patientManageInfo.data.patientStats != null) {
                            mViewDataCenter.show(true);
                            mViewDataCenter.update(patientManageInfo.data.patientStats, tabWorkroomId, currentSelectTabDataBean.business_tag, mSelectWorkroomCategoriesData.getShort_name(), mSelectWorkroomCategoriesData.gio_project_id + "");
                        }
                    }

                    @Override
                    protected void onMyError(int errorCode, String message) {
                        // On failure the sections are hidden, the pull-to-refresh ends in its
                        // failed state and the server message is shown as a toast.
                        mViewBanner.show(false);
                        mViewFunction.show(false);
                        mViewDataCenter.show(false);
                        mRefreshLayout.finishRefresh(false);
                        showToast(message);
                    }
                });
    }

    /**
     * Timestamp of the last accepted projectListLeft call, used by its 3000 ms throttle.
     */
    private long lastClickTime = 0;
    /**
     * A client separate from fromNetwork, built in onCreateView from HltNetworkUtil's Retrofit and
     * used only for the patientManageInfo request.
     */
    private HltNetworkUtil.FromNetwork hltFromNetwork;
    private Retrofit hltRetrofit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation uses container's context, so onCreateView expects a non-null container;
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_patient_manage_new, container, false);
        // Binding must come before any use of the view fields; it fills those fields and routes
        // the bound clicks to onClick.
        ButterKnife.bind(this, root);
        hltRetrofit = HltNetworkUtil.getRetrofit();
        hltFromNetwork = hltRetrofit.create(HltNetworkUtil.FromNetwork.class);

        // The three section helpers exist only after onCreateView; refreshTabData shows or hides
        // them.
        mViewBanner = new ViewBanner(root.findViewById(R.id.cv_banner), root.findViewById(R.id.banner));
        mViewFunction = new ViewFunction(root.findViewById(R.id.recyclerView_function), this);
        mViewDataCenter = new ViewDataCenter(root.findViewById(R.id.cl_datacenter));
        return root;
    }

    private ViewBanner mViewBanner;
    private ViewFunction mViewFunction;
    private ViewDataCenter mViewDataCenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy; while registered, refresh events and both
        // HomeMenuDialog tags reach this fragment.
        EventBus.getDefault().register(this);
        // The guide appears only while the preference flag is false, and the flag is written as
        // soon as the dialog is shown, not when it is dismissed. Project loading waits for
        // dismissal, so projectListLeft starts only after the guide closes.
        boolean patientManageGuideShow = SharePreUtils.getCommonShare(getContext()).getBoolean("patientManageGuideShow", false);
        if (!patientManageGuideShow) {
            OnceGuideDialog guideDialog = new OnceGuideDialog(getActivity(), R.mipmap.patientmanage_guide);
            guideDialog.setOnDismissListener(dialogInterface -> {
                if (fromNetwork != null) {
                    initProject();
                }
            });
            guideDialog.show();
            // commit writes synchronously, so the flag is stored before onViewCreated continues.
            SharePreUtils.getCommonShare(getContext()).edit().putBoolean("patientManageGuideShow", true).commit();
        } else {
            if (fromNetwork != null) {
                initProject();
            }
        }
        // Pull-to-refresh reloads only the dashboard sections, not the category list or the child
        // fragment; load-more is switched off.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshTabData());
        mRefreshLayout.setEnableLoadMore(false);
        btApply.setOnClickListener(v -> {
            toProject();
        });
        tvInfo.setOnClickListener(v -> {
            EventBus.getDefault()
                    .post(new MessageJumpEvent(getString(R.string.title_preject)));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void againLoadData() {
        super.againLoadData();
        // Reloads the category list only when no category has been selected yet; the 3000 ms
        // throttle in projectListLeft can still drop this call.
        if (fromNetwork != null && mSelectWorkroomCategoriesData == null) {
            projectListLeft(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 申请入组
     */
    private void toProject() {
        // Fetches the studio info and opens ProjectActivity with its
        // has_join_project_progress_tips flag; a null body or null data only shows an error toast.
        fromNetwork.getStudio(new HashMap<>())
                .compose(new RxFragmentHelper<MyInfo>()
                        .ioMain(getActivity(), this, true))
                .subscribe(new MySubscribe<MyInfo>(getActivity(), true) {
                    @Override
                    protected void success(MyInfo myInfo) {
                        if (myInfo == null || myInfo.getData() == null) {
                            ToastUtil.toastShortMessage("数据错误");
                        } else {
                            ProjectActivity.start(requireActivity(), myInfo.getData().has_join_project_progress_tips);
                        }
                    }
                });
    }

    /**
     * 项目左菜单列表
     */
    private void projectListLeft(int tagType) {
        // A call within 3000 ms of the last accepted one returns at once. For example, after a
        // call accepted at 10000 ms, a call at 12000 ms is dropped and one at 13000 ms proceeds.
        // The time is recorded before the request is sent, so a failed request also blocks retries
        // for that window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 3000) {
            return;
        }
        lastClickTime = currentTime;
        // Shows the loading dialog only if none is already visible, so a second dialog is not
        // stacked on the first.
        if (!ProgressDialogUtil.isShowing())
            ProgressDialogUtil.showProgress(getActivity(), "正在加载，请稍候...");
        fromNetwork.projectListLeft()
                .compose(new RxFragmentHelper<WorkroomCategoriesResponse>()
                        .ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<WorkroomCategoriesResponse>(getActivity(), true) {
                    @Override
                    protected void success(WorkroomCategoriesResponse workroomCategoriesResponse) {
                        // A non-empty list hides the no-project panel and is stored. tagType 0
                        // then goes on to choose or auto-select a category, and any other value
                        // opens the picker. An empty or missing list shows the apply-for-project
                        // panel instead.
                        if (workroomCategoriesResponse.getData() != null &&
                                workroomCategoriesResponse.getData().getData() != null && workroomCategoriesResponse.getData().getData().size() != 0) {
                            llNoPro.setVisibility(View.GONE);
                            mWorkroomCategoriesDataList = workroomCategoriesResponse.getData().getData();
                            if (tagType == 0) {
                                setPatientTabConfig();//配置tab数据
                            } else {
                                workroomCategories();//显示部门院区集团
                            }
                        } else {
                            showApplyProject();
                        }
                    }

                    @Override
                    protected void onMyError(int errCode, String message) {
                        ToastUtil.toastLongMessage(message);
                    }

                    @Override
                    protected void onMyError(String message) {
                        ToastUtil.toastLongMessage(message);
                    }
                });
    }

    /**
     * Zero categories show the apply panel. Exactly one is selected without asking, by fetching
     * its tab config. Two or more open the picker activity.
     */
    private void setPatientTabConfig() {
        if (mWorkroomCategoriesDataList.size() == 0) {
            showApplyProject();
        } else if (mWorkroomCategoriesDataList.size() == 1) {
            WorkroomCategoriesResponse.DataDTO.DataChildDTO dataChildDTO = mWorkroomCategoriesDataList.get(0);
            getPatientTabConfig(dataChildDTO);
        } else {
            workroomCategories();
        }
    }

    /**
     * 显示申请项目入口
     */
    private void showApplyProject() {
        llNoPro.setVisibility(View.VISIBLE);
    }

    /**
     * 导航数据切换侧边栏
     */
    public void toggle() {
        workroomCategories();
    }

    /**
     * Before opening the picker with the full category list, marks as selected each entry whose
     * bu_id equals the current selection's; TextUtils.equals also treats two nulls as equal. With
     * no list loaded yet, it calls projectListLeft(1), which opens the picker once the response
     * arrives.
     */
    private void workroomCategories() {
        // 数据处理
        if (mWorkroomCategoriesDataList != null) {
            Intent intent = new Intent(getActivity(), HomeLeftDialogActivity.class);
            if (mSelectWorkroomCategoriesData != null) {
                for (WorkroomCategoriesResponse.DataDTO.DataChildDTO dataDTO : mWorkroomCategoriesDataList) {
                    dataDTO.setSelect(TextUtils.equals(dataDTO.getBu_id(), mSelectWorkroomCategoriesData.getBu_id()));
                }
            }
            // The cast requires the list's runtime class to implement Serializable; otherwise a
            // ClassCastException is thrown here.
            intent.putExtra("datachild", (Serializable) mWorkroomCategoriesDataList);
            startActivity(intent);
        } else {
            //重新获取项目数据
            projectListLeft(1);
        }
    }

    /**
     * 刷新项目左边导航数据切换顶部的总呈 标志
     */
    private void refreshWorkroomCategories() {
        // Does nothing until a category is selected; otherwise it re-applies that category's tag
        // and workroom id.
        if (mSelectWorkroomCategoriesData == null) return;

        initCateTagTabConfig(mSelectWorkroomCategoriesData.getTag(), mSelectWorkroomCategoriesData.getWorkroom_id(), mSelectWorkroomCategoriesData.getBu_id());
    }

    /**
     * Persists the selected tag and workroom id first. For company_workroom it hides search and
     * scan and posts true to the "StudioMainActivity.updateTabBarText" tag; for any other tag it
     * shows them and posts false. It then loads the doc config for that tag and workroom.
     */
    private void initCateTagTabConfig(String cateTag, int workroomId, String bu_id) {
        if (mSelectWorkroomCategoriesData != null) {
            setSaveTeamTagWorkroomId();//全局保存
        }

        if ("company_workroom".equals(cateTag)) {  //集团用户不显示
            llSearchBox.setVisibility(View.GONE);
            flScan.setVisibility(View.GONE);
            EventBus.getDefault().post(true, "StudioMainActivity.updateTabBarText");

        } else {
            llSearchBox.setVisibility(View.VISIBLE);
            flScan.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(false, "StudioMainActivity.updateTabBarText");
        }
        getDocConfigResponse(cateTag, workroomId);
    }

    private void getDocConfigResponse(String cate_tag, int workroomId) {
        Map map = new HashMap();
        map.put("cate_tag", cate_tag);
        map.put("workroom_id", workroomId);
        // On success the response replaces mDocConfigResponseDataList, which getSassProjectId
        // searches; when success is not called, the previous list stays.
        fromNetwork.workroomType(map)
                .compose(new RxFragmentHelper<DocConfigResponse>()
                        .ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<DocConfigResponse>(getContext(), false) {
                    @Override
                    protected void success(DocConfigResponse docConfigResponse) {
                        mDocConfigResponseDataList = docConfigResponse.data;
                    }
                });

    }

    /**
     * 全局保存，标签ID
     */
    private void setSaveTeamTagWorkroomId() {
        if (mSelectWorkroomCategoriesData != null) {
            // The workroom id is stored as a string.
            SharePreUtils.setTeamTag(getActivity(), mSelectWorkroomCategoriesData.getTag());
            SharePreUtils.setTeamWorkroomId(getActivity(), String.valueOf(mSelectWorkroomCategoriesData.getWorkroom_id()));
        }
    }


    public void onClick(View view) {
        // Every bound click arrives here, and nothing happens unless FastCheckUtil.isFastClick()
        // returns true.
        if (FastCheckUtil.isFastClick()) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.iv_add_p_scan:
                    if (currentSelectTabDataBean == null || mSelectWorkroomCategoriesData == null) {
                        return;
                    }
                    // For a tab with children, the ids come from the NewHopFragment's selected
                    // child, and the intent is built only when all three differ from -1; otherwise
                    // the click does nothing. A tab without children uses its own id, workroom
                    // type and workroom id.
                    if (currentSelectTabDataBean.has_children) {
                        NewHopFragment fragment = getNewHopFragment();
                        if (fragment != null) {
                            if (fragment.getChildrenId() != -1 && fragment.getChildrenWorkroomType() != -1 && fragment.getChildrenWorkroomId() != -1) {
                                if (fragment.getChildrenId() != -1 && fragment.getChildrenWorkroomType() != -1 && fragment.getChildrenWorkroomId() != -1) {
                                    intent = new Intent(getActivity(), ScanActivity.class);
                                    intent.putExtra("tab", fragment.getChildrenId());
                                    intent.putExtra("workroomType", fragment.getChildrenWorkroomType());
                                    intent.putExtra("workroom_id", fragment.getChildrenWorkroomId());
                                }
                            }
                        }

                    } else {
                        intent = new Intent(getActivity(), ScanActivity.class);
                        intent.putExtra("tab", currentSelectTabDataBean.getId());
                        intent.putExtra("workroomType", currentSelectTabDataBean.workroom_type);
                        intent.putExtra("workroom_id", currentSelectTabDataBean.workroom_id);
                    }
                    // clickScan receives the scan icon view together with the prepared intent.
                    if (intent != null)
                        HeaderAddButtonClickHelper.clickScan(this, mIvAddPScan, intent);
                    break;
                // The menu icon and the title text both open the category picker.
                case R.id.img_open_home_menu:
                case R.id.tv_menu_categories_title:
                    toggle();
                    break;
                case R.id.ll_search_box:
                    if (currentSelectTabDataBean == null) {
                        return;
                    }
                    // The patientsearch tracking event carries the project name and id only when a
                    // category is selected; an exception while filling the JSON is caught, so the
                    // search still opens.
                    GrowingIO instance = GrowingIO.getInstance();
                    JSONObject json = new JSONObject();
                    try {
                        if (mSelectWorkroomCategoriesData != null) {
                            json.put("project_name", mSelectWorkroomCategoriesData.getShort_name());
                            json.put("project_id", mSelectWorkroomCategoriesData.gio_project_id + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    instance.track("patientsearch", json);
                    // Same id rules as in the scan branch: the child's ids from NewHopFragment
                    // when the tab has children, otherwise the tab's own.
                    if (currentSelectTabDataBean.has_children) {
                        NewHopFragment fragment = getNewHopFragment();
                        if (fragment != null) {
                            if (fragment.getChildrenId() != -1 && fragment.getChildrenWorkroomType() != -1 && fragment.getChildrenWorkroomId() != -1) {
                                intent = new Intent(getActivity(), StudioPatientSearchActivity.class);
                                intent.putExtra("tab", fragment.getChildrenId());
                                intent.putExtra("workroomType", fragment.getChildrenWorkroomType());
                                intent.putExtra("workroom_id", fragment.getChildrenWorkroomId());
                                startActivity(intent);
                            }

                        }

                    } else {
                        intent = new Intent(getActivity(), StudioPatientSearchActivity.class);
                        intent.putExtra("tab", currentSelectTabDataBean.getId());
                        intent.putExtra("workroomType", currentSelectTabDataBean.workroom_type);
                        intent.putExtra("workroom_id", currentSelectTabDataBean.workroom_id);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_my_team_content_tips:
                    // The tip view is hidden before the picker opens, so it stays hidden for the
                    // life of this view.
                    ll_my_team_content_tips.setVisibility(View.GONE);
                    toggle();
                    break;
                case R.id.btn_s_bar_right:
                    HeaderNoticeButtonHelper.click(this);
                    break;
            }
        }
    }

    /**
     * Resolves the workroom id used by the dashboard. With no tab it returns 0, and a tab without
     * children gives its own id. A tab with children gives the child fragment's selected id,
     * otherwise the first child's id, otherwise the tab's own, skipping any child candidate that
     * is -1 or 0. Example: tab 12 with no NewHopFragment and children [34, 56] gives 34; if
     * children[0] has 0, it gives 12.
     */
    private int getTabWorkroomId() {

        if (currentSelectTabDataBean == null) return 0;
        int cerrentTabWorkroomId = currentSelectTabDataBean.workroom_id;
        if (currentSelectTabDataBean.has_children) {// 如果有子tab查找子一级的ID
            NewHopFragment fragment = getNewHopFragment();
            if (fragment != null && fragment.getChildrenWorkroomId() != -1 && fragment.getChildrenWorkroomId() != 0) {
                cerrentTabWorkroomId = fragment.getChildrenWorkroomId();
            } else {
                if (currentSelectTabDataBean.children != null && !currentSelectTabDataBean.children.isEmpty()) {
                    cerrentTabWorkroomId = currentSelectTabDataBean.children.get(0).workroom_id;
                    if (cerrentTabWorkroomId == -1 || cerrentTabWorkroomId == 0) {
                        cerrentTabWorkroomId = currentSelectTabDataBean.workroom_id;
                    }
                } else {
                    cerrentTabWorkroomId = currentSelectTabDataBean.workroom_id;
                }
            }
        }
        return cerrentTabWorkroomId;
    }

    /**
     * 当前子页面为 NewHopFragment 时返回它，否则返回 null
     */
    private NewHopFragment getNewHopFragment() {
        // Returns null when no child fragment was recorded, when the weak reference has been
        // cleared, or when the current child is of another type.
        if (currentFragment != null && currentFragment.get() instanceof NewHopFragment) {
            return (NewHopFragment) currentFragment.get();
        }
        return null;
    }

    /**
     * Exposes the fromNetwork client to other classes.
     */
    public NetworkUtil.FromNetwork getNetwork() {
        return fromNetwork;
    }

    /**
     * Returns the saas project id of the first doc-config entry whose workroom_id matches, or -1
     * when none does, including before the doc config has loaded.
     */
    public int getSassProjectId(int workroomId) {
        for (DocConfigResponse.DataBean bean : mDocConfigResponseDataList) {
            if (bean.workroom_id == workroomId) {
                return bean.getSaas_project_id();
            }
        }
        return -1;
    }

    /**
     * Applies a category delivered without a tab: stores it, sets the header title to dept_name
     * for dept_workroom or to name otherwise, then reloads the tab permission config.
     */
    @Subscriber(tag = "HomeMenuDialog.RefreshConfig")
    private void refreshTemplate(WorkroomCategoriesResponse.DataDTO.DataChildDTO mWorkroomCategoriesDataEntity) {
        this.mSelectWorkroomCategoriesData = mWorkroomCategoriesDataEntity;

        if ("dept_workroom".equals(mWorkroomCategoriesDataEntity.getTag())) {
            mTvMenuCategoriesTitle.setText(mWorkroomCategoriesDataEntity.getDept_name());
        } else {
            mTvMenuCategoriesTitle.setText(mWorkroomCategoriesDataEntity.getName());
        }
        initTabConfig();
    }

    /**
     * When the stored config has no data yet, it is seeded with the current tab. It is then
     * replaced by the fresh server list, and the current tab is appended if neither a top-level
     * entry nor any child shares its workroom_id. Example: server tabs 5 and 7, with 7 holding
     * children 8 and 9; a current tab with id 9 is found, while one with id 11 is appended. A
     * response without data stores nothing and skips refreshWorkroomCategories.
     */
    private void initTabConfig() {
        PatientTabConfig patientTabConfig = SharePreUtils.getProjectPermission(getActivity());
        if (patientTabConfig == null) {
            patientTabConfig = new PatientTabConfig();
        }
        if (patientTabConfig.getData() == null && currentSelectTabDataBean != null) {
            patientTabConfig.setData(new ArrayList<>());
            patientTabConfig.getData().add(currentSelectTabDataBean);
            SharePreUtils.setProjectPermission(getActivity(), patientTabConfig);
        }
        fromNetwork.patientTabConfig(new HashMap<>())
                .compose(new RxFragmentHelper<PatientTabConfig>().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<PatientTabConfig>(getContext(), false) {
                    @Override
                    protected void success(PatientTabConfig patientTabConfig) {
                        if (patientTabConfig.getData() == null) {
                            return;
                        }
                        if (patientTabConfig.getData() != null && currentSelectTabDataBean != null) {
                            boolean opened = false;
                            for (PatientTabConfig.DataBean bean : patientTabConfig.getData()) {
                                if (currentSelectTabDataBean.workroom_id == bean.workroom_id) {
                                    opened = true;
                                    break;
                                } else if (bean.has_children) {
                                    for (PatientTabConfig.DataBean bean2 : bean.children) {
                                        if (currentSelectTabDataBean.workroom_id == bean2.workroom_id) {
                                            opened = true;
                                        }
                                    }

                                }

                            }
                            if (!opened) {
                                patientTabConfig.getData().add(currentSelectTabDataBean);
                            }

                        }

                        SharePreUtils.setProjectPermission(getActivity(), patientTabConfig);
                        // Runs only after the config has been stored, and re-applies the tag,
                        // search visibility and doc config for the selected category.
                        refreshWorkroomCategories();
                    }

                });

    }


    /**
     * Main selection handler, also reached from getPatientTabConfig. It sets both selections,
     * saves the tab as JSON, reloads permissions and the dashboard, swaps the child fragment, sets
     * the header title from desc for company_workroom or short_name otherwise, and loads the
     * category logo. A null tab, which is posted when the tab list is empty, leaves the dashboard
     * and the child fragment unchanged.
     */
    @Subscriber(tag = "HomeMenuDialog.RefreshConfig.tab")
    private void refreshTab(HomeLeftSelect homeLeftSelect) {
        mSelectWorkroomCategoriesData = homeLeftSelect.workroomCategoriesResponse;
        currentSelectTabDataBean = homeLeftSelect.tabDataBean;
        SharePreUtils.saveTabConfigSelectPos(requireActivity(), new Gson().toJson(currentSelectTabDataBean));
        initTabConfig();
        refreshTabData();
        replaceFragment();
        if ("company_workroom".equals(mSelectWorkroomCategoriesData.getTag())) {
            mTvMenuCategoriesTitle.setText(mSelectWorkroomCategoriesData.getDesc());
        } else {
            mTvMenuCategoriesTitle.setText(mSelectWorkroomCategoriesData.getShort_name());
        }
        GlideUtils.loadImage(getContext(), imgDep, mSelectWorkroomCategoriesData.getLogo(), 6);
    }

    /**
     * Picks the child fragment by the first matching rule. has_children gives NewHopFragment,
     * which is also kept in currentFragment, and has_header gives IHECFragment. business_tag mmc
     * gives MmcGroupFragment and sugar_control_assist gives StudioPatientListFragment. Anything
     * else gives GroupPatientFragment with -1.
     */
    private void replaceFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // With no tab, it returns before commit, so the container keeps its current child.
        if (currentSelectTabDataBean == null) return;
        // The project name and id are copied onto the tab bean, so the new child fragment receives
        // them along with the bean.
        currentSelectTabDataBean.projectName = mSelectWorkroomCategoriesData.getShort_name();
        currentSelectTabDataBean.projectId = mSelectWorkroomCategoriesData.gio_project_id + "";
        if (currentSelectTabDataBean.has_children) {
            currentFragment = new WeakReference<BaseFragment>(NewHopFragment.Companion.newInstance(currentSelectTabDataBean));
            ft.replace(R.id.fl, (Fragment) currentFragment.get());
        } else if (currentSelectTabDataBean.has_header) {
            ft.replace(R.id.fl, IHECFragment.Companion.newInstance(currentSelectTabDataBean));
        } else if ("mmc".equals(currentSelectTabDataBean.business_tag)) {
            ft.replace(R.id.fl, MmcGroupFragment.newInstance(currentSelectTabDataBean));
        } else if ("sugar_control_assist".equals(currentSelectTabDataBean.business_tag)) {
            ft.replace(R.id.fl, StudioPatientListFragment.newInstance(currentSelectTabDataBean));
        } else {
            ft.replace(R.id.fl, GroupPatientFragment.newInstance(currentSelectTabDataBean, -1));
        }
        ft.commit();
    }


    /**
     * Loads the categories only when the stored home-config position is "0" or empty; any other
     * stored value skips loading here.
     */
    private void initProject() {
        String currentHomeConfigSelectPos = SharePreUtils.getCurrentHomeConfigSelectPos(getContext());
        if ("0".equals(currentHomeConfigSelectPos) || TextUtils.isEmpty(currentHomeConfigSelectPos)) {
            projectListLeft(0);
        }
    }

    /**
     * Requests the tabs of one category, sending its tag as both cate_tag and scene and its
     * workroom id as a string. A code other than 200 only shows the message as a toast. Otherwise
     * the first tab, or null for an empty list, is paired with the category and posted to the
     * "HomeMenuDialog.RefreshConfig.tab" tag, which refreshTab here subscribes to.
     */
    private void getPatientTabConfig(WorkroomCategoriesResponse.DataDTO.DataChildDTO selectTabDataBean) {
        Map map = new HashMap();
        map.put("cate_tag", selectTabDataBean.getTag());
        map.put("workroom_id", "" + selectTabDataBean.getWorkroom_id());
        map.put("bu_id", selectTabDataBean.getBu_id());
        map.put("scene", selectTabDataBean.getTag());
        fromNetwork.patientTabConfig(map)
                .compose(new RxFragmentHelper<PatientTabConfig>().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<PatientTabConfig>(getContext(), true) {
                    @Override
                    protected void success(PatientTabConfig patientTabConfig) {
                        HomeLeftSelect homeLeftSelect = new HomeLeftSelect();
                        if (patientTabConfig.code != 200) {
                            ToastUtil.toastLongMessage(patientTabConfig.msg);
                            return;
                        }
                        PatientTabConfig.DataBean bean = null;
                        if (patientTabConfig.getData() != null && patientTabConfig.getData() != null && patientTabConfig.getData().size() != 0) {
                            bean = patientTabConfig.getData().get(0);
                        }
                        homeLeftSelect.workroomCategoriesResponse = selectTabDataBean;
                        homeLeftSelect.tabDataBean = bean;
                        EventBus.getDefault()
                                .post(homeLeftSelect, "HomeMenuDialog.RefreshConfig.tab");

                    }

                    @Override
                    protected void onMyError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }
}
