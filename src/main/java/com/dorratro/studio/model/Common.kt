/*
 * Holds shared constants: workroom function title keys with a matching array of drawable icons, a
 * tag for the personal workroom, and chart-type identifiers. The two arrays line up by position
 * and each holds 28 entries. Inserting or removing an entry in one array shifts the pairing of
 * every later entry unless the other array changes at the same index.
 */
package com.dorratro.studio.model

import com.dorratro.doctor.R

object Common {
    /**
     * Dotted keys grouped by prefix (MMC, HealthStation, EHosp); e.g. index 0 is WorkNote, index
     * 12 is HealthStation.ReservationManagement, and index 18 is MMC.TrainingPlatform.
     */
    val funTitles = arrayOf(
        "WorkroomStation.WorkNote", "WorkroomStation.DoctorIndex", "WorkroomStation.DocTeam",
        "WorkroomStation.PersonalReportData", "WorkroomStation.WarningSettings", "WorkroomStation.ConvenientTools",
        "WorkroomStation.TeamReport", "WorkroomStation.ProjectApplication",
        "WorkroomStation.MMC.ReservationManagement", "WorkroomStation.MMC.ScheduleSearch",
        "WorkroomStation.MMC.DataBank", "WorkroomStation.MMC.GroupManagement",
        "WorkroomStation.HealthStation.ReservationManagement", "WorkroomStation.HealthStation.Post",
        "WorkroomStation.HealthStation.IndexIntro", "WorkroomStation.ProjectJoinApplication",
        "WorkroomStation.ProjectJoinAudit", "WorkroomStation.Distribute", "WorkroomStation.MMC.TrainingPlatform",
        "WorkroomStation.DeptDocReportData", "WorkroomStation.EHosp.DocLicense", "WorkroomStation.EHosp.SignPhoto",
        "WorkroomStation.EHosp.Wallet", "WorkroomStation.EHosp.Order", "WorkroomStation.EHosp.ServiceSet",
        "WorkroomStation.EHosp.LiabilityInsurance", "WorkroomStation.EHosp.ServicePackage",
        "WorkroomStation.DeptWorkroomNotice"
    )

    /**
     * Icons by title index: index 0 is ic_work_memo, 12 is ic_appointment_manager, and 18 is
     * ic_learn. Some drawables appear twice, such as ic_doc_home at 1 and 14, so an icon alone
     * does not identify a function.
     */
    val funImgs = intArrayOf(
        R.drawable.ic_work_memo, R.drawable.ic_doc_home, R.drawable.ic_doc_team, R.drawable.ic_person_weekly, R.drawable.ic_warning_setting, R.drawable.ic_tool,
        R.drawable.ic_team_weekly, R.drawable.ic_project_apply, R.drawable.ic_appointment_manager, R.drawable.ic_scheduling_search,
        R.drawable.ic_material, R.drawable.ic_group_manager, R.drawable.ic_appointment_manager, R.drawable.ic_hop_dynamic,
        R.drawable.ic_doc_home, R.drawable.ic_project_apply, R.drawable.ic_hop_dynamic, R.drawable.ic_allot,
        R.drawable.ic_learn, R.drawable.ic_ks_bg, R.drawable.ic_host_doc_licence, R.drawable.ic_host_sign_photo,
        R.drawable.ic_host_wallet, R.drawable.ic_host_order, R.drawable.ic_host_service_set, R.drawable.ic_host_zer,
        R.drawable.ic_service_package, R.drawable.ic_dept_workroom_notice
    )

    /**
     * 个人工作台
     */
    val doctorTag = "personal_doc"

    /**
     * 图表类型
     */
    val KANBAN_COMPANY = "KANBAN_COMPANY"
    /**
     * Like KANBAN_COMPANY above, each chart-type value repeats its constant name exactly, and
     * KANBAN_SaaS keeps its mixed case in the value.
     */
    val KANBAN_PATIENT = "KANBAN_PATIENT"
    val KANBAN_MMC = "KANBAN_MMC"
    val KANBAN_YIZHAN = "KANBAN_YIZHAN"
    val KANBAN_IHEC = "KANBAN_IHEC"
    val KANBAN_SaaS = "KANBAN_SaaS"
}
