/*
 * Groups patients under one named category along with that category's total count.
 */
package com.dorratro.doctor.entity

import com.dorratro.doctor.entity.messagemanagement.GroupBean

class TjHuan {
    var name=""//名称
    /**
     * Stored separately, so it need not equal mlist.size.
     */
    var totalNum=0//该类总数
    var mlist: ArrayList<GroupBean.MlistBean> = ArrayList()//患者列表
}
