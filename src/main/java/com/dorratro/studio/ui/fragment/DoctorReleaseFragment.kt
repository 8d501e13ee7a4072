/*
 * Tab fragment whose only job is to host the doctor dynamics list as a child fragment inside its
 * own container, attached once view creation has finished.
 */
package com.dorratro.studio.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.studio.ui.fragment.doctordynamic.DoctorDynamicFragment

/**
 * "项目" (square) tab of the main screen: hosts the doctors' dynamics feed (all, followed, mine),
 * which DoctorSayMyDynamicJumpEvent switches to "mine" after the main screen selects this tab.
 */
class DoctorReleaseFragment : BaseFragment() {

    companion object {
        fun newInstance() = DoctorReleaseFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_doctor_release, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a configuration change the child fragment manager restores the earlier child, so
        // adding only when the container is empty keeps a second feed from stacking on top.
        if (childFragmentManager.findFragmentById(R.id.fl_doctor_release) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_doctor_release, DoctorDynamicFragment.newInstance())
                .commit()
        }
    }
}
