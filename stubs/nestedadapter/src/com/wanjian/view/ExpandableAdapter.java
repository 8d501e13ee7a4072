// Stand-in for NestedAdapter (not served): groups whose child rows show only while the group is expanded (all start collapsed).
package com.wanjian.view;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ExpandableAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder>
        extends NestedAdapter<G, C> {
    private final SparseBooleanArray expanded = new SparseBooleanArray();

    @Override
    protected int shownChildCount(int groupIndex) {
        return isExpanded(groupIndex) ? getChildCount(groupIndex) : 0;
    }

    public boolean isExpanded(int groupIndex) {
        return expanded.get(groupIndex);
    }

    public void expandGroup(int groupIndex) {
        if (isExpanded(groupIndex)) return;
        expanded.put(groupIndex, true);
        int count = getChildCount(groupIndex);
        if (count > 0) notifyItemRangeInserted(groupPosition(groupIndex) + 1, count);
    }

    public void collapseGroup(int groupIndex) {
        if (!isExpanded(groupIndex)) return;
        int count = getChildCount(groupIndex);
        expanded.put(groupIndex, false);
        if (count > 0) notifyItemRangeRemoved(groupPosition(groupIndex) + 1, count);
    }
}
