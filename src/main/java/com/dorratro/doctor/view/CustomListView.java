/*
 * Adds pull-to-refresh and a tappable load-more footer to a ListView, with each flow guarded by a
 * busy flag. A drag that starts while the first row is showing and ends more than 60 dp lower
 * calls refresh, which sets mRefreshing and calls the refresh listener. The footer's click, or an
 * idle scroll onto the last row when auto load is on, calls loadMore, which sets mLoading. The
 * flags clear only when the screen calls onRefreshComplete, onLoadMoreComplete or
 * onLoadMoreCompleteNoData, so until then repeated pulls and taps are ignored. A load never starts
 * while a refresh is running.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh (drag down from the top) and load-more (tap the footer, or
 * scrolling to the end when auto load is on). The screen answers with {@link #onRefreshComplete()},
 * {@link #onLoadMoreComplete()} or {@link #onLoadMoreCompleteNoData()}.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Pull distance in dp, turned into pixels on each release: at density 3 a drag has to go past
     * 180 px.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mCanRefresh = true;
    private boolean mCanLoadMore;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY = -1;
    /**
     * Footer row added in the constructor for the list's whole life; only its visibility and text
     * change afterwards.
     */
    private final TextView mFooter;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setTextColor(0xFF999999);
        mFooter.setOnClickListener(v -> loadMore());
        mFooter.setVisibility(GONE);
        // Added as not selectable, so the list's own item click never fires for it; taps reach
        // mFooter's click listener instead.
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        mFooter.setVisibility(canLoadMore ? VISIBLE : GONE);
        // Resetting the text makes a footer that still shows the no-more-data message read as
        // loadable again.
        mFooter.setText("点击加载更多");
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** Starts a refresh as if the user had pulled down. */
    public void refresh() {
        if (mRefreshing || mRefreshListener == null || !mCanRefresh) {
            return;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh();
    }

    private void loadMore() {
        if (mLoading || mRefreshing || !mCanLoadMore || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        mLoadMoreListener.onLoadMore();
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        mFooter.setText("点击加载更多");
    }

    /** Shows msg in the footer (e.g. "all loaded"). */
    public void setFootMsg(String msg) {
        // Shows the footer but leaves mCanLoadMore as it is, so taps still load only if loading is
        // on.
        mFooter.setVisibility(VISIBLE);
        mFooter.setText(msg);
    }

    /** The last page has come: the footer says so and stops loading. */
    public void onLoadMoreCompleteNoData() {
        mLoading = false;
        mCanLoadMore = false;
        mFooter.setVisibility(VISIBLE);
        mFooter.setText("没有更多数据了");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a drag that began with the list scrolled away from its first row; such
                // a drag can never refresh.
                mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && ev.getY() - mDownY
                        > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    refresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        // The event always reaches ListView, so the pull scrolls the list as usual and the refresh
        // only follows on release.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer row, so this fires when the idle list shows its last
        // position, which is the footer.
        if (scrollState == SCROLL_STATE_IDLE && mAutoLoadMore
                && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
