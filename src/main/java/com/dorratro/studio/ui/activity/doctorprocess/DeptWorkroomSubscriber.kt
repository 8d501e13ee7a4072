/*
 * Shows or hides the department director row according to the response's isShow_dept_chief_option
 * flag. A response with null data leaves the row's current visibility unchanged.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.doctor.HasJoinDeptWorkroomResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * 根据是否显示科主任选项切换对应布局的可见性
 */
class DeptWorkroomSubscriber(private val activity: DSProfessionAuthActivity) : MySubscribe<HasJoinDeptWorkroomResponse>(activity, false) {
    override fun success(hasJoinDeptWorkroomResponse: HasJoinDeptWorkroomResponse) {
        hasJoinDeptWorkroomResponse.data?.let { data ->
            if (data.isShow_dept_chief_option) {
                activity.findViewById<ConstraintLayout>(R.id.cl_is_department_director).let {
                    // The view's visibility is set first and then passed to VdsAgent with the same
                    // value; keep the two calls in step when changing either one.
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
            } else {
                activity.findViewById<ConstraintLayout>(R.id.cl_is_department_director).let {
                    // GONE, not INVISIBLE, so the hidden row takes no layout space.
                    it.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(it, View.GONE)
                }
            }
        }
    }
}
