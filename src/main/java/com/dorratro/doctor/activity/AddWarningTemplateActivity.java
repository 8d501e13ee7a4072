/*
 * Screen for creating a warning template. After the layout is inflated and bound, it fetches
 * per-type range data from the network, keys it by type, and sets up seven range seekbars with
 * bounds and recommended start and end values. On submit it checks that a name was entered, reads
 * the start and end of every seekbar into string parameters, and posts them. On success it posts a
 * refresh event and closes. The isAdd flag blocks a second request while one is pending and is
 * cleared only when the request fails.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.warning.TemplateAreaReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.view.CustomSeekbar;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 添加预警模板
 */

public class AddWarningTemplateActivity extends BaseActivity {
    /**
     * Package-private and assigned by the generated binder during ButterKnife.bind; they are null
     * before that call and after unbinding.
     */
    ImageView back;
    TextView title;
    ImageView right;
    CustomSeekbar seekbar_dawn;
    CustomSeekbar seekbar_empty;
    CustomSeekbar seekbar_before;
    CustomSeekbar seekbar_after;
    CustomSeekbar seekbar_sleep;
    CustomSeekbar seekbar_sbp;
    CustomSeekbar seekbar_dbq;
    EditText edittext_left;
    EditText edittext_right;
    EditText et_template_name;

    /**
     * Range data from the server keyed by its type code; types 1 to 7 are read when the seekbars
     * are set up.
     */
    private HashMap<Integer, TemplateAreaReturn.DataBean> dataMap = new HashMap<>();

    /**
     * True from the moment a create request is sent; cleared only in the error callback.
     */
    private boolean isAdd = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_add_warning_template);
        // Must run before initViews, which uses the bound title, right, seekbar and text fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("添加预警模板");
        right.setVisibility(View.INVISIBLE);

        // The span applies only to the hint text, which is drawn at 12 dp (the true flag means dip
        // units), while the size of typed text is left unchanged.
        SpannableString spannableString = new SpannableString("请输入8位以内的模板名称");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_template_name.setHint(new SpannedString(spannableString));
        //监听文字变化，修改光标位置
        et_template_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //文字变化，设置光标在最后
                et_template_name.setSelection(et_template_name.getText().toString().length());
            }
        });
        initData();
    }


    private void initData() {
        fromNetwork.getTemplateArea().compose(new RxActivityHelper<TemplateAreaReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<TemplateAreaReturn>(this, true) {
                    @Override
                    protected void success(TemplateAreaReturn templateAreaReturn) {
                        // The list is handed over as received; any filtering or validation is left
                        // to initTemplate.
                        initTemplate(templateAreaReturn.getData());
                    }
                });
    }

    //初始化
    private void initTemplate(List<TemplateAreaReturn.DataBean> list) {
        dataMap.clear();
        // Each entry is stored under its getType(); if two entries share a type, the later one
        // replaces the earlier one.
        for (int i = 0; i < list.size(); i++) {
            dataMap.put(list.get(i).getType(), list.get(i));
        }

        // The response must contain every type from 1 to 7, because a missing type gives null here
        // and setSeekBarValue calls methods on it. The first five seekbars get mode 1 and the two
        // blood-pressure seekbars get mode 2, which is passed straight to the seekbar.
        setSeekBarValue(seekbar_empty, dataMap.get(1), 1);
        setSeekBarValue(seekbar_before, dataMap.get(2), 1);
        setSeekBarValue(seekbar_after, dataMap.get(3), 1);
        setSeekBarValue(seekbar_sleep, dataMap.get(4), 1);
        setSeekBarValue(seekbar_dawn, dataMap.get(5), 1);
        setSeekBarValue(seekbar_sbp, dataMap.get(6), 2);
        setSeekBarValue(seekbar_dbq, dataMap.get(7), 2);
    }

    /**
     * Gives the seekbar its outer bounds, middle range and percentages first, then places the two
     * thumbs at the recommended minimum and maximum rounded to one decimal.
     */
    private void setSeekBarValue(CustomSeekbar seekbar, TemplateAreaReturn.DataBean dataBean, int type) {
        float start = dataBean.getRecommend_min();
        float end = dataBean.getRecommend_max();
        float min = dataBean.getMin();
        float max = dataBean.getMax();
        seekbar.setCenterValue(min, dataBean.getRange_min(), dataBean.getRange_max(), max, start, end,
                dataBean.getRange_min_percent(), dataBean.getRange_max_percent(), type);
        seekbar.setValue(getOnePointDecimal(start), getOnePointDecimal(end), type);
    }

    /**
     * Reached through the binder's listeners for both the back view and the submit button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.btn_submit://创建模板
                createWarningTemplate();
                break;
        }
    }

    //保留一位小数点
    public float getOnePointDecimal(float num) {
        // BigDecimal(float) takes the float's exact binary value, so rounding works on that value.
        // For example, 7.25f is exact and HALF_UP turns it into 7.3.
        BigDecimal b = new BigDecimal(num);
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    //创建模板
    private void createWarningTemplate() {
        HashMap<String, String> params = new HashMap<>();

        String name = et_template_name.getText().toString();
        // The check runs before isAdd is set, so an empty name leaves the user free to enter one
        // and submit again.
        if (TextUtils.isEmpty(name)) {
            showToast("模板名称不能为空");
            return;
        }

        if (!isAdd) {
            isAdd = true;
            params.put("name", name);
            // getValue(1) gives the start and getValue(2) gives the end of each range; both are
            // sent as strings.
            params.put("bg_dawn_start", seekbar_dawn.getValue(1));
            params.put("bg_dawn_end", seekbar_dawn.getValue(2));
            params.put("bg_empty_start", seekbar_empty.getValue(1));
            params.put("bg_empty_end", seekbar_empty.getValue(2));
            params.put("bg_before_start", seekbar_before.getValue(1));
            params.put("bg_before_end", seekbar_before.getValue(2));
            params.put("bg_after_start", seekbar_after.getValue(1));
            params.put("bg_after_end", seekbar_after.getValue(2));
            params.put("bg_sleep_start", seekbar_sleep.getValue(1));
            params.put("bg_sleep_end", seekbar_sleep.getValue(2));
            params.put("sbp_start", seekbar_sbp.getValue(1));
            params.put("sbp_end", seekbar_sbp.getValue(2));
            params.put("dbp_start", seekbar_dbq.getValue(1));
            params.put("dbp_end", seekbar_dbq.getValue(2));

            fromNetwork.createWarningTemplate(params).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                        @Override
                        protected void success(CommonReturn cr) {
                            showToast("添加成功");
                            // Subscribers registered under this tag receive true and can reload
                            // their template list.
                            EventBus.getDefault().post(true, "PersonalWarningFragment.refresh");
                            finish();
                        }

                        @Override
                        protected void onMyError(int code, String message) {
                            super.onMyError(code, message);
                            // Lets the user submit again after a failed request; on success the
                            // flag stays set while the activity finishes.
                            isAdd = false;
                        }
                    });
        }
    }
}
