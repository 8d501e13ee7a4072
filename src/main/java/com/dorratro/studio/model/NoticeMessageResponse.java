/*
 * Holds a parsed notification-message list: a runtime string plus a data block with a total, an
 * unread figure and a list of message items, each of which may carry an extra_data object. Gson
 * fills the fields reflectively by name. Two fields use @SerializedName to take their values from
 * JSON keys with other names. Among the item fields, only is_read has a setter.
 */
package com.dorratro.studio.model;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class NoticeMessageResponse extends BaseModel {

    private String runtime;
    private DataBean data;

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int total;
        /**
         * Held as a String while total is an int, so a caller must parse it before doing
         * arithmetic with total.
         */
        private String unread_num;
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getUnread_num() {
            return unread_num;
        }

        public void setUnread_num(String unread_num) {
            this.unread_num = unread_num;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Most fields here have only getters, so is_read is the one item value that code can
         * change after parsing, through setIs_read.
         */
        public static class ItemsBean {

            private int id;
            private String msg_title;
            private String msg_content;
            /**
             * The JSON key "code" is read into codeX. Removing the annotation would leave codeX
             * null, because no JSON key carries that name.
             */
            @SerializedName("code")
            private String codeX;

            private int is_read;
            private String created_at;
            private String show_at;

            private String name;           //标签

            private ExtraData extra_data;

            public int getId() {
                return id;
            }

            public String getMsg_title() {
                return msg_title;
            }

            public String getCodeX() {
                return codeX;
            }

            public String getMsg_content() {
                return msg_content;
            }

            public ExtraData getExtra_data() {
                return extra_data;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getShow_at() {
                return show_at;
            }

            public String getName() {
                return name;
            }

            /**
             * Mixes private fields that have getters with public fields that are read directly;
             * both kinds are filled from the JSON by name.
             */
            public static class ExtraData {
                private int consult_id;   //回复的通知消息 id

                private int id;

                private String user_name;
                private String user_nickname;

                private int is_parent;

                /**
                 * abstract is a Java keyword, so the field cannot share the JSON key's name and
                 * the annotation does the mapping.
                 */
                @SerializedName("abstract")
                public String abstractX;

                public String h5_project_detail_url;

                public String content;

                public String title;

                public String groupId;

                public String groupName;

                public String user_id;

                public String project_id;

                public int post_id;

                public String endDate;

                public String invite_id;

                public int getConsult_id() {
                    return consult_id;
                }

                public int getId() {
                    return id;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public int getIs_parent() {
                    return is_parent;
                }
            }
        }
    }
}
