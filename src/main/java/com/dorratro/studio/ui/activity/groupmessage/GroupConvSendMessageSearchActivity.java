/*
 * Shows a paged list of groups from getImGroupList and lets the user tick groups, or select all,
 * before moving on to GroupSendMessageActivity. One class serves two screens, chosen by the
 * "mainSearch" extra. The main instance, kept in sMainActivity, resets the shared selection and
 * loads groups with an empty query at once, and its read-only search bar opens a second instance.
 * That second instance loads only when a non-empty query is submitted. Both screens read and write
 * GroupConvSelectData, and onResume copies that state back into each row's select flag, so ticks
 * made on the search screen show on the main list. Submitting passes either the picked ids or the
 * select-all exclusions and closes both screens.
 */
package com.dorratro.studio.ui.activity.groupmessage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.qcloud.tuikit.timcommon.util.SoftKeyBoardUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.entity.ImGroupListResponse;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊选择发送消息 - 群聊列表与搜索页面
 */
public class GroupConvSendMessageSearchActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Set only by the main-mode instance and cleared in its onDestroy, so a search instance can
     * close it after submitting.
     */
    public static GroupConvSendMessageSearchActivity sMainActivity;
    /**
     * The extra defaults to true when absent, so a plain launch is the main screen.
     */
    private boolean mMainSearch = true;

    private EditText mEtSearch;
    private ImageView mIvClearSearch;
    private ShapeTextView mTvSearch;
    private FrameLayout mFlResultTitle;
    private TextView mTvResultTitle;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecyclerView;
    private GroupConvAdapter mAdapter;
    private ViewGroup mVgEmptyResult;
    private LinearLayout mLlSelectAll;
    private ImageView mIvSelectAll;
    private TextView mTvSelectAll;
    private ShapeTextView mTvSubmit;

    private String mQuery = "";
    /**
     * One-based page index; loadData resets it and onLoadMore advances it.
     */
    private int mPage = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_conv_send_message_search);

        mMainSearch = getIntent().getBooleanExtra("mainSearch", true);

        // 初始化 EditText（搜索栏）
        mEtSearch = findViewById(R.id.et_search);
        mIvClearSearch = findViewById(R.id.iv_clear_search);
        mTvSearch = findViewById(R.id.tv_search);

        if (mMainSearch) {
            sMainActivity = this;
            // 主页面：点击搜索栏跳转到搜索页
            mEtSearch.setFocusable(false);
            mEtSearch.setClickable(true);
            mEtSearch.setOnClickListener(v -> {
                Intent intent = new Intent(this, GroupConvSendMessageSearchActivity.class);
                intent.putExtra("mainSearch", false);
                startActivity(intent);
            });
            // 选择数据重置
            GroupConvSelectData.resetSelection();
        } else {
            // 搜索页面：可编辑搜索
            mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateEditText(hasFocus);
                }
            });

            mEtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit counts as focused, so the clear icon and search button follow the
                    // text as it changes.
                    updateEditText(true);
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

            mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mQuery = mEtSearch.getText().toString();
                        // An empty query starts no request, yet the action is still consumed by
                        // returning true.
                        if (!TextUtils.isEmpty(mQuery)) {
                            SoftKeyBoardUtil.hideKeyBoard(getWindow());
                            mEtSearch.clearFocus();
                            loadData();
                        }
                        return true;
                    }
                    return false;
                }
            });

            // 延迟弹出键盘
            ThreadUtils.postOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtSearch.requestFocus();
                    // After a 200 ms delay the field gets focus plus a synthetic down/up pair at
                    // (0,0), so it acts as if tapped and brings up the soft keyboard.
                    mEtSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                    mEtSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                }
            }, 200);

            // Clearing the text fires the watcher, which hides this icon and disables the search
            // button.
            mIvClearSearch.setOnClickListener(v -> mEtSearch.setText(""));
            mTvSearch.setOnClickListener(v -> {
                SoftKeyBoardUtil.hideKeyBoard(getWindow());
                mEtSearch.clearFocus();
                mQuery = mEtSearch.getText().toString();
                if (!TextUtils.isEmpty(mQuery)) {
                    loadData();
                }
            });
        }

        mFlResultTitle = findViewById(R.id.fl_result_title);
        mTvResultTitle = findViewById(R.id.tv_result_title);

        // 初始化刷新布局
        mSmartRefresh = findViewById(com.jalravo.imcommon.R.id.smartRefreshLayout);
        mSmartRefresh.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; more rows arrive only through load-more paging.
        mSmartRefresh.setEnableRefresh(false);

        // 初始化 RecyclerView
        mRecyclerView = findViewById(com.jalravo.imcommon.R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);
        mAdapter = new GroupConvAdapter(R.layout.item_group_conv);
        mRecyclerView.setAdapter(mAdapter);

        // 列表项点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<ImGroupListResponse.ImGroupItem> dataList = mAdapter.getData();
                // Ignores a position past the end of the current data.
                if (dataList == null || dataList.size() <= position) return;

                ImGroupListResponse.ImGroupItem item = dataList.get(position);
                // Rows without a group_id cannot be tracked by GroupConvSelectData, so they are
                // not toggled.
                if (TextUtils.isEmpty(item.group_id)) return;

                // The row flag and the shared state flip together, then only this row is rebound
                // and the bottom bar is recomputed.
                if (item.select) {
                    item.select = false;
                    GroupConvSelectData.updateSelection(item, false);
                } else {
                    item.select = true;
                    GroupConvSelectData.updateSelection(item, true);
                }
                mAdapter.notifyItemChanged(position);
                updateBottomView();
            }
        });

        // 空白视图
        mVgEmptyResult = findViewById(R.id.rl_empty);

        // 底部选择栏
        mLlSelectAll = findViewById(R.id.ll_select_all);
        mIvSelectAll = findViewById(R.id.iv_select_all);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        // Toggles select-all; either direction drops both individual picks and exclusions.
        mLlSelectAll.setOnClickListener(v -> applyAllSelected(!GroupConvSelectData.isAllSelected()));

        mTvSubmit = findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(v -> gotoSendMessage());

        // 初始化UI状态
        mIvClearSearch.setVisibility(View.GONE);
        // Both start hidden; in search mode updateEditText shows them once the field has focus.
        mTvSearch.setVisibility(View.GONE);

        if (mMainSearch) {
            ((TextView) findViewById(R.id.tv_empty)).setText("没有服务中的聊天群");
            mTvResultTitle.setText("最近的群聊");
            // Main mode loads at once with the empty query, while search mode waits for a
            // submitted query.
            loadData();
        } else {
            ((TextView) findViewById(R.id.tv_empty)).setText("没有搜索结果");
            mTvResultTitle.setText("搜索结果");
        }

        updateBottomView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so returning from the search
        // screen re-derives every row's check state from the shared selection.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the main instance clears the static, so closing a search instance leaves it
        // pointing at the main screen.
        if (mMainSearch) sMainActivity = null;
    }

    /**
     * 按当前选择数据刷新列表和底部视图
     */
    private void refreshData() {
        updateDataSource();
        mAdapter.notifyDataSetChanged();
        updateBottomView();
    }

    /**
     * 加载第一页数据
     */
    private void loadData() {
        mPage = 1;
        // The adapter highlights the same query the request uses; on the main screen it is empty,
        // so nothing is highlighted.
        mAdapter.setQuery(mQuery);
        fromNetwork.getImGroupList(mQuery, mPage, PAGE_SIZE)
                .compose(new RxActivityHelper<ImGroupListResponse>()
                        .ioMain(this, false))
                .subscribe(new MySubscribe<ImGroupListResponse>(this, false) {
                    @Override
                    protected void success(ImGroupListResponse response) {
                        mSmartRefresh.finishRefresh();
                        List<ImGroupListResponse.ImGroupItem> items = response.data.items;
                        // A null item list is treated as empty, which leads to the empty-view
                        // branch.
                        if (items == null) items = new ArrayList<>();
                        // Replaces the rows and flags the last one, then updateDataSource ticks
                        // rows from the shared state; e.g. with select-all on, every row shows
                        // checked unless its id was excluded.
                        mAdapter.setNewInstance(items);
                        updateDataSource();
                        mAdapter.notifyDataSetChanged();

                        if (items.isEmpty()) {
                            mVgEmptyResult.setVisibility(View.VISIBLE);
                            mFlResultTitle.setVisibility(View.GONE);
                            mSmartRefresh.setEnableLoadMore(false);
                        } else {
                            mVgEmptyResult.setVisibility(View.GONE);
                            mFlResultTitle.setVisibility(View.VISIBLE);
                            // Load-more stays enabled only while the response reports has_more.
                            if (response.data.has_more) {
                                mSmartRefresh.setEnableLoadMore(true);
                            } else {
                                mSmartRefresh.setEnableLoadMore(false);
                            }
                        }
                        updateBottomView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first page clears the list and shows the empty view; the title
                        // and the load-more setting keep their previous state.
                        mAdapter.setNewInstance(new ArrayList<>());
                        mAdapter.notifyDataSetChanged();
                        mVgEmptyResult.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request and rolled back if it fails.
        mPage ++;
        fromNetwork.getImGroupList(mQuery, mPage, PAGE_SIZE)
                .compose(new RxActivityHelper<ImGroupListResponse>()
                        .ioMain(this, false))
                .subscribe(new MySubscribe<ImGroupListResponse>(this, false) {
                    @Override
                    protected void success(ImGroupListResponse response) {
                        mSmartRefresh.finishLoadMore();
                        List<ImGroupListResponse.ImGroupItem> items = response.data.items;
                        // Rows are appended only when the page has any, and addData moves the
                        // isLast flag to the new final row.
                        if (items != null && !items.isEmpty()) {
                            mAdapter.addData(items);
                        }
                        // New rows still need their select flag, which matters under select-all,
                        // where unseen groups already count as selected.
                        updateDataSource();
                        mAdapter.notifyDataSetChanged();

                        if (response.data.has_more) {
                            mSmartRefresh.setEnableLoadMore(true);
                        } else {
                            mSmartRefresh.setEnableLoadMore(false);
                        }
                        updateBottomView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPage --;
                        mSmartRefresh.finishLoadMore(false);
                    }
                });
    }

    /**
     * 更新搜索框状态
     */
    private void updateEditText(boolean focus) {
        if (focus) {
            mTvSearch.setVisibility(View.VISIBLE);
            // With focus, an empty field hides the clear icon and disables the search button with
            // the lighter color; any text enables the button.
            if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                mIvClearSearch.setVisibility(View.GONE);
                mTvSearch.getShapeDrawableBuilder()
                        .setSolidColor(Color.parseColor("#FCCC9C"))
                        .intoBackground();
                mTvSearch.setEnabled(false);
            } else {
                mIvClearSearch.setVisibility(View.VISIBLE);
                mTvSearch.getShapeDrawableBuilder()
                        .setSolidColor(Color.parseColor("#F7830d"))
                        .intoBackground();
                mTvSearch.setEnabled(true);
            }
        } else {
            // Losing focus hides both controls whatever the text is.
            mTvSearch.setVisibility(View.GONE);
            mIvClearSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 更新数据源中的选中状态
     */
    private void updateDataSource() {
        List<ImGroupListResponse.ImGroupItem> dataList = mAdapter.getData();
        for (ImGroupListResponse.ImGroupItem item : dataList) {
            // Overwrites every row's flag from GroupConvSelectData, so callers must notify the
            // adapter afterwards for the icons to change.
            item.select = GroupConvSelectData.isSelected(item);
        }
    }

    /**
     * 更新底部视图状态
     */
    private void updateBottomView() {
        boolean allSelected = GroupConvSelectData.isAllSelected();
        boolean hasSelection = GroupConvSelectData.hasSelection();

        mIvSelectAll.setImageResource(allSelected
                ? R.drawable.group_search_cell_check
                : R.drawable.group_search_cell_uncheck);
        mTvSelectAll.setText("全选");

        // Select-all shows no count; otherwise the label carries the number of picks in
        // parentheses, e.g. three picks show 3.
        if (allSelected) {
            mTvSubmit.setText("确定");
        } else {
            int selectedCount = GroupConvSelectData.sSelectedItems.size();
            mTvSubmit.setText(selectedCount > 0 ? "确定(" + selectedCount + ")" : "确定");
        }
        // Enabled exactly when hasSelection is true, which under select-all holds even if every
        // loaded row is excluded.
        mTvSubmit.setEnabled(hasSelection);
        mTvSubmit.getShapeDrawableBuilder()
                .setSolidColor(Color.parseColor(hasSelection ? "#F7830D" : "#FCCC9C"))
                .intoBackground();
    }

    private void applyAllSelected(boolean isAllSelected) {
        // setAllSelected clears picks and exclusions, so two picks followed by a tap on select-all
        // leave every row ticked with no exclusions, and a second tap leaves nothing selected.
        GroupConvSelectData.setAllSelected(isAllSelected);
        updateDataSource();
        mAdapter.notifyDataSetChanged();
        updateBottomView();
    }

    private void gotoSendMessage() {
        if (!GroupConvSelectData.hasSelection()) return;
        Intent intent = new Intent(this, GroupSendMessageActivity.class);
        // select_type 2 means select-all and carries exclude_group_ids only when some exist;
        // select_type 1 carries the picked group_ids.
        intent.putExtra("select_type", GroupConvSelectData.isAllSelected() ? 2 : 1);
        if (GroupConvSelectData.isAllSelected()) {
            ArrayList<String> excludeIds = new ArrayList<>(GroupConvSelectData.getExcludedGroupIds());
            if (excludeIds.size() > 0) {
                intent.putStringArrayListExtra("exclude_group_ids", excludeIds);
            }
        } else {
            ArrayList<String> groupIds = new ArrayList<>();
            for (ImGroupListResponse.ImGroupItem item : GroupConvSelectData.sSelectedItems) {
                if (!TextUtils.isEmpty(item.group_id)) {
                    groupIds.add(item.group_id);
                }
            }
            intent.putStringArrayListExtra("group_ids", groupIds);
        }
        startActivity(intent);
        // After launching, this screen finishes; a search instance also finishes the main one and
        // clears the static reference.
        finish();
        if (!mMainSearch && sMainActivity != null) {
            sMainActivity.finish();
            sMainActivity = null;
        }
    }
}
