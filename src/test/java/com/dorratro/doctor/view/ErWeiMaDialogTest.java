/*
 * Shows ErWeiMaDialog over an ErWeiMaActivity, with a logged-in user whose id is 77 and a fixed
 * newShareUrl. Each test taps one entry and reads the url extra of the BigErWeiMaActivity intent
 * that the tap starts. One entry is expected to give the bare share url, and the other the url
 * followed by the user id.
 */
package com.dorratro.doctor.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BigErWeiMaActivity;
import com.dorratro.doctor.activity.ErWeiMaActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The QR dialog: tapping a code opens it enlarged with the very content the small code encodes. */
@RunWith(RobolectricTestRunner.class)
public class ErWeiMaDialogTest {

    private static final String SHARE_URL = "https://share.example/download?uid=";

    private ErWeiMaActivity host;
    private ErWeiMaDialog dialog;

    @Before
    public void showDialog() {
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.id = "77";
        user.name = "Zhang";
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        host = Robolectric.buildActivity(ErWeiMaActivity.class).setup().get();
        // Takes any activity the host started during setup off the queue, so that the
        // getNextStartedActivity call in enlargedUrl returns the one started by the tap.
        shadowOf(host).getNextStartedActivity();
        dialog = new ErWeiMaDialog(host);
        // Assigned after construction and before show, so everything that runs later in the dialog
        // sees this value.
        dialog.newShareUrl = SHARE_URL;
        dialog.show();
        // Runs the queued main-looper work so the dialog's content is in place before a test
        // clicks.
        ShadowLooper.idleMainLooper();
    }

    private String enlargedUrl(int entry) {
        // Calls the dialog's own onClick with the entry's view instead of simulating a touch.
        dialog.onClick(dialog.findViewById(entry));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BigErWeiMaActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void theDoctorCodeEnlargesToTheShareUrl() {
        assertEquals(SHARE_URL, enlargedUrl(R.id.ll_wodeerweima));
    }

    @Test
    public void thePatientCodeEnlargesToTheShareUrlWithTheUserId() {
        // SHARE_URL followed by "77", the id given to the session user in showDialog.
        assertEquals(SHARE_URL + "77", enlargedUrl(R.id.ll_huanzheduan));
    }
}
