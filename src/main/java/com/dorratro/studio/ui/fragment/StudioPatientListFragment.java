/*
 * Shows one tab of a paged patient list, set up from a PatientTabConfig passed in the arguments,
 * and lets the user narrow it through a filter panel of tag rows, range inputs, date pickers,
 * level pickers and a label-tag list. The filter controls write their choices into one shared
 * PatientListRequest, except the label-tag list, whose selections are folded into it on confirm.
 * initData serializes that request, drops fields still at -99 and posts it. It runs on setup, lazy
 * load, confirm, reset, pull-to-refresh, load-more and bus refresh events. Replies replace the
 * rows on the first page and append on later ones. page and totalNum track paging and the header
 * count. initEventAndData must run first: it reads the config, creates the request, registers for
 * bus events and wires the views, and the other entry points depend on it or return early without
 * a config.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.DelPatientEvent;
import com.dorratro.doctor.entity.JoinGroupBean;
import com.dorratro.doctor.entity.StudioPatientListFragmentRefreshEvent;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.adapter.patient.CommonPatientListAdapter;
import com.dorratro.studio.model.LabelListReturn;
import com.dorratro.studio.model.PatientListRequest;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.model.patient.PatientSearchTag;
import com.dorratro.studio.ui.activity.ChoosePatientInGroupActivity;
import com.dorratro.studio.ui.activity.DepartmentPersonalQrcodeActivity;
import com.dorratro.studio.ui.activity.FollowMePatientActivity;
import com.dorratro.studio.ui.activity.NStudioAddPatientActivity;
import com.dorratro.studio.ui.activity.PatientFileActivity;
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter;
import com.dorratro.studio.ui.fragment.patientmanage.PatientManageFragment;
import com.dorratro.studio.ui.view.customtag.FlowLayout;
import com.dorratro.studio.ui.view.customtag.TagAdapter;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 患者列表页--新【标签管理页】
 */
public class StudioPatientListFragment extends BaseNewFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * View fields are package-private so the view binder can assign them. They are null before
     * binding and after unbinding, which is why some subscribers below check ll_screen before
     * touching the list.
     */
    RecyclerView recycler_view;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout ll_screen;
    TagFlowLayout tagFlowLayout_age, tagFlowLayout_time;
    TextView tv_expand, tv_visit_value, tv_complete_value, tv_manager_end_time, tv_manager_start_time, tv_treatment_end_time, tv_treatment_start_time, tv_num;
    /**
     * Holds the config id. It is sent as the tab of every request and matched against screen
     * refresh events, and tab 3 skips the time-tag redraw on reset.
     */
    private int tab;
    /**
     * A single request object shared by every filter listener and by initData; any field holding
     * -99 is removed from the body before sending.
     */
    private PatientListRequest patientListRequest;
    private CommonPatientListAdapter commonAdapter;
    /**
     * page starts at 1. Load-more increments it before fetching, and a failed later page steps it
     * back. pageSize also decides when the footer reports that no more data is left.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The number shown in tv_num: the server's total after each load, then adjusted locally by
     * delete and group-join events without a reload.
     */
    private int totalNum;
    ImageView iv_arrow;
    /**
     * times and sort line up by index, so the time tag at position i sends sort[i] as the sort
     * key.
     */
    private String[] times = new String[]{"加入时间", "异常时间"};
    private String[] sort = new String[]{"add_time", "abnormal_time"};
    /**
     * ages lines up by index with age_min and age_max, so position 1 sends a minimum of 19 and a
     * maximum of 59. missTreat lines up the same way with miss_treat_min and miss_treat_max.
     */
    private String[] ages = new String[]{"18岁以下", "19～59岁", "60岁以上"};
    private String[] missTreat = new String[]{"30天内", "30~90天", "3~6个月", "半年~一年", "超过一年"};
    private String[] sex = new String[]{"男", "女"};
    private int[] age_min = new int[]{0, 19, 60};
    private int[] age_max = new int[]{18, 59, 200};
    private int[] miss_treat_min = new int[]{0, 30, 90, 180, 365};
    private int[] miss_treat_max = new int[]{30, 90, 180, 365, 0};
    RecyclerView rcv_patient_list_tag_filter;
    /**
     * The age, sex, time and miss tag rows keep no separate selection flag: a tag counts as
     * selected exactly when its label's text colour equals selectedColor, and each click handler
     * reads that colour to decide whether to select or deselect.
     */
    private int selectedColor = Color.parseColor("#EE7800");
    private int unSelectedColor = Color.parseColor("#000000");
    TextView et_min, et_max;
    EditText et_complete_min, et_complete_max, etMinMiss, etMaxMiss;
    /**
     * Passed as the request's tags on every load and emptied by reset.
     */
    private List<PatientListRequest.tagBean> screenTags = new ArrayList<>();
    private List<LabelListReturn.DataBean.TagsBean> tagsBeanList = new ArrayList<>();
    LinearLayout ll_tag, ll_time;
    /**
     * Set by a tag click that is about to clear both manual age fields; it makes the next watcher
     * pass skip the max bound once and then resets itself. isAllClearMissTreat does the same for
     * the miss fields.
     */
    private boolean isAllClearAge = false;
    private boolean isAllClearMissTreat = false;
    ImageView tv_ruzu;
    //列表骨架屏
    private RecyclerViewSkeletonScreen screen;
    RelativeLayout rl_nodata;
    LinearLayout ll_visit, ll_manager_time, ll_complete, ll_treatment_time;
    RelativeLayout rl_sex;
    private SelectLabelTagAdapter selectLabelTagAdapter;
    /**
     * Flat list of label-tag groups from the last patientSearchTag reply, cleared and rebuilt on
     * each reply.
     */
    private List<PatientSearchTag.DataDTO> optionsTag = new ArrayList<>();
    private List<PatientSearchTag.DataDTO.OptionsDTO> selectoptionsTag = new ArrayList<>();
    private String tagStr = "", tagStrId = "";
    FrameLayout fl_add_patient;
    private PatientTabConfig.DataBean tabConfig;
    /**
     * At most one of these two parent references is set, chosen by the parent fragment's type; a
     * successful load uses it to show cl_layout in that parent's activity.
     */
    private StudioPatientManageFragment fatherFragment;
    private PatientManageFragment patientFatherFragment;
    TagFlowLayout tagFlowLayout_sex;
    TagFlowLayout tagFlowLayoutGroup;
    TagFlowLayout tagFlowLayoutMiss;
    private TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean> userGroupAdapter;
    TextView tvGroupExpand;
    ImageView ivGroupArrow;
    LinearLayout llUserGroup;
    LinearLayout llMissTreat;
    TextView tv_follow_me;

    /**
     * The config is stored as a Serializable argument under "config", so it is kept with the
     * fragment's arguments and read back in initEventAndData.
     */
    public static final StudioPatientListFragment newInstance(PatientTabConfig.DataBean dataBean) {
        StudioPatientListFragment instance = new StudioPatientListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", dataBean);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initEventAndData() {
        // Without arguments tabConfig stays null, and the method returns below before the request
        // exists or the views are wired; onClick, initData and the add-patient and follow-me
        // listeners all check tabConfig for that reason.
        if (getArguments() != null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof StudioPatientManageFragment) {
                fatherFragment = (StudioPatientManageFragment) parentFragment;
            } else if (parentFragment instanceof PatientManageFragment) {
                patientFatherFragment = (PatientManageFragment) parentFragment;
            }
            tabConfig = (PatientTabConfig.DataBean) getArguments().getSerializable("config");
            // tab takes the config id so each request and each refresh event can be matched to
            // this tab.
            tab = tabConfig.getId();
        }
        if (tabConfig == null) {
            return;
        }
        // The request must exist before initViews, because the tag and text listeners installed
        // there write into it as soon as the user interacts.
        patientListRequest = new PatientListRequest();
        // Registers the @Subscriber methods further down, which react to refresh, delete and join
        // events posted by other screens.
        EventBus.getDefault().register(this);
        initViews();

        if (!tabConfig.isShow_enter_group()) {
            //不显示入组时隐藏
            tv_ruzu.setVisibility(View.GONE);
        }
        // Each filter section appears only when the tab's filter config turns it on; hidden
        // sections keep their request fields unset unless another path writes them.
        ll_visit.setVisibility(tabConfig.getFilter().show_latest_visit ? View.VISIBLE : View.GONE);
        ll_manager_time.setVisibility(tabConfig.getFilter().show_manage_time ? View.VISIBLE : View.GONE);
        ll_treatment_time.setVisibility(tabConfig.getFilter().show_visit_time ? View.VISIBLE : View.GONE);
        ll_complete.setVisibility(tabConfig.getFilter().show_visit_completion ? View.VISIBLE : View.GONE);
        rl_sex.setVisibility(tabConfig.getFilter().show_sex ? View.VISIBLE : View.GONE);//根据返回值判断此项筛选是否显示
        fl_add_patient.setVisibility(tabConfig.is_show_add_patient ? View.VISIBLE : View.GONE);
        tv_follow_me.setVisibility(tabConfig.show_follow_me ? View.VISIBLE : View.GONE);
        // The first page loads right away; initViews has already created the adapter and skeleton
        // that the reply handler uses.
        initData();
        if (tabConfig.getFilter().isShow_tag()) {
            //如果筛选含有标签，查询可筛选的标签
            initTag();
        }
    }

    @Override
    public void lazyLoadData() {
        Log.d("ddddd", "StudioPatientListFragment + lazyLoadData()");

        if (tabConfig == null) {
            return;
        }
        page = 1;
        initData();
        if (tabConfig.getFilter().isShow_tag()) {
            //如果筛选含有标签，查询可筛选的标签
            initTag();
        }
    }

    /**
     * Copies paging, tab, workroom and the selected screen tags into the shared request, then
     * posts it. The callbacks below set the header count, the empty view, the rows and the refresh
     * indicators.
     */
    private void initData() {
        if (tabConfig == null) {
            return;
        }
        patientListRequest.setPage(page);
        patientListRequest.setPer_page(pageSize);
        patientListRequest.setTab(tab);
        patientListRequest.workroom_id = tabConfig.workroom_id + "";
        patientListRequest.setTags(screenTags);
        // A JSON round trip turns the request into a map of its fields, so unset ones can be
        // removed by value rather than by name.
        Map map = JSON.parseObject(JSON.toJSONString(patientListRequest), Map.class);
        Collection collection = map.values();
        // Each remove call on the map's values view takes out one entry whose value is -99, so the
        // loop repeats until none are left. For example, with sex and min_age both at -99, two
        // passes remove both keys and the loop stops.
        while (collection.contains(-99) || TextUtils.isEmpty(collection.toString())) {
            collection.remove(-99);
        }
        // Gson serializes the trimmed map as the JSON body, so only the fields that were set reach
        // the server.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        fromNetworks.listNew(requestBody).compose(new RxFragmentHelper<StudioPatientListReturn>().ioMain(getContext(), this, false)).subscribe(new MySubscribe<StudioPatientListReturn>(getContext(), false) {
            @Override
            protected void success(StudioPatientListReturn studioPatientListReturn) {

                // Shows cl_layout in the activity of whichever parent hosts this tab, once data
                // has arrived.
                if (fatherFragment != null) {
                    fatherFragment.getActivity().findViewById(R.id.cl_layout).setVisibility(View.VISIBLE);
                }else if (patientFatherFragment != null){
                    patientFatherFragment.getActivity().findViewById(R.id.cl_layout).setVisibility(View.VISIBLE);
                }

                List<StudioPatientListReturn.DataBean.ItemsBean> items = studioPatientListReturn.getData().getItems();

                StudioPatientListReturn.DataBean.PagerBean pager = studioPatientListReturn.getData().getPager();

                // The header uses the server's total, not the number of rows loaded so far.
                totalNum = pager.getTotal();
                tv_num.setText("当前列表 " + totalNum + " 人");
                // The empty view appears only when page 1 reports zero patients; a later page
                // never shows it over an existing list.
                if (pager.getTotal() == 0 && page == 1) {
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }
                if (items != null) {
                    // A short page ends paging. With pageSize 10, a reply of 7 rows sets no more
                    // data. Exactly 10 rows leaves load-more enabled even when nothing follows. A
                    // null list skips this check.
                    if (items.size() < pageSize) {
                        smartRefreshLayout.setNoMoreData(true);
                    }
                }
                // The reply's current page, not the local page counter, decides whether to replace
                // or append, so a page-1 reply always resets the rows.
                if (studioPatientListReturn.getData().getPager().getCurrent_page() == 1) {
                    commonAdapter.setNewInstance(items);
                } else {
                    commonAdapter.addData(items);
                }
                // The list shows the skeleton adapter only until the first success; hide hands the
                // list back to commonAdapter, so later loads fail this check and skip it.
                if (recycler_view.getAdapter() instanceof SkeletonAdapter) {
                    screen.hide();
                }
                // Every successful load closes the filter panel.
                ll_screen.setVisibility(View.GONE);

            }

            // Closes whichever indicator is open: the header after a pull-to-refresh and the
            // footer after a load-more. When no gesture started the load, neither is touched.
            @Override
            public void onCompleted() {
                //结束当前的刷新或加载更多状态
                if (smartRefreshLayout != null) {
                    RefreshState state = smartRefreshLayout.getState();
                    if (state.isOpening && state.isHeader) {
                        smartRefreshLayout.finishRefresh();
                    } else if (state.isOpening && state.isFooter) {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }

            // A failed later page is stepped back and its footer closed, so the next load-more
            // asks for it again.
            @Override
            protected void onMyError(int code, String msg) {
                super.onMyError(code, msg);
                if (page > 1) {
                    page--;
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Installs the paging listeners, the list adapter behind a skeleton placeholder, and every
     * filter control. The controls only update patientListRequest; they never start a load
     * themselves.
     */
    private void initViews() {
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // Auto load-more is off, so a new page is asked for only when the user pulls the footer.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        commonAdapter = new CommonPatientListAdapter();
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked row's user id and hospital data url, plus the tab's workroom type
                // and id, are passed on to the patient file screen.
                StudioPatientListReturn.DataBean.ItemsBean itemsBean = commonAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), PatientFileActivity.class);
                intent.putExtra("id", itemsBean.getUser_id());
                intent.putExtra("workroomType", tabConfig.workroom_type);
                intent.putExtra("workroom_id", tabConfig.workroom_id);
                intent.putExtra("docMessage", itemsBean.hosp_data_url);
                startActivity(intent);
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // Until the first successful reply calls screen.hide, the list shows 40 shimmering
        // placeholder rows from screen_layout_home in place of commonAdapter.
        screen = Skeleton.bind(recycler_view)
                .adapter(commonAdapter)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1 * 1000)
                .color(R.color.rsbColorThumbDefault)
                .count(40)
                .load(R.layout.screen_layout_home)
                .show();
        tagFlowLayout_age.setAdapter(new TagAdapter<String>(Arrays.asList(ages)) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        tv_name.setText(o);
                        return view;
                    }
                }

        );
        // Clicking the highlighted tag clears both age bounds to -99. Clicking any other tag
        // highlights it, greys every other tag and sets the bounds from the paired arrays, so
        // position 2 sends a range of 60 to 200.
        tagFlowLayout_age.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv_name = view.findViewById(R.id.tv_name);
                ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
                if (tv_name.getCurrentTextColor() == selectedColor) {
                    //已经点击
                    tv_name.setTextColor(unSelectedColor);
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    patientListRequest.setMin_age(-99);
                    patientListRequest.setMax_age(-99);
                } else {
                    //未点击
                    tv_name.setTextColor(selectedColor);
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                    patientListRequest.setMin_age(age_min[position]);
                    patientListRequest.setMax_age(age_max[position]);
                    for (int i = 0; i < tagFlowLayout_age.getChildCount(); i++) {
                        if (i != position) {
                            View childView = tagFlowLayout_age.getChildAt(i);
                            TextView child_tv_name = childView.findViewById(R.id.tv_name);
                            ConstraintLayout child_cl_bg = childView.findViewById(R.id.cl_bg);
                            child_tv_name.setTextColor(unSelectedColor);
                            child_cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                        }
                    }
                    // isAllClearAge is set only when both fields hold text, because only then do
                    // two watcher passes follow. Without the flag, the pass fired by clearing
                    // et_min would still see et_max's text, copy that number into the max bound
                    // and call onChanged on the age tags.
                    if (TextUtils.isEmpty(et_min.getText().toString()) || TextUtils.isEmpty(et_max.getText().toString())) {
                        isAllClearAge = false;
                    } else {
                        isAllClearAge = true;
                    }
                    // Clearing the manual fields fires CustomTextWatcher, which sets the bounds to
                    // -99, so the tag's range is written again after it.
                    if (!TextUtils.isEmpty(et_min.getText().toString())) {
                        et_min.setText("");
                    }
                    if (!TextUtils.isEmpty(et_max.getText().toString())) {
                        et_max.setText("");
                    }
                    patientListRequest.setMin_age(age_min[position]);
                    patientListRequest.setMax_age(age_max[position]);
                }
                return false;
            }
        });
        tagFlowLayout_sex.setAdapter(new TagAdapter<String>(Arrays.asList(sex)) {
                                           @Override
                                           public View getView(FlowLayout parent, int position, String o) {
                                               View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tag_text, parent, false);
                                               TextView tv_name = view.findViewById(R.id.tv_name);
                                               tv_name.setText(o);
                                               return view;
                                           }
                                       }

        );
        // Sex is read from the tag's label: 男 sends 0 and any other label sends 1. Clicking the
        // highlighted tag again puts sex back to -99, and selecting one tag greys the other.
        tagFlowLayout_sex.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv_name = view.findViewById(R.id.tv_name);
                ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
                if (tv_name.getCurrentTextColor() == selectedColor) {
                    // 已点击
                    patientListRequest.sex = -99;
                    tv_name.setTextColor(unSelectedColor);
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                } else {
                    //未点击
                    patientListRequest.sex = tv_name.getText().toString().equals("男") ? 0 : 1;
                    tv_name.setTextColor(selectedColor);
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                    for (int i = 0; i < tagFlowLayout_sex.getChildCount(); i++) {
                        if (i != position) {
                            View childView = tagFlowLayout_sex.getChildAt(i);
                            TextView child_tv_name = childView.findViewById(R.id.tv_name);
                            ConstraintLayout child_cl_bg = childView.findViewById(R.id.cl_bg);
                            child_tv_name.setTextColor(unSelectedColor);
                            child_cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                        }
                    }
                }
                return false;
            }
        });
        tagFlowLayout_time.setAdapter(new TagAdapter<String>(Arrays.asList(times)) {
                                          @Override
                                          public View getView(FlowLayout parent, int position, String o) {
                                              View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                                              TextView tv_name = view.findViewById(R.id.tv_name);
                                              tv_name.setText(o);
                                              return view;
                                          }
                                      }

        );
        // Deselecting sends an empty sort string rather than -99, so the sort key is not removed
        // by initData and is still sent, only empty.
        tagFlowLayout_time.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv_name = view.findViewById(R.id.tv_name);
                ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
                if (tv_name.getCurrentTextColor() == selectedColor) {
                    //已点击
                    tv_name.setTextColor(unSelectedColor);
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    patientListRequest.setSort("");
                } else {
                    //未点击
                    tv_name.setTextColor(selectedColor);
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                    patientListRequest.setSort(sort[position]);
                    for (int i = 0; i < tagFlowLayout_time.getChildCount(); i++) {
                        if (i != position) {
                            View childView = tagFlowLayout_time.getChildAt(i);
                            TextView child_tv_name = childView.findViewById(R.id.tv_name);
                            ConstraintLayout child_cl_bg = childView.findViewById(R.id.cl_bg);
                            child_tv_name.setTextColor(unSelectedColor);
                            child_cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                        }
                    }
                }
                return false;
            }
        });
        // One watcher serves both age fields, so an edit to either recomputes both bounds from the
        // two fields' current text.
        CustomTextWatcher customTextWatcher = new CustomTextWatcher();
        et_min.addTextChangedListener(customTextWatcher);
        et_max.addTextChangedListener(customTextWatcher);
        // onTextChanged checks the maximum completion as it is typed and rewrites the field when
        // it fails a check. Each setText here runs this watcher again, and afterTextChanged then
        // stores the remaining text, parsed, or -99 when the field is empty.
        et_complete_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Completion bounds are refused while tv_complete_value still shows the
                // placeholder that reset writes, so a level has to be chosen through showPickVisit
                // before either completion field accepts input.
                if (tv_complete_value.getText().toString().equals("请选择") && !TextUtils.isEmpty(et_complete_max.getText().toString())) {
                    showToast("请选择完成度");
                    et_complete_max.setText("");
                    patientListRequest.completion_to = -99;
                } else if (!TextUtils.isEmpty(et_complete_max.getText().toString()) && !TextUtils.isEmpty(et_complete_min.getText().toString()) && Integer.parseInt(et_complete_max.getText().toString()) * 10 > 100 && Integer.parseInt(et_complete_max.getText().toString()) <= Integer.parseInt(et_complete_min.getText().toString())) {
                    showToast("完成度最大值需大于最小值");
                    et_complete_max.setText("");
                    patientListRequest.completion_to = -99;
                } else if (!TextUtils.isEmpty(et_complete_max.getText().toString()) && Integer.parseInt(et_complete_max.getText().toString()) > 100) {
                    et_complete_max.setText("100");
                    patientListRequest.completion_to = 100;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    patientListRequest.completion_to = -99;
                } else {
                    patientListRequest.completion_to = Integer.parseInt(s.toString());
                }
            }
        });
        // Both checks run on every change rather than as alternatives, and the second one clears
        // min whenever a max is present that is not above it. With max 40, typing 4 passes, but 40
        // or 45 clears the field.
        et_complete_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tv_complete_value.getText().toString().equals("请选择") && !TextUtils.isEmpty(et_complete_min.getText().toString())) {
                    showToast("请选择完成度");
                    et_complete_min.setText("");
                    patientListRequest.completion_from = -99;
                }
                if (!TextUtils.isEmpty(et_complete_max.getText().toString()) && !TextUtils.isEmpty(et_complete_min.getText().toString()) && Integer.valueOf(et_complete_max.getText().toString()) <= Integer.valueOf(et_complete_min.getText().toString())) {
                    showToast("完成度最小值需小于最大值");
                    et_complete_min.setText("");
                    patientListRequest.completion_from = -99;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    patientListRequest.completion_from = -99;
                } else {
                    patientListRequest.completion_from = Integer.parseInt(s.toString());
                }
            }
        });
        // Sections that the config hides stay hidden. patientSearchTag can show ll_tag again, but
        // it is only called when show_tag is set.
        if (!tabConfig.getFilter().isShow_tag()) {
            ll_tag.setVisibility(View.GONE);
        }
        if (!tabConfig.getFilter().isShow_time()) {
            //如果配置项没有时间，隐藏时间筛选
            ll_time.setVisibility(View.GONE);
        }
        // The group row appears only when the config turns it on and lists at least one group.
        // Selection is kept in each bean's isSelect, which getView reads on every redraw, and the
        // row starts as a single line.
        if (tabConfig.getFilter().show_attribute_group) {
            if (tabConfig.filter_data.attribute_groups != null && tabConfig.filter_data.attribute_groups.size() > 0) {
                llUserGroup.setVisibility(View.VISIBLE);
                tagFlowLayoutGroup.setSingleLine(true);
                userGroupAdapter = new TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(tabConfig.filter_data.attribute_groups) {
                    @Override
                    public View getView(FlowLayout parent, int position, PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean o) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        ConstraintLayout clBg = view.findViewById(R.id.cl_bg);
                        tvName.setText(o.name);
                        if (o.isSelect){
                            tvName.setTextColor(selectedColor);
                            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                        }else {
                            tvName.setTextColor(unSelectedColor);
                            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                        }
                        return view;
                    }
                };
                tagFlowLayoutGroup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // At most one group stays selected. Every bean becomes false except the
                        // clicked one, which flips. With B selected, clicking B leaves none
                        // selected and sends an empty attribute_group; clicking C selects only C
                        // and sends its key. The clicked bean is read before its own assignment in
                        // the loop.
                        for (int i = 0; i < tabConfig.filter_data.attribute_groups.size(); i++) {
                            tabConfig.filter_data.attribute_groups.get(i).isSelect = i == position && !tabConfig.filter_data.attribute_groups.get(position).isSelect;
                        }
                        PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean clickBean = tabConfig.filter_data.attribute_groups.get(position);
                        patientListRequest.attribute_group = clickBean.isSelect ? clickBean.key : "";
                        // The redraw makes each tag's colour follow its bean's updated flag.
                        userGroupAdapter.notifyDataChanged();
                        return false;
                    }
                });
                tagFlowLayoutGroup.setAdapter(userGroupAdapter);
            } else {
                llUserGroup.setVisibility(View.GONE);
            }
        } else {
            llUserGroup.setVisibility(View.GONE);
        }
        // The miss-treat watchers and tag listener are installed only when this section is shown;
        // otherwise these controls never write the over-visit-day bounds.
        if (tabConfig.getFilter().show_over_visit_day) {
            llMissTreat.setVisibility(View.VISIBLE);
            CustomMissTreatTextWatcher watcher = new CustomMissTreatTextWatcher();
            etMinMiss.addTextChangedListener(watcher);
            etMaxMiss.addTextChangedListener(watcher);
            tagFlowLayoutMiss.setAdapter(new TagAdapter<String>(Arrays.asList(missTreat)) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    tv_name.setText(o);
                    return view;
                }
            });

            // Follows the age row's pattern: position 2 sends 90 to 180, clicking the highlighted
            // tag resets both bounds to -99, and isAllClearMissTreat plays the part of
            // isAllClearAge for etMinMiss and etMaxMiss.
            tagFlowLayoutMiss.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
                    if (tv_name.getCurrentTextColor() == selectedColor) {
                        //已经点击
                        tv_name.setTextColor(unSelectedColor);
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                        patientListRequest.min_over_visit_day = -99;
                        patientListRequest.max_over_visit_day = -99;
                    } else {
                        //未点击
                        tv_name.setTextColor(selectedColor);
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                        patientListRequest.min_over_visit_day = miss_treat_min[position];
                        patientListRequest.max_over_visit_day = miss_treat_max[position];
                        for (int i = 0; i < tagFlowLayoutMiss.getChildCount(); i++) {
                            if (i != position) {
                                View childView = tagFlowLayoutMiss.getChildAt(i);
                                TextView child_tv_name = childView.findViewById(R.id.tv_name);
                                ConstraintLayout child_cl_bg = childView.findViewById(R.id.cl_bg);
                                child_tv_name.setTextColor(unSelectedColor);
                                child_cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                            }
                        }
                        if (TextUtils.isEmpty(etMinMiss.getText().toString()) || TextUtils.isEmpty(etMaxMiss.getText().toString())) {
                            isAllClearMissTreat = false;
                        } else {
                            isAllClearMissTreat = true;
                        }
                        if (!TextUtils.isEmpty(etMinMiss.getText().toString())) {
                            etMinMiss.setText("");
                        }
                        if (!TextUtils.isEmpty(etMaxMiss.getText().toString())) {
                            etMaxMiss.setText("");
                        }
                        // Written again because clearing the manual fields just ran the miss
                        // watcher, which set both bounds to -99.
                        patientListRequest.min_over_visit_day = miss_treat_min[position];
                        patientListRequest.max_over_visit_day = miss_treat_max[position];
                    }
                    return false;
                }
            });

        } else {
            llMissTreat.setVisibility(View.GONE);

        }


    }

    /**
     * Fetches the label-tag filter options; the reply rebuilds the tag filter list and decides
     * whether ll_tag is visible.
     */
    public void initTag() {

        //查询标签筛选项
        patientSearchTag();
    }

    /**
     * A single handler for every view the view binder wires to a click, told apart by id; without
     * a config it does nothing.
     */
    public void onClick(View view) {
        if (tabConfig == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_ruzu:
                //入组
                Intent intentRuzu = new Intent(getContext(), ChoosePatientInGroupActivity.class);
                intentRuzu.putExtra("tabConfig",tabConfig);
                startActivity(intentRuzu);
                break;
            // The label text stands in for the expand state. When it reads 收起, the group row
            // collapses to one line; otherwise it expands to several. The adapter is then redrawn
            // so the flow layout lays the tags out again.
            case R.id.ll_group_expand:
                if (tvGroupExpand.getText().toString().equals("收起")) {
                    ivGroupArrow.setImageResource(R.mipmap.screen_down);
                    tvGroupExpand.setText("展开全部");
                    tagFlowLayoutGroup.setSingleLine(true);
                } else {
                    ivGroupArrow.setImageResource(R.mipmap.screen_up);
                    tvGroupExpand.setText("收起");
                    tagFlowLayoutGroup.setSingleLine(false);
                }
                userGroupAdapter.notifyDataChanged();
                break;
            case R.id.tv_manager_start_time:
                //管理开始
                selectDate("manager_start");
                break;
            case R.id.tv_manager_end_time:
                //管理结束
                selectDate("manager_end");
                break;
            case R.id.tv_treatment_start_time:
                //诊疗开始
                selectDate("treatment_start");
                break;
            case R.id.tv_treatment_end_time:
                //最近诊疗结束
                selectDate("treatment_end");
                break;
            case R.id.rl_complete:
                //最近完成度
                showPickVisit("complete");
                break;
            case R.id.ll_visit:
                //最近诊疗
                showPickVisit("visit");
                break;
            // The manual ranges are checked first. A reversed age range or miss range shows a
            // toast and returns, leaving the rows and the request as they were. Equal bounds are
            // accepted, and a range with either end empty is not checked.
            case R.id.csb_confirm:
                if (!TextUtils.isEmpty(et_min.getText().toString()) && !TextUtils.isEmpty(et_max.getText().toString())) {
                    if (Integer.parseInt(et_max.getText().toString()) < Integer.valueOf(et_min.getText().toString())) {
                        showToast("年龄最大值应大于最小值");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(etMinMiss.getText().toString()) && !TextUtils.isEmpty(etMaxMiss.getText().toString())) {
                    if (Integer.valueOf(etMaxMiss.getText().toString()) < Integer.valueOf(etMinMiss.getText().toString())) {
                        showToast("超过计划就诊日期天数最大值应大于最小值");
                        return;
                    }

                }
                // Paging starts over: the rows are cleared, refresh and load-more are re-enabled,
                // the selected label tags are folded into mark, and then page 1 is fetched.
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);
                commonAdapter.getData().clear();
                smartRefreshLayout.setNoMoreData(false);
                selectSumbitTags();
                page = 1;
                initData();
                // Posts false under the manage fragment's screen status tag; reset and
                // pull-to-refresh post the same value after they reload.
                EventBus.getDefault().post(false, "StudioPatientManageFragment.screen.status");
                break;
            // Clearing the inputs runs the text watchers attached to them, which set their bounds
            // to -99. The picker labels are then restored, every tag row, group and label tag is
            // deselected, the remaining request fields are set to their unset values directly, and
            // page 1 is reloaded.
            case R.id.csb_reset:
                et_min.setText("");
                et_max.setText("");
                etMaxMiss.setText("");
                etMinMiss.setText("");
                et_complete_min.setText("");
                et_complete_max.setText("");
                // Putting the placeholder back locks both completion inputs again until a
                // completion level is picked.
                tv_complete_value.setText("请选择");
                tv_treatment_end_time.setText("");
                tv_treatment_start_time.setText("");
                tv_manager_end_time.setText("");
                tv_manager_start_time.setText("");
                tv_visit_value.setText("全部");
                // onChanged redraws a tag row from its adapter and is called only on rows that
                // already have one.
                if (tagFlowLayout_sex != null && tagFlowLayout_sex.getAdapter() != null) {
                    tagFlowLayout_sex.onChanged();
                }
                if (tabConfig.filter_data.attribute_groups != null){
                    for (PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean attributeGroupsBean : tabConfig.filter_data.attribute_groups) {
                        attributeGroupsBean.isSelect = false;
                    }
                }
                for (LabelListReturn.DataBean.TagsBean tagsBean : tagsBeanList) {
                    tagsBean.setSelected(false);
                }
                selectResetTags();
                if (tagFlowLayout_time != null) {
                    // On tab 3 the time tag row is not redrawn during reset.
                    if (tab != 3) {
                        if (tagFlowLayout_time.getAdapter() != null) {
                            tagFlowLayout_time.onChanged();
                        }
                    }
                }
                if (tagFlowLayout_age != null && tagFlowLayout_age.getAdapter() != null) {
                    tagFlowLayout_age.onChanged();
                }
                if (tagFlowLayoutMiss != null && tagFlowLayoutMiss.getAdapter() != null) {
                    tagFlowLayoutMiss.onChanged();
                }
                if (tagFlowLayoutGroup != null && tagFlowLayoutGroup.getAdapter() != null) {
                    tagFlowLayoutGroup.onChanged();
                }
                screenTags.clear();

                // The fields below have no watcher to clear them. -99 marks a numeric filter as
                // unset, and an empty string clears a text filter.
                patientListRequest.sex = -99;
                patientListRequest.latest_visit_level = -99;

                patientListRequest.manage_time_from = "";
                patientListRequest.manage_time_to = "";

                patientListRequest.visit_from = "";
                patientListRequest.visit_to = "";

                patientListRequest.attribute_group = "";

                patientListRequest.complete_visit_level = -99;
                patientListRequest.completion_from = -99;
                patientListRequest.completion_to = -99;
                patientListRequest.setMin_age(-99);
                patientListRequest.setMax_age(-99);
                commonAdapter.getData().clear();
                smartRefreshLayout.setNoMoreData(false);
                page = 1;
                initData();
                EventBus.getDefault().post(false, "StudioPatientManageFragment.screen.status");
                break;
            default:
                break;
        }
    }

    /**
     * Click listeners for the add-patient and follow-me entries, which the view binder does not
     * wire.
     */
    @Override
    protected void onListen() {
        fl_add_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabConfig == null) {
                    return;
                }
                Intent intent;
                // Workrooms whose business_sub is individual open the QR code screen with type 1
                // and showSetting false; all others open the add-patient screen. Both receive
                // workroom_id as an Integer.
                if (tabConfig.business_sub.equals("individual")) {
                    intent = new Intent(getActivity(), DepartmentPersonalQrcodeActivity.class);
                } else {
                    intent = new Intent(getActivity(), NStudioAddPatientActivity.class);
                }
                intent.putExtra("workroom_id", Integer.valueOf(tabConfig.workroom_id));
                if (tabConfig.business_sub.equals("individual")) {
                    intent.putExtra("type", 1);
                    intent.putExtra("showSetting", false);
                }
                startActivity(intent);
            }
        });
        tv_follow_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabConfig == null) {
                    return;
                }
                //进入跟我看
                Intent followMe = new Intent(getActivity(), FollowMePatientActivity.class);
                followMe.putExtra("workroom_id", Integer.valueOf(tabConfig.workroom_id));
                followMe.putExtra("group_key", "follow_me");
                followMe.putExtra("group", "my_patients");
                startActivity(followMe);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the load, so the reply's current page is above 1 and its rows
        // are appended.
        page++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        EventBus.getDefault().post(false, "StudioPatientManageFragment.screen.status");
        smartRefreshLayout.setNoMoreData(false);
        page = 1;
        initData();
    }

    /**
     * 判断第一个日期是否晚于第二个日期
     *
     * @param DATE1 第一个日期
     * @param DATE2 第二个日期
     * @return boolean
     */
    private Boolean isDate2Bigger(String DATE1, String DATE2) {
        // Returns true only when the first yyyy-MM-dd date is strictly later than the second.
        // Equal dates return false, so a start date equal to its end date is accepted. Both
        // strings must parse, because a failed parse with ParsePosition returns null instead of
        // throwing.
        Boolean isBigger = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date dt1 = sdf.parse(DATE1, new ParsePosition(0));
        Date dt2 = sdf.parse(DATE2, new ParsePosition(0));
        if (dt1.getTime() > dt2.getTime()) {
            //第一个日期较晚
            isBigger = true;
        } else {
            //第一个日期不晚于第二个日期
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * Lists the config's visit level names, and the picked index maps back to that level's id. The
     * visit type sets latest_visit_level and tv_visit_value; any other type sets
     * complete_visit_level and tv_complete_value, which also unlocks the completion inputs.
     */
    private void showPickVisit(String type) {
        List<String> list = new ArrayList<>();
        for (PatientTabConfig.DataBean.FilterDataBean.VisitLevelsBean visit_levelsBean : tabConfig.filter_data.visit_levels) {
            list.add(visit_levelsBean.name);
        }
        SinglePicker<String> picker = new SinglePicker<>(getActivity(), list);
        picker.setOnItemPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String visit) {
                if (type == "visit") {
                    patientListRequest.latest_visit_level = tabConfig.filter_data.visit_levels.get(index).id;
                    tv_visit_value.setText(visit);
                } else {
                    tv_complete_value.setText(visit);
                    patientListRequest.complete_visit_level = tabConfig.filter_data.visit_levels.get(index).id;
                }
            }
        });
        picker.setSubmitTextSize(17);
        picker.setCancelTextSize(17);
        picker.setCancelTextColor(Color.parseColor("#999999"));
        picker.setSubmitTextColor(Color.parseColor("#108EE9"));
        picker.setTopHeight(47);
        picker.setTopLineColor(Color.parseColor("#EEEEEE"));
        picker.setContentPadding(0, 5);
        picker.setTopLineHeight(1);
        picker.setLineColor(Color.parseColor("#50E5E5E5"));
        picker.setAnimationStyle(R.style.PopupwindowStyle);
        picker.setTextColor(Color.parseColor("#333333"));//显示的文字颜色
        picker.setTextSize(21);//显示的文字大小
        picker.show();
    }

    /**
     * 根据开始日期或结束日期展示对应开始日期或者结束日期的选择样式
     *
     * @param type type=manager_start 管理开始；type=manager_end 管理结束；type=treatment_start 诊疗开始；type=treatment_end 诊疗结束
     */
    private void selectDate(String type) {
        // Opens a date picker and preselects the field's current date. On pick, it writes the date
        // to the label and to the matching request bound unless that would put a start after its
        // end.
        DatePicker picker = new DatePicker(getActivity());
        picker.setResetWhileWheel(false);
        picker.setUseWeight(true);
        picker.setContentPadding(10, 0);
        picker.setCancelText("取消");
        picker.setSubmitText("确定");
        picker.setTopHeight(47);
        picker.setCancelTextColor(Color.parseColor("#999999"));
        picker.setCancelTextSize(17);
        picker.setSubmitTextColor(Color.parseColor("#108EE9"));
        picker.setSubmitTextSize(17);
        picker.setTopLineColor(Color.parseColor("#EEEEEE"));
        picker.setTopLineHeight(1);
        picker.setLineColor(Color.parseColor("#50E5E5E5"));
        picker.setTextColor(Color.parseColor("#333333"));//显示的文字颜色
        picker.setAnimationStyle(R.style.PopupwindowStyle);
        // setRange covers whole years, and setRangeEnd then lowers the upper limit to today's
        // date, so no future date can be picked.
        picker.setRange(1900, 2100);
        picker.setRangeEnd(Integer.valueOf(Utils.getCurrentDateYear()), Integer.valueOf(Utils.getCurrentDateMonth()), Integer.valueOf(Utils.getCurrentDateDay()));
        switch (type) {
            case "manager_start":
                if (!TextUtils.isEmpty(tv_manager_start_time.getText().toString())) {
                    // The pick handler below writes these labels as year, month and day joined by
                    // '-', so splitting on '-' gives the three numbers the picker needs.
                    String[] strings = tv_manager_start_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));
                }
                break;
            case "manager_end":
                if (!TextUtils.isEmpty(tv_manager_end_time.getText().toString())) {
                    String[] strings1 = tv_manager_end_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(strings1[0]), Integer.parseInt(strings1[1]), Integer.parseInt(strings1[2]));
                }
                break;
            case "treatment_start":
                if (!TextUtils.isEmpty(tv_treatment_start_time.getText().toString())) {
                    String[] strings2 = tv_treatment_start_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(strings2[0]), Integer.parseInt(strings2[1]), Integer.parseInt(strings2[2]));
                }
                break;
            case "treatment_end":
                if (!TextUtils.isEmpty(tv_treatment_end_time.getText().toString())) {
                    String[] strings3 = tv_treatment_end_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(strings3[0]), Integer.parseInt(strings3[1]), Integer.parseInt(strings3[2]));
                }
                break;
            default:
                break;
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                switch (type) {
                    case "manager_start":
                        // A start is rejected when an end is already set and is earlier. The end
                        // case mirrors this, so whichever date is picked first, a start never ends
                        // up after its end.
                        if (!TextUtils.isEmpty(tv_manager_end_time.getText().toString()) && isDate2Bigger(year + "-" + month + "-" + day, tv_manager_end_time.getText().toString())) {
                            showToast("开始日期不可大于结束日期");
                        } else {
                            tv_manager_start_time.setText(year + "-" + month + "-" + day);
                            patientListRequest.manage_time_from = year + "-" + month + "-" + day;
                        }
                        break;
                    case "manager_end":
                        if (!TextUtils.isEmpty(tv_manager_start_time.getText().toString()) && isDate2Bigger(tv_manager_start_time.getText().toString(), year + "-" + month + "-" + day)) {
                            showToast("开始日期不可大于结束日期");
                        } else {
                            tv_manager_end_time.setText(year + "-" + month + "-" + day);
                            patientListRequest.manage_time_to = year + "-" + month + "-" + day;
                        }

                        break;
                    case "treatment_start":
                        if (!TextUtils.isEmpty(tv_treatment_end_time.getText().toString()) && isDate2Bigger(year + "-" + month + "-" + day, tv_treatment_end_time.getText().toString())) {
                            showToast("开始日期不可大于结束日期");
                        } else {
                            tv_treatment_start_time.setText(year + "-" + month + "-" + day);
                            patientListRequest.visit_from = year + "-" + month + "-" + day;
                        }

                        break;
                    case "treatment_end":
                        if (!TextUtils.isEmpty(tv_treatment_start_time.getText().toString()) && isDate2Bigger(tv_treatment_start_time.getText().toString(), year + "-" + month + "-" + day)) {
                            showToast("开始日期不可大于结束日期");

                        } else {
                            tv_treatment_end_time.setText(year + "-" + month + "-" + day);
                            patientListRequest.visit_to = year + "-" + month + "-" + day;

                        }

                        break;
                    default:
                        break;
                }
            }
        });

        picker.setResetWhileWheel(false);
        picker.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_studio_new_tag_patient_list;
    }

    /**
     * 患者列表刷新
     */
    @Subscriber(tag = "StudioPatientListFragment.refresh")
    private void answerNumRefresh(int t) {
        // Reloads page 1 when another screen posts on this tag; the int payload is not used.
        commonAdapter.getData().clear();
        page = 1;
        initData();
    }

    /**
     * 标签管理刷新
     */
    @Subscriber(tag = "LabelManageActivity.tag.refresh")
    private void label(int t) {
        // Refetches the label-tag options after tags are edited elsewhere; the rebuilt adapter
        // holds the new option objects, so options selected in the panel are not kept.
        initTag();
    }

    /**
     * 从标签管理内的转移数据刷新
     */
    @Subscriber(tag = "ManagePatientInLabelActivity.refresh")
    private void answerNumRefresh(boolean t) {
        // Same reload as the int overload above; the two subscribers are told apart by tag and
        // payload type.
        commonAdapter.getData().clear();
        page = 1;
        initData();
    }

    /**
     * 根据事件显示或隐藏 ll_screen 筛选布局
     */
    @Subscriber(tag = "StudioPatientListFragment.Refresh.ll_screen")
    private void refreshScreen(StudioPatientListFragmentRefreshEvent studioPatientListFragmentRefreshEvent) {
        // Only the fragment whose tab matches the event reacts; the null check skips events that
        // arrive while the views are unbound.
        if (tab == studioPatientListFragmentRefreshEvent.tab) {
            if (ll_screen != null) {
                ll_screen.setVisibility(studioPatientListFragmentRefreshEvent.show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 删除患者成功后，修改列表变动
     */
    @Subscriber(tag = "StudioPatientListFragment.Delete.patient")
    private void delPatient(DelPatientEvent event) {
        // Only lists of the same workroom type react. The first row with the deleted user's id is
        // removed, and the header count becomes the number of loaded rows left, not a server
        // total.
        if (tabConfig.workroom_type != event.getWorkRoomType()) {
            return;
        }
        if (ll_screen == null) {
            return;
        }
        for (int i = 0; i < commonAdapter.getData().size(); i++) {
            StudioPatientListReturn.DataBean.ItemsBean itemsBean = commonAdapter.getData().get(i);
            if (itemsBean.getUser_id() == event.getUserId()) {
                //删除该项，修改数量
                commonAdapter.getData().remove(i);
                commonAdapter.notifyDataSetChanged();
                totalNum = commonAdapter.getData().size();
                tv_num.setText("当前列表 " + totalNum + " 人");
                break;
            }
        }
    }

    /**
     * 入组成功后修改数量
     */
    @Subscriber(tag = "JoinGroupSuccess")
    private void joinSuccess(JoinGroupBean joinGroupBean) {
        // For the same workroom, adds the number of patients who joined to totalNum and updates
        // the header without reloading the list.
        if (tabConfig.workroom_id != joinGroupBean.getWorkroomId()) {
            return;
        }
        totalNum = totalNum + joinGroupBean.getNum();
        tv_num.setText("当前列表 " + totalNum + " 人");
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus so no subscriber runs once the fragment is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 文本变化监听
     */
    public class CustomTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (et_min.getText().toString().length() > 0) {
                tagFlowLayout_age.onChanged();
                patientListRequest.setMin_age(Integer.parseInt(et_min.getText().toString()));
            } else {
                patientListRequest.setMin_age(-99);
            }
            if (!isAllClearAge) {
                if (et_max.getText().toString().length() > 0) {
                    tagFlowLayout_age.onChanged();
                    patientListRequest.setMax_age((Integer.parseInt(et_max.getText().toString())));
                } else {
                    patientListRequest.setMax_age(-99);
                }
            } else {
                isAllClearAge = false;
            }
        }
    }

    /**
     * 超过计划就诊天数文本变化监听
     */
    public class CustomMissTreatTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (etMinMiss.getText().toString().length() > 0) {
                tagFlowLayoutMiss.onChanged();
                patientListRequest.min_over_visit_day = Integer.parseInt(etMinMiss.getText().toString());
            } else {
                patientListRequest.min_over_visit_day = -99;
            }
            if (!isAllClearMissTreat) {
                if (etMaxMiss.getText().toString().length() > 0) {
                    tagFlowLayoutMiss.onChanged();
                    patientListRequest.max_over_visit_day = (Integer.parseInt(etMaxMiss.getText().toString()));
                } else {
                    patientListRequest.max_over_visit_day = -99;
                }
            } else {
                isAllClearMissTreat = false;
            }
        }
    }

    /**
     * 查询可筛选的标签
     */
    private void patientSearchTag() {
        // Every group list in the reply is appended to optionsTag after the old contents are
        // cleared. A non-empty reply rebuilds the tag filter list and shows ll_tag; an empty or
        // missing one hides it.
        fromNetworks.patientSearchTag(tabConfig.workroom_id).compose(new RxFragmentHelper<PatientSearchTag>().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<PatientSearchTag>(getContext(), false) {
                    @Override
                    protected void success(PatientSearchTag patientSearchTag) {
                        if (optionsTag.size() > 0) {
                            optionsTag.clear();
                        }
                        if (patientSearchTag.getData() != null && patientSearchTag.getData().size() > 0) {
                            for (int i = 0; i < patientSearchTag.getData().size(); i++) {
                                optionsTag.addAll(patientSearchTag.getData().get(i));
                            }
                            initSelectLabelTag(optionsTag);
                            ll_tag.setVisibility(View.VISIBLE);
                        } else {
                            ll_tag.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 初始化筛选标签列表
     */
    public void initSelectLabelTag(List<PatientSearchTag.DataDTO> patientSearchTag) {
        // Each call creates a new adapter and sets it on the list, so selections made on the
        // previous adapter's options do not carry over.
        selectLabelTagAdapter = new SelectLabelTagAdapter();
        rcv_patient_list_tag_filter.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_patient_list_tag_filter.setAdapter(selectLabelTagAdapter);
        selectLabelTagAdapter.setNewInstance(patientSearchTag);

    }

    /**
     * 筛选中的选中状态重置
     */
    private void selectResetTags() {
        // Clears the select flag on every option and redraws, then empties the label and id
        // strings, the request's mark and the collected options.
        if (selectLabelTagAdapter != null) {
            if (selectLabelTagAdapter.getData() != null && selectLabelTagAdapter.getData().size() > 0) {
                for (int i = 0; i < selectLabelTagAdapter.getData().size(); i++) {
                    for (int f = 0; f < selectLabelTagAdapter.getData().get(i).getOptions().size(); f++) {
                        if (selectLabelTagAdapter.getData().get(i).getOptions().get(f).getSelect() == true) {
                            selectLabelTagAdapter.getData().get(i).getOptions().get(f).setSelect(false);
                        }
                    }
                }
            }
            selectLabelTagAdapter.notifyDataSetChanged();
        }
        tagStr = "";
        tagStrId = "";
        patientListRequest.mark = "";
        if (selectoptionsTag.size() > 0){
            selectoptionsTag.clear();
        }

    }
    /**
     * 筛选中的选中的标签数据进行过滤
     */
    private void selectSumbitTags() {
        // Walks every option of every group and joins the selected ones, labels into tagStr and
        // values into tagStrId, each followed by a comma. The selected options are also added to
        // selectoptionsTag. With nothing selected, mark becomes empty.
        StringBuffer tagStrBuffer = new StringBuffer();
        StringBuffer tagStrIdBuffer = new StringBuffer();
        if (selectLabelTagAdapter != null) {
            if (selectLabelTagAdapter.getData() != null && selectLabelTagAdapter.getData().size() > 0) {
                for (int i = 0; i < selectLabelTagAdapter.getData().size(); i++) {
                    for (int f = 0; f < selectLabelTagAdapter.getData().get(i).getOptions().size(); f++) {
                        if (selectLabelTagAdapter.getData().get(i).getOptions().get(f).getSelect() == true) {
                            tagStrBuffer.append(selectLabelTagAdapter.getData().get(i).getOptions().get(f).getLabel());
                            tagStrBuffer.append(",");
                            tagStrIdBuffer.append(selectLabelTagAdapter.getData().get(i).getOptions().get(f).getValue());
                            tagStrIdBuffer.append(",");
                            selectoptionsTag.add(selectLabelTagAdapter.getData().get(i).getOptions().get(f));
                        }
                    }
                }
            }
            selectLabelTagAdapter.notifyDataSetChanged();
        }
        // Trims the comma left after the last option, so selected values 3 and 7 become 3,7 in
        // mark; an empty buffer is skipped.
        if (!TextUtils.isEmpty(tagStrBuffer) && tagStrBuffer.lastIndexOf(",") == tagStrBuffer.length() - 1) {
            tagStrBuffer.deleteCharAt(tagStrBuffer.length() - 1);
        }
        if (!TextUtils.isEmpty(tagStrIdBuffer) && tagStrIdBuffer.lastIndexOf(",") == tagStrIdBuffer.length() - 1) {
            tagStrIdBuffer.deleteCharAt(tagStrIdBuffer.length() - 1);
        }

        tagStr = tagStrBuffer.toString();
        tagStrId = tagStrIdBuffer.toString();
        patientListRequest.mark = tagStrId;
    }

}
