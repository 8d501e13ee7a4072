/*
 * Supplies only the patient-data layout; its event-setup and listener hooks are empty, so the
 * layout is shown with no data or listeners bound.
 */
package com.dorratro.studio.ui.fragment.patient

import android.os.Bundle

import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment

class PatientDataFragment : BaseNewFragment() {
    companion object{
        /**
         * Creates the fragment with an empty argument Bundle.
         */
        fun newInstance(): PatientDataFragment {
            val args = Bundle()
            val fragment = PatientDataFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_patient_file_data
    }

    override fun initEventAndData() {

    }

    override fun onListen() {

    }
}
