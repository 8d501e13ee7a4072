/*
 * Shows a centred, screen-wide dialog with four fixed shortcut tiles in a five-column grid, and
 * reports which tile was tapped. init inflates the layout, sizes the window, sets up the grid with
 * its spacing decoration and adapter, and wires the close icon. The adapter maps each position to
 * an icon and title. Each view holder keeps the position it was last bound to, so its click
 * listener can pass that position to clickItem, which forwards it to the ClickCallback given to
 * the constructor and then closes the dialog.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ShortcutGridDialog extends BaseDialog {

    private RecyclerView mRecyclerView;
    private ShortcutRecyclerViewAdapter mAdapter;
    private View mRootView;

    /**
     * Receives the tapped tile's position and is called without a null check, so it must be
     * non-null before any tile is tapped.
     */
    private ClickCallback mCallback;

    public ShortcutGridDialog(@NonNull Context context, ClickCallback mCallback) {
        super(context);
        this.mCallback = mCallback;
        init();
    }

    @Override
    protected void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_function_grid, null);
        setContentView(mRootView);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        // The width is set in raw pixels to the full display width, so the dialog spans the screen
        // edge to edge.
        lp.width = metrics.widthPixels; // 宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 5);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        // This is the spare horizontal room per column: display width minus 20dp minus five 60dp
        // tiles, divided by five. For example, at 1080px wide and density 3 it is 1080 - 60 - 900
        // = 120, and 120 / 5 = 24px. The cast applies to the float difference, so the division by
        // five is integer division and drops any remainder.
        int space = (int) (metrics.widthPixels - dip2px(20) - dip2px(60) * 5.0F) / 5;
        GridSpaceItemDecoration itemDecoration =
                new GridSpaceItemDecoration(5, space);

        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new ShortcutRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRootView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });

        // Clears the adapter's list and redraws; the four tiles come from getItemCount and
        // onBindViewHolder, not from that list.
        mAdapter.update();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void setData() {
    }

    public interface ClickCallback {
        void click(int sequence);
    }

    /**
     * Forwards the position first and then dismisses, so the callback runs while the dialog is
     * still showing.
     */
    private void clickItem(int sequence) {
        mCallback.click(sequence);
        dismiss();
    }

    /**
     * 宫格列表的间距ItemDecoration
     */
    private static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

        // 列数
        private int spanCount;
        // spacing
        private int spacing;

        public GridSpaceItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        /**
         * Every item gets half the spacing on each side, so neighbouring tiles end up a full
         * spacing apart; with the 24px example that is 12px per side. Positions below spanCount
         * form the first row and get no top gap, and with only four tiles in five columns no tile
         * ever gets one.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            // 第一行以下的条目留出顶部间距
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }


    private class ShortcutRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Integer> mViewTypes = new ArrayList<>();

        public void update() {
            mViewTypes.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_patient_manage_function_tab, parent, false);

            return new FunctionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String title;
            int res;
            // Positions 0 to 2 pick their own icon and title; every other position, which here can
            // only be 3, falls to the report tile.
            if (position == 0) {
                res = R.mipmap.icon_doctor_workbench_biaoqian;
                title = "标签管理";
            } else if (position == 1) {
                res = R.mipmap.icon_doctor_workbench_my_cc;
                title = "我的橱窗";
            } else if (position == 2) {
                res = R.mipmap.icon_doctor_workbench_tongzhi;
                title = "通知公告";
            } else {
                res = R.drawable.bg_icon_report;
                title = "日周月报";
            }
            ((FunctionViewHolder) holder).bindData(title, res, position);
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

    private  class FunctionViewHolder extends RecyclerView.ViewHolder{

        private View mRootView;
        private TextView mTvText;
        private ImageView mIvImage;

        private int mSequence;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;

            mIvImage = (ImageView) mRootView.findViewById(R.id.iv_image);
            mTvText = (TextView) mRootView.findViewById(R.id.tv_text);

            // The listener is attached once per holder and reads mSequence at click time, so a
            // recycled holder reports the position it was most recently bound to rather than the
            // one it was created for.
            mRootView.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                clickItem(mSequence);
            });

        }

        public void bindData(String text, int imageRes, int sequence) {
            mSequence = sequence;
            mTvText.setText(text);
            mIvImage.setImageResource(imageRes);
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density; for example, 60dp at density 3
     * is 180px.
     */
    private float dip2px(int dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
}
