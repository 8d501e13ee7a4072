/*
 * Lets the user book an appointment: find a patient, pick a doctor, a date and a time slot, then
 * submit. The patient comes from a keyword search or a scanned code. When a search returns several
 * matches, a chooser screen picks one. The chosen record sets user_id and fills the detail rows.
 * Picking a doctor sets doc_id and loads dataListDate. A date picked in the two-list date popup
 * sets date, and that popup's confirm button loads dataList, from which the slot popup sets
 * schedule_id. Choosing a doctor or a date clears the choices made after it, and reserve sends the
 * booking only when all four ids are non-empty.
 */
package com.dorratro.doctor.activity;

import com.dorratro.studio.ui.activity.ScanActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LiJiYuYueActivity extends BaseActivity {

    /**
     * Holds the last search result. It is kept so that the id returned from the chooser screen
     * (request 3000) can be matched back to a full record.
     */
    List<PatientQueryReturn.DataBean> dataListPatient = new ArrayList<>();
    /**
     * Holds the bookable dates for doc_id, refilled by scheduleList. The date popup rewrites each
     * entry's isSelected flag.
     */
    List<ScheduleListReturn.DataBean> dataListDate = new ArrayList<>();


    ImageView back;
    TextView title;
    EditText etContactSearch;
    TextView tvMmctongxingzheng;
    TextView tvShoujihaoma;
    TextView tvHuanzhexingming;
    TextView tvShebaokahao;
    TextView tvCitiaokahao;
    TextView tvChuzhenriqi;
    TextView tvZuihoufangshiriqi;
    TextView tvYuyueyisheng;
    TextView tvYuyueriqi;
    TextView tvYuyueshiduan;
    Button btnLijiyuyue;
    LinearLayout llSearchResult;
    LinearLayout llNodata;

    private PopupWindow popupWindow;

    private DatePicker datePicker;

    /**
     * An empty string means no doctor is chosen. The date row, the slot row and reserve all refuse
     * to go on in that state.
     */
    private String doc_id = "";

    /**
     * Copied from a tapped date entry. It stays empty until a date that is not full is tapped.
     */
    private String date = "";
    /**
     * Holds the slots for date and doc_id. Only scheduleTimestr fills this list, and the slot
     * popup's adapter reads it directly.
     */
    List<ScheduleTimestrReturn.DataBean> dataList=new ArrayList<>();

    /**
     * The id of the tapped slot, and the value reserve sends as the schedule.
     */
    private String schedule_id = "";
    /**
     * Set by refreshUi to the shown patient's id. It is cleared when a search finds nothing or
     * fails.
     */
    private String user_id = "";

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_lijiyuyue);
        // Binding must follow setContentView so the views can be found, and the title can only be
        // set after binding, because the fields are null until then.
        ButterKnife.bind(this);

        title.setText("立即预约");

    }

    /**
     * The single click handler for every clickable view the view binder wires up; it dispatches on
     * the view id.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The back view's id belongs to com.jalravo.imcommon's R class, matching the binder.
            case com.jalravo.imcommon.R.id.back:
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.tv_contact_search:
                patientQueryByWord();
                break;
            case R.id.iv_saoyisao:
                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra(ScanActivity.QRSCANFROM, 3); // 3: followUpPatient, whose flag 1 returns the code
                intent.putExtra("flag", 1);
                // Request code 2000 is handled in onActivityResult, which puts the returned text
                // into the search box and runs patientQuery.
                JumpHelper.jumpForResult(this, intent, 2000, false);
                break;
            case R.id.ll_yuyueyisheng:
                intent = new Intent(this, XuanZeYiShengActivity.class);
                // Request code 1000 returns the doctor's id and name, which onActivityResult uses
                // to reset the later choices and load dates.
                JumpHelper.jumpForResult(this, intent, 1000, false);
                break;
            case R.id.ll_yuyueriqi:
                if (TextUtils.isEmpty(doc_id)) {
                    showToast("请先选择预约医生");
                    return;
                }
                // The list is empty when scheduleList has not returned yet, returned no data, or
                // was never run for this doctor.
                if (dataListDate == null || dataListDate.size() == 0) {
                    showToast("暂无可预约日期");
                    return;
                }

                // Dims the window to half opacity; each popup's dismiss listener sets it back to
                // 1.
                backgroundAlpha(0.5f);
                showSelectDatePopupWindow(tvYuyueriqi);

                break;
            case R.id.ll_yuyueshiduan:
                if (TextUtils.isEmpty(doc_id)) {
                    showToast("请选择预约医生");
                    return;
                }
                if (TextUtils.isEmpty(date)) {
                    showToast("请选择预约日期");
                    return;
                }

                // Slots are loaded only when the date popup's confirm button is pressed. Picking a
                // date without confirming leaves this list empty.
                if (dataList == null || dataList.size() == 0) {
                    showToast("该日期暂无预约时段");
                    return;
                }

                // Dimmed the same way as the date popup, and restored when the slot popup is
                // dismissed.
                backgroundAlpha(0.5f);
                showSelectPopupWindow(tvYuyueshiduan);

                break;
            case R.id.btn_lijiyuyue:
                // reserve makes its own checks, so the button needs no guard here.
                reserve();
                break;
        }
    }


    /**
     * 获取患者
     */
    private void patientQuery() {
        // Runs after a scan, once the scanned text has been placed in the search box. It handles
        // results the same way as patientQueryByWord and differs only in the endpoint called.
        if (TextUtils.isEmpty(etContactSearch.getText().toString().trim())) {
            showToast("输入姓名/MMC通行证/手机号查询");
            return;
        }

        fromNetwork.patientQuery(etContactSearch.getText().toString().trim()).compose(new RxActivityHelper<PatientQueryReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<PatientQueryReturn>(mContext, true) {
                    @Override
                    protected void success(PatientQueryReturn rs) {
                        dataListPatient.clear();
                        if (rs.data != null) {
                            dataListPatient.addAll(rs.data);
                        }

                        // One match is shown directly. Several matches are stored and sent to the
                        // chooser under request 3000; for example, three matches go out as the
                        // "data" extra. A null or empty list shows the no-data block and clears
                        // user_id.
                        if (rs.data != null && rs.data.size() > 0 && rs.data.size() == 1) {
                            refreshUi(rs.data.get(0));
                        } else if (rs.data != null && rs.data.size() > 0 && rs.data.size() > 1) {
                            Intent intent = new Intent(LiJiYuYueActivity.this, ChoosePatientsActivity.class);
                            intent.putExtra("data", (Serializable) rs.data);
                            JumpHelper.jumpForResult(LiJiYuYueActivity.this, intent, 3000, false);
                        } else {
                            llSearchResult.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(llSearchResult, View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                            user_id = "";
                        }

                        // Every successful search resets the doctor, date and slot list, so
                        // choices made for an earlier patient must be made again.
                        tvYuyueyisheng.setText("");
                        tvYuyueriqi.setText("");
                        tvYuyueshiduan.setText("");
                        doc_id = "";
                        date = "";
                        dataList.clear();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        showToast(msg);
                        llSearchResult.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llSearchResult, View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                        user_id = "";
                    }
                });
    }


    /**
     * Runs from the search button and calls the keyword endpoint with the trimmed text.
     */
    private void patientQueryByWord() {
        if (TextUtils.isEmpty(etContactSearch.getText().toString().trim())) {
            showToast("输入姓名/MMC通行证/手机号查询");
            return;
        }

        fromNetwork.patientQueryByWord(etContactSearch.getText().toString().trim()).compose(new RxActivityHelper<PatientQueryReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<PatientQueryReturn>(mContext, true) {
                    @Override
                    protected void success(PatientQueryReturn rs) {

                        dataListPatient.clear();
                        if (rs.data != null) {
                            dataListPatient.addAll(rs.data);
                        }

                        if (rs.data != null && rs.data.size() > 0 && rs.data.size() == 1) {
                            refreshUi(rs.data.get(0));
                        } else if (rs.data != null && rs.data.size() > 0 && rs.data.size() > 1) {
                            Intent intent = new Intent(LiJiYuYueActivity.this, ChoosePatientsActivity.class);
                            intent.putExtra("data", (Serializable) rs.data);
                            JumpHelper.jumpForResult(LiJiYuYueActivity.this, intent, 3000, false);
                        } else {
                            llSearchResult.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(llSearchResult, View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                            user_id = "";
                        }

                        tvYuyueyisheng.setText("");
                        tvYuyueriqi.setText("");
                        tvYuyueshiduan.setText("");
                        doc_id = "";
                        date = "";
                        dataList.clear();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        showToast(msg);
                        llSearchResult.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llSearchResult, View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                        user_id = "";
                    }
                });
    }

    /**
     * Shows the result block, hides the no-data block and makes this record the patient to book by
     * copying its id into user_id.
     */
    private void refreshUi(PatientQueryReturn.DataBean data) {
        llSearchResult.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llSearchResult, View.VISIBLE);
        llNodata.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llNodata, View.GONE);
        user_id = data.id;
        if (!TextUtils.isEmpty(data.barcode)) {
            tvMmctongxingzheng.setText(data.barcode);
        } else {
            tvMmctongxingzheng.setText("");
        }

        if (!TextUtils.isEmpty(data.cell)) {
            // The phone, social card and ctk numbers go through Utils.numberHide, and the name
            // through Utils.nameHide. The barcode and the two visit dates are shown unchanged. An
            // empty value clears its row.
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

    private PopupWindow popupWindowDate;


    /**
     * Loads the slots for the current date and doctor. The slot list, slot text and schedule_id are
     * always reset; a null data field leaves the slot list empty.
     */
    private void scheduleTimestr() {
        // Called only from the date popup's confirm button, with whatever date and doc_id hold at
        // that moment.
        fromNetwork.scheduleTimestr(date, doc_id).compose(new RxActivityHelper<ScheduleTimestrReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<ScheduleTimestrReturn>(mContext, true) {
                    @Override
                    protected void success(ScheduleTimestrReturn rs) {
                        dataList.clear();
                        tvYuyueshiduan.setText("");
                        schedule_id = "";
                        if (rs.data != null) {
                            dataList.addAll(rs.data);
                        }
                    }
                });
    }


    /**
     * Builds the date popup: listView lists one entry per month, and listView2 lists that month's
     * days.
     */
    private void showSelectDatePopupWindow(View parent) {
        // Returns early so that a second tap cannot stack another popup over one that is already
        // open.
        if (popupWindowDate != null && popupWindowDate.isShowing()){
            return;
        }
        // 一个自定义的布局，作为显示的内容
        LinearLayout contentView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.popuwindow_selectdate_listview, null);

        popupWindowDate = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A focusable popup with a background drawable closes on a tap outside it or on the back
        // key.
        popupWindowDate.setFocusable(true);
        popupWindowDate.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDate.setAnimationStyle(R.style.Popupwindow);  //设置动画效果

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Anchored at the bottom-left of the screen, with a vertical offset equal to the negative
        // of the parent's on-screen y.
        popupWindowDate.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);
        VdsAgent.showAtLocation(popupWindowDate, parent, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);

        // The alpha is restored whatever closes the popup, whether the confirm button, an outside
        // tap or the back key.
        popupWindowDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        TextView tvSelect = contentView.findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismisses first, then clears the slot text and reloads slots, so the slot row
                // shows nothing until the new list arrives.
                popupWindowDate.dismiss();
                tvYuyueshiduan.setText("");
                scheduleTimestr();
            }
        });


        ListView listView1 =  contentView.findViewById(R.id.listView);
        ListView listView2 =  contentView.findViewById(R.id.listView2);

        List<ScheduleListReturn.DataBean> list1=new ArrayList<>();
        // Keeps one entry per year-month, comparing each date only with the last entry kept.
        // Months A, A, B, B give [A, B], while A, B, A gives three entries. The kept entries are
        // the same objects as in dataListDate, so flags set here show in both lists.
        for (int i = 0; i < dataListDate.size(); i++) {
            if (list1.size()==0){
                // The current month's entry is pre-selected, matching the day list that the
                // delayed fill below loads first.
                if (Utils.getCurrentDateYearMonth().equals(Utils.getDateYearMonth(dataListDate.get(i).date))){
                    dataListDate.get(i).isSelected=true;
                }else {
                    dataListDate.get(i).isSelected=false;
                }
               list1.add(dataListDate.get(i));
            }else {
                if (!Utils.getDateYearMonth(dataListDate.get(i).date).equals(Utils.getDateYearMonth(list1.get(list1.size()-1).date))){
                    if (Utils.getCurrentDateYearMonth().equals(Utils.getDateYearMonth(dataListDate.get(i).date))){
                        dataListDate.get(i).isSelected=true;
                    }else {
                        dataListDate.get(i).isSelected=false;
                    }
                    list1.add(dataListDate.get(i));
                }
            }
        }

        SelectDatePop1Adapter adapter=new SelectDatePop1Adapter(this,list1);
        listView1.setAdapter(adapter);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);

                // Keeps exactly one month flagged, then rebuilds the day list 100 ms later through
                // a Handler on the main thread.
                for (int j = 0; j <list1.size() ; j++) {
                    list1.get(j).isSelected=false;
                }
                list1.get(i).isSelected=true;
                adapter.notifyDataSetChanged();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<ScheduleListReturn.DataBean> list2=new ArrayList<>();
                        for (int j = 0; j <dataListDate.size() ; j++) {
                            // Here i is the tapped position in list1. The filter compares
                            // year-month text, so it collects every bookable date of that month.
                            if (Utils.getDateYearMonth(dataListDate.get(j).date).equals(Utils.getDateYearMonth(list1.get(i).date))){
                                list2.add(dataListDate.get(j));
                            }
                        }
                        for (int j = 0; j <list2.size() ; j++) {
                            list2.get(j).isSelected=false;
                        }

                        SelectDatePop2Adapter adapter2=new SelectDatePop2Adapter(LiJiYuYueActivity.this,list2);
                        listView2.setAdapter(adapter2);

                        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                VdsAgent.onItemClick(this, adapterView, view, i, l);
                                // An entry whose isfull equals "1" is ignored, so a full date can
                                // never become the chosen date.
                                if (!TextUtils.isEmpty(list2.get(i).isfull)&&list2.get(i).isfull.equals("1")){
                                    return;
                                }

                                for (int j = 0; j <list2.size() ; j++) {
                                    list2.get(j).isSelected=false;
                                }

                                list2.get(i).isSelected=true;

                                adapter2.notifyDataSetChanged();

                                // A new date invalidates the old slot choice, so the slot list is
                                // emptied and must be reloaded through the confirm button.
                                date = list2.get(i).date;
                                tvYuyueriqi.setText(date);
                                tvYuyueshiduan.setText("");
                                schedule_id = "";
                                dataList.clear();

                            }
                        });

                    }
                },100);
            }
        });


        // 100 ms after the popup opens, the day list is filled with the current month's dates. It
        // stays empty if that month has none.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ScheduleListReturn.DataBean> list2=new ArrayList<>();
                for (int j = 0; j <dataListDate.size() ; j++) {
                    if (Utils.getDateYearMonth(dataListDate.get(j).date).equals(Utils.getCurrentDateYearMonth())){
                        list2.add(dataListDate.get(j));
                    }
                }
                for (int j = 0; j <list2.size() ; j++) {
                    list2.get(j).isSelected=false;
                }

                SelectDatePop2Adapter adapter2=new SelectDatePop2Adapter(LiJiYuYueActivity.this,list2);
                listView2.setAdapter(adapter2);

                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        VdsAgent.onItemClick(this, adapterView, view, i, l);
                        // Same rule as in the month-tap path: full dates cannot be picked.
                        if (!TextUtils.isEmpty(list2.get(i).isfull)&&list2.get(i).isfull.equals("1")){
                            return;
                        }

                        for (int j = 0; j <list2.size() ; j++) {
                            list2.get(j).isSelected=false;
                        }

                        list2.get(i).isSelected=true;
                        adapter2.notifyDataSetChanged();

                        // Same reset as in the month-tap path; the slot list must be reloaded
                        // through confirm.
                        date = list2.get(i).date;
                        tvYuyueriqi.setText(date);
                        tvYuyueshiduan.setText("");
                        schedule_id = "";
                        dataList.clear();

                    }
                });

            }
        },100);

    }


    /**
     * Shows dataList as a slot list. Callers guarantee that the list is non-empty before calling.
     */
    private void showSelectPopupWindow(View parent) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {

            // 一个自定义的布局，作为显示的内容
            LinearLayout contentView = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.popuwindow_yuyueshiduan, null);

            popupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.Popupwindow);  //设置动画效果

            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);
            VdsAgent.showAtLocation(popupWindow, parent, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

            // Cancel only dismisses, leaving any earlier slot choice in place.
            LinearLayout llQuxiao = contentView.findViewById(R.id.ll_quxiao);
            llQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    popupWindow.dismiss();
                }
            });

            ListView listView1 = contentView.findViewById(R.id.listView);
            YuYueShiDuanAdapter adapter = new YuYueShiDuanAdapter(LiJiYuYueActivity.this, dataList);
            listView1.setAdapter(adapter);
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    VdsAgent.onItemClick(this, adapterView, view, i, l);
                    // Single selection: every flag is cleared before the tapped slot is marked.
                    for (ScheduleTimestrReturn.DataBean model : dataList) {
                        model.isSelected = false;
                    }
                    dataList.get(i).isSelected = true;
                    adapter.notifyDataSetChanged();

                    // For example, time_from "09:00" and time_to "09:30" show as "09:00 - 09:30",
                    // and that slot's id becomes schedule_id.
                    tvYuyueshiduan.setText(dataList.get(i).time_from + " - " + dataList.get(i).time_to);
                    schedule_id = dataList.get(i).id;
                    popupWindow.dismiss();
                }
            });
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // lp.alpha applies to the whole activity window. It is 0.5 while a popup is open and 1
        // after dismissal.
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
        // This method adds the flag on every call, including the call that restores alpha to 1.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    private void scheduleList() {
        // Only onActivityResult calls this, after a doctor is chosen, so the guard fails only if
        // that screen returned an empty id.
        if (TextUtils.isEmpty(doc_id)) {
            showToast("请选择预约医生");
            return;
        }

        fromNetwork.scheduleList(doc_id).compose(new RxActivityHelper<ScheduleListReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<ScheduleListReturn>(mContext, true) {
                    @Override
                    protected void success(ScheduleListReturn rs) {
                        // The list is replaced, not appended. A null data field leaves it empty,
                        // and the date row then shows its no-dates toast.
                        dataListDate.clear();
                        if (rs.data != null) {
                            dataListDate.addAll(rs.data);
                        }

                    }
                });
    }


    private void reserve() {
        // Checks run in the order doctor, date, patient, slot, and only the first missing one is
        // reported.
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

        // Only schedule_id, user_id and the fixed "android" text are sent; doc_id and date matter
        // only for choosing schedule_id.
        fromNetwork.reserve(schedule_id, user_id, "android").compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn rs) {
                        showToast("预约成功");
                        // Two EventBus posts with string tags, so subscribers registered under
                        // those tags refresh their lists.
                        EventBus.getDefault().post(true, "Main1Fragment.refresh");
                        EventBus.getDefault().post(true, "YuYueGuanLiFragment.refresh");
                        Utils.hideSoftKeyboard(LiJiYuYueActivity.this, back);
                        JumpHelper.finish(mContext);
                    }
                });
    }

    /**
     * Handles the three screens started here: 1000 for the doctor picker, 2000 for the scanner and
     * 3000 for the patient chooser. A result other than RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    doc_id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(name)) {
                        tvYuyueyisheng.setText(name);
                    } else {
                        tvYuyueyisheng.setText("");
                    }

                    // A new doctor clears the date, the slot and both lists before scheduleList
                    // reloads the dates. Until the reply arrives, the date row reports that there
                    // are no dates.
                    tvYuyueriqi.setText("");
                    tvYuyueshiduan.setText("");
                    date = "";
                    schedule_id = "";
                    dataList.clear();
                    dataListDate.clear();

                    scheduleList();
                }
                break;
            case 2000:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text is put into the search box because patientQuery reads its
                    // input from there.
                    String idOrBarcode = data.getStringExtra("mmcIdOrPhone");
                    if (!TextUtils.isEmpty(idOrBarcode)) {
                        etContactSearch.setText(idOrBarcode);
                        patientQuery();
                    }
                }
                break;
            case 3000:
                if (resultCode == Activity.RESULT_OK) {
                    String id = data.getStringExtra("selectedIds");
                    if (!TextUtils.isEmpty(id)) {
                        // Each record whose id matches calls refreshUi, so if ids repeat, the last
                        // match is the one shown.
                        for (int i = 0; i < dataListPatient.size(); i++) {
                            if (dataListPatient.get(i).id.equals(id)) {
                                refreshUi(dataListPatient.get(i));
                            }
                        }
                    }
                }
                break;
        }
    }

}
