/*
 * Holds a profile response whose DataBean gathers a DoctorBean with name, photo, department and
 * QR-code details, plus counts, project membership flags, activity entries and certification
 * states. The nested types mix public fields with private fields behind getters and setters, so
 * each field must be checked to see how it is read. Nothing here computes or validates anything:
 * getters return stored values or references, unset numbers read 0, unset booleans false, and
 * unset objects and Strings null. Related tip flags and status objects are held side by side and
 * are never reconciled with each other.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class MyInfo  extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * info_state is a public field with no accessor; it and its nested extra are null unless
         * assigned, so refuse_reason is reached only after two null checks.
         */
        public InfoStateBean info_state; //医生已提交的认证信息

        public boolean has_avatar_red_dot_tips;//头像红点，true 展示，false 不展示
        /**
         * The getter is named isIs_enable_ehosp because it adds the is prefix to a field that
         * already starts with is_.
         */
        private boolean is_enable_ehosp;

        public boolean isIs_enable_ehosp() {
            return is_enable_ehosp;
        }

        public void setIs_enable_ehosp(boolean is_enable_ehosp) {
            this.is_enable_ehosp = is_enable_ehosp;
        }

        /**
         * career_cert_tip is declared below these accessors and stays false unless
         * setCareer_cert_tip runs.
         */
        public boolean isCareer_cert_tip() {
            return career_cert_tip;
        }

        public void setCareer_cert_tip(boolean career_cert_tip) {
            this.career_cert_tip = career_cert_tip;
        }

        //职称红点提示
        private boolean career_cert_tip;

        private DoctorBean doctor;
        private CalBean cal;
        /**
         * customer_service_tel is a plain String, stored exactly as set.
         */
        private String customer_service_tel;
        //是否显示「积分商城和智慧心理」
        private int is_show;
        /**
         * is_show is an int rather than a boolean, and an unset field reads 0, the same as an
         * explicit 0.
         */
        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public DoctorBean getDoctor() {
            return doctor;
        }

        public void setDoctor(DoctorBean doctor) {
            this.doctor = doctor;
        }

        public CalBean getCal() {
            return cal;
        }

        public void setCal(CalBean cal) {
            this.cal = cal;
        }

        public String getCustomer_service_tel() {
            return customer_service_tel;
        }

        public void setCustomer_service_tel(String customer_service_tel) {
            this.customer_service_tel = customer_service_tel;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        private ProjectBean project;
        /**
         * doc_open_activity is null until set, and getDoc_open_activity returns the stored list
         * itself, so edits made through it change this object.
         */
        private List<DocOpenActivityDTO> doc_open_activity;//是否展示答题活动

        /**
         * career_ehosp is public with no accessor and is null until assigned; every flag and info
         * object inside it needs its own null check.
         */
        public  CareerInfo career_ehosp;
        public List<DocOpenActivityDTO> getDoc_open_activity() {
            return doc_open_activity;
        }

        public void setDoc_open_activity(List<DocOpenActivityDTO> doc_open_activity) {
            this.doc_open_activity = doc_open_activity;
        }


        /**
         * InfoStateBean holds code and show_txt as Strings and an ExtraBean that is null unless
         * assigned; nothing ties show_txt to code.
         */
        public static class InfoStateBean {
            public String code;
            public String show_txt;
            public ExtraBean extra;

            public static class ExtraBean {
                public String refuse_reason;
            }
        }

        /**
         * These two public booleans are declared between the nested types but are ordinary
         * DataBean fields, false unless assigned.
         */
        public boolean has_join_project_progress_tips;//加入项目更新进度的小红点
        public boolean has_join_project_red_hot;//加入项目是否展示红点
        /**
         * DoctorBean keeps its fields private behind accessors; dept and studio_qrcode are nested
         * objects that start null.
         */
        public static class DoctorBean {
            /**
             * is_need_tc_license is an int and reads 0 when unset.
             */
            private int is_need_tc_license;
            private String name;
            private String photo;
            /**
             * verify and job_rank are ints; job_rank_name is a separate String that nothing here
             * derives from job_rank.
             */
            private int verify;
            private String job_rank_name;
            private int job_rank;
            private StudioQrcodeBean studio_qrcode;
            public int getIs_need_tc_license() {
                return is_need_tc_license;
            }

            public void setIs_need_tc_license(int is_need_tc_license) {
                this.is_need_tc_license = is_need_tc_license;
            }
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getVerify() {
                return verify;
            }

            public void setVerify(int verify) {
                this.verify = verify;
            }

            public String getJob_rank_name() {
                return job_rank_name;
            }

            public void setJob_rank_name(String job_rank_name) {
                this.job_rank_name = job_rank_name;
            }

            public int getJob_rank() {
                return job_rank;
            }

            public void setJob_rank(int job_rank) {
                this.job_rank = job_rank;
            }

            public StudioQrcodeBean getStudio_qrcode() {
                return studio_qrcode;
            }

            public void setStudio_qrcode(StudioQrcodeBean studio_qrcode) {
                this.studio_qrcode = studio_qrcode;
            }

            /**
             * dept is declared after the getters above but behaves like any other field: getDept
             * returns null until setDept runs, and hosp_name and dept_name inside it are also null
             * until set.
             */
            private DeptBean dept;

            public DeptBean getDept() {
                return dept;
            }

            public void setDept(DeptBean dept) {
                this.dept = dept;
            }

            public static class DeptBean {
                private String hosp_name;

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

                private String dept_name;
            }
            /**
             * StudioQrcodeBean stores ids, model names, content and timestamps as given, and none
             * of the timestamp Strings is parsed here.
             */
            public static class StudioQrcodeBean {
                private int id;
                private int qrcode_type;
                private int msg_id;
                private String msg_model;
                private String social_app_id;
                private int object_id;
                private String object_model;

                private String resource_url;
                private String content_format;
                private String content;
                private String summary;
                private String showed_at;
                private String created_at;
                private String updated_at;
                /**
                 * deleted_at is typed Object, so it holds whatever value is set, including null,
                 * and callers must check its runtime type before casting.
                 */
                private Object deleted_at;
                private String qrcode_name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getQrcode_type() {
                    return qrcode_type;
                }

                public void setQrcode_type(int qrcode_type) {
                    this.qrcode_type = qrcode_type;
                }

                public int getMsg_id() {
                    return msg_id;
                }

                public void setMsg_id(int msg_id) {
                    this.msg_id = msg_id;
                }

                public String getMsg_model() {
                    return msg_model;
                }

                public void setMsg_model(String msg_model) {
                    this.msg_model = msg_model;
                }

                public String getSocial_app_id() {
                    return social_app_id;
                }

                public void setSocial_app_id(String social_app_id) {
                    this.social_app_id = social_app_id;
                }

                public int getObject_id() {
                    return object_id;
                }

                public void setObject_id(int object_id) {
                    this.object_id = object_id;
                }

                public String getObject_model() {
                    return object_model;
                }

                public void setObject_model(String object_model) {
                    this.object_model = object_model;
                }

                public String getResource_url() {
                    return resource_url;
                }

                public void setResource_url(String resource_url) {
                    this.resource_url = resource_url;
                }

                public String getContent_format() {
                    return content_format;
                }

                public void setContent_format(String content_format) {
                    this.content_format = content_format;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getSummary() {
                    return summary;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public String getShowed_at() {
                    return showed_at;
                }

                public void setShowed_at(String showed_at) {
                    this.showed_at = showed_at;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getUpdated_at() {
                    return updated_at;
                }

                public void setUpdated_at(String updated_at) {
                    this.updated_at = updated_at;
                }

                public Object getDeleted_at() {
                    return deleted_at;
                }

                public void setDeleted_at(Object deleted_at) {
                    this.deleted_at = deleted_at;
                }

                public String getQrcode_name() {
                    return qrcode_name;
                }

                public void setQrcode_name(String qrcode_name) {
                    this.qrcode_name = qrcode_name;
                }

                /**
                 * join_group and share_team are declared after the other accessors but belong to
                 * the same object; join_group reads 0 until set.
                 */
                private int join_group;

                public int getJoin_group() {
                    return join_group;
                }

                public void setJoin_group(int join_group) {
                    this.join_group = join_group;
                }

                public String getShare_team() {
                    return share_team;
                }

                public void setShare_team(String share_team) {
                    this.share_team = share_team;
                }

                private String share_team;
            }

        }

        /**
         * CalBean holds two int counts that start at 0, and nothing here keeps them non-negative.
         */
        public static class CalBean {

            private int patient_num;
            private int point_num;

            public int getPatient_num() {
                return patient_num;
            }

            public void setPatient_num(int patient_num) {
                this.patient_num = patient_num;
            }

            public int getPoint_num() {
                return point_num;
            }

            public void setPoint_num(int point_num) {
                this.point_num = point_num;
            }
        }

        /**
         * Two membership flags, each false unless set; the getters repeat the is prefix because
         * the fields already start with is_.
         */
        public static class ProjectBean {

            private boolean is_joined_mmc;
            private boolean is_joined_ihec;

            public boolean isIs_joined_mmc() {
                return is_joined_mmc;
            }

            public void setIs_joined_mmc(boolean is_joined_mmc) {
                this.is_joined_mmc = is_joined_mmc;
            }

            public boolean isIs_joined_ihec() {
                return is_joined_ihec;
            }

            public void setIs_joined_ihec(boolean is_joined_ihec) {
                this.is_joined_ihec = is_joined_ihec;
            }
        }


        /**
         * The fields are int, but the accessors for activity_id, expire_type and
         * workroom_opened_id use Integer. The getters box the stored value and so never return
         * null, while passing null to those setters throws NullPointerException when Java unboxes
         * it.
         */
        public static class DocOpenActivityDTO {
       private String activity_name;//工作室名称
            private int activity_id;//工作室ID

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            /**
             * expire_start and expire_end are Strings stored as given; nothing here checks that
             * the start comes before the end or that they agree with expire_type.
             */
            private int expire_type;//有效期类型：1.固定时间2.自动计算
            private String expire_start;//有效期开始时间
            private String expire_end;//有效期结束时间

            public Integer getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(Integer activity_id) {
                this.activity_id = activity_id;
            }

            public Integer getExpire_type() {
                return expire_type;
            }

            public void setExpire_type(Integer expire_type) {
                this.expire_type = expire_type;
            }

            public String getExpire_start() {
                return expire_start;
            }

            public void setExpire_start(String expire_start) {
                this.expire_start = expire_start;
            }

            public String getExpire_end() {
                return expire_end;
            }

            public void setExpire_end(String expire_end) {
                this.expire_end = expire_end;
            }

            public String getActivity_logo() {
                return activity_logo;
            }

            public void setActivity_logo(String activity_logo) {
                this.activity_logo = activity_logo;
            }

            private String activity_logo;//活动logo图片

            public Integer getWorkroom_opened_id() {
                return workroom_opened_id;
            }

            public void setWorkroom_opened_id(Integer workroom_opened_id) {
                this.workroom_opened_id = workroom_opened_id;
            }

            /**
             * Reads 0 through the getter when unset, the same as an explicit 0.
             */
            private int workroom_opened_id;//是否开始活动：0-未开始1-已开始


        }

        /**
         * CareerInfo uses public fields for its flags and its two AuthInfo objects but keeps
         * dept_workroom_info private behind accessors. career_info and ehosp_info share the
         * AuthInfo shape, so each carries the full set of AuthInfo fields.
         */
        public static class CareerInfo{
            public boolean is_auth_success;
            /**
             * This career_show_flag is a boolean, while AuthInfo has a String field of the same
             * name; the two are separate values.
             */
            public boolean career_show_flag;
            public boolean dept_workroom_show_flag;
            public boolean ehosp_show_flag;
            public AuthInfo career_info;
            private DeptWorkroomInfo dept_workroom_info;

            public DeptWorkroomInfo getDept_workroom_info() {
                return dept_workroom_info;
            }

            public void setDept_workroom_info(DeptWorkroomInfo dept_workroom_info) {
                this.dept_workroom_info = dept_workroom_info;
            }



            /**
             * ehosp_info is declared after the accessors but is an ordinary public field, null
             * until assigned.
             */
            public AuthInfo ehosp_info;
        }

        /**
         * AuthInfo has only public fields and no accessors. career_status is 0 when unset, which
         * is not one of the values listed beside it, so a 0 cannot be matched to any listed state.
         */
        public static class AuthInfo{
            public String career_show_flag;
            //-1:无效 1:认证中;2:认证成功;3:认证失败;
            public int career_status;

            public int auth_v;
            public String message;
            public String career_id;
            public int is_cert;
            public int ehosp_open;
            public int ehosp_status;
            public String reason;
            public String remark;
            public String career_name;
        }

        /**
         * DeptWorkroomInfo keeps status as an int and status_txt as a separate String, and the
         * text is not derived from the code; redirect_page and refuse_reasons are plain Strings
         * stored as given.
         */
        public static class DeptWorkroomInfo{
            private int status;//状态
            private String status_txt;//状态显示文案
            private String message;//微信格式的富文本文案
            private String refuse_reasons;
            private String redirect_page;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatus_txt() {
                return status_txt;
            }

            public void setStatus_txt(String status_txt) {
                this.status_txt = status_txt;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getRefuse_reasons() {
                return refuse_reasons;
            }

            public void setRefuse_reasons(String refuse_reasons) {
                this.refuse_reasons = refuse_reasons;
            }

            public String getRedirect_page() {
                return redirect_page;
            }

            public void setRedirect_page(String redirect_page) {
                this.redirect_page = redirect_page;
            }
        }
    }
}
