/*
 * Wraps one flag telling whether a new consult exists, false when unset.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.CommonReturn;

public class ConsultStatusInfo extends CommonReturn {


    public DataBean data;

    public static class DataBean {
        public boolean has_new_consult;
    }

}
