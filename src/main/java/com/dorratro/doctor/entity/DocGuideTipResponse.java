/*
 * Models a guide tip: status and career_status codes, title, button and content text, a color
 * string with a float alpha, and a career_id.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class DocGuideTipResponse  extends BaseModel {

    public Data data;

    public static class Data {

        public int status;
        public String title;
        public String button;
        public int career_status;
        public String content;
        public String color;
        public float color_alpha;
        public String career_id;
    }
}
