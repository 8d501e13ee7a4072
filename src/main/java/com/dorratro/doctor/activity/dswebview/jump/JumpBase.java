package com.dorratro.doctor.activity.dswebview.jump;

/**
 * 跳转的基类
 **/
public class JumpBase {
    /**
     * 跳转类型
     **/
    public int action;
    /**
     * 要跳转的页面字段
     **/
    public String data;
}
