/*
 * Opens the personal-centre birth-date editor for a session user with no birth date and checks
 * that the empty birth row shows no text and opens a date picker dialog when tapped.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The birth-date editor of the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserBirthTest {

    /** Lets ButterKnife's click debouncer take clicks again, for the classes run after this one. */
    @After
    public void letClicksThrough() {
        ShadowLooper.idleMainLooper();
    }

    /** A doctor with no birth date stored taps the birth row: the date picker opens. */
    @Test
    public void noStoredBirthDateOpensThePicker() {
        // An empty DocinfoBean leaves the birth date unset, which is why the birth text is
        // expected to start empty.
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        ModifyUserBirthActivity activity = Robolectric.buildActivity(ModifyUserBirthActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_birth)).getText().toString());

        activity.findViewById(R.id.ll_birth).performClick();
        // ShadowDialog returns the most recently created dialog, so a null or hidden dialog means
        // the tap opened no picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
    }
}
