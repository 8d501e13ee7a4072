/*
 * Names the string identifiers of app events as constants. As interface fields they are implicitly
 * public static final, and each value differs from all the others. Being compile-time constants,
 * they are copied into code that uses them, so a changed value takes effect only once that code is
 * recompiled.
 */
package com.dorratro.studio.ui.activity.bp.bean;

/**
 * 描述 : 事件标识
 */
public interface EventTags {

    /**
     * 步数查询
     */
    String TodayStep = "today_step";
    /**
     * 首次进入应用
     */
    String Guide = "Guide";
    /**
     * 登录成功
     */
    String Login = "login";
    /**
     * 启动选择第几个tab
     */
    String Select_Tab = "select_login";
    /**
     * 用户信息更新
     */
    String Fresh_User_Info = "fresh_user_info";
    /**
     * 切换题目个数
     */
    String Change_Question_Times = "change_question_times";
    /**
     * 家庭数据更新
     */
    String Fresh_Family_Data = "fresh_family_fata";
    /**
     * 用户退出登录
     */
    String Exit_Login = "exit_login";
    /**
     * 绑定血压计设备
     */
    String Bond_Press_Device = "Bond_Press_Device";
    /**
     * 解绑血压计设备
     */
    String UnBond_Press_Device = "UnBond_Press_Device";
    /**
     * 绑定血糖仪设备
     */
    String Bond_sugar_Device = "Bond_Bs_Device";
    /**
     * 解绑血糖仪设备
     */
    String UnBond_sugar_Device = "UnBond_Bs_Device";
    /**
     * 更新血糖目标
     */
    String Fresh_Sugar_Tagret = "fresh_sugar_tagret";

    /**
     * 文章答题题目改变
     */
    String Change_Article_Answer = "change_article_answer";

    /**
     * 网络链接
     */
    String Connect_Network = "connect_network";

    /**
     * 暂停计步
     */
    String PAUSE_EXP = "pause_exp";
    /**
     * 恢复计步
     */
    String PAUSE = "pause";
    /**
     * 开始上传运动
     */
    String START_MOVING = "start_moving";

    /**
     * 所需体征权限授权
     */
    String Sports_Suthorization = "sports_authorization";
    /**
     *  登录失效
     */
    String Login_Invalid= "login_nvalid";

    /**
     * 动脉硬化值开启权限
     */

    String OPEN_AUTHORITY="open_authority";
    /**
     * 开启绑定微信后的订单查询
     */
    String OPEN_BIND_WECHAT= "open_bind_wechat";

    //第二Tab
    String TAB_SECOND= "tab_second";
    //切换tab
    String SEARCH_TAB_CHANGE= "search_tab_change";
    /**
     * Its value differs from TAB_SECOND's, so the two stay separate events.
     */
    String Show_Second_Tab= "show_second_tab";

    //设置Tab第一个fragment数据
    String Information_Status= "information_status";

    //体脂称绑定成功
    String FAT_BIND_SUCCESS= "fat_bind_success";

    //视频详情评论发表成功
    String VIDEO_DETAIL= "video_detail";

}
