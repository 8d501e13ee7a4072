/*
 * Shows a centered dialog as wide as the screen, holding a five-column grid of action tiles, each
 * with a name and an icon loaded from a URL. The constructor stores the callback and the action
 * list, then calls init. init inflates the layout, sizes the window, sets up the grid with its
 * spacing and adapter, and wires the close button. Tapping a tile passes its position in the
 * action list to the callback and dismisses the dialog.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.GlideUtils;
import com.dorratro.doctor.view.dialog.BaseDialog;
import com.dorratro.studio.ui.fragment.patientmanage.model.PatientManageInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionGridDialog extends BaseDialog {

    private View mRootView;
    private RecyclerView mRecyclerView;
    private FunctionRecyclerViewAdapter mAdapter;
    private ClickCallback mCallback;
    private List<PatientManageInfo.DataBean.Action> mActionList;

    /**
     * The adapter reads the list through this reference, and the fields must be assigned before
     * init runs, which is why init is called last.
     */
    public FunctionGridDialog(Context context,ClickCallback callback,List<PatientManageInfo.DataBean.Action> actionList) {
        super(context);
        mCallback= callback;
        mActionList = actionList;
        init();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        setContentView(mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_function_grid,null));
        Window win = getWindow();
        WindowManager.LayoutParams wll = win.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The window width is the screen's pixel width, the same width the tile spacing below is
        // computed from.
        wll.width = dm.widthPixels;
        wll.gravity = Gravity.CENTER;
        win.setAttributes(wll);
        mRecyclerView = mRootView.findViewById(com.jalravo.imcommon.R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),5));
        int w = dm.widthPixels;
        // h is the width of five 60dp tiles and p is a 20dp allowance, and what is left is split
        // five ways. For example, a screen 1080px wide at density 3 gives h=900 and p=60, so the
        // spacing is (1080-60-900)/5=24. Each tile then gets 12px on either side, and rows after
        // the first get 24px above.
        float h = dip2px(60) * 5;
        float p = dip2px(20);
        // 5 列均分剩余宽度作为间距
        int number = (int)(w-p-h)/5;
        GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(5,number);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setAdapter(mAdapter = new FunctionRecyclerViewAdapter());

        mRootView.findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.iv_close).setOnClickListener((view)->{
            VdsAgent.lambdaOnClick(view);
            dismiss();
        });

        // update only triggers a full rebind; the rows themselves come from mActionList.
        mAdapter.update();
    }

    /**
     * sequence is the adapter position, which is the index into mActionList. The dialog closes
     * after the callback returns.
     */
    private void clickItem(int sequence){
        mCallback.click(sequence);
        dismiss();
    }

    private class FunctionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private List<Integer> mViewTypes = new ArrayList<>();

        public void update(){
            mViewTypes.clear();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_holder_patient_manage_function_tab,viewGroup,false);
            return new FunctionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder view, int i) {

            // The adapter position maps directly to the list index. The holder keeps that position
            // so a click can report it.
            PatientManageInfo.DataBean.Action data = mActionList.get(i);
            String showName = data.showName;
            String icon = data.icon;
            ((FunctionViewHolder)view).bindData(showName,icon,i);
        }

        @Override
        public int getItemCount() {
            // A null action list gives an empty grid.
            if(mActionList==null){
                return 0;
            }
            return mActionList .size();
        }
    }

    private class FunctionViewHolder extends RecyclerView.ViewHolder{

        private int mSequence;
        private View mRootView;
        private ImageView mIvImage;
        private TextView mTvText;

        public FunctionViewHolder(View itemView) {
            super(itemView);

            mRootView = itemView;
            mIvImage = (ImageView)mRootView.findViewById(R.id.iv_image);
            mTvText = (TextView)mRootView.findViewById(R.id.tv_text);
            // The listener is set once per holder and reads mSequence at click time. A recycled
            // holder therefore reports the position from its latest bind.
            mRootView.setOnClickListener((view)->{
                VdsAgent.lambdaOnClick(view);
                clickItem(mSequence);
            });

        }

        public void bindData(String name,String imageUrl,int sequence){
            mSequence = sequence;
            mTvText.setText(name);
            GlideUtils.loadImage(mRootView.getContext(),mIvImage,imageUrl);
        }
    }

    private static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        public GridSpaceItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Items in the first row, positions 0 to spanCount-1, get no top offset, while later
            // rows get the full spacing above. Every item gets half the spacing on each side, so
            // neighbouring tiles end up one full spacing apart.
            int position = parent.getChildAdapterPosition(view);

            outRect.left = spacing/2;
            outRect.right = spacing/2;

            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    public interface ClickCallback{
        void click(int sequence);
    }


    /**
     * Converts dp to pixels using the display density; for example, 20dp at density 2.75 is 55px.
     */
    private float dip2px(int dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
}
