/*
 * Models a patient's visit plan: data holds the current visit level and a list of VisitHisDTO
 * entries, one per level. Only visit_level and is_created are kept for each entry. The sample's
 * other keys, such as names, ids and dates, and the top-level current_date_str have no field here,
 * so they are not available from this class.
 */
package com.dorratro.doctor.entity.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class PatientVisitHisResponse extends BaseModel {

    /**
     * data : {"visit_his":[{"visit_level":1,"is_created":false,"visit_name":"1级","visit_type":1,"saas_visit_id":"374","appoint_at":"","last_visit_at":"2022-09-02","offset_end_date":"2022-09-30","diff_time":"2022-09-01"},{"visit_level":2,"is_created":false,"visit_name":"2级","visit_type":2,"saas_visit_id":"375","appoint_at":"","last_visit_at":"2022-10-02","offset_end_date":"2022-10-31","diff_time":"2022-10-01"},{"visit_level":3,"is_created":false,"visit_name":"3级","visit_type":3,"saas_visit_id":"376","appoint_at":"","last_visit_at":"2022-11-02","offset_end_date":"2022-11-30","diff_time":"2022-11-01"},{"visit_level":4,"is_created":false,"visit_name":"4级","visit_type":4,"saas_visit_id":"377","appoint_at":"","last_visit_at":"2022-12-02","offset_end_date":"2022-12-31","diff_time":"2022-12-01"},{"visit_level":5,"is_created":false,"visit_name":"5级","visit_type":5,"saas_visit_id":"233","appoint_at":"","last_visit_at":"2023-01-02","offset_end_date":"2023-01-31","diff_time":"2023-01-01"}],"current_date_str":"2022-09-15","current_level":1}
     */

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * visit_his : [{"visit_level":1,"is_created":false,"visit_name":"1级","visit_type":1,"saas_visit_id":"374","appoint_at":"","last_visit_at":"2022-09-02","offset_end_date":"2022-09-30","diff_time":"2022-09-01"},{"visit_level":2,"is_created":false,"visit_name":"2级","visit_type":2,"saas_visit_id":"375","appoint_at":"","last_visit_at":"2022-10-02","offset_end_date":"2022-10-31","diff_time":"2022-10-01"},{"visit_level":3,"is_created":false,"visit_name":"3级","visit_type":3,"saas_visit_id":"376","appoint_at":"","last_visit_at":"2022-11-02","offset_end_date":"2022-11-30","diff_time":"2022-11-01"},{"visit_level":4,"is_created":false,"visit_name":"4级","visit_type":4,"saas_visit_id":"377","appoint_at":"","last_visit_at":"2022-12-02","offset_end_date":"2022-12-31","diff_time":"2022-12-01"},{"visit_level":5,"is_created":false,"visit_name":"5级","visit_type":5,"saas_visit_id":"233","appoint_at":"","last_visit_at":"2023-01-02","offset_end_date":"2023-01-31","diff_time":"2023-01-01"}]
         * current_date_str : 2022-09-15
         * current_level : 1
         */

        private int current_level;
        /**
         * visit_his keeps the order the response sends. With current_level 1, the matching entry
         * is the one whose visit_level is 1, at index 0 in the sample; search by visit_level
         * rather than assuming index current_level - 1 for other data.
         */
        private List<VisitHisDTO> visit_his;
        /**
         * current_level is an int, so a missing key reads as 0, which matches no entry in the
         * sample, where levels start at 1.
         */
        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
        }

        public List<VisitHisDTO> getVisit_his() {
            return visit_his;
        }

        public void setVisit_his(List<VisitHisDTO> visit_his) {
            this.visit_his = visit_his;
        }

        public static class VisitHisDTO {
            /**
             * visit_level : 1
             * is_created : false
             * visit_name : 1级
             * visit_type : 1
             * saas_visit_id : 374
             * appoint_at :
             * last_visit_at : 2022-09-02
             * offset_end_date : 2022-09-30
             * diff_time : 2022-09-01
             */


            private int visit_level;
            /**
             * is_created is a primitive boolean, so a missing key reads as false, the same as an
             * explicit false like the one in every sample entry.
             */
            private boolean is_created;

            /**
             * visit_level equals visit_type in every sample entry, but only visit_level is held
             * here.
             */
            public int getVisit_level() {
                return visit_level;
            }

            public void setVisit_level(int visit_level) {
                this.visit_level = visit_level;
            }

            /**
             * The getter is named isIs_created because it adds the usual is prefix for boolean
             * getters to a field already named is_created.
             */
            public boolean isIs_created() {
                return is_created;
            }

            public void setIs_created(boolean is_created) {
                this.is_created = is_created;
            }
        }
    }
}
