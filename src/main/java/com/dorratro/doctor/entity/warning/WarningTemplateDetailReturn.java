/*
 * Models the detail of one warning template. Each DataBean holds the template name and a follow
 * block, which gives the follower count and the followers themselves. Each follower carries a
 * string id, a name, a photo and a few integer flags and counters. Nothing here computes anything;
 * all values come from deserialization and are read through getters.
 */
package com.dorratro.doctor.entity.warning;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A warning template with the patients who follow it (the first item of data is the template).
 */
public class WarningTemplateDetailReturn extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private FollowBean follow;

        public String getName() {
            return name;
        }

        public FollowBean getFollow() {
            return follow;
        }

        public static class FollowBean implements Serializable {
            private int count;
            /**
             * Null when the response omits it. count is a separate field, so the total can be read
             * without the list being present.
             */
            private List<FollowersBean> followers;

            public int getCount() {
                return count;
            }

            public List<FollowersBean> getFollowers() {
                return followers;
            }

            public static class FollowersBean implements Serializable {
                private String user_id;
                private String name;
                private String photo;
                /**
                 * The is_ flags are ints, not booleans, as the response sends them. Like every
                 * other int field here, they read 0 when missing.
                 */
                private int is_quality;
                private int is_care;
                private int care_num;
                private int client;

                public String getUser_id() {
                    return user_id;
                }

                public String getName() {
                    return name;
                }

                public String getPhoto() {
                    return photo;
                }

                public int getIs_quality() {
                    return is_quality;
                }

                public int getIs_care() {
                    return is_care;
                }

                public int getCare_num() {
                    return care_num;
                }

                public int getClient() {
                    return client;
                }
            }
        }
    }
}
