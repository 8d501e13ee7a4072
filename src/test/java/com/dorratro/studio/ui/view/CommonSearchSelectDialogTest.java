/*
 * Opens CommonSearchSelectDialog on a BaseActivity with a search callback that filters a fixed
 * hospital list and a pick callback that records the index. The test types a keyword, runs the
 * main looper, lays out the result list by hand and taps the second result.
 */
package com.dorratro.studio.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.prinozo.libcommon.network.GlobalUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonSearchSelectDialogTest {

    @Test
    public void typedTextIsSearchedAndTheTappedResultsIndexIsReturned() {
        // BaseActivity builds its API client; no request is made here
        System.setProperty("doctor.api.server", "127.0.0.1:9");
        GlobalUrl.initGlobalUrl("dev");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> hospitals = Arrays.asList("协和医院", "同仁医院", "协和医院西院");
        List<String> searched = new ArrayList<>();
        // A one-element array, because the lambda cannot assign a local variable.
        int[] picked = {-1};
        CommonSearchSelectDialog dialog = new CommonSearchSelectDialog(activity, "选择医院/机构", "搜索医院/机构",
                (keyword, result) -> {
                    searched.add(keyword);
                    List<String> found = new ArrayList<>();
                    for (String h : hospitals) {
                        if (h.contains(keyword)) found.add(h);
                    }
                    // result.callback hands the matches back to the dialog, which lists them in
                    // rv_select.
                    result.callback(found);
                },
                index -> picked[0] = index, false);
        dialog.show();

        ((EditText) dialog.findViewById(R.id.et_search)).setText(" 协和 ");
        RecyclerView list = dialog.findViewById(R.id.rv_select);
        // Runs any work the text change left on the main looper before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The callback ran exactly once and got the typed " 协和 " with its spaces trimmed.
        assertEquals(Arrays.asList("协和"), searched);
        // Two of the three names contain 协和: 协和医院 and 协和医院西院.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
        assertEquals("协和医院西院", second.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The pick reports the adapter position, 1, and the dialog dismisses itself.
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
