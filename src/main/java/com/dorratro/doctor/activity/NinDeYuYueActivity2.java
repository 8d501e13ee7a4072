/*
 * Books a visit for one patient. On creation it looks the patient up by the barcode extra; the
 * user then picks a doctor, a date and a time slot before the reserve request is sent. A doctor
 * chosen under request 1000 loads dataListDate through scheduleList, OK in the date popup loads
 * dataList through scheduleTimestr, and a tapped slot sets schedule_id. Each earlier choice resets
 * the later ones, so date, schedule_id and the slot text are cleared when the doctor or date
 * changes. If several patients match, a chooser opened under request 3000 returns the id that
 * fills the patient card.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.SelectDatePop1Adapter;
import com.dorratro.doctor.adapter.SelectDatePop2Adapter;
import com.dorratro.doctor.adapter.YuYueShiDuanAdapter;
import com.dorratro.doctor.entity.ScheduleListReturn;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.zhinengyujing.PatientQueryReturn;
import com.dorratro.doctor.entity.zhinengyujing.ScheduleTimestrReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

//为你预约
public class NinDeYuYueActivity2 extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until then, so nothing
     * may touch them before setContentView and bind have run.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_mmctongxingzheng)
    TextView tvMmctongxingzheng;
    @BindView(R.id.tv_shoujihaoma)
    TextView tvShoujihaoma;
    @BindView(R.id.tv_huanzhexingming)
    TextView tvHuanzhexingming;
    @BindView(R.id.tv_shebaokahao)
    TextView tvShebaokahao;
    @BindView(R.id.tv_citiaokahao)
    TextView tvCitiaokahao;
    @BindView(R.id.tv_chuzhenriqi)
    TextView tvChuzhenriqi;
    @BindView(R.id.tv_zuihoufangshiriqi)
    TextView tvZuihoufangshiriqi;
    @BindView(R.id.tv_yuyueyisheng)
    TextView tvYuyueyisheng;
    @BindView(R.id.tv_yuyueriqi)
    TextView tvYuyueriqi;
    @BindView(R.id.tv_yuyueshiduan)
    TextView tvYuyueshiduan;
    @BindView(R.id.btn_lijiyuyue)
    Button btnLijiyuyue;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Patients from the last barcode lookup; onActivityResult searches this list by id when the
     * chooser returns.
     */
    List<PatientQueryReturn.DataBean> dataListPatient = new ArrayList<>();
    /**
     * Bookable dates for the chosen doctor, replaced by scheduleList. While it is empty, the date
     * row only shows a toast.
     */
    List<ScheduleListReturn.DataBean> dataListDate = new ArrayList<>();
    private PopupWindow popupWindowDate;

    /**
     * An empty value means no doctor is chosen; the date row, the slot row and reserve all check
     * it first.
     */
    private String doc_id = "";
    private DatePicker datePicker;
    /**
     * The chosen day's date string, copied from a ScheduleListReturn entry. It is set as soon as a
     * day is tapped in the popup, not when OK is pressed.
     */
    private String date = "";

    private PopupWindow popupWindow;
    /**
     * Time slots for doc_id and date, loaded by scheduleTimestr and shown by
     * showSelectPopupWindow. The click handler indexes this list by row position.
     */
    List<ScheduleTimestrReturn.DataBean> dataList = new ArrayList<>();
    /**
     * Id of the picked slot, sent with reserve. It is cleared whenever the doctor or date changes.
     */
    private String schedule_id = "";
    /**
     * Patient id for the booking. It starts as the Intent extra "id", is replaced by the looked-up
     * patient's id, and is emptied when the lookup finds nobody.
     */
    private String user_id = "";
    private Context mContext;
    private String barcode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // barcode must be read from the Intent before initData starts the lookup, and bind must
        // follow setContentView so the bound views exist.
        mContext = this;
        user_id = getIntent().getStringExtra("id");
        barcode = getIntent().getStringExtra("barcode");
        setContentView(R.layout.activity_nindeyuyue2);
        ButterKnife.bind(this);
        title.setText("您的预约");
        initData();
    }

    private void initData() {
        patientQuery();
    }

    /**
     * Also reached through the ViewBinder listeners after passing the click to VdsAgent. The date
     * and slot rows enforce the order doctor, then date, then slot: each guard shows a toast and
     * returns before any popup opens. The window is dimmed to 0.5 just before a popup is shown,
     * and that popup's dismiss listener restores it.
     */
    @OnClick({R.id.back, R.id.btn_lijiyuyue, R.id.ll_yuyueyisheng, R.id.ll_yuyueriqi, R.id.ll_yuyueshiduan})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.ll_yuyueyisheng://预约医生
                // The chosen doctor comes back in onActivityResult under request code 1000.
                JumpHelper.jumpForResult(this, new Intent(this, XuanZeYiShengActivity.class), 1000, false);
                break;
            case R.id.ll_yuyueriqi://预约日期
                if (TextUtils.isEmpty(doc_id)) {
                    showToast("请先选择预约医生");
                    return;
                } else {
                    // dataListDate is filled asynchronously by scheduleList, so a tap before that
                    // reply arrives gets the no-dates toast.
                    if (dataListDate != null && dataListDate.size() != 0) {
                        backgroundAlpha(0.5f);
                        showSelectDatePopupWindow(tvYuyueriqi);
                    } else {
                        showToast("暂无可预约日期");
                        return;
                    }
                }
                break;
            case R.id.ll_yuyueshiduan://预约时段
                if (TextUtils.isEmpty(doc_id)) {
                    showToast("请选择预约医生");
                    return;
                } else if (TextUtils.isEmpty(date)) {
                    showToast("请选择预约日期");
                    return;
                } else {
                    // dataList becomes non-empty only after OK in the date popup has run
                    // scheduleTimestr and its reply has arrived.
                    if (dataList != null && dataList.size() != 0) {
                        backgroundAlpha(0.5f);
                        showSelectPopupWindow(tvYuyueshiduan);
                    } else {
                        showToast("该日期暂无预约时段");
                        return;
                    }
                }
                break;
            case R.id.btn_lijiyuyue:
                reserve();
                break;
        }
    }

    //根据腕带barcode或问诊码搜索患者信息
    private void patientQuery() {
        // With no barcode extra, or an empty one, no lookup runs and user_id keeps the value from
        // the Intent.
        if (TextUtils.isEmpty(barcode)) {
            showToast("barcode为空");
            return;
        }
        fromNetwork.patientQueryByWord(barcode)
                .compose(new RxActivityHelper<PatientQueryReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<PatientQueryReturn>(mContext, true) {
                    @Override
                    protected void success(PatientQueryReturn pqr) {
                        // The full result is kept so the chooser's answer can be matched later.
                        // One patient fills the card directly; more than one opens the chooser
                        // under request 3000. None hides the result block, shows the no-data block
                        // and empties user_id.
                        dataListPatient.clear();
                        if (pqr.data != null) {
                            dataListPatient.addAll(pqr.data);
                        }
                        if (pqr.data != null && pqr.data.size() > 0 && pqr.data.size() == 1) {//点击搜索后直接展示单个患者
                            refreshUi(pqr.data.get(0));
                        } else if (pqr.data != null && pqr.data.size() > 0 && pqr.data.size() > 1) {//多个患者时跳转选择患者
                            Intent intent = new Intent(NinDeYuYueActivity2.this, ChoosePatientsActivity.class);
                            intent.putExtra("data", (Serializable) pqr.data);
                            JumpHelper.jumpForResult(NinDeYuYueActivity2.this, intent, 3000, false);
                        } else {
                            LinearLayout llSearchResult = NinDeYuYueActivity2.this.llSearchResult;
                            llSearchResult.setVisibility(8);
                            VdsAgent.onSetViewVisibility(llSearchResult,8);
                            LinearLayout llNodata = NinDeYuYueActivity2.this.llNodata;
                            llNodata.setVisibility(0);
                            VdsAgent.onSetViewVisibility(llNodata,0);
                            user_id = "";
                        }
                        // In every outcome, the doctor, date and slot text and their backing
                        // doc_id, date and dataList are reset. The date and slot rows then refuse
                        // to open until a doctor is chosen again.
                        tvYuyueyisheng.setText("");
                        tvYuyueriqi.setText("");
                        tvYuyueshiduan.setText("");
                        doc_id = "";
                        date = "";
                        dataList.clear();
                    }
                });
    }

    /**
     * Shows the result block, hides the no-data block and makes this patient the booking target.
     * Each field falls back to an empty string when missing. Phone, name and the two card numbers
     * pass through Utils.numberHide or Utils.nameHide before display; barcode and the two visit
     * dates are shown as they are.
     */
    private void refreshUi(PatientQueryReturn.DataBean data) {
        LinearLayout llSearchResult = NinDeYuYueActivity2.this.llSearchResult;
        llSearchResult.setVisibility(0);
        VdsAgent.onSetViewVisibility(llSearchResult,0);
        LinearLayout llNodata = NinDeYuYueActivity2.this.llNodata;
        llNodata.setVisibility(8);
        VdsAgent.onSetViewVisibility(llNodata,8);
        user_id = data.id;
        if (!TextUtils.isEmpty(data.barcode)) {
            tvMmctongxingzheng.setText(data.barcode);
        } else {
            tvMmctongxingzheng.setText("");
        }
        if (!TextUtils.isEmpty(data.cell)) {
            tvShoujihaoma.setText(Utils.numberHide(data.cell));
        } else {
            tvShoujihaoma.setText("");
        }
        if (!TextUtils.isEmpty(data.name)) {
            tvHuanzhexingming.setText(Utils.nameHide(data.name));
        } else {
            tvHuanzhexingming.setText("");
        }
        if (!TextUtils.isEmpty(data.sbk)) {
            tvShebaokahao.setText(Utils.numberHide(data.sbk));
        } else {
            tvShebaokahao.setText("");
        }
        if (!TextUtils.isEmpty(data.ctk)) {
            tvCitiaokahao.setText(Utils.numberHide(data.ctk));
        } else {
            tvCitiaokahao.setText("");
        }
        if (!TextUtils.isEmpty(data.first_visit_date)) {
            tvChuzhenriqi.setText(data.first_visit_date);
        } else {
            tvChuzhenriqi.setText("");
        }
        if (!TextUtils.isEmpty(data.last_visit_date)) {
            tvZuihoufangshiriqi.setText(data.last_visit_date);
        } else {
            tvZuihoufangshiriqi.setText("");
        }
    }


    //查询可预约时段
    private void scheduleTimestr() {
        // Fetches the slots for the current date and doctor. Any result empties the old list and
        // clears the shown slot, and a non-null result then fills the list again.
        fromNetwork.scheduleTimestr(date, doc_id)
                .compose(new RxActivityHelper<ScheduleTimestrReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<ScheduleTimestrReturn>(mContext, true) {
                    @Override
                    protected void success(ScheduleTimestrReturn str) {
                        dataList.clear();
                        tvYuyueshiduan.setText("");
                        if (str.data != null) {
                            dataList.addAll(str.data);
                        }
                    }
                });
    }

    /**
     * Builds a two-level picker: the left list has one entry per year-month, and the right list
     * has the days of the selected month. It returns early while an earlier date popup is still
     * showing, so a second tap does not open another one.
     */
    private void showSelectDatePopupWindow(View v) {
        //判断当前popupwindow是否正在显示
        if (popupWindowDate != null && popupWindowDate.isShowing()) {
            return;
        }
        LinearLayout popupwindows = (LinearLayout) getLayoutInflater().inflate(R.layout.popuwindow_selectdate_listview, null);
        popupWindowDate = new PopupWindow(popupwindows, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowDate.setFocusable(true);
        popupWindowDate.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDate.setAnimationStyle(R.style.Popupwindow);//设置动画
        //获取v在window中的坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //设置窗口显示的位置
        popupWindowDate.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        PopupWindow window = popupWindowDate;
        VdsAgent.showAtLocation(popupWindowDate, v, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // Dismissing by any route, including OK, brings the window back to full alpha after
        // onClick lowered it to 0.5.
        popupWindowDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView tvOk = popupwindows.findViewById(R.id.tv_ok);
        //选择日期弹窗中完成点击事件
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindowDate.dismiss();
                tvYuyueshiduan.setText("");
                schedule_id = "";
                scheduleTimestr();
            }
        });


        ListView listView = popupwindows.findViewById(R.id.listView);
        ListView listView2 = popupwindows.findViewById(R.id.listView2);
        //一级列表数据
        List<ScheduleListReturn.DataBean> list = new ArrayList<>();
        for (ScheduleListReturn.DataBean d : dataListDate) {
            if (list.size() == 0) {
                if (Utils.getCurrentDateYearMonth().equals(Utils.getDateYearMonth(d.date))) {//获取当前年和月
                    d.isSelected = true;
                } else {
                    d.isSelected = false;
                }
                list.add(d);
            } else {
                //日期中的年月
                String dateYearMonths = Utils.getDateYearMonth(d.date);
                //集合中前一个数据的年月
                String dateYearMonths2 = Utils.getDateYearMonth(list.get(list.size() - 1).date);
                if (!dateYearMonths.equals(dateYearMonths2)) {
                    if (Utils.getCurrentDateYearMonth().equals(Utils.getDateYearMonth(d.date))) {//获取当前年和月
                        d.isSelected = true;
                    } else {
                        d.isSelected = false;
                    }
                    list.add(d);
                }
            }
        }
        SelectDatePop1Adapter popAdapter = new SelectDatePop1Adapter(NinDeYuYueActivity2.this, list);
        listView.setAdapter(popAdapter);

        //一级列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                for (ScheduleListReturn.DataBean d : list) {
                    d.isSelected = false;
                }
                list.get(position).isSelected = true;
                popAdapter.notifyDataSetChanged();
                //延时执行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //二级列表数据
                        List<ScheduleListReturn.DataBean> list2 = new ArrayList<>();
                        for (ScheduleListReturn.DataBean d : dataListDate) {
                            if (Utils.getDateYearMonth(d.date).equals(Utils.getDateYearMonth(list.get(position).date))) {
                                list2.add(d);
                            }
                        }
                        for (ScheduleListReturn.DataBean bean : list2) {
                            bean.isSelected = false;
                        }
                        SelectDatePop2Adapter swADapter = new SelectDatePop2Adapter(NinDeYuYueActivity2.this, list2);
                        listView2.setAdapter(swADapter);

                        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                VdsAgent.onItemClick(this, parent, view, position, id);
                                // Only an isfull of exactly "1" blocks the tap; a null, empty or
                                // any other value lets the day be chosen.
                                if (!TextUtils.isEmpty(list2.get(position).isfull)
                                        && list2.get(position).isfull.equals("1")) {
                                    //已约满的日期不可选
                                } else {
                                    for (ScheduleListReturn.DataBean d : list2) {
                                        d.isSelected = false;
                                    }
                                    list2.get(position).isSelected = true;
                                    swADapter.notifyDataSetChanged();
                                    // Choosing a day sets date at once, before OK is pressed.
                                    // Dismissing the popup without OK still leaves the new date in
                                    // place, with the old slots and chosen slot cleared.
                                    date = list2.get(position).date;
                                    tvYuyueriqi.setText(date);
                                    schedule_id = "";
                                    tvYuyueshiduan.setText("");
                                    dataList.clear();
                                }
                            }
                        });
                    }
                }, 100);//100毫秒延后执行
            }
        });
        //二级列表数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //二级列表数据
                List<ScheduleListReturn.DataBean> list2 = new ArrayList<>();
                for (ScheduleListReturn.DataBean d : dataListDate) {
                    if (Utils.getDateYearMonth(d.date).equals(Utils.getCurrentDateYearMonth())) {
                        list2.add(d);
                    }
                }
                for (ScheduleListReturn.DataBean bean : list2) {
                    bean.isSelected = false;
                }
                SelectDatePop2Adapter swADapter = new SelectDatePop2Adapter(NinDeYuYueActivity2.this, list2);
                listView2.setAdapter(swADapter);

                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        if (!TextUtils.isEmpty(list2.get(position).isfull)
                                && list2.get(position).isfull.equals("1")) {
                            //已约满的日期不可选
                        } else {
                            for (ScheduleListReturn.DataBean d : list2) {
                                d.isSelected = false;
                            }
                            list2.get(position).isSelected = true;
                            swADapter.notifyDataSetChanged();
                            // Has the same effect as the handler built after a month tap: date
                            // changes at once and the slot choice and slot list are dropped.
                            date = list2.get(position).date;
                            tvYuyueriqi.setText(date);
                            schedule_id = "";
                            tvYuyueshiduan.setText("");
                            dataList.clear();
                        }
                    }
                });
            }
        }, 100);//100毫秒延后执行
    }

    /**
     * Shows dataList as a single list. Tapping a row marks only that row selected, displays its
     * time_from and time_to joined by " - ", stores its id as schedule_id and closes the popup;
     * for example "08:00" and "08:30" display as "08:00 - 08:30". The cancel row only closes the
     * popup and leaves any earlier slot choice.
     */
    private void showSelectPopupWindow(View v) {
        //判断当前popupwindow是否正在显示
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        //初始化弹窗
        LinearLayout popupwindows = (LinearLayout) getLayoutInflater().inflate(R.layout.popuwindow_yuyueshiduan, null);
        popupWindow = new PopupWindow(popupwindows, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.Popupwindow);//设置动画
        //获取v在window中的坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //设置窗口显示的位置
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        PopupWindow window = popupWindow;
        VdsAgent.showAtLocation(popupWindow, v, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //取消点击事件
        LinearLayout ll_quxiao = popupwindows.findViewById(R.id.ll_quxiao);
        ll_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });

        //listview
        ListView listView = popupwindows.findViewById(R.id.listView);
        YuYueShiDuanAdapter adapter = new YuYueShiDuanAdapter(NinDeYuYueActivity2.this, dataList);
        listView.setAdapter(adapter);
        //弹出列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                for (ScheduleTimestrReturn.DataBean d : dataList) {
                    d.isSelected = false;
                }
                dataList.get(position).isSelected = true;
                adapter.notifyDataSetChanged();
                tvYuyueshiduan.setText(dataList.get(position).time_from + " - " + dataList.get(position).time_to);
                schedule_id = dataList.get(position).id;
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(2);
    }

    //查询可预约日期
    private void scheduleList() {
        if (TextUtils.isEmpty(doc_id)) {
            showToast("请选择预约医生");
            return;
        }
        fromNetwork.scheduleList(doc_id)
                .compose(new RxActivityHelper<ScheduleListReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<ScheduleListReturn>(mContext, true) {
                    @Override
                    protected void success(ScheduleListReturn slr) {
                        dataListDate.clear();
                        if (slr.data != null) {
                            dataListDate.addAll(slr.data);
                        }
                    }
                });
    }


    //预约
    private void reserve() {
        if (TextUtils.isEmpty(doc_id)) {
            showToast("请选择预约医生");
            return;
        }
        if (TextUtils.isEmpty(date)) {
            showToast("请选择预约日期");
            return;
        }
        if (TextUtils.isEmpty(user_id)) {
            showToast("请选择患者");
            return;
        }
        if (TextUtils.isEmpty(schedule_id)) {
            showToast("请选择预约时段");
            return;
        }
        fromNetwork.reserve(schedule_id, user_id, "android")
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        // On success it sets RESULT_OK for the caller and posts true under the tag
                        // "TixingFragment.reserve.refresh" on the default EventBus, where any
                        // subscriber of that tag receives it. It then closes the screen.
                        showToast("预约成功");
                        Utils.hideSoftKeyboard(NinDeYuYueActivity2.this, back);
                        setResult(RESULT_OK);
                        EventBus.getDefault().post(true, "TixingFragment.reserve.refresh");
                        JumpHelper.finish(mContext);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {//选择医生返回
                    // A new doctor makes every later choice stale, so the date, slot, both
                    // schedule lists and their text are cleared before that doctor's dates are
                    // fetched again.
                    doc_id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(name)) {
                        tvYuyueyisheng.setText(name);
                    } else {
                        tvYuyueyisheng.setText("");
                    }
                    tvYuyueriqi.setText("");
                    tvYuyueshiduan.setText("");
                    date = "";
                    schedule_id = "";
                    dataList.clear();
                    dataListDate.clear();
                    scheduleList();
                }
                break;
            case 3000:
                if (resultCode == RESULT_OK) {//选择患者返回
                    // Shows the entry in dataListPatient whose id equals the returned selectedIds.
                    // An empty value leaves the patient card as it was.
                    String selectedIds = data.getStringExtra("selectedIds");
                    if (!TextUtils.isEmpty(selectedIds)) {
                        for (int i = 0; i < dataListPatient.size(); i++) {
                            if (dataListPatient.get(i).id.equals(selectedIds)) {
                                refreshUi(dataListPatient.get(i));
                            }
                        }
                    }
                }
                break;
        }
    }
}
