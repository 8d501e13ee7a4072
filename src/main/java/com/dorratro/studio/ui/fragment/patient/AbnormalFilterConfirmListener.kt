/*
 * Checks the abnormal-status selection and turns it into two strings on the fragment.
 * selectAbnomalStatusAdapter0 to 3 are visited in the same order by the checks and by the scan, so
 * ids and names come out group by group and the first empty group stops the click. select_value_01
 * holds the ids, which AbnormalFilterBackdropToggleListener reads to style the header, and
 * select_value_02 holds the label passed to initAbnomalTitleStr. An adapter that is null, or whose
 * data is null, is ignored by both passes.
 */
package com.dorratro.studio.ui.fragment.patient

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * Click handler for the confirm button of the abnormal-status filter. It checks each of the four
 * option groups, builds comma-joined id and name strings from the selected items, stores them on
 * the fragment and reloads the list from page 1.
 */
class AbnormalFilterConfirmListener(
    private val singleClickView: View,
    private val clickInterval: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Clicks are throttled by clickInterval milliseconds per view. A Checkable view always
        // passes, so its toggling is never swallowed.
        if (currentTime - singleClickView.lastClickTime > clickInterval || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime

            // 第一组未选择时直接返回，其余各组未选择时提示
            if (fragment.selectAbnomalStatusAdapter0 != null && fragment.selectAbnomalStatusAdapter0!!.data != null && !fragment.selectAbnomalStatusAdapter0!!.data.any { it.select == true }) {
                // Group 0 with nothing selected returns without a toast. The panel stays open and
                // the query is left unchanged.
                return
            }

            // The checks run from group 0 to group 3, so only the first empty group is reported on
            // each click.
            if (fragment.selectAbnomalStatusAdapter1 != null && fragment.selectAbnomalStatusAdapter1!!.data != null && !fragment.selectAbnomalStatusAdapter1!!.data.any { it.select == true }) {
                // Groups 1 to 3 show the same prompt, so the toast does not say which group is
                // empty.
                ToastUtil.showCommonToast("请选择")
                return
            }

            if (fragment.selectAbnomalStatusAdapter2 != null && fragment.selectAbnomalStatusAdapter2!!.data != null && !fragment.selectAbnomalStatusAdapter2!!.data.any { it.select == true }) {
                ToastUtil.showCommonToast("请选择")
                return
            }

            if (fragment.selectAbnomalStatusAdapter3 != null && fragment.selectAbnomalStatusAdapter3!!.data != null && !fragment.selectAbnomalStatusAdapter3!!.data.any { it.select == true }) {
                ToastUtil.showCommonToast("请选择")
                return
            }
            // The panel is hidden only after all four groups have passed the checks, so a rejected
            // confirm keeps it open.
            val filterLayout = fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
            filterLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
            // 获取id值列表和name值列表的拼接字符串
            val idBuilder = StringBuffer()
            val nameBuilder = StringBuffer()

            // A null adapter or null data is skipped here just as in the checks, and adds nothing
            // to either string.
            if (fragment.selectAbnomalStatusAdapter0 != null && fragment.selectAbnomalStatusAdapter0!!.data != null) {
                // 遍历 abnomalStatusAdapter 的数据项，处理每个数据项的逻辑
                for (select_value_ite in 0 until fragment.selectAbnomalStatusAdapter0!!.data.count()) {
                    if (fragment.selectAbnomalStatusAdapter0!!.data[select_value_ite].select) {
                        // Items with id 0 add their id but not their name. For example, picks (0,
                        // "A") and (5, "B") give ids "0,5" and names "B".
                        if (fragment.selectAbnomalStatusAdapter0!!.data[select_value_ite].id.toInt() != 0) {
                            nameBuilder.append(fragment.selectAbnomalStatusAdapter0!!.data[select_value_ite].name).append(",")
                        }
                        // The id is added for every selected item, so idBuilder can hold ids while
                        // nameBuilder stays empty.
                        idBuilder.append(fragment.selectAbnomalStatusAdapter0!!.data[select_value_ite].id).append(",")
                    }
                }
            }

            // Groups 1 to 3 follow the same rule as group 0: an item with id 0 adds its id but no
            // name.
            if (fragment.selectAbnomalStatusAdapter1 != null && fragment.selectAbnomalStatusAdapter1!!.data != null) {
                // 遍历 abnomalStatusAdapter 的数据项，处理每个数据项的逻辑
                for (select_value_ite in 0 until fragment.selectAbnomalStatusAdapter1!!.data.count()) {
                    if (fragment.selectAbnomalStatusAdapter1!!.data[select_value_ite].select) {
                        if (fragment.selectAbnomalStatusAdapter1!!.data[select_value_ite].id.toInt() != 0) {
                            nameBuilder.append(fragment.selectAbnomalStatusAdapter1!!.data[select_value_ite].name).append(",")
                        }
                        idBuilder.append(fragment.selectAbnomalStatusAdapter1!!.data[select_value_ite].id).append(",")
                    }
                }
            }

            if (fragment.selectAbnomalStatusAdapter2 != null && fragment.selectAbnomalStatusAdapter2!!.data != null) {
                // 遍历 abnomalStatusAdapter 的数据项，处理每个数据项的逻辑
                for (select_value_ite in 0 until fragment.selectAbnomalStatusAdapter2!!.data.count()) {
                    if (fragment.selectAbnomalStatusAdapter2!!.data[select_value_ite].select) {
                        if (fragment.selectAbnomalStatusAdapter2!!.data[select_value_ite].id.toInt() != 0) {
                            nameBuilder.append(fragment.selectAbnomalStatusAdapter2!!.data[select_value_ite].name).append(",")
                        }
                        idBuilder.append(fragment.selectAbnomalStatusAdapter2!!.data[select_value_ite].id).append(",")
                    }
                }
            }

            if (fragment.selectAbnomalStatusAdapter3 != null && fragment.selectAbnomalStatusAdapter3!!.data != null) {
                // 遍历 abnomalStatusAdapter 的数据项，处理每个数据项的逻辑
                for (select_value_ite in 0 until fragment.selectAbnomalStatusAdapter3!!.data.count()) {
                    if (fragment.selectAbnomalStatusAdapter3!!.data[select_value_ite].select) {
                        if (fragment.selectAbnomalStatusAdapter3!!.data[select_value_ite].id.toInt() != 0) {
                            nameBuilder.append(fragment.selectAbnomalStatusAdapter3!!.data[select_value_ite].name).append(",")
                        }
                        idBuilder.append(fragment.selectAbnomalStatusAdapter3!!.data[select_value_ite].id).append(",")
                    }
                }
            }

            // 去除最后一个逗号
            if (nameBuilder.isNotEmpty() && nameBuilder.lastIndexOf(",") == nameBuilder.length - 1) {
                // Only a trailing comma is removed, and a non-empty buffer here always ends in
                // one; for example "3,7," becomes "3,7".
                nameBuilder.deleteCharAt(nameBuilder.length - 1)
            }
            if (idBuilder.isNotEmpty() && idBuilder.lastIndexOf(",") == idBuilder.length - 1) {
                idBuilder.deleteCharAt(idBuilder.length - 1)
            }
            // 输出结果
            Log.d("ddddd", "" + idBuilder)
            Log.d("ddddd", "" + nameBuilder)
            // select_value_01 is overwritten even when empty. With nothing selected,
            // select_value_02 keeps its previous value, because the block below is skipped.
            fragment.select_value_01 = idBuilder.toString()
            // An empty id string means no group was checked at all, which happens only when every
            // adapter or its data is null.
            if (!TextUtils.isEmpty(idBuilder.toString())) {
                val result = idBuilder
                // Every id must parse as an Int, otherwise toInt throws here.
                val resultIds = result.split(",").map { it.toInt() }

                // 检查resultIds中的所有元素是否都是0
                val allElementsAreZero = resultIds.all { it == 0 }
                // When only id-0 items are chosen, the names string is empty, so the fixed label
                // is used instead.
                if (allElementsAreZero) {
                    // 如果全部都是0
                    fragment.select_value_02 = "异常状态"
                } else {
                    // Names keep the group order: picks (0,"A"), (4,"C") and (9,"D") give ids
                    // "0,4,9" and select_value_02 "C,D".
                    fragment.select_value_02 = nameBuilder.toString()
                }
            }
            // This runs in every case, so when the block above was skipped the title is set from
            // the label kept from before.
            fragment.initAbnomalTitleStr(fragment.select_value_02)
            fragment.page = 1
            // Both select values and page are written before initData is called.
            fragment.initData()
        }
    }
}
