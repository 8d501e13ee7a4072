/*
 * These are plain vals in a companion object. Kotlin code reads them as Constants.PER_PAGE, and
 * Java code only through the Constants.Companion getters.
 */
package com.dorratro.doctor.utils

import android.graphics.Color

/**
 * Values shared by the patient-selection and order screens: the "scene" a patient list is opened
 * for, the top filter whose key opens the extra filter panel (never sent as a query value), the
 * page size of patient-list requests and the tag colours (orange when selected, black otherwise).
 */
class Constants {
    companion object {
        val scene_saas_patient_list = "saas_patient_list"
        val scene_studio_patient_list = "studio_patient_list"
        val scene_studio_service_package_patient_list = "studio_service_package_patient_list"
        val scene_consult_order_patient_list = "consult_order_patient_list"
        val scene_member_patient_list = "membership_patient_list"

        val filterKey = "filter"

        /**
         * The number of rows asked for in each page request.
         */
        val PER_PAGE = 20

        /**
         * parseColor turns the six-digit strings into opaque ARGB ints once, when the companion is
         * first used.
         */
        val selectedColor = Color.parseColor("#EE7800")
        val unSelectedColor = Color.parseColor("#000000")
    }
}
