/*
 * Carries the ids of the patients to enrol and the workroom id; the ids go through accessors,
 * while workroom_id is set directly.
 */
package com.dorratro.studio.model;

import java.util.List;

/**
 * 文件描述：患者加入项目（入组）请求入参类，以 JSON 提交
 */
public class PatientInGroupRequest {

    /**
     * 要加入的患者 id
     */
    private List<Integer> user_ids;

    /**
     * 项目工作室 id
     */
    public String workroom_id;

    public List<Integer> getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(List<Integer> user_ids) {
        this.user_ids = user_ids;
    }
}
