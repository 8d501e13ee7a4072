/*
 * Models a paged conversation list. DataBean carries paging fields, a has_more flag and the items.
 * Each item nests the last message with its message bodies, the peer's profile, a second user
 * record in zzUserInfo, pin and unread state, and an OrderStatus record under performance. The
 * nested types are plain field holders with no logic.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ConversationListResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public int current_page;
        public int per_page;
        /**
         * last_timestamp is a long, wide enough for millisecond time values that overflow an int.
         */
        public long last_timestamp;
        public boolean has_more;
        public List<ItemsBean> items;

        public static class ItemsBean {
            public String from_account;
            public String type;
            public String conversationID;
            public LastMessageBean lastMessage;
            /**
             * Boxed Long, so a missing read time stays null; unboxing it into a long without a
             * null check throws NullPointerException.
             */
            public Long peerReadTime;
            public UserProfileBean userProfile;
            public ZzUserInfoBean zzUserInfo;
            public boolean isPinned;
            public int unreadCount;
            /**
             * The field performance holds an OrderStatus; the field name and type name differ.
             */
            public OrderStatus performance;

            public static class OrderStatus {
                public boolean is_show;
                public boolean effective_service_package_flag;
                public boolean membership_flag;
                public String user_id;
                public int status;
                public String message;
                public String status_color;
                public String user_account;
            }

            public static class UserProfileBean {
                public int age;
                public String userID;
                public String sex;
                public String avatar;
                public String nickname;
            }

            public static class LastMessageBean {
                /**
                 * LastMessageBean and its nested types keep capitalized field names; renaming them
                 * changes the names any name-based mapping uses. MsgRandom is boxed and may be
                 * null, while MsgTimeStamp is a primitive long.
                 */
                public int MsgFlagBits;
                public long MsgTimeStamp;
                public Long MsgRandom;
                public String To_Account;
                public String From_Account;
                public String MsgSeq;
                public String CloudCustomData;
                public String MsgKey;
                /**
                 * A message can hold several bodies, each with its own MsgType and MsgContent.
                 */
                public List<MsgBodyBean> MsgBody;

                public static class MsgBodyBean {
                    public String MsgType;
                    public MsgContentBean MsgContent;

                    public static class MsgContentBean {
                        public String Data;
                        public String Text;
                        public String Desc;
                    }
                }
            }

            public static class ZzUserInfoBean {
                public String role_type;
                public String role_id;
                public String name;
                public String id;
                public String photo;
                public String relation_key;
            }
        }
    }
}
