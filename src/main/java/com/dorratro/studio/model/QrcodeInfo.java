/*
 * Holds a list of typed option entries and a list of joined project strings. Each entry has a
 * name, a type, a selection flag, a description, an int join_group and its own list of projects
 * with ids, names, a template id and a group label.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class QrcodeInfo extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<InfoBean> info;
        public List<String> joined_project;

        public static class InfoBean {
            /**
             * name : 直接绑定医生
             * type : doc
             * is_selected : true
             * desc : null
             * join_group : 1
             * project : []
             */

            public String name;
            public String type;
            //默认只能选择一个类型
            public boolean is_selected;
            public String desc;
            public int join_group;
            public List<ProjectBean> project;

            /**
             * Each project has its own is_selected, separate from the flag on its InfoBean.
             */
            public static class ProjectBean {
                /**
                 * project_id : luxscanon
                 * project_name : 鲁西消化科
                 * is_selected : false
                 * wechat_template_id : 902
                 * show_join_group_name : 重点关注组
                 */

                public String project_id;
                public String project_name;
                public boolean is_selected;
                public int wechat_template_id;
                public String show_join_group_name;
            }
        }
    }
}
