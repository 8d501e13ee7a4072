/*
 * Applies the abnormal-status filter chosen in the patient picker when its confirm view is tapped.
 * It first ignores repeat taps and checks that each of the activity's four status adapters has a
 * selection. It then hides the filter panel and builds comma-joined id and name strings from every
 * selected item. It stores these on the activity as select_value_01 and select_value_02, sets the
 * title and reloads the list from page 1.
 */
package com.dorratro.studio.ui.activity.label

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class AbnomalConfirmClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val activity: MmcChoosePatientToLabelActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A tap counts only if more than `time` ms have passed since the view's stored last click;
        // Checkable views skip this check.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) { //点击间隔大于设定的时间间隔  或者是点击的View为Checkable的实例
            singleClickView.lastClickTime = currentTime
            val vTxt = singleClickView as ShapeTextView
            // An adapter that is null gives null, and `null == false` is false, so only a present
            // adapter with nothing selected stops the tap. Group 0 stops it without a toast.
            if (activity.selectAbnomalStatusAdapter0?.data?.any { it.select == true } == false) {
                return
            }
            if (activity.selectAbnomalStatusAdapter1?.data?.any { it.select == true } == false) {
                ToastUtil.showCommonToast("请选择")
                return
            }
            if (activity.selectAbnomalStatusAdapter2?.data?.any { it.select == true } == false) {
                ToastUtil.showCommonToast("请选择")
                return
            }
            if (activity.selectAbnomalStatusAdapter3?.data?.any { it.select == true } == false) {
                ToastUtil.showCommonToast("请选择")
                return
            }
            // The panel is hidden only after all four checks pass, so a rejected tap leaves it
            // open for correction.
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
                View.GONE

            val ids =
                StringBuffer()
            val name = StringBuffer()
            // Each group is scanned the same way: every selected item adds its id, but an item
            // with id 0 adds no name. For example, selecting ids 0 and 5 gives ids "0,5," and the
            // name of item 5 only.
            activity.selectAbnomalStatusAdapter0?.data?.apply {
                for (i in indices) {
                    if (get(i).select) {
                        if (get(i).id.toInt() != 0) {
                            name.append(get(i).name)
                            name.append(",")
                        }
                        ids.append(get(i).id); ids.append(",")
                    }
                }
            }
            activity.selectAbnomalStatusAdapter1?.data?.apply {
                for (i in indices) {
                    if (get(i).select) {
                        if (get(i).id.toInt() != 0) {
                            name.append(get(i).name)
                            name.append(",")
                        }
                        ids.append(get(i).id); ids.append(",")
                    }
                }
            }
            activity.selectAbnomalStatusAdapter2?.data?.apply {
                for (i in indices) {
                    if (get(i).select) {
                        if (get(i).id.toInt() != 0) {
                            name.append(get(i).name)
                            name.append(",")
                        }
                        ids.append(get(i).id)
                        ids.append(",")
                    }
                }
            }
            activity.selectAbnomalStatusAdapter3?.data?.apply {
                for (i in indices) {
                    if (get(i).select) {
                        if (get(i).id.toInt() != 0) {
                            name.append(get(i).name)
                            name.append(",")
                        }
                        ids.append(get(i).id)
                        ids.append(",")
                    }
                }
            }

            // Every append ends with a comma, so a non-empty buffer always ends in one, and it is
            // dropped here.
            if (name.isNotEmpty()) {
                //截取最后一个，
                if (name.lastIndexOf(",") == name.length - 1) {
                    name.deleteCharAt(name.length - 1)
                }
            }

            if (ids.isNotEmpty()) {
                //截取最后一个，
                if (ids.lastIndexOf(",") == ids.length - 1) {
                    ids.deleteCharAt(ids.length - 1)
                }
            }

            Log.d("ddddd", "" + ids)
            Log.d("ddddd", "" + name)


            //记录勾选id 下次使用
            activity.select_value_01 = ids.toString()


            //勾选文本显示
                if (TextUtils.isEmpty(ids.toString())) {
                //未勾选
            } else {
                //页面显示
                val selectIds = ids.split(",").map { it.toInt() }.toTypedArray()
                // If every selected id is 0, for example ids "0,0", the title falls back to the
                // generic label. Any non-zero id, as in "0,5", shows the joined names instead. If
                // ids is empty, select_value_02 keeps its earlier value.
                val ignoreNoAbnomal =selectIds.all { it == 0 }
                    if (ignoreNoAbnomal) {
                    //勾选了无异常状态
                    activity.select_value_02 = "异常状态"
                } else {
                    //勾选了其他
                    activity.select_value_02 = name.toString()
                }
            }


            // The title is set before the reload, and page is reset to 1 so the subscriber
            // replaces the list rather than appending.
            activity.initAbnomalTitleStr(activity.select_value_02)
            activity.page=1
            activity.initData()
        }
    }
}
