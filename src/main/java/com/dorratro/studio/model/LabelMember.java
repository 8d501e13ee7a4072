/*
 * Holds a list of member records, each a UserEntity with profile fields, a per-record selection
 * flag and an optional Warning_infoEntity that nests one BgEntity and one BpEntity reading. Every
 * class here only stores data: getters return the stored value or reference, and setters replace
 * it with no validation, copying or derived values. Unset int and long fields read as 0 and unset
 * boolean fields as false, so a caller cannot tell a real 0 from a value that was never supplied.
 * Unset String and object fields read as null.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class LabelMember extends BaseModel {

    /**
     * The list is held by reference: getData returns the same list that setData stored, so edits
     * made through either side show up on the other, and the field is null until setData runs.
     */
    private List<UserEntity> data;

    public void setData(List<UserEntity> data) {
        this.data = data;
    }

    public List<UserEntity> getData() {
        return data;
    }

    /**
     * One member record; its fields are independent, and no setter updates any field but its own.
     */
    public static class UserEntity {

        private int age;
        /**
         * avatar, headimgurl and photo are three separate String fields, and nothing here falls
         * back from one to another when one is null.
         */
        private String avatar;
        private String bday;
        private int client;
        /**
         * create_at and created_at are separate fields with their own accessors; setting one
         * leaves the other unchanged, so readers must pick the one that was filled.
         */
        private String create_at;
        private String created_at;
        private int doc_id;
        /**
         * gender and sex are two separate ints with separate accessors, and each stays 0 until its
         * setter runs.
         */
        private int gender;
        private String headimgurl;
        private String initial;
        private String name;
        private String photo;
        private int sex;
        private int user_id;
        private String username;
        /**
         * Null until setWarning_info is called, so callers must check it before reading bg or bp
         * from it.
         */
        private Warning_infoEntity warning_info;

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        private String nickname;


        /**
         * Selection flag kept on the record itself; it starts false and changes only through
         * setSelected.
         */
        private boolean isSelected;


        public boolean isSelected() {
            return isSelected;
        }

        /**
         * This setter drops the is prefix, unlike the others, which repeat the field name, so
         * callers look for setSelected rather than setIsSelected.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDoc_id(int doc_id) {
            this.doc_id = doc_id;
        }

        public void setBday(String bday) {
            this.bday = bday;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setClient(int client) {
            this.client = client;
        }

        public void setWarning_info(Warning_infoEntity warning_info) {
            this.warning_info = warning_info;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getGender() {
            return gender;
        }

        public String getInitial() {
            return initial;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPhoto() {
            return photo;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getDoc_id() {
            return doc_id;
        }

        public String getBday() {
            return bday;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public int getClient() {
            return client;
        }

        public Warning_infoEntity getWarning_info() {
            return warning_info;
        }

        public int getAge() {
            return age;
        }

        public String getUsername() {
            return username;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * remark and service_info are declared after their accessors; Java resolves fields
         * regardless of declaration order, so their position has no effect.
         */
        private  String remark;

        public boolean isService_info() {
            return service_info;
        }

        public void setService_info(boolean service_info) {
            this.service_info = service_info;
        }

        private  boolean service_info;


        /**
         * Warning_infoEntity is an inner class, not a static one, so an instance can only be
         * created through an enclosing UserEntity, as in user.new Warning_infoEntity(). Both of
         * its fields start null.
         */
        public class Warning_infoEntity {

            private BgEntity bg;
            private BpEntity bp;

            public BgEntity getBg() {
                return bg;
            }

            public void setBg(BgEntity bg) {
                this.bg = bg;
            }

            public BpEntity getBp() {
                return bp;
            }

            public void setBp(BpEntity bp) {
                this.bp = bp;
            }
        }

        /**
         * BgEntity and BpEntity are static nested classes that implement Serializable, so they can
         * be built without a UserEntity and written with Java serialization on their own. The
         * enclosing UserEntity and Warning_infoEntity do not implement it.
         */
        public static class BgEntity implements Serializable {

            private int record_id;
            private String equipment_no;
            private String dining_status_text;
            /**
             * measure_at is a long and measure_date a String; the two are stored independently,
             * and nothing keeps them consistent.
             */
            private long measure_at;
            /**
             * The reading is kept as a String, so callers must parse it before comparing numbers;
             * bg_status is a separate int that nothing here derives from it.
             */
            private String bg;
            private int bg_status;
            private int record_model;
            private String measure_date;

            public void setRecord_id(int record_id) {
                this.record_id = record_id;
            }

            public void setEquipment_no(String equipment_no) {
                this.equipment_no = equipment_no;
            }

            public void setDining_status_text(String dining_status_text) {
                this.dining_status_text = dining_status_text;
            }

            public void setMeasure_at(long measure_at) {
                this.measure_at = measure_at;
            }

            public void setBg(String bg) {
                this.bg = bg;
            }

            public void setBg_status(int bg_status) {
                this.bg_status = bg_status;
            }

            public void setRecord_model(int record_model) {
                this.record_model = record_model;
            }

            public void setMeasure_date(String measure_date) {
                this.measure_date = measure_date;
            }

            public int getRecord_id() {
                return record_id;
            }

            public String getEquipment_no() {
                return equipment_no;
            }

            public String getDining_status_text() {
                return dining_status_text;
            }

            public long getMeasure_at() {
                return measure_at;
            }

            public String getBg() {
                return bg;
            }

            public int getBg_status() {
                return bg_status;
            }

            public int getRecord_model() {
                return record_model;
            }

            public String getMeasure_date() {
                return measure_date;
            }
        }

        /**
         * All fields are primitives or Strings, and ints such as dbp, sbp and pulse read 0 when
         * never set. The fields declared below the getters are ordinary instance fields, since
         * declaration order does not matter in Java.
         */
        public static class BpEntity implements Serializable {

            private int dbp;
            private String equipment_no;
            private long measure_at;

            public int getRecord_id() {
                return record_id;
            }

            public String getEquipment_no() {
                return equipment_no;
            }

            public int getDbp() {
                return dbp;
            }

            public long getMeasure_at() {
                return measure_at;
            }

            public int getRecord_model() {
                return record_model;
            }

            public int getPulse() {
                return pulse;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getMeasure_date() {
                return measure_date;
            }

            public int getStatus() {
                return status;
            }

            private String measure_date;
            private int pulse;
            private int record_id;
            private int record_model;
            private int sbp;
            /**
             * status is an int and status_text a separate String; neither is derived from the
             * other or from sbp and dbp.
             */
            private int status;
            private String status_text;


            public int getSbp() {
                return sbp;
            }

            public void setSbp(int sbp) {
                this.sbp = sbp;
            }


            public void setRecord_id(int record_id) {
                this.record_id = record_id;
            }

            public void setEquipment_no(String equipment_no) {
                this.equipment_no = equipment_no;
            }

            public void setDbp(int dbp) {
                this.dbp = dbp;
            }

            public void setMeasure_at(long measure_at) {
                this.measure_at = measure_at;
            }

            public void setRecord_model(int record_model) {
                this.record_model = record_model;
            }

            public void setPulse(int pulse) {
                this.pulse = pulse;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setMeasure_date(String measure_date) {
                this.measure_date = measure_date;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
