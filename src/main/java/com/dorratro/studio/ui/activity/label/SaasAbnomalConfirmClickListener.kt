/*
 * Handles the confirm tap on ll_patient_list_abnomal_filter in SaasChoosePatientToLabelActivity.
 * It reads up to four optional status adapters, selectAbnomalStatusAdapter0 to 3. After the
 * selection checks pass it writes the joined ids to select_value_01 and the title to
 * select_value_02, passes that title to initAbnomalTitleStr and reloads through initData.
 */
package com.dorratro.studio.ui.activity.label

import android.annotation.SuppressLint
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
 * Confirm action: it checks that every status group has a selection, then builds the filter and
 * reloads from page 1.
 */
class SaasAbnomalConfirmClickListener(
  private val singleClickView: View,
  private val time: Long,
  private val activity: SaasChoosePatientToLabelActivity
) : View.OnClickListener {
  /**
   * The whole body sits inside the debounce check, so a tap within time milliseconds of the
   * previous one does nothing.
   */
  @SuppressLint("CheckResult", "UseCompatLoadingForDrawables")
  override fun onClick(view: View?){VdsAgent.onClick(this,view);val currentTimeMillis = System.currentTimeMillis();if (currentTimeMillis - (singleClickView).lastClickTime > time || singleClickView is Checkable) {
      (singleClickView).lastClickTime = currentTimeMillis

      //如果没选择则return
      if(activity.selectAbnomalStatusAdapter0 != null && activity.selectAbnomalStatusAdapter0?.data?.stream()?.noneMatch{it.select == true} == true){
        // If group 0 has no selection, the method returns without a toast, unlike groups 1 to 3.
        return
      }
      // A null adapter, or one with null data, passes this check, because the safe-call chain
      // yields null rather than true.
      if(activity.selectAbnomalStatusAdapter1 != null && activity.selectAbnomalStatusAdapter1?.data?.stream()?.noneMatch{it.select == true} == true){
        ToastUtil.showCommonToast("请选择")
        return
      }
      if(activity.selectAbnomalStatusAdapter2 != null && activity.selectAbnomalStatusAdapter2?.data?.stream()?.noneMatch{it.select == true} == true){
        ToastUtil.showCommonToast("请选择")
        return
      }
      if(activity.selectAbnomalStatusAdapter3 != null && activity.selectAbnomalStatusAdapter3?.data?.stream()?.noneMatch{it.select == true} == true){
        ToastUtil.showCommonToast("请选择")
        return
      }

      // The panel closes only after all the checks pass.
      activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
        View.GONE
      // VdsAgent is notified of the visibility change made just above.
      VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter), View.GONE)
      // str gathers the display names and str_value gathers the ids, both comma-joined across
      // groups 0 to 3 in order.
      var str = StringBuffer()
      // Every append adds a trailing comma, and the last one is removed after all four groups are
      // done.
      var str_value = StringBuffer()
      if(activity.selectAbnomalStatusAdapter0?.data != null){
        for (j in activity.selectAbnomalStatusAdapter0?.data!!.indices) {
          if(activity.selectAbnomalStatusAdapter0?.data!![j].select){
            // Items with id 0 add their id to the value but not their name to the label. For
            // example, selecting ids 0 and 3 (name B) gives value "0,3" and label "B".
            if(activity.selectAbnomalStatusAdapter0?.data!![j].id.toInt() != 0){
              str.append(activity.selectAbnomalStatusAdapter0?.data!![j].name)
              str.append(",")
            }
            // The id is added for every selected item, whether or not it is 0.
            str_value.append(activity.selectAbnomalStatusAdapter0?.data!![j].id)
            str_value.append(",")
          }

        }
      }
      // Groups 1 to 3 repeat the same loop and append after group 0. Example: 3 in group 0 and 5
      // in group 1 give the value "3,5".
      if(activity.selectAbnomalStatusAdapter1?.data != null){
        for (j in activity.selectAbnomalStatusAdapter1?.data!!.indices) {
          if(activity.selectAbnomalStatusAdapter1?.data!![j].select){
            if(activity.selectAbnomalStatusAdapter1?.data!![j].id.toInt() != 0){
              str.append(activity.selectAbnomalStatusAdapter1?.data!![j].name)
              str.append(",")
            }
            str_value.append(activity.selectAbnomalStatusAdapter1?.data!![j].id)
            str_value.append(",")
          }

        }
      }
      if(activity.selectAbnomalStatusAdapter2?.data != null){
        for (j in activity.selectAbnomalStatusAdapter2?.data!!.indices) {
          if(activity.selectAbnomalStatusAdapter2?.data!![j].select){
            if(activity.selectAbnomalStatusAdapter2?.data!![j].id.toInt() != 0){
              str.append(activity.selectAbnomalStatusAdapter2?.data!![j].name)
              str.append(",")
            }
            str_value.append(activity.selectAbnomalStatusAdapter2?.data!![j].id)
            str_value.append(",")
          }

        }
      }
      if(activity.selectAbnomalStatusAdapter3?.data != null){
        for (j in activity.selectAbnomalStatusAdapter3?.data!!.indices) {
          if(activity.selectAbnomalStatusAdapter3?.data!![j].select){
            if(activity.selectAbnomalStatusAdapter3?.data!![j].id.toInt() != 0){
              str.append(activity.selectAbnomalStatusAdapter3?.data!![j].name)
              str.append(",")
            }
            str_value.append(activity.selectAbnomalStatusAdapter3?.data!![j].id)
            str_value.append(",")
          }

        }
      }
      //移除最后一个分割符
      if(str.isNotEmpty() && str.lastIndexOf(",") == str.length - 1){
        // Only one comma is deleted, which is enough because only the final append leaves a
        // trailing one.
        str.deleteCharAt(str.length - 1)
      }
      if(str_value.isNotEmpty() && str_value.lastIndexOf(",") == str_value.length - 1){
        str_value.deleteCharAt(str_value.length - 1)
      }
      Log.d("ddddd",""+str_value)
      Log.d("ddddd",""+str)
      // With no selections, select_value_01 becomes empty and select_value_02 keeps its old text,
      // since the block below is skipped.
      activity.select_value_01 = str_value.toString()
      if(!TextUtils.isEmpty(str_value.toString())){
        // Every id has to parse as an int, or toInt throws here.
        if (str_value.split(",").stream().mapToInt(String::toInt).allMatch { it == 0 }) {
          //只选了id为0的选项时显示默认标题
          activity.select_value_02 = "异常状态"
        }else{
          // If any id is nonzero, allMatch fails and the joined names become the title. The zero
          // ids still stay in select_value_01.
          activity.select_value_02 = str.toString()
        }
      }
      // The title is applied even when nothing was selected, in which case select_value_02 is
      // unchanged.
      activity.initAbnomalTitleStr(activity.select_value_02)
      // page is reset before initData, so the reload starts again at page 1 with the new filter.
      activity.page = 1
      activity.initData()
    }
  }
}
