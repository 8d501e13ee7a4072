/*
 * onCreate binds the seven bars in KEYS order, loads the template into values and the name box,
 * then requests the area definitions. Only when they arrive does initTemplate set each bar's range
 * and place the template's values on it. Submitting reads each bar's start and end into parameters
 * named after KEYS and sends them through submit. readTemplate, submit and onSaved are the steps a
 * subclass replaces; the form, the guard and closing on success stay here.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.warning.PersonalWarningTemplateListReturn;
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

import rx.Observable;

/**
 * 修改预警模板: the form of AddWarningTemplateActivity, filled with the template of the "template"
 * extra; submit updates that template and refreshes the personal template list.
 */
public class ModifyWarningTemplateActivity extends BaseActivity {
    /** Parameter prefixes in the order of the area types 1..7 (getTemplateArea). */
    static final String[] KEYS = {"bg_empty", "bg_before", "bg_after", "bg_sleep", "bg_dawn", "sbp", "dbp"};
    /**
     * seekbars[i] shows KEYS[i]; the array is filled once in onCreate.
     */
    private final CustomSeekbar[] seekbars = new CustomSeekbar[KEYS.length];
    private EditText et_template_name;
    protected String templateId;
    protected String templateName;
    /** Start and end of the template, per KEYS entry. */
    protected final float[][] values = new float[KEYS.length][2];
    /**
     * Set when a request starts and cleared only on error, so taps while waiting, or after
     * success, send nothing more.
     */
    private boolean isSaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_add_warning_template);
        // Order must match KEYS: index 5 is sbp and 6 is dbp, so swapping two ids would send one
        // bar's bounds under the other's keys.
        int[] ids = {R.id.seekbar_empty, R.id.seekbar_before, R.id.seekbar_after, R.id.seekbar_sleep, R.id.seekbar_dawn, R.id.seekbar_sbp, R.id.seekbar_dbq};
        for (int i = 0; i < ids.length; i++) {
            seekbars[i] = findViewById(ids[i]);
        }
        et_template_name = findViewById(R.id.et_template_name);
        ((TextView) findViewById(R.id.title)).setText("修改预警模板");
        findViewById(R.id.right).setVisibility(View.INVISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> JumpHelper.finish(this));
        findViewById(R.id.btn_submit).setOnClickListener(v -> modifyWarningTemplate());
        // Runs before the area request is made, so values is filled by the time initTemplate reads
        // it.
        readTemplate();
        et_template_name.setText(templateName);
        fromNetwork.getTemplateArea().compose(new RxActivityHelper<TemplateAreaReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<TemplateAreaReturn>(this, true) {
                    @Override
                    protected void success(TemplateAreaReturn templateAreaReturn) {
                        initTemplate(templateAreaReturn.getData());
                    }
                });
    }

    protected void readTemplate() {
        PersonalWarningTemplateListReturn.DataBean t = (PersonalWarningTemplateListReturn.DataBean) getIntent().getSerializableExtra("template");
        setTemplate(t.getId(), t.getName(), new float[]{t.getBg_empty_start(), t.getBg_empty_end(), t.getBg_before_start(), t.getBg_before_end(),
                t.getBg_after_start(), t.getBg_after_end(), t.getBg_sleep_start(), t.getBg_sleep_end(), t.getBg_dawn_start(), t.getBg_dawn_end(),
                t.getSbp_start(), t.getSbp_end(), t.getDbp_start(), t.getDbp_end()});
    }

    /** bounds: start, end per KEYS entry. */
    protected final void setTemplate(int id, String name, float[] bounds) {
        templateId = id + "";
        templateName = name;
        for (int i = 0; i < KEYS.length; i++) {
            // bounds is read in pairs: for i = 5 (sbp), bounds[10] is the start and bounds[11] the
            // end, so it needs at least 14 entries.
            values[i][0] = bounds[2 * i];
            values[i][1] = bounds[2 * i + 1];
        }
    }

    private void initTemplate(List<TemplateAreaReturn.DataBean> list) {
        for (TemplateAreaReturn.DataBean area : list) {
            // Area type n goes to KEYS[n - 1], e.g. type 6 to the sbp bar. Types outside 1..7 are
            // skipped, and their bars are not set here.
            int i = area.getType() - 1;
            if (i < 0 || i >= KEYS.length) continue;
            // Glucose bars (types 1-5) are float, blood pressure (6, 7) int.
            int type = i < 5 ? 1 : 2;
            seekbars[i].setCenterValue(area.getMin(), area.getRange_min(), area.getRange_max(), area.getMax(),
                    area.getRecommend_min(), area.getRecommend_max(), area.getRange_min_percent(), area.getRange_max_percent(), type);
            seekbars[i].setValue(getOnePointDecimal(values[i][0]), getOnePointDecimal(values[i][1]), type);
        }
    }

    private float getOnePointDecimal(float num) {
        // Rounds HALF_UP to one decimal on the float's exact value, e.g. 6.25 gives 6.3 and 7.04
        // gives 7.0.
        return new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private void modifyWarningTemplate() {
        // Not trimmed: only a completely empty box is rejected, and the name is sent as typed.
        String name = et_template_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("模板名称不能为空");
            return;
        }
        if (isSaving) return;
        isSaving = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        for (int i = 0; i < KEYS.length; i++) {
            // getValue(1) is sent as the start and getValue(2) as the end, e.g. sbp_start and
            // sbp_end for the sixth bar.
            params.put(KEYS[i] + "_start", seekbars[i].getValue(1));
            params.put(KEYS[i] + "_end", seekbars[i].getValue(2));
        }
        submit(params).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        showToast("修改成功");
                        onSaved();
                        finish();
                    }

                    @Override
                    protected void onMyError(int code, String message) {
                        // Only an error resets the guard, so the user can try again; on success
                        // the screen finishes instead.
                        super.onMyError(code, message);
                        isSaving = false;
                    }
                });
    }

    /**
     * Subclasses replace this to send the same parameters elsewhere; templateId must already be
     * set by readTemplate.
     */
    protected Observable<CommonReturn> submit(HashMap<String, String> params) {
        return fromNetwork.modifyWarningTemplate(templateId, params);
    }

    protected void onSaved() {
        EventBus.getDefault().post(true, "PersonalWarningFragment.refresh");
    }
}
