/*
 * Shows one patient's details and that patient's reservations, and lets the user cancel a
 * reservation or open the booking screen. onCreate reads the id and barcode extras, binds the
 * views, and patientQuery searches by barcode. One match fills the details through refreshUi,
 * several matches open a chooser whose result returns under request 3000, and none shows the empty
 * panel. refreshUi stores the patient id in user_id and loads reservations into dataList2, which
 * the adapter displays and which also gates btn_next. Cancelling a row and a successful result
 * from the booking screen (1000) both reload reservations for user_id.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

public class NinDeYuYueActivity1 extends BaseActivity {

    private Context mContext;
    ImageView back;
    TextView title;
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
    /**
     * Keeps the last query result so the id returned by the chooser can be matched back to a full
     * item.
     */
    List<PatientQueryReturn.DataBean> dataListPatient = new ArrayList<>();
    List<PatientQueryReturn.DataBean> dataList = new ArrayList<>();
    private QuXiaoYuYueAdapter adapter;
    /**
     * Starts as the id extra; refreshUi overwrites it with the chosen patient's id, and an empty
     * query result clears it, so later reservePatient calls stop at their empty-id check.
     */
    private String user_id = "";
    private String barcode = "";
    /**
     * The adapter is built over this list in initData. reservePatient refills it with clear and
     * addAll, then notifies the adapter.
     */
    private List<ReservePatientReturn.DataBean> dataList2 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_nindeyuyue1);
        Intent intent = getIntent();
        user_id = intent.getStringExtra("id");
        barcode = intent.getStringExtra("barcode");
        // Binding must follow setContentView because the binder searches the inflated layout, and
        // title is null until it runs.
        ButterKnife.bind(this);
        title.setText("您的预约");
        // initData must run before initListener, since initListener registers on the adapter that
        // initData creates.
        initData();
        initListener();
    }

    private void initData() {
        adapter = new QuXiaoYuYueAdapter(mContext, dataList2);
        listView.setAdapter(adapter);
        // The query is asynchronous; reservations are requested only after a single patient has
        // been resolved.
        patientQuery();
    }

    private void initListener() {
        adapter.setMyClickListener(new QuXiaoYuYueAdapter.MyClickListener() {
            @Override
            public void onMyClick(int position) {
                // The right button confirms the cancellation, and the row is looked up by position
                // at the moment it is pressed.
                CommonDialog commonDialog = new CommonDialog(NinDeYuYueActivity1.this, "确定要取消预约该医生吗？", "暂不取消", "取消预约");
                commonDialog.show();
                commonDialog.setOnClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void rightClick() {
                        reserveDelete(dataList2.get(position).id);
                    }

                    // The left button triggers nothing in this code.
                    @Override
                    public void leftClick() {

                    }
                });
            }
        });
    }

    private void reserveDelete(String id) {
        if (TextUtils.isEmpty(id)) {
            showToast("医生ID为空");
            return;
        }
        // On success the whole reservation list is fetched again for user_id, instead of the row
        // being removed locally.
        fromNetwork.reserveDelete(id, "android").compose(new RxActivityHelper<CommonReturn>().ioMain(this, true)).subscribe(new MySubscribe<CommonReturn>(mContext, true) {
            @Override
            protected void success(CommonReturn commonReturn) {
                showToast("取消成功");
                reservePatient(user_id);
            }
        });
    }

    /**
     * Reached through the binder's listeners for back and btn_next.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //隐藏键盘
                Utils.hideSoftKeyboard(NinDeYuYueActivity1.this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.btn_next:
                // Only one reservation is allowed at a time: while dataList2 holds any entry, a
                // toast is shown and the booking screen is not opened.
                if (dataList2 != null && dataList2.size() > 0) {
                    showToast("您已预约，请先取消");
                    return;
                }
                Intent intent = new Intent(this, NinDeYuYueActivity2.class);
                intent.putExtra("id", user_id);
                intent.putExtra("barcode", barcode);
                // Request code 1000 is matched in onActivityResult to reload reservations on
                // RESULT_OK.
                JumpHelper.jumpForResult(this, intent, 1000, false);
                break;
        }
    }

    /**
     * 条件查询
     */
    private void patientQuery() {
        // With no barcode nothing is queried, so neither panel's visibility is changed here and no
        // reservations load.
        if (TextUtils.isEmpty(barcode)) {
            showToast("未搜索到相关结果");
            return;
        }
        fromNetwork.patientQueryByWord(barcode).compose(new RxActivityHelper<PatientQueryReturn>().ioMain(this, true)).subscribe(new MySubscribe<PatientQueryReturn>(mContext, true) {
            @Override
            protected void success(PatientQueryReturn morePatientReturn) {
                dataListPatient.clear();
                if (morePatientReturn.data != null) {
                    dataListPatient.addAll(morePatientReturn.data);
                }
                // The case depends on the result size. One item is shown directly. Three items,
                // for example, go to ChoosePatientsActivity under request 3000. Null or empty data
                // shows the no-data panel and clears user_id.
                if (morePatientReturn.data != null && morePatientReturn.data.size() > 0 && morePatientReturn.data.size() == 1) {
                    refreshUi(morePatientReturn.data.get(0));
                } else if (morePatientReturn.data != null && morePatientReturn.data.size() > 0 && morePatientReturn.data.size() > 1) {
                    Intent intent = new Intent(NinDeYuYueActivity1.this, ChoosePatientsActivity.class);
                    // The cast succeeds only if the returned list instance is itself Serializable.
                    intent.putExtra("data", (Serializable) morePatientReturn.data);
                    JumpHelper.jumpForResult(NinDeYuYueActivity1.this, intent, 3000, false);
                } else {
                    llSearchResult.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    user_id = "";
                }
            }
        });
    }

    /**
     * Each empty field is set to "" explicitly, so values from a previously shown patient do not
     * remain when this runs again after the chooser.
     */
    private void refreshUi(PatientQueryReturn.DataBean item) {
        llSearchResult.setVisibility(View.VISIBLE);
        llNodata.setVisibility(View.GONE);
        user_id = item.id;
        if (!TextUtils.isEmpty(item.barcode)) {
            tvMmctongxingzheng.setText(item.barcode);
        } else {
            tvMmctongxingzheng.setText("");
        }
        if (!TextUtils.isEmpty(item.cell)) {
            // The phone, social security and card numbers go through Utils.numberHide, and the
            // name through Utils.nameHide, before display.
            tvShoujihaoma.setText(Utils.numberHide(item.cell));
        } else {
            tvShoujihaoma.setText("");
        }
        if (!TextUtils.isEmpty(item.name)) {
            tvHuanzhexingming.setText(Utils.nameHide(item.name));
        } else {
            tvHuanzhexingming.setText("");
        }
        if (!TextUtils.isEmpty(item.sbk)) {
            tvShebaokahao.setText(Utils.numberHide(item.sbk));
        } else {
            tvShebaokahao.setText("");
        }
        if (!TextUtils.isEmpty(item.ctk)) {
            tvCitiaokahao.setText(Utils.numberHide(item.ctk));
        } else {
            tvCitiaokahao.setText("");
        }
        if (!TextUtils.isEmpty(item.first_visit_date)) {
            tvChuzhenriqi.setText(item.first_visit_date);
        } else {
            tvChuzhenriqi.setText("");
        }
        if (!TextUtils.isEmpty(item.last_visit_date)) {
            tvZuihoufangshiriqi.setText(item.last_visit_date);
        } else {
            tvZuihoufangshiriqi.setText("");
        }

        reservePatient(user_id);
    }

    private void reservePatient(String id) {
        if (TextUtils.isEmpty(id)) {
            showToast("患者ID为空");
            return;
        }
        fromNetwork.reservePatient(id).compose(new RxActivityHelper<ReservePatientReturn>().ioMain(this, true)).subscribe(new MySubscribe<ReservePatientReturn>(mContext, true) {
            @Override
            protected void success(ReservePatientReturn reservePatientReturn) {
                // Null data leaves the current list and adapter untouched, while an empty list
                // clears them.
                if (reservePatientReturn.data != null) {
                    dataList2.clear();
                    dataList2.addAll(reservePatientReturn.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    reservePatient(user_id);
                }
                break;
            case 3000:
                if (resultCode == RESULT_OK) {
                    // The chooser's returned id is compared with each stored patient's id. Every
                    // match calls refreshUi, so with duplicate ids the last match is the one
                    // shown.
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
