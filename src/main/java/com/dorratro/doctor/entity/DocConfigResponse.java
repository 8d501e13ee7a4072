/*
 * Models a list of workroom configuration entries. Each DataBean holds public workroom fields plus
 * two private fields read through getters, and toString prints every field.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class DocConfigResponse extends BaseModel {

    public List<DataBean> data;


    /**
     * DataBean is Serializable while the enclosing response is not, so single entries can be
     * serialized on their own.
     */
    public static class DataBean implements Serializable {
        public int workroom_id;
        public String workroom_tag;
        public String workroom_name;
        public String address;
        public String logo;
        public String qrcode;
        public boolean is_show_qrcode;
        /**
         * These two are private with getters only, so code outside DataBean can read them but not
         * assign them.
         */
        private boolean show_apply_entrance;
        private int saas_project_id;

        public int getSaas_project_id() {
            return saas_project_id;
        }

        public boolean isShow_apply_entrance() {
            return show_apply_entrance;
        }

        /**
         * Prints all nine fields, quoting the string ones; a null string prints as null inside the
         * quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "workroom_id=" + workroom_id +
                    ", workroom_tag='" + workroom_tag + '\'' +
                    ", workroom_name='" + workroom_name + '\'' +
                    ", address='" + address + '\'' +
                    ", logo='" + logo + '\'' +
                    ", qrcode='" + qrcode + '\'' +
                    ", is_show_qrcode=" + is_show_qrcode +
                    ", show_apply_entrance=" + show_apply_entrance +
                    ", saas_project_id=" + saas_project_id +
                    '}';
        }
    }

}
