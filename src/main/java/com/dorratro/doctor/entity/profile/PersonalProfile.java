/*
 * Models a profile response as three nested layers: data wraps info, and info wraps docinfo,
 * matching the JSON nesting. The SerializedName import shows that Gson fills these classes. Gson
 * reads and writes fields directly by reflection, so the getters and setters serve app code and
 * play no part in parsing. By default Gson matches each JSON key to the field of the same name,
 * which is why the fields keep underscored names. Callers walk getData, getInfo and getDocinfo in
 * that order, and any link can be null when its object is absent, so each step needs a null check.
 */
package com.dorratro.doctor.entity.profile;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.CommonReturn;

public class PersonalProfile extends CommonReturn{

    /**
     * Null until setData runs or a parsed response contains a data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole data object; nothing from the previous one is merged in.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created on its own without an enclosing PersonalProfile
     * instance.
     */
    public static class DataBean {

        /**
         * Null when the data object has no info entry, and reached only through getInfo.
         */
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Holds the user record. Public fields and private fields with accessors bind to JSON
         * alike, because binding goes through fields rather than methods.
         */
        public static class InfoBean {
            /**
             * These three public fields have no accessors and are read and written directly. The
             * booleans are false and member_type_name is null until a value is set.
             */
            public boolean show_change_info_btn;
            public boolean show_admin_verified_btn;
            public String member_type_name;

            /**
             * Each int field here starts at 0, so a missing key and a server value of 0 look the
             * same to callers.
             */
            private int deleted;
            private String login_pass;
            private String remarks;
            /**
             * This id belongs to the info record. DocinfoBean declares its own id, and nothing in
             * these classes ties the two together.
             */
            private int id;
            private String login_id;
            private String permit;
            /**
             * Separate from the status field inside DocinfoBean, and each is read from its own
             * JSON object.
             */
            private int status;
            /**
             * An int, unlike the string timestamps below; no conversion between the two forms
             * happens here.
             */
            private int active_dateline;
            private String name;
            private int group_role_id;
            private String mail;
            private String cell;
            private String active_mail;
            private int sex;
            private int hosp_id;
            /**
             * create_at and update_at are stored as the raw strings sent, with no parsing or
             * format check.
             */
            private String create_at;
            private String update_at;
            /**
             * Nested record, null unless the response includes it. getDocinfo returns this same
             * object, so changes made through it show up here.
             */
            private DocinfoBean docinfo;
            /**
             * fail_cnt and fail_time are plain storage; nothing in this class updates one when the
             * other changes.
             */
            private int fail_cnt;
            private String fail_time;
            private String chat_id;
            private String dept_name;
            private String hosp_name;
            private int operation_flg;
            /**
             * dept_id and dept_name, like hosp_id and hosp_name, arrive as separate keys, and this
             * class does not keep them in step.
             */
            private int dept_id;
            private String pass_up_time;
            /**
             * Pairs with the public member_type_name field above, but each is filled from its own
             * key, so they can disagree.
             */
            private int member_type;

            public String getLogin_id() {
                return login_id;
            }

            public void setLogin_id(String login_id) {
                this.login_id = login_id;
            }

            public String getLogin_pass() {
                return login_pass;
            }

            public void setLogin_pass(String login_pass) {
                this.login_pass = login_pass;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getActive_mail() {
                return active_mail;
            }

            public void setActive_mail(String active_mail) {
                this.active_mail = active_mail;
            }

            public String getMail() {
                return mail;
            }

            public void setMail(String mail) {
                this.mail = mail;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getHosp_id() {
                return hosp_id;
            }

            public void setHosp_id(int hosp_id) {
                this.hosp_id = hosp_id;
            }


            public String getPermit() {
                return permit;
            }

            public void setPermit(String permit) {
                this.permit = permit;
            }

            public int getActive_dateline() {
                return active_dateline;
            }

            public void setActive_dateline(int active_dateline) {
                this.active_dateline = active_dateline;
            }

            public int getDeleted() {
                return deleted;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getGroup_role_id() {
                return group_role_id;
            }

            public void setGroup_role_id(int group_role_id) {
                this.group_role_id = group_role_id;
            }

            public DocinfoBean getDocinfo() {
                return docinfo;
            }

            public void setDocinfo(DocinfoBean docinfo) {
                this.docinfo = docinfo;
            }

            public int getFail_cnt() {
                return fail_cnt;
            }

            public void setFail_cnt(int fail_cnt) {
                this.fail_cnt = fail_cnt;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMember_type() {
                return member_type;
            }

            public void setMember_type(int member_type) {
                this.member_type = member_type;
            }

            public String getPass_up_time() {
                return pass_up_time;
            }

            public void setPass_up_time(String pass_up_time) {
                this.pass_up_time = pass_up_time;
            }

            public String getChat_id() {
                return chat_id;
            }

            public void setChat_id(String chat_id) {
                this.chat_id = chat_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getFail_time() {
                return fail_time;
            }

            public void setFail_time(String fail_time) {
                this.fail_time = fail_time;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getCell() {
                return cell;
            }

            public void setCell(String cell) {
                this.cell = cell;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getOperation_flg() {
                return operation_flg;
            }

            public void setOperation_flg(int operation_flg) {
                this.operation_flg = operation_flg;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public int getDept_id() {
                return dept_id;
            }

            public void setDept_id(int dept_id) {
                this.dept_id = dept_id;
            }

            public String getHosp_name() {
                return hosp_name;
            }

            public void setHosp_name(String hosp_name) {
                this.hosp_name = hosp_name;
            }


            /**
             * Holds the docinfo object inside info. Every field is private with a public getter
             * and setter pair, and publicX is the only field with a SerializedName annotation.
             */
            public static class DocinfoBean {

                /**
                 * qrcode, photo and license_img hold strings exactly as received. Unlike
                 * ServiceArticle.getPicture, no getter here adds a base URL.
                 */
                private String qrcode;
                private String field;
                private int from_flg;
                private String photo;
                private int hosp_member_id;
                private int type;
                private int switch_center;
                private int id;
                private String about;
                private String acl;
                private int source;
                private int is_app_display;
                /**
                 * public is a Java keyword and can't name a field, so the field is publicX. This
                 * annotation maps it to the key public both when parsing and when writing JSON;
                 * without it the key would be ignored and output would use publicX.
                 */
                @SerializedName("public")
                private int publicX;
                /**
                 * job_rank and job_rank_name are independent fields; setting one does not update
                 * the other.
                 */
                private String job_rank_name;
                private int job_rank;
                private String cert_no;
                private int regist_type;
                /**
                 * Kept as a string with no date parsing.
                 */
                private String bday;

                private String license_img;

                private int status;
                private String gesture_pass;

                /**
                 * Accessors use the Java name publicX, while the JSON key stays public.
                 */
                public int getPublicX() {
                    return publicX;
                }

                public void setPublicX(int publicX) {
                    this.publicX = publicX;
                }

                public int getIs_app_display() {
                    return is_app_display;
                }

                public void setIs_app_display(int is_app_display) {
                    this.is_app_display = is_app_display;
                }

                public int getSource() {
                    return source;
                }

                public void setSource(int source) {
                    this.source = source;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getLicense_img() {
                    return license_img;
                }

                public void setLicense_img(String license_img) {
                    this.license_img = license_img;
                }

                public String getGesture_pass() {
                    return gesture_pass;
                }

                public void setGesture_pass(String gesture_pass) {
                    this.gesture_pass = gesture_pass;
                }

                public String getQrcode() {
                    return qrcode;
                }

                public void setQrcode(String qrcode) {
                    this.qrcode = qrcode;
                }

                public String getField() {
                    return field;
                }

                public void setField(String field) {
                    this.field = field;
                }

                public int getFrom_flg() {
                    return from_flg;
                }

                public void setFrom_flg(int from_flg) {
                    this.from_flg = from_flg;
                }



                public int getHosp_member_id() {
                    return hosp_member_id;
                }

                public void setHosp_member_id(int hosp_member_id) {
                    this.hosp_member_id = hosp_member_id;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getSwitch_center() {
                    return switch_center;
                }

                public void setSwitch_center(int switch_center) {
                    this.switch_center = switch_center;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getAbout() {
                    return about;
                }

                public void setAbout(String about) {
                    this.about = about;
                }

                public String getAcl() {
                    return acl;
                }

                public void setAcl(String acl) {
                    this.acl = acl;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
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

                public String getCert_no() {
                    return cert_no;
                }

                public void setCert_no(String cert_no) {
                    this.cert_no = cert_no;
                }

                public int getRegist_type() {
                    return regist_type;
                }

                public void setRegist_type(int regist_type) {
                    this.regist_type = regist_type;
                }

                public String getBday() {
                    return bday;
                }

                public void setBday(String bday) {
                    this.bday = bday;
                }
            }
        }
    }
}
