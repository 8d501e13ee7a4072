/*
 * Carries a request id and one flag telling whether a report exists; the flag reads false when
 * unset.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.CommonReturn;

public class AiHealthReportEntryStatusResponse extends CommonReturn {

    /**
     * data : {"hasReport":false}
     * req_id :
     */

    public DataBean data;
    public String req_id;

    public static class DataBean {
        /**
         * hasReport : false
         */

        public boolean hasReport;
    }

}
