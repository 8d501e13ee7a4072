/*
 * Lets DoctorAuthViewModel trigger the activity's submit logic by building a SubmitClickListener
 * for the submit button and invoking its onClick once.
 */
package com.dorratro.studio.ui.activity.reference

import com.dorratro.studio.viewmodel.DoctorAuthViewModel

/**
 * The submit button's job: checks the form and sends the licence save request, as
 * SubmitClickListener does. The button's singleClick has already debounced the tap, so no second
 * interval applies here.
 */
fun DoctorAuthViewModel.submit(activity: DoctorAuthActivity) {
    val button = activity.mDataBind.csbSubmit
    SubmitClickListener(button, -1, activity).onClick(button)
}
