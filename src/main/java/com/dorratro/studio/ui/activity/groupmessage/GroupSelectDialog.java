/*
 * Shows a full-screen dialog listing copies of the groups held in
 * GroupConvSelectData.sSelectedItems, all starting ticked, so the user can untick some before
 * confirming. Each row tap or select-all press changes both the copy's select flag and the shared
 * selection through updateSelection. updateSubmit then recounts the ticked rows to enable or
 * disable the submit button. Submitting calls SubmitCallback.onSubmit and closes the dialog, while
 * tapping the empty area closes it without the callback. init must run before initView, because
 * init fills mItems and inflates the layout that initView searches.
 */
package com.dorratro.studio.ui.activity.groupmessage;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.ImGroupListResponse;
import com.dorratro.doctor.view.dialog.BaseDialog;
import com.dorratro.studio.ui.activity.bp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectDialog extends BaseDialog {

    private RecyclerView mRecyclerView;
    private GroupConvAdapter mAdapter;
    private ShapeTextView mTvSubmit;
    /**
     * Decides what the next select-all press does: false clears every row and true ticks every
     * row. It flips after each press, so the first press clears the list.
     */
    private boolean mButtonIsSelectAll = false;
    private ImageView mIvSelect;
    /**
     * Rows shown by the adapter, built once in init as fresh copies, so toggling them changes the
     * shared selection only through updateSelection.
     */
    private List<ImGroupListResponse.ImGroupItem> mItems = new ArrayList<>();
    /**
     * Called on submit with no null check, so the constructor must receive a non-null callback.
     */
    private SubmitCallback mCallback;

    public GroupSelectDialog(Context context, SubmitCallback callback) {
        super(context, R.style.FullScreenDialog);
        mCallback = callback;
    }

    @Override
    protected void init() {
        // Copies group_id, name and face_url of each shared item into a new item marked as
        // selected.
        for (ImGroupListResponse.ImGroupItem item : GroupConvSelectData.sSelectedItems) {
            ImGroupListResponse.ImGroupItem temp = new ImGroupListResponse.ImGroupItem();
            temp.select = true;
            temp.group_id = item.group_id;
            temp.name = item.name;
            temp.face_url = item.face_url;
            temp.isLast = false;
            mItems.add(temp);
        }
        // Only the final copy has isLast set to true; an empty source leaves the list empty.
        if (mItems.size() > 0) {
            mItems.get(mItems.size() - 1).isLast = true;
        }
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_group_select, null));
        // Lets the content draw behind transparent status and navigation bars and, from API 28,
        // into short-edge display cutouts, with the window filling the whole screen.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        // Runs after setContentView so that findViewById in initView finds the inflated views.
        initView();
    }

    @Override
    protected void initView() {
        //高度处理
        int dip2px = UiUtils.dip2px(mItems.size() * 80);
        // Sizes the list at 80 per row through UiUtils.dip2px, capped at two thirds of the screen
        // height. For example, 3 rows request dip2px(240), while 30 rows request dip2px(2400),
        // which on a 1920-pixel screen is cut to 1280 if it exceeds that. No rows gives a height
        // of zero.
        if (dip2px > UiUtils.getScreenHeight() * 2 / 3) {
            dip2px = UiUtils.getScreenHeight() * 2 / 3;
        }
        mRecyclerView = findViewById(R.id.recyclerview);
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = dip2px;
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, notifyItemChanged redraws a toggled row without a change
        // animation.
        mRecyclerView.setItemAnimator(null);

        mAdapter = new GroupConvAdapter(R.layout.item_group_conv);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewInstance(mItems);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                List<ImGroupListResponse.ImGroupItem> data = mAdapter.getData();
                // The bounds check skips a tap at a stale position, but the button is still
                // refreshed below.
                if (data != null && data.size() > i) {
                    ImGroupListResponse.ImGroupItem item = data.get(i);
                    // Flips the row, mirrors the new state into the shared selection, then redraws
                    // only that row.
                    if (item.select) {
                        item.select = false;
                        GroupConvSelectData.updateSelection(item, false);
                    } else {
                        item.select = true;
                        GroupConvSelectData.updateSelection(item, true);
                    }
                    mAdapter.notifyItemChanged(i);
                }
                updateSubmit();
            }
        });

        mTvSubmit = findViewById(R.id.tv_submit);
        mIvSelect = findViewById(R.id.iv_select);
        // The icon and its label both trigger the same select-all toggle.
        findViewById(R.id.iv_select).setOnClickListener(v -> {
            selectAll();
        });
        findViewById(R.id.tv_select).setOnClickListener(v -> {
            selectAll();
        });
        findViewById(R.id.emptyview).setOnClickListener(v -> {
            dismiss();
        });
        updateSubmit();
    }

    private void selectAll() {
        // The flag is read before it is flipped, so this pass acts on the old value.
        boolean isSelectAll = mButtonIsSelectAll;
        List<ImGroupListResponse.ImGroupItem> data = mAdapter.getData();
        for (ImGroupListResponse.ImGroupItem item : data) {
            if (isSelectAll) {
                item.select = true;
                GroupConvSelectData.updateSelection(item, true);
            } else {
                item.select = false;
                GroupConvSelectData.updateSelection(item, false);
            }
        }
        mButtonIsSelectAll = !mButtonIsSelectAll;
        // After a clearing pass the flag is true and the icon shows the unchecked image. After a
        // ticking pass the flag is false and the icon shows the checked image.
        if (mButtonIsSelectAll) {
            mIvSelect.setImageResource(R.drawable.group_search_cell_uncheck);
        } else {
            mIvSelect.setImageResource(R.drawable.group_search_cell_check);
        }
        // Any row may have changed, so the whole list is redrawn.
        mAdapter.notifyDataSetChanged();
        updateSubmit();
    }

    /**
     * Counts the ticked rows. With none, the button is disabled and shows the plain label. With
     * some, it is enabled and shows the count; for example, 3 ticked rows give "确定(3)".
     */
    private void updateSubmit() {
        int size = 0;
        List<ImGroupListResponse.ImGroupItem> data = mAdapter.getData();
        for (ImGroupListResponse.ImGroupItem item : data) {
            if (item.select) {
                size++;
            }
        }
        if (size == 0) {
            mTvSubmit.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FCCC9C")).intoBackground();
            mTvSubmit.setText("确定");
            mTvSubmit.setEnabled(false);
            // Replaces the earlier submit listener, so a click after every row is cleared does
            // nothing.
            mTvSubmit.setOnClickListener(v -> {

            });
        } else {
            mTvSubmit.setEnabled(true);
            mTvSubmit.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#F7830D")).intoBackground();
            mTvSubmit.setText("确定(" + size + ")");
            // The callback runs before the dialog is dismissed.
            mTvSubmit.setOnClickListener(v -> {
                mCallback.onSubmit();
                dismiss();
            });
        }
    }

    /**
     * Implemented by the code that opens the dialog, to act once the user confirms the selection.
     */
    interface SubmitCallback {
        void onSubmit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {

    }

}
