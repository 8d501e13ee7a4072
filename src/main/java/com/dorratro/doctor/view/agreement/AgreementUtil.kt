/*
 * Two helpers over agreement lists: one joins version ids into a comma-separated string, the other
 * reports whether any item is signed.
 */
package com.dorratro.doctor.view.agreement

import com.dorratro.doctor.entity.AgreementListInfo

import java.util.ArrayList

object AgreementUtil {
    /**
     * Ids 3 and 7 give "3,7"; an empty list gives an empty string.
     */
    fun checkIds(t: AgreementListInfo.DataBean): String {
        val id = StringBuilder()
        for (i in t.list.indices) {
            val agreement_version_id =
                (t.list[i] as AgreementListInfo.DataBean.AgreementInfo).agreement_version_id
            id.append(agreement_version_id.toInt())
            if (i != t.list.size - 1) id.append(",")
        }
        return id.toString()
    }

    /**
     * True if any item has is_sign equal to 1; an empty list gives false.
     */
    fun isSign(list: ArrayList<AgreementListInfo.DataBean.AgreementInfo>): Boolean {
        var check = false
        for (item in list) {
            if (item.is_sign == 1) {
                check = true
            }
        }
        return check
    }
}
