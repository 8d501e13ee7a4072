/*
 * Turns the patient statistics block of PatientManageInfo into the WorkBenchDataResponse shape and
 * hands it, with the root view, to DataCenterHelper.convert for rendering. update copies the main
 * items and, when enabled, the MMC items field by field, then renders in one call. show only
 * toggles the root view's visibility.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.entity.StationMmcResponse;
import com.dorratro.doctor.entity.WorkBenchDataResponse;
import com.dorratro.studio.ui.fragment.patientmanage.model.PatientManageInfo;

import java.util.ArrayList;

public class ViewDataCenter {

    private View mRoot;
    private DataCenterHelper mDataCenterHelper;

    public ViewDataCenter(View view) {
        mRoot = view;
    }

    public void show(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mRoot.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mRoot, visibility);
    }

    public void update(PatientManageInfo.DataBean.PatientStats data, int workroomId, String tag, String projectName, String projectId) {
        // A new helper is built on each update with the current workroom id, replacing the
        // previous one.
        mDataCenterHelper = new DataCenterHelper(mRoot.getContext(), workroomId);
        WorkBenchDataResponse response = new WorkBenchDataResponse();

        // data itself is dereferenced here, so it must not be null.
        response.action_key = data.action_key;
        response.title = data.show_name;

        // With no items, response.data is never assigned rather than being set to an empty list.
        if (data.data != null && !data.data.isEmpty()) {
            response.data = new ArrayList<>();

            for (PatientManageInfo.DataBean.PatientStats.Data infoData : data.data) {
                WorkBenchDataResponse.DataBean outData = new WorkBenchDataResponse.DataBean();

                outData.name = infoData.name;
                outData.num = infoData.num;
                outData.key = infoData.key;
                outData.unit = infoData.unit;
                outData.jump_url = infoData.jump_url;

                // Params are copied only when present; otherwise outData.params stays unset.
                if (infoData.params != null) {
                    outData.params = new WorkBenchDataResponse.DataBean.ParamsBean();

                    outData.params.tab = infoData.params.tab;
                    outData.params.workroom_id = infoData.params.workroom_id;
                    outData.params.group_key = infoData.params.group_key;
                    outData.params.mmc_end_date = infoData.params.mmc_end_date;
                    outData.params.mmc_start_date = infoData.params.mmc_start_date;
                    outData.params.bind_start_date = infoData.params.bind_start_date;
                    outData.params.bind_end_date = infoData.params.bind_end_date;
                }

                response.data.add(outData);
            }
        }

        // MMC entries go into response.other only when mmcShow is true and the list is non-empty;
        // for example, mmcShow false with three entries copies none of them.
        if (data.mmcShow && data.mmc != null && data.mmc.size() > 0) {
            response.other = new ArrayList<>();

            for (PatientManageInfo.DataBean.PatientStats.Mmc mmc : data.mmc) {
                StationMmcResponse.DataBean outData = new StationMmcResponse.DataBean();

                outData.name = mmc.name;
                outData.num = mmc.num;

                if (mmc.params != null) {
                    outData.params = new StationMmcResponse.DataBean.ParamsBean();

                    outData.params.tab = mmc.params.tab;
                    outData.params.workroom_id = mmc.params.workroom_id;
                }

                response.other.add(outData);
            }
        }

        // Rendering, including what is done with the tag and project fields, is left to
        // DataCenterHelper.
        mDataCenterHelper.convert(mRoot, response, tag, projectName, projectId);
    }
}
