/*
 * Shows one patient's profile together with that patient's list of questionnaires. onCreate binds
 * the views, reads the patient id from the launching intent, attaches an adapter over dataList,
 * and then starts two independent requests with that id. patient() fills the header through
 * refreshView, while survey() refills dataList or swaps the list for an empty-state layout. Clicks
 * on the back button and the phone text arrive in onClick, which either closes the screen or opens
 * the dialer with the shown number.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.WenJuanDiaoChaAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.PatientInfoReturn;
import com.dorratro.doctor.entity.messagemanagement.SurveyReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class WenJuanDiaoChaActivity extends BaseActivity {

    private Context mContext;
    ImageView back;
    TextView title;
    CircleImageView ivPhoto;
    TextView tvName;
    TextView tvSex;
    TextView tvAge;
    TextView tvShengaotizhong;
    TextView tvTel;
    TextView tvGuanzhu;
    ListView listView;
    LinearLayout llNodata;
    TextView tvFangci;
    /**
     * Replaced in onCreate by the intent extra "id", which is null when the extra is missing;
     * patient() treats null and empty alike through TextUtils.isEmpty.
     */
    private String id = "";
    /**
     * Shared with the adapter by reference, so survey() changes its contents in place instead of
     * assigning a new list.
     */
    private List<SurveyReturn.DataBean> dataList = new ArrayList<>();
    private WenJuanDiaoChaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_wenjuandiaocha);
        // Must come after setContentView so the views exist, and before title or any other bound
        // field is used.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        title.setText("问卷调查");
        // The adapter has to exist before initData, because the survey callback calls
        // notifyDataSetChanged on it.
        initView();
        initData();
    }

    private void initView() {
        adapter = new WenJuanDiaoChaAdapter(mContext, dataList);
        listView.setAdapter(adapter);
    }

    private void initData() {
        patient();
        survey();
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.tv_tel:
                // The number is read back from the displayed text, which refreshView sets to
                // data.cell or to empty, so nothing happens until a phone number has been loaded.
                if (!TextUtils.isEmpty(tvTel.getText().toString())) {
                    try {
                        // If no app handles the dial intent, startActivity throws; the catch turns
                        // that into a toast.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + tvTel.getText().toString());
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("不支持打电话功能");
                    }
                }
                break;
        }
    }

    private void patient() {
        if (TextUtils.isEmpty(id)) {
            showToast("用户ID为空");
            return;
        }
        // Only a response with non-null data reaches refreshView; on failure onError keeps
        // MySubscribe's handling and adds a toast.
        fromNetwork
                .patient(id)
                .compose(new RxActivityHelper<PatientInfoReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<PatientInfoReturn>(mContext, true) {
                    @Override
                    protected void success(PatientInfoReturn patientInfoReturn) {
                        if (patientInfoReturn.data != null) {
                            refreshView(patientInfoReturn.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("未获取到相关信息");
                    }
                });
    }

    private void refreshView(PatientInfoReturn.DataBean data) {
        // The stored photo path is resolved against the session's resource base URL and cropped to
        // a circle, with a placeholder shown while it loads.
        Glide.with(mContext).load(Session.getInstance().getResourceBaseUrl(data.photo))
                .transform(new CropCircleTransformation())
                .placeholder(R.mipmap.ic_wrong_head).into(ivPhoto);
        // For example, care_num 12 is shown as "12人关注".
        tvGuanzhu.setText(data.care_num + "人关注");
        if (!TextUtils.isEmpty(data.name)) {
            tvName.setText(Utils.nameHide(data.name));
        } else {
            tvName.setText("");
        }
        // Only "0" maps to male; any other value, including empty or null, shows female.
        if ("0".equals(data.sex)) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        // Age is derived from the birth time by Utils, then the unit suffix is appended.
        tvAge.setText(Utils.getAgeFromBirthTime(data.bday) + "岁");
        // For example, height 170 and weight 65 are shown as "170cm/65kg".
        tvShengaotizhong.setText(data.height + "cm/" + data.weight + "kg");
        tvFangci.setText("已访视：" +  data.visit_num + "次");

        // Clearing the text when cell is empty means onClick will not dial a number left over from
        // earlier content.
        if (!TextUtils.isEmpty(data.cell)) {
            tvTel.setText(data.cell);
        } else {
            tvTel.setText("");
        }
    }

    /**
     * Only success is overridden here, so request errors fall to MySubscribe's default handling
     * without an extra toast.
     */
    private void survey() {
        fromNetwork
                .survey(id)
                .compose(new RxActivityHelper<SurveyReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<SurveyReturn>(mContext, true) {
                    @Override
                    protected void success(SurveyReturn surveyReturn) {
                        // A null or empty result hides the list and shows llNodata; dataList is
                        // left as it was in that branch, only hidden.
                        if (surveyReturn.data != null && surveyReturn.data.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            // Each visibility change is also reported to VdsAgent after the real
                            // setVisibility call.
                            VdsAgent.onSetViewVisibility((View) listView, View.VISIBLE);
                            llNodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) llNodata, View.GONE);
                            // Clearing and refilling the same list keeps the adapter's reference
                            // valid, and notifyDataSetChanged must follow so the ListView redraws.
                            dataList.clear();
                            dataList.addAll(surveyReturn.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            listView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) listView, View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) llNodata, View.VISIBLE);
                        }
                    }
                });
    }
}
