package com.dorratro.studio.ui.activity.label

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R

import unnamed.lastClickTime

/**
 * Confirms the abnormal-status filter: checks every status group has a pick, joins the picks into
 * ids and names, then reloads from page 1.
 */
class AbnomalConfirmClickListener(private val singleClickView: View, private val intervalMillis: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // A second click within intervalMillis of the last is dropped, unless the view is
        // Checkable, whose clicks always pass.
        if (currentTimeMillis - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMillis
            val confirm = singleClickView as ShapeTextView

            // Group 0 with nothing selected ends the click silently, while groups 1 to 3 show a
            // toast; a null adapter or null data passes every check.
            if ((activity.selectAbnomalStatusAdapter0?.data?.none { it.select == true } ==true))return
            if (activity.selectAbnomalStatusAdapter1?.data !=null && (activity.selectAbnomalStatusAdapter1?.data?.none { it.select == true }==true)) {
                ToastUtil.showCommonToast("请选择")
                return
            }
            if (activity.selectAbnomalStatusAdapter2?.data !=null && (activity.selectAbnomalStatusAdapter2?.data?.none { it.select == true }==true)) {
                ToastUtil.showCommonToast("请选择")
                return
            }
            if (activity.selectAbnomalStatusAdapter3?.data  !=null && (activity.selectAbnomalStatusAdapter3?.data?.none { it.select == true }==true)) {
                ToastUtil.showCommonToast("请选择")
                return
            }

            activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE

            val selectorStr = StringBuffer()
            val selectorId = StringBuffer()
            activity.selectAbnomalStatusAdapter0?.data?.let {
                for (i in it.indices) {
                    if (it[i].select) {
                        // Id 0 goes into the id list but never into the names, so choosing only id
                        // 0 gives ids "0" and empty names.
                        if (it[i].id.toInt() != 0) {
                            selectorStr.append(it[i].name).append(",")
                        }
                        selectorId.append(it[i].id).append(",")
                    }
                }
            }
            activity.selectAbnomalStatusAdapter1?.data?.let {
                for (i in it.indices) {
                    if (it[i].select) {
                        if (it[i].id.toInt() != 0) {
                            selectorStr.append(it[i].name).append(",")
                        }
                        selectorId.append(it[i].id).append(",")
                    }
                }
            }
            activity.selectAbnomalStatusAdapter2?.data?.let {
                for (i in it.indices) {
                    if (it[i].select) {
                        if (it[i].id.toInt() != 0) {
                            selectorStr.append(it[i].name).append(",")
                        }
                        selectorId.append(it[i].id).append(",")
                    }
                }
            }
            activity.selectAbnomalStatusAdapter3?.data?.let {
                for (i in it.indices) {
                    if (it[i].select) {
                        if (it[i].id.toInt() != 0) {
                            selectorStr.append(it[i].name).append(",")
                        }
                        selectorId.append(it[i].id).append(",")
                    }
                }
            }
            // Each picked item appends a trailing comma, so one is cut off here: "a,b," becomes
            // "a,b".
            if (selectorStr.isNotEmpty()) {
                // 判断字符串是否以目标字符串结尾
                if (selectorStr.lastIndexOf(",") == selectorStr.length - 1) {
                    // 删除结尾的目标字符串
                    selectorStr.deleteCharAt(selectorStr.length - 1)
                }
            }

            if (selectorId.isNotEmpty()) {
                // 判断字符串是否以目标字符串结尾
                if (selectorId.lastIndexOf(",") == selectorId.length - 1) {
                    // 删除结尾的目标字符串
                    selectorId.deleteCharAt(selectorId.length - 1)
                }
            }
            Log.d("ddddd", selectorId.toString())
            Log.d("ddddd", selectorStr.toString())
            // Set even when empty; the toggle listeners read an empty select_value_01 as no active
            // filter.
            activity.select_value_01 = selectorId.toString()
            // With no ids picked, select_value_02 keeps its previous value.
            if (!TextUtils.isEmpty(selectorId.toString())){
                // 只选中了 id 为 0 的选项时显示默认标题
                if (selectorId.split(",").map { it.toInt() }.all { item ->
                        item==0
                    }){
                    activity.select_value_02 = "异常状态"
                }else{
                    activity.select_value_02 = selectorStr.toString()
                }
            }
            activity.initAbnomalTitleStr(activity.select_value_02)
            // Reset to page 1 so the list subscriber replaces the list rather than appending to
            // it.
            activity.page = 1
            activity.initData()
        }
    }
}
