/*
 * Shows a ListPopup of two rows below an anchor view in a plain activity and lays the popup's
 * RecyclerView out by hand. It taps the second row, then checks what the listener received and
 * that the popup closed.
 */
package com.dorratro.studio.ui.view.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The home header's "+" menu: a ListPopup shows its rows and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListPopupTest {

    @Test
    public void tappingARowDismissesThePopupAndReportsItsPositionAndItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        // A 100 × 100 anchor in the activity's content gives showAsDropDown a view that is
        // attached to a window.
        root.addView(anchor, new ViewGroup.LayoutParams(100, 100));
        activity.setContentView(root);
        List<String> picked = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();

        BasePopupWindow window = new ListPopup.Builder(activity)
                .setList("添加患者", "扫一扫")
                .setListener((ListPopup.OnListener<String>) (popup, position, item) -> {
                    positions.add(position);
                    picked.add(item);
                })
                .showAsDropDown(anchor);
        RecyclerView list = (RecyclerView) window.getContentView();
        // The popup's content is measured and laid out by hand, 600 px wide and at most 800 high,
        // so the RecyclerView creates its two rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        ShadowLooper.idleMainLooper();

        assertTrue(window.isShowing());
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("扫一扫", ((TextView) second.findViewById(com.jalravo.imres.R.id.tv_title)).getText().toString());
        second.performClick();

        // The position is the row's index in the list, 1 for the second entry.
        assertEquals(List.of(1), positions);
        assertEquals(List.of("扫一扫"), picked);
        assertFalse(window.isShowing());
    }
}
