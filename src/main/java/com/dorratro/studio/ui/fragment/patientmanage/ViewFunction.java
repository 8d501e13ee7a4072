/*
 * Shows a horizontal row of function shortcuts on the patient management screen and routes taps on
 * them. update stores the actions and routing context. The inner adapter then rebuilds a list of
 * tab and gap items and works out gap widths from the screen width. A tap reaches clickItem, which
 * logs a GrowingIO function event. It then either opens a FunctionGridDialog of child actions or
 * jumps directly, using DocTeamJumpHelper for the doc team key and FunctionJumpHelper for
 * everything else. Until update runs, mActions is null and the row has no items.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.DensityUtil;
import com.dorratro.doctor.utils.GlideUtils;
import com.dorratro.studio.ui.fragment.patientmanage.model.PatientManageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewFunction {

    private PatientManageFragment mPatientManageFragment;
    private RecyclerView mRecyclerView;
    private FunctionRecyclerViewAdapter mAdapter;
    /**
     * Null until the first update; indexed by a tab's sequence among tabs, not by its RecyclerView
     * position.
     */
    private List<PatientManageInfo.DataBean.Action> mActions;
    private int mWorkroomId;
    private String mTag;
    private DocTeamJumpHelper mDocTeamJumpHelper;
    private String mProjectName;

    private String mProjectId;

    public ViewFunction(RecyclerView recyclerView, PatientManageFragment patientManageFragment) {
        mPatientManageFragment = patientManageFragment;
        mRecyclerView = recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FunctionRecyclerViewAdapter(mRecyclerView.getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    public void show(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mRecyclerView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mRecyclerView, visibility);
    }

    public void update(List<PatientManageInfo.DataBean.Action> data, int workroomId, String tag, String projectName, String projectId) {
        // data must be non-null, since the adapter's update calls size() on it directly.
        mActions = data;
        mWorkroomId = workroomId;
        mTag = tag;
        mProjectName = projectName;
        mProjectId = projectId;

        mAdapter.update();
    }

    private void clickItem(int sequence) {
        // sequence is the index among tabs, stored by FunctionViewHolder.bindData.
        PatientManageInfo.DataBean.Action action = mActions.get(sequence);

        GrowingIO growingIO = GrowingIO.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("function_name", action.showName);
            jsonObject.put("project_name", mProjectName);
            jsonObject.put("project_id", mProjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        growingIO.track("function", jsonObject);

        // Only type 1 with at least one child opens the grid dialog; a type 1 action with no
        // children is routed like any other action.
        if (action.type == 1 && action.child != null && action.child.size() > 0) {
            new FunctionGridDialog(mRecyclerView.getContext(), new FunctionGridDialog.ClickCallback() {
                @Override
                public void click(int sequence) {

                    // Here sequence is the index of the picked child in action.child and shadows
                    // the outer parameter; the child gets its own function event.
                    final PatientManageInfo.DataBean.Action child = action.child.get(sequence);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("function_name", child.showName);
                        jsonObject.put("project_name", mProjectName);
                        jsonObject.put("project_id", mProjectId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    growingIO.track("function", jsonObject);

                    // actionKey must be non-null, since equals is called on it.
                    if (child.actionKey.equals("WorkroomStation.DocTeam")) {
                        // For 医团
                        mDocTeamJumpHelper = new DocTeamJumpHelper();
                        mDocTeamJumpHelper.jump(mPatientManageFragment, mPatientManageFragment.getNetwork());
                    } else {
                        FunctionJumpHelper.Companion.jump(child, mPatientManageFragment, mWorkroomId, mTag);
                    }
                }
            }, action.child).show();
        } else {
            if (action.actionKey.equals("WorkroomStation.DocTeam")) {
                // For 医团
                mDocTeamJumpHelper = new DocTeamJumpHelper();
                mDocTeamJumpHelper.jump(mPatientManageFragment, mPatientManageFragment.getNetwork());
            } else {
                FunctionJumpHelper.Companion.jump(action, mPatientManageFragment, mWorkroomId, mTag);
            }
        }
    }

    /**
     * For n actions the item list has 2n+1 entries: a start gap, then each tab followed by a gap,
     * with the last gap marked as the end. For example, 3 actions give START, TAB, SPACE, TAB,
     * SPACE, TAB, END.
     */
    private class FunctionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TAB = 0;
        private static final int VIEW_SPACE = 1;
        private static final int VIEW_SPACE_START = 2;
        private static final int VIEW_SPACE_END = 3;
        private Context mContext;
        /**
         * Gap width between tabs in pixels, recomputed by update.
         */
        private int mSpaceWidth;
        /**
         * Width of the start and end gaps: 9dp in pixels, or 0 when the computed gap width is
         * negative.
         */
        private int mScreenSpace;
        private List<Integer> mViewTypes = new ArrayList<>();

        public FunctionRecyclerViewAdapter(Context context) {
            mContext = context;
        }

        public void update() {
            mViewTypes.clear();

            int screenWidth = DensityUtil.getScreenWidth(mContext);
            int tabWidth = DensityUtil.dip2px(mContext, 60);

            mScreenSpace = DensityUtil.dip2px(mContext, 9);

            mViewTypes.add(VIEW_SPACE_START);

            for (int i = 0; i < mActions.size(); i++) {
                mViewTypes.add(VIEW_TAB);
                if (i == mActions.size() - 1) {
                    mViewTypes.add(VIEW_SPACE_END);
                } else {
                    mViewTypes.add(VIEW_SPACE);
                }
            }

            if (mActions.size() > 5) {
                // With more than five actions, the start gap, five tabs, five gaps and half a tab
                // fill the screen. For example, 1080px wide at 3x density gives (1080 - 990 - 27)
                // / 5 = 12px.
                mSpaceWidth = (int) ((double) (screenWidth - tabWidth * 5.5 - mScreenSpace) / 5);
            } else {
                // With five or fewer, the start gap, five tab widths, four gaps and the end gap
                // fill the screen. At 1080px and 3x density that is (1080 - 900 - 54) / 4 = 31px
                // after integer division.
                mSpaceWidth = (screenWidth - tabWidth * 5 - mScreenSpace * 2) / 4;
            }

            // On a screen too narrow for this layout, only the edge gaps are set to zero.
            if (mSpaceWidth < 0) {
                mScreenSpace = 0;
            }

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // All three gap types share one layout; only their width differs, and it is set at
            // bind time.
            if (viewType == VIEW_TAB) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_patient_manage_function_tab, parent, false);
                return new FunctionViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_patient_manage_function_space, parent, false);
                return new FunctionSpaceViewHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return mViewTypes.get(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Shifting by one puts tabs on even p: positions 1, 3 and 5 give p 0, 2 and 4, which
            // are action indices 0, 1 and 2. Position 0 gives p = -1, and -1 % 2 is -1 in Java, so
            // it takes the gap branch.
            final int p = position - 1;
            if (p % 2 == 0) {
                final PatientManageInfo.DataBean.Action action = mActions.get(p / 2);
                String text = action.showName;
                String icon = action.icon;
                ((FunctionViewHolder) holder).bindData(text, icon, p / 2);
            } else {
                final FunctionSpaceViewHolder viewHolder = (FunctionSpaceViewHolder) holder;
                // Positions 0 and 2n are the start and end gaps. For example, with 3 actions
                // positions 0 and 6 get mScreenSpace, while 2 and 4 get mSpaceWidth.
                if (position == 0 || position == mActions.size() * 2) {
                    viewHolder.itemView.getLayoutParams().width = mScreenSpace;
                } else {
                    viewHolder.itemView.getLayoutParams().width = mSpaceWidth;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Matches the 2n+1 entries built in update, and is 0 before the first update.
            return mActions == null ? 0 : mActions.size() * 2 + 1;
        }
    }

    private static class FunctionSpaceViewHolder extends RecyclerView.ViewHolder {

        public FunctionSpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class FunctionViewHolder extends RecyclerView.ViewHolder {

        private View mRootView;
        private ImageView mIvImage;
        private TextView mTvText;
        /**
         * Updated on every bind, so a recycled holder reports the action it currently shows.
         */
        private int mSequence;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            mIvImage = itemView.findViewById(R.id.iv_image);
            mTvText = mRootView.findViewById(R.id.tv_text);
            // The listener is set once per holder and reads mSequence when clicked instead of
            // capturing a fixed value.
            mRootView.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                clickItem(mSequence);
            });
        }

        public void bindData(String text, String imageUrl, int sequence) {
            mSequence = sequence;
            mTvText.setText(text);
            GlideUtils.loadImage(mRootView.getContext(), mIvImage, imageUrl);
        }
    }
}
