/*
 * ExpandableListView that measures to the full height of its rows, so it can sit inside another
 * scrolling container without scrolling itself. It then writes that height into its own layout
 * params.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class NestedExpandableListView extends ExpandableListView {

    public NestedExpandableListView(Context context) {
        super(context);
    }


    public NestedExpandableListView(Context context, AttributeSet attrs) {
        super(context,attrs);

    }


    public NestedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since the top two
        // bits carry the mode. With AT_MOST the list measures all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Needs layout params to be present already, that is the view added to a parent; otherwise
        // getLayoutParams returns null and this line throws.
        params.height = getMeasuredHeight();
    }

}
