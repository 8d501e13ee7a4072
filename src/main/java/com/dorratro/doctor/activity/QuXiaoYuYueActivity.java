/*
 * Lets a user find a patient by name, MMC pass or phone number, either typed or returned from a
 * scanner screen. It then lists that patient's appointments and cancels one after confirmation. A
 * search with one match fills the detail panel through refreshUi, which stores user_id and loads
 * the appointments. Several matches open a chooser screen, and its pick comes back to
 * onActivityResult, where it is looked up in dataListPatient. user_id is the shared key that
 * reservePatient uses for the first load and for the reload after a cancellation.
 */
package com.dorratro.doctor.activity;

import com.dorratro.studio.ui.activity.ScanActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.QuXiaoYuYueAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.zhinengyujing.PatientQueryReturn;
import com.dorratro.doctor.entity.zhinengyujing.ReservePatientReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonDialog;
import com.dorratro.doctor.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 取消预约页面
 */

public class QuXiaoYuYueActivity extends BaseActivity {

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
    MyListView listView;
    LinearLayout llSearchResult;
    LinearLayout llNodata;

    private Context mContext;

    // 查询得到的用户列表数据-----有可能多个或1个
    List<PatientQueryReturn.DataBean> dataListPatient = new ArrayList<>();
    List<PatientQueryReturn.DataBean> dataList = new ArrayList<>();

    private QuXiaoYuYueAdapter adapter;
    private String schedule_id = "";
    /**
     * Id of the patient shown in the detail panel; it is empty until a search succeeds and again
     * after a search finds nobody, which makes reservePatient stop with a toast.
     */
    private String user_id = "";

    /**
     * Backing list of the appointment adapter. It is cleared and refilled in place and never
     * reassigned, because the adapter was built around this same instance.
     */
    private List<ReservePatientReturn.DataBean> dataList2 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_quxiaoyuyue);
        ButterKnife.bind(this);

        title.setText("取消预约");

        // initData must run before initListener, which registers on the adapter that initData
        // creates; in the other order adapter would still be null.
        initData();

        initListener();
    }

    private void initData() {
        adapter = new QuXiaoYuYueAdapter(mContext, dataList2);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        // The adapter reports a row position; nothing is sent until the user confirms in the
        // dialog, and only the right-hand button sends the request.
        adapter.setMyClickListener(new QuXiaoYuYueAdapter.MyClickListener() {
            @Override
            public void onMyClick(final int position) {
                final CommonDialog dialog = new CommonDialog(QuXiaoYuYueActivity.this, "确定要取消预约该医生吗？",
                        "暂不取消", "取消预约");
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                dialog.setOnClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        // The appointment id is read from dataList2 when the user confirms, using
                        // the position captured when the row was tapped.
                        reserveDelete(dataList2.get(position).id);
                    }
                });
            }
        });
    }

    /**
     * 取消预约
     */
    private void reserveDelete(String reserve_id) {
        // An appointment with an empty id is stopped here with a toast, and no request is sent.
        if (TextUtils.isEmpty(reserve_id)){
            showToast("医生ID为空");
            return;
        }
        fromNetwork.reserveDelete(reserve_id, "android").compose(new RxActivityHelper().<CommonReturn>ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        showToast("取消成功");
                        // Two other screens are told to reload through tagged event bus posts;
                        // only subscribers under these exact tags receive the value true.
                        // Afterwards this screen reloads the list for the same user_id.
                        EventBus.getDefault().post(true, "Main1Fragment.refresh");
                        EventBus.getDefault().post(true, "YuYueGuanLiFragment.refresh");
                        // 刷新
                        reservePatient(user_id);
                    }
                });
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                // The keyboard is hidden before leaving, since the search field may still hold
                // focus.
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.iv_saoyisao:
                // Request code 2000 routes the scanner's answer to the first branch of
                // onActivityResult.
                Intent intent = new Intent(mContext, ScanActivity.class);
                intent.putExtra(ScanActivity.QRSCANFROM, 3); // 3: followUpPatient, whose flag 1 returns the code
                intent.putExtra("flag", 1);
                JumpHelper.jumpForResult(this, intent, 2000, false);
                break;
            case R.id.tv_contact_search:
                //进行查询
                patientQueryByWord();
                break;
        }
    }

    /**
     * 查询用户  根据关键字  手机号/名字/通行证
     */
    private void patientQueryByWord() {
        // Blank or whitespace-only input is stopped here with a prompt; the trimmed text is what
        // gets sent.
        if (TextUtils.isEmpty(etContactSearch.getText().toString().trim())) {
            showToast("输入姓名/MMC通行证/手机号查询");
            return;
        }
        fromNetwork.patientQueryByWord(etContactSearch.getText().toString().trim()).compose(new RxActivityHelper().<PatientQueryReturn>ioMain(this, true))
                .subscribe(new MySubscribe<PatientQueryReturn>(mContext, true) {
                    @Override
                    protected void success(PatientQueryReturn pqr) {
                        // On each successful response dataListPatient is replaced with the new
                        // results, because the chooser's answer in onActivityResult is matched
                        // against this list.
                        dataListPatient.clear();
                        // 赋值给全局变量
                        if (pqr.data!=null) {
                            dataListPatient.addAll(pqr.data);
                        }
                        // The result count picks one of three outcomes. Exactly one match shows
                        // the patient directly. Two or more open ChoosePatientsActivity with
                        // request code 3000. Null or empty shows the no-data panel. For example, 3
                        // matches open the chooser, while 0 show the empty state and clear
                        // user_id.
                        if (pqr.data!=null&&pqr.data.size()>0&&pqr.data.size()==1){
                            // 搜索界面只有一个用户
                            refreshUi(pqr.data.get(0));
                        }else if (pqr.data!=null&&pqr.data.size()>0&&pqr.data.size()>1){
                            // 搜索界面有多个用户
                            Intent intent = new Intent(QuXiaoYuYueActivity.this,ChoosePatientsActivity.class);
                            // The chosen patient's id comes back in onActivityResult under
                            // "selectedIds".
                            intent.putExtra("data", (Serializable) pqr.data);
                            JumpHelper.jumpForResult(QuXiaoYuYueActivity.this, intent, 3000, false);
                        }else {
                            // 无搜索结果
                            llSearchResult.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(llSearchResult, View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                            // Clearing user_id keeps a later reload from fetching the previous
                            // patient's appointments.
                            user_id = "";
                        }
                    }
                });
    }

    /**
     * 在扫码框查询用户
     */
    private void patientQuery() {
        // Follows the same flow as patientQueryByWord but calls the patientQuery endpoint; it runs
        // after a scan has filled the search field.
        if (TextUtils.isEmpty(etContactSearch.getText().toString().trim())) {
            showToast("输入姓名/MMC通行证/手机号查询");
            return;
        }
        fromNetwork.patientQuery(etContactSearch.getText().toString().trim()).compose(new RxActivityHelper().<PatientQueryReturn>ioMain(this, true))
                .subscribe(new MySubscribe<PatientQueryReturn>(mContext, true) {
                    @Override
                    protected void success(PatientQueryReturn pqr) {
                        dataListPatient.clear();
                        // 赋值给全局变量
                        if (pqr.data!=null) {
                            dataListPatient.addAll(pqr.data);
                        }
                        if (pqr.data!=null&&pqr.data.size()>0&&pqr.data.size()==1){
                            // 搜索界面只有一个用户
                            refreshUi(pqr.data.get(0));
                        }else if (pqr.data!=null&&pqr.data.size()>0&&pqr.data.size()>1){
                            // 搜索界面有多个用户
                            Intent intent = new Intent(QuXiaoYuYueActivity.this,ChoosePatientsActivity.class);
                            intent.putExtra("data", (Serializable) pqr.data);
                            JumpHelper.jumpForResult(QuXiaoYuYueActivity.this, intent, 3000, false);
                        }else {
                            // 无搜索结果
                            llSearchResult.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(llSearchResult, View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                            user_id = "";
                        }
                    }
                });
    }

    /**
     * 刷新界面
     */
    private void refreshUi(PatientQueryReturn.DataBean userInfo) {
        // Shows the detail panel and hides the empty state, the reverse of the no-result branch;
        // each visibility change is also reported to VdsAgent.
        llSearchResult.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llSearchResult, View.VISIBLE);
        llNodata.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llNodata, View.GONE);

        // user_id is stored before the appointment request so the reload after a cancellation in
        // reserveDelete uses the same patient.
        user_id = userInfo.id;
        // Each of the seven fields falls back to empty text when its value is missing, so a
        // previous patient's details are always overwritten. cell, sbk and ctk pass through
        // Utils.numberHide and name through Utils.nameHide, while barcode and the two dates are
        // shown as they are.
        if (!TextUtils.isEmpty(userInfo.barcode)) {
            tvMmctongxingzheng.setText(userInfo.barcode);
        } else {
            tvMmctongxingzheng.setText("");
        }
        if (!TextUtils.isEmpty(userInfo.cell)) {
            tvShoujihaoma.setText(Utils.numberHide(userInfo.cell));
        } else {
            tvShoujihaoma.setText("");
        }
        if (!TextUtils.isEmpty(userInfo.name)) {
            tvHuanzhexingming.setText(Utils.nameHide(userInfo.name));
        } else {
            tvHuanzhexingming.setText("");
        }
        if (!TextUtils.isEmpty(userInfo.sbk)) {
            tvShebaokahao.setText(Utils.numberHide(userInfo.sbk));
        } else {
            tvShebaokahao.setText("");
        }
        if (!TextUtils.isEmpty(userInfo.ctk)) {
            tvCitiaokahao.setText(Utils.numberHide(userInfo.ctk));
        } else {
            tvCitiaokahao.setText("");
        }
        if (!TextUtils.isEmpty(userInfo.first_visit_date)) {
            tvChuzhenriqi.setText(userInfo.first_visit_date);
        } else {
            tvChuzhenriqi.setText("");
        }
        if (!TextUtils.isEmpty(userInfo.last_visit_date)) {
            tvZuihoufangshiriqi.setText(userInfo.last_visit_date);
        } else {
            tvZuihoufangshiriqi.setText("");
        }

        // 获取预约信息
        reservePatient(user_id);
    }

    /**
     * 获取预约信息
     */
    private void reservePatient(String user_id) {
        // An empty id, as after a search with no result, stops here with a toast.
        if (TextUtils.isEmpty(user_id)){
            showToast("患者ID为空");
            return;
        }
        fromNetwork.reservePatient(user_id).compose(new RxActivityHelper().<ReservePatientReturn>ioMain(this, false))
                .subscribe(new MySubscribe<ReservePatientReturn>(mContext, false) {
                    @Override
                    protected void success(ReservePatientReturn rpr) {
                        // A null data leaves the current list untouched; a non-null list, even an
                        // empty one, replaces it and redraws the rows.
                        if (rpr.data != null) {
                            dataList2.clear();
                            dataList2.addAll(rpr.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are told apart by the request codes used at launch: 2000 from the scanner and
        // 3000 from the patient chooser.
        switch (requestCode){
            case 2000://条形码回调值
                if (resultCode == RESULT_OK) {//识别条形码成功
                    // A non-empty scanned value is written into the search field first, because
                    // patientQuery reads the field rather than taking an argument.
                    String mmcIdOrPhone = data.getStringExtra("mmcIdOrPhone");
                    if (!TextUtils.isEmpty(mmcIdOrPhone)){
                        etContactSearch.setText(mmcIdOrPhone);
                        // 拿到条形码的返回值，取调用后台接口
                        patientQuery();
                    }
                }
                break;
            case 3000://自定义查找到用户返回值
                if (resultCode == RESULT_OK) {
                    String selectedIds = data.getStringExtra("selectedIds");
                    if (!TextUtils.isEmpty(selectedIds)){
                        // The chosen id is matched against dataListPatient from the last search;
                        // each entry with an equal id is passed to refreshUi, so with duplicate
                        // ids the last match ends up on screen.
                        for (int i = 0; i < dataListPatient.size(); i++) {
                            if (dataListPatient.get(i).id.equals(selectedIds)){
                                refreshUi(dataListPatient.get(i));
                            }
                        }
                    }
                }
                break;
        }
    }
}
