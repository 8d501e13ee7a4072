/*
 * Response model whose data is a bare list of warning plans; each entry serves directly as a
 * picker item, showing title while warning_plan_id identifies the plan.
 */
package com.dorratro.studio.model.patient;

import com.contrarywind.interfaces.IPickerViewData;
import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The warning plans of a workroom a patient search can filter by (picker items).
 */
public class SearchWarningPlanResponse extends BaseModel {

    public List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements IPickerViewData, Serializable {
        public String warning_plan_id;
        public String title;

        public String getWarning_plan_id() {
            return warning_plan_id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The pickerview library calls this for the item's label, so the picker shows title and
         * never warning_plan_id.
         */
        @Override
        public String getPickerViewText() {
            return title;
        }
    }
}
