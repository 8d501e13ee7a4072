// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): the adapter's load-more footer; it asks its OnLoadMoreListener for the next page (when bound if auto, else when tapped) until loadMoreEnd().
package com.chad.library.adapter.base.module;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    /**
     * Only three states here, while the library's module also has a failed state, set by
     * loadMoreFail(), and its loadMoreEnd() can take a flag that hides the footer.
     */
    private enum Status { COMPLETE, LOADING, END }

    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean autoLoadMore = true;
    private boolean enableLoadMoreIfNotFullPage = true;
    private Status status = Status.COMPLETE;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isEnableLoadMoreIfNotFullPage() {
        return enableLoadMoreIfNotFullPage;
    }

    public void setEnableLoadMoreIfNotFullPage(boolean enable) {
        enableLoadMoreIfNotFullPage = enable;
    }

    /** The page asked for has arrived; more may follow. */
    public void loadMoreComplete() {
        setStatus(Status.COMPLETE);
    }

    /** No more pages. */
    public void loadMoreEnd() {
        setStatus(Status.END);
    }

    public void reset() {
        status = Status.COMPLETE;
    }

    /**
     * Here the footer shows whenever a listener is set and data is not empty; the library also
     * checks its isEnableLoadMore switch, which setOnLoadMoreListener turns on.
     */
    public boolean hasLoadMoreView() {
        return onLoadMoreListener != null && !adapter.getData().isEmpty();
    }

    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            if (status == Status.COMPLETE) loadMore();
        });
        return view;
    }

    public void bind(RecyclerView.ViewHolder holder) {
        TextView view = (TextView) holder.itemView;
        showStatus(view);
        if (autoLoadMore && status == Status.COMPLETE && (enableLoadMoreIfNotFullPage || pageIsFull())) {
            view.post(this::loadMore);
        }
    }

    private boolean pageIsFull() {
        RecyclerView recyclerView = adapter.getRecyclerView();
        return recyclerView != null && (recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1));
    }

    private void loadMore() {
        if (status != Status.COMPLETE || onLoadMoreListener == null) return;
        setStatus(Status.LOADING);
        onLoadMoreListener.onLoadMore();
    }

    private void setStatus(Status status) {
        this.status = status;
        if (hasLoadMoreView()) adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    private void showStatus(TextView view) {
        switch (status) {
            case LOADING:
                view.setText("正在加载...");
                break;
            case END:
                view.setText("没有更多数据了");
                break;
            default:
                view.setText(autoLoadMore ? "" : "点击加载更多");
        }
    }
}
