/*
 * Holds the parsed reply of a token login as a tree of plain beans: the top holds a DataBean,
 * which holds push settings, a status, a token and the current user, whose docinfo holds a further
 * profile record. The @SerializedName on publicX shows Gson fills these beans, matching JSON keys
 * to field names. No type has logic beyond getters that return fields as stored and setters that
 * replace them. Keys absent from the JSON leave ints at 0 and strings and beans at null, so
 * callers must check for null at each level.
 */
package com.jalravo.imcommon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TokenLoginedReturn {

    /**
     * Stays null when the reply has no data key or it is JSON null, so a chain such as
     * getData().getCurrent_user() must check each level first.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the payload fields; its fields are public as well as having accessors, so a value set
     * through either path is seen by the other.
     */
    public static class DataBean {

        /**
         * Null if the reply has no jpush object; nothing here builds a default.
         */
        public JpushBean jpush;
        public CurrentUserBean current_user;
        /**
         * Kept apart from the status fields of CurrentUserBean and DocinfoBean, which share the
         * name but not the value; a missing key and a sent 0 both read as 0.
         */
        public int status;
        /**
         * Typed as String, not boolean, so whatever text the server sends is kept as is and
         * callers must compare it themselves.
         */
        public String has_joined_mmc;
        /**
         * Passed through as received: no trimming, format check or expiry is applied in this
         * class.
         */
        public String token;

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
         * Its fields are private, unlike those of the other beans, yet Gson still fills them
         * through reflection, so outside code reaches them only through these accessors.
         */
        public static class JpushBean {

            /**
             * alias :
             * tags : ["jx"]
             */

            private String alias;
            private List<String> tags;

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            /**
             * Returns the stored list itself, not a copy, so adding to or removing from it changes
             * this bean; it is null when the key is absent.
             */
            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }
        }

        /**
         * Carries the user record of the reply; every id-named field but group_role_id is a
         * String, while DocinfoBean.id and hosp_member_id are ints, so compare across beans with
         * care.
         */
        public static class CurrentUserBean {

            public String id;
            public String login_id;
            public String login_pass;
            public int status;
            public String active_mail;
            /**
             * Read as an int, while update_at, create_at, fail_time and pass_up_time stay strings;
             * none of them is parsed or converted here.
             */
            public int active_dateline;
            public String mail;
            public String name;
            public String sex;
            public String hosp_id;
            public String permit;
            /**
             * Like the other int fields, it reads 0 when the key is missing, so 0 cannot tell
             * absence from a sent zero; a value Gson cannot read as an int, such as 1.5, makes the
             * parse throw.
             */
            public int group_role_id;
            public int fail_cnt;
            public String update_at;
            public String create_at;
            public String member_type;
            public String fail_time;
            public String remarks;
            public String pass_up_time;
            public String cell;
            /**
             * dept_id and dept_name, like hosp_id and hosp_name, are filled independently; nothing
             * here keeps each pair consistent.
             */
            public String dept_id;
            public String dept_name;
            public String chat_id;
            public String hosp_name;
            /**
             * An int flag passed through without checking; any value the server sends, not only 0
             * or 1, is kept.
             */
            public int operation_flg;

            /**
             * Null when the user has no docinfo object in the reply, so check it before reading
             * profile fields.
             */
            public DocinfoBean docinfo;

            /**
             * The accessors below neither validate nor convert; each reads or writes the public
             * field of the same name.
             */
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

            /**
             * Returns this user's own status, not DataBean.status.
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

            /**
             * Returns the nested bean itself, so changes made to it are seen through this user.
             */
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
             * Holds the nested profile record of the current user, in the same plain
             * field-and-accessor style.
             */
            public static class DocinfoBean {

                /**
                 * Typed Object, so Gson fills it with whatever the JSON holds, such as a String, a
                 * Double, a List, a Map or null; callers must check its runtime type before
                 * casting.
                 */
                public Object about;
                public int hosp_member_id;
                public String license_img;
                public String field;
                public int source;
                public String type;
                public String job_rank;
                public String acl;
                public String bday;
                /**
                 * An int here, unlike the String id of CurrentUserBean, so the two are not
                 * directly comparable.
                 */
                public int id;
                /**
                 * The JSON key public is a Java keyword and cannot be a field name, so the
                 * annotation maps it onto publicX; without it that key would be left unread.
                 */
                @SerializedName("public")
                public int publicX;
                public String cert_no;
                public int regist_type;
                public String photo;
                public String gesture_pass;
                /**
                 * from_flg and is_app_display are ints, not booleans, so every value sent, not
                 * only 0 and 1, is kept.
                 */
                public int from_flg;
                public int is_app_display;
                /**
                 * Third status in the tree, separate from DataBean.status and
                 * CurrentUserBean.status.
                 */
                public int status;
                public String job_rank_name;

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
                 * Reads the value Gson took from the public key, since the field itself had to be
                 * named publicX.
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
                 * Returns the raw parsed value with no conversion, so its type depends on the
                 * reply.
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

                /**
                 * Returns this record's status only; the user and payload statuses are read
                 * through their own getters.
                 */
                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
