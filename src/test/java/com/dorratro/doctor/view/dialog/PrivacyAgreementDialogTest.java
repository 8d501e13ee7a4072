/*
 * Builds PrivacyAgreementDialog from a page address with hideTitle set to true, on a bare
 * Activity, and shows it. The test checks that the title is hidden and checks the agreement line's
 * text. It then checks that ticking the checkbox and pressing the right button closes the dialog
 * and passes an empty ids string to doConfirm.
 */
package com.dorratro.doctor.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorratro.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy dialog made from a page address (the url/hideTitle constructor). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementDialogTest {

    /** Shown with hideTitle: no title, one agreement line to tick; agreeing closes it with no version ids. */
    @Test
    public void dialogMadeFromAPageAddressShowsAndAgrees() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity, "http://127.0.0.1/privacy.html", true);
        // A one-slot array lets the anonymous listener record the ids. It stays null if doConfirm
        // never runs, and the final assertEquals then fails.
        String[] confirmed = new String[1];
        dialog.setClicklistener(new PrivacyAgreementDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String ids) {
                confirmed[0] = ids;
            }

            @Override
            public void btnNo() {
            }
        });
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals("本人确认并同意《隐私协议》", ((TextView) dialog.findViewById(R.id.tv_agreement)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.agree_cb)).setChecked(true);
        dialog.findViewById(R.id.right_button).performClick();
        assertFalse(dialog.isShowing());
        // An empty string, not null, shows that doConfirm was called and was given no version ids.
        assertEquals("", confirmed[0]);
    }
}
