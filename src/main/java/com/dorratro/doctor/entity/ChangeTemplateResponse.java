/*
 * Models the template returned after a change. result holds ids, name, type, user_count, status
 * and reference text, plus numeric start/end bounds for sbp, dbp, pulse and five bg readings.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class ChangeTemplateResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public ResultBean result;

        public static class ResultBean {

            public int id;
            public String created_at;
            public String updated_at;
            public int disease_tag;
            public int doc_id;
            public String name;
            public int type;
            /**
             * Each bound is a float start/end pair; nothing here checks that a start is below its
             * end.
             */
            public float sbp_start;
            public float sbp_end;
            public float dbp_start;
            public float dbp_end;
            public float pulse_start;
            public float pulse_end;
            /**
             * status is declared as a float, unlike the int id, type and user_count fields.
             */
            public float status;
            public String reference;
            public int user_count;
            /**
             * The bg bounds come in five start/end pairs: empty, dawn, before, after and sleep.
             */
            public float bg_empty_start;
            public float bg_empty_end;
            public float bg_dawn_start;
            public float bg_dawn_end;
            public float bg_before_start;
            public float bg_before_end;
            public float bg_after_start;
            public float bg_after_end;
            public float bg_sleep_start;
            public float bg_sleep_end;
        }
    }
}
