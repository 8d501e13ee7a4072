// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): asked for the next page by the load-more footer.
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
