// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): marks an adapter that shows a load-more footer (see BaseLoadMoreModule).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
