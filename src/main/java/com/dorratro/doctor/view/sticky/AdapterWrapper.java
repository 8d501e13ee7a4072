/*
 * Adapts a StickyListHeadersAdapter to a plain ListView. Each row is a vertical LinearLayout
 * holding the item view, with the group's header view on top when the row starts a group. Counts,
 * ids, enabled states and view types pass straight through to the delegate. The delegate is
 * package-visible so the sticky header view can ask it for header ids and views.
 */
package com.dorratro.doctor.view.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Wraps a StickyListHeadersAdapter for the inner ListView: the first row of each header group
 * carries the group's header view above the item view.
 */
class AdapterWrapper extends BaseAdapter {

    final StickyListHeadersAdapter mDelegate;
    private final Context mContext;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        this.mContext = context;
        this.mDelegate = delegate;
        // The ListView observes only this wrapper, so without relaying onChanged and onInvalidated
        // it would never redraw when the delegate's data changes.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** True when the row at position starts a new header group. */
    boolean startsGroup(int position) {
        // Compares neighbouring header ids: with ids 1, 1, 2, positions 0 and 2 start groups and
        // position 1 does not; position 0 always starts one.
        return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDelegate.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mDelegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegate.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        View oldItem = null;
        View oldHeader = null;
        // The class tag marks rows built here, so any other recycled view is ignored; in a reused
        // row the item is the last child and a header, if any, the first.
        if (convertView instanceof LinearLayout && convertView.getTag() == AdapterWrapper.class) {
            row = (LinearLayout) convertView;
            oldItem = row.getChildAt(row.getChildCount() - 1);
            oldHeader = row.getChildCount() > 1 ? row.getChildAt(0) : null;
            // Children are detached before being handed back to the delegate, since a view that
            // still has a parent cannot be added again.
            row.removeAllViews();
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setTag(AdapterWrapper.class);
        }
        if (startsGroup(position)) {
            row.addView(mDelegate.getHeaderView(position, oldHeader, row));
        }
        row.addView(mDelegate.getView(position, oldItem, row));
        return row;
    }
}
