/*
 * Model extending BaseModel whose data holds one page of follow_list report entries together with
 * paging state: a has_more flag, a time_cursor string and paginate_info counts. Each entry keeps
 * its fields private behind getters and setters, except report_description, which is public and
 * has no accessor. Entries carry report identity, hosp and dept ids with their names, project
 * data, and display fields such as icon and label_color.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ReportsResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        /**
         * has_more and time_cursor sit beside paginate_info, so the page offers both a cursor and
         * page counts.
         */
        public boolean has_more;
        public PaginateInfoBean paginate_info;
        public String time_cursor;
        public List<FollowListBean> follow_list;

        /**
         * Unlike paginate_info in NoticeUserResponse, this one has no last field, only total, per
         * and current.
         */
        public static class PaginateInfoBean {
            public int total;
            public int per;
            public int current;

        }

        /**
         * Mixes accessor styles: report_description is read and written directly, and every other
         * field goes through the methods below.
         */
        public static class FollowListBean {
            /**
             * type, project_id and is_new are ints and read 0 when absent; the rest are Strings
             * and read null.
             */
            private int type;
            private String report_date;
            private String report_url;
            public String report_description;
            private String report_id;
            private String hosp_id;
            private String dept_id;
            private String hosp_name;
            private String dept_name;
            /**
             * project_id is an int while project_sort is a String, so if project_sort is compared
             * as text, "10" comes before "9".
             */
            private int project_id;
            private String business_tag;
            private String icon;
            private String report_name;
            private String type_name;
            private String label_color;
            private String project_sort;
            private String report_unique;
            /**
             * is_new is an int, not a boolean, and this class does not say which values count as
             * new.
             */
            private int is_new;

            /**
             * Each getter returns its field exactly as stored, with no defaulting or conversion.
             */
            public String getProject_sort() {
                return project_sort;
            }

            public void setProject_sort(String project_sort) {
                this.project_sort = project_sort;
            }

            public String getReport_id() {
                return report_id;
            }

            public void setReport_id(String report_id) {
                this.report_id = report_id;
            }

            public String getHosp_id() {
                return hosp_id;
            }

            public void setHosp_id(String hosp_id) {
                this.hosp_id = hosp_id;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getHosp_name() {
                return hosp_name;
            }

            public void setHosp_name(String hosp_name) {
                this.hosp_name = hosp_name;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getReport_date() {
                return report_date;
            }

            public void setReport_date(String report_date) {
                this.report_date = report_date;
            }

            public String getReport_url() {
                return report_url;
            }

            public void setReport_url(String report_url) {
                this.report_url = report_url;
            }

            /**
             * Returns the raw int; type and type_name are set independently, and nothing here maps
             * one to the other.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * report_unique sits beside report_id, and this class does not tie the two together.
             */
            public String getReport_unique() {
                return report_unique;
            }

            public void setReport_unique(String report_unique) {
                this.report_unique = report_unique;
            }

            public int getIs_new() {
                return is_new;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public int getProject_id() {
                return project_id;
            }

            public void setProject_id(int project_id) {
                this.project_id = project_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getBusiness_tag() {
                return business_tag;
            }

            public void setBusiness_tag(String business_tag) {
                this.business_tag = business_tag;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getReport_name() {
                return report_name;
            }

            public void setReport_name(String report_name) {
                this.report_name = report_name;
            }

            /**
             * label_color is kept as raw text; nothing here parses it into a color.
             */
            public String getLabel_color() {
                return label_color;
            }

            public void setLabel_color(String label_color) {
                this.label_color = label_color;
            }
        }
    }
}
