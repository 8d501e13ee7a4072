// Stand-in for NestedAdapter (not served): a RecyclerView adapter over groups, each one group row followed by its child rows.
package com.wanjian.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NestedAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "NestedAdapter";

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int groupIndex);

    protected abstract G onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(G holder, int groupIndex);

    protected abstract C onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindChildViewHolder(C holder, int groupIndex, int childIndex);

    protected int getGroupItemViewType(int groupIndex) {
        return 0;
    }

    protected int getChildItemViewType(int groupIndex, int childIndex) {
        return 0;
    }

    /** Child rows shown under a group (all of them here). */
    protected int shownChildCount(int groupIndex) {
        return getChildCount(groupIndex);
    }

    /** Adapter position of group g's row. */
    protected int groupPosition(int groupIndex) {
        int p = 0;
        for (int g = 0; g < groupIndex; g++) p += 1 + shownChildCount(g);
        return p;
    }

    /** {group, child or -1 for the group row} of an adapter position. */
    private int[] locate(int position) {
        int p = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (p == 0) return new int[]{g, -1};
            p--;
            int c = shownChildCount(g);
            if (p < c) return new int[]{g, p};
            p -= c;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += 1 + shownChildCount(g);
        return count;
    }

    /** Group types are even, child types odd (the caller's type times two). */
    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getGroupItemViewType(at[0]) * 2 : getChildItemViewType(at[0], at[1]) * 2 + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (viewType & 1) == 0 ? onCreateGroupViewHolder(parent, viewType >> 1) : onCreateChildViewHolder(parent, viewType >> 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) onBindGroupViewHolder((G) holder, at[0]);
        else onBindChildViewHolder((C) holder, at[0], at[1]);
    }
}
