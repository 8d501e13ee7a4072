/*
 * Reply model for a patient's file: data nests the user info, WeChat profile, service package list
 * and two label lists, plus remark, chat switch and two h5 addresses. Fields are public and some
 * also have getters, so code may read either way. Fields without getters, such as
 * classify_disease, membership_flag and subscribe, can only be read directly.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One patient's file header: identity, WeChat state, service packages, labels and disease
 * classes, and the h5 pages of his records.
 */
public class PatientDetailReturn extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The patient's numeric id, with no getter; 0 when unset.
         */
        public int id;
        /**
         * user_info and wechat are separate objects, each null until set, so their fields need a
         * null check before reading.
         */
        public UserInfoBean user_info;
        public WechatBean wechat;
        public List<ServicePackageBean> service_package;
        public List<LabelsBean> labels;
        /**
         * Disease classes reuse LabelsBean, so they share label_type, classify_id, project_id and
         * the local isHavaTagDisease flag.
         */
        public List<LabelsBean> classify_disease;
        public String remark;
        /**
         * Read through getIm_switch rather than an is-prefixed getter; false when unset.
         */
        public boolean im_switch;
        public String assessment_scale_h5_url;
        public String health_record_h5_url;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public WechatBean getWechat() {
            return wechat;
        }

        public List<ServicePackageBean> getService_package() {
            return service_package;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public String getRemark() {
            return remark;
        }

        public boolean getIm_switch() {
            return im_switch;
        }

        public String getAssessment_scale_h5_url() {
            return assessment_scale_h5_url;
        }

        public String getHealth_record_h5_url() {
            return health_record_h5_url;
        }

        public static class UserInfoBean implements Serializable {
            public String name;
            public String cell;
            public String gender;
            /**
             * age is an int, 0 when unset, while gender is text.
             */
            public int age;
            public String show_info;
            public String onex_center_name;
            public String first_hosp_name;
            public String first_dept_name;
            public boolean membership_flag;
            public String membership_path;
            /** "1" for a quality patient. */
            public String is_quality;

            public String getName() {
                return name;
            }

            public String getCell() {
                return cell;
            }

            public String getGender() {
                return gender;
            }

            public int getAge() {
                return age;
            }

            public String getShow_info() {
                return show_info;
            }

            public String getOnex_center_name() {
                return onex_center_name;
            }

            /**
             * A String, so compare it with "1" using equals, not ==.
             */
            public String getIs_quality() {
                return is_quality;
            }
        }

        public static class WechatBean implements Serializable {
            public String head_image;
            public String nickname;
            /**
             * No getter, so it is read as wechat.subscribe; false when unset.
             */
            public boolean subscribe;

            public String getHead_image() {
                return head_image;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class ServicePackageBean implements Serializable {
            public String name;
            public String start_date;
            /**
             * Dates stay as strings; nothing here parses or orders them.
             */
            public String end_date;
            /** 0..3, with its text in service_status_str. */
            public int service_status;
            public String service_status_str;

            public int getService_status() {
                return service_status;
            }
        }

        public static class LabelsBean implements Serializable {
            public int id;
            public String name;
            public String label_type;
            public int classify_id;
            public int project_id;
            /** Local state: the label is one of the workroom's disease tags. */
            public boolean isHavaTagDisease;

            public String getName() {
                return name;
            }
        }
    }
}
