/*
 * Holds the workbench panel layout: data.panels lists panels, each with tab and workroom settings,
 * display labels, counts kept as text, and a list of child tiles. Children carry their own
 * panel_key, type, total and order. In the sample a child's panel_key is its parent's key plus a
 * dash and an index, as panel1 gives panel1-0.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class WorkBenchReturn extends BaseModel {


    /**
     * data : {"panels":[{"panel_key":"panel1","panel_name":"任务面板","tab":4,"workroom_id":1,"today_book_tab":1,"today_cure_tab":1,"order":1,"children":[{"panel_name":"待服务","panel_type":"pending","total":"0","id":1,"panel_key":"panel1-0","order":3},{"panel_name":"异常","panel_type":"bad","total":"0","id":2,"panel_key":"panel1-1","order":1},{"panel_name":"已完成","panel_type":"done","total":"62","id":3,"panel_key":"panel1-2","order":2}],"panel_type":"panel","id":1,"totalName":"总转诊","totalNum":"62","warningName":"待服务","warningNum":"0","todayTreat":"待接诊","todayAppointment":"今日待诊","monthAddName":"本月","monthAddNum":"0"},{"panel_key":"panel2","panel_name":"工作总览","tab":4,"workroom_id":1,"today_book_tab":1,"today_cure_tab":1,"order":2,"children":[{"panel_name":"服务包申请","panel_type":"apply_service_package","total":"0","id":4,"panel_key":"panel2-2","order":2},{"panel_name":"工号申请","panel_type":"apply_id","total":"0","id":5,"panel_key":"panel2-0","order":3},{"panel_name":"开药处方","panel_type":"open_prescribe","total":"0","id":6,"panel_key":"panel2-3","order":5},{"panel_name":"订单操作","panel_type":"order_process","total":"0","id":7,"panel_key":"panel2-1","order":1},{"panel_name":"放号","panel_type":"put_a_number","total":"0","id":8,"panel_key":"panel2-4","order":7},{"panel_name":"会诊","panel_type":"consultations","total":"0","id":9,"panel_key":"panel2-6","order":0},{"panel_name":"加号","panel_type":"additional_number","total":"0","id":10,"panel_key":"panel2-5","order":9},{"panel_name":"慢病档案","panel_type":"chronic_disease","total":"0","id":11,"panel_key":"panel2-7","order":13},{"panel_name":"添加患者","panel_type":"add_patiant","total":"0","id":12,"panel_key":"panel2-8","order":14},{"panel_name":"签约","panel_type":"signing","total":"0","id":13,"panel_key":"panel2-9","order":11}],"panel_type":"commonly_used","id":2,"totalName":"总转诊","totalNum":"0","warningName":"待审 核","warningNum":"0","todayTreat":"待接诊","todayAppointment":"今日预约","monthAddName":"本月新增","monthAddNum":"0"}]}
     */

    public DataBean data;

    public static class DataBean {
        public List<PanelsBean> panels;

        /**
         * One panel; in the sample panel1 has panel_type panel and panel2 has commonly_used.
         */
        public static class PanelsBean {
            /**
             * panel_key : panel1
             * panel_name : 任务面板
             * tab : 4
             * workroom_id : 1
             * today_book_tab : 1
             * today_cure_tab : 1
             * order : 1
             * children : [{"panel_name":"待服务","panel_type":"pending","total":"0","id":1,"panel_key":"panel1-0","order":3},{"panel_name":"异常","panel_type":"bad","total":"0","id":2,"panel_key":"panel1-1","order":1},{"panel_name":"已完成","panel_type":"done","total":"62","id":3,"panel_key":"panel1-2","order":2}]
             * panel_type : panel
             * id : 1
             * totalName : 总转诊
             * totalNum : 62
             * warningName : 待服务
             * warningNum : 0
             * todayTreat : 待接诊
             * todayAppointment : 今日待诊
             * monthAddName : 本月
             * monthAddNum : 0
             */

            public String panel_key;
            public String panel_name;
            public int tab;
            public int workroom_id;
            public int today_book_tab;
            public int today_cure_tab;
            /**
             * Comes from the server and need not match list position, though in the sample panel1
             * has 1 and panel2 has 2.
             */
            public int order;
            public String panel_type;
            public int id;
            public String totalName;
            /**
             * Counts come as text, so totalNum "62" and warningNum "0" must be parsed before any
             * arithmetic.
             */
            public String totalNum;
            public String warningName;
            public String warningNum;
            public String todayTreat;
            public String todayAppointment;
            public String monthAddName;
            public String monthAddNum;
            /**
             * The sample children are not sorted by order: panel1's come as 3, 1, 2, and panel2
             * holds order 0 on panel2-6.
             */
            public List<ChildrenBean> children;

            /**
             * One tile of a panel; in the sample its id is unique across both panels, running 1 to
             * 13.
             */
            public static class ChildrenBean {

                /**
                 * panel_name : 待服务
                 * panel_type : pending
                 * total : 0
                 * id : 1
                 * panel_key : panel1-0
                 * order : 3
                 */

                public String panel_name;
                public String panel_type;
                /**
                 * A string like the panel counts; in the sample the done tile under panel1 has 62,
                 * equal to that panel's totalNum.
                 */
                public String total;
                public int id;
                public String panel_key;
                /**
                 * Independent of the panel_key index: panel2-6 has order 0 while panel2-0 has
                 * order 3.
                 */
                public int order;
            }
        }
    }
}
