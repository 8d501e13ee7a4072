// Stand-in for TUIKit TUIConversation (not served): the Messages page's layout as the app's ConversationFragment
// customised it: search box, system-message row, tab bar with filter, group-send and mark-all-read actions, and the
// conversation list inside a SmartRefreshLayout.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

public class ConversationLayout extends LinearLayout {
    public final EditText searchView;
    public final TextView tvSearchDelete;
    public final LinearLayout llSysMsg;
    public final TextView tvSysMsg;
    public final TextView tvUnread;
    public final RecyclerView rvTab;
    public final TextView tvFilter;
    public final TextView tvGroupMessage;
    public final TextView tvMarkAllRead;
    public final View vLine;
    public final SmartRefreshLayout smartRefreshLayout;
    public final ConversationListLayout mConversationList;
    private ConversationPresenter presenter;
    private boolean searchMode;

    public ConversationLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        searchView = new EditText(context);
        searchView.setSingleLine(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setHint("搜索");
        tvSearchDelete = text(context, "×");
        tvSearchDelete.setVisibility(GONE);
        tvSearchDelete.setOnClickListener(v -> searchView.setText(""));
        addView(row(context, searchView, tvSearchDelete));

        tvSysMsg = text(context, "");
        tvUnread = text(context, "");
        llSysMsg = row(context, tvSysMsg, tvUnread);
        addView(llSysMsg);

        rvTab = new RecyclerView(context);
        rvTab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvFilter = text(context, "筛选");
        tvFilter.setVisibility(GONE);
        addView(row(context, rvTab, tvFilter));

        tvGroupMessage = text(context, "群发消息");
        tvMarkAllRead = text(context, "全部已读");
        addView(row(context, tvGroupMessage, tvMarkAllRead));

        vLine = new View(context);
        vLine.setBackgroundColor(Color.LTGRAY);
        addView(vLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        smartRefreshLayout = new SmartRefreshLayout(context);
        mConversationList = new ConversationListLayout(context);
        smartRefreshLayout.addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(smartRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.BLACK);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    private static LinearLayout row(Context context, View first, View second) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        if (first.getLayoutParams() == null) {
            first.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        row.addView(first);
        row.addView(second);
        return row;
    }

    public void setPresenter(ConversationPresenter presenter) {
        this.presenter = presenter;
        presenter.setListView(mConversationList::setDataSource);
        mConversationList.setOnItemLongClickListener((view, position, info) -> presenter.deleteConversation(position, info));
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    public EditText getSearchView() {
        return searchView;
    }

    public String getSearchText() {
        return searchView.getText().toString().trim();
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void showSearchDelete(boolean show) {
        tvSearchDelete.setVisibility(show ? VISIBLE : GONE);
    }

    public void finshRefreshLayout() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /** Removes a row from the shown list and the backing list (the SDK's copy stays). */
    public void deleteConversation(ConversationInfo conversation) {
        mConversationList.removeConversation(conversation);
        if (presenter != null) {
            presenter.removeFromList(conversation);
        }
    }
}
