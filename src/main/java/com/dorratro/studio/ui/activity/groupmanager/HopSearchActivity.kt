/*
 * Runs the group patient search with group_id removed, so the search covers the whole workroom and
 * tab.
 */
package com.dorratro.studio.ui.activity.groupmanager

/**
 * 医院患者搜索：在工作室（workroom_id / tab）的全部患者中按关键字搜索，不限分组；
 * 打开患者档案时带上 workroomType。
 */
class HopSearchActivity : SearchGroupPatientListActivity() {
    override fun searchParams(): MutableMap<String, Any> =
        super.searchParams().apply { remove("group_id") }
}
