/*
 * Models the login response. The outer class wraps a DataBean that carries the login status, the
 * token, a jpush alias and tag list, and a CurrentUserBean whose nested DocinfoBean holds the
 * doctor record. Fields are public and also have getters and setters, so a value written by field
 * access is the same one an accessor returns. The SerializedName import shows Gson is in use, and
 * Gson binds keys to fields by name except for the single key public. Values are stored as
 * received, and nothing is validated or derived.
 */
package com.dorratro.doctor.entity.token;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class TokenLoginedReturn extends BaseModel {

    /**
     * Null until it is set. data.current_user.docinfo chains through three levels, and any level
     * is null if its object is absent from the response, so check each one before reading deeper.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean mixes field-only members with accessor-backed ones. is_new_register has no getter
     * or setter, so it must be read as a field.
     */
    public static class DataBean {

        public boolean is_new_register;

        public CurrentUserBean current_user;
        /**
         * This is the top-level login status. It is separate from CurrentUserBean.status and
         * DocinfoBean.status, each is its own int, and reading the wrong level gives a different
         * value.
         */
        public int status;
        /**
         * This is a String, not a boolean, so a check must compare text. A null here means the key
         * was missing, not false.
         */
        public String has_joined_mmc;
        /**
         * Stored exactly as received. getToken returns the same reference, with no trimming or
         * expiry handling.
         */
        public String token;
        public JpushBean jpush;

        public JpushBean getJpush() {
            return jpush;
        }

        public void setJpush(JpushBean jpush) {
            this.jpush = jpush;
        }

        public CurrentUserBean getCurrent_user() {
            return current_user;
        }

        public void setCurrent_user(CurrentUserBean current_user) {
            this.current_user = current_user;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getHas_joined_mmc() {
            return has_joined_mmc;
        }

        public void setHas_joined_mmc(String has_joined_mmc) {
            this.has_joined_mmc = has_joined_mmc;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * CurrentUserBean holds the account record. Its ids, such as id, hosp_id and dept_id, are
         * strings, while DocinfoBean.id is an int, so matching the two needs a conversion.
         */
        public static class CurrentUserBean {

            public String login_id;
            public String login_pass;
            public String active_mail;
            public String mail;
            public String sex;
            public String hosp_id;
            public String permit;
            /**
             * The int fields active_dateline, group_role_id, fail_cnt and operation_flg default to
             * 0 when absent, so a 0 cannot be told apart from a missing key.
             */
            public int active_dateline;
            public String name;
            public int group_role_id;
            public DocinfoBean docinfo;
            public int fail_cnt;
            public String id;
            public String member_type;
            public String pass_up_time;
            public String chat_id;
            public String dept_name;
            /**
             * fail_time, create_at, update_at and pass_up_time are strings. No date parsing
             * happens here, so comparing them compares text unless the caller parses them first.
             */
            public String fail_time;
            public String create_at;
            public String cell;
            public String remarks;
            public int operation_flg;
            public String update_at;
            public String dept_id;
            public String hosp_name;
            public int status;

            public String getLogin_id() {
                return login_id;
            }

            public void setLogin_id(String login_id) {
                this.login_id = login_id;
            }

            /**
             * Returns the string received for login_pass, unchanged. The class does not hash or
             * hide it.
             */
            public String getLogin_pass() {
                return login_pass;
            }

            public void setLogin_pass(String login_pass) {
                this.login_pass = login_pass;
            }

            /**
             * This getter sits among the string accessors, but it reads the int status field
             * declared last in the class.
             */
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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getHosp_id() {
                return hosp_id;
            }

            public void setHosp_id(String hosp_id) {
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

            /**
             * Returns the id as a string, for example "42" rather than 42, so comparing it with
             * DocinfoBean.getId() requires parsing it first.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMember_type() {
                return member_type;
            }

            public void setMember_type(String member_type) {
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

            /**
             * DocinfoBean holds the doctor details nested under current_user.docinfo. Its public
             * fields and its accessors refer to the same storage.
             */
            public static class DocinfoBean {

                public int id;
                public String bday;
                /**
                 * The response key public is a Java keyword, so the field is named publicX, and
                 * this annotation tells Gson to read and write it under the key public. Without
                 * the annotation, Gson would look for a key named publicX and leave the value at
                 * 0.
                 */
                @SerializedName("public")
                public int publicX;
                public int from_flg;
                public int is_app_display;
                /**
                 * Declared as Object, so Gson picks the runtime type from the JSON: a string gives
                 * a String, an object gives a map, an array gives a list, and a number gives a
                 * Double, so a value of 3 comes back as 3.0.
                 */
                public Object about;
                public int hosp_member_id;
                public String license_img;
                public String field;
                /**
                 * source, regist_type, from_flg and is_app_display are plain ints with no range
                 * check, and any number received is kept.
                 */
                public int source;
                public String type;
                public String photo;
                /**
                 * Stored as the received string. No comparison or matching of the gesture value
                 * happens in this class.
                 */
                public String gesture_pass;
                public String job_rank;
                /**
                 * job_rank and job_rank_name are stored independently, and setting one never
                 * updates the other.
                 */
                public String job_rank_name;
                public int regist_type;
                public String acl;
                public int status;
                public String cert_no;

                public String getGesture_pass() {
                    return gesture_pass;
                }

                public void setGesture_pass(String gesture_pass) {
                    this.gesture_pass = gesture_pass;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getBday() {
                    return bday;
                }

                public void setBday(String bday) {
                    this.bday = bday;
                }

                /**
                 * The accessors keep the X suffix, so bean-style code sees a property named
                 * publicX while the JSON key stays public.
                 */
                public int getPublicX() {
                    return publicX;
                }

                public void setPublicX(int publicX) {
                    this.publicX = publicX;
                }

                public int getFrom_flg() {
                    return from_flg;
                }

                public void setFrom_flg(int from_flg) {
                    this.from_flg = from_flg;
                }

                public int getIs_app_display() {
                    return is_app_display;
                }

                public void setIs_app_display(int is_app_display) {
                    this.is_app_display = is_app_display;
                }

                /**
                 * Callers must test the type before casting, because the same key can yield
                 * different types in different responses.
                 */
                public Object getAbout() {
                    return about;
                }

                public void setAbout(Object about) {
                    this.about = about;
                }

                public int getHosp_member_id() {
                    return hosp_member_id;
                }

                public void setHosp_member_id(int hosp_member_id) {
                    this.hosp_member_id = hosp_member_id;
                }

                public String getLicense_img() {
                    return license_img;
                }

                public void setLicense_img(String license_img) {
                    this.license_img = license_img;
                }

                public String getField() {
                    return field;
                }

                public void setField(String field) {
                    this.field = field;
                }

                public int getSource() {
                    return source;
                }

                public void setSource(int source) {
                    this.source = source;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getJob_rank() {
                    return job_rank;
                }

                public void setJob_rank(String job_rank) {
                    this.job_rank = job_rank;
                }

                public String getAcl() {
                    return acl;
                }

                public void setAcl(String acl) {
                    this.acl = acl;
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

                public String getJob_rank_name() {
                    return job_rank_name;
                }

                public void setJob_rank_name(String job_rank_name) {
                    this.job_rank_name = job_rank_name;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }

        /**
         * Unlike the other beans, JpushBean keeps its fields private, so alias and tags are
         * reached only through the accessors. Gson still fills private fields by reflection.
         */
        public static class JpushBean {
            private String alias;
            private List<String> tags;

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            /**
             * Returns the stored list, or null when the key was absent. The caller gets the same
             * list object, so changes made to it are seen by this bean.
             */
            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }
        }
    }
}
