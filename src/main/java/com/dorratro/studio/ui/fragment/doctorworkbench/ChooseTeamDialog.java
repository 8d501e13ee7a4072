/*
 * Bottom-aligned dialog that lists workrooms and reports which one the user picks. The list, the
 * currently selected workroom id and a ClickListener come in through the constructor. The inner
 * adapter renders each Info row and marks the one whose workroom_id matches the selected id.
 * Tapping a row calls onClickOK with that row's Info and dismisses. The close button calls
 * onClickOK with null and dismisses, so the listener must handle a null result.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.share.BaseDialog;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchWorkroomInfo;

import java.util.List;

public class ChooseTeamDialog extends BaseDialog {

    private RecyclerView mRecyclerView;
    private ChooseTeamAdapter mAdapter;
    /**
     * Called without a null check on both close paths, so it must be non-null.
     */
    private ClickListener mListener;
    private List<WorkbenchWorkroomInfo.Info> mList;
    private int mSelectWorkroomId;

    public ChooseTeamDialog(List<WorkbenchWorkroomInfo.Info> list, int selectWorkroomId,ClickListener listener) {
        mList = list;
        this.mSelectWorkroomId = selectWorkroomId;
        mListener = listener;
    }

    @Override
    protected int dialogLayout() {
        return R.layout.dialog_choose_team;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps do not dismiss, which leaves the close button and row taps
        // as the dismiss paths here, and each of them notifies the listener.
        setCancelable(false);
        view.findViewById(R.id.dialog_close).setOnClickListener(v -> {
            mListener.onClickOK(null);
            dismiss();
        });
        mRecyclerView = view.findViewById(com.jalravo.imcommon.R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChooseTeamAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // A null item animator turns off the default change and move animations for these rows.
        mRecyclerView.setItemAnimator(null);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    /**
     * An inner class, so rows can read mList and mSelectWorkroomId and call the dialog's listener
     * and dismiss().
     */
    class ChooseTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_choose_team_item, parent, false);
            return new ChooseTeamItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChooseTeamItemViewHolder chooseTeamViewHolder = (ChooseTeamItemViewHolder) holder;
            WorkbenchWorkroomInfo.Info info = mList.get(position);
            chooseTeamViewHolder.bindData(info, info.workroom_id == mSelectWorkroomId);
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty dialog instead of failing.
            return mList == null ? 0 : mList.size();
        }

        class ChooseTeamItemViewHolder extends RecyclerView.ViewHolder {

            private View mRootView;
            /**
             * Set on every bind, so the click handler created once in the constructor reports the
             * Info that this recycled holder is currently showing.
             */
            private WorkbenchWorkroomInfo.Info mInfo;


            private ImageView mIvAvatar;
            private TextView mTvName, mTvDesc;
            private ShapeTextView mTvChoose;

            public ChooseTeamItemViewHolder(View itemView) {
                super(itemView);
                mRootView = itemView;
                mIvAvatar = itemView.findViewById(R.id.iv_avatar);
                mTvDesc = mRootView.findViewById(com.jalravo.imcommon.R.id.tv_desc);
                mTvName = mRootView.findViewById(com.tencent.cloud.tuikit.roomkit.R.id.tv_name);
                mTvChoose = mRootView.findViewById(R.id.tv_choose);
                mRootView.setOnClickListener(view -> {
                    mListener.onClickOK(mInfo);
                    dismiss();
                });
            }

            public void bindData(WorkbenchWorkroomInfo.Info info, boolean select) {
                mInfo = info;
                Glide.with(mRecyclerView.getContext()).load(info.logo).into(mIvAvatar);
                mTvName.setText(info.name);
                mTvDesc.setText(info.desc);
                // Selected rows get a filled #F7830D shape with #FFFFFF text. Other rows get
                // #F7830D text over a #FFFFFF fill with a 1-width #F7830D stroke. Both branches
                // set text, color and background because holders are reused across positions.
                if (select) {
                    mTvChoose.setText("当前");
                    mTvChoose.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvChoose.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#F7830D")).intoBackground();
                } else {
                    mTvChoose.setText("选择");
                    mTvChoose.setTextColor(Color.parseColor("#F7830D"));
                    mTvChoose.getShapeDrawableBuilder()
                            .setStrokeWidth(1)
                            .setStrokeColor(Color.parseColor("#F7830D"))
                            .setSolidColor(Color.parseColor("#FFFFFF"))
                            .intoBackground();
                }
            }

        }
    }

    public interface ClickListener {
        void onClickOK(WorkbenchWorkroomInfo.Info info);
    }
}
