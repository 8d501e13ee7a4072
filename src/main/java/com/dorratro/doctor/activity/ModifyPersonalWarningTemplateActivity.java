/*
 * Reuses the parent form and replaces three steps: readTemplate reads a different template type,
 * submit sends to hidePersonalWarningList with the patient's uid added, and onSaved posts a
 * different event. The parent still builds the parameters, blocks repeat submissions and closes
 * the screen on success.
 */
package com.dorratro.doctor.activity;

import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.warning.PatientWarningInfonReturn;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

import rx.Observable;

/**
 * 修改患者预警模板: opened from HuanzheWarningManageActivity with the patient's template ("template"),
 * "count" and the patient ("uid"). Submit sets this patient's own (hidden) copy of the template
 * (warning/template/hide/{template_id}), so other patients on the template keep theirs, then
 * tells the patient screen through "ModifyPersonalWarningTemplate.refresh".
 */
public class ModifyPersonalWarningTemplateActivity extends ModifyWarningTemplateActivity {

    @Override
    protected void readTemplate() {
        // The extra holds a PatientWarningInfonReturn TemplateBean. Its fourteen getters are
        // packed start then end per KEYS entry, the pairing setTemplate expects.
        PatientWarningInfonReturn.DataBean.TemplateBean t = (PatientWarningInfonReturn.DataBean.TemplateBean) getIntent().getSerializableExtra("template");
        setTemplate(t.getId(), t.getName(), new float[]{t.getBg_empty_start(), t.getBg_empty_end(), t.getBg_before_start(), t.getBg_before_end(),
                t.getBg_after_start(), t.getBg_after_end(), t.getBg_sleep_start(), t.getBg_sleep_end(), t.getBg_dawn_start(), t.getBg_dawn_end(),
                t.getSbp_start(), t.getSbp_end(), t.getDbp_start(), t.getDbp_end()});
    }

    @Override
    protected Observable<CommonReturn> submit(HashMap<String, String> params) {
        // templateId was set by readTemplate during onCreate, before any submit is possible.
        params.put("uid", getIntent().getStringExtra("uid"));
        return fromNetwork.hidePersonalWarningList(templateId, params);
    }

    @Override
    protected void onSaved() {
        EventBus.getDefault().post(true, "ModifyPersonalWarningTemplate.refresh");
    }
}
