/*
 * Hosts a single PatientQuestionFragment. When data is initialised, it places a new instance in
 * layout_container of activity_studio_question.
 */
package com.dorratro.studio.ui.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.studio.ui.fragment.PatientQuestionFragment;

public class StudioQuestionActivity extends BaseNewActivity{

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        PatientQuestionFragment fragment = new PatientQuestionFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment was constructed just above, so isAdded is false here. commit schedules the
        // add to run later rather than at once.
        if (!fragment.isAdded()) {
            transaction.add(R.id.layout_container, fragment);
            transaction.commit();
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_question;
    }
}
