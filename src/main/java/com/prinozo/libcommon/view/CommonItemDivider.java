/*
 * RecyclerView calls getItemOffsets for each child during layout. The result depends on the item's
 * adapter position, the item count in State, and the layout manager's scroll direction and span
 * data.
 */
package com.prinozo.libcommon.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing between RecyclerView items, in pixels: {@code horizontal} to the right of each item but
 * the last in its row, {@code vertical} below each item but the last, and {@code edge} before the
 * first item.
 */
public class CommonItemDivider extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final int edge;

    public CommonItemDivider(int horizontal, int vertical) {
        this(horizontal, vertical, 0);
    }

    public CommonItemDivider(int horizontal, int vertical, int edge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // NO_POSITION comes back for a view whose adapter position is unknown, for example one
        // being removed; such a view gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the final adapter position counts as last, so in a grid the other items of the
        // bottom row still get the vertical gap.
        boolean last = position == count - 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A horizontally scrolling list gets left and right offsets only: edge before the first
        // item and horizontal after every item but the last.
        boolean horizontalList = lm != null && lm.canScrollHorizontally();
        if (horizontalList) {
            outRect.left = position == 0 ? edge : 0;
            outRect.right = last ? 0 : horizontal;
        } else {
            outRect.top = position == 0 ? edge : 0;
            outRect.bottom = last ? 0 : vertical;
            // In vertical lists and grids, edge sits above the first item only, vertical below
            // every item but the last, and horizontal to the right unless the item ends its row.
            outRect.right = isLastInRow(view, lm) ? 0 : horizontal;
        }
    }

    private static boolean isLastInRow(View view, RecyclerView.LayoutManager lm) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lm instanceof GridLayoutManager && lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) lp;
            // Example: with 3 spans, an item at span index 2 with span size 1 gives 2 + 1 = 3 >=
            // 3, so it ends the row and gets no right gap.
            return glp.getSpanIndex() + glp.getSpanSize() >= ((GridLayoutManager) lm).getSpanCount();
        }
        if (lm instanceof StaggeredGridLayoutManager && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
            // A full-span item, or one in the last span column, ends its row.
            return slp.isFullSpan() || slp.getSpanIndex() == ((StaggeredGridLayoutManager) lm).getSpanCount() - 1;
        }
        // Any other layout manager, such as a vertical LinearLayoutManager, is treated as one item
        // per row, so no item gets a right gap.
        return true;
    }
}
