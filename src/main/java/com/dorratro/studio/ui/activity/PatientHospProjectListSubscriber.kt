/*
 * Handles the response listing the projects a patient belongs to, and sets up the patient file
 * screen from it. On success the response is stored on the activity and its items are loaded into
 * homeTabAdapter. The checked item is then chosen, or the first item when none is checked. Its
 * workroom type, data URL, workroom id and the saas_project_id, target_id and hosp_id are copied
 * onto the activity, initUpdataTab is called and the measurement button is toggled. An error, a
 * null list and an empty list all clear isShowHospital and call the two-argument initUpdataTab
 * with an empty title.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import com.hjq.shape.layout.ShapeLinearLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * 患者所在项目列表
 */
class PatientHospProjectListSubscriber(private val patientFileActivity: PatientFileActivity) : MySubscribe<PatientHospProjectListResponse>(patientFileActivity, false) {
    /**
     * A failed request leaves the screen in the same state as an empty project list.
     */
    override fun onMyError(code: Int, errorMessage: String) {
        patientFileActivity.isShowHospital = false
        patientFileActivity.initUpdataTab("", false)
    }

    override fun success(patientHospProjectListResponse: PatientHospProjectListResponse) {
        // The response is stored before the emptiness check, so the activity keeps even an empty
        // or null-data response.
        patientFileActivity.patientHospProjectList = patientHospProjectListResponse
        // A null list and a list of size 0 both fall through to the else branch.
        if (patientHospProjectListResponse.data != null && patientHospProjectListResponse.data!!.size > 0) {
            patientFileActivity.isShowHospital = true
            // The adapter gets its new data before the scan, and the loop below reads the items
            // back from the adapter rather than from the response.
            patientFileActivity.homeTabAdapter!!.setNewInstance(patientHospProjectListResponse.data)
            var isCk = false
            // The scan stops at the first checked item, so only the lowest checked index is used.
            // For example, with items [A unchecked, B checked, C checked], B is selected.
            for (c in 0 until patientFileActivity.homeTabAdapter!!.data!!.size) {
                if (patientFileActivity.homeTabAdapter!!.data!![c].isChecked) {
                    isCk = true
                    patientFileActivity.workroomType = patientFileActivity.homeTabAdapter!!.data!![c].workroom_type
                    patientFileActivity.docMessage = patientFileActivity.homeTabAdapter!!.data!![c].hosp_data_url
                    patientFileActivity.workroom_id = patientFileActivity.homeTabAdapter!!.data!![c].get_workroom_id()
                    // A title is passed only when there is more than one project. With a single
                    // project the title argument is an empty string.
                    if (patientFileActivity.homeTabAdapter!!.data!!.size > 1) {
                        patientFileActivity.initUpdataTab(
                                patientFileActivity.homeTabAdapter!!.data!![c].title, patientFileActivity.homeTabAdapter!!.data!![c].is_show_ocr,
                                patientFileActivity.homeTabAdapter!!.data!![c].is_show_benefit_activity_tab,
                                patientFileActivity.homeTabAdapter!!.data!![c].benefit_activity_coupon_list_url
                        )
                    } else {
                        patientFileActivity.initUpdataTab("", patientFileActivity.homeTabAdapter!!.data!![c].is_show_ocr, patientFileActivity.homeTabAdapter!!.data!![c].is_show_benefit_activity_tab, patientFileActivity.homeTabAdapter!!.data!![c].benefit_activity_coupon_list_url)
                    }
                    // The measurement button's visibility follows the selected item's
                    // is_show_health_measure_btn flag.
                    if (patientFileActivity.homeTabAdapter!!.data!![c].is_show_health_measure_btn) {
                        patientFileActivity.findViewById<ShapeLinearLayout>(R.id.csb_measure_bp).visibility = View.VISIBLE
                    } else {
                        patientFileActivity.findViewById<ShapeLinearLayout>(R.id.csb_measure_bp).visibility = View.GONE
                    }
                    // These three ids are written only for the selected item, after the tab and
                    // button updates.
                    patientFileActivity.saas_project_id = patientFileActivity.homeTabAdapter!!.data!![c].saas_project_id
                    patientFileActivity.target_id = patientFileActivity.homeTabAdapter!!.data!![c].target_id
                    patientFileActivity.hosp_id = patientFileActivity.homeTabAdapter!!.data!![c].hosp_id
                    break
                }
            }
            // 没有选中的项目时取第一个
            if (!isCk) {
                // Index 0 exists here because the outer check requires at least one item.
                patientFileActivity.workroomType = patientFileActivity.homeTabAdapter!!.data!![0].workroom_type
                patientFileActivity.docMessage = patientFileActivity.homeTabAdapter!!.data!![0].hosp_data_url
                patientFileActivity.workroom_id = patientFileActivity.homeTabAdapter!!.data!![0].get_workroom_id()
                if (patientFileActivity.homeTabAdapter!!.data!![0].is_show_health_measure_btn) {
                    patientFileActivity.findViewById<ShapeLinearLayout>(R.id.csb_measure_bp).visibility = View.VISIBLE
                } else {
                    patientFileActivity.findViewById<ShapeLinearLayout>(R.id.csb_measure_bp).visibility = View.GONE
                }
                // The same rule as the checked path applies: a title is passed only for lists of
                // two or more, otherwise an empty string.
                if (patientFileActivity.homeTabAdapter!!.data!!.size > 1) {
                    patientFileActivity.initUpdataTab(
                            patientFileActivity.homeTabAdapter!!.data!![0].title,
                            patientFileActivity.homeTabAdapter!!.data!![0].is_show_ocr,
                            patientFileActivity.homeTabAdapter!!.data!![0].is_show_benefit_activity_tab,
                            patientFileActivity.homeTabAdapter!!.data!![0].benefit_activity_coupon_list_url
                    )
                } else {
                    patientFileActivity.initUpdataTab("", patientFileActivity.homeTabAdapter!!.data!![0].is_show_ocr, patientFileActivity.homeTabAdapter!!.data!![0].is_show_benefit_activity_tab, patientFileActivity.homeTabAdapter!!.data!![0].benefit_activity_coupon_list_url)
                }
                if (patientFileActivity.homeTabAdapter!!.data!![0].is_show_health_measure_btn) {
                    patientFileActivity.findViewById<ShapeLinearLayout>(R.id.csb_measure_bp).visibility = View.VISIBLE
                } else {
                    patientFileActivity.findViewById<ShapeLinearLayout>(R.id.csb_measure_bp).visibility = View.GONE
                }
                patientFileActivity.saas_project_id = patientFileActivity.homeTabAdapter!!.data!![0].saas_project_id
                patientFileActivity.target_id = patientFileActivity.homeTabAdapter!!.data!![0].target_id
                patientFileActivity.hosp_id = patientFileActivity.homeTabAdapter!!.data!![0].hosp_id
            }
        } else {
            // A null or empty list shows no hospital section and passes an empty title, using the
            // two-argument initUpdataTab.
            patientFileActivity.isShowHospital = false
            patientFileActivity.initUpdataTab("", false)
        }
    }

}
