package com.dorratro.doctor.entity.doctor

import com.dorratro.doctor.entity.ProjectNotApplyResponse

/**
 * One row of the all-in-one authorisation list: type 1 professional certification, 2 department
 * studio, 3 internet hospital, 4 project rights (with the projects the doctor may still join).
 */
data class DoctorAllAuthorizedResponse(
    var isSelect: Boolean,
    var type: Int,
    var projects: ArrayList<ProjectNotApplyResponse.Project>
)
