/*
 * Text watcher for the ID card number field: after each edit it reruns the activity's completeness
 * check and stores the text in ehosp_info.id_no.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dorratro.doctor.R

class IdCardNumWatcher(private val activity: ProfessionalAuthIHospitalActivity): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.checkInputComplete()
        // The check above runs before this value is stored. The store is skipped if docInfo, data
        // or ehosp_info is null.
        activity.docInfo?.data?.ehosp_info?.id_no = activity.findViewById<EditText>(R.id.et_id_card_num).text.toString()
    }

}
