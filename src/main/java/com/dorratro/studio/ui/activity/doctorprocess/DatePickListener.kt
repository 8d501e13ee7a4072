/*
 * Writes the picked date into the form row as year-month-day, joining the picker's strings as
 * given, and refreshes that row.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import cn.qqtheme.framework.picker.DatePicker
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse

class DatePickListener(
    private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
    private val activity: DoctorAllAuthorizedFieldActivity,
    private val position: Int
) : DatePicker.OnYearMonthDayPickListener {
    override fun onDatePicked(year: String, month: String, day: String) {
        fieldContent.value = "$year-$month-$day"
        activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(position)
    }

}
