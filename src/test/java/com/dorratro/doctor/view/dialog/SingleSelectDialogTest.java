/*
 * Opens SingleSelectDialog on a real Activity over two columns, with index 1 preselected. It
 * confirms through tv_finish without touching the wheel and checks that the listener gets the
 * column's value (7) rather than its position (1). It also checks that the confirm view is gone
 * afterwards.
 */
package com.dorratro.doctor.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorratro.doctor.R;
import com.dorratro.studio.model.SelectPointInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleSelectDialogTest {

    /**
     * Fills the bean's public value and name fields directly, so each column's value can differ
     * from its list position.
     */
    private static SelectPointInfo.ColumnsBean column(int value, String name) {
        SelectPointInfo.ColumnsBean c = new SelectPointInfo.ColumnsBean();
        c.value = value;
        c.name = name;
        return c;
    }

    @Test
    public void confirmingThePickerHandsThePreselectedColumnsValueToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SelectPointInfo.ColumnsBean> columns = new ArrayList<>();
        columns.add(column(3, "早餐前"));
        columns.add(column(7, "早餐后"));
        // A one-slot array lets the lambda write the result back. The -1 stays if the listener is
        // never called, and 7 then fails the assertEquals.
        int[] picked = {-1};
        SingleSelectDialog dialog = new SingleSelectDialog(activity, columns, 1);
        dialog.setClicklistener((id, v) -> picked[0] = id);

        dialog.show();
        activity.findViewById(R.id.tv_finish).performClick();

        assertEquals(7, picked[0]);
        // the picker closed itself after confirming
        assertEquals(null, activity.findViewById(R.id.tv_finish));
    }
}
