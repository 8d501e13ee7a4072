/*
 * Starts ChangeRoleActivity with member type 3 and checks the target-role label. It then taps next
 * and inspects the intent recorded by the shadow, which is not launched: it must name
 * ChangeRoleActivity.PROFILE_ACTIVITY with role 2 and changeRole true.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The role change PersonalInfoActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class ChangeRoleTest {

    /** A doctor (member type 3) changes to staff: next opens the profile step of the role change as staff. */
    @Test
    public void doctorChangesToStaff() {
        // isDoc carries the member type as an int, here 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeRoleActivity.class).putExtra("isDoc", 3);
        ChangeRoleActivity activity = Robolectric.buildActivity(ChangeRoleActivity.class, intent).setup().get();
        assertEquals("医务人员", ((TextView) activity.findViewById(R.id.tv_target_role)).getText().toString());
        activity.findViewById(R.id.csb_next).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeRoleActivity.PROFILE_ACTIVITY, next.getComponent().getClassName());
        // The default of 1 means a missing role extra reads as 1 and fails against 2.
        assertEquals(2, next.getIntExtra("role", 1));
        // The default of false means a missing changeRole extra fails the check.
        assertTrue(next.getBooleanExtra("changeRole", false));
    }
}
