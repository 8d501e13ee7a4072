/*
 * Lets the user add or edit a warning plan made of a name and eight numeric thresholds, grouped as
 * four min/max pairs. onCreate reads the "flag", "id" and serializable "bean" extras, binds the
 * views, sets the title and pre-fills the fields from the bean. onClick sends the back button to
 * close the screen and sends each save button to alarmPost when flag is "0" or alarmPut when flag
 * is "1". Both methods validate the fields in the same order and build the same request map. On
 * success they notify listeners through EventBus and close the screen.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.AlarmReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 预警管理-方案编辑页面
 */

public class FangAnBianJiActivity extends BaseActivity {

    /**
     * et1Warning through et8Warning hold the four min/max pairs in order: they are sent as ebg,
     * fbg, sbp and dbp min then max, and initData fills them from the same keys.
     */
    EditText et1Warning;
    EditText et2Warning;
    EditText et3Warning;
    EditText et4Warning;
    EditText et5Warning;
    EditText et6Warning;
    EditText et7Warning;
    EditText et8Warning;
    ImageView back;
    TextView title;

    /**
     * Refers to this activity itself, set in onCreate and handed to MySubscribe and
     * JumpHelper.finish.
     */
    private Context mContext;
    /**
     * onCreate overwrites flag and id with the intent extras, so these "0" values only stand until
     * then. flag selects alarmPost ("0") or alarmPut ("1"), and id names the plan that alarmPut
     * updates.
     */
    private String flag = "0";
    private String id = "0";
    /**
     * The plan passed in under "bean". When that extra is absent this stays null, the fields start
     * empty, and the edit path of btn_baocun refuses to save.
     */
    private AlarmReturn.DataBean dataBean;

    EditText etName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        flag = getIntent().getStringExtra("flag");//0：新增 1：编辑
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_fanganbianji);
        // Binding has to follow setContentView so the views exist, and must come before the title
        // switch and initData, which both use the bound fields.
        ButterKnife.bind(this);

        // A flag other than "0" or "1" leaves the title as the layout sets it, and also makes both
        // save buttons do nothing in onClick.
        switch (flag) {
            case "0"://新增
                title.setText("新增方案");
                break;

            case "1"://编辑
                title.setText("方案编辑");
                break;
        }
        initData();
    }

    private void initData() {
        dataBean = (AlarmReturn.DataBean) getIntent().getSerializableExtra("bean");
        if (dataBean != null) {
            // Each field is filled only when the bean's value is non-empty, so a missing value
            // leaves that field blank and the save checks will ask for it. Numbers are shown
            // through Utils.getOneDecimalPoint, and the name's cursor is placed after the existing
            // text.
            if (!TextUtils.isEmpty(dataBean.name)) {
                etName.setText(dataBean.name);
                etName.setSelection(dataBean.name.length());
            }
            if (!TextUtils.isEmpty(dataBean.ebg_min)) {
                et1Warning.setText(Utils.getOneDecimalPoint(dataBean.ebg_min));
            }
            if (!TextUtils.isEmpty(dataBean.ebg_max)) {
                et2Warning.setText(Utils.getOneDecimalPoint(dataBean.ebg_max));
            }
            if (!TextUtils.isEmpty(dataBean.fbg_min)) {
                et3Warning.setText(Utils.getOneDecimalPoint(dataBean.fbg_min));
            }
            if (!TextUtils.isEmpty(dataBean.fbg_max)) {
                et4Warning.setText(Utils.getOneDecimalPoint(dataBean.fbg_max));
            }
            if (!TextUtils.isEmpty(dataBean.sbp_min)) {
                et5Warning.setText(Utils.getOneDecimalPoint(dataBean.sbp_min));
            }
            if (!TextUtils.isEmpty(dataBean.sbp_max)) {
                et6Warning.setText(Utils.getOneDecimalPoint(dataBean.sbp_max));
            }
            if (!TextUtils.isEmpty(dataBean.dbp_min)) {
                et7Warning.setText(Utils.getOneDecimalPoint(dataBean.dbp_min));
            }
            if (!TextUtils.isEmpty(dataBean.dbp_max)) {
                et8Warning.setText(Utils.getOneDecimalPoint(dataBean.dbp_max));
            }
        }
    }

    public void onClick(View view) {
        // Each click is first handed to VdsAgent.onClick and then dispatched by view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // This id comes from com.jalravo.imcommon.R, matching the id the binder used for back.
            // The keyboard is hidden with back as the anchor view before the screen closes.
            case com.jalravo.imcommon.R.id.back:
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            // In edit mode btn_baocun keeps the plan's current status by passing dataBean.status,
            // so it needs the bean and shows a toast instead of saving when the bean is missing.
            // In add mode it creates the plan with status 0.
            case R.id.btn_baocun:
                switch (flag) {
                    case "0"://新增
                        alarmPost(0);
                        break;
                    case "1"://编辑
                        if (dataBean != null) {
                            alarmPut(dataBean.status);
                        } else {
                            showToast("传递过来的bean对象为null");
                        }
                        break;
                }


                break;
            // btn_baocunbingshiyong sends status 1 in both modes. Its edit branch reads nothing
            // from dataBean, so it saves even when no bean was passed.
            case R.id.btn_baocunbingshiyong:
                switch (flag) {
                    case "0"://新增
                        alarmPost(1);
                        break;
                    case "1"://编辑
                        alarmPut(1);
                        break;
                }
                break;
        }
    }

    /*add预警方案*/
    private void alarmPost(int status) {
        // Checks run top to bottom and return at the first failure, so the user sees one toast at
        // a time. The order is the name, then for each pair the min (empty, then valid), the max,
        // and finally min below max. alarmPut repeats these checks, so any rule change must be
        // made in both methods.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showToast("请填写新增方案名称");
            return;
        }


        if (TextUtils.isEmpty(et1Warning.getText().toString().trim())) {
            showToast("请输入最小的血糖 (空腹)");
            return;
        }
        // et1Warning and et2Warning must pass Utils.isNum and Utils.isAvailableNum with bounds 0
        // and 99. et3Warning and et4Warning use bounds 0 and 60. et5Warning through et8Warning are
        // checked only by isAvailableNum, with bounds 0 and 500.
        if (!(Utils.isNum(et1Warning.getText().toString().trim()) && Utils.isAvailableNum(et1Warning.getText().toString().trim(), 0, 99))) {
            showToast("请输入正确的最小的血糖 (空腹)");
            return;
        }
        if (TextUtils.isEmpty(et2Warning.getText().toString().trim())) {
            showToast("请输入最大的血糖 (空腹)");
            return;
        }

        if (!(Utils.isNum(et2Warning.getText().toString().trim()) && Utils.isAvailableNum(et2Warning.getText().toString().trim(), 0, 99))) {
            showToast("请输入正确的最大的血糖 (空腹)");
            return;
        }
        // The comparison is strict, so equal bounds are rejected. With min 5.0 and max 5.0, 5.0 >=
        // 5.0 holds, the toast shows and no request is made; min 4.4 with max 7.0 passes.
        if (Double.valueOf(et1Warning.getText().toString().trim()) >= Double.valueOf(et2Warning.getText().toString().trim())) {
            showToast("最大值不能小于最小值");
            return;
        }

        if (TextUtils.isEmpty(et3Warning.getText().toString().trim())) {
            showToast("请输入最小的血糖 (餐后)");
            return;
        }

        if (!(Utils.isNum(et3Warning.getText().toString().trim()) && Utils.isAvailableNum(et3Warning.getText().toString().trim(), 0, 60))) {
            showToast("请输入正确的最小的血糖 (餐后)");
            return;
        }

        if (TextUtils.isEmpty(et4Warning.getText().toString().trim())) {
            showToast("请输入最大的血糖 (餐后)");
            return;
        }
        if (!(Utils.isNum(et4Warning.getText().toString().trim()) && Utils.isAvailableNum(et4Warning.getText().toString().trim(), 0, 60))) {
            showToast("请输入正确的最大的血糖 (餐后)");
            return;
        }
        if (Double.valueOf(et3Warning.getText().toString().trim()) >= Double.valueOf(et4Warning.getText().toString().trim())) {
            showToast("最大值不能小于最小值");
            return;
        }

        if (TextUtils.isEmpty(et5Warning.getText().toString().trim())) {
            showToast("请输入最小的收缩压");
            return;
        }
        if (!Utils.isAvailableNum(et5Warning.getText().toString().trim(), 0, 500)) {
            showToast("请输入正确的最小的收缩压");
            return;
        }

        if (TextUtils.isEmpty(et6Warning.getText().toString().trim())) {
            showToast("请输入最大的收缩压");
            return;
        }
        if (!Utils.isAvailableNum(et6Warning.getText().toString().trim(), 0, 500)) {
            showToast("请输入正确的最大的收缩压");
            return;
        }
        if (Double.valueOf(et5Warning.getText().toString().trim()) >= Double.valueOf(et6Warning.getText().toString().trim())) {
            showToast("最大值不能小于最小值");
            return;
        }

        if (TextUtils.isEmpty(et7Warning.getText().toString().trim())) {
            showToast("请输入最小的舒张压");
            return;
        }
        if (!Utils.isAvailableNum(et7Warning.getText().toString().trim(), 0, 500)) {
            showToast("请输入正确的最小的舒张压");
            return;
        }

        if (TextUtils.isEmpty(et8Warning.getText().toString().trim())) {
            showToast("请输入最大的舒张压");
            return;
        }
        if (!Utils.isAvailableNum(et8Warning.getText().toString().trim(), 0, 500)) {
            showToast("请输入正确的最大的舒张压");
            return;
        }
        if (Double.valueOf(et7Warning.getText().toString().trim()) >= Double.valueOf(et8Warning.getText().toString().trim())) {
            showToast("最大值不能小于最小值");
            return;
        }

        // The keys match the DataBean fields that initData reads, so a saved plan pre-fills the
        // same fields when it is edited. Values are the trimmed text as typed, not the one-decimal
        // display form, and status is sent as "0" or "1".
        Map<String, String> map = new HashMap<>();
        map.put("name", etName.getText().toString().trim());
        map.put("ebg_min", et1Warning.getText().toString().trim());
        map.put("ebg_max", et2Warning.getText().toString().trim());
        map.put("fbg_min", et3Warning.getText().toString().trim());
        map.put("fbg_max", et4Warning.getText().toString().trim());
        map.put("sbp_min", et5Warning.getText().toString().trim());
        map.put("sbp_max", et6Warning.getText().toString().trim());
        map.put("dbp_min", et7Warning.getText().toString().trim());
        map.put("dbp_max", et8Warning.getText().toString().trim());
        map.put("status", status + "");


        // The request goes through RxActivityHelper.ioMain and MySubscribe, and only a successful
        // response reaches success. success shows a toast, posts true under the
        // "YuJingFangAnActivity.refresh" tag so subscribers of that tag can reload, hides the
        // keyboard and finishes. This code adds no failure handling of its own.
        fromNetwork.alarmPost(map)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true)).
                subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        FangAnBianJiActivity.this.showToast("新增成功");
                        EventBus.getDefault().post(true, "YuJingFangAnActivity.refresh");
                        Utils.hideSoftKeyboard(FangAnBianJiActivity.this, back);
                        JumpHelper.finish(FangAnBianJiActivity.this.mContext);
                    }
                });
    }

    /*edit 预警方案*/
    private void alarmPut(int status) {

        // These are the same validation steps, in the same order, as in alarmPost, so both methods
        // reject exactly the same input.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showToast("请填写新增方案名称");
            return;
        }

        if (TextUtils.isEmpty(et1Warning.getText().toString().trim())) {
            showToast("请输入最小的血糖 (空腹)");
            return;
        }
        if (!(Utils.isNum(et1Warning.getText().toString().trim()) && Utils.isAvailableNum(et1Warning.getText().toString().trim(), 0, 99))) {
            showToast("请输入正确的最小的血糖 (空腹)");
            return;
        }
        if (TextUtils.isEmpty(et2Warning.getText().toString().trim())) {
            showToast("请输入最大的血糖 (空腹)");
            return;
        }

        if (!(Utils.isNum(et2Warning.getText().toString().trim()) && Utils.isAvailableNum(et2Warning.getText().toString().trim(), 0, 99))) {
            showToast("请输入正确的最大的血糖 (空腹)");
            return;
        }
        if (Double.valueOf(et1Warning.getText().toString().trim()) >= Double.valueOf(et2Warning.getText().toString().trim())) {
            showToast("最大值不能小于最小值");
            return;
        }

        if (TextUtils.isEmpty(et3Warning.getText().toString().trim())) {
            showToast("请输入最小的血糖 (餐后)");
            return;
        }

        if (!(Utils.isNum(et3Warning.getText().toString().trim()) && Utils.isAvailableNum(et3Warning.getText().toString().trim(), 0, 60))) {
            showToast("请输入正确的最小的血糖 (餐后)");
            return;
        }

        if (TextUtils.isEmpty(et4Warning.getText().toString().trim())) {
            showToast("请输入最大的血糖 (餐后)");
            return;
        }
        if (!(Utils.isNum(et4Warning.getText().toString().trim()) && Utils.isAvailableNum(et4Warning.getText().toString().trim(), 0, 60))) {
            showToast("请输入正确的最大的血糖 (餐后)");
            return;
        }
        if (Double.valueOf(et3Warning.getText().toString().trim()) >= Double.valueOf(et4Warning.getText().toString().trim())) {
            showToast("最大值不能小于最小值");
            return;
        }

        if (TextUtils.isEmpty(et5Warning.getText().toString().trim())) {
            showToast("请输入最小的收缩压");
            return;
        }
        if (!Utils.isAvailableNum(et5Warning.getText().toString().trim(), 0, 500)) {
            showToast("请输入正确的最小的收缩压");
            return;
        }

        if (TextUtils.isEmpty(et6Warning.getText().toString().trim())) {
            showToast("请输入最大的收缩压");
            return;
        }
        if (!Utils.isAvailableNum(et6Warning.getText().toString().trim(), 0, 500)) {
            showToast("请输入正确的最大的收缩压");
            return;
        }
        if (Double.valueOf(et5Warning.getText().toString().trim()) >= Double.valueOf(et6Warning.getText().toString().trim())) {
            showToast("最大值不能小于最小值");
            return;
        }

        if (TextUtils.isEmpty(et7Warning.getText().toString().trim())) {
            showToast("请输入最小的舒张压");
            return;
        }
        if (!Utils.isAvailableNum(et7Warning.getText().toString().trim(), 0, 500)) {
            showToast("请输入正确的最小的舒张压");
            return;
        }

        if (TextUtils.isEmpty(et8Warning.getText().toString().trim())) {
            showToast("请输入最大的舒张压");
            return;
        }
        if (!Utils.isAvailableNum(et8Warning.getText().toString().trim(), 0, 500)) {
            showToast("请输入正确的最大的舒张压");
            return;
        }
        if (Double.valueOf(et7Warning.getText().toString().trim()) >= Double.valueOf(et8Warning.getText().toString().trim())) {
            showToast("最大值不能小于最小值");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("name", etName.getText().toString().trim());
        map.put("ebg_min", et1Warning.getText().toString().trim());
        map.put("ebg_max", et2Warning.getText().toString().trim());
        map.put("fbg_min", et3Warning.getText().toString().trim());
        map.put("fbg_max", et4Warning.getText().toString().trim());
        map.put("sbp_min", et5Warning.getText().toString().trim());
        map.put("sbp_max", et6Warning.getText().toString().trim());
        map.put("dbp_min", et7Warning.getText().toString().trim());
        map.put("dbp_max", et8Warning.getText().toString().trim());
        map.put("status", status + "");

        // Sends the same map as alarmPost, but to alarmPut along with the id read from the "id"
        // extra in onCreate. The success path differs from alarmPost only in its toast text.
        fromNetwork.alarmPut(id, map)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true)).
                subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        FangAnBianJiActivity.this.showToast("修改成功");
                        EventBus.getDefault().post(true, "YuJingFangAnActivity.refresh");
                        Utils.hideSoftKeyboard(FangAnBianJiActivity.this, back);
                        JumpHelper.finish(FangAnBianJiActivity.this.mContext);
                    }
                });
    }

}
