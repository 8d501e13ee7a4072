/*
 * Returns true only for an Int -99 or an empty String.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

/**
 * description ：请求患者列表条件输入，过滤
 */
object RequestPatientListFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return it == -99 || it == ""
    }
}
