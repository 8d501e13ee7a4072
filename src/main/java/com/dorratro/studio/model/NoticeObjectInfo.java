/*
 * Models a tree of selectable notice recipients. Each data entry carries a title, a sub_title, an
 * int type and two lists, teams and tags. A team holds its own doctors and child teams, and team,
 * child and tag entries each carry a checked flag next to the server fields. Every nested type
 * implements Serializable, so the whole tree can go through Java serialization.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class NoticeObjectInfo extends BaseModel implements Serializable {

    /**
     * data : [{"teams":[{"id":42,"parent_id":0,"name":"好消息","label_type":"team"}],"tags":[],"title":"好消息","sub_title":"已选择（0）人","type":1}]
     */

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * teams : [{"id":42,"parent_id":0,"name":"好消息","label_type":"team"}]
         * tags : []
         * title : 好消息
         * sub_title : 已选择（0）人
         * type : 1
         */

        public List<TeamsBean> teams;
        public List<TagsBean> tags;
        public String title;
        public String sub_title;
        public int type;

        /**
         * Non-static inner class, so each instance keeps a hidden reference to an enclosing
         * DataBean. DoctorBean and ChildrenBean likewise keep one to a TeamsBean, so none of them
         * can be created on their own.
         */
        public class TeamsBean implements Serializable {
            /**
             * id : 42
             * parent_id : 0
             * name : 好消息
             * label_type : team
             * 子级关键字
             */
            public int id;
            public int parent_id;
            public String name;
            public String label_type;

            public List<DoctorBean> doctors;
            public List<ChildrenBean> children;

            public String key;

            public boolean checked;

            public class DoctorBean implements Serializable {

                public int id;
                public String name;

            }

            public class ChildrenBean implements Serializable {
                /**
                 * id : 42
                 * parent_id : 40
                 * name : 好消息
                 */

                public boolean checked;
                public int id;
                /**
                 * parent_id is a String here but an int in TeamsBean, so matching a child to its
                 * parent team needs a conversion.
                 */
                public String parent_id;
                public String name;

            }
        }

        /**
         * Also a non-static inner class, so each tag needs an enclosing DataBean instance to
         * exist.
         */
        public class TagsBean implements Serializable {
            /**
             * id : 1587
             * label_type : mark
             * name :
             */

            public int id;
            public String label_type;
            public String key;
            public String name;

            public boolean checked;
        }
    }

}
