package com.dorratro.doctor.activity.dswebview.jump;

/**
 * 跳转到原生页面
 */
public class JumpPage {

    /**
     * 跳转的页面名称
     * visitPatientFile 患者档案
     * launchLive 发起直播
     */
    public String page;
    /**
     * 跳转前是否关闭全部Web页面
     **/
    public boolean clearPrev = false;

    /**
     * 跳转页面的参数
     */
    public Params params;

    /**
     * Holds the fields for every native page, and each page reads only its own. Int fields missing
     * from the JSON stay 0.
     */
    public static class Params {
        /**
         * 患者id
         *
         * JumpPage中的visitPatientFile页面使用
         */
        public int patientId;

        /**
         * channelId 群聊id
         *
         * JumpPage中的launchLive页面使用
         */
        public String channelId;
        /**
         * 群直播开启密码
         *
         * JumpPage中的launchLive页面使用
         */
        public String channelPass;
        /**
         * 群聊昵称
         *
         * JumpPage中的launchLive页面使用
         */
        public String nick;
        //工作室id
        public int workroomId;
        //工作室类型
        public int workroomType;
    }
}
