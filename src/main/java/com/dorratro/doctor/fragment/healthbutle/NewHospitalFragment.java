/*
 * Shows one patient's hospital record: an expandable answer list whose header holds a pager of
 * visits and a line chart of one health indicator picked from a bottom popup. initEventAndData
 * builds the header and wires it, then starts three things: patientRecordHospital fetches the
 * chart series, initBtn sets the indicator labels, and getPatientVisitHis creates the pager and
 * then calls getData. getData stores hospitalInfo1, which MyPagerAdapter reads when it builds each
 * page. The field position is shared by initBtn, patientRecordHospital and refreshLineChat. The
 * fields type and falg tie pager swipes to getData requests and to a one-time jump to the current
 * visit.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.JsWebActivity;
import com.dorratro.doctor.adapter.CompanyListAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.HospitalInfo;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordHospitalReturn;
import com.dorratro.doctor.entity.patient.PatientVisitHisResponse;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.GsonUtil;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.LoopTransformer;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.progressbar.BGAProgressBar;
import com.dorratro.studio.ui.view.CustomMarkerView;
import com.dorratro.studio.ui.view.VisitTabBackgroundLayout;

import java.util.ArrayList;
import java.util.List;

public class NewHospitalFragment extends BaseNewFragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Legend rows of the chart; ll_line2 is shown only for the indicators that draw a second
     * series.
     */
    LinearLayout ll_line1;
    LinearLayout ll_line2;
    LinearLayout ll_visit_container;
    VisitTabBackgroundLayout visitTabLayoutBg;
    @BindView(R.id.elv_yy) ExpandableListView elv_yy;
    @BindView(R.id.tv_no_mmc) TextView mTv_no_mmc;
    private String id;
    private String mParam2;
    CompanyListAdapter companyListAdapter;
    View headView;

    TextView tv_name1;
    TextView tv_line1 ,tv_line2;
    ImageView iv_cb;
    Animation animation;

    ViewPager vp_yiyuan;
    LineChart lineChart;

    MyPagerAdapter myPagerAdapter;

    HospitalInfo hospitalInfo1;

    /**
     * Shared counter: getPatientVisitHis uses it as its loop variable, and getData then overwrites
     * it with the current visit level.
     */
    int index;
    /**
     * false until getData has moved the pager to the current visit page once; iv_cb resets it to
     * false when the container is shown again, so the next response re-centres the pager.
     */
    boolean falg = false;
    /**
     * Read once in initEventAndData, so these flags must be set before the view is initialised for
     * them to change which branch runs.
     */
    public int isMMCUser = 0;
    public int isVip = 0;
    /**
     * param1 becomes id, the patient identifier sent with every request and used as user_id in the
     * history URL; param2 is stored in mParam2.
     */
    public static NewHospitalFragment newInstance(String param1, String param2) {
        NewHospitalFragment fragment = new NewHospitalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id stays null and is passed as null to every request.
        if (getArguments() != null) {
            id = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * Visit code sent as "type" by getData; it stays empty until a pager page is selected, so the
     * first request sends an empty type.
     */
    String type = "";

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_new_yiyuan;
    }

    @Override
    protected void onListen() {

    }
    /**
     * Indicator key sent by patientRecordHospital, chosen from position; it starts at the key used
     * for position 0.
     */
    private String types = "hba1c";
    @Override
    protected void initEventAndData() {
        // In this branch only the no-permission text is shown: no adapter, header, listener or
        // request is set up.
        if(isMMCUser == 0&& isVip==1){ // 会员没有权限
            mTv_no_mmc.setVisibility(View.VISIBLE);
        }else{

            companyListAdapter = new CompanyListAdapter(getActivity());
            elv_yy.setAdapter(companyListAdapter);

            elv_yy.setGroupIndicator(null);
            // The header is inflated once, and all chart, pager and label views are found inside
            // it, not in the fragment layout.
            headView = getLayoutInflater().inflate(R.layout.item_huanzhe_one_layout, null);
            ll_line1 = headView.findViewById(R.id.ll_line1);
            ll_line2 = headView.findViewById(R.id.ll_line2);
            LinearLayout ll_wz = headView.findViewById(R.id.ll_wz);
            vp_yiyuan = headView.findViewById(R.id.vp_yiyuan);
            lineChart = headView.findViewById(R.id.lineChart);
            tv_name1 = headView.findViewById(R.id.tv_name1);
            tv_line1  = headView.findViewById(R.id.tv_line1);
            tv_line2  = headView.findViewById(R.id.tv_line2);
            iv_cb = headView.findViewById(R.id.iv_cb);
            visitTabLayoutBg = headView.findViewById(R.id.visit_tab_layout_bg);
            ll_visit_container  = headView.findViewById(R.id.ll_visit_container);

            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);

            // isChecked starts false, so the first tap takes the else branch and hides the visit
            // container. The next tap shows it again, clears falg so the pager re-syncs, and
            // fetches fresh data.
            iv_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isChecked) {
                        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_right);
                        animation.setFillAfter(true);
                        iv_cb.startAnimation(animation);
                        ll_visit_container.setVisibility(View.VISIBLE);
                        falg = false;
                        isChecked = false;
                        companyListAdapter.falg = true;

                        // A full refetch is needed here: getData both refills the list and,
                        // because falg was just cleared, moves the pager back to the current
                        // visit.
                        getData();
                    }else {
                        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
                        animation.setFillAfter(true);
                        iv_cb.startAnimation(animation);
                        ll_visit_container.setVisibility(View.GONE);
                        isChecked = true;
                        companyListAdapter.falg = false;
                        // Hiding needs no request, so the list is redrawn directly to pick up the
                        // adapter flag change.
                        companyListAdapter.notifyDataSetChanged();
                    }
                }
            });

            tv_name1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomwindow(v);
                    // The popup's dismiss listener sets the alpha back to 1, so the dimming lasts
                    // exactly as long as the popup is open.
                    backgroundAlpha(0.5f);
                }
            });

            ll_wz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Combines the service base URL, the patient id, the logged-in user's
                        // hosp_id and the stored token into one query string for the web page.
                        String urls = GlobalUrl.SERVICE_URL + "/api/medical/history?user_id=" + id + "&hosp_id=" + Session.getInstance().getCurrentUser().hosp_id + "&token=" + SharePreUtils.getToken(getActivity());
                        Intent intent = new Intent(getActivity(), JsWebActivity.class);
                        intent.putExtra("url", urls);
                        JumpHelper.jump(getActivity(), intent, false);
                }
            });

            vp_yiyuan.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps page to visit code: page 0 gives "1" and page p gives p+2, so page 1
                    // gives "3" and no page produces "2". getData reverses this mapping when it
                    // picks a page.
                    if (position == 0){
                        type = "" + (position + 1);
                    }else {
                        type = "" + (position + 2);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // A request is sent only when the pager settles, not on every selection. A
                    // programmatic setCurrentItem that scrolls also ends here, and then falg
                    // already set by getData keeps that response from moving the pager again.
                    if (state == ViewPager.SCROLL_STATE_IDLE){
                        getData();
                    }
                }
            });

            // The chart is configured before any data arrives so that its no-data text and axis
            // styling apply while the first request is pending.
            initLineChat();

            elv_yy.addHeaderView(headView);

            // position is still 0 here, so the first chart request uses the first indicator's key
            // and initBtn shows its labels.
            patientRecordHospital();

            initBtn();

            // The pager adapter is created only when this response arrives. Until then, getData
            // skips myPagerAdapter.notifyDataSetChanged.
            getPatientVisitHis();
        }
    }
    private ArrayList<String> titles = new ArrayList<String>();

    /**
     * Builds the visit pager from the visit history and then loads the visit details. A response
     * without data leaves the pager without an adapter, and getData is then not started from here.
     */
    private void getPatientVisitHis() {
        fromNetworks.getPatientVisitHis(id)
                .compose(new RxFragmentHelper<PatientVisitHisResponse>().ioMain(getActivity(),this,false))
                .subscribe(new MySubscribe<PatientVisitHisResponse>(getActivity(),false) {
                    @Override
                    protected void success(PatientVisitHisResponse data) {
                        if (data.getData() != null){
                            // Cleared first so that a repeated response rebuilds the titles rather
                            // than appending a second copy.
                            if (titles.size() > 0){
                                titles.clear();
                            }
                            myPagerAdapter = new MyPagerAdapter();
                            // The page count is fixed from the history size; pages are built
                            // lazily by instantiateItem and filled only after hospitalInfo1
                            // arrives.
                            myPagerAdapter.setCount(data.getData().getVisit_his().size());
                            loopTransformer = new LoopTransformer();
                            vp_yiyuan.setPageTransformer(true,loopTransformer);
                            vp_yiyuan.setAdapter(myPagerAdapter);
                            vp_yiyuan.setOffscreenPageLimit(3); //左右两边都展示3个界面
                            vp_yiyuan.setPageMargin(50); //手动设置左右间距，这里是50px

                            // After this loop index equals the number of visits, until getData
                            // replaces it with the visit level.
                            for (index = 0;index< data.getData().getVisit_his().size();index++){
                                titles.add("V" + data.getData().getVisit_his().get(index).getVisit_level());
                            }

                            // The tab background receives the same visit list that set the page
                            // count, with tab 0 selected, so tab and page counts match.
                            visitTabLayoutBg.setViewPager(vp_yiyuan,data.getData().getVisit_his(),0);
                            // Called only after the adapter exists, so the notifyDataSetChanged
                            // inside getData can reach the pages.
                            getData();
                        }
                    }
                });
    }

    LoopTransformer loopTransformer;
    /**
     * Sends type through the shared map and, on success, replaces the answer list and refreshes
     * the pager pages. On the first success after falg is cleared, it also moves the pager to the
     * current visit's page.
     */
    private void getData() {
        map.put("type",type);
        fromNetworks.getpatient(id,map)
                .compose(new RxFragmentHelper<HospitalInfo>().ioMain(getActivity(),this,true))
                .subscribe(new MySubscribe<HospitalInfo>(getActivity(),true) {
                    @Override
                    protected void success(HospitalInfo data) {
                        // Kept so that instantiateItem can fill the page of the current visit
                        // level; until it is set, every page stays blank.
                        hospitalInfo1 = data;
                        // Both adapter lists are cleared before the new answers are added, so each
                        // response replaces the previous one rather than adding to it.
                        companyListAdapter.flist.clear();
                        companyListAdapter.zlist.clear();
                        companyListAdapter.flist.addAll(data.getData().getAnswer_info());
                        // Expands every group index from 0 to count−1 so that all answers are open
                        // without a tap.
                        for(int i=0; i<data.getData().getAnswer_info().size(); i++){
                            elv_yy.expandGroup(i);
                        }
                        companyListAdapter.notifyDataSetChanged();
                        if (myPagerAdapter != null) {
                            // getItemPosition returns POSITION_NONE, so this destroys and rebuilds
                            // every live page, and the page for the current level is refilled from
                            // the new hospitalInfo1.
                            myPagerAdapter.notifyDataSetChanged();
                        }
                        if (!falg){
                            index = data.getData().getVisit_info().getVisit_level();
                            // Level 1 goes to page 0 and level L goes to page L−2; for example,
                            // level 4 opens page 2, which onPageSelected maps back to type "4".
                            if (data.getData().getVisit_info().getVisit_level() == 1){
                                vp_yiyuan.setCurrentItem(0);
                            }else {
                                vp_yiyuan.setCurrentItem(data.getData().getVisit_info().getVisit_level() - 2);
                            }
                            falg = true;
                        }
                    }
                });
    }

    /**
     * Page adapter whose count is set from outside. Each page is inflated fresh, so views carry no
     * state from an earlier page, and only the page for the current visit level gets data.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private int count;
        public void setCount(int count) {
            this.count = count;
        }
        @Override
        public int getCount(){
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object){
            // The key object returned by instantiateItem is the page view itself.
            return view==object;
        }

        //实例化item
        @Override
        public Object instantiateItem(ViewGroup container, final int position){
            final View view=View.inflate(container.getContext(), R.layout.item_huanzhe_viewpager,null);
            BGAProgressBar visit_bga_progress = view.findViewById(R.id.visit_bga_progress);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text1 = view.findViewById(R.id.tv_text1);

            CommonShapeButton tv_text2 = view.findViewById(R.id.tv_text2);

            TextView tv_date = view.findViewById(R.id.tv_date);
            TextView tv_yuyuedate = view.findViewById(R.id.tv_yuyuedate);
            TextView tv_yuyuedatew = view.findViewById(R.id.tv_yuyuedatew);

            TextView tv_magnitude1 = view.findViewById(R.id.tv_magnitude1);
            TextView tv_magnitude2 = view.findViewById(R.id.tv_magnitude2);
            TextView tv_magnitude3 = view.findViewById(R.id.tv_magnitude3);
            TextView tv_magnitude4 = view.findViewById(R.id.tv_magnitude4);
            TextView tv_pat1 = view.findViewById(R.id.tv_pat1);
            TextView tv_pat2 = view.findViewById(R.id.tv_pat2);
            TextView tv_pat3 = view.findViewById(R.id.tv_pat3);
            TextView tv_pat4 = view.findViewById(R.id.tv_pat4);
            View viewDur = view.findViewById(R.id.view_dur);

            // 只给当前访视等级对应的页面填充数据
            if (hospitalInfo1!= null && (hospitalInfo1.getData().getVisit_info().getVisit_level() == (position + 1) && hospitalInfo1.getData().getVisit_info().getVisit_level() == 1 ||
                    hospitalInfo1.getData().getVisit_info().getVisit_level() == (position + 2) && position !=0 )){
                visit_bga_progress.setProgress(hospitalInfo1.getData().getVisit_info().getTotal_percent());
                tv_text.setText(hospitalInfo1.getData().getVisit_info().getVisit_level_exp());
                tv_date.setText(hospitalInfo1.getData().getVisit_info().getVisit_duration());
                tv_yuyuedate.setText(hospitalInfo1.getData().getVisit_info().getAdd_group_from());
                tv_yuyuedatew.setText(hospitalInfo1.getData().getVisit_info().getAdd_group_end());

                // tv_text1 is visible only when the response marks this visit as the current one.
                if (hospitalInfo1.getData().getVisit_info().getIs_current_visit() == 1){
                    tv_text1.setVisibility(View.VISIBLE);
                }else {
                    tv_text1.setVisibility(View.GONE);
                }

                // When the visit has been created, the button and divider are hidden, the four
                // labels are shown and the four percentages are drawn in green. Otherwise the
                // button is shown and dashes replace the values. Since views are new on every
                // call, the else branch needs no colour reset.
                if (hospitalInfo1.getData().getVisit_info().getIs_create_visit() ==  1){ // 生成
                    tv_text2.setVisibility(View.GONE);
                    viewDur.setVisibility(View.GONE);
                    tv_text2.setVisibility(View.GONE);

                    tv_pat1.setVisibility(View.VISIBLE);
                    tv_pat2.setVisibility(View.VISIBLE);
                    tv_pat3.setVisibility(View.VISIBLE);
                    tv_pat4.setVisibility(View.VISIBLE);

                    tv_magnitude1.setTextColor(getResources().getColor(R.color.app_common_green));
                    tv_magnitude2.setTextColor(getResources().getColor(R.color.app_common_green));
                    tv_magnitude3.setTextColor(getResources().getColor(R.color.app_common_green));
                    tv_magnitude4.setTextColor(getResources().getColor(R.color.app_common_green));

                    tv_magnitude1.setText(hospitalInfo1.getData().getVisit_info().getBasic_percent());
                    tv_magnitude2.setText(hospitalInfo1.getData().getVisit_info().getQss_percent());
                    tv_magnitude3.setText(hospitalInfo1.getData().getVisit_info().getLis_percent());
                    tv_magnitude4.setText(hospitalInfo1.getData().getVisit_info().getRis_percent());
                }else {
                    viewDur.setVisibility(View.VISIBLE);
                    tv_text2.setVisibility(View.VISIBLE);

                    tv_pat1.setVisibility(View.GONE);
                    tv_pat2.setVisibility(View.GONE);
                    tv_pat3.setVisibility(View.GONE);
                    tv_pat4.setVisibility(View.GONE);

                    tv_magnitude1.setText("-");
                    tv_magnitude2.setText("-");
                    tv_magnitude3.setText("-");
                    tv_magnitude4.setText("-");

                }
            }

            container.addView(view);
            return  view;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object){
            // Removes exactly the view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed so that notifyDataSetChanged always rebuilds pages
            // instead of keeping stale content.
            return POSITION_NONE;
        }
    }
    /**
     * true means the visit container is hidden; only the iv_cb click handler flips it.
     */
    boolean isChecked = false;
    /**
     * Applies the fixed axis and touch styling. It runs at setup and again before each refresh,
     * which resets the left axis to 0–1000. refreshLineChat later replaces that range whenever it
     * has rows.
     */
    private void initLineChat() {
        lineChart.getAxisRight().setEnabled(false); //右边的Y轴
        lineChart.getAxisLeft().setEnabled(true); //左边的Y轴
        lineChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_999999));
        lineChart.getAxisLeft().setDrawLabels(true);
        lineChart.getXAxis().setTextColor(getResources().getColor(R.color.color_999999));
        lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_999999));
        lineChart.getAxisLeft().setStartAtZero(true);

        // The true flag forces exactly six evenly spaced left-axis labels between the axis minimum
        // and maximum.
        lineChart.getAxisLeft().setLabelCount(6,true);

        lineChart.getXAxis().setTextSize(9f);//文字大小
        lineChart.getXAxis().setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被减掉在图表或屏幕的边缘
        lineChart.getAxisLeft().setAxisMaxValue(1000);

        lineChart.getAxisLeft().setDrawGridLines(true);
        lineChart.getAxisRight().setDrawGridLines(true);
        lineChart.getXAxis().setDrawGridLines(false);

        lineChart.getXAxis().setLabelsToSkip(1);
        lineChart.getXAxis().resetLabelsToSkip();
        lineChart.getXAxis().setAvoidFirstLastClipping(true);
        lineChart.getXAxis().setSpaceBetweenLabels(4);

        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setTouchEnabled(true); // 设置是够可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        // Scaling is off but dragging is on, so the 8-slot visible window set in refreshLineChat
        // can only be scrolled sideways.
        lineChart.setScaleEnabled(false);// 是否可以缩放
        lineChart.setPinchZoom(false);
        lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.white));
        lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.color_999999));

        lineChart.setDescription("");// 数据描述
        lineChart.setNoDataTextDescription("暂无数据");//文本
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // x轴位于图表的底部

        lineChart.fitScreen();//适合屏幕
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.invalidate(); // refresh
    }

    /**
     * Redraws the chart from chartDataList. Each row gives one x label and up to two string
     * values. The values set a padded left-axis range, and each non-empty value becomes one entry
     * at its 1-based x index.
     */
    private void refreshLineChat() {
        List<PatientRecordHospitalReturn.DataBean> dataList = new ArrayList<PatientRecordHospitalReturn.DataBean>();
        if (chartDataList != null && chartDataList.size() > 0) {
            for (PatientRecordHospitalReturn.DataBean bean : chartDataList) {
                dataList.add(bean);
            }
        } else {
            // With no rows, the chart is cleared and the method returns, so the axis keeps the
            // 0–1000 range set by initLineChat.
            lineChart.clear();
            lineChart.invalidate();
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                }
            };
            handler.postDelayed(runnable, 50);
            return;
        }
        lineChart.clear();
        List<String> xValues = new ArrayList<String>();//X轴数据
        List<String> yValues = new ArrayList<String>();
        List<String> yValues2 = new ArrayList<String>();
        // 两组数据是否全部为空
        boolean isMy = true,isMe = true;

        // isMy ends true when no row has a first value, and isMe ends true when no row has a
        // second value.
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i).value)){
                isMy = false;
            }
            if (!TextUtils.isEmpty(dataList.get(i).value2)){
                isMe = false;
            }
        }
        // max1/minSize：第一组数据的最大/最小值；maxSize/max：第二组数据的最大/最小值
        int max = 10000,max1 = 0;
        int  maxSize = 0,minSize = 10000;
        for (int i = 0; i < dataList.size(); i++) {
            // A ten-character yyyy-MM-dd date keeps characters 5 to 9 with the dash turned into a
            // slash, giving MM/dd; any other non-empty text is used unchanged. A missing date
            // still adds an empty label, so labels stay aligned with rows.
            if (! TextUtils.isEmpty(dataList.get(i).date)) { // 时间
                if (dataList.get(i).date.length() == 10) {
                    xValues.add(dataList.get(i).date.substring(5, 10).replace("-", "/"));
                } else {
                    xValues.add(dataList.get(i).date);
                }
            }else{
                xValues.add("");
            }

            String y ="";
            if(!TextUtils.isEmpty(dataList.get(i).value)){
                y = dataList.get(i).value;
            }

            yValues.add(""+y);
            float js = 0;
            // y is either the same empty literal it started as or a non-empty value, so this
            // reference comparison works as an emptiness test. Float.valueOf throws on text that
            // is not a number.
            if (y != "") {
                js = Float.valueOf(y);
            }
            if(js !=0.001){
                // Values are rounded up before they are compared, and an empty value enters the
                // comparison as 0. For example, rows "5.1" and "7.2" give max1 8 and minSize 6.
                int jd = (int) Math.ceil(js);
                max1 = max1 < jd ? jd : max1;
                minSize = minSize > jd ? jd : minSize;
            }
            String y2 = "";
            if(!TextUtils.isEmpty(dataList.get(i).value2)){
                y2 = dataList.get(i).value2;
            }
            yValues2.add(""+y2);
            float js2 = 0;
            if(y2 != ""){
                js2 = Float.valueOf(y2);
            }
            if(js2!=0.001){
                int jd1 = (int) Math.ceil(js2);
                max = max > jd1 ? jd1 : max;
                maxSize = maxSize < jd1 ? jd1 : maxSize;
            }
        }
        // The upper bound is the larger maximum of the two series, while the second series'
        // minimum is used only when it has values and is lower.
        float max2 = max1 < maxSize ? maxSize : max1;
        float min2 = !isMe && minSize > max ? max : minSize;

        LogUtils.e("最大值max："+ max2 +"  |最小值min:"+min2);
        // The range is padded by 10% and then snapped outward to multiples of 5. With only a first
        // series of 5.1 and 7.2: max2 8 gives 8.8 and then 10; min2 6 gives 5.4 and then 5, so the
        // axis runs from 5 to 10.
        float max3 = max2 + (max2 * 0.1f);
        float min3 = min2 - (min2 * 0.1f);
        int maxSize1 = max3 % 5 == 0 ? (int)max3 : ((int)max3 / 5 + 1) * 5 ;
        int minSize1 = min3 % 5 == 0 ? (int)min3 : ((int)min3 / 5) * 5 ;

        LogUtils.e("最大值maxSize1："+ maxSize1 +"  |最小值minSize1:" + minSize1);
        // When no values exist at all, or the snapped maximum is 0, a fixed 0–50 range is used
        // instead.
        if (isMy && isMe || maxSize1 == 0){
            lineChart.getAxisLeft().setAxisMaxValue(50);
            lineChart.getAxisLeft().setAxisMinValue(0);
        }else {
            lineChart.getAxisLeft().setAxisMaxValue(maxSize1);
            lineChart.getAxisLeft().setAxisMinValue(minSize1);
        }

        // A blank label is placed before and after the rows, giving n+2 labels, so entries at x
        // 1..n never sit on the chart edge.
        xValues.add(0,"");
        xValues.add(dataList.size() + 1,"");
        List<Entry> entries = new ArrayList<Entry>();
        // Entry x is the 1-based row index, matching the shifted labels. Empty values add no
        // entry, so the line joins the neighbouring points across the gap.
        for (int i = 1; i <= yValues.size();i++) {
            if (!yValues.get(i-1).isEmpty()){
                entries.add(new Entry(Float.valueOf(yValues.get(i-1)), i)); // 而 Entry()方法的第一个参数是 y 坐标值，第二个参数则是 x 坐标值。
            }
        }
        LineDataSet lineDataSet = new LineDataSet(entries, " ");

        lineDataSet.setDrawCubic(false);
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setDrawCircles(true); // 设置有圆点
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setCircleColor(getResources().getColor(R.color.app_common_green));
        lineDataSet.setCircleSize(4f);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextColor(getResources().getColor(R.color.app_common_green));
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setColor(getResources().getColor(R.color.app_common_green));//显示颜色
        lineDataSet.setLineWidth(2f);//显示宽度
        lineDataSet.setValueFormatter(new ValueFormatter() {//设置数字
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String test = " ";
                // Converts the entry's x index back to a row with −1 and hides the value label
                // when that row's first value is empty.
                if (value != 0.001f && !TextUtils.isEmpty(chartDataList.get(entry.getXIndex()-1).value)) {
                    test = Utils.getNum(value);
                }
                return test;
            }
        });
        List<Entry> entries2 = new ArrayList<Entry>();
        for (int i = 1; i <= yValues2.size();i++) {
            if (!yValues2.get(i-1).isEmpty()){
                entries2.add(new Entry(Float.valueOf(yValues2.get(i-1)), i)); // 而 Entry()方法的第一个参数是 y 坐标值，第二个参数则是 x 坐标值。
            }
        }
        LineDataSet lineDataSet2 = new LineDataSet(entries2, " ");

        lineDataSet2.setDrawCubic(false);
        lineDataSet2.setCubicIntensity(0.2f);
        lineDataSet2.setDrawCircles(true); // 设置有圆点
        lineDataSet2.setDrawCircleHole(true);
        lineDataSet2.setCircleColor(getResources().getColor(R.color.color_C47BEF));
        lineDataSet2.setCircleSize(4f);
        lineDataSet2.setDrawValues(true);
        lineDataSet2.setValueTextColor(getResources().getColor(R.color.color_C47BEF));
        lineDataSet2.setValueTextSize(12f);
        lineDataSet2.setColor(getResources().getColor(R.color.color_C47BEF));//显示颜色
        lineDataSet2.setLineWidth(2f);//显示宽度
        lineDataSet2.setValueFormatter(new ValueFormatter() {//设置数字
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String test = " ";
                // Same mapping as the first series, but the label is checked against the row's
                // second value.
                if (value != 0.001f && !TextUtils.isEmpty(chartDataList.get(entry.getXIndex()-1).value2)) {
                    test = Utils.getNum(value);
                }
                return test;
            }
        });
        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(lineDataSet);
        // The second series is drawn only for positions 2, 8 and 9, the same indicators for which
        // initBtn shows the second legend row.
        if (position == 2 || position == 8 || position == 9){
            sets.add(lineDataSet2);
        }
        LineData lineData = new LineData(xValues, sets);

        lineChart.setData(lineData);
        lineChart.getLegend().setEnabled(false);
        lineChart.animateX(2000);
        // At most 8 x slots are visible at once; the rest are reached by dragging.
        lineChart.setVisibleXRangeMaximum(8);
        lineChart.setNoDataTextDescription("暂无数据");
        CustomMarkerView customMarkerView=new CustomMarkerView(getActivity(), R.layout.layout_custom_markview,dataList);
        lineChart.setMarkerView(customMarkerView);
        lineChart.invalidate(); // refresh
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        handler.postDelayed(runnable, 50);
    }
    private int position = 0;
    private PopupWindow popupWindow;
    /**
     * Opens the indicator popup unless one is already showing. A new layout is inflated on each
     * open, and its option listeners are attached after it is shown.
     */
    private void bottomwindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.popupwindow_zhibiao, null);
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置可以获得焦点
        popupWindow.setFocusable(true);
        // 设置弹窗的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹窗的动画
        popupWindow.setAnimationStyle(R.style.Popupwindow);
        // 设置好参数之后再show
        int[] location = new int[2];
        // The anchor's top on screen is read so that its negative can be passed as the y offset to
        // showAtLocation.
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view,
                Gravity.BOTTOM | Gravity.LEFT, 0,0-location[1]);
        setListeners(layout);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }
    /**
     * 为弹窗中的各指标选项设置点击事件
     */
    private void setListeners(LinearLayout layout) {
        TextView tv0 = (TextView) layout.findViewById(R.id.tv0);
        TextView tv1 = (TextView) layout.findViewById(R.id.tv1);
        TextView tv2 = (TextView) layout.findViewById(R.id.tv2);
        TextView tv3 = (TextView) layout.findViewById(R.id.tv3);
        TextView tv4 = (TextView) layout.findViewById(R.id.tv4);
        TextView tv5 = (TextView) layout.findViewById(R.id.tv5);
        TextView tv6 = (TextView) layout.findViewById(R.id.tv6);
        TextView tv7 = (TextView) layout.findViewById(R.id.tv7);
        TextView tv8 = (TextView) layout.findViewById(R.id.tv8);
        TextView tv9 = (TextView) layout.findViewById(R.id.tv9);
        TextView cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        // Every option follows the same steps. It acts only while the popup is showing and
        // dismisses it first, which also restores the alpha. It then stores its digit in position,
        // updates the labels and requests that indicator's series.
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 0;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 1;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 2;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 3;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 4;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 5;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 6;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 7;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 8;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position = 9;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        // Cancel only dismisses the popup, so position and the chart stay as they were.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }
    //设置屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);    //设置window背景，黑暗模式
    }
    /**
     * Sets the picker title and legend texts for position. Positions 2, 8 and 9 show both legend
     * rows and the rest show one. Any other value leaves the previous texts unchanged.
     */
    private void initBtn() {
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
            default:
                break;
        }
    }
    private List<PatientRecordHospitalReturn.DataBean> chartDataList = new ArrayList<>();
    /**
     * Converts position into a type key and loads that indicator's series. A position outside 0–9
     * keeps the previous key, and a response with null data leaves the chart as it was.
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
            default:
                break;
        }
        fromNetworks.patientRecordHospital(id, types)
                .compose(new RxFragmentHelper<PatientRecordHospitalReturn>().ioMain(mContext, this, true))
                .subscribe(new MySubscribe<PatientRecordHospitalReturn>(mContext, true) {
                    @Override
                    protected void success(PatientRecordHospitalReturn patientRecordHospitalReturn) {
                        if (patientRecordHospitalReturn.data != null) {
                            LogUtils.e("YiYuanFragment chartData:" + GsonUtil.gsonToString(patientRecordHospitalReturn.data));
                            // The list is replaced before the redraw because refreshLineChat and
                            // the value formatters both read chartDataList.
                            chartDataList.clear();
                            chartDataList.addAll(patientRecordHospitalReturn.data);
                            // Resets the axis to its defaults first, so an empty response does not
                            // keep the previous indicator's range.
                            initLineChat();
                            refreshLineChat();
                        }
                    }
                });
    }
}
