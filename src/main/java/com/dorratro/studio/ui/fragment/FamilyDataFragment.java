/*
 * Shows one patient's health data: disease and medication summaries, an unread warning count,
 * measurement cards with a selectable period, and home-task charts over a date range. When
 * originalWorkroomType is 2 it also shows recent abnormal inspection records. initEventAndData
 * reads the ids that newInstance put in the arguments and builds the adapters. onListen then
 * starts the requests whose callbacks fill them. setDataH and familyRecordList both draw the
 * medication section and share mainInfo and familyRecordListResponse. mStartDate and mEndDate hold
 * the chart range as yyyy-MM-dd strings.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.WarningRecordListResponse;
import com.dorratro.doctor.entity.patient.PatientInspectAbnormalResponse;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.MyItemTouchHelperCallback;
import com.dorratro.doctor.utils.OnStartDragListener;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.view.CircleProgressView;
import com.dorratro.doctor.view.dialog.OptionsDialog;
import com.dorratro.studio.adapter.DiseaseAdapter;
import com.dorratro.studio.adapter.MeasurementAdapter;
import com.dorratro.studio.adapter.MedicationAdapter;
import com.dorratro.studio.model.FamilyInfo;
import com.dorratro.studio.model.HomeTaskExecutionResponse;
import com.dorratro.studio.model.MainInfo;
import com.dorratro.studio.model.familydata.FamilyRecordListResponse;
import com.dorratro.studio.ui.activity.FamilyDataStatisticsActivity;
import com.dorratro.studio.ui.activity.PatientAbnormalActivity;
import com.dorratro.studio.ui.activity.PatientFileActivity;
import com.dorratro.studio.ui.activity.adapter.AbnormalRecordsAllAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FamilyDataFragment extends BaseNewFragment implements OnStartDragListener {

    @BindView(R.id.ll_abnormal_records_list)
    LinearLayout ll_abnormal_records_list;
    @BindView(R.id.rcv_abnormal_records)
    RecyclerView rcv_abnormal_records;
    @BindView(R.id.tv_abnormal_records_size)
    TextView tv_abnormal_records_size;
    /**
     * Created only in initPatientInspectAbnormal, so it exists only when originalWorkroomType is
     * 2. patientInspectAbnormal uses it under that same condition.
     */
    private AbnormalRecordsAllAdapter abnormalRecordsAllAdapter;
    // 时间区间相关
    private String mStartDate, mEndDate;
    /**
     * Set from each home-task response and handed to the date page opened by ll_date_range. It
     * stays null until the first response arrives.
     */
    private String mMoreJumpUrl;

    /**
     * Period code sent by getData. The tv_7 dialog maps the 7, 30, 60 and 90 day choices to 1
     * through 4, so the default 1 matches the 7-day choice.
     */
    String period = "1";
    int userId = 0;
    int workroomType = -1;
    /**
     * Codes passed to MeasurementAdapter. Each run of initEventAndData appends ten more entries to
     * this list.
     */
    List<String> list = new ArrayList<>();
    @BindView(R.id.tv_y)
    TextView tvY;
    @BindView(R.id.tv_zyshi)
    TextView tvZyshi;
    @BindView(R.id.tv_muqshi)
    TextView tvMuqshi;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.rv_2)
    RecyclerView rv2;
    @BindView(R.id.rv_3)
    RecyclerView rv3;
    @BindView(R.id.tv_7)
    TextView tv7;
    DiseaseAdapter diseaseAdapter;
    @BindView(R.id.fl_disease_main_content)
    LinearLayout fl_disease_main_content;
    @BindView(R.id.ll_medic_content)
    LinearLayout ll_medic_content;
    @BindView(R.id.tv_show_all_medic)
    TextView tv_show_all_medic;
    @BindView(R.id.sll_medic_content)
    LinearLayout sll_medic_content;
    @BindView(R.id.iv_medic_back)
    ImageView iv_medic_back;
    @BindView(R.id.ll_yc)
    RelativeLayout ll_yc;
    @BindView(R.id.view_yc)
    View view_yc;
    // 首页任务管理控件 (Home task management controls)
    @BindView(R.id.ll_home_task_management)
    LinearLayout llHomeTaskManagement;
    @BindView(R.id.tv_continuous_record)
    TextView tvContinuousRecord;       // 连续记录状态 (Continuous recording status)
    @BindView(R.id.tv_continuous_no_record)
    TextView tvContinuousNoRecord;     // 连续未记录状态 (Continuous no-recording status)
    @BindView(R.id.ll_date_range)
    LinearLayout llDateRange;
    @BindView(R.id.tv_date_range)
    TextView tvDateRange;
    @BindView(R.id.hsv_charts)
    HorizontalScrollView hsvCharts;
    @BindView(R.id.ll_charts_container)
    LinearLayout llChartsContainer;
    MeasurementAdapter adapter;
    /**
     * A value of -1 means the argument carried no workroom. patientInspectAbnormal leaves
     * workroom_id out of its request in that case.
     */
    int originalWorkroomType = -1;
    int originalWorkroomId = -1;
    private ItemTouchHelper itemTouchHelper;
    private MainInfo mainInfo = null;
    /**
     * Workroom id sent as workroom_id by both home-task requests.
     */
    int person_workroom_id = -1;
    /**
     * Last medication-record response. setDataH reads it, so a medical-info response that arrives
     * after the list still shows the records.
     */
    FamilyRecordListResponse familyRecordListResponse = null;
    /**
     * An empty value means there is no link. Every medication click checks it before opening a
     * page.
     */
    private String familyRecordListResponseUrl = "";

    /**
     * Feeds rv2 with at most five medication records, cut by setDataH and familyRecordList.
     */
    MedicationAdapter measurementAdapter;

    /**
     * The arguments must carry every key that initEventAndData casts to int. A missing key gives
     * null, and unboxing that null throws.
     */
    public static FamilyDataFragment newInstance(int userId, int workroomType, int workroomId, int person_workroom_id, int originalWorkroomType, int originalWorkroomId) {
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putInt("workroomType", workroomType);
        args.putInt("workroomId", workroomId);
        args.putInt("person_workroom_id", person_workroom_id);
        args.putInt("originalWorkroomType", originalWorkroomType);
        args.putInt("originalWorkroomId", originalWorkroomId);
        FamilyDataFragment fragment = new FamilyDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_studio_family_data;
    }

    @Override
    protected void initEventAndData() {
        userId = (int) getArguments().get("userId");
        workroomType = (int) getArguments().get("workroomType");
        originalWorkroomType = (int) getArguments().get("originalWorkroomType");
        originalWorkroomId = (int) getArguments().get("originalWorkroomId");
        person_workroom_id = (int) getArguments().get("person_workroom_id");
        // The adapter receives these ten codes in this order.
        list.add("1");
        list.add("0");
        list.add("8");
        list.add("2");
        list.add("5");
        list.add("6");
        list.add("4");
        list.add("7");
        list.add("9");
        list.add("3");
        // With nested scrolling off, these lists do not take part in a parent's nested scroll.
        rv1.setNestedScrollingEnabled(false);
        rv2.setNestedScrollingEnabled(false);

        rv3.setNestedScrollingEnabled(false);

        rv1.setLayoutManager(new LinearLayoutManager(getActivity()));
        diseaseAdapter = new DiseaseAdapter(getActivity());
        rv1.setAdapter(diseaseAdapter);

        rv2.setLayoutManager(new LinearLayoutManager(getActivity()));
        measurementAdapter = new MedicationAdapter();
        rv2.setAdapter(measurementAdapter);
        // Touches on the medication list are passed to sll_medic_content, so tapping a record acts
        // like tapping the whole block and opens the records page. The block's return value
        // decides whether the event is consumed.
        rv2.setOnTouchListener((v, event) -> {
            return sll_medic_content.onTouchEvent(event);
        });

        rv3.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this makes the fragment the adapter's OnStartDragListener, which connects item
        // drags to itemTouchHelper through onStartDrag.
        adapter = new MeasurementAdapter(getActivity(), list, this);
        adapter.id = userId;
        rv3.setAdapter(adapter);

        // The callback is built on the same adapter that rv3 shows, so drag gestures act on that
        // list.
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv3);
        // Workroom type 6 hides the abnormal-warning entry and its companion view. Any other type
        // shows them.
        if (workroomType == 6) {
            ll_yc.setVisibility(View.GONE);
            view_yc.setVisibility(View.GONE);
        } else {
            ll_yc.setVisibility(View.VISIBLE);
            view_yc.setVisibility(View.VISIBLE);
        }

        // Only type 2 gets the abnormal-records list. The listener and adapter are set up before
        // the first request, whose callback fills the adapter.
        if (originalWorkroomType == 2) {
            initPatientInspectAbnormal();
            patientInspectAbnormal();
        }

    }
    @Override
    protected void onListen() {
        // The four loads run independently, and their callbacks may finish in any order. The
        // shared medication state allows for that.
        refreshData();
        getData();
        // 加載家庭健康数据
        familyRecordList();

        // 加载首页任务管理数据
        getHomeTaskData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by ll_date_range. The result carries both dates in slash
        // display form.
        if (requestCode == 1001 && resultCode == getActivity().RESULT_OK && data != null) {
            // 获取时间区间数据
            String startDateStr = data.getStringExtra("startDate");
            String endDateStr = data.getStringExtra("endDate");
            
            // If either date is missing, the previous range, label and charts stay as they are.
            if (!TextUtils.isEmpty(startDateStr) && !TextUtils.isEmpty(endDateStr)) {
                // 更新日期范围（当前为yyyy/M/d格式，需要转换为yyyy-MM-dd用于API）
                mStartDate = formatApiDateFromString(startDateStr);
                mEndDate = formatApiDateFromString(endDateStr);
                
                // 更新显示文本（保持斜杠格式显示）
                String displayText = formatDisplayDate(mStartDate) + " — " + formatDisplayDate(mEndDate);
                tvDateRange.setText(displayText);
                
                // 重新加载数据
                refreshHomeTaskData();
            }
        }
    }
    /**
     * 根据时间区间重新加载首页任务数据
     */
    private void refreshHomeTaskData() {
        // 构建请求参数
        HashMap<String, Object> params = new HashMap<>();
        // Sends the range already held in mStartDate and mEndDate rather than recomputing it. This
        // is the only difference from the request in getHomeTaskData.
        params.put("workroom_id", person_workroom_id);
        params.put("user_id", userId);
        params.put("start_date", mStartDate);
        params.put("end_date", mEndDate);
        
        // On success with data the charts are rebuilt. A null response or missing data leaves the
        // current charts unchanged.
        fromNetworks.getHomeTaskExecution(params)
                .compose(new RxFragmentHelper<HomeTaskExecutionResponse>().ioMain(getActivity(), FamilyDataFragment.this,false))
                .subscribe(new MySubscribe<HomeTaskExecutionResponse>(getActivity(),false) {
                    @Override
                    protected void success(HomeTaskExecutionResponse response) {
                        if (response != null && response.getData() != null) {
                            updateHomeTaskUI(response.getData());
                        }
                    }
                });
    }
    
    /**
     * 加载首页任务管理数据
     */
    private void getHomeTaskData() {
        // 初始化日期范围：mEndDate为今天，mStartDate为6天前
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The end date is formatted before the calendar moves back six days. That gives an
        // inclusive seven-day range that ends today.
        mEndDate = formatApiDate(calendar.getTime());
        calendar.add(java.util.Calendar.DAY_OF_YEAR, -6);
        mStartDate = formatApiDate(calendar.getTime());
        
        // 初始化显示文本
        String displayStart = formatDisplayDate(mStartDate);
        String displayEnd = formatDisplayDate(mEndDate);
        String displayText = displayStart + " — " + displayEnd;
        tvDateRange.setText(displayText);

        // 构建请求参数
        HashMap<String, Object> params = new HashMap<>();
        // Same parameters as refreshHomeTaskData, but with the freshly reset default range.
        params.put("workroom_id", person_workroom_id);
        params.put("user_id", userId);
        params.put("start_date", mStartDate);
        params.put("end_date", mEndDate);

        fromNetworks.getHomeTaskExecution(params)
                .compose(new RxFragmentHelper<HomeTaskExecutionResponse>().ioMain(getActivity(), FamilyDataFragment.this,false))
                .subscribe(new MySubscribe<HomeTaskExecutionResponse>(getActivity(),false) {
                    @Override
                    protected void success(HomeTaskExecutionResponse response) {
                        if (response != null && response.getData() != null) {
                            updateHomeTaskUI(response.getData());
                        }
                    }
                });
    }
    
    /**
     * 更新首页任务管理界面
     */
    private void updateHomeTaskUI(HomeTaskExecutionResponse.DataBean data) {
        // Status 1 shows the remark in the continuous-record view and status 2 in the no-record
        // view. Any other value hides both views.
        int continuousStatus = data.getContinuous_status();
        String continuousRemark = data.getContinuous_remark();
        
        if (continuousStatus == 1) {
            // 显示连续记录状态
            tvContinuousRecord.setVisibility(View.VISIBLE);
            tvContinuousNoRecord.setVisibility(View.GONE);
            tvContinuousRecord.setText(continuousRemark);
        } else if (continuousStatus == 2) {
            // 显示连续未记录状态
            tvContinuousRecord.setVisibility(View.GONE);
            tvContinuousNoRecord.setVisibility(View.VISIBLE);
            tvContinuousNoRecord.setText(continuousRemark);
        } else {
            // 隐藏
            tvContinuousRecord.setVisibility(View.GONE);
            tvContinuousNoRecord.setVisibility(View.GONE);
        }
        
        // Stored even when taskData is empty, so the date page gets the latest value.
        mMoreJumpUrl = data.getMore_jump_url();
        
        List<HomeTaskExecutionResponse.DataBean.TaskDataBean> taskData = data.getData();
        if (taskData != null && !taskData.isEmpty()) {
            llDateRange.setVisibility(View.VISIBLE);
            llHomeTaskManagement.setVisibility(View.VISIBLE);
            hsvCharts.setVisibility(View.VISIBLE);
            // Old charts are removed first, so each response replaces the row instead of adding to
            // it.
            llChartsContainer.removeAllViews();
            
            for (HomeTaskExecutionResponse.DataBean.TaskDataBean item : taskData) {
                // Colour, icon and click target all come from the item's type string. An unknown
                // type gets the diet colour and the measure icon.
                int color = getHomeTaskColorByType(item.getType());
                View chartItemView = createChartItem(item, color);
                bindHomeTaskItemClick(chartItemView, item);
                llChartsContainer.addView(chartItemView);
            }
        } else {
            // With no items the date row stays visible so another range can be picked, while the
            // chart row hides. llHomeTaskManagement keeps whatever visibility it had.
            llDateRange.setVisibility(View.VISIBLE);
            hsvCharts.setVisibility(View.GONE);
        }
    }

    /**
     * 创建图表项视图
     */
    private View createChartItem(HomeTaskExecutionResponse.DataBean.TaskDataBean data, int color) {
        // Inflating with a null parent leaves the root without layout params, and
        // setChartItemLayoutParams supplies them afterwards.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_task_chart, null);
        
        CircleProgressView circleProgress = itemView.findViewById(R.id.circle_progress);
        TextView tvPercentage = itemView.findViewById(R.id.tv_percentage);
        TextView tvRatio = itemView.findViewById(R.id.tv_ratio);
        TextView tvLabel = itemView.findViewById(R.id.tv_label);
        TextView tvAverage = itemView.findViewById(R.id.tv_average);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);

        // 设置数据
        int currentCount = data.getCurrent_cnt();
        int totalCount = data.getTotal_cnt();
        
        circleProgress.setProgressColor(color);
        // A total of zero or less falls back to a maximum of 100. For example, current 3 with
        // total 0 draws 3 of 100, while the ratio text still reads 3/0.
        circleProgress.setMaxProgress(totalCount > 0 ? totalCount : 100.0F);
        circleProgress.setProgress(currentCount);
        
        tvPercentage.setTextColor(color);
        tvPercentage.setText(data.getAvg_rate());

        // percent holds the current count, not a percentage. For counts 3 and 7, fullText is
        // "3/7": characters 0 to 1 get the type colour and 1 to 3 get black.
        String percent = String.valueOf(currentCount);
        String total = "/" + totalCount;
        String fullText = percent + total;
        android.text.SpannableString ssb = new android.text.SpannableString(fullText);

        // 设置第一部分为类型颜色
        ssb.setSpan(new android.text.style.ForegroundColorSpan(color), 0, percent.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置第二部分为黑色
        ssb.setSpan(new android.text.style.ForegroundColorSpan(0xFF000000), percent.length(), fullText.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRatio.setText(ssb);
        // A null label becomes empty text.
        tvLabel.setText(data.getLable() == null ? "" : data.getLable());
        tvAverage.setText(data.getAvg_day());
        
        // 设置图标
        ivIcon.setImageResource(getIconResByType(data.getType()));
        // 设置背景色
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        shape.setColor(color);
        ivIcon.setBackground(shape);
        applyHomeTaskIconStyle(ivIcon, data.getType());

        // setChartItemLayoutParams supplies the layout params that the null-parent inflation left
        // unset.
        setChartItemLayoutParams(itemView);
        
        return itemView;
    }

    /**
     * Returns "" for a missing item or link, and the link unchanged for any type other than water.
     * For water it makes sure "type=1" is present. A link ending in "?" or "&" gets "type=1"
     * appended, one with another query gets "&type=1", and one with no query gets "?type=1".
     */
    private String getHomeTaskJumpUrl(HomeTaskExecutionResponse.DataBean.TaskDataBean item) {
        if (item == null || TextUtils.isEmpty(item.getJump_url())) {
            return "";
        }
        if (!"water".equals(item.getType())) {
            return item.getJump_url();
        }
        String url = item.getJump_url();
        if (url.contains("type=1")) {
            return url;
        }
        if (url.contains("?")) {
            return url.endsWith("?") || url.endsWith("&") ? url + "type=1" : url + "&type=1";
        }
        return url + "?type=1";
    }

    /**
     * Weight, measure and both exercise spellings get the measurement title. Diet, water and any
     * other type get the home-management title.
     */
    private String getHomeTaskJumpTitle(String type) {
        if ("weight".equals(type) || "measure".equals(type) || "exerise".equals(type) || "exercise".equals(type)) {
            return "测量记录";
        }
        return "居家管理记录";
    }

    private void bindHomeTaskItemClick(View itemView, HomeTaskExecutionResponse.DataBean.TaskDataBean item) {
        if (itemView == null) {
            return;
        }
        // The checks run at click time, because the fragment may be detached from its activity by
        // then. An item without a link does nothing.
        itemView.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            if (item == null || TextUtils.isEmpty(item.getJump_url())) {
                return;
            }
            DsWebViewActivity.jump(getActivity(), getHomeTaskJumpUrl(item), getHomeTaskJumpTitle(item.getType()), false);
        });
    }

    private void applyHomeTaskIconStyle(ImageView ivIcon, String type) {
        if (ivIcon == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        boolean isRecordIcon = "diet".equals(type) || "weight".equals(type) || "measure".equals(type)
                || "exerise".equals(type) || "exercise".equals(type);
        boolean isWaterIcon = "water".equals(type);
        // Water icons are 27dp with 3dp padding, the record types 28dp with 2dp, and any other
        // type 25dp with 3dp. At density 2 a water icon becomes 54px square with 6px padding, and
        // every icon gets a 4px bottom margin.
        int iconSizeDp = isWaterIcon ? 27 : (isRecordIcon ? 28 : 25);
        int paddingDp = isWaterIcon ? 3 : (isRecordIcon ? 2 : 3);

        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                Math.round(iconSizeDp * density), Math.round(iconSizeDp * density));
        params.bottomMargin = Math.round(2 * density);
        ivIcon.setLayoutParams(params);
        int paddingPx = Math.round(paddingDp * density);
        ivIcon.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }

    /**
     * 根据类型获取图标
     */
    private int getIconResByType(String type) {
        if ("diet".equals(type)) {
            return R.drawable.icon_diet;
        } else if ("water".equals(type)) {
            return R.drawable.icon_water;
        } else if ("weight".equals(type) || "measure".equals(type)) {
            return R.drawable.icon_measure;
        } else if ("exerise".equals(type) || "exercise".equals(type)) {
            return R.drawable.icon_sport;
        }
        return R.drawable.icon_measure; // 默认
    }

    /**
     * 根据类型获取颜色
     */
    private int getHomeTaskColorByType(String type) {
        if ("diet".equals(type)) {
            return 0xFFFF8A30; // 橙色
        } else if ("water".equals(type)) {
            return 0xFF4096FF; // 蓝色
        } else if ("weight".equals(type) || "measure".equals(type)) {
            return 0xFF0CD7AF; // 青色
        } else if ("exerise".equals(type) || "exercise".equals(type)) {
            return 0xFFFF6768; // 红色
        }
        return 0xFFFF8A30; // 默认
    }

    /**
     * 设置图表项布局参数
     */
    private void setChartItemLayoutParams(View itemView) {
        // The 12dp end margin separates the cards in the horizontal row. At density 3 that is
        // 36px.
        float cardSpacingDp = 12;
        int safeSpacing = Math.round(cardSpacingDp * getResources().getDisplayMetrics().density);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMarginEnd(safeSpacing);
        itemView.setLayoutParams(params);
    }

    /**
     * 格式化日期为API格式 yyyy-MM-dd
     */
    private String formatApiDate(Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which keeps
        // mutable state, is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 格式化日期用于显示 yyyy/M/d
     */
    private String formatDisplayDate(String apiDate) {
        // apiDate 格式为 yyyy-MM-dd
        String[] parts = apiDate.split("-");
        // parseInt drops leading zeros, so month 07 and day 05 show as 7 and 5. Input that does
        // not split into exactly three parts comes back unchanged, and non-numeric parts throw
        // NumberFormatException.
        if (parts.length == 3) {
            String year = parts[0];
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            return year + "/" + month + "/" + day;
        }
        return apiDate;
    }

    /**
     * 从显示格式转换为yyyy-MM-dd格式（用于API请求）
     */
    private String formatApiDateFromString(String displayDate) {
        // displayDate 格式为 yyyy/M/d
        String[] parts = displayDate.split("/");
        // This reverses formatDisplayDate and pads the parts with zeros, so 7 and 5 become 07 and
        // 05. Input that does not split into three parts is returned as given and reaches the
        // request that way.
        if (parts.length == 3) {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            return String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day);
        }
        return displayDate;
    }

    /**
     * Single handler for every bound click, with the view id choosing the action. The binder wraps
     * each listener so rapid repeats are dropped.
     */
    @OnClick({R.id.sll_medic_content,R.id.tv_7, R.id.ll_family_statistics, R.id.ll_medic_title, R.id.tv_show_all_medic, R.id.ll_yc, R.id.ll_zy, R.id.ll_evaluation_scale, R.id.ll_date_range})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_date_range:
                // 打开日期选择页面
                if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
                    String startDateStr = formatDisplayDate(mStartDate);
                    String endDateStr = formatDisplayDate(mEndDate);
                    // The page receives the current range in slash form and answers through
                    // onActivityResult with request code 1001.
                    String url = GlobalUrl.SERVICE2_URL + "/docWorkRoom/timeFilter?startDate=" 
                            + startDateStr + "&endDate=" + endDateStr;
                    
                    Intent intent = DsWebViewActivity.jumpWithFullScreenAndTransparent(
                        getActivity(), url, "", true, true, mMoreJumpUrl);

                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.ll_medic_title:
                // The title opens the records page only when the medical flag is set and a link
                // exists. tv_show_all_medic and the block itself need only the link.
                if (mainInfo != null && mainInfo.getData() != null && mainInfo.getData().isFlag_medical()) {
                    // 有数据,可以点击
                    if (!TextUtils.isEmpty(familyRecordListResponseUrl)) {
                        Intent intent1 = new Intent(getActivity(), H5Activity.class);
                        intent1.putExtra("url", familyRecordListResponseUrl);
                        JumpHelper.jump(getActivity(), intent1);
                    }
                }
                break;
            case R.id.tv_show_all_medic:
            case R.id.sll_medic_content:
                if (!TextUtils.isEmpty(familyRecordListResponseUrl)) {
                    Intent intent2 = new Intent(getActivity(), H5Activity.class);
                    intent2.putExtra("url", familyRecordListResponseUrl);
                    JumpHelper.jump(getActivity(), intent2);
                }
                break;
            case R.id.ll_yc:
                // Opens this patient's abnormal-warning list. tvY shows the unread count for it.
                Intent intent = new Intent(getActivity(), PatientAbnormalActivity.class);
                intent.putExtra("id", userId);
                JumpHelper.jump(getActivity(), intent, false);
                break;
            case R.id.tv_7:
                OptionsDialog dialog = new OptionsDialog(getActivity());
                // Choosing an option updates the label, the adapter tag and the period, then reloads
                // the measurement cards for it. Unlisted labels keep the old tag and period.
                dialog.setClicklistener((item, position) -> {
                    tv7.setText(item);
                    switch (item) {
                        case "近7日":
                            adapter.tag = "7";
                            period = "1";
                            break;
                        case "近30日":
                            adapter.tag = "30";
                            period = "2";
                            break;
                        case "近60日":
                            adapter.tag = "60";
                            period = "3";
                            break;
                        case "近90日":
                            adapter.tag = "90";
                            period = "4";
                            break;
                    }
                    getData();
                });
                dialog.show();
                break;
            case R.id.ll_zy:
                // This cast requires the host activity to be PatientFileActivity, and any other
                // host makes it throw. The same holds for ll_evaluation_scale.
                PatientFileActivity patientFileActivity1 = (PatientFileActivity) getActivity();
                if (!TextUtils.isEmpty(patientFileActivity1.getHealthRecordH5Url())) {
                    Intent i = new Intent(getActivity(), H5Activity.class);
                    i.putExtra("url", patientFileActivity1.getHealthRecordH5Url());
                    JumpHelper.jump(getActivity(), i, false);
                }
                break;
            case R.id.ll_evaluation_scale:
                PatientFileActivity patientFileActivity = (PatientFileActivity) getActivity();
                if (!TextUtils.isEmpty(patientFileActivity.getAssessmentScaleH5Url())) {
                    Intent i = new Intent(getActivity(), H5Activity.class);
                    i.putExtra("url", patientFileActivity.getAssessmentScaleH5Url());
                    JumpHelper.jump(getActivity(), i, false);
                }
                break;
            case R.id.ll_family_statistics:
                Intent intent5 = new Intent(getActivity(), FamilyDataStatisticsActivity.class);
                intent5.putExtra("userId", userId);
                JumpHelper.jump(getActivity(), intent5, false);
                break;
        }
    }

    /**
     * Reloads the medical summary and the unread warning count, each through its own request.
     */
    public void refreshData() {
        setDataH();
        getDataYJ();
    }

    private void setDataH() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        fromNetworks.getMedical((Map) params)
                .compose(new RxFragmentHelper<MainInfo>().ioMain(getActivity(), FamilyDataFragment.this,false))
                .subscribe(new MySubscribe<MainInfo>(getActivity(),false) {
                    @Override
                    protected void success(MainInfo info) {
                        // A response without data leaves mainInfo and every view unchanged.
                        if (info.getData() != null) {
                            mainInfo = info;
                            // The disease block shows only when the illness flag is set. The
                            // adapter reads the mainInfo it is given.
                            if (info.getData().isFlag_illness()) {
                                tvZyshi.setText(info.getData().getUpdated_at() + " 患者填写");
                                diseaseAdapter.mainInfo = info;
                                diseaseAdapter.notifyDataSetChanged();
                                fl_disease_main_content.setVisibility(View.VISIBLE);
                            } else {
                                tvZyshi.setText("暂无数据");
                                fl_disease_main_content.setVisibility(View.GONE);
                            }

                            // Medication display follows the same priority as in familyRecordList:
                            // records if there are any, otherwise the back image when the medical
                            // flag is set, otherwise the no-data text. familyRecordListResponse is
                            // null until the list arrives, so the branch taken depends on which
                            // response comes last.
                            if (familyRecordListResponse != null
                                    && familyRecordListResponse.getData().getList() != null
                                    && familyRecordListResponse.getData().getList().size() > 0) {
                                familyRecordListResponseUrl = familyRecordListResponse.getData().getUrl();
                                // subList is a view over the response's list. With 8 records the
                                // first five show and tv_show_all_medic appears.
                                measurementAdapter.setNewInstance(familyRecordListResponse.getData().getList().size() > 5
                                        ? familyRecordListResponse.getData().getList().subList(0, 5)
                                        : familyRecordListResponse.getData().getList());
                                tvMuqshi.setVisibility(View.INVISIBLE);//有数据
                                iv_medic_back.setVisibility(View.GONE);
                                ll_medic_content.setVisibility(View.VISIBLE);
                                if (familyRecordListResponse.getData().getList().size() > 5) {
                                    tv_show_all_medic.setVisibility(View.VISIBLE);
                                } else {
                                    tv_show_all_medic.setVisibility(View.GONE);
                                }

                            } else if (mainInfo != null && mainInfo.getData().isFlag_medical()) {
                                tvMuqshi.setVisibility(View.INVISIBLE);
                                iv_medic_back.setVisibility(View.VISIBLE);
                                ll_medic_content.setVisibility(View.GONE);
                                tv_show_all_medic.setVisibility(View.GONE);
                            } else {//没有数据
                                tvMuqshi.setVisibility(View.VISIBLE);
                                iv_medic_back.setVisibility(View.GONE);
                                ll_medic_content.setVisibility(View.GONE);
                                tv_show_all_medic.setVisibility(View.GONE);

                            }
                        }
                    }
                });
    }

    private void familyRecordList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        fromNetworks.familyRecordList((Map) params)
                .compose(new RxFragmentHelper<FamilyRecordListResponse>().ioMain(getActivity(), FamilyDataFragment.this,false))
                .subscribe(new MySubscribe<FamilyRecordListResponse>(getActivity(),false) {
                    @Override
                    protected void success(FamilyRecordListResponse info) {
                        // Only a response with a list is stored, so a response without a list
                        // leaves the earlier state in place.
                        if (info.getData() != null && info.getData().getList() != null) {
                            familyRecordListResponse = info;
                            familyRecordListResponseUrl = info.getData().getUrl();

                            // If mainInfo is still null because setDataH has not answered, an
                            // empty list shows the no-data text. setDataH redraws the section when
                            // its own response arrives.
                            if (info.getData().getList().size() > 0) {
                                measurementAdapter.setNewInstance(info.getData().getList().size() > 5
                                        ? info.getData().getList().subList(0, 5)
                                        : info.getData().getList());
                                tvMuqshi.setVisibility(View.INVISIBLE);//有数据
                                iv_medic_back.setVisibility(View.GONE);
                                ll_medic_content.setVisibility(View.VISIBLE);

                                if (info.getData().getList().size() > 5) {
                                    tv_show_all_medic.setVisibility(View.VISIBLE);
                                } else {
                                    tv_show_all_medic.setVisibility(View.GONE);
                                }

                            } else if (mainInfo != null && mainInfo.getData().isFlag_medical()) {
                                tvMuqshi.setVisibility(View.INVISIBLE);
                                iv_medic_back.setVisibility(View.VISIBLE);
                                ll_medic_content.setVisibility(View.GONE);
                                tv_show_all_medic.setVisibility(View.GONE);
                            } else {//没有数据
                                tvMuqshi.setVisibility(View.VISIBLE);
                                iv_medic_back.setVisibility(View.GONE);
                                ll_medic_content.setVisibility(View.GONE);
                                tv_show_all_medic.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        // period is read when the request is built, so a dialog choice made just before getData
        // takes effect.
        params.put("period", period);
        fromNetworks.getPatientFamily((Map) params)
                .compose(new RxFragmentHelper<FamilyInfo>().ioMain(getActivity(), FamilyDataFragment.this,false))
                .subscribe(new MySubscribe<FamilyInfo>(getActivity(),false) {
                    @Override
                    protected void success(FamilyInfo info) {
                        // The adapter reads info itself, and the full refresh redraws every card.
                        adapter.info = info;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public void getDataYJ() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        // Only the first page is requested, and the callback uses only total_unread.
        params.put("page_size", "10");
        params.put("page", 1);
        if (fromNetworks == null) {
            return;
        }
        fromNetworks.warning(params)
                .compose(new RxFragmentHelper<WarningRecordListResponse>().ioMain(getActivity(), FamilyDataFragment.this,false))
                .subscribe(new MySubscribe<WarningRecordListResponse>(getActivity(),false) {
                    @Override
                    protected void success(WarningRecordListResponse info) {
                        // A missing data block or a zero count hides the badge.
                        if (info.data != null && info.data.total_unread>0) {
                            tvY.setText(String.valueOf(info.data.total_unread));
                            tvY.setVisibility(View.VISIBLE);
                        } else {
                            tvY.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only type 2 has the list set up by initPatientInspectAbnormal, so the same check guards
        // this refresh.
        if (originalWorkroomType == 2) {
            patientInspectAbnormal();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper is created in initEventAndData, so a drag can start only after that
        // method has run.
        itemTouchHelper.startDrag(viewHolder);
    }

    private void initPatientInspectAbnormal() {
        ll_abnormal_records_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump happens only when FastCheckUtil.isFastClick returns true.
                if (FastCheckUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), H5Activity.class);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("doc_id", Session.getInstance().getCurrentUser().getId());
                    params.put("workroom_id", originalWorkroomId);
                    params.put("patient_id", userId);
                    params.put("authorization", SharePreUtils.getToken(getActivity()));
                    params.put("onlyFamilyData", true);
                    String jumpH5Url = GlobalUrl.SERVICE2_URL;
                    jumpH5Url += "/docWorkRoom/abnormalRecord";
                    // UrlCreator adds these params to the base path, so the doctor id, workroom,
                    // patient id and stored token all travel in the URL.
                    jumpH5Url = UrlCreator.createUrlFromParams(jumpH5Url, params);

                    intent.putExtra("url", jumpH5Url);
                    JumpHelper.jump(getActivity(), intent, false);
                }
            }
        });

        rcv_abnormal_records.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the list go to the container, so tapping a row opens the same page as
                // tapping the header.
                return ll_abnormal_records_list.onTouchEvent(event);
            }
        });
        abnormalRecordsAllAdapter = new AbnormalRecordsAllAdapter();
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity());
        rcv_abnormal_records.setHasFixedSize(true);
        rcv_abnormal_records.setLayoutManager(linearManager);
        rcv_abnormal_records.setAdapter(abnormalRecordsAllAdapter);
    }

    private void patientInspectAbnormal() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page_size", "10");
        params.put("page", 1);
        // -1 is the absent default from the arguments, so workroom_id is left out in that case.
        if (originalWorkroomId != -1) {
            params.put("workroom_id", originalWorkroomId);
        }
        params.put("doc_id", Session.getInstance().getCurrentUser().getId());
        // This put replaces the earlier string "10", so the request sends page_size 3.
        params.put("page_size", 3);
        params.put("page_num", 1);
        params.put("select_date_time", 1);

        fromNetworks.patientInspectAbnormal(params)
                .compose(new RxFragmentHelper<PatientInspectAbnormalResponse>().ioMain(getActivity(), FamilyDataFragment.this,false))
                .subscribe(new MySubscribe<PatientInspectAbnormalResponse>(getActivity(),false) {
                    @Override
                    protected void success(PatientInspectAbnormalResponse response) {
                       if (response != null) {
                            // The title shows the total even when it is zero. Only the list itself
                            // hides in that case.
                            tv_abnormal_records_size.setText("异常记录 " + "(" + response.getData().getTotal() + ")");
                            if (response.getData().getTotal() > 0) {
                                ll_abnormal_records_list.setVisibility(View.VISIBLE);
                                abnormalRecordsAllAdapter.setNewInstance(response.getData().getList());
                            } else {
                                ll_abnormal_records_list.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
