/*
 * Holds the values Gson reads from the JSON object of an H5 jump request; JumpHandler uses url,
 * title, fullScreen, clearPrev and closeCurrent to open the next web page.
 */
package com.dorratro.doctor.activity.dswebview.jump;

/**
 * 跳转到H5页面
 **/
public class H5Jump {

    /**
     * 跳转的网页链接
     **/
    public String url;
    /**
     * 跳转后是否关闭全部Web页面
     **/
    public boolean clearPrev = false;

    /**
     * 跳转到新页面后，当前页面是否关闭
     **/
    public boolean closeCurrent = false;

    public boolean notify;//是否相关人员都能收到弹窗提醒

    /**
     * 是否全屏展示
     */
    public boolean fullScreen = false;
    /**
     * 页面标题
     */
    public String title;

}
