/*
 * Shows a paged list of patients for one tab of a workroom, lets the user pick patients across
 * pages and hands the picked set to the label-choosing screen. A filter panel writes each change
 * straight into one PatientListRequest; confirm or reset clears the list and reloads page 1, and
 * load-more appends the next page. selectSet holds the selection: each bound row recomputes its
 * tick by matching user_id against it, so picks survive reloads, and an EventBus event can replace
 * it. Numeric filters hold -99 when unset, and initData strips those before posting.
 */
package com.dorratro.studio.ui.activity.label;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.studio.model.LabelListReturn;
import com.dorratro.studio.model.PatientListRequest;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.ui.view.customtag.FlowLayout;
import com.dorratro.studio.ui.view.customtag.TagAdapter;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as its own OnLoadMoreListener, registered in initViews; each load-more call fetches one
 * page.
 */
public class ChoosePatientToLabelActivity extends BaseNewActivity implements OnLoadMoreListener {

    /**
     * Package-private so ChoosePatientToLabelActivity$$ViewBinder can assign these view fields;
     * they are null until bind runs and again after unbind.
     */
    RecyclerView recycler_view;
    SmartRefreshLayout smartRefreshLayout;
    ImageView iv_all;
    CommonShapeButton csb_add;
    /**
     * Flattened labels of every group returned by initTag; chip positions in tagFlowLayout index
     * into this list, and each bean's selected flag decides how its chip is painted.
     */
    private List<LabelListReturn.DataBean.TagsBean> tagsBeanList = new ArrayList<>();
    TagFlowLayout tagFlowLayout;
    LinearLayout ll_screen;
    TextView tvFilter;
    CommonShapeRelativeLayout csrl_search;
    LinearLayout ll_tag;
    TextView tv_expand;
    ImageView iv_arrow;
    TagFlowLayout tagFlowLayout_age;
    TagFlowLayout tagFlowLayout_time;
    TagFlowLayout tagFlowLayout_sex;
    /**
     * Free-typed age bounds; CustomTextWatcher parses them with Integer.valueOf.
     */
    TextView et_min;
    TextView et_max;

    LinearLayout ll_visit;
    LinearLayout ll_manager_time;
    LinearLayout ll_treatment_time;
    LinearLayout ll_complete;
    EditText et_complete_max;
    EditText et_complete_min;
    TextView tv_visit_value;
    TextView tv_complete_value;
    TextView tv_manager_start_time;
    TextView tv_manager_end_time;
    TextView tv_treatment_start_time;
    TextView tv_treatment_end_time;
    LinearLayout ll_time;
    /**
     * The single request object that every filter control writes into as it changes. initData adds
     * the paging and tab fields, serializes it and sends it, so filter edits take effect only on
     * the next load.
     */
    private PatientListRequest patientListRequest;
    RelativeLayout rl_nodata;
    RelativeLayout rl_sex;
    LinearLayout llUserGroup;
    LinearLayout llMissTreat;
    TextView tvGroupExpand;
    ImageView ivGroupArrow;
    TagFlowLayout tagFlowLayoutGroup;
    TagFlowLayout tagFlowLayoutMiss;
    EditText etMinMiss;
    EditText etMaxMiss;


    /**
     * Created only after initTag's request succeeds, and null until then.
     */
    private TagAdapter<LabelListReturn.DataBean.TagsBean> tagAdapter;
    /**
     * Created only when the tab config shows user groups and carries at least one group.
     */
    private TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean> userGroupAdapter;
    /**
     * 已选择标签
     */
    private List<PatientListRequest.tagBean> screenTags = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_patient_to_label;
    }

    /**
     * times and sort are parallel arrays: chip i of tagFlowLayout_time sends sort[i], so the
     * second chip sends abnormal_time.
     */
    private String[] times = {"加入时间", "异常时间"};
    private String[] sort = {"add_time", "abnormal_time"};
    /**
     * ages, age_min and age_max are parallel arrays: picking the middle chip sends min_age 19 and
     * max_age 59.
     */
    private String[] ages = {"18岁以下", "19～59岁", "60岁以上"};
    /**
     * missTreat, miss_treat_min and miss_treat_max are parallel day counts: the third chip sends
     * 90 to 180. The last upper bound is 0, which is sent as given because initData strips only
     * -99.
     */
    private String[] missTreat = {"30天内", "30~90天", "3~6个月", "半年~一年", "超过一年"};
    private String[] sex = {"男", "女"};
    private int[] age_min = {0, 19, 60};
    private int[] age_max = {18, 59, 200};
    private int[] miss_treat_min = {0, 30, 90, 180, 365};
    private int[] miss_treat_max = {30, 90, 180, 365, 0};
    /**
     * Besides painting chips, selectedColor is how the click handlers tell whether a chip is on:
     * they compare the chip's current text colour with it.
     */
    private int selectedColor = Color.parseColor("#EE7800");
    private int unSelectedColor = Color.parseColor("#000000");
    /**
     * 年龄区间是否全部清空
     */
    private boolean isAllClear = false;
    /**
     * 未就诊时长是否全部清空
     */
    private boolean isAllClearMissTreat = false;
    /**
     * Rows loaded so far across pages; confirm and reset clear it, and each successful load
     * appends to it.
     */
    private List<StudioPatientListReturn.DataBean.ItemsBean> datas = new ArrayList<>();
    /**
     * Selected patients, kept across reloads and pages; rows are matched to it by user_id when
     * bound, and its size feeds the next-step button.
     */
    private Set<StudioPatientListReturn.DataBean.ItemsBean> selectSet = new HashSet<>();
    private CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean> commonAdapter;
    private PatientTabConfig.DataBean dataBean;
    /**
     * One-based page number; onLoadMore increments it before loading, and a failed later page
     * steps it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Stays -1 until initEventAndData copies workroom_id from the tab config.
     */
    private int workroomId = -1;
    private int tab;

    /**
     * Order matters. patientListRequest must exist before initScreen wires the listeners that
     * write into it, and initViews must create commonAdapter before initData's response handler
     * notifies it. The tabConfig extra is required, because dataBean is dereferenced at once.
     */
    @Override
    protected void initEventAndData() {
        // Registered so refreshData receives selection lists; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        patientListRequest = new PatientListRequest();
        dataBean = (PatientTabConfig.DataBean) getIntent().getSerializableExtra("tabConfig");
        workroomId = dataBean.workroom_id;
        tab = dataBean.getId();
        initScreen();
        initViews();
        initData();
    }

    /**
     * Shows each filter section according to the tab's flags and wires its controls. Chips are
     * single-choice within a group. Clicking a chip whose text already has selectedColor turns it
     * off and clears that filter. Clicking any other chip paints it on, greys every sibling and
     * sets the filter from its position.
     */
    private void initScreen() {
        ll_visit.setVisibility(dataBean.getFilter().show_latest_visit ? View.VISIBLE : View.GONE);
        ll_manager_time.setVisibility(dataBean.getFilter().show_manage_time ? View.VISIBLE : View.GONE);
        ll_treatment_time.setVisibility(dataBean.getFilter().show_visit_time ? View.VISIBLE : View.GONE);
        ll_complete.setVisibility(dataBean.getFilter().show_visit_completion ? View.VISIBLE : View.GONE);
        rl_sex.setVisibility(dataBean.getFilter().show_sex ? View.VISIBLE : View.GONE);
        // getView paints no selected state, so the age chips come out unselected whenever their
        // views are recreated.
        tagFlowLayout_age.setAdapter(new TagAdapter<String>(Arrays.asList(ages)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(s);
                return view;
            }
        });
        tagFlowLayout_age.setOnTagClickListener((view, position, parent) -> {
            TextView tv_name = view.findViewById(R.id.tv_name);
            ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
            if (tv_name.getCurrentTextColor() == selectedColor) {
                tv_name.setTextColor(unSelectedColor);
                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                // -99 marks both age bounds as unset, so initData leaves them out of the request.
                patientListRequest.setMin_age(-99);
                patientListRequest.setMax_age(-99);
            } else {
                tv_name.setTextColor(selectedColor);
                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                patientListRequest.setMin_age(age_min[position]);
                patientListRequest.setMax_age(age_max[position]);
                //置灰其他选项
                for (int i = 0; i < tagFlowLayout_age.getChildCount(); i++) {
                    if (i != position) {
                        View childAt = tagFlowLayout_age.getChildAt(i);
                        TextView childTv_name = childAt.findViewById(R.id.tv_name);
                        ConstraintLayout childCl_bg = childAt.findViewById(R.id.cl_bg);
                        childTv_name.setTextColor(unSelectedColor);
                        childCl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                }
                // isAllClear is true only when both boxes hold text. Clearing et_min below then
                // fires CustomTextWatcher while et_max still has text. The flag makes that call
                // skip its max branch, which would otherwise call tagFlowLayout_age.onChanged for
                // the filled et_max. The watcher resets the flag, so clearing et_max afterwards
                // runs normally.
                if ((!TextUtils.isEmpty(et_min.getText().toString())) && (!TextUtils.isEmpty(et_max.getText().toString()))) {
                    isAllClear = true;
                } else {
                    isAllClear = false;
                }
                // Only boxes that hold text are cleared, since each setText fires the watcher.
                if (!TextUtils.isEmpty(et_min.getText().toString())) {
                    et_min.setText("");
                }
                if (!TextUtils.isEmpty(et_max.getText().toString())) {
                    et_max.setText("");
                }
                // Clearing the boxes ran CustomTextWatcher, so the preset's range is written again.
                patientListRequest.setMin_age(age_min[position]);
                patientListRequest.setMax_age(age_max[position]);
            }
            return false;
        });
        tagFlowLayout_sex.setAdapter(new TagAdapter<String>(Arrays.asList(sex)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(ChoosePatientToLabelActivity.this).inflate(R.layout.layout_tag_text, parent, false);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(s);
                return view;
            }
        });
        tagFlowLayout_sex.setOnTagClickListener((view, position, parent) -> {
            TextView tv_name = view.findViewById(R.id.tv_name);
            ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
            if (tv_name.getCurrentTextColor() == selectedColor) {
                patientListRequest.sex = -99;
                tv_name.setTextColor(unSelectedColor);
                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
            } else {
                // The chip label decides the code: 男 sends 0 and any other label sends 1.
                patientListRequest.sex = tv_name.getText().toString().equals("男") ? 0 : 1;
                tv_name.setTextColor(selectedColor);
                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                //置灰其他选项
                for (int i = 0; i < tagFlowLayout_sex.getChildCount(); i++) {
                    if (i != position) {
                        View childAt = tagFlowLayout_sex.getChildAt(i);
                        TextView childTv_name = childAt.findViewById(R.id.tv_name);
                        ConstraintLayout childCl_bg = childAt.findViewById(R.id.cl_bg);
                        childTv_name.setTextColor(unSelectedColor);
                        childCl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                }
            }
            return false;
        });
        tagFlowLayout_time.setAdapter(new TagAdapter<String>(Arrays.asList(times)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(s);
                return view;
            }
        });
        tagFlowLayout_time.setOnTagClickListener((view, position, parent) -> {
            TextView tv_name = view.findViewById(R.id.tv_name);
            ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
            if (tv_name.getCurrentTextColor() == selectedColor) {
                tv_name.setTextColor(unSelectedColor);
                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                // Deselecting sends an empty sort string; unlike -99, initData does not strip it,
                // so the field is still posted.
                patientListRequest.setSort("");
            } else {
                tv_name.setTextColor(selectedColor);
                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                patientListRequest.setSort(sort[position]);
                //置灰其他选项
                for (int i = 0; i < tagFlowLayout_time.getChildCount(); i++) {
                    if (i != position) {
                        View childAt = tagFlowLayout_time.getChildAt(i);
                        TextView childTv_name = childAt.findViewById(R.id.tv_name);
                        ConstraintLayout childCl_bg = childAt.findViewById(R.id.cl_bg);
                        childTv_name.setTextColor(unSelectedColor);
                        childCl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                }
            }
            return false;
        });
        // One watcher instance serves both age boxes, and it rereads both boxes on every change
        // rather than only the edited one.
        CustomTextWatcher customTextWatcher = new CustomTextWatcher();
        et_min.addTextChangedListener(customTextWatcher);
        et_max.addTextChangedListener(customTextWatcher);
        // Completion bounds need a visit level picked first: while tv_complete_value still shows
        // the 请选择 placeholder, text typed into a bound is cleared with a toast.
        et_complete_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tv_complete_value.getText().toString().equals("请选择") && !TextUtils.isEmpty(et_complete_max.getText().toString())) {
                    showToast("请选择完成度");
                    // This setText re-enters the watcher with empty text, and its afterTextChanged
                    // writes -99 again.
                    et_complete_max.setText("");
                    patientListRequest.completion_to = -99;
                    return;
                }
                if ((!TextUtils.isEmpty(et_complete_max.getText().toString())) && (!TextUtils.isEmpty(et_complete_min.getText().toString()))) {
                    if (Integer.valueOf(et_complete_max.getText().toString()) * 10 > 100 && Integer.valueOf(et_complete_max.getText().toString()) <= Integer.valueOf(et_complete_min.getText().toString())) {
                        showToast("完成度最大值需大于最小值");
                        et_complete_max.setText("");
                        patientListRequest.completion_to = -99;
                        return;
                    }
                }
                // Values above 100 are clamped: typing 150 replaces the text with 100, and the
                // nested afterTextChanged call stores 100.
                if (!TextUtils.isEmpty(et_complete_max.getText().toString()) && Integer.valueOf(et_complete_max.getText().toString()) > 100) {
                    et_complete_max.setText("100");
                    patientListRequest.completion_to = 100;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text maps to -99, which initData drops; otherwise the typed number becomes
                // the upper completion bound.
                if (TextUtils.isEmpty(editable.toString())) {
                    patientListRequest.completion_to = -99;
                } else {
                    patientListRequest.completion_to = Integer.parseInt(editable.toString());
                }
            }
        });
        // The lower bound must stay below the upper one: with the max at 60, typing 60 or more
        // into the min clears it with a toast.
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
                if ((!TextUtils.isEmpty(et_complete_max.getText().toString())) && (!TextUtils.isEmpty(et_complete_min.getText().toString()))) {
                    if (Integer.valueOf(et_complete_max.getText().toString()) <= Integer.valueOf(et_complete_min.getText().toString())) {
                        showToast("完成度最小值需小于最大值");
                        et_complete_min.setText("");
                        patientListRequest.completion_from = -99;
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    patientListRequest.completion_from = -99;
                } else {
                    patientListRequest.completion_from = Integer.parseInt(editable.toString());
                }
            }
        });

        // The label filter appears only when the tab shows tags and workroom_type is 3. The same
        // condition gates the label request further down, so tagAdapter stays null otherwise.
        if (dataBean.getFilter().isShow_tag()) {
            if (dataBean.workroom_type == 3) {
                ll_tag.setVisibility(View.VISIBLE);
            } else {
                ll_tag.setVisibility(View.GONE);
            }
        } else {
            ll_tag.setVisibility(View.GONE);
        }
        // ll_time is only ever hidden here, so when show_time is set its visibility comes from the
        // layout.
        if (!dataBean.getFilter().isShow_time()) {
            ll_time.setVisibility(View.GONE);
        }
        if (dataBean.getFilter().isShow_tag()) {
            if (dataBean.workroom_type == 3) {
                initTag();
            }
        }
        // Groups appear only when the flag is on and the config carries at least one group. The
        // adapter reads each bean's isSelect, so the selection lives in dataBean and survives
        // redraws.
        if (dataBean.getFilter().show_attribute_group && dataBean.filter_data.attribute_groups != null && dataBean.filter_data.attribute_groups.size() > 0) {
            //显示用户分组
            llUserGroup.setVisibility(View.VISIBLE);
            tagFlowLayoutGroup.setSingleLine(true);
            userGroupAdapter = new TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(dataBean.filter_data.attribute_groups) {
                @Override
                public View getView(FlowLayout parent, int position, PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean item) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
                    tv_name.setText(item.name);
                    if (item.isSelect) {
                        tv_name.setTextColor(selectedColor);
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                    } else {
                        tv_name.setTextColor(unSelectedColor);
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                    return view;
                }
            };
            tagFlowLayoutGroup.setOnTagClickListener((view, position, parent) -> {
                //单选
                for (int i = 0; i < dataBean.filter_data.attribute_groups.size(); i++) {
                    // Single choice with toggle: the clicked bean takes the opposite of its old
                    // state and every other bean becomes unselected. With A selected, clicking B
                    // selects only B; clicking B again leaves none selected and sends an empty
                    // attribute_group. For i past position, the && stops before reading the
                    // already updated bean.
                    dataBean.filter_data.attribute_groups.get(i).isSelect = (i == position) && !dataBean.filter_data.attribute_groups.get(position).isSelect;
                }
                PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean bean = dataBean.filter_data.attribute_groups.get(position);
                patientListRequest.attribute_group = bean.isSelect ? bean.key : "";
                // The chips are repainted through the adapter, whose getView reads isSelect,
                // instead of by editing the views here.
                userGroupAdapter.notifyDataChanged();
                return false;
            });
            tagFlowLayoutGroup.setAdapter(userGroupAdapter);
        } else {
            llUserGroup.setVisibility(View.GONE);
        }
        // The watcher and chips for days without a visit are wired only when this section shows,
        // so only then do edits to etMinMiss and etMaxMiss reach the request.
        if (dataBean.getFilter().show_over_visit_day) {
            //显示未就诊时长
            llMissTreat.setVisibility(View.VISIBLE);
            CustomMissTreatTextWatcher textWatcher = new CustomMissTreatTextWatcher();
            etMinMiss.addTextChangedListener(textWatcher);
            etMaxMiss.addTextChangedListener(textWatcher);
            tagFlowLayoutMiss.setAdapter(new TagAdapter<String>(Arrays.asList(missTreat)) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    tv_name.setText(s);
                    return view;
                }
            });
            tagFlowLayoutMiss.setOnTagClickListener((view, position, parent) -> {
                TextView tv_name = view.findViewById(R.id.tv_name);
                ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
                if (tv_name.getCurrentTextColor() == selectedColor) {
                    tv_name.setTextColor(unSelectedColor);
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    patientListRequest.min_over_visit_day = -99;
                    patientListRequest.max_over_visit_day = -99;
                } else {
                    tv_name.setTextColor(selectedColor);
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                    patientListRequest.min_over_visit_day = miss_treat_min[position];
                    patientListRequest.max_over_visit_day = miss_treat_max[position];
                    //置灰其他选项
                    for (int i = 0; i < tagFlowLayoutMiss.getChildCount(); i++) {
                        if (i != position) {
                            View childAt = tagFlowLayoutMiss.getChildAt(i);
                            TextView childTv_name = childAt.findViewById(R.id.tv_name);
                            ConstraintLayout childCl_bg = childAt.findViewById(R.id.cl_bg);
                            childTv_name.setTextColor(unSelectedColor);
                            childCl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                        }
                    }
                    // This mirrors the age chips: isAllClearMissTreat plays the part of
                    // isAllClear. The range is written again below because clearing the boxes has
                    // just run CustomMissTreatTextWatcher.
                    if ((!TextUtils.isEmpty(etMinMiss.getText().toString())) && (!TextUtils.isEmpty(etMaxMiss.getText().toString()))) {
                        isAllClearMissTreat = true;
                    } else {
                        isAllClearMissTreat = false;
                    }
                    if (!TextUtils.isEmpty(etMinMiss.getText().toString())) {
                        etMinMiss.setText("");
                    }
                    if (!TextUtils.isEmpty(etMaxMiss.getText().toString())) {
                        etMaxMiss.setText("");
                    }
                    patientListRequest.min_over_visit_day = miss_treat_min[position];
                    patientListRequest.max_over_visit_day = miss_treat_max[position];
                }
                return false;
            });
        } else {
            llMissTreat.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the tab's labels, flattens every group's tags into tagsBeanList in response order and
     * builds the label chips from that list. The click listener flips each bean's selected flag.
     * The select listener rebuilds screenTags from the positions TagFlowLayout reports, so chip
     * order and tagsBeanList order must stay the same.
     */
    public void initTag() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tab", dataBean.getId());
        fromNetwork.labelList(params)
                .compose(new RxActivityHelper<LabelListReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<LabelListReturn>(this, false) {
                    @Override
                    protected void success(LabelListReturn labelListReturn) {
                        // Cleared before refilling so that a repeated call does not duplicate
                        // labels.
                        tagsBeanList.clear();
                        for (LabelListReturn.DataBean bean : labelListReturn.getData()) {
                            List<LabelListReturn.DataBean.TagsBean> tags = bean.getTags();
                            tagsBeanList.addAll(tags);
                        }
                        tagFlowLayout.setSingleLine(true);
                        tagAdapter = new TagAdapter<LabelListReturn.DataBean.TagsBean>(tagsBeanList) {
                            @Override
                            public View getView(FlowLayout parent, int position, LabelListReturn.DataBean.TagsBean tagsBean) {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_tag_text, parent, false);
                                TextView tv_name = view.findViewById(R.id.tv_name);
                                ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
                                tv_name.setText(tagsBean.getName());
                                // Only selected beans are painted here; the other chips keep the
                                // layout's default colours.
                                if (tagsBean.isSelected()) {
                                    tv_name.setTextColor(selectedColor);
                                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                                }
                                return view;
                            }
                        };
                        tagFlowLayout.setAdapter(tagAdapter);
                        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                            TextView tv_name = view.findViewById(R.id.tv_name);
                            ConstraintLayout cl_bg = view.findViewById(R.id.cl_bg);
                            if (tv_name.getCurrentTextColor() == selectedColor) {
                                tv_name.setTextColor(unSelectedColor);
                                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                                tagsBeanList.get(position).setSelected(false);
                            } else {
                                tv_name.setTextColor(selectedColor);
                                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                                tagsBeanList.get(position).setSelected(true);
                            }
                            return false;
                        });
                        tagFlowLayout.setOnSelectListener(selectPosSet -> {
                            // screenTags is rebuilt in full on every select event, so it matches
                            // the positions last reported; each entry copies id, key and
                            // label_type.
                            screenTags.clear();
                            for (Integer pos : selectPosSet) {
                                PatientListRequest.tagBean tagBean = new PatientListRequest.tagBean();
                                tagBean.setId(tagsBeanList.get(pos).getId());
                                tagBean.setKey(tagsBeanList.get(pos).getKey());
                                tagBean.setLabel_type(tagsBeanList.get(pos).getLabel_type());
                                screenTags.add(tagBean);
                            }
                        });
                    }
                });
    }

    /**
     * Builds and posts one page of the patient list. The request gets the current page, page size,
     * workroom, tab and tags, then goes through fastjson into a Map. Every entry whose value is
     * -99 is removed, so unset numeric filters are left out of the body, while empty strings stay.
     * The map is serialized again with Gson and posted as JSON.
     */
    private void initData() {
        patientListRequest.setPage(page);
        patientListRequest.setPer_page(pageSize);
        patientListRequest.workroom_id = String.valueOf(workroomId);
        patientListRequest.setTab(tab);
        patientListRequest.setTags(screenTags);
        Map<String, Object> stringMap = JSON.parseObject(JSON.toJSONString(patientListRequest), Map.class);
        Collection<Object> objects = stringMap.values();
        // remove on values() deletes one matching entry per call, hence the loop: with min_age and
        // max_age both at -99 it runs twice.
        while (objects.contains(-99)) {
            objects.remove(-99);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(stringMap));
        fromNetwork.listNew(requestBody)
                .compose(new RxActivityHelper<StudioPatientListReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<StudioPatientListReturn>(this, true) {
                    @Override
                    protected void success(StudioPatientListReturn studioPatientListReturn) {
                        // Closes the load-more footer whether or not more pages exist.
                        smartRefreshLayout.finishLoadMore();
                        List<StudioPatientListReturn.DataBean.ItemsBean> items = studioPatientListReturn.getData().getItems();
                        StudioPatientListReturn.DataBean.PagerBean pager = studioPatientListReturn.getData().getPager();
                        if(items != null) {
                            // A short page ends paging: with pageSize 10, a page of 7 items turns
                            // load-more off until confirm or reset turns it back on.
                            if (items.size() < pageSize) {
                                smartRefreshLayout.setNoMoreData(true);
                            }
                        }
                        // The empty view follows the server's total rather than this page's size,
                        // so a later empty page does not show it while rows are loaded.
                        rl_nodata.setVisibility(pager.getTotal() == 0 ? View.VISIBLE : View.GONE);
                        datas.addAll(items);
                        commonAdapter.notifyDataSetChanged();
                        // The select-all icon is recomputed from each row's selected flag after
                        // appending, since new rows can change whether every row is ticked.
                        if (datas.size() > 0) {
                            boolean isAllSelected = true;
                            for (StudioPatientListReturn.DataBean.ItemsBean bean : datas) {
                                if (!bean.isSelected()) {
                                    isAllSelected = false;
                                    break;
                                }
                            }
                            iv_all.setImageResource(isAllSelected ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
                        }
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // A failed later page is stepped back and its footer closed, so the next
                        // load-more asks for it again.
                        smartRefreshLayout.finishLoadMore();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Load-more is the only gesture: pull-to-refresh is off, and with auto load-more off the next
     * page loads only when the user drags past the end.
     */
    private void initViews() {
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        commonAdapter = new CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(this, R.layout.layout_recyclerview_choose_patient, datas) {
            @Override
            protected void convert(ViewHolder holder, StudioPatientListReturn.DataBean.ItemsBean itemsBean, int position) {
                // The selection is recomputed on every bind by comparing user_id with each member
                // of selectSet, and the row's flag is overwritten with the result. This keeps rows
                // from a reload in step with picks made before it.
                boolean isInOldSelect = false;
                for (StudioPatientListReturn.DataBean.ItemsBean bean : selectSet) {
                    if (bean.getUser_id() == itemsBean.getUser_id()) {
                        isInOldSelect = true;
                    }
                }
                itemsBean.setSelected(isInOldSelect);
                holder.setText(R.id.tv_name, itemsBean.getName())
                        .setText(R.id.tv_num, itemsBean.getCell())
                        .setImageResource(R.id.iv, isInOldSelect || itemsBean.isSelected() ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
                Glide.with(ChoosePatientToLabelActivity.this)
                        .load(itemsBean.getHead_image())
                        .transform(new CropCircleTransformation())
                        .placeholder(R.mipmap.ic_wrong_head)
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.iv_head));
                TagFlowLayout tagView = (TagFlowLayout) holder.getView(R.id.tagFlowLayout);
                TextView tv_empty = (TextView) holder.getView(R.id.tv_empty);
                List<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean> labelsBeanList = itemsBean.getLabels();
                // Rows with no labels show tv_empty in place of the label chips.
                if (labelsBeanList.size() > 0) {
                    tagView.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
                if (labelsBeanList.size() > 0) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setSingleLine(true);
                    tagView.setAdapter(new TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(labelsBeanList) {
                        @Override
                        public View getView(FlowLayout parent, int position, StudioPatientListReturn.DataBean.ItemsBean.LabelsBean labelsBean) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                            TextView tv_name = view.findViewById(R.id.tv_name);
                            tv_name.setText(labelsBean.getName());
                            return view;
                        }
                    });
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggles the row, mirrors the change in selectSet, redraws only that row, then
                // refreshes the button count and the select-all icon.
                StudioPatientListReturn.DataBean.ItemsBean bean = datas.get(position);
                bean.setSelected(!datas.get(position).isSelected());
                //存储选中的数据
                if (bean.isSelected()) {
                    selectSet.add(bean);
                } else {
                    selectSet.remove(bean);
                }
                commonAdapter.notifyItemChanged(position);
                changeBtnSelectNumber();
                boolean isAllSelected = true;
                for (StudioPatientListReturn.DataBean.ItemsBean itemsBean : datas) {
                    if (!itemsBean.isSelected()) {
                        isAllSelected = false;
                        break;
                    }
                }
                iv_all.setImageResource(isAllSelected ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onListen() {
        //全选
        iv_all.setOnClickListener(v -> {
            // Select-all toggles over the loaded rows only. If every row is ticked, all are
            // unticked and selectSet is emptied, which also drops picks from rows no longer
            // loaded. Otherwise only the unticked rows are added.
            if (datas.size() > 0) {
                boolean isAllSelected = true;
                for (StudioPatientListReturn.DataBean.ItemsBean bean : datas) {
                    if (!bean.isSelected()) {
                        isAllSelected = false;
                        break;
                    }
                }
                if (isAllSelected) {
                    //若已经全选，则作为清空
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setSelected(false);
                    }
                    selectSet.clear();
                    iv_all.setImageResource(R.mipmap.group_invite_unselected);
                } else {
                    //若未全选，则作为全选处理
                    for (int i = 0; i < datas.size(); i++) {
                        if (!datas.get(i).isSelected()) {
                            datas.get(i).setSelected(true);
                            selectSet.add(datas.get(i));
                        }
                    }
                    iv_all.setImageResource(R.mipmap.warning_hook_selected);
                }
                changeBtnSelectNumber();
                commonAdapter.notifyDataSetChanged();
            }
        });
        //添加标签
        csb_add.setOnClickListener(v -> {
            // Nothing is sent with an empty selection. Otherwise a copy of selectSet as an
            // ArrayList travels in the intent with tab and workroom_id.
            if (selectSet.size() == 0) {
                showToast("请选择患者");
                return;
            }
            ArrayList<StudioPatientListReturn.DataBean.ItemsBean> list = new ArrayList<>(selectSet);
            Intent intent = new Intent(this, ChooseLabelToPatientActivity.class);
            intent.putExtra("selectData", list);
            intent.putExtra("tab", tab);
            intent.putExtra("workroom_id", workroomId);
            startActivity(intent);
        });
        //筛选
        tvFilter.setOnClickListener(v -> {
            // The filter label only toggles the panel; filters take effect through the confirm
            // button.
            ll_screen.setVisibility(ll_screen.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        });
        //搜索
        csrl_search.setOnClickListener(v -> {
            //若筛选界面展开，则搜素时收起
            if (ll_screen.getVisibility() == View.VISIBLE) {
                ll_screen.setVisibility(View.GONE);
            }
            // Search receives the tab config and the current selection so that picks carry over.
            Intent intent = new Intent(this, SearchPatientForLabelActivity.class);
            intent.putExtra("config", dataBean);
            intent.putExtra("workroom_id", workroomId);
            intent.putExtra("selectData", new ArrayList<>(selectSet));
            startActivity(intent);
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before loading; if the load fails, initData's error handler steps it
        // back.
        page++;
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initEventAndData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A single click handler for every view the binder routes here, dispatched by id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_expand:
                // The button text also stores the state: 收起 means expanded, so a click collapses
                // the labels to one line.
                if (tv_expand.getText().toString().equals("收起")) {
                    iv_arrow.setImageResource(R.mipmap.screen_down);
                    tv_expand.setText("展开全部");
                    tagFlowLayout.setSingleLine(true);
                } else {
                    iv_arrow.setImageResource(R.mipmap.screen_up);
                    tv_expand.setText("收起");
                    tagFlowLayout.setSingleLine(false);
                }
                // tagAdapter exists only after initTag succeeds, so expand skips it before that.
                if (tagAdapter != null) {
                    tagAdapter.notifyDataChanged();
                }
                break;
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
            case R.id.rl_visit:
                showPickVisit("visit");
                break;
            case R.id.rl_complete:
                showPickVisit("complete");
                break;
            case R.id.tv_manager_start_time:
                selectDate("manager_start");
                break;
            case R.id.tv_manager_end_time:
                selectDate("manager_end");
                break;
            case R.id.tv_treatment_start_time:
                selectDate("treatment_start");
                break;
            case R.id.tv_treatment_end_time:
                selectDate("treatment_end");
                break;
            // Reset clears every box and date text. Clearing the boxes also fires the text
            // watchers, which write -99 into the age, completion and day bounds where those
            // watchers are registered. It then redraws each chip group, clears the label and group
            // flags, sets the remaining request fields to unset values and reloads page 1.
            case R.id.tv_reset:
                et_min.setText("");
                et_max.setText("");
                etMaxMiss.setText("");
                etMinMiss.setText("");
                et_complete_min.setText("");
                et_complete_max.setText("");
                // Restoring 请选择 makes the completion watchers again refuse typed bounds until a
                // level is picked.
                tv_complete_value.setText("请选择");
                tv_treatment_end_time.setText("");
                tv_treatment_start_time.setText("");
                tv_manager_end_time.setText("");
                tv_manager_start_time.setText("");
                tv_visit_value.setText("全部");
                // onChanged is called only on layouts that have an adapter; the label layout gets
                // one only after initTag succeeds.
                if (tagFlowLayout_sex != null) {
                    if (tagFlowLayout_sex.getAdapter() != null) {
                        tagFlowLayout_sex.onChanged();
                    }
                }
                if (dataBean.filter_data.attribute_groups != null) {
                    for (PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean bean : dataBean.filter_data.attribute_groups) {
                        bean.isSelect = false;
                    }
                }
                for (LabelListReturn.DataBean.TagsBean bean : tagsBeanList) {
                    bean.setSelected(false);
                }
                if (tagFlowLayout != null) {
                    if (tagFlowLayout.getAdapter() != null) {
                        tagFlowLayout.onChanged();
                    }
                }
                if (tagFlowLayout_time != null) {
                    if (tagFlowLayout_time.getAdapter() != null) {
                        tagFlowLayout_time.onChanged();
                    }
                }
                if (tagFlowLayout_age != null) {
                    if (tagFlowLayout_age.getAdapter() != null) {
                        tagFlowLayout_age.onChanged();
                    }
                }
                if (tagFlowLayoutMiss != null) {
                    if (tagFlowLayoutMiss.getAdapter() != null) {
                        tagFlowLayoutMiss.onChanged();
                    }
                }
                if (tagFlowLayoutGroup != null) {
                    if (tagFlowLayoutGroup.getAdapter() != null) {
                        tagFlowLayoutGroup.onChanged();
                    }
                }

                // screenTags is emptied in place; it is the same list that initData passes to
                // setTags.
                screenTags.clear();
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
                tvFilter.setTextColor(Color.parseColor("#666666"));
                ll_screen.setVisibility(View.GONE);
                // datas is cleared but selectSet is kept, so the button count still shows the
                // picks and rebound rows regain their ticks.
                datas.clear();
                changeBtnSelectNumber();
                // Load-more is turned back on, since an earlier short page may have switched it
                // off, and paging restarts at 1.
                smartRefreshLayout.setNoMoreData(false);
                page = 1;
                initData();
                break;
            case R.id.tv_confirm:
                // The age bounds are checked only when both are filled; equal values pass, so 30
                // and 30 is accepted.
                if ((!TextUtils.isEmpty(et_min.getText().toString())) && (!TextUtils.isEmpty(et_max.getText().toString()))) {
                    if (Integer.valueOf(et_max.getText().toString()) < Integer.valueOf(et_min.getText().toString())) {
                        showToast("年龄最大值应大于最小值");
                        return;
                    }
                }
                ll_screen.setVisibility(View.GONE);
                datas.clear();
                changeBtnSelectNumber();
                smartRefreshLayout.setNoMoreData(false);
                // The orange filter label shows that a filter was applied; reset sets it back to
                // grey.
                tvFilter.setTextColor(Color.parseColor("#EE7800"));
                page = 1;
                initData();
                break;
        }
    }

    /**
     * 改变下一步按钮选中状态，如果选中，则显示数量，否则不显示
     */
    private void changeBtnSelectNumber() {
        // With three patients picked the button reads 下一步(3); with none it reads 下一步 alone.
        csb_add.setText(new StringBuilder("下一步").append(selectSet.size() == 0 ? "" : "(" + selectSet.size() + ")").toString());
    }

    /**
     * Returns true when the first date is strictly later than the second, so equal start and end
     * dates pass. The picker builds strings without zero padding, which the yyyy-MM-dd pattern
     * still parses because SimpleDateFormat reads number fields of any width when parsing.
     */
    private Boolean isDate2Bigger(String str1, String str2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d1 = sdf.parse(str1, new ParsePosition(0));
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d2 = sdf2.parse(str2, new ParsePosition(0));
        return d1.getTime() > d2.getTime();
    }

    /**
     * 展示就诊时间选择，visit代表最近就诊，时间筛选；complete代表完成度
     */
    private void showPickVisit(String type) {
        // Both types draw on visit_levels, and the picked index maps back to the level at the same
        // position, whose id is sent.
        List<String> visits = new ArrayList<>();
        for (PatientTabConfig.DataBean.FilterDataBean.VisitLevelsBean bean : dataBean.filter_data.visit_levels) {
            visits.add(bean.name);
        }
        SinglePicker<String> picker = new SinglePicker<>(this, visits);
        picker.setOnItemPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                //转换成在dataBean里的位置
                if (type == "visit") {
                    patientListRequest.latest_visit_level = dataBean.filter_data.visit_levels.get(index).id;
                    tv_visit_value.setText(item);
                } else {
                    tv_complete_value.setText(item);
                    patientListRequest.complete_visit_level = dataBean.filter_data.visit_levels.get(index).id;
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
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTextSize(21);
        picker.show();
    }

    /**
     * @param type treatment_start, treatment_end, manager_start, manager_end
     */
    private void selectDate(String type) {
        // Opens a date picker and writes the picked date, as year-month-day, into the matching
        // text view and request field. An existing value is preselected by splitting its text on
        // the hyphen. A pick that would put a start after its end shows a toast and changes
        // nothing.
        DatePicker picker = new DatePicker(this);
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
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setAnimationStyle(R.style.PopupwindowStyle);
        picker.setRange(1900, 2100);
        // setRangeEnd narrows the 1900 to 2100 range so that no day after today can be picked.
        picker.setRangeEnd(Integer.valueOf(Utils.getCurrentDateYear()), Integer.valueOf(Utils.getCurrentDateMonth()), Integer.valueOf(Utils.getCurrentDateDay()));
        switch (type) {
            case "treatment_start":
                if (!TextUtils.isEmpty(tv_treatment_start_time.getText().toString())) {
                    String[] temp = tv_treatment_start_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Integer.parseInt(temp[2]));
                }
                break;
            case "treatment_end":
                if (!TextUtils.isEmpty(tv_treatment_end_time.getText().toString())) {
                    String[] temp = tv_treatment_end_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Integer.parseInt(temp[2]));
                }
                break;
            case "manager_start":
                if (!TextUtils.isEmpty(tv_manager_start_time.getText().toString())) {
                    String[] temp = tv_manager_start_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Integer.parseInt(temp[2]));
                }
                break;
            case "manager_end":
                if (!TextUtils.isEmpty(tv_manager_end_time.getText().toString())) {
                    String[] temp = tv_manager_end_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Integer.parseInt(temp[2]));
                }
                break;
            default:
        }

        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            switch (type) {
                case "treatment_start":
                    if (!TextUtils.isEmpty(tv_treatment_end_time.getText().toString())) {
                        if (isDate2Bigger(year + "-" + month + "-" + day, tv_treatment_end_time.getText().toString())) {
                            showToast("开始日期不可大于结束日期");
                            // break leaves the switch, so the rejected date is neither shown nor
                            // stored.
                            break;
                        }
                    }
                    tv_treatment_start_time.setText(year + "-" + month + "-" + day);
                    patientListRequest.visit_from = year + "-" + month + "-" + day;
                    break;
                case "treatment_end":
                    if (!TextUtils.isEmpty(tv_treatment_start_time.getText().toString())) {
                        if (isDate2Bigger(tv_treatment_start_time.getText().toString(), year + "-" + month + "-" + day)) {
                            showToast("开始日期不可大于结束日期");
                            break;
                        }
                    }
                    tv_treatment_end_time.setText(year + "-" + month + "-" + day);
                    patientListRequest.visit_to = year + "-" + month + "-" + day;
                    break;
                case "manager_start":
                    if (!TextUtils.isEmpty(tv_manager_end_time.getText().toString())) {
                        if (isDate2Bigger(year + "-" + month + "-" + day, tv_manager_end_time.getText().toString())) {
                            showToast("开始日期不可大于结束日期");
                            break;
                        }
                    }
                    tv_manager_start_time.setText(year + "-" + month + "-" + day);
                    patientListRequest.manage_time_from = year + "-" + month + "-" + day;
                    break;
                case "manager_end":
                    if (!TextUtils.isEmpty(tv_manager_start_time.getText().toString())) {
                        if (isDate2Bigger(tv_manager_start_time.getText().toString(), year + "-" + month + "-" + day)) {
                            showToast("开始日期不可大于结束日期");
                            break;
                        }
                    }
                    tv_manager_end_time.setText(year + "-" + month + "-" + day);
                    patientListRequest.manage_time_to = year + "-" + month + "-" + day;
                    break;
            }
        });
        picker.setResetWhileWheel(false);
        picker.show();
    }

    /**
     * 接收事件，更新已选列表
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(ArrayList<StudioPatientListReturn.DataBean.ItemsBean> selectData) {
        // An empty or null list leaves the current selection unchanged. Otherwise loaded rows are
        // ticked by user_id and selectSet is replaced by the received list.
        if (selectData == null || selectData.size() == 0) {
            return;
        }
        // Rows are only ever ticked here; convert recomputes each row from selectSet when it is
        // redrawn, which unticks rows that are absent from the new set.
        for (int i = 0; i < datas.size(); i++) {
            for (StudioPatientListReturn.DataBean.ItemsBean bean : selectData) {
                if (datas.get(i).getUser_id() == bean.getUser_id()) {
                    datas.get(i).setSelected(true);
                }
            }
        }
        selectSet.clear();
        selectSet.addAll(selectData);
        commonAdapter.notifyDataSetChanged();
        changeBtnSelectNumber();
    }

    /**
     * Shared by both age boxes, it reads both boxes on every change. A box with text triggers a
     * redraw of the age chips through onChanged and becomes the bound, while an empty box sets its
     * bound to -99. When isAllClear is set, the max box is skipped once and the flag is reset.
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
                // Integer.valueOf parses the whole box, so the bound follows each keystroke:
                // typing 4 and then 5 sets 4, then 45.
                patientListRequest.setMin_age(Integer.valueOf(et_min.getText().toString()));
            } else {
                patientListRequest.setMin_age(-99);
            }
            if (!isAllClear) {
                if (et_max.getText().toString().length() > 0) {
                    tagFlowLayout_age.onChanged();
                    patientListRequest.setMax_age(Integer.valueOf(et_max.getText().toString()));
                } else {
                    patientListRequest.setMax_age(-99);
                }
            } else {
                isAllClear = false;
            }
        }
    }

    /**
     * Follows the same scheme as CustomTextWatcher for the days-without-visit boxes, writing
     * min_over_visit_day and max_over_visit_day and using isAllClearMissTreat.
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
                    patientListRequest.max_over_visit_day = Integer.parseInt(etMaxMiss.getText().toString());
                } else {
                    patientListRequest.max_over_visit_day = -99;
                }
            } else {
                isAllClearMissTreat = false;
            }
        }
    }
}
