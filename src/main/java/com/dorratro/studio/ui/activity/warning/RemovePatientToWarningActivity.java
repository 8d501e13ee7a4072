/*
 * Lets the user pick patients to add to, or remove from, either a group or another target, chosen
 * by the "type" and "from" intent extras, and then submits the chosen user ids. initEventAndData
 * reads the extras, then runs initScreen for the filter panel, initViews for the patient list and
 * initData for the first page. onListen wires select-all, submit and search, and onClick handles
 * the filter panel's buttons. Every filter control writes directly into one shared
 * PatientListRequest, where -99 marks an unset number that initData strips before posting. Row
 * selection is held twice, as each row's selected flag and as the user ids in selectSet, and the
 * item click, select-all, submit and refreshData paths keep the two in step.
 */
package com.dorratro.studio.ui.activity.warning;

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

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dorratro.doctor.entity.StudioPatientListResponse;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.studio.model.LabelListReturn;
import com.dorratro.studio.model.PatientListRequest;
import com.dorratro.studio.model.PatientTabConfig;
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
 * 添加或移除患者
 */
public class RemovePatientToWarningActivity extends BaseNewActivity implements OnLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.csb_add)
    CommonShapeButton csb_add;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_screen)
    LinearLayout ll_screen;
    /**
     * Binds the rows in datas. It is built in initViews, and initData's callbacks call it, so
     * initViews has to run before the first page arrives.
     */
    private CommonAdapter<StudioPatientListResponse.DataBean.ItemsBean> commonAdapter;
    /**
     * Holds the loaded rows of every page fetched so far. initData appends to it, and confirm and
     * reset clear it before asking for page 1 again.
     */
    private List<StudioPatientListResponse.DataBean.ItemsBean> datas = new ArrayList<>();
    /**
     * Holds the user ids that are submitted. refreshData can replace it with ids that are not
     * among the loaded rows, and that is why the row binder also checks this set as well as the
     * row's own flag.
     */
    private Set<Integer> selectSet = new HashSet<>();
    /**
     * Holds the flattened tags from every label group in initTag's response. Positions reported by
     * tagFlowLayout index into this list.
     */
    private List<LabelListReturn.DataBean.TagsBean> tagsBeanList = new ArrayList<>();
    /**
     * Holds the tag filters sent with the next request. It is rebuilt by the tag layout's select
     * listener and emptied by reset.
     */
    private List<PatientListRequest.tagBean> screenTags = new ArrayList<>();
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.csrl_search)
    CommonShapeRelativeLayout csrl_search;
    @BindView(R.id.tv_expand)
    TextView tv_expand;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    /**
     * Stays null until initTag's response arrives, which is why the expand toggle checks it first.
     */
    private TagAdapter<LabelListReturn.DataBean.TagsBean> tagAdapter;
    @BindView(R.id.ll_visit)
    LinearLayout ll_visit;
    @BindView(R.id.ll_manager_time)
    LinearLayout ll_manager_time;
    @BindView(R.id.ll_treatment_time)
    LinearLayout ll_treatment_time;
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_user_group)
    LinearLayout llUserGroup;
    @BindView(R.id.ll_miss_treat)
    LinearLayout llMissTreat;
    @BindView(R.id.tfl_time)
    TagFlowLayout tagFlowLayout_time;
    /**
     * Holds the labels of the sort tags. Each label is paired by index with the key in sort, so
     * "异常时间" sends "abnormal_time".
     */
    private String[] times = {"加入时间", "异常时间"};
    private String[] sort = {"add_time", "abnormal_time"};
    @BindView(R.id.tfl_age)
    TagFlowLayout tagFlowLayout_age;
    /**
     * Although named et_, these two fields are TextViews bound to tv_min and tv_max.
     * CustomTextWatcher and confirm read their text as whole numbers.
     */
    @BindView(R.id.tv_min)
    TextView et_min;
    @BindView(R.id.tv_max)
    TextView et_max;
    @BindView(R.id.tfl_miss_treat)
    TagFlowLayout tagFlowLayoutMiss;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tfl_sex)
    TagFlowLayout tagFlowLayout_sex;
    /**
     * Holds the labels of the age presets. Each label pairs by index with age_min and age_max, so
     * "19～59岁" sends the range 19 to 59.
     */
    private String[] ages = {"18岁以下", "19～59岁", "60岁以上"};
    /**
     * Holds the labels of the overdue-visit presets. Each label pairs by index with miss_treat_min
     * and miss_treat_max.
     */
    private String[] missTreat = {"30天内", "30~90天", "3~6个月", "半年~一年", "超过一年"};
    /**
     * The sex click handler matches the first label exactly to choose 0, and any other label sends
     * 1.
     */
    private String[] sex = {"男", "女"};
    @BindView(R.id.rl_blood_sample)
    RelativeLayout rl_blood_sample;
    @BindView(R.id.tfl_blood_sample)
    TagFlowLayout tagFlowLayout_blood_sample;
    /**
     * The blood-sample click handler compares these labels as exact text, so renaming one changes
     * the status it sends.
     */
    private String[] blood_sample = {"未留", "留全", "未留全"};
    private int[] age_min = {0, 19, 60};
    private int[] age_max = {18, 59, 200};
    /**
     * The last preset pairs a minimum of 365 with a maximum of 0, and the request gets these
     * values unchanged.
     */
    private int[] miss_treat_min = {0, 30, 90, 180, 365};
    private int[] miss_treat_max = {30, 90, 180, 365, 0};
    @BindView(R.id.tv_visit_value)
    TextView tv_visit_value;
    @BindView(R.id.tv_manager_start_time)
    TextView tv_manager_start_time;
    @BindView(R.id.tv_manager_end_time)
    TextView tv_manager_end_time;
    @BindView(R.id.tv_treatment_start_time)
    TextView tv_treatment_start_time;
    @BindView(R.id.tv_treatment_end_time)
    TextView tv_treatment_end_time;
    @BindView(R.id.tv_complete_value)
    TextView tv_complete_value;
    @BindView(R.id.et_complete_min)
    EditText et_complete_min;
    @BindView(R.id.et_complete_max)
    EditText et_complete_max;
    /**
     * Holds the single request object that every filter control writes into. Each field holds -99
     * until it is set, or again after it is cleared.
     */
    private PatientListRequest patientListRequest;
    /**
     * Holds the tab config from the "project" extra. It decides which filter rows are shown and
     * supplies the visit levels, the attribute groups and the tab id sent with each request.
     */
    private PatientTabConfig.DataBean dataBean;
    /**
     * Holds the target id. initData sends it as group_id when from is "group" and as id otherwise,
     * and the submit call passes it unchanged.
     */
    private int id;
    /**
     * A missing "workroomId" extra becomes the string "0", because the int default 0 is converted
     * with String.valueOf.
     */
    private String workroomId;
    /**
     * Holds the "from" extra. Only the value "group" selects the group endpoints, and anything
     * else selects the other pair.
     */
    private String from;
    /**
     * Holds the "type" extra. "add" selects the add endpoints, action 1 and the label "添加", and
     * any other value means removal.
     */
    private String type;
    /**
     * The single-choice tag groups keep no separate state. A tag counts as selected only while its
     * text color equals this value.
     */
    private int selectedColor = Color.parseColor("#EE7800");
    private int unSelectedColor = Color.parseColor("#000000");
    /**
     * Holds the current page, starting at 1. onLoadMore increases it before each request, and
     * initData's error handlers step it back.
     */
    private int page = 1;
    /**
     * Sets the rows requested per page. A response with fewer rows than this turns off load-more.
     */
    private int pageSize = 10;
    /**
     * Is set when an age preset is chosen while both range boxes hold text. It makes
     * CustomTextWatcher skip its max branch for one pass.
     */
    private boolean isAllClear = false;
    /**
     * Plays the same one-shot role as isAllClear, but for the overdue-visit boxes and
     * CustomMissTreatTextWatcher.
     */
    private boolean isAllClearMissTreat = false;
    @BindView(R.id.et_min_miss)
    EditText etMinMiss;
    @BindView(R.id.et_max_miss)
    EditText etMaxMiss;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.tfl_user_group)
    TagFlowLayout tagFlowLayoutGroup;
    /**
     * Is built only when the user-group row is shown. It draws each group from the bean's isSelect
     * flag.
     */
    private TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean> userGroupAdapter;
    @BindView(R.id.tv_group_expand)
    TextView tvGroupExpand;
    @BindView(R.id.iv_group_arrow)
    ImageView ivGroupArrow;
    /**
     * Holds the "groupKey" extra. It is sent as group_key on the group branch and passed on to the
     * search screen.
     */
    private String groupKey = "";
    /**
     * Reads the launch extras, then builds the filter panel, the list and the first page, in that
     * order. initScreen and initData dereference dataBean, and initViews and initData call equals
     * on type and from, so all three extras must be present.
     */
    @Override
    protected void initEventAndData() {
        // The subscription is registered here and removed in onDestroy, so refreshData only
        // receives posted id lists while this screen exists.
        EventBus.getDefault().register(this);
        type = getIntent().getStringExtra("type");
        groupKey = getIntent().getStringExtra("groupKey");
        from = getIntent().getStringExtra("from");
        dataBean = (PatientTabConfig.DataBean) getIntent().getSerializableExtra("project");
        id = getIntent().getIntExtra("id", 0);
        patientListRequest = new PatientListRequest();
        workroomId = String.valueOf(getIntent().getIntExtra("workroomId", 0));
        initScreen();
        initViews();
        initData();

    }

    /**
     * Shows only the filter rows that the tab config enables and attaches a click handler to each
     * tag group. Each click writes its value into patientListRequest at once, so confirm only has
     * to resend the request. In a single-choice group, clicking the selected tag greys it and
     * unsets the field, and clicking another tag selects it and greys all of its siblings.
     */
    private void initScreen() {
        ll_visit.setVisibility(dataBean.getFilter().show_latest_visit ? View.VISIBLE : View.GONE);
        ll_manager_time.setVisibility(dataBean.getFilter().show_manage_time ? View.VISIBLE : View.GONE);
        ll_treatment_time.setVisibility(dataBean.getFilter().show_visit_time ? View.VISIBLE : View.GONE);
        ll_complete.setVisibility(dataBean.getFilter().show_visit_completion ? View.VISIBLE : View.GONE);
        rl_sex.setVisibility(dataBean.getFilter().show_sex ? View.VISIBLE : View.GONE);
        rl_blood_sample.setVisibility(dataBean.getFilter().isShow_blood_status() ? View.VISIBLE : View.GONE);
        // getView sets only the label, so a tag rebuilt through onChanged carries no selected
        // color and counts as unselected.
        tagFlowLayout_age.setAdapter(new TagAdapter<String>(Arrays.asList(ages)) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(o);
                return view;
            }
        });
        // Selecting a preset writes its bounds from age_min and age_max by position, so position 2
        // ("60岁以上") sends 60 and 200. Deselecting writes -99 to both fields, and initData then
        // leaves them out of the body.
        tagFlowLayout_age.setOnTagClickListener((view, position, parent) -> {
            TextView textView = view.findViewById(R.id.tv_name);
            ConstraintLayout constraintLayout = view.findViewById(R.id.cl_bg);
            if (textView.getCurrentTextColor() == (selectedColor)) {
                textView.setTextColor(unSelectedColor);
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                patientListRequest.setMin_age(-99);
                patientListRequest.setMax_age(-99);
            } else {
                textView.setTextColor(selectedColor);
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                patientListRequest.setMin_age(age_min[position]);
                patientListRequest.setMax_age(age_max[position]);
                for (int i = 0; i < tagFlowLayout_age.getChildCount(); i++) {
                    if (i != position) {
                        View childAt = tagFlowLayout_age.getChildAt(i);
                        TextView tv_name = childAt.findViewById(R.id.tv_name);
                        ConstraintLayout cl_bg = childAt.findViewById(R.id.cl_bg);
                        tv_name.setTextColor(unSelectedColor);
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                }
                // isAllClear becomes true only when both boxes hold text. Clearing et_min then
                // makes the watcher skip its max branch once, and clearing et_max runs it
                // normally.
                if (TextUtils.isEmpty(et_min.getText().toString()) || TextUtils.isEmpty(et_max.getText().toString())) {
                    isAllClear = false;
                } else {
                    isAllClear = true;
                }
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
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(RemovePatientToWarningActivity.this).inflate(R.layout.layout_tag_text, parent, false);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(o);
                return view;
            }
        });
        // Maps the selected tag by its label: "男" sends 0, the other tag sends 1, and deselecting
        // sends -99.
        tagFlowLayout_sex.setOnTagClickListener((view, position, parent) -> {
            TextView textView = view.findViewById(R.id.tv_name);
            ConstraintLayout constraintLayout = view.findViewById(R.id.cl_bg);
            if (textView.getCurrentTextColor() == (selectedColor)) {
                patientListRequest.sex = -99;
                textView.setTextColor(unSelectedColor);
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey);
            } else {
                patientListRequest.sex = textView.getText().toString().equals("男") ? 0 : 1;
                textView.setTextColor(selectedColor);
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                for (int i = 0; i < tagFlowLayout_sex.getChildCount(); i++) {
                    if (i != position) {
                        View childAt = tagFlowLayout_sex.getChildAt(i);
                        TextView tv_name = childAt.findViewById(R.id.tv_name);
                        ConstraintLayout cl_bg = childAt.findViewById(R.id.cl_bg);
                        tv_name.setTextColor(unSelectedColor);
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                }
            }
            return false;
        });

        tagFlowLayout_blood_sample.setAdapter(new TagAdapter<String>(Arrays.asList(blood_sample)) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(RemovePatientToWarningActivity.this).inflate(R.layout.layout_tag_text, parent, false);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(o);
                return view;
            }
        });
        // Maps the selected tag by its exact label: "留全" sends 1, "未留全" sends 2 and the remaining
        // "未留" sends 3. Deselecting sends -99.
        tagFlowLayout_blood_sample.setOnTagClickListener((view, position, parent) -> {
            TextView textView = view.findViewById(R.id.tv_name);
            ConstraintLayout constraintLayout = view.findViewById(R.id.cl_bg);
            if (textView.getCurrentTextColor() == (selectedColor)) {
                patientListRequest.setBlood_status(-99);
                textView.setTextColor(unSelectedColor);
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey);
            } else {
                int status;
                if (textView.getText().toString().equals("留全")) {
                    status = 1;
                } else if (textView.getText().toString().equals("未留全")) {
                    status = 2;
                } else {
                    status = 3;
                }
                patientListRequest.setBlood_status(status);
                textView.setTextColor(selectedColor);
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                for (int i = 0; i < tagFlowLayout_blood_sample.getChildCount(); i++) {
                    if (i != position) {
                        View childAt = tagFlowLayout_blood_sample.getChildAt(i);
                        TextView tv_name = childAt.findViewById(R.id.tv_name);
                        ConstraintLayout cl_bg = childAt.findViewById(R.id.cl_bg);
                        tv_name.setTextColor(unSelectedColor);
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                }
            }
            return false;
        });

        tagFlowLayout_time.setAdapter(new TagAdapter<String>(Arrays.asList(times)) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(o);
                return view;
            }
        });
        // Takes the sort key from the sort array by position. Deselecting stores an empty string
        // rather than -99, so initData still sends the sort field, as "".
        tagFlowLayout_time.setOnTagClickListener((view, position, parent) -> {
            TextView textView = view.findViewById(R.id.tv_name);
            ConstraintLayout constraintLayout = view.findViewById(R.id.cl_bg);
            if (textView.getCurrentTextColor() == (selectedColor)) {
                textView.setTextColor(unSelectedColor);
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                patientListRequest.setSort("");
            } else {
                textView.setTextColor(selectedColor);
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                patientListRequest.setSort(sort[position]);
                for (int i = 0; i < tagFlowLayout_time.getChildCount(); i++) {
                    if (i != position) {
                        View childAt = tagFlowLayout_time.getChildAt(i);
                        TextView tv_name = childAt.findViewById(R.id.tv_name);
                        ConstraintLayout cl_bg = childAt.findViewById(R.id.cl_bg);
                        tv_name.setTextColor(unSelectedColor);
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                }
            }
            return false;
        });
        // One watcher instance serves both age boxes, so an edit in either box makes it re-read
        // both.
        CustomTextWatcher watcher = new CustomTextWatcher();
        et_min.addTextChangedListener(watcher);
        et_max.addTextChangedListener(watcher);
        // The checks run in onTextChanged, and afterTextChanged then stores the box's number in
        // completion_to, or -99 when the box is empty.
        et_complete_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is refused with a toast while the completion label still reads "请选择". Only
                // showPickVisit("complete") changes that label.
                if (tv_complete_value.getText().toString().equals("请选择") && !TextUtils.isEmpty(et_complete_max.getText().toString())) {
                    showToast("请选择完成度");
                    et_complete_max.setText("");
                    patientListRequest.completion_to = -99;
                } else if (!TextUtils.isEmpty(et_complete_max.getText().toString()) && !TextUtils.isEmpty(et_complete_min.getText().toString())
                        && Integer.valueOf(et_complete_max.getText().toString()) * 10 > 100 && Integer.valueOf(et_complete_max.getText().toString()) <= Integer.valueOf(et_complete_min.getText().toString())) {
                    // The max ≤ min rejection applies only when the max is also above 10 (max*10 >
                    // 100). So min 50 with max 20 is cleared, while min 8 with max 5 is kept.
                    showToast("完成度最大值需大于最小值");
                    et_complete_max.setText("");
                    patientListRequest.completion_to = -99;
                } else if (!TextUtils.isEmpty(et_complete_max.getText().toString()) && Integer.valueOf(et_complete_max.getText().toString()) > 100) {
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
        // The two checks are independent. After a missing-level refusal has emptied the box, the
        // range check is skipped because it needs both boxes filled.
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
                // A min at or above the max is cleared. With max 60, typing "80" passes at "8" and
                // is cleared when the second digit makes 80.
                if (!TextUtils.isEmpty(et_complete_max.getText().toString()) && !TextUtils.isEmpty(et_complete_min.getText().toString())) {
                    if (Integer.valueOf(et_complete_max.getText().toString()) <= Integer.valueOf(et_complete_min.getText().toString())) {
                        showToast("完成度最小值需小于最大值");
                        et_complete_min.setText("");
                        patientListRequest.completion_from = -99;
                    }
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
        // A hidden tag row never fetches its labels, so tagAdapter stays null and screenTags stays
        // empty.
        if (!dataBean.getFilter().isShow_tag()) {
            ll_tag.setVisibility(View.GONE);
        }
        if (!dataBean.getFilter().isShow_time()) {
            ll_time.setVisibility(View.GONE);
        }
        if (dataBean.getFilter().isShow_tag()) {
            initTag();
        }
        // The user-group row appears only when the config enables it and supplies at least one
        // attribute group.
        if (dataBean.getFilter().show_attribute_group && dataBean.filter_data.attribute_groups != null && dataBean.filter_data.attribute_groups.size() > 0) {
            llUserGroup.setVisibility(View.VISIBLE);
            tagFlowLayoutGroup.setSingleLine(true);
            // Unlike the single-choice groups above, this adapter colors each tag from the model's
            // isSelect flag. notifyDataChanged therefore redraws the whole group from the beans.
            userGroupAdapter = new TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(dataBean.filter_data.attribute_groups) {
                @Override
                public View getView(FlowLayout parent, int position, PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean o) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                    TextView textView = view.findViewById(R.id.tv_name);
                    ConstraintLayout view1 = view.findViewById(R.id.cl_bg);
                    textView.setText(o.name);
                    if (o.isSelect) {
                        textView.setTextColor(selectedColor);
                        view1.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                    } else {
                        textView.setTextColor(unSelectedColor);
                        view1.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    }
                    return view;
                }
            };
            // The loop leaves at most one group selected: the clicked group flips and all others
            // clear. If B is selected, clicking B clears every flag and sends "", while clicking A
            // selects only A and sends A's key.
            tagFlowLayoutGroup.setOnTagClickListener((view, position, parent) -> {
                for (int i = 0; i < dataBean.filter_data.attribute_groups.size(); i++) {
                    dataBean.filter_data.attribute_groups.get(i).isSelect = (i == position && !dataBean.filter_data.attribute_groups.get(position).isSelect);
                }
                PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean bean = dataBean.filter_data.attribute_groups.get(position);
                patientListRequest.attribute_group = bean.isSelect ? bean.key : "";
                userGroupAdapter.notifyDataChanged();
                return false;
            });
            tagFlowLayoutGroup.setAdapter(userGroupAdapter);
        } else {
            llUserGroup.setVisibility(View.GONE);
        }
        // The overdue-visit watchers and tags are attached only when the config shows this row.
        if (dataBean.getFilter().show_over_visit_day) {
            llMissTreat.setVisibility(View.VISIBLE);
            CustomMissTreatTextWatcher watcher1 = new CustomMissTreatTextWatcher();
            etMinMiss.addTextChangedListener(watcher1);
            etMaxMiss.addTextChangedListener(watcher1);
            tagFlowLayoutMiss.setAdapter(new TagAdapter<String>(Arrays.asList(missTreat)) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                    TextView textView = view.findViewById(R.id.tv_name);
                    textView.setText(o);
                    return view;
                }
            });
            // Presets come from miss_treat_min and miss_treat_max by position, so "3~6个月" sends 90
            // to 180. Deselecting sends -99 for both, and clearing the boxes below runs
            // CustomMissTreatTextWatcher, which writes -99, so the preset bounds are written again
            // afterwards.
            tagFlowLayoutMiss.setOnTagClickListener((view, position, parent) -> {
                TextView textView = view.findViewById(R.id.tv_name);
                ConstraintLayout constraintLayout = view.findViewById(R.id.cl_bg);
                if (textView.getCurrentTextColor() == (selectedColor)) {
                    textView.setTextColor(unSelectedColor);
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                    patientListRequest.min_over_visit_day = -99;
                    patientListRequest.max_over_visit_day = -99;
                } else {
                    textView.setTextColor(selectedColor);
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                    patientListRequest.min_over_visit_day = miss_treat_min[position];
                    patientListRequest.max_over_visit_day = miss_treat_max[position];
                    for (int i = 0; i < tagFlowLayoutMiss.getChildCount(); i++) {
                        if (i != position) {
                            View childAt = tagFlowLayoutMiss.getChildAt(i);
                            TextView tv_name = childAt.findViewById(R.id.tv_name);
                            ConstraintLayout cl_bg = childAt.findViewById(R.id.cl_bg);
                            tv_name.setTextColor(unSelectedColor);
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                        }
                    }
                    // When both boxes hold text, the flag makes the watcher skip the max branch
                    // while et_min is cleared. It then resets, so clearing etMaxMiss is handled
                    // normally.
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
     * 初始化标签
     */
    public void initTag() {
        // Fetches the label groups for this tab and appends each group's tags into tagsBeanList in
        // response order. An earlier result is cleared first, so the list is never doubled.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tab", dataBean.getId());
        fromNetwork.labelList(params)
                .compose(new RxActivityHelper<LabelListReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<LabelListReturn>(this, false) {
                    @Override
                    protected void success(LabelListReturn llr) {
                        tagsBeanList.clear();
                        for (LabelListReturn.DataBean item : llr.getData()) {
                            List<LabelListReturn.DataBean.TagsBean> tags = item.getTags();
                            tagsBeanList.addAll(tags);
                        }
                        // The strip starts collapsed to one line, matching the "展开全部" state that
                        // tv_expand toggles.
                        tagFlowLayout.setSingleLine(true);
                        tagAdapter = new TagAdapter<LabelListReturn.DataBean.TagsBean>(tagsBeanList) {
                            @Override
                            public View getView(FlowLayout parent, int position, LabelListReturn.DataBean.TagsBean o) {
                                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false);
                                TextView textView = view.findViewById(R.id.tv_name);
                                ConstraintLayout view1 = view.findViewById(R.id.cl_bg);
                                textView.setText(o.getName());
                                // Only selected beans get the selected color, so after reset
                                // clears every flag, onChanged shows all tags unselected.
                                if (o.isSelected()) {
                                    textView.setTextColor(selectedColor);
                                    view1.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                                }
                                return view;
                            }
                        };
                        tagFlowLayout.setAdapter(tagAdapter);
                        // A click flips both the tag's color and the bean's selected flag. getView
                        // reads the flag again when the group is rebuilt.
                        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                            TextView textView = view.findViewById(R.id.tv_name);
                            ConstraintLayout constraintLayout = view.findViewById(R.id.cl_bg);
                            if (textView.getCurrentTextColor() == (selectedColor)) {
                                textView.setTextColor(unSelectedColor);
                                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey);
                                tagsBeanList.get(position).setSelected(false);
                            } else {
                                textView.setTextColor(selectedColor);
                                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                                tagsBeanList.get(position).setSelected(true);
                            }
                            return false;
                        });
                        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> set) {
                                screenTags.clear();
                                for (Integer index : set) {
                                    PatientListRequest.tagBean tagBean = new PatientListRequest.tagBean();
                                    tagBean.setId(tagsBeanList.get(index).getId());
                                    tagBean.setKey(tagsBeanList.get(index).getKey());
                                    tagBean.setLabel_type(tagsBeanList.get(index).getLabel_type());
                                    screenTags.add(tagBean);
                                }

                            }
                        });

                    }
                });
    }

    private void initData() {
        // Each branch sends one page of the current filters and appends the returned rows to
        // datas. A new search must therefore clear datas and reset page to 1 first, as confirm and
        // reset do.
        if (from.equals("group")) {
            patientListRequest.setPage(page);
            patientListRequest.setPer_page(pageSize);
            patientListRequest.setTab(dataBean.getId());
            patientListRequest.setTags(screenTags);
            patientListRequest.group_id = String.valueOf(id);
            patientListRequest.group_key = groupKey;
            // action is 1 for "add" and 2 for any other type.
            patientListRequest.action = type.equals("add") ? 1 : 2;
            patientListRequest.workroom_id = workroomId;
            // The request is round-tripped through fastjson into a map. Each pass of the loop
            // removes one value equal to -99 from the map's values view, which deletes that entry,
            // so unset numeric filters are absent from the posted JSON while empty strings remain.
            Map<String, Object> map = JSON.parseObject(JSON.toJSONString(patientListRequest), Map.class);
            Collection<Object> values = map.values();
            while (values.contains(-99) || TextUtils.isEmpty(values.toString())) {
                values.remove(-99);
            }
            // The cleaned map is encoded with Gson and posted as an application/json body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
            fromNetwork.groupPatientAct(body)
                    .compose(new RxActivityHelper<StudioPatientListResponse>().ioMain(this, false))
                    .subscribe(new MySubscribe<StudioPatientListResponse>(this, false) {
                        @Override
                        protected void success(StudioPatientListResponse studioPatientListResponse) {
                            // The load-more footer is closed first on success, so a later pull can
                            // start another request.
                            smartRefreshLayout.finishLoadMore();
                            List<StudioPatientListResponse.DataBean.ItemsBean> items = studioPatientListResponse.getData().getItems();
                            StudioPatientListResponse.DataBean.PagerBean pager = studioPatientListResponse.getData().getPager();
                            if (items != null) {
                                // A short page, such as 7 rows when pageSize is 10, marks the list
                                // as having no more data.
                                if (items.size() < pageSize) {
                                    smartRefreshLayout.setNoMoreData(true);
                                }
                            }
                            // The empty view follows the pager's total, not this page's row count,
                            // so a later page with no rows leaves the loaded list in view.
                            rl_nodata.setVisibility(pager.getTotal() == 0 ? View.VISIBLE : View.GONE);
                            if (items != null) {
                                datas.addAll(items);
                            }
                            commonAdapter.notifyDataSetChanged();
                            // The select-all icon is ticked only when every loaded row is flagged
                            // as selected. With no rows loaded it keeps its previous image.
                            if (datas.size() > 0) {
                                boolean isAllSelect = true;
                                for (StudioPatientListResponse.DataBean.ItemsBean data : datas) {
                                    if (!data.isSelected()) {
                                        isAllSelect = false;
                                        break;
                                    }
                                }
                                iv_all.setImageResource(isAllSelect ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
                            }

                        }

                        @Override
                        protected void onMyError(int code, String msg) {
                            super.onMyError(code, msg);
                            // A failed later page is stepped back and its footer closed, so the
                            // next load-more asks for it again.
                            smartRefreshLayout.finishLoadMore();
                            if (page > 1) {
                                page--;
                            }
                        }
                    });
        } else {
            // This branch sends the same request keyed by id instead of group_id and group_key, to
            // warningTemplateSearchPatients. Its callbacks match the group branch.
            patientListRequest.setPage(page);
            patientListRequest.setPer_page(pageSize);
            patientListRequest.setTab(dataBean.getId());
            patientListRequest.setTags(screenTags);
            patientListRequest.id = id;
            patientListRequest.action = type.equals("add") ? 1 : 2;
            patientListRequest.workroom_id = workroomId;
            Map<String, Object> map = JSON.parseObject(JSON.toJSONString(patientListRequest), Map.class);
            Collection<Object> values = map.values();
            while (values.contains(-99) || TextUtils.isEmpty(values.toString())) {
                values.remove(-99);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
            fromNetwork.warningTemplateSearchPatients(body)
                    .compose(new RxActivityHelper<StudioPatientListResponse>().ioMain(this, false))
                    .subscribe(new MySubscribe<StudioPatientListResponse>(this, false) {
                        @Override
                        protected void success(StudioPatientListResponse studioPatientListResponse) {
                            smartRefreshLayout.finishLoadMore();
                            List<StudioPatientListResponse.DataBean.ItemsBean> items = studioPatientListResponse.getData().getItems();
                            StudioPatientListResponse.DataBean.PagerBean pager = studioPatientListResponse.getData().getPager();
                            if (items != null) {
                                if (items.size() < pageSize) {
                                    smartRefreshLayout.setNoMoreData(true);
                                }
                            }
                            rl_nodata.setVisibility(pager.getTotal() == 0 ? View.VISIBLE : View.GONE);
                            if (items != null) {
                                datas.addAll(items);
                            }
                            commonAdapter.notifyDataSetChanged();
                            if (datas.size() > 0) {
                                boolean isAllSelect = true;
                                for (StudioPatientListResponse.DataBean.ItemsBean data : datas) {
                                    if (!data.isSelected()) {
                                        isAllSelect = false;
                                        break;
                                    }
                                }
                                iv_all.setImageResource(isAllSelect ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
                            }

                        }

                        @Override
                        protected void onMyError(int code, String msg) {
                            super.onMyError(code, msg);
                            // A failed later page is stepped back and its footer closed, so the
                            // next load-more asks for it again.
                            smartRefreshLayout.finishLoadMore();
                            if (page > 1) {
                                page--;
                            }
                        }
                    });
        }
    }

    /**
     * Sets the submit label from type, enables paging by load-more only and binds the row adapter
     * over datas.
     */
    private void initViews() {
        csb_add.setText(type.equals("add") ? "添加" : "移除");
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        // With auto load-more off, a new page is requested only when the user pulls up and
        // onLoadMore runs.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        commonAdapter = new CommonAdapter<StudioPatientListResponse.DataBean.ItemsBean>(this, R.layout.layout_recyclerview_choose_patient, datas) {
            @Override
            protected void convert(ViewHolder holder, StudioPatientListResponse.DataBean.ItemsBean data, int position) {
                holder.setText(R.id.tv_name, TextUtils.isEmpty(data.getName()) ? "(未完善信息)" : data.getName())
                        .setTextColor(R.id.tv_name, Color.parseColor(TextUtils.isEmpty(data.getName()) ? "#A7A7A7" : "#333333"))
                        .setText(R.id.tv_phone, data.getCell())
                        .setImageResource(R.id.iv, selectSet.contains(data.getUser_id()) || data.isSelected() ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
                Glide.with(RemovePatientToWarningActivity.this)
                        .load(data.getHead_image())
                        .transform(new CropCircleTransformation())
                        .placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head)
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.iv_head));
                TagFlowLayout tagFlowLayout = holder.getView(R.id.tagFlowLayout);
                TextView viewById = holder.getView(R.id.tv_empty);
                // With an empty labels list the strip is hidden and tv_empty is shown. Otherwise a
                // single-line strip gets a fresh adapter on each bind, so a recycled holder never
                // keeps the previous row's labels.
                List<StudioPatientListResponse.DataBean.ItemsBean.LabelsBean> labels = data.getLabels();
                if (labels.size() > 0) {
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    viewById.setVisibility(View.GONE);
                } else {
                    tagFlowLayout.setVisibility(View.GONE);
                    viewById.setVisibility(View.VISIBLE);
                }
                if (labels.size() > 0) {
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    tagFlowLayout.setSingleLine(true);
                    TagAdapter<StudioPatientListResponse.DataBean.ItemsBean.LabelsBean> adapter = new TagAdapter<StudioPatientListResponse.DataBean.ItemsBean.LabelsBean>(labels) {
                        @Override
                        public View getView(FlowLayout parent, int position, StudioPatientListResponse.DataBean.ItemsBean.LabelsBean o) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                            TextView textView = view.findViewById(R.id.tv_name);
                            textView.setText(o.getName());
                            return view;
                        }
                    };
                    tagFlowLayout.setAdapter(adapter);
                } else {
                    tagFlowLayout.setVisibility(View.GONE);
                }
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The row's flag is toggled and selectSet follows by user id. The row, the button
                // count and the select-all icon are then refreshed in that order.
                StudioPatientListResponse.DataBean.ItemsBean itemsBean = datas.get(position);
                datas.get(position).setSelected(!(datas.get(position).isSelected()));
                if (itemsBean.isSelected()) {
                    selectSet.add(itemsBean.getUser_id());
                } else {
                    selectSet.remove(itemsBean.getUser_id());
                }
                commonAdapter.notifyItemChanged(position);
                changeBtnSelectNumber();
                boolean isAllSelect = true;
                for (StudioPatientListResponse.DataBean.ItemsBean data : datas) {
                    if (!data.isSelected()) {
                        isAllSelect = false;
                        break;
                    }
                }
                iv_all.setImageResource(isAllSelect ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onListen() {
        // Select-all does nothing when no rows are loaded. When every loaded row is selected it
        // clears them all and empties selectSet, which also drops ids added through refreshData
        // for rows that are not loaded.
        iv_all.setOnClickListener(view -> {
            if (datas.size() > 0) {
                boolean isAllSelect = true;
                for (StudioPatientListResponse.DataBean.ItemsBean data : datas) {
                    if (!data.isSelected()) {
                        isAllSelect = false;
                        break;
                    }
                }
                //如果全选了  就进行全不选
                if (isAllSelect) {
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setSelected(false);
                    }
                    selectSet.clear();
                    iv_all.setImageResource(R.mipmap.group_invite_unselected);
                } else {//没有全选  就全选
                    // Only rows not yet selected are flipped and added, so ids already in
                    // selectSet are left alone.
                    for (int i = 0; i < datas.size(); i++) {
                        if (!datas.get(i).isSelected()) {
                            datas.get(i).setSelected(true);
                            selectSet.add(datas.get(i).getUser_id());
                        }
                    }
                    iv_all.setImageResource(R.mipmap.warning_hook_selected);
                }
                changeBtnSelectNumber();
                commonAdapter.notifyDataSetChanged();
            }
        });
        // Submit needs at least one id. The ids are joined with commas and the trailing comma is
        // deleted, so {12, 7} gives "12,7" or "7,12", because HashSet order is unspecified.
        csb_add.setOnClickListener(view -> {
            if (selectSet.size() == 0) {
                showToast("请选择患者");
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (Integer integer : selectSet) {
                stringBuffer.append(integer + ",");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            // The endpoint is chosen by type ("add" or not) and by from ("group" or not), and each
            // call gets id, workroomId and the id list. On success every path posts
            // "operatePatientSuccess" with false and "WarningSettingListActivity.refresh" with
            // true, then finishes.
            if (type.equals("add")) {
                if (from.equals("group")) {
                    fromNetwork.groupAddPatient(id, workroomId, stringBuffer.toString())
                            .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                            .subscribe(new MySubscribe<CommonReturn>(this, true) {
                                @Override
                                protected void success(CommonReturn commonReturn) {
                                    showToast("添加成功");
                                    EventBus.getDefault().post(false, "operatePatientSuccess");
                                    EventBus.getDefault().post(true, "WarningSettingListActivity.refresh");
                                    finish();
                                }
                            });
                } else {
                    fromNetwork.addPatient(id, workroomId, stringBuffer.toString())
                            .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                            .subscribe(new MySubscribe<CommonReturn>(this, true) {
                                @Override
                                protected void success(CommonReturn commonReturn) {
                                    showToast("添加成功");
                                    EventBus.getDefault().post(false, "operatePatientSuccess");
                                    EventBus.getDefault().post(true, "WarningSettingListActivity.refresh");
                                    finish();
                                }
                            });
                }

            } else {
                if (from.equals("group")) {
                    fromNetwork.groupRemovePatient(id, workroomId, stringBuffer.toString())
                            .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                            .subscribe(new MySubscribe<CommonReturn>(this, true) {
                                @Override
                                protected void success(CommonReturn commonReturn) {
                                    showToast("移除成功");
                                    EventBus.getDefault().post(false, "operatePatientSuccess");
                                    EventBus.getDefault().post(true, "WarningSettingListActivity.refresh");
                                    finish();
                                }
                            });
                } else {
                    fromNetwork.removePatient(id, workroomId, stringBuffer.toString())
                            .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                            .subscribe(new MySubscribe<CommonReturn>(this, true) {
                                @Override
                                protected void success(CommonReturn commonReturn) {
                                    showToast("移除成功");
                                    EventBus.getDefault().post(false, "operatePatientSuccess");
                                    EventBus.getDefault().post(true, "WarningSettingListActivity.refresh");
                                    finish();
                                }
                            });
                }


            }
        });
        // The filter label toggles the panel between GONE and VISIBLE.
        tvFilter.setOnClickListener(view -> ll_screen.setVisibility(ll_screen.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
                // Search closes the panel and opens SearchPatientForWarningActivity with the same
                // config and context extras. It also sends selectSet as "selectData", so that
                // screen starts from the current choice.
                csrl_search.setOnClickListener(view -> {
                    if (ll_screen.getVisibility() == View.VISIBLE) {
                        ll_screen.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(this, SearchPatientForWarningActivity.class);
                    intent.putExtra("config", dataBean);
                    intent.putExtra("id", id);
                    intent.putExtra("from", from);
                    intent.putExtra("workroomId", workroomId);
                    intent.putExtra("type", type);
                    intent.putExtra("groupKey", groupKey);
                    intent.putIntegerArrayListExtra("selectData", new ArrayList<>(selectSet));
                    startActivity(intent);
                });
    }

    /**
     * The label shows the count only when ids are chosen. For "add" with 3 ids it reads "添加(3)",
     * and with none it reads just "添加", or "移除" for removal.
     */
    private void changeBtnSelectNumber() {
        csb_add.setText((type.equals("add") ? "添加" : "移除") + (selectSet.size() == 0 ? "" : "(" + selectSet.size() + ")"));
    }

    @OnClick({R.id.tv_confirm, R.id.tv_reset, R.id.tv_expand, R.id.tv_max, R.id.tv_min, R.id.rl_visit,
            R.id.tv_visit_value, R.id.tv_manager_start_time, R.id.tv_manager_end_time, R.id.tv_treatment_start_time,
            R.id.tv_treatment_end_time, R.id.rl_complete, R.id.tv_complete_value, R.id.ll_group_expand})
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm refuses a crossed range only when both boxes of that pair are filled. Age 60
            // to 18 is refused, while equal values pass.
            case R.id.tv_confirm:
                if (!TextUtils.isEmpty(et_min.getText().toString()) && !TextUtils.isEmpty(et_max.getText().toString())) {
                    if (Integer.valueOf(et_max.getText().toString()) < Integer.valueOf(et_min.getText().toString())) {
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
                // Confirm then starts a fresh search: the rows and the selection are cleared, the
                // filter label turns orange, the panel closes and page 1 is fetched.
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);
                ll_screen.setVisibility(View.GONE);
                datas.clear();
                selectSet.clear();
                changeBtnSelectNumber();
                // Re-enables loading after an earlier short page switched it off.
                smartRefreshLayout.setNoMoreData(false);
                tvFilter.setTextColor(Color.parseColor("#EE7800"));
                page = 1;
                initData();
                break;
            // Clearing the text boxes runs their watchers, and the age watcher writes 0 for each
            // emptied box. The -99 writes further down run after that, so the request ends with
            // the unset marker.
            case R.id.tv_reset:
                et_min.setText("");
                et_max.setText("");
                etMaxMiss.setText("");
                etMinMiss.setText("");
                et_complete_min.setText("");
                et_complete_max.setText("");
                tv_complete_value.setText("请选择");
                tv_treatment_end_time.setText("");
                tv_treatment_start_time.setText("");
                tv_manager_end_time.setText("");
                tv_manager_start_time.setText("");
                tv_visit_value.setText("全部");
                if (tagFlowLayout_sex != null) {
                    if (tagFlowLayout_sex.getAdapter() != null) {
                        tagFlowLayout_sex.onChanged();
                    }
                }
                if (tagFlowLayout_blood_sample != null) {
                    if (tagFlowLayout_blood_sample.getAdapter() != null) {
                        tagFlowLayout_blood_sample.onChanged();
                    }
                }
                // The bean flags are cleared before the layouts are rebuilt below, so the rebuilt
                // tag and user-group views read unselected flags.
                for (LabelListReturn.DataBean.TagsBean bean : tagsBeanList) {
                    bean.setSelected(false);
                }
                if (dataBean.filter_data.attribute_groups != null) {
                    for (PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean bean : dataBean.filter_data.attribute_groups) {
                        bean.isSelect = false;
                    }
                }
                if (tagFlowLayout != null) {
                    if (tagFlowLayout.getAdapter() != null) {
                        tagFlowLayout.onChanged();
                    }
                }
                if (tagFlowLayout_time != null) {
                    tagFlowLayout_time.onChanged();
                }
                if (tagFlowLayout_age != null) {
                    tagFlowLayout_age.onChanged();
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
                // With screenTags empty, the next request carries no tag filter.
                screenTags.clear();
                patientListRequest.setBlood_status(-99);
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
                // The filter label returns to grey, and a fresh page 1 is fetched just as confirm
                // does.
                tvFilter.setTextColor(Color.parseColor("#666666"));
                ll_screen.setVisibility(View.GONE);
                datas.clear();
                selectSet.clear();
                changeBtnSelectNumber();
                smartRefreshLayout.setNoMoreData(false);
                page = 1;
                initData();
                break;
            // The label text itself records the state: "收起" means the strip is expanded, so a
            // click collapses it to one line.
            case R.id.tv_expand:
                if (tv_expand.getText().toString().equals("收起")) {
                    iv_arrow.setImageResource(R.mipmap.screen_down);
                    tv_expand.setText("展开全部");
                    tagFlowLayout.setSingleLine(true);
                } else {
                    iv_arrow.setImageResource(R.mipmap.screen_up);
                    tv_expand.setText("收起");
                    tagFlowLayout.setSingleLine(false);
                }
                // tagAdapter exists only once the label list has loaded, so expand skips it before.
                if (tagAdapter != null) {
                    tagAdapter.notifyDataChanged();
                }
                break;
            // This is the same toggle for the user-group strip. That row is visible only when
            // userGroupAdapter was built in initScreen.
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
            // Both the visit row and the completion row open the same level picker. The string
            // argument decides which request field receives the chosen level.
            case R.id.rl_visit:
                showPickVisit("visit");
                break;
            case R.id.tv_visit_value:
                break;
            // Each date field opens selectDate with its own key, and that key picks both the text
            // field and the request field to update.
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
            case R.id.rl_complete:
                showPickVisit("complete");
                break;
            case R.id.tv_complete_value:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        initData();
    }

    /**
     * Re-reads both age boxes after any edit. A non-empty box rebuilds the age tags through
     * onChanged, so typed values replace a chosen preset.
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
                patientListRequest.setMin_age(Integer.valueOf(et_min.getText().toString()));
            } else {
                // An empty box writes 0 here rather than -99, so after typing, an emptied age box
                // is still sent. With min "20" and max empty, the request gets min_age 20 and
                // max_age 0.
                patientListRequest.setMin_age(0);
            }
            // A set isAllClear skips the max write for exactly one pass and then resets itself.
            if (!isAllClear) {
                if (et_max.getText().toString().length() > 0) {
                    tagFlowLayout_age.onChanged();
                    patientListRequest.setMax_age(Integer.valueOf(et_max.getText().toString()));
                } else {
                    patientListRequest.setMax_age(0);
                }
            } else {
                isAllClear = false;
            }

        }
    }

    /**
     * Re-reads both overdue-visit boxes after any edit. Unlike the age watcher, an empty box
     * writes -99, so initData leaves that bound out.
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

    /**
     * Returns true only when the first date is strictly later than the second. Equal dates return
     * false, so a range may start and end on the same day.
     */
    private Boolean isDate2Bigger(String str1, String str2) {
        // The picker builds dates without zero padding, and SimpleDateFormat's numeric fields
        // still parse single-digit months and days under the yyyy-MM-dd pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date dt1 = sdf.parse(str1, new ParsePosition(0));
        Date dt2 = sdf.parse(str2, new ParsePosition(0));
        return dt1.getTime() > dt2.getTime();
    }

    /**
     * Lists the names of the config's visit levels, and the picked index maps back to that level's
     * id.
     */
    private void showPickVisit(String type) {
        List<String> list = new ArrayList<>();
        for (PatientTabConfig.DataBean.FilterDataBean.VisitLevelsBean visitLevelsBean : dataBean.filter_data.visit_levels) {
            list.add(visitLevelsBean.name);
        }
        SinglePicker<String> singlePicker = new SinglePicker<>(this, list);
        singlePicker.setOnItemPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // "visit" sets latest_visit_level and tv_visit_value. Any other type sets
                // complete_visit_level and tv_complete_value, and moving that label off "请选择" lets
                // the completion boxes accept input.
                if (type == "visit") {
                    patientListRequest.latest_visit_level = dataBean.filter_data.visit_levels.get(index).id;
                    tv_visit_value.setText(item);
                } else {
                    tv_complete_value.setText(item);
                    patientListRequest.complete_visit_level = dataBean.filter_data.visit_levels.get(index).id;
                }
            }
        });
        singlePicker.setSubmitTextSize(17);
        singlePicker.setCancelTextSize(17);
        singlePicker.setCancelTextColor(Color.parseColor("#999999"));
        singlePicker.setSubmitTextColor(Color.parseColor("#108EE9"));
        singlePicker.setTopHeight(47);
        singlePicker.setTopLineColor(Color.parseColor("#EEEEEE"));
        singlePicker.setContentPadding(0, 5);
        singlePicker.setTopLineHeight(1);
        singlePicker.setLineColor(Color.parseColor("#50E5E5E5"));
        singlePicker.setAnimationStyle(R.style.PopupwindowStyle);
        singlePicker.setTextColor(Color.parseColor("#333333"));
        singlePicker.setTextSize(21);
        singlePicker.show();
    }

    private void selectDate(String dateType) {
        // Opens a year-month-day picker whose years run from 1900, with the latest selectable day
        // capped at today.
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
        picker.setRange(1900, 2100);//年份范围
        // The end of the range comes from Utils' current year, month and day, so future dates
        // cannot be picked.
        picker.setRangeEnd(Integer.valueOf(Utils.getCurrentDateYear()), Integer.valueOf(Utils.getCurrentDateMonth()), Integer.valueOf(Utils.getCurrentDateDay()));//年月日
        // If the target field already holds a date, it is split on "-" into year, month and day to
        // preselect it.
        switch (dateType) {
            case "manager_start":
                if (!TextUtils.isEmpty(tv_manager_start_time.getText().toString())) {
                    String[] split = tv_manager_start_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                }
                break;
            case "manager_end":
                if (!TextUtils.isEmpty(tv_manager_end_time.getText().toString())) {
                    String[] split = tv_manager_end_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                }
                break;
            case "treatment_start":
                if (!TextUtils.isEmpty(tv_treatment_start_time.getText().toString())) {
                    String[] split = tv_treatment_start_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                }
                break;
            case "treatment_end":
                if (!TextUtils.isEmpty(tv_treatment_end_time.getText().toString())) {
                    String[] split = tv_treatment_end_time.getText().toString().split("-");
                    picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                }
                break;
        }
        // Each pick is formatted as year-month-day without zero padding. When the opposite field
        // is empty any date is accepted.
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            switch (dateType) {
                case "manager_start":
                    if (TextUtils.isEmpty(tv_manager_end_time.getText().toString())) {
                        tv_manager_start_time.setText(year + "-" + month + "-" + day);
                        patientListRequest.manage_time_from = year + "-" + month + "-" + day;
                    } else if (isDate2Bigger(year + "-" + month + "-" + day, tv_manager_end_time.getText().toString())) {
                        showToast("开始日期不可大于结束日期");
                    } else {
                        tv_manager_start_time.setText(year + "-" + month + "-" + day);
                        patientListRequest.manage_time_from = year + "-" + month + "-" + day;
                    }
                    break;
                case "manager_end":
                    if (TextUtils.isEmpty(tv_manager_start_time.getText().toString())) {
                        tv_manager_end_time.setText(year + "-" + month + "-" + day);
                        patientListRequest.manage_time_to = year + "-" + month + "-" + day;
                    } else if (isDate2Bigger(tv_manager_start_time.getText().toString(), year + "-" + month + "-" + day)) {
                        showToast("开始日期不可大于结束日期");
                    } else {
                        tv_manager_end_time.setText(year + "-" + month + "-" + day);
                        patientListRequest.manage_time_to = year + "-" + month + "-" + day;
                    }
                    break;
                case "treatment_start":
                    if (TextUtils.isEmpty(tv_treatment_end_time.getText().toString())) {
                        tv_treatment_start_time.setText(year + "-" + month + "-" + day);
                        patientListRequest.visit_from = year + "-" + month + "-" + day;
                    } else if (isDate2Bigger(year + "-" + month + "-" + day, tv_treatment_end_time.getText().toString())) {
                        showToast("开始日期不可大于结束日期");
                    } else {
                        tv_treatment_start_time.setText(year + "-" + month + "-" + day);
                        patientListRequest.visit_from = year + "-" + month + "-" + day;
                    }
                    break;
                case "treatment_end":
                    if (TextUtils.isEmpty(tv_treatment_start_time.getText().toString())) {
                        tv_treatment_end_time.setText(year + "-" + month + "-" + day);
                        patientListRequest.visit_to = year + "-" + month + "-" + day;
                    } else if (isDate2Bigger(tv_treatment_start_time.getText().toString(), year + "-" + month + "-" + day)) {
                        showToast("开始日期不可大于结束日期");
                    } else {
                        tv_treatment_end_time.setText(year + "-" + month + "-" + day);
                        patientListRequest.visit_to = year + "-" + month + "-" + day;
                    }
                    break;
            }

        });
        picker.setResetWhileWheel(false);
        picker.show();
    }

    /**
     * 同步外部传回的已选患者
     *
     * @param integerArrayList 已选患者的 user_id 列表
     */
    @Subscriber(mode = ThreadMode.MAIN) // 在主线程中调用
    public void refreshData(ArrayList<Integer> integerArrayList) {
        // A null or empty list changes nothing, so this handler cannot clear the selection.
        // Otherwise each loaded row is flagged by membership, so incoming [5, 9] over loaded rows
        // 5 and 7 flags only row 5.
        if (integerArrayList == null || integerArrayList.size() == 0) {
        } else {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setSelected(false);
                for (int integer : integerArrayList) {
                    if (datas.get(i).getUser_id() == integer) {
                        datas.get(i).setSelected(true);
                    }
                }
            }
            // The incoming list replaces selectSet; rows absent from the list are unflagged
            // above.
            selectSet.clear();
            selectSet.addAll(integerArrayList);
            // The rows and the button count are refreshed, but the select-all icon keeps its
            // previous image until the next click or page load.
            commonAdapter.notifyDataSetChanged();
            changeBtnSelectNumber();
        }

    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to the screen as it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_remove_patient_to_warning;
    }


}
