/*
 * Hosts a TixingFragment for the PatientInfo passed in the "patientData" extra, placing it in the
 * R.id.fragment_remind container with an empty second argument.
 */
package com.dorratro.studio.ui.activity;

import androidx.fragment.app.FragmentTransaction;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.PatientInfo;
import com.dorratro.doctor.fragment.healthbutle.TixingFragment;

public class RemindActivity extends BaseNewActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_remind;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        // A missing extra yields null, which is passed to newInstance unchanged.
        PatientInfo patientData = (PatientInfo) getIntent().getSerializableExtra("patientData");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_remind) != null) {
            return;
        }
        TixingFragment tixingFragment = TixingFragment.newInstance(patientData, "");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only when the fragment manager has not already restored one
        // into the container.
        fragmentTransaction.add(R.id.fragment_remind, tixingFragment).commit();
    }
}
