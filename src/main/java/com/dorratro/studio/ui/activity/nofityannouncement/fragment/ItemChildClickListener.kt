/*
 * Handles taps on child views of the rows in the owner's filterLayoutAdapter and sends each tap to
 * one of the owner's search or dialog methods. A tap is first debounced against the shared
 * lastItemClickTime, and its position is then stored in owner.layPosition. A select row either
 * starts a server search, chosen by a substring of its URL, or opens a picker built from its own
 * options. A range row opens the start or end date dialog, depending on which child view was
 * tapped.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.studio.R
import com.dorratro.studio.ext.lastItemClickTime

/**
 * time is the shortest gap, in milliseconds, allowed between accepted taps; owner supplies the row
 * data and config and every action this listener starts.
 */
class ItemChildClickListener(
    private val time: Long,
    private val owner: SaasConsultationPatientFragment
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // Debounce against a stamp shared through the ext package. With time 500 and a last
        // accepted tap at 1000, a tap at 1400 (gap 400) is dropped and a tap at 1600 is accepted.
        // Dropped taps do not move the stamp.
        if (currentTimeMillis - lastItemClickTime <= time) return
        lastItemClickTime = currentTimeMillis

        Log.d("ddddd", "${owner.filterLayoutAdapter?.data?.get(i)?.data?.type}")
        // Set before dispatch, so the position is recorded even when the row type matches neither
        // branch.
        owner.layPosition = i

        // A type other than select or range has no effect beyond the position update.
        when (owner.filterLayoutAdapter?.data?.get(i)?.data?.type) {
            "select" -> {
                owner.filterLayoutAdapter?.data?.let {
                    // isIs_api chooses between a server lookup and the row's local options.
                    if (it[i].data.isIs_api) {
                        Log.d("ddddd", "我是${it[i].data.label}我要调接口")
                        // URLs are tested in this order, and the first substring found wins; a URL
                        // matching none of them starts nothing. Labels pass through toString, so a
                        // null label arrives as the text "null".
                        if (it[i].data.url.contains("group/organization")) {
                            owner.searchGroupOrganization(
                                owner.config!!.workroom_id,
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.label.toString()
                            )
                        } else if (it[i].data.url.contains("manage/plan")) {
                            owner.searchManagePlan(
                                owner.config!!.workroom_id,
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.label.toString()
                            )
                        } else if (it[i].data.url.contains("warning/plan")) {
                            owner.searchWarningPlan(
                                owner.config!!.workroom_id,
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.label.toString()
                            )
                        } else if (it[i].data.url.contains("search/diagnosis")) {
                            // The diagnosis, project and tag-disease searches also receive the
                            // row's select_value_01 as text.
                            owner.patientSearchDiagnosis(
                                owner.config!!.workroom_id,
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.label.toString(),
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.select_value_01.toString()
                            )
                        } else if (it[i].data.url.contains("search/project")) {
                            owner.patientSearchProject(
                                owner.config!!.workroom_id,
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.label.toString(),
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.select_value_01.toString()
                            )
                        } else if (it[i].data.url.contains("search/tag/disease")) {
                            owner.patientSearchTagDisease(
                                owner.config!!.workroom_id,
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.label.toString(),
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.select_value_01.toString()
                            )
                        }


                    } else {
                        Log.d("ddddd", "我是${it[i].data.label}我取options")
                        // checkbox goes to commonFilterCheckbox and radio goes to
                        // commonCommonBpRhythmDialog, each with the row's options and label; any
                        // other value_type does nothing.
                        if (it[i].data.value_type.equals("checkbox")) {
                            owner.commonFilterCheckbox(
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.options!!,
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.label.toString()
                            )
                        } else if (it[i].data.value_type.equals("radio")) {

                            owner.commonCommonBpRhythmDialog(
                                it[i].data.options,
                                owner.filterLayoutAdapter?.data?.get(i)?.data?.label.toString()
                            )
                        }
                    }
                }
            }
            "range" -> {

                // Mode 0 takes the matching from-placeholder: join_date reads join_date_from and
                // visit_date reads last_visit_date_from.
                if (view.id == R.id.layout_mult_bp_targets) {//开始时间
                    if ("join_date" == owner.filterLayoutAdapter?.data?.get(i)?.data?.name) {
                        owner.selectTimeDialog(
                            0,
                            owner.filterLayoutAdapter?.data?.get(i)?.data?.range_ref?.join_date_from?.placeholder.toString()
                        )
                    } else if ("visit_date" == owner.filterLayoutAdapter?.data?.get(i)?.data?.name) {
                        owner.selectTimeDialog(
                            0,
                            owner.filterLayoutAdapter?.data?.get(i)?.data?.range_ref?.last_visit_date_from?.placeholder.toString()
                        )
                    } else {
                        // Any other range name gets an empty placeholder.
                        owner.selectTimeDialog(0, "")
                    }

                } else if (view.id == R.id.layout_mult_bp_target) {//结束时间
                    if ("join_date" == owner.filterLayoutAdapter?.data?.get(i)?.data?.name) {
                        owner.selectTimeDialog(
                            1,
                            owner.filterLayoutAdapter?.data?.get(i)?.data?.range_ref?.join_date_to?.placeholder.toString(),
                            owner.filterLayoutAdapter?.data?.get(i)?.data?.select_value_01.toString()
                        )
                    } else if ("visit_date" == owner.filterLayoutAdapter?.data?.get(i)?.data?.name) {
                        owner.selectTimeDialog(
                            1,
                            owner.filterLayoutAdapter?.data?.get(i)?.data?.range_ref?.last_visit_date_to?.placeholder.toString(),
                            owner.filterLayoutAdapter?.data?.get(i)?.data?.select_value_01.toString()
                        )
                    } else {
                        owner.selectTimeDialog(1, "")
                    }
                }

            }
        }
    }
}
