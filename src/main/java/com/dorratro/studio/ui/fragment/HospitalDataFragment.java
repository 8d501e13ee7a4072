/*
 * Shows one patient's record screen: a list whose header holds a visit-level pager, an indicator
 * trend chart, and reminder, blood-sample and OCR entries, followed by expandable answer groups.
 * initEventAndData reads the arguments, inflates the header, wires every click, then starts four
 * independent requests whose success handlers fill the views. The visit-history request builds the
 * pager and then loads the current visit info, which feeds the list groups and repaints the
 * matching page. The indicator picked in the bottom popup sets position, which drives the titles,
 * the request type code and how many chart lines are drawn.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.JsWebActivity;
import com.dorratro.doctor.adapter.CompanyListAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.HospitalInfo;
import com.dorratro.doctor.entity.PatientInfo;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordHospitalReturn;
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse;
import com.dorratro.doctor.entity.patient.PatientVisitHisResponse;
import com.dorratro.doctor.entity.zhinengyujing.PatientQueryReturn;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.GsonUtil;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.LoopTransformer;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonDialog;
import com.dorratro.doctor.view.progressbar.BGAProgressBar;
import com.dorratro.studio.model.patient.BloodSampleDetailResponse;
import com.dorratro.studio.ui.activity.HealthReportActivity;
import com.dorratro.studio.ui.activity.RemindActivity;
import com.dorratro.studio.ui.activity.ScanActivity;
import com.dorratro.studio.ui.activity.ocr.OcrMMCVisitRecordActivity;
import com.dorratro.studio.ui.activity.ocr.OcrUploadPhotoExampleActivity;
import com.dorratro.studio.ui.activity.patient.BloodSampleDetailActivity;
import com.dorratro.studio.ui.view.CustomMarkerView;
import com.dorratro.studio.ui.view.NestedExpandableListView;
import com.dorratro.studio.ui.view.VisitTabBackgroundLayout;
import com.dorratro.studio.ui.view.dialog.ocr.OcrSelectProTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 病历资料页面Fragment
 */
public class HospitalDataFragment extends BaseNewFragment {
    /**
     * Key for the patient user id. The value is read back into id, sent as user_id, and parsed as
     * an integer for reports and blood data, so it must be numeric.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bound by the generated view binder; the header is added to it and it holds the answer
     * groups.
     */
    NestedExpandableListView elv_yy;
    TextView mTv_no_mmc;
    LoopTransformer loopTransformer;
    /**
     * Created by the visit-history handler. getDataNoLoading checks it for null, while getData
     * notifies it directly.
     */
    MyPagerAdapter myPagerAdapter;
    /**
     * Latest visit-info response. MyPagerAdapter reads it while building pages, so it is assigned
     * before the pager is notified.
     */
    HospitalInfo hospitalInfo1;
    View headView;
    ViewPager vp_yiyuan;
    /**
     * Shown in place of the list when the visit-info request fails with code -1 or 403.
     */
    Group mGroup;
    TextView tv_line1, tv_line2;
    TextView tv_name1;
    ImageView iv_cb;
    CompanyListAdapter companyListAdapter;
    /**
     * Holds the last arrow rotation; a new one is loaded on every toggle.
     */
    Animation animation;
    LinearLayout ll_line1, ll_line2;
    LineChart lineChart;
    RadioGroup rgLineChart;
    VisitTabBackgroundLayout visitTabLayoutBg;
    LinearLayout ll_visit_container;
    /**
     * Reused: it is the loop counter while visit titles are built, then the visit-info handlers
     * set it to the current visit level.
     */
    int index;
    LinearLayout ll_blood_sample;
    TextView tv_blood_sample;
    /**
     * False until a visit-info response has moved the pager to the current visit page.
     * Re-expanding the visit container resets it, so the next load jumps again.
     */
    boolean falg = false;
    /**
     * Visit level sent with the visit-info request, set from the selected page: page 0 gives "1"
     * and page p>0 gives p+2, e.g. page 2 gives "4". It stays empty until the first page-selected
     * event.
     */
    String type = "";
    String showType = "visit";//"visit"出院列   "date"日期列 会根据选择和type参数一起去设置 x 轴显示
    private String id;
    /**
     * Controls the AI photo entry. It is read from the arguments and unboxed when the header is
     * set up.
     */
    private Boolean isShowOcr;
    /**
     * Workroom id from the arguments, passed as a string to whichever OCR screen opens.
     */
    private int workroomId;
    private TextView tvVisit;
    private LinearLayout llVisit;
    private LinearLayout llReports;
    private LinearLayout llRemind;
    private TextView tvRemind;
    /**
     * Patient info from the remind request. The visit scan, the remind screen and the wrong-scan
     * dialog read the barcode and name from it.
     */
    private PatientInfo patientData;
    /**
     * Checked in onDestroy; while it is false, the stored scan flag is reset to 0.
     */
    private boolean notDelete;
    /**
     * Projects of this patient from the arguments. The OCR entry filters it for those with
     * is_show_ocr true.
     */
    private PatientHospProjectListResponse patientHospProjectListResponse;
    FrameLayout fl_ai_photo_entry;
    ShapeRelativeLayout rl_ai_photo_entry;
    /**
     * Blood-sample detail from patientBloodInfo. The sample row opens its detail screen only once
     * this is non-null.
     */
    private BloodSampleDetailResponse.DataDTO.BloodDTO bloodSampleBean;

    /**
     * Selected indicator index, 0 to 11. initBtn, patientRecordHospital and refreshLineChat all
     * switch on it, and 2, 8 and 9 are the two-line indicators.
     */
    private int position = 0;
    private PopupWindow popupWindow;//底部弹窗
    /**
     * Server code for the selected indicator, derived from position in patientRecordHospital; it
     * keeps its last value for positions outside 0 to 11.
     */
    private String types = "hba1c";
    /**
     * True while the arrow has collapsed the visit container; each arrow click flips it.
     */
    boolean isChecked = false;
    /**
     * Points of the current indicator, replaced in place on each chart response. The chart value
     * formatters index into it by x position.
     */
    private List<PatientRecordHospitalReturn.DataBean> chartDataList = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<String>();

    /**
     * Packs the arguments into the bundle that initEventAndData reads. The boolean and int use
     * literal keys, and the project list travels as a Serializable.
     */
    public static HospitalDataFragment newInstance(String param1, String param2, Boolean isShowOcr, int workroomId, PatientHospProjectListResponse patientHospProjectListResponse) {
        HospitalDataFragment fragment = new HospitalDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("workroomId", workroomId);
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        bundle.putBoolean("isShowOcr", isShowOcr);
        bundle.putSerializable("patientHospProjectList", patientHospProjectListResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Sets the screen up in order. It registers for EventBus tags (undone in onDestroy), reads the
     * arguments every request needs, inflates the header and finds its views, and attaches
     * listeners. It then configures the chart, adds the header to the list, and fires the remind,
     * chart, visit-history and blood requests, whose results may arrive in any order.
     */
    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            id = getArguments().getString(ARG_PARAM1);
            isShowOcr = getArguments().getBoolean("isShowOcr");
            workroomId = getArguments().getInt("workroomId");
            patientHospProjectListResponse = (PatientHospProjectListResponse) getArguments().getSerializable("patientHospProjectList");
        }
         // The adapter's flist and zlist are cleared and refilled by the visit-info handlers, and
         // its falg is toggled by the arrow.
         companyListAdapter = new CompanyListAdapter(getActivity());//资料
        elv_yy.setAdapter(companyListAdapter);
        // Null removes the default group expand indicator.
        elv_yy.setGroupIndicator(null);
        // Inflated without a parent. It carries the pager, chart and entry rows, and is attached
        // to the list later by addHeaderView.
        headView = getLayoutInflater().inflate(R.layout.item_huanzhe_one_layout, null);
        llVisit = headView.findViewById(R.id.ll_visit);
        llReports = headView.findViewById(R.id.ll_report);
        rgLineChart = headView.findViewById(R.id.rg_line_chart);
        tvVisit = headView.findViewById(R.id.tv_visit);
        llRemind = headView.findViewById(R.id.ll_remind);
        tvRemind = headView.findViewById(R.id.tv_remind_day);
        ll_line1 = ((LinearLayout) headView.findViewById(R.id.ll_line1));
        ll_line2 = ((LinearLayout) headView.findViewById(R.id.ll_line2));
        LinearLayout ll_wz = ((LinearLayout) headView.findViewById(R.id.ll_wz));
        vp_yiyuan = (ViewPager) headView.findViewById(R.id.vp_yiyuan);
        lineChart = (LineChart) headView.findViewById(R.id.lineChart);
        tv_name1 = ((TextView) headView.findViewById(R.id.tv_name1));
        tv_line1 = ((TextView) headView.findViewById(R.id.tv_line1));
        tv_line2 = ((TextView) headView.findViewById(R.id.tv_line2));
        iv_cb = ((ImageView) headView.findViewById(R.id.iv_cb));
        visitTabLayoutBg = headView.findViewById(R.id.visit_tab_layout_bg);
        ll_visit_container = headView.findViewById(R.id.ll_visit_container);
        ll_blood_sample = headView.findViewById(R.id.ll_blood_sample);
        tv_blood_sample = headView.findViewById(R.id.tv_blood_sample);
        fl_ai_photo_entry = headView.findViewById(R.id.fl_ai_photo_entry);
        rl_ai_photo_entry = headView.findViewById(R.id.rl_ai_photo_entry);
        // With arguments present, this follows the caller's flag from newInstance.
        if (isShowOcr) {
            fl_ai_photo_entry.setVisibility(View.VISIBLE);
        } else {
            fl_ai_photo_entry.setVisibility(View.GONE);
        }
        // A 2-second linear full turn around the view's centre, repeating without end and holding
        // its final state.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);

        // Switching between the visit and date columns only changes showType and reloads the
        // chart. refreshLineChat then picks the x labels from the checked button.
        rgLineChart.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_visit){
                showType = "visit";
            } else {
                showType = "date";
            }
            patientRecordHospital();
        });
        // Arrow toggle. Expanding shows the visit container, clears falg so the next load moves
        // the pager to the current visit again, sets the adapter's flag and reloads without a
        // loading dialog. Collapsing hides the container, clears the adapter's flag and redraws
        // the list from the data it already holds. setFillAfter keeps the arrow at its rotated
        // angle.
        iv_cb.setOnClickListener(view -> {
            if (isChecked) {
                //展开 ll_visit_container
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_right);
                animation.setFillAfter(true);
                iv_cb.startAnimation(animation);
                ll_visit_container.setVisibility(View.VISIBLE);
                falg = false;
                isChecked = false;

                companyListAdapter.falg = true;//应用显示

                getDataNoLoading();
            } else {
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
                animation.setFillAfter(true);
                iv_cb.startAnimation(animation);
                ll_visit_container.setVisibility(View.GONE);
                isChecked = true;
                companyListAdapter.falg = false;
                companyListAdapter.notifyDataSetChanged();
            }
        });
        // Opens the indicator picker and dims the window; the popup's dismiss listener restores
        // full opacity.
        tv_name1.setOnClickListener(x -> {
            bottomwindow(tv_name1);
            backgroundAlpha(0.5f);
        });
        // Does nothing until patientBloodInfo has stored a non-null sample.
        ll_blood_sample.setOnClickListener(v -> {
            if (bloodSampleBean != null) {
                Intent intent = new Intent(getActivity(), BloodSampleDetailActivity.class);
                intent.putExtra("bloodSampleBean", bloodSampleBean);
                JumpHelper.jump(getActivity(), intent, false);
            }
        });

        // Opens the medical history page with the patient id, the current user's hospital id and
        // the stored token in the query string.
        ll_wz.setOnClickListener(view -> {
            String url = GlobalUrl.SERVICE_URL + "/api/medical/history?user_id=" +
                    id + "&hosp_id=" + Session.getInstance().getCurrentUser().hosp_id + "&token=" + SharePreUtils.getToken(getActivity());
            Intent intent = new Intent(getActivity(), JsWebActivity.class);
            intent.putExtra("url", url);
            JumpHelper.jump(getActivity(), intent, false);
        });
        // Page selection only records the type. The visit-info reload happens when scrolling
        // settles, so a drag across several pages sends one request carrying the final page's
        // type.
        vp_yiyuan.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 maps to level 1 and page p>0 maps to level p+2, e.g. page 1 to "3".
                // getData and instantiateItem use the same mapping in reverse.
                if (i == 0) {
                    type = i + 1 + "";
                } else {
                    type = i + 2 + "";
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    // 当页面停止滚动时执行操作
                    getData();
                }
            }
        });
        // With the stored scan flag at 1, the interview page opens directly. At 0, the patient's
        // barcode must be scanned first, which needs patientData from getRemindData. Any other
        // value does nothing.
        llVisit.setOnClickListener(view -> {
            int isScan = SharePreUtils.getIsScan(getActivity());
            if (isScan == 1) {
                Intent intent = new Intent(getActivity(), JsWebActivity.class);
                intent.putExtra("url", GlobalUrl.SERVICE_URL + "/view/patientinterview/" + id + "?token=" + SharePreUtils.getToken(getActivity()));
                startActivityForResult(intent, 0);
            } else if (isScan == 0) {
                ScanActivity.Companion.start(getActivity(), 3, patientData.getData().getUserInfo().getBarcode(), "/view/patientinterview/" + id, true, false, 0);
            }
        });
        //报告单
        llReports.setOnClickListener(view -> {
            // The id is parsed with Integer.valueOf, so it must be numeric here.
            Intent intent = new Intent(getActivity(), HealthReportActivity.class);
            intent.putExtra("userId", Integer.valueOf(id));
            startActivity(intent);
        });
        //提醒事项
        llRemind.setOnClickListener(view -> {
            // Passes whatever patientData holds when tapped, filled by getRemindData.
            Intent intent = new Intent(getActivity(), RemindActivity.class);
            intent.putExtra("patientData", patientData);
            JumpHelper.jump(getActivity(), intent, false);
        });
        //AIOCR
        rl_ai_photo_entry.setOnClickListener(view -> {

            // Collects only projects whose is_show_ocr is TRUE (null counts as false) and clears
            // their checked mark, so the dialog opens with nothing selected. Two or more projects
            // let the user choose in a dialog; with none, the tap does nothing.
            if (patientHospProjectListResponse != null && patientHospProjectListResponse.getData().size() > 0) {
                //查找is_show_ocr=true的工作室
                List<PatientHospProjectListResponse.DataDTO> data = new ArrayList<>();
                for (int i = 0; i < patientHospProjectListResponse.getData().size(); i++) {
                    PatientHospProjectListResponse.DataDTO dataDTO = patientHospProjectListResponse.getData().get(i);
                    if (Boolean.TRUE.equals(dataDTO.getIs_show_ocr())) {
                        dataDTO.setChecked(false);
                        data.add(dataDTO);
                    }
                }
                if (data.size() >= 2) {
                    OcrSelectProTypeDialog.Build build = new OcrSelectProTypeDialog.Build(getActivity(), data, id);
                    build.create().show();
                } else if (data.size() == 1) {
                    // Exactly one project has is_show_ocr true here.
                    PatientHospProjectListResponse.DataDTO workroomBean = data.get(0);
                    // Workroom type 6 goes to the photo-example upload, and every other type goes
                    // to the MMC visit-record screen. Both receive the fragment's workroomId and
                    // the patient id.
                    if (workroomBean.getWorkroom_type() == 6) {
                        OcrUploadPhotoExampleActivity.Companion.start(requireActivity(), String.valueOf(workroomId), id, "");
                    } else {
                        OcrMMCVisitRecordActivity.Companion.start(requireActivity(), String.valueOf(workroomId), id);
                    }
                }
            }
        });
        //初始化图表
        initLineChat();
        //添加头部布局
        elv_yy.addHeaderView(headView);

        // These requests are independent; each success handler fills its own part of the header
        // when it arrives.
        getRemindData();
        patientRecordHospital();
        //设置按钮样式
        initBtn();
        //获取患者就诊等级，并设置viewPager的分页数
        getPatientVisitHis();

        patientBloodInfo();
    }


    /**
     * 获取患者当前就诊等级
     */
    private void getPatientVisitHis() {
        // On success it rebuilds the pager for the returned visit history: one page per entry, a
        // title of "V" plus each level, and the tab background bound to the pager at page 0.
        // getData is started afterwards because its success handler notifies myPagerAdapter
        // directly.
        fromNetworks.getPatientVisitHis(id)
                .compose(new RxFragmentHelper<PatientVisitHisResponse>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<PatientVisitHisResponse>(getActivity(), false) {
                    @Override
                    protected void success(PatientVisitHisResponse response) {
                        if (response.getData() != null) {
                            if (titles.size() > 0) {
                                titles.clear();
                            }
                            // The page count equals the history size. Pages are built from
                            // hospitalInfo1, which can still be null here, so they stay unfilled
                            // until getData notifies the adapter.
                            myPagerAdapter = new MyPagerAdapter(response.getData().getVisit_his().size());
                            loopTransformer = new LoopTransformer();
                            vp_yiyuan.setPageTransformer(true, loopTransformer);
                            vp_yiyuan.setAdapter(myPagerAdapter);
                            vp_yiyuan.setOffscreenPageLimit(3);
                            vp_yiyuan.setPageMargin(50);

                            // Builds one title per history entry, e.g. levels 1, 3 and 4 give
                            // "V1", "V3" and "V4"; this leaves index at the list size.
                            for (index = 0; index < response.getData().getVisit_his().size(); index++) {
                                PatientVisitHisResponse.DataDTO.VisitHisDTO visitHisDTO = response.getData().getVisit_his().get(index);
                                titles.add("V" + visitHisDTO.getVisit_level());
                            }
                            // Hands the same history list to the tab background so its tabs line
                            // up with the pager pages, starting at 0.
                            visitTabLayoutBg.setViewPager(vp_yiyuan, response.getData().getVisit_his(), 0);
                            getData();
                        }
                    }

                });

    }

    /**
     * 获取提醒的数据
     */
    private void getRemindData() {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", id);
        // Loads patient info by user_id and keeps it in patientData for the scan, remind and
        // dialog actions. It then styles the reminder text according to its first two characters.
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).getinfo(param)
                .compose(new RxFragmentHelper<PatientInfo>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<PatientInfo>(getActivity(), false) {
                    @Override
                    protected void success(PatientInfo patientInfo) {
                        patientData = patientInfo;
                        //设置提醒随访显示
                        String daystr = patientData.getData().getRemindInfo().getDayStr();
                        // SpannableString is built before the emptiness check, so a null dayStr
                        // is replaced with an empty string here.
                        Spannable wordText = new SpannableString(daystr == null ? "" : daystr);
                        // The prefix decides what is enlarged to 16dp and coloured. For "距离" and
                        // "已超", the span runs from index 2 up to but not including the last
                        // character, e.g. "距离12天" (length 5) spans indices 2 to 3, "12". For "今日",
                        // it covers the first two characters. "距离" uses color_09ACF8 and the other
                        // two use color_D0021B; any other prefix leaves tvRemind unchanged.
                        if (!TextUtils.isEmpty(daystr)) {
                            String substring = daystr.substring(0,2);
                            switch (substring) {
                                case "距离":
                                    int j = daystr.length() - 1;//startPosition = 2，结束位置为最后一个字符之前
                                    wordText.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getActivity(), 16)), 2, j, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    wordText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_09ACF8)), 2, j, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                                    tvRemind.setText(wordText);
                                    break;
                                case "今日":
                                    wordText.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getActivity(), 16)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    wordText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D0021B)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                                    tvRemind.setText(wordText);
                                    break;
                                case "已超":
                                    int i = daystr.length() - 1;
                                    wordText.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getActivity(), 16)), 2, i, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    wordText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D0021B)), 2, i, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                                    tvRemind.setText(wordText);
                                    break;
                            }
                        }
                    }

                });
    }

    @Override
    protected void onListen() {
        // Uses headView, so it relies on initEventAndData having inflated the header first. The
        // treatment page URL carries the stored workroom id, the token as authorization, the user
        // id and type 1, built by UrlCreator against SERVICE2_URL.
        LinearLayout linearLayout = (LinearLayout) headView.findViewById(R.id.ll_treatment);
        linearLayout.setOnClickListener(v -> {
            // 构建参数映射
            Map<String, Object> params = new HashMap<>();
            params.put("workroom_id", SharePreUtils.getWorkroomId(getContext()));
            params.put("authorization", SharePreUtils.getToken(getContext()));
            params.put("user_id", id);
            params.put("type",1);
            String url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/common/user/treatmentOptions", params);
            Intent intent = new Intent(getContext(), JsWebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        });
    }
    /**
     * Loads the visit info for the current type with a loading dialog. The type is written into
     * the map field before each request, so the request reflects the most recently selected page.
     */
    private void getData() {
        map.put("type", type);
        fromNetworks.getStudioCurrentVisitInfo(id, map)
                .compose(new RxFragmentHelper<HospitalInfo>().ioMain(getActivity(), this, true))
                .subscribe(new MySubscribe<HospitalInfo>(getActivity(), true) {
                    @Override
                    protected void success(HospitalInfo patientData) {
                        // Shows the list again after an earlier error hid it.
                        elv_yy.setVisibility(View.VISIBLE);
                        // Assigned before the pager is notified. getItemPosition returns
                        // POSITION_NONE, so every page is rebuilt and instantiateItem reads this
                        // value.
                        hospitalInfo1 = patientData;
                        // Both adapter lists are emptied and flist is refilled, so a reload
                        // replaces the groups instead of appending to them.
                        companyListAdapter.flist.clear();
                        companyListAdapter.zlist.clear();
                        // A current_type of 0 shows the label alone; any other value appends V and
                        // the level, e.g. 3 gives "最新访视：V3".
                        if (patientData.getData().getCurrent_type() == 0) {
                            tvVisit.setText("最新访视：");
                        } else {
                            tvVisit.setText("最新访视：" + "V" + patientData.getData().getCurrent_type());
                        }
                        //组数据
                        companyListAdapter.flist.addAll(patientData.getData().getAnswer_info());

                        // Every group is expanded after each load.
                        for (int i = 0; i < patientData.getData().getAnswer_info().size(); i++) {
                            elv_yy.expandGroup(i);//ExpandableListView即初始化的时候默认全部展开显示
                        }
                        companyListAdapter.notifyDataSetChanged();
                        myPagerAdapter.notifyDataSetChanged();
                        // Only the first load after falg was cleared moves the pager: level 1 goes
                        // to page 0 and level n to page n-2, e.g. level 4 to page 2.
                        if (!falg) {
                            index = patientData.getData().getVisit_info().getVisit_level();
                            if (patientData.getData().getVisit_info().getVisit_level() == 1) {
                                vp_yiyuan.setCurrentItem(0);
                            } else {
                                vp_yiyuan.setCurrentItem(patientData.getData().getVisit_info().getVisit_level() - 2);
                            }
                            falg = true;
                        }
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        // Only codes -1 and 403 switch to the no-data group; other errors leave
                        // the current view. The visibility check makes the switch happen once.
                        if (code == -1 || code == 403) {
                            if (mGroup.getVisibility() != View.VISIBLE) {
                                elv_yy.setVisibility(View.GONE);
                                mGroup.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    /**
     * Same request and handling as getData but without a loading dialog; the arrow uses it when it
     * re-expands the visit container. It skips the pager notification while myPagerAdapter is
     * still null.
     */
    private void getDataNoLoading() {
        map.put("type", type);
        fromNetworks.getStudioCurrentVisitInfo(id, map)
                .compose(new RxFragmentHelper<HospitalInfo>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<HospitalInfo>(getActivity(), false) {
                    @Override
                    protected void success(HospitalInfo patientData) {
                        elv_yy.setVisibility(View.VISIBLE);
                        hospitalInfo1 = patientData;
                        companyListAdapter.flist.clear();
                        companyListAdapter.zlist.clear();
                        if (patientData.getData().getCurrent_type() == 0) {
                            tvVisit.setText("最新访视：");
                        } else {
                            tvVisit.setText("最新访视：" + "V" + patientData.getData().getCurrent_type());
                        }
                        companyListAdapter.flist.addAll(patientData.getData().getAnswer_info());

                        for (int i = 0; i < patientData.getData().getAnswer_info().size(); i++) {
                            elv_yy.expandGroup(i);//ExpandableListView即初始化的时候默认全部展开显示
                        }
                        companyListAdapter.notifyDataSetChanged();
                        if (myPagerAdapter != null) {
                            myPagerAdapter.notifyDataSetChanged();
                        }
                        if (!falg) {
                            index = patientData.getData().getVisit_info().getVisit_level();
                            if (patientData.getData().getVisit_info().getVisit_level() == 1) {
                                vp_yiyuan.setCurrentItem(0);
                            } else {
                                vp_yiyuan.setCurrentItem(patientData.getData().getVisit_info().getVisit_level() - 2);
                            }
                            falg = true;
                        }
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        if (code == -1 || code == 403) {
                            if (mGroup.getVisibility() != View.VISIBLE) {
                                elv_yy.setVisibility(View.GONE);
                                mGroup.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    //根据选中的指标设置标题和图例
    private void initBtn() {
        // Sets the picker title and legend labels for position. Positions 2, 8 and 9 have two
        // labels and show the second legend row, matching refreshLineChat, which draws the second
        // line only for those. Values outside 0 to 11 leave the labels unchanged.
        switch (position) {
            case 0:
                tv_name1.setText("糖化血红蛋白(HbA1c)");
                tv_line1.setText("糖化血红蛋白(HbA1c)");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            case 1:
                tv_name1.setText("FPG/0分钟空腹血糖GLU1");
                tv_line1.setText("FPG/0分钟空腹血糖GLU1");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            case 2:
                tv_name1.setText("血压(SBP/DBP)");
                tv_line1.setText("收缩压");
                tv_line2.setText("舒张压");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_name1.setText("TC=胆固醇=总胆固醇");
                tv_line1.setText("TC=胆固醇=总胆固醇");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            case 4:
                tv_name1.setText("TG=甘油三酯");
                tv_line1.setText("TG=甘油三酯");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            case 5:
                tv_name1.setText("尿酸=UA");
                tv_line1.setText("尿酸=UA");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            case 6:
                tv_name1.setText("BMI");
                tv_line1.setText("BMI");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            case 7:
                tv_name1.setText("内脏脂肪");
                tv_line1.setText("内脏脂肪");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            case 8:
                tv_name1.setText("PWV");
                tv_line1.setText("LBAPWV");
                tv_line2.setText("RBAPWV");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.VISIBLE);
                break;
            case 9:
                tv_name1.setText("ABI");
                tv_line1.setText("LABI");
                tv_line2.setText("RABI");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.VISIBLE);
                break;
            case 10:
                tv_name1.setText("低密度脂蛋白");
                tv_line1.setText("低密度脂蛋白");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            case 11:
                tv_name1.setText("皮下脂肪");
                tv_line1.setText("皮下脂肪");
                tv_line2.setText("");
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //ViewPager适配器 显示就诊等级
    public class MyPagerAdapter extends PagerAdapter {

        private int count;

        public MyPagerAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the root view returned by instantiateItem, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container only after it has been filled.
            View viewCust = View.inflate(container.getContext(), R.layout.item_huanzhe_viewpager, null);
            //查找item基础框架
            BGAProgressBar visit_bga_progress = (BGAProgressBar) viewCust.findViewById(R.id.visit_bga_progress);
            TextView tv_text = (TextView) viewCust.findViewById(R.id.tv_text);
            TextView tv_text1 = (TextView) viewCust.findViewById(R.id.tv_text1);
            TextView tv_text2 = (TextView) viewCust.findViewById(R.id.tv_text2);
            TextView tv_date = (TextView) viewCust.findViewById(R.id.tv_date);
            TextView tv_yuyuedate = (TextView) viewCust.findViewById(R.id.tv_yuyuedate);
            TextView tv_yuyuedatew = (TextView) viewCust.findViewById(R.id.tv_yuyuedatew);
            TextView tv_magnitude1 = (TextView) viewCust.findViewById(R.id.tv_magnitude1);
            TextView tv_magnitude2 = (TextView) viewCust.findViewById(R.id.tv_magnitude2);
            TextView tv_magnitude3 = (TextView) viewCust.findViewById(R.id.tv_magnitude3);
            TextView tv_magnitude4 = (TextView) viewCust.findViewById(R.id.tv_magnitude4);
            TextView tv_pat1 = (TextView) viewCust.findViewById(R.id.tv_pat1);
            TextView tv_pat2 = (TextView) viewCust.findViewById(R.id.tv_pat2);
            TextView tv_pat3 = (TextView) viewCust.findViewById(R.id.tv_pat3);
            TextView tv_pat4 = (TextView) viewCust.findViewById(R.id.tv_pat4);
            View view_list_ycl = viewCust.findViewById(R.id.view_list_ycl);

            //只在当前访视等级对应的页面显示数据
            if (hospitalInfo1 != null) {
                HospitalInfo.DataBean.VisitInfoBean visit_info = hospitalInfo1.getData().getVisit_info();
                // Page 0 matches visit level 1 and page p>0 matches level p+2, e.g. level 3 fills
                // page 1. This mirrors onPageSelected and getData.
                if ((visit_info.getVisit_level() == position + 1 && visit_info.getVisit_level() == 1)
                        || (visit_info.getVisit_level() == position + 2 && position != 0)) {
                    // The click opens the MMC H5 page only when the visit has a non-empty URL;
                    // otherwise it does nothing.
                    viewCust.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(visit_info.getMmc_h5_url())) {
                            Intent intent = new Intent(container.getContext(), H5Activity.class);
                            intent.putExtra("url", visit_info.getMmc_h5_url());
                            JumpHelper.jump(container.getContext(), intent);
                        }
                    });

                    visit_bga_progress.setProgress(visit_info.getTotal_percent());
                    tv_text.setText(visit_info.getVisit_level_exp());
                    tv_date.setText(visit_info.getVisit_duration());
                    tv_yuyuedate.setText(visit_info.getAdd_group_from());
                    tv_yuyuedatew.setText(visit_info.getAdd_group_end());

                    // The current-visit badge shows only when is_current_visit is 1.
                    tv_text1.setVisibility(visit_info.getIs_current_visit() == 1 ? View.VISIBLE : View.GONE);

                    // Created visits show the four percentages in green and hide each label whose
                    // value is "--". Uncreated visits show the not-created text and the list
                    // marker, with all four values set to "0".
                    if (visit_info.getIs_create_visit() == 1) {
                        //显示环形
                        tv_text2.setVisibility(View.GONE);
                        boolean basicpercent = visit_info.getBasic_percent().equals("--");
                        boolean qsspercent = visit_info.getQss_percent().equals("--");
                        boolean lispercent = visit_info.getLis_percent().equals("--");
                        boolean rispercent = visit_info.getRis_percent().equals("--");

                        tv_pat1.setVisibility(basicpercent ? View.GONE : View.VISIBLE);
                        tv_pat2.setVisibility(qsspercent ? View.GONE : View.VISIBLE);
                        tv_pat3.setVisibility(lispercent ? View.GONE : View.VISIBLE);
                        tv_pat4.setVisibility(rispercent ? View.GONE : View.VISIBLE);
                        tv_magnitude1.setTextColor(getResources().getColor(R.color.app_common_green));
                        tv_magnitude2.setTextColor(getResources().getColor(R.color.app_common_green));
                        tv_magnitude3.setTextColor(getResources().getColor(R.color.app_common_green));
                        tv_magnitude4.setTextColor(getResources().getColor(R.color.app_common_green));

                        tv_magnitude1.setText(visit_info.getBasic_percent());
                        tv_magnitude2.setText(visit_info.getQss_percent());
                        tv_magnitude3.setText(visit_info.getLis_percent());
                        tv_magnitude4.setText(visit_info.getRis_percent());
                        view_list_ycl.setVisibility(View.GONE);
                    } else {
                        //显示未创建的文字
                        view_list_ycl.setVisibility(View.VISIBLE);
                        tv_text2.setVisibility(View.VISIBLE);
                        tv_magnitude1.setText("0");
                        tv_magnitude2.setText("0");
                        tv_magnitude3.setText("0");
                        tv_magnitude4.setText("0");
                    }
                }
            }
            container.addView(viewCust);

            return viewCust;
        }

        /**
         * 返回POSITION_NONE，notifyDataSetChanged时所有页面都会重新创建
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    //初始化折线图
    private void initLineChat() {
        // Applies the chart's axis, touch and empty-state settings. It runs at setup and again
        // before each refresh, so the fixed left-axis maximum of 1000 set here is the default that
        // refreshLineChat then overrides with computed bounds. Dragging is on but scaling and
        // pinch zoom are off, so wide data is explored by scrolling.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(true);
        lineChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_999999));
        lineChart.getAxisLeft().setDrawLabels(true);
        lineChart.getXAxis().setTextColor(getResources().getColor(R.color.color_999999));//刻度值字体颜色

        /* 设置Y轴左侧 */
        lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_999999));//刻度值字体颜色

        /* 强制设置显示的label数量，如果数量过多,会造成重叠,
       第二个参数false，表示log(n,10)取整可能造成label不能均分数据*/
        lineChart.getAxisLeft().setStartAtZero(true);//设置Y轴刻度从0开始，(默认可以不是从0开始)
        lineChart.getAxisLeft().setLabelCount(6, true);
        lineChart.getXAxis().setTextSize(9);

        lineChart.getXAxis().setAvoidFirstLastClipping(true);//设置x坐标轴两边预留
        lineChart.getAxisLeft().setAxisMaxValue(1000f);
        lineChart.getAxisLeft().setDrawGridLines(true);
        lineChart.getAxisRight().setDrawGridLines(true);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setLabelsToSkip(1);//不重复x轴数据
        lineChart.getXAxis().resetLabelsToSkip();
        //MPAndroidChart的横坐标默认会丢弃首尾的坐标 可以让首尾也显示出来
        lineChart.getXAxis().setAvoidFirstLastClipping(true);
        lineChart.getXAxis().setSpaceBetweenLabels(4);
        lineChart.setGridBackgroundColor(Color.WHITE);//设置折线图内部背景颜色

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);//设置可以左右移动
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        //设置X轴和Y轴颜色
        lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(com.jalravo.imres.R.color.white));
        lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.color_999999));
        //设置右下角标签文字
        lineChart.setDescription("");
        //当图表中无数据时，显示的文字
        lineChart.setNoDataText("");
        //无数据时的描述文字
        lineChart.setNoDataTextDescription("暂无数据");
        //将x轴放在底部
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.fitScreen();//调用后会将所有的缩放重置。
        lineChart.setHighlightPerDragEnabled(false);
        //重绘
        lineChart.invalidate();
    }

    //显示折线图的数据
    private void refreshLineChat() {
        // Rebuilds the chart from chartDataList. Missing values count as 0 when the min and max
        // are taken, and become gaps instead of points when the lines are built. Nothing is drawn
        // for an empty list, apart from the final invalidate.
        lineChart.clear();
        int min = 10000;
        int max = 0;
        int min2 = 10000;
        int max2 = 0;
        int allNo1 = 0;//有非空数据时置为1
        int allNo2 = 0;
        if (chartDataList != null && chartDataList.size() > 0) {
            List<PatientRecordHospitalReturn.DataBean> recordHospital = new ArrayList<>();
            // Works on a copy of the records; the same list later feeds the marker view.
            for (PatientRecordHospitalReturn.DataBean time : chartDataList) {
                recordHospital.add(time);
            }
                List<String> xStrList = new ArrayList<>();
                List<String> yValList = new ArrayList<>();
                List<String> yValList2 = new ArrayList<>();

                // First pass: only records whether either series has any value, for the axis
                // fallback below.
                for (int im = 0; im < recordHospital.size(); im++) {
                    if (!TextUtils.isEmpty(recordHospital.get(im).value)) {
                        allNo1 = 1;
                    }
                    if (!TextUtils.isEmpty(recordHospital.get(im).value2)) {
                        allNo2 = 1;
                    }
                }

                for (int i9 = 0; i9 < recordHospital.size(); i9++) {
                    String vString1 = "";
                    String vString2 = "";
                    // Visit-column labels come from date and date-column labels from date_time. A
                    // missing one gives an empty label, so the label count matches the record
                    // count.
                    if (rgLineChart.getCheckedRadioButtonId() == R.id.rb_visit) {
                        //出院列
                        String xStr = "";
                        if (!TextUtils.isEmpty(recordHospital.get(i9).date)) {
                            xStr = recordHospital.get(i9).date;
                        }
                        xStrList.add(xStr);
                    } else {
                        //日期列
                        String xStr = "";
                        if (!TextUtils.isEmpty(recordHospital.get(i9).date_time)){
                            xStr = recordHospital.get(i9).date_time;
                        }
                        xStrList.add(xStr);
                    }
                    if (!TextUtils.isEmpty(recordHospital.get(i9).value)) {
                        vString1 = recordHospital.get(i9).value;
                    }
                    yValList.add(vString1);
                    float lineVal1 = 0;
                    if (vString1 != "") {
                        lineVal1 = Float.parseFloat(vString1);
                    }
                    if (lineVal1 != 0.001) {
                        // Bounds use the value rounded up, e.g. 6.2 counts as 7.
                        int lineVal = (int) Math.ceil(lineVal1);//向上取整
                        if (max < lineVal) {
                            max = lineVal;
                        }
                        if (min > lineVal) {
                            min = lineVal;
                        }
                    }

                    if (!TextUtils.isEmpty(recordHospital.get(i9).value2)) {
                        vString2 = recordHospital.get(i9).value2;
                    }
                    yValList2.add(vString2);
                    float lineVal122 = 0;
                    if (!TextUtils.isEmpty(vString2)) {
                        lineVal122 = Float.parseFloat(vString2);
                    }
                    // Same bound tracking for the second series; when it has no values, max2 and
                    // min2 end at 0.
                    if (lineVal122 != 0.001) {
                        int lineVal2 = (int) Math.ceil(lineVal122);//向上取整
                        if (max2 < lineVal2) {
                            max2 = lineVal2;
                        }

                        if (min2 > lineVal2) {
                            min2 = lineVal2;
                        }
                    }
                }
                // Worked example: first values 130 and 140 and second values 80 and 90 give max
                // 140, min 130, max2 90 and min2 80. The bounds become 140 and 80, because a
                // second series exists and its minimum is lower.
                float minness = min;
                float maxness = max;
                if (max < max2) {
                    maxness = max2;
                }

                if (allNo2 != 0 && min > min2) {
                    minness = min2;
                }
                LogUtils.e("最大值max：" + maxness + "  |最小值min:" + minness);
                //上下各留10%的余量
                float xmax = maxness + (maxness * 0.1f);
                float xmin = minness - (minness * 0.1f);

                int maxSize;
                int minSize;
                // Padded bounds are snapped outward to multiples of 5, with the int cast applied
                // before the division. 154 becomes (30+1)*5 = 155 and 72 becomes 14*5 = 70, so the
                // example axis runs from 70 to 155. Single values 8 and 7 pad to 8.8 and 6.3 and
                // snap to 10 and 5.
                if (xmax % 5 == 0) {
                    maxSize = (int) xmax;
                } else {
                    maxSize = ((int) xmax / 5 + 1) * 5;
                }

                if (xmin % 5 == 0) {
                    minSize = (int) xmin;
                } else {
                    minSize = ((int) xmin / 5) * 5;
                }

                LogUtils.e("最大值maxSize1：" + maxSize + "  |最小值minSize1:" + minSize);
                // With no values in either series, or a computed top of 0, the axis falls back to
                // 0 to 50.
                if ((allNo1 == 0 && allNo2 == 0) || maxSize == 0) {
                    lineChart.getAxisLeft().setAxisMaxValue(50);
                    lineChart.getAxisLeft().setAxisMinValue(0);
                } else {
                    lineChart.getAxisLeft().setAxisMaxValue(maxSize);
                    lineChart.getAxisLeft().setAxisMinValue(minSize);
                }
                List<Entry> entries = new ArrayList<>();

                // Only non-empty values become entries, each with its record index as x. A missing
                // value therefore leaves a gap under its label instead of shifting later points
                // left.
                for (int i = 0; i < yValList.size(); i++) {
                    String s = yValList.get(i);
                    if (!TextUtils.isEmpty(s)) {
                        Entry entry = new Entry(Float.parseFloat(s), i);
                        entries.add(entry);
                    }
                }

                // 每一个LineDataSet代表一条线
                LineDataSet dataSet = new LineDataSet(entries, " ");//x轴
                dataSet.setDrawCubic(false); // 如果为 true ， 曲线是平滑的，取决于cubicIntensity属性，默认false
                dataSet.setCubicIntensity(0.2f); //曲线平滑度，值越大越平滑。只有当mDrawCubic设为true时，该方法才有效果
                dataSet.setDrawCircles(true); // 是否绘制点
                dataSet.setDrawCircleHole(true); // 除了点，还绘制内圆
                dataSet.setCircleColor(getResources().getColor(R.color.app_common_green));//点绘制出来的颜色
                dataSet.setCircleSize(4f);//点大小
                dataSet.setDrawValues(true);//显示数值
                dataSet.setValueTextColor(getResources().getColor(R.color.app_common_green));
                dataSet.setValueTextSize(12);
                dataSet.setColor(getResources().getColor(R.color.app_common_green));//线颜色
                dataSet.setLineWidth(2);//线的粗细 线宽

                // Labels a point with Utils.getNum unless it equals 0.001f or its record's value
                // is empty, in which case a blank is drawn. The record is looked up in
                // chartDataList by the entry's x index.
                dataSet.setValueFormatter((val, entries1, i, viewPortHandler) -> {
                    if (val != 0.001f && !TextUtils.isEmpty(chartDataList.get(entries1.getXIndex()).value)) {
                        return Utils.getNum(val);
                    }
                    return " ";
                });
                List<Entry> entries2 = new ArrayList<>();

                for (int i = 0; i < yValList2.size(); i++) {
                    String s = yValList2.get(i);
                    if (!TextUtils.isEmpty(s)) {
                        Entry entry = new Entry(Float.parseFloat(s), i);
                        entries2.add(entry);
                    }
                }
                // 每一个LineDataSet代表一条线
                LineDataSet dataSet2 = new LineDataSet(entries2, " ");//x轴
                dataSet2.setDrawCubic(false); // 如果为 true ， 曲线是平滑的，取决于cubicIntensity属性，默认false
                dataSet2.setCubicIntensity(0.2f); //曲线平滑度，值越大越平滑。只有当mDrawCubic设为true时，该方法才有效果
                dataSet2.setDrawCircles(true); // 是否绘制点
                dataSet2.setDrawCircleHole(true); // 除了点，还绘制内圆

                dataSet2.setCircleColor(getResources().getColor(R.color.color_C47BEF));//点绘制出来的颜色
                dataSet2.setCircleSize(4f);//点大小
                dataSet2.setDrawValues(true);//显示数值
                dataSet2.setValueTextColor(getResources().getColor(R.color.color_C47BEF));
                dataSet2.setValueTextSize(12);
                dataSet2.setColor(getResources().getColor(R.color.color_C47BEF));
                dataSet2.setLineWidth(2);//线的粗细 线宽
                // Same labelling rule as the first line, checked against value2.
                dataSet2.setValueFormatter((val, entries1, i, viewPortHandler) -> {
                    if (val != 0.001f && !TextUtils.isEmpty(chartDataList.get(entries1.getXIndex()).value2)) {
                        return Utils.getNum(val);
                    }
                    return " ";
                });
                List<ILineDataSet> iLineDataSets = new ArrayList<>();

                iLineDataSets.add(dataSet);
                // The second line is added only for blood pressure, PWV and ABI (positions 2, 8
                // and 9), matching the two legend rows set by initBtn.
                if (position == 2 || position == 8 || position == 9) {
                    iLineDataSets.add(dataSet2);
                }

                //数据集添加到图表
                LineData lineData = new LineData(xStrList, iLineDataSets);
                lineChart.setData(lineData);
                lineChart.getLegend().setEnabled(false);//添加
                // 坐标轴动画
                lineChart.animateX(2000);
                //设置x轴下最多显示多少个点，多余的自动滚到
                lineChart.setVisibleXRangeMaximum(8);
                lineChart.setNoDataText("");
                lineChart.setNoDataTextDescription("暂无数据");

                // The marker view is given the records in the same x-index order as the entries.
                CustomMarkerView mv = new CustomMarkerView(getActivity(), R.layout.layout_custom_markview,recordHospital);
                lineChart.setMarkerView(mv);
        }
        //刷新
        lineChart.invalidate();

    }

    /**
     * Returns early while the picker is already showing, so repeated taps do not stack popups. The
     * popup fills the width and is focusable with a background set, so an outside tap closes it.
     * Its dismiss listener restores the window opacity that the caller dimmed.
     */
    private void bottomwindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_zhibiao, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击弹窗外隐藏自身
        popupWindow.setFocusable(true);
        // 设置动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.Popupwindow);
        int[] location = new int[2];
        // The vertical offset passed below is the negated on-screen top of the anchor view.
        view.getLocationOnScreen(location);
        //相对于 + 0 + 0 x和y坐标的偏移量
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // 设置弹窗内各选项的点击事件
        setListeners((LinearLayout) contentView);
        // 监听window，当window关闭时，revert changes
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * Maps position to the server's indicator code (0 is hba1c, through 11 is sat) and sends it
     * with showType. On success with non-null data, it replaces chartDataList and redraws the
     * chart from a reset configuration. Null data leaves the previous chart in place.
     */
    private void patientRecordHospital() {
        switch (position) {
            case 0:
                types = "hba1c";
                break;
            case 1:
                types = "fpg";
                break;
            case 2:
                types = "bp";
                break;
            case 3:
                types = "tc";
                break;
            case 4:
                types = "tg";
                break;
            case 5:
                types = "ua";
                break;
            case 6:
                types = "bmi";
                break;
            case 7:
                types = "vf";
                break;
            case 8:
                types = "pwv";
                break;
            case 9:
                types = "abi";
                break;
            case 10:
                types = "ldlc";
                break;
            case 11:
                types = "sat";
                break;
        }
        // A local map, separate from the map field that getData writes its type into.
        Map<String, String> map = new HashMap<>();
        map.put("type", types);
        map.put("show_type", showType);
        fromNetworks.studioRecordHospital(id, map).compose(new RxFragmentHelper<PatientRecordHospitalReturn>().ioMain(mContext, this, false))
                .subscribe(new MySubscribe<PatientRecordHospitalReturn>(mContext, false) {
                    @Override
                    protected void success(PatientRecordHospitalReturn patientTreatmentReturn) {
                        if (patientTreatmentReturn.data != null) {
                            LogUtils.e("YiYuanFragment chartData:" + GsonUtil.gsonToString(patientTreatmentReturn.data));
                            // Cleared and refilled in place, so the value formatters always read
                            // the list that matches the drawn entries.
                            chartDataList.clear();
                            chartDataList.addAll(patientTreatmentReturn.data);
                            initLineChat();
                            refreshLineChat();
                        }
                    }
                });
    }

    /**
     * bottompopwindow点击事件
     *
     * @param order view
     */
    private void setListeners(LinearLayout order) {
        //弹出底部弹窗用到的数据
        TextView tv0 = (TextView) order.findViewById(R.id.tv0);
        TextView tv1 = (TextView) order.findViewById(R.id.tv1);
        TextView tv2 = (TextView) order.findViewById(com.jalravo.imcommon.R.id.tv2);
        TextView tv3 = (TextView) order.findViewById(R.id.tv3);
        TextView tv4 = (TextView) order.findViewById(R.id.tv4);
        TextView tv5 = (TextView) order.findViewById(R.id.tv5);
        TextView tv6 = (TextView) order.findViewById(R.id.tv6);
        TextView tv7 = (TextView) order.findViewById(R.id.tv7);
        TextView tv8 = (TextView) order.findViewById(R.id.tv8);
        TextView tv9 = (TextView) order.findViewById(R.id.tv9);
        TextView tv10 = (TextView) order.findViewById(R.id.tv10);
        TextView tv_vat = (TextView) order.findViewById(R.id.tv_vat);
        TextView tv_cancel = (TextView) order.findViewById(com.jalravo.imcommon.R.id.tv_cancel);
        // Each option closes the popup, stores its position, updates the titles and reloads the
        // chart; tv0 to tv10 select positions 0 to 10 and tv_vat selects 11. The isShowing guard
        // ignores a tap that arrives after the popup has already closed.
        tv0.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 0;
                //设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv1.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 1;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv2.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 2;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv3.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 3;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv4.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 4;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv5.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 5;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv6.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 6;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv7.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 7;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv8.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 8;//设置按钮样式
                initBtn();
                //刷新数据
                patientRecordHospital();
            }
        });
        tv9.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 9;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv10.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                position = 10;//设置按钮样式
                initBtn();
                patientRecordHospital();
            }
        });
        tv_vat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 11;//设置按钮样式
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        //取消
        tv_cancel.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the host activity window's alpha, e.g. 0.5 while the picker is open and 1 after it
        // closes, and adds FLAG_DIM_BEHIND on each call.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 扫描工作室二维码后返回的患者信息不一致，提示扫描正确的mmc二维码
     */
    @Subscriber(tag = "MipcaCaptureActivity.showWrongDialog")
    private void showWrongDialog(PatientQueryReturn patientQueryReturn) {
        // Receives the EventBus tag above and ignores an empty result. The title names the first
        // scanned patient, and the content names this patient from patientData. Re-scanning sets
        // the stored scan flag to 0, the value that makes the visit entry start a scan, then
        // restarts the scan with this patient's barcode and interview path.
        if (patientQueryReturn.data == null || patientQueryReturn.data.size() <= 0) {
            return;
        }
        String name = patientQueryReturn.data.get(0).name;
        String title = "当前扫描的患者为：" + name;
        String content = "是否重新扫描" + patientData.getData().getUserInfo().getName() + "的MMC编码？";
        String btnL = "取消";
        String btnR = "重新扫描";
        CommonDialog dialog = new CommonDialog(getContext(), title, content, btnL, btnR);
        dialog.show();
        dialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                //重扫
                SharePreUtils.setIsScan(getContext(), 0);
                ScanActivity.Companion.start(getActivity(), 3, patientData.getData().getUserInfo().getBarcode(), "/view/patientinterview/" + id, true, false, 0);
            }
        });
    }

    private void patientBloodInfo() {
        // An empty id is sent as -1; otherwise the id is parsed as an integer.
        fromNetworks.patientBloodInfo(TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id))
                .compose(new RxFragmentHelper<BloodSampleDetailResponse>().ioMain(mActivity, this, false))
                .subscribe(new MySubscribe<BloodSampleDetailResponse>(mActivity, false) {
                    @Override
                    protected void success(BloodSampleDetailResponse response) {
                        // Stored even when null, which keeps the sample row inert; the text is set
                        // only for a non-null sample.
                        bloodSampleBean = response.getData().getBlood();
                        if (bloodSampleBean != null) {
                            tv_blood_sample.setText(bloodSampleBean.getBlood_content());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber registered in initEventAndData. Unless notDelete is
        // set, it then resets the stored scan flag to 0, so the visit entry starts with a scan
        // next time.
        EventBus.getDefault().unregister(this);
        if (!notDelete) {
            notDelete = false;
            //扫码后再退出就不需要清空值
            SharePreUtils.setIsScan(getActivity(), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_studio_hospital_data;
    }

}
