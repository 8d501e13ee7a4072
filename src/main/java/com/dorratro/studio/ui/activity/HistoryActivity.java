/*
 * Stores the incoming patient id for the history pages and leaves the rest of the screen to its
 * layout; onListen adds no listeners.
 */
package com.dorratro.studio.ui.activity;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;

/**
 * Host of a patient's health-data history lists (the Histrory*Fragment pages read the patient
 * from {@link #id}); the patient's user id comes in the "id" extra.
 */
public class HistoryActivity extends BaseNewActivity {

    /**
     * User id of the patient whose history is shown; set when the screen opens.
     */
    public static int id;

    @Override
    protected int getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initEventAndData() {
        // The field is static, so the value outlives this screen and is overwritten by the next
        // one opened; a missing extra stores 0.
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onListen() {

    }
}
