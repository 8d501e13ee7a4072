/*
 * Handles the review-result response for the checking screen and writes the estimated review times
 * into its views. It is a MySubscribe bound to the checking activity, with false as its second
 * constructor argument. success looks the views up by id on that activity each time it runs. When
 * the ehosp flag is set, both the documents estimate and the activation estimate are shown;
 * otherwise only the documents estimate is.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.servicepack.AuthIHospitalResultResponse
import com.dorratro.doctor.network.MySubscribe

class AssessResultSubscriber(private val activity: ProfessionalAuthIHospitalCheckingActivity) : MySubscribe<AuthIHospitalResultResponse>(activity,false) {

    override fun success(authIHospitalResultResponse: AuthIHospitalResultResponse) {
        // When data is null nothing is updated and the layout keeps its defaults.
        if (authIHospitalResultResponse.data != null) {
            // Only the open case shows group_service and fills the service-activation estimate
            // from ehosp_audit_days.
            if (authIHospitalResultResponse.data.isIs_ehosp_open) {
                activity.findViewById<Group>(R.id.group_service).visibility = View.VISIBLE
                // tv_check_date gets the same message in both branches; only the group's
                // visibility and the second text differ.
                activity.findViewById<TextView>(R.id.tv_check_date).apply {
                    text =
                        "认证资料预计${authIHospitalResultResponse.data.audit_days}工作日审核完成"
                }
                activity.findViewById<TextView>(R.id.tv_check_service_info2).text =
                    "预计${authIHospitalResultResponse.data.ehosp_audit_days}工作日完成开通"
            } else {
                // Hides the service group so an earlier or default state doesn't leak through;
                // only the review-days text is set.
                activity.findViewById<Group>(R.id.group_service).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_check_date).text =
                    "认证资料预计${authIHospitalResultResponse.data.audit_days}工作日审核完成"

            }
        }
    }
}
