// Stand-in for GroupedRecyclerViewAdapter (not served): a RecyclerView adapter over groups, each laid out as an optional header, its children and an optional footer; the notify methods turn group changes into row changes.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;
    protected Context mContext;
    /** Children per group as last announced to the RecyclerView (to know how many rows a collapse removes). */
    private int[] announcedChildren;

    public GroupedRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private void announce() {
        int n = getGroupCount();
        announcedChildren = new int[n];
        for (int g = 0; g < n; g++) announcedChildren[g] = getChildrenCount(g);
    }

    private int childCount(int g) {
        if (announcedChildren == null) announce();
        return g < announcedChildren.length ? announcedChildren[g] : getChildrenCount(g);
    }

    private int groupSize(int g) {
        return (hasHeader(g) ? 1 : 0) + childCount(g) + (hasFooter(g) ? 1 : 0);
    }

    /** Adapter position of group g's first row. */
    private int groupStart(int g) {
        int p = 0;
        for (int i = 0; i < g; i++) p += groupSize(i);
        return p;
    }

    /** {group, kind, child} of an adapter position. */
    private int[] locate(int position) {
        int p = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (hasHeader(g)) {
                if (p == 0) return new int[]{g, TYPE_HEADER, -1};
                p--;
            }
            int c = childCount(g);
            if (p < c) return new int[]{g, TYPE_CHILD, p};
            p -= c;
            if (hasFooter(g)) {
                if (p == 0) return new int[]{g, TYPE_FOOTER, -1};
                p--;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += groupSize(g);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are fixed per row kind; the library lets subclasses choose them through
        // getHeaderViewType, getChildViewType and getFooterViewType, which this stub lacks.
        return locate(position)[1];
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == TYPE_HEADER) onBindHeaderViewHolder(holder, at[0]);
        else if (at[1] == TYPE_FOOTER) onBindFooterViewHolder(holder, at[0]);
        else onBindChildViewHolder(holder, at[0], at[2]);
    }

    /** Everything may have changed. */
    public void notifyDataChanged() {
        announce();
        // Only this method and the two below refresh the cached counts, so a bare
        // notifyDataSetChanged leaves them stale, whereas the library rebuilds its group structure
        // on any data-set change.
        notifyDataSetChanged();
    }

    /** Group g's children were added (e.g. it was expanded). */
    public void notifyChildrenInserted(int groupPosition) {
        if (announcedChildren == null || groupPosition >= announcedChildren.length) {
            notifyDataChanged();
            return;
        }
        int start = groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + announcedChildren[groupPosition];
        int added = getChildrenCount(groupPosition) - announcedChildren[groupPosition];
        announcedChildren[groupPosition] += Math.max(0, added);
        if (added > 0) notifyItemRangeInserted(start, added);
    }

    /** Group g's children were taken away (e.g. it was collapsed). */
    public void notifyChildrenRemoved(int groupPosition) {
        if (announcedChildren == null || groupPosition >= announcedChildren.length) {
            notifyDataChanged();
            return;
        }
        int now = getChildrenCount(groupPosition);
        int removed = announcedChildren[groupPosition] - now;
        int start = groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + now;
        if (removed > 0) {
            announcedChildren[groupPosition] = now;
            notifyItemRangeRemoved(start, removed);
        }
    }
}
