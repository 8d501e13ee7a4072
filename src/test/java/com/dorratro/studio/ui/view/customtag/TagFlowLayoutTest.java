/*
 * Tests TagFlowLayout with plain TextView tags of a fixed size built by layoutWith. It covers
 * selection toggling and its listener, row wrapping and single-line mode, and a preselection that
 * points past the tag list.
 */
package com.dorratro.studio.ui.view.customtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagFlowLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private TagFlowLayout layoutWith(List<String> labels) {
        TagFlowLayout flow = new TagFlowLayout(context);
        flow.setAdapter(new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(s);
                // Fixed 100 × 40 px tags make the row arithmetic of the wrapping test exact.
                tv.setWidth(100);
                tv.setHeight(40);
                return tv;
            }
        });
        return flow;
    }

    @Test
    public void selectListenerReportsTheCheckedPositionsAsTheLabelScreensReadThem() {
        List<String> labels = Arrays.asList("高血压", "糖尿病", "随访", "VIP");
        TagFlowLayout flow = layoutWith(labels);
        List<String> screenTags = new ArrayList<>();
        List<String> tapped = new ArrayList<>();
        // as LabelListSubscriber / TagsLoadSubscriber: rebuild the chosen tags from the set
        flow.setOnSelectListener(selectPosSet -> {
            screenTags.clear();
            // The expected order below assumes the set gives positions in ascending order.
            for (int pos : selectPosSet) {
                screenTags.add(labels.get(pos));
            }
        });
        flow.setOnTagClickListener((view, position, parent) -> {
            tapped.add(((TextView) view).getText().toString());
            return false;
        });

        flow.getChildAt(0).performClick();
        flow.getChildAt(2).performClick();
        assertEquals(Arrays.asList("高血压", "随访"), screenTags);
        assertEquals(Arrays.asList("高血压", "随访"), tapped);

        // A second tap on a selected tag unselects it, and the listener gets the smaller set.
        flow.getChildAt(0).performClick();
        assertEquals(Arrays.asList("随访"), screenTags);
        Set<Integer> selected = flow.getSelectedList();
        assertEquals(1, selected.size());
        assertTrue(selected.contains(2));
        assertTrue(flow.getChildAt(2).isSelected());
    }

    @Test
    public void tagsWrapIntoRowsAndSingleLineKeepsOnlyTheFirstRow() {
        TagFlowLayout flow = layoutWith(Arrays.asList("a", "b", "c", "d", "e"));
        int width = View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Measured with no height limit, so the height is set by the rows alone.
        flow.measure(width, height);
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        assertEquals(3, flow.getLineCount()); // 2 + 2 + 1 tags of 100px in 250px
        // Three rows of 40 px tags with no spacing give 3 × 40 = 120.
        assertEquals(120, flow.getMeasuredHeight());
        // Tag 1 sits right after tag 0 at x = 100; tag 2 starts row two at y = 40.
        assertEquals(100, flow.getChildAt(1).getLeft());
        assertEquals(40, flow.getChildAt(2).getTop());

        // Single-line mode keeps only the first row: the height drops to one tag, 40 px, and tags
        // from later rows are laid out with zero height.
        flow.setSingleLine(true);
        flow.measure(width, height);
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        assertEquals(40, flow.getMeasuredHeight());
        assertEquals(0, flow.getChildAt(2).getHeight());
    }

    @Test
    public void aPreselectionPastTheTagsLeavesSingleChoiceWorking() {
        TagFlowLayout flow = layoutWith(Arrays.asList("男", "女"));
        // With a limit of one, the tap below must still select tag 1 although the preselected
        // position 3 has no tag.
        flow.setMaxSelectCount(1);
        flow.getAdapter().setSelectedList(3); // kept from a longer tag list

        flow.getChildAt(1).performClick();
        assertTrue(flow.getChildAt(1).isSelected());
        // The stale position 3 is gone from the selection; only the tapped tag remains.
        assertEquals(Collections.singleton(1), flow.getSelectedList());
    }
}
