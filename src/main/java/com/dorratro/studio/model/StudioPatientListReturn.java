/*
 * Serves one row type to several patient lists. data holds the rows and a pager, and each row
 * carries the patient's basics together with the nested groups a given list may show: labels,
 * warning measurements, service packages, abnormal counts, membership and server-chosen custom
 * texts. No single list reads every field. The user_name, add_time, diagnosis, sex, bp and
 * latest_visit_level fields feed the configurable list. selected is the only field the client
 * writes while a doctor picks rows.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of patients (studio patient lists, group/label/manager member lists).
 */
public class StudioPatientListReturn extends BaseModel {

    /**
     * Has a setter as well as the public field, so a caller can swap in a page it has built or
     * merged itself.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public List<ItemsBean> items;
        public PagerBean pager;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        /**
         * Gives total_pages rather than a last-page number; per_page has no getter and is read as
         * a field.
         */
        public static class PagerBean implements Serializable {
            public int current_page;
            public int per_page;
            public int total;
            public int total_pages;

            public int getCurrent_page() {
                return current_page;
            }

            public int getTotal() {
                return total;
            }

            public int getTotal_pages() {
                return total_pages;
            }
        }

        /**
         * Only some fields have getters; most are public and read directly, so renaming one breaks
         * every screen that reads it.
         */
        public static class ItemsBean implements Serializable {
            public int user_id;
            public String name;
            public String cell;
            public String head_image;
            public int gender;
            public int age;
            public String status;
            /**
             * When true, membership_info holds the remark and end date to show with it.
             */
            public boolean membership_flag;
            public MembershipInfoBean membership_info;
            /**
             * The getter is named isIs_service because of the is_ prefix on the field.
             */
            public boolean is_service;
            /**
             * An int, not a boolean like is_service, so callers compare it as a number.
             */
            public int is_quality;
            public String distribute;
            public String hosp_data_url;
            public String onex_center_name;
            public String group_id;
            public String create_group_doc_id;
            public String delay_create_group_msg;
            /**
             * When true, not_group_member_msg holds the text to show.
             */
            public boolean is_not_group_member;
            public String not_group_member_msg;
            /**
             * Shows whether the create-service-group button appears; delay_create_group_msg and
             * create_group_doc_id belong to that same flow.
             */
            public boolean is_show_create_service_group_btn;
            public List<LabelsBean> labels;
            /**
             * Not the same as the row's own bp string below; this one holds a nested MeasureBean
             * for each kind.
             */
            public WarningInfoBean warning_info;
            public List<ServicePackageBean> service_package;
            public AbnormalStatusBean abnormalStatus;
            public CustomFieldsBean customFields;
            /** Row fields of the configurable (more-style) list. */
            public String user_name;
            public String add_time;
            public String diagnosis;
            /** 0 male, 1 female. */
            public int sex;
            /** Latest blood pressure as text; empty when none. */
            public String bp = "";
            public int latest_visit_level;
            /**
             * Private and never set from the reply; it starts false and changes only through
             * setSelected.
             */
            private boolean selected;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCell() {
                return cell;
            }

            public void setCell(String cell) {
                this.cell = cell;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getStatus() {
                return status;
            }

            public boolean isIs_service() {
                return is_service;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public WarningInfoBean getWarning_info() {
                return warning_info;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public static class LabelsBean implements Serializable {
                public int id;
                public String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * bp and bg each hold one MeasureBean, and either can be null when the reply leaves it
             * out.
             */
            public static class WarningInfoBean implements Serializable {
                public MeasureBean bp;
                public MeasureBean bg;

                public MeasureBean getBp() {
                    return bp;
                }

                public MeasureBean getBg() {
                    return bg;
                }
            }

            /** The latest abnormal measurement of one kind; measure_date is null when there is none. */
            public static class MeasureBean implements Serializable {
                public String measure_date;

                public String getMeasure_date() {
                    return measure_date;
                }
            }

            /**
             * Has no getters; a row can hold several packages, each with its own status and date
             * range.
             */
            public static class ServicePackageBean implements Serializable {
                public String name;
                /** 0 in service, 2 and 3 other states; its text in service_status_str. */
                public int service_status;
                public String service_status_str;
                public String start_date;
                public String end_date;
            }

            /**
             * Two counts with no getters, read as fields.
             */
            public static class AbnormalStatusBean implements Serializable {
                public int hosp_count;
                public int hofamily_count;
            }

            public static class MembershipInfoBean implements Serializable {
                public String remark;
                public String end_date;
            }

            /** Extra row texts the server chooses per list (sub name, second part, fourth line). */
            public static class CustomFieldsBean implements Serializable {
                public String subName;
                public String secondCenterSpan;
                public String fourthLineSpan;
            }
        }
    }
}
