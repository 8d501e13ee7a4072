/*
 * Builds three styled wheel pickers from the qqtheme picker library for an Activity: a date
 * picker, a province and city address picker, and a two-option sex picker. Each method creates a
 * new picker and applies the same toolbar styling from the app's color resources: cancel and
 * submit texts, green button colors, a top height of 47 and a text size of 17. None of them shows
 * the picker; each returns it to the caller. No state is shared between calls.
 */
package com.dorratro.doctor.utils

import android.app.Activity
import cn.qqtheme.framework.entity.Province
import cn.qqtheme.framework.picker.AddressPicker
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.OptionPicker
import cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener
import com.dorratro.doctor.R

object DateWheelUtils {
    /**
     * defaultData must have the form year-month-day with three numeric parts. For example,
     * "2020-01-01" selects 2020, 1, 1, while fewer parts or non-digit parts throw at the selection
     * step.
     */
    fun getDatePicker(activity: Activity, defaultData: String = "2020-01-01"): DatePicker {
        // 初始化 picker
        val picker = DatePicker(activity)
        picker.setResetWhileWheel(false)
        picker.setUseWeight(true)
        picker.setContentPadding(10, 0)

        picker.setCancelText("取消")
        picker.setSubmitText("确定")
        picker.setTopHeight(47)
        picker.setCancelTextColor(activity.resources.getColor(R.color.app_common_green))
        picker.setCancelTextSize(17)

        picker.setSubmitTextColor(activity.resources.getColor(R.color.app_common_green))
        picker.setPressedTextColor(activity.resources.getColor(R.color.app_common_green_80))
        picker.setSubmitTextSize(17)

        picker.setTopLineColor(activity.resources.getColor(R.color.divider_color_80))
        picker.setTopLineHeight(1)
        picker.setLineColor(activity.resources.getColor(R.color.common_other))
        picker.setTextColor(activity.resources.getColor(R.color.common_word))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        // setRangeEnd below then replaces the end of this range with the year, month and day read
        // from Utils.
        picker.setRange(1900, 2100);//year range

        // Each Utils value is parsed with Integer.valueOf, so a non-numeric result throws here
        // before any range is set.
        val year = Integer.valueOf(Utils.getCurrentDateYear())
        val month = Integer.valueOf(Utils.getCurrentDateMonth())
        val day = Integer.valueOf(
            Utils.getCurrentDateDay()
        )
        // The end is set before setSelectedItem, so the default date is given to a picker whose
        // range is already final.
        picker.setRangeEnd(year, month, day) //年-月-日
        val tempDate = defaultData.split("-").toTypedArray()
        picker.setSelectedItem(Integer.parseInt(tempDate[0]), Integer.parseInt(tempDate[1]), Integer.parseInt(tempDate[2])) //年-月-日
        picker.setResetWhileWheel(false)
        return picker
    }

    // 修改城市选择wheel
    fun getAddressWheel(activity: Activity, provinceList: ArrayList<Province>): AddressPicker {
        // provinceList supplies the wheel's data. Unlike the other two methods, this one sets no
        // selection and no listener, so the caller must attach one. Its divider color is set with
        // setDividerColor, not setLineColor.
        val picker = AddressPicker(activity, provinceList)
        picker.setCancelText("取消")
        picker.setSubmitText("确定")
        picker.setTopHeight(47)
        picker.setCancelTextColor(activity.resources.getColor(R.color.app_common_green))
        picker.setCancelTextSize(17)
        picker.setSubmitTextColor(activity.resources.getColor(R.color.app_common_green))
        picker.setPressedTextColor(activity.resources.getColor(R.color.app_common_green_80))
        picker.setSubmitTextSize(17)
        picker.setTopLineColor(activity.resources.getColor(R.color.divider_color_80))
        picker.setTopLineHeight(1)
        picker.setDividerColor(activity.resources.getColor(R.color.common_other))
        picker.setTextColor(activity.resources.getColor(R.color.common_word))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        return picker
    }

    /**
     * // 修改性别选择wheel
     */
    fun getSexWheel(activity: Activity, listener: OnOptionPickListener): OptionPicker {
        val optionList = ArrayList<String>()
        optionList.add("男")
        optionList.add("女")

        // The list order fixes the indices the listener receives: 0 for 男 and 1 for 女.
        val picker = OptionPicker(activity, optionList)
        // Integer.parseInt("0") is 0, so 男 starts selected.
        picker.setSelectedIndex(Integer.parseInt("0"))
        picker.setTopHeight(47)
        picker.setCancelText("取消")
        picker.setSubmitText("确定")
        picker.setCancelTextColor(activity.resources.getColor(R.color.app_common_green))
        picker.setCancelTextSize(17)
        picker.setSubmitTextColor(activity.resources.getColor(R.color.app_common_green))
        picker.setPressedTextColor(activity.resources.getColor(R.color.app_common_green_80))
        picker.setSubmitTextSize(17)
        // The caller's listener is attached before the picker is returned.
        picker.setOnOptionPickListener(listener)
        return picker
    }
}
