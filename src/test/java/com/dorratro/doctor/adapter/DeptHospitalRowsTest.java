/*
 * Runs DeptAdapter and BusinessHospitalsAdapter under Robolectric with a plain Application, so the
 * app's own startup does not run. Both tests read the name TextView each row view binds. The
 * department test passes the first row back as convertView for an unnamed department, checking
 * that the recycled row's text is replaced. The hospital test checks the count and a freshly
 * inflated row at position 1.
 */
package com.dorratro.doctor.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.login.BusinessHospitalsReturn;
import com.dorratro.doctor.entity.login.DeptReturn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeptHospitalRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both adapters' row layouts carry tv_contact_list_name, so one reader serves both tests.
     */
    private static String nameIn(View row) {
        return ((TextView) row.findViewById(R.id.tv_contact_list_name)).getText().toString();
    }

    @Test
    public void deptAdapterBindsEachDepartmentNameAndClearsAnEmptyOne() {
        DeptReturn.DataBean cardio = new DeptReturn.DataBean();
        cardio.name = "心内科";
        // Its name is never set, so this row checks the empty-name case.
        DeptReturn.DataBean unnamed = new DeptReturn.DataBean();
        DeptAdapter adapter = new DeptAdapter(context, Arrays.asList(cardio, unnamed));
        FrameLayout parent = new FrameLayout(context);

        View first = adapter.getView(0, null, parent);
        assertEquals("心内科", nameIn(first));
        // a recycled row keeps no earlier name
        assertEquals("", nameIn(adapter.getView(1, first, parent)));
    }

    @Test
    public void businessHospitalsAdapterBindsHospitalNamesIntoItsRows() {
        BusinessHospitalsReturn.DataBean a = new BusinessHospitalsReturn.DataBean();
        a.name = "第一医院";
        BusinessHospitalsReturn.DataBean b = new BusinessHospitalsReturn.DataBean();
        b.name = "第二医院";
        BusinessHospitalsAdapter adapter = new BusinessHospitalsAdapter(context, Arrays.asList(a, b));

        assertEquals(2, adapter.getCount());
        // A fresh row at position 1 must show the second hospital's name, not the first.
        assertEquals("第二医院", nameIn(adapter.getView(1, null, new FrameLayout(context))));
    }
}
