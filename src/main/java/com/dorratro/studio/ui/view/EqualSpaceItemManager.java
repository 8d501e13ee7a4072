/*
 * Lays items out in a horizontal row. Before each child is measured, its width is set to an equal
 * share of the inner width, so spanCount items fill the visible row.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EqualSpaceItemManager extends LinearLayoutManager {

    private int mSpanCount;
    public EqualSpaceItemManager(Context context, int spanCount) {
        //默认设置为水平布局
        super(context, RecyclerView.HORIZONTAL, false);
        mSpanCount = spanCount;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    /**
     * 在这里直接对Item的水平进行修改，让宽度为父布局的宽度/均分量
     */
    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        // With a 1080-pixel width, no padding and spanCount 4, each item gets 270 pixels; the
        // remainder of the integer division stays unused, and a spanCount of 0 throws
        // ArithmeticException.
        int width =(getWidth() - getPaddingLeft() - getPaddingRight()) / mSpanCount;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        params.width = width;
        child.setLayoutParams(params);
        // The width is written into the layout params before this call, so the measurement uses
        // the equal share.
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }
}
