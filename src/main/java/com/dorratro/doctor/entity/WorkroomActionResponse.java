/*
 * Holds workroom actions under data: data.data lists actions by key and shown name, and func lists
 * function groups per workroom, each with child entries carrying an icon, a link type and a link.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class WorkroomActionResponse extends BaseModel {


    /**
     * data : {"data":[{"action_key":"diagnosis","show_name":"资讯咨询"},{"action_key":"c_mall_list","show_name":"康药商城"},{"action_key":"diagnosis_mmc","show_name":"多学科会诊"}],"func":[{"workroom_id":1,"func_name":"考勤","children":[{"id":1,"icon":" ","show_name":"每日打卡","action_key":"daily_signin","link_type":2,"link":"daily_signin"},{"id":2,"icon":" ","show_name":"请假申请","action_key":"days_off_apply","link_type":1,"link":"daysoff\/days_off_apply"}]}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * The JSON nests a second data list inside data, so this field reads data.data; its
         * element class is DataBeanX to keep its name apart from DataBean.
         */
        public List<DataBeanX> data;
        public List<FuncBean> func;

        public static class DataBeanX {
            /**
             * action_key : diagnosis
             * show_name : 资讯咨询
             */

            public String action_key;
            public String show_name;
        }

        public static class FuncBean {
            /**
             * workroom_id : 1
             * func_name : 考勤
             * children : [{"id":1,"icon":" ","show_name":"每日打卡","action_key":"daily_signin","link_type":2,"link":"daily_signin"},{"id":2,"icon":" ","show_name":"请假申请","action_key":"days_off_apply","link_type":1,"link":"daysoff\/days_off_apply"}]
             */

            public int workroom_id;
            public String func_name;
            public List<ChildrenBean> children;

            /**
             * In the sample, link_type 2 pairs with a link equal to its action_key, daily_signin,
             * and link_type 1 with a path, daysoff/days_off_apply, whose slash the JSON escapes.
             */
            public static class ChildrenBean {
                /**
                 * id : 1
                 * icon :
                 * show_name : 每日打卡
                 * action_key : daily_signin
                 * link_type : 2
                 * link : daily_signin
                 */

                public int id;
                public String icon;
                public String show_name;
                public String action_key;
                public int link_type;
                public String link;

                /**
                 * The only constructor; it sets just action_key and show_name, leaving id and
                 * link_type at 0 and icon and link null, so entries built in code lack those
                 * fields.
                 */
                public ChildrenBean(String action_key,String show_name) {
                    this.action_key = action_key;
                    this.show_name = show_name;
                }
            }
        }
    }
}
