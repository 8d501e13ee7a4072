/*
 * Opens the editor for a tapped form row, chosen first by the row's type and then by its field
 * name. Each editor or subscriber gets the row, the activity and the position, so the choice can
 * be written back to that row. Two rows depend on earlier values: job_rank needs activity.careerId
 * and dept_id needs activity.hospId, and until these are non-null a toast is shown instead. Type
 * and name pairs not listed below do nothing on tap.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.studio.ui.activity.doctorprocess.DoctorAllAuthorizedFieldActivity.DeptSubscriber
import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.entity.ProfessionResponse
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.DateWheelUtils
import com.dorratro.studio.ui.view.CommonInputDialog
import com.dorratro.studio.ui.view.CommonSearchSelectDialog
import com.dorratro.studio.ui.view.CommonSelectDialog
import kotlin.jvm.internal.Ref
import com.dorratro.studio.ext.lastItemClickTime

class FormItemClickListener(private val interval: Long, val activity: DoctorAllAuthorizedFieldActivity) : OnItemClickListener {


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val curTime = System.currentTimeMillis()
        // Taps within interval milliseconds of the last accepted tap are ignored, and the time
        // only moves on an accepted tap; with interval 1000, taps at 0, 600 and 1200 ms accept the
        // first and the third.
        if (curTime - lastItemClickTime > interval) {
            lastItemClickTime = curTime

            // Every adapter item is treated as a FormInfoDTO, so the cast fails for any other item
            // type.
            val fieldContent = activity.doctorAllAuthorizedFieldAdapter.data[position] as IntegrateApplyFromResponse.DataDTO.FormInfoDTO

            //不可编辑
            if (!fieldContent.isValue_editable) {
                ToastUtil.showCommonToast("不可编辑")
                return
            }

            when ((activity.doctorAllAuthorizedFieldAdapter.data[position] as IntegrateApplyFromResponse.DataDTO.FormInfoDTO).type) {
                "select" -> {
                    when (fieldContent.name) {
                        "sex" -> {
                            val sex = arrayListOf<String>(
                                "男",
                                "女"
                            )
                            // The current choice is preselected from the row id: an empty id
                            // preselects nothing, "0" selects the first option, and any other id
                            // selects the second.
                            CommonSelectDialog(
                                activity,
                                "选择性别",
                                sex,
                                GenderSelectCallback(fieldContent, activity, position),
                                if (TextUtils.isEmpty((fieldContent.id))) "" else if (fieldContent.id == "0") "男" else "女"
                            ).show()
                        }
                        "job_rank" ->
                            if (activity.careerId == null) {
                                // Job rank options depend on the career, so nothing is fetched
                                // until careerId is set.
                                ToastUtil.showCommonToast("请先选择一个职业")
                            } else {
                                // Ranks are loaded for the chosen career and handed to
                                // ProfessionSelectSubscriber together with the row and its
                                // position.
                                activity.fromNetwork.getProfession(activity.careerId)
                                    .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, true))
                                    .subscribe(
                                        ProfessionSelectSubscriber(
                                            activity,
                                            fieldContent,
                                            position
                                        )
                                    )
                            }
                        "career_id" ->
                            activity.fromNetwork.getintegrateProfession(activity.type, activity.bu_id)
                                .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, true))
                                .subscribe(CareerSelectSubscriber(activity, fieldContent, position))
                    }
                }
                "search" -> {
                    when (fieldContent.name) {
                        "hosp_id" -> {
                            // One ref is handed to both the search callback and the selection
                            // callback, giving them a shared nullable slot that starts out null.
                            val ref = Ref.ObjectRef<ProfessionResponse?>()
                            CommonSearchSelectDialog(
                                activity,
                                "选择医院/机构",
                                "搜索医院/机构",
                                HostListCallback(activity, ref),
                                HospitalSelectedCallback(ref, activity, fieldContent, position),
                                true
                            ).show()
                        }
                        "dept_id" ->
                            if (activity.hospId == null) {
                                // Departments are listed per hospital, so nothing is fetched until
                                // hospId is set.
                                ToastUtil.showCommonToast("请先选择医院/机构")
                            } else {
                                activity.fromNetwork
                                    .getDeptList(activity.hospId)
                                    .compose(
                                        RxActivityHelper<DeptResponse>().ioMain(
                                            activity,
                                            true
                                        )
                                    )
                                    .subscribe(
                                        DeptSubscriber(
                                            activity,
                                            fieldContent,
                                            position
                                        )
                                    )
                            }
                    }
                }
                "input" -> {
                    // The row's placeholder fills both of the first two text arguments, followed
                    // by the row's current value.
                    CommonInputDialog(
                        activity,
                        fieldContent.placeholder,
                        fieldContent.placeholder,
                        fieldContent.value,
                        InputDialogCallback(fieldContent, activity, position)
                    ).show()
                }
                "date" -> {
                    // Only the bday date row opens a picker; any other date row does nothing on
                    // tap.
                    when (fieldContent.name) {
                        "bday" -> {
                            // An empty value opens the picker without a starting date argument;
                            // otherwise the stored value is passed in as the start.
                            val picker = if (TextUtils.isEmpty(fieldContent.value)) {
                                DateWheelUtils.getDatePicker(activity)
                            } else {
                                DateWheelUtils.getDatePicker(activity, fieldContent.value)
                            }
                            picker.show()
                            // The listener is attached right after show(), and it sends the picked
                            // date to DatePickListener with the row and its position.
                            picker.setOnDatePickListener(
                                DatePickListener(
                                    fieldContent,
                                    activity,
                                    position
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
