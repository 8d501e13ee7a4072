/*
 * Puts a ListView inside a FrameLayout and lays one header view over its top. Every scroll event
 * and every setAdapter call runs updateHeader with the first visible position. updateHeader asks
 * the delegate for that row's header id and rebuilds the overlay only when the id differs from
 * mHeaderId.
 */
package com.dorratro.doctor.view.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView whose rows are grouped under headers; the header of the group at the top of the list
 * stays pinned above it while the list scrolls.
 */
public class StickyListHeadersListView extends FrameLayout {

    private final ListView mList;
    private AdapterWrapper mAdapter;
    private View mHeader;
    private long mHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mList = new ListView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // A SectionIndexer delegate gets SectionIndexerAdapterWrapper, which this assignment shows
        // is an AdapterWrapper; null clears both the list's adapter and the header.
        mAdapter = adapter == null ? null : adapter instanceof SectionIndexer
                ? new SectionIndexerAdapterWrapper(getContext(), adapter)
                : new AdapterWrapper(getContext(), adapter);
        mList.setAdapter(mAdapter);
        updateHeader(0);
    }

    public ListView getWrappedList() {
        return mList;
    }

    private void updateHeader(int first) {
        if (mAdapter == null || mAdapter.getCount() == 0 || first < 0) {
            removeHeader();
            return;
        }
        long id = mAdapter.mDelegate.getHeaderId(first);
        // Same group as before: the current header view is kept and getHeaderView is not called
        // again, so scrolling within a group rebuilds nothing.
        if (mHeader != null && id == mHeaderId) {
            return;
        }
        View old = mHeader;
        // The old header is detached before it goes to getHeaderView as a view to reuse, so it can
        // be added back without still having a parent.
        removeHeader();
        mHeader = mAdapter.mDelegate.getHeaderView(first, old, this);
        mHeaderId = id;
        // Added after the list, so the FrameLayout draws it over the list's top edge.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void removeHeader() {
        if (mHeader != null) {
            removeView(mHeader);
            mHeader = null;
        }
    }
}
