/*
 * Carries a list of DataDTO entries, each with a label, a tab_type and a cnt, all held as strings.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class GropTabBean extends BaseModel {

    public List<DataDTO> data;

    public static class DataDTO {
        public String label;
        public String tab_type;
        public String cnt;
    }
}
