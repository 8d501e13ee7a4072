/*
 * Shows a two-level list of notice recipient scopes, one outer row per entry of noticeData.scope,
 * each with a title, subtitle, check icon and a section that expands. The selected row index
 * (isSelect) and whether it is open (isOpen) are shared by all rows: a tap on a row changes them
 * and then redraws the whole list. Rows whose scope_object_model is "team" hold a nested list of
 * teams, and each team holds its own nested list of children whose checked flags are kept in step
 * with the team's flag. Other rows list select options, and a tap on one opens a picker screen
 * chosen by the option type and the scope object type. Checked flags are written straight into the
 * beans of noticeData, so the selection lives in the object given to the constructor.
 */
package com.dorratro.studio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.prinozo.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.studio.model.NoticeScopeInfo;
import com.dorratro.studio.ui.activity.MmcPatientListActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.NotifySelectGroupActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.NotifySelectPatientActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.NotifySelectTagActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.SaasNotifySelectPatientActivity;

/**
 * <pre>
 *     detail: 公告接收范围 二级列表
 * </pre>
 */
public class NoticeReleaseAreaAdapter extends RecyclerView.Adapter<NoticeReleaseAreaAdapter.LabelViewHolder> {

    /**
     * Shared with every row and written by the team and child click handlers; the index of a row
     * in the list is its index in scope.
     */
    public NoticeScopeInfo.DataBean noticeData;
    /**
     * Index of the selected outer row, compared with each holder's layout position; a value that
     * matches no position, such as -1, leaves every row unchecked.
     */
    public int isSelect;
    /**
     * Starts true, so the row selected at construction is shown expanded the first time it is
     * bound.
     */
    private boolean isOpen = true;
    private Context context;
    /**
     * Reassigned each time a team item is bound, so it holds only the child adapter created most
     * recently.
     */
    private CommonAdapter childrenAdapter;
    private CommonAdapter commonAdapter;

    /**
     * Keeps the reference to noticeData as given, with no copy, so the handlers change the
     * caller's beans in place.
     */
    public NoticeReleaseAreaAdapter(NoticeScopeInfo.DataBean noticeData, int isSelect, Context context) {
        this.noticeData = noticeData;
        this.isSelect = isSelect;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for team scopes and 0 for all others; each scope needs a non-null
        // scope_object_model, since equals is called on it.
        return noticeData.scope.get(position).scope_object_model.equals("team") ? 1 : 0;
    }

    @Override
    public NoticeReleaseAreaAdapter.LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts share LabelViewHolder, which looks up the views of both kinds in whichever
        // layout was inflated.
        if (viewType == 1) {
            return new LabelViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notice_teams, parent, false));
        }
        return new LabelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notice_label, parent, false));


    }

    @Override
    public void onBindViewHolder(NoticeReleaseAreaAdapter.LabelViewHolder holder, int position) {
        NoticeScopeInfo.DataBean.ScopeBean scopeBean = noticeData.scope.get(position);
        holder.tvTitle.setText(scopeBean.title);
        holder.tvSubTitle.setText(scopeBean.sub_title);
        // The arrow and the expanded group depend on the row being both selected and open, while
        // the check icon depends on selection alone; for example, with isSelect 2 and isOpen
        // false, row 2 is checked but collapsed.
        holder.ivShowMore.setImageResource(isSelect == holder.getLayoutPosition() && isOpen ? R.mipmap.ic_label_less : R.mipmap.ic_label_more);
        holder.group.setVisibility(isSelect == holder.getLayoutPosition() && isOpen ? View.VISIBLE : View.GONE);
        holder.ivSelect.setImageResource(isSelect == holder.getLayoutPosition() ? R.mipmap.ic_check_orange : R.mipmap.ic_uncheck_orange);
        // A tap on a different row selects it and opens it; a tap on the selected row only toggles
        // it open or closed.
        holder.clRootLable.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (isSelect != holder.getLayoutPosition()) {
                isOpen = true;
                isSelect = holder.getLayoutPosition();
            } else {
                isOpen = !isOpen;
            }
            // The whole list is redrawn because the row that was selected before must also reset
            // its icons and collapse.
            notifyDataSetChanged();
        });
        // Team rows fill rvTeam and non-team rows fill rvGroup, each with a new layout manager and
        // adapter on every bind.
        if (scopeBean.scope_object_model.equals("team")) {
            holder.rvTeam.setLayoutManager(new LinearLayoutManager(context));
            // A new team adapter is built on every bind and replaces the field; the click
            // handlers below refresh the adapter attached to their own row's team list.
            commonAdapter = new CommonAdapter<NoticeScopeInfo.DataBean.ScopeBean.TeamsBean>(context, R.layout.item_notice_teams_doctor, scopeBean.teams) {
                @Override
                protected void convert(ViewHolder mHolder, NoticeScopeInfo.DataBean.ScopeBean.TeamsBean teamsBean, int mPosition) {
                    // Joins the non-empty doctor names with "、"; for doctors "A", "" and "B" the
                    // text becomes "A、B" once the trailing separator is removed.
                    StringBuffer sb = new StringBuffer();
                    for (NoticeScopeInfo.DataBean.ScopeBean.TeamsBean.DoctorsBean doctorsBean : teamsBean.doctors) {
                        if (!TextUtils.isEmpty(doctorsBean.name)) {
                            sb.append(doctorsBean.name + "、");
                        }
                    }
                    // The trailing separator is removed only when at least one name was appended,
                    // so an empty builder is never trimmed.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb = sb.deleteCharAt(sb.length() - 1);
                    }
                    // The content line is hidden when no doctor had a name.
                    mHolder.setImageResource(R.id.iv_select, teamsBean.checked ? R.mipmap.ic_check_orange_right : R.mipmap.ic_uncheck_orange_right)
                            .setText(com.jalravo.imres.R.id.tv_title, teamsBean.name)
                            .setVisible(com.jalravo.imcommon.R.id.tv_content, !TextUtils.isEmpty(sb.toString()))

                            .setText(com.jalravo.imcommon.R.id.tv_content, sb.toString());
                    // A tap on a team flips the team's flag and gives all of its children the same
                    // value, then redraws that one team item so its child list is rebuilt with the
                    // new flags.
                    mHolder.setOnClickListener(R.id.cl_root_lable,
                            view -> {
                                VdsAgent.lambdaOnClick(view);


                                //切换团队的选中状态 并同步到所有子项 然后刷新
                                boolean b = !teamsBean.checked;

                                // The team is found again through the outer row's position and the
                                // team item's position, not through the bean captured at bind
                                // time.
                                noticeData.scope.get(holder.getLayoutPosition()).teams.get(mHolder.getLayoutPosition()).checked = b;
                                for (int i = 0; i < noticeData.scope.get(holder.getLayoutPosition()).teams.get(mHolder.getLayoutPosition()).children.size(); i++) {
                                    noticeData.scope.get(holder.getLayoutPosition()).teams.get(mHolder.getLayoutPosition()).children.get(i).checked = b;
                                }
                                // Notifies the adapter currently attached to this row's team list,
                                // which may be a newer instance than the one that bound this item.
                                holder.rvTeam.getAdapter().notifyItemChanged(mHolder.getLayoutPosition());

                            });


                    // Each team item holds its own RecyclerView of children and gets a new layout
                    // manager and child adapter every time it is bound.
                    RecyclerView rvChildren = (RecyclerView) mHolder.getView(R.id.rv_team);
                    rvChildren.setLayoutManager(new LinearLayoutManager(context));
                    childrenAdapter = new CommonAdapter<NoticeScopeInfo.DataBean.ScopeBean.TeamsBean.ChildrenBean>(context, R.layout.item_notice_teams_doctor_children, scopeBean.teams.get(mPosition).children) {
                        @Override
                        protected void convert(ViewHolder childHolder, NoticeScopeInfo.DataBean.ScopeBean.TeamsBean.ChildrenBean Bean, int Position) {

                            childHolder.setText(com.jalravo.imres.R.id.tv_title, Bean.name).setImageResource(R.id.iv_select, Bean.checked ? R.mipmap.ic_check_orange_right : R.mipmap.ic_uncheck_orange_right);

                            childHolder.setOnClickListener(R.id.cl_root, view -> {
                                VdsAgent.lambdaOnClick(view);
                                //每次点击 查找之前的状态
                                NoticeScopeInfo.DataBean.ScopeBean.TeamsBean.ChildrenBean bean = noticeData.scope.get(holder.getLayoutPosition()).teams.get(mHolder.getLayoutPosition()).children.get(childHolder.getLayoutPosition());
                                bean.checked = !Bean.checked;

                                // Counts the checked children of this team after the flip.
                                int checkedCount = 0;
                                for (NoticeScopeInfo.DataBean.ScopeBean.TeamsBean.ChildrenBean childrenBean : noticeData.scope.get(holder.getLayoutPosition()).teams.get(mHolder.getLayoutPosition()).children) {
                                    if (childrenBean.checked) {
                                        checkedCount = checkedCount + 1;
                                    }
                                }

                                //在这里 判断是否刷新外层
                                if (checkedCount == scopeBean.teams.get(mPosition).children.size()) {
                                    noticeData.scope.get(holder.getLayoutPosition()).teams.get(mHolder.getLayoutPosition()).checked = true;
                                    holder.rvTeam.getAdapter().notifyItemChanged(mHolder.getLayoutPosition());
                                } else if (checkedCount == scopeBean.teams.get(mPosition).children.size() - 1) {
                                    //刚好从 全选 变成 部分选
                                    noticeData.scope.get(holder.getLayoutPosition()).teams.get(mHolder.getLayoutPosition()).checked = false;
                                    holder.rvTeam.getAdapter().notifyItemChanged(mHolder.getLayoutPosition());
                                } else {
                                    // Every branch redraws the team item, which rebinds its child
                                    // list so the child icons show the new state.
                                    holder.rvTeam.getAdapter().notifyItemChanged(mHolder.getLayoutPosition());
                                }

                            });


                        }
                    };
                    rvChildren.setAdapter(childrenAdapter);
                }
            };
            holder.rvTeam.setAdapter(commonAdapter);
        } else {
            holder.rvGroup.setLayoutManager(new LinearLayoutManager(context));

            CommonAdapter selectBeanCommonAdapter = new CommonAdapter<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean>(context, R.layout.item_notice_scope, scopeBean.select_options) {
                @Override
                protected void convert(ViewHolder mHolder, NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean optionsBean, int mPosition) {

                    // Joins the non-empty names of the selected entries with commas and drops the
                    // last comma; for "x", "" and "y" it gives "x,y".
                    StringBuilder sb = new StringBuilder();
                    for (NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean bean : optionsBean.selected) {
                        if (!TextUtils.isEmpty(bean.name)) {
                            sb.append(bean.name + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    mHolder
                            .setText(com.jalravo.imres.R.id.tv_title, optionsBean.name)
                            .setVisible(com.jalravo.imcommon.R.id.tv_content, !TextUtils.isEmpty(sb.toString()))
                            .setText(com.jalravo.imcommon.R.id.tv_content, sb.toString());
                    mHolder.setOnClickListener(R.id.cl_root,
                            view -> {
                                VdsAgent.lambdaOnClick(view);
                                // The tap goes on only when FastCheckUtil.isFastClick() returns
                                // true.
                                if (FastCheckUtil.isFastClick()) {
                                    // Only the types "group", "label", "user" and "user_all" open
                                    // a screen; any other type makes the tap do nothing.
                                    if (optionsBean.type.equals("group")) {
                                        // Group and label pickers open only when the option has
                                        // sub-options to choose; a null or empty list shows a
                                        // toast instead.
                                        if (optionsBean.select_options == null || optionsBean.select_options.size() == 0) {
                                            ToastUtil.INSTANCE.showCommonToast("当前暂无分组可选");
                                            return;
                                        }
                                        Intent intent = new Intent(context, NotifySelectGroupActivity.class);
                                        // Passing the bean as an extra requires it to be
                                        // Serializable or Parcelable.
                                        intent.putExtra("data", optionsBean);
                                        context.startActivity(intent);
                                    } else if (optionsBean.type.equals("label")) {

                                        if (optionsBean.select_options == null || optionsBean.select_options.size() == 0) {
                                            ToastUtil.INSTANCE.showCommonToast("当前暂无标签可选");
                                            return;
                                        }

                                        Intent intent = new Intent(context, NotifySelectTagActivity.class);
                                        intent.putExtra("data", optionsBean);
                                        context.startActivity(intent);
                                    } else if (optionsBean.type.equals("user") || optionsBean.type.equals("user_all")) {
                                        // Patient pickers are chosen in this order:
                                        // scope_object_type 1 opens MmcPatientListActivity, type 6
                                        // or 2 opens SaasNotifySelectPatientActivity, and so does
                                        // any other type when is_doc_team is set. The scope type
                                        // is passed as two separate arguments.
                                        if (scopeBean.scope_object_type == 1) {
                                            MmcPatientListActivity.Companion.start(context,
                                                    scopeBean.scope_object_id,
                                                    scopeBean.scope_object_type,
                                                    scopeBean.is_doc_team,
                                                    optionsBean,
                                                    scopeBean.scope_object_type
                                            );
                                        } else if (scopeBean.scope_object_type == 6) {
                                            SaasNotifySelectPatientActivity.Companion.start(context,
                                                    scopeBean.scope_object_id,
                                                    scopeBean.scope_object_type,
                                                    scopeBean.is_doc_team,
                                                    optionsBean,
                                                    scopeBean.scope_object_type
                                            );
                                        } else if (scopeBean.scope_object_type == 2) {
                                            SaasNotifySelectPatientActivity.Companion.start(context,
                                                    scopeBean.scope_object_id,
                                                    scopeBean.scope_object_type,
                                                    scopeBean.is_doc_team,
                                                    optionsBean,
                                                    scopeBean.scope_object_type
                                            );
                                        } else if (scopeBean.is_doc_team) {
                                            SaasNotifySelectPatientActivity.Companion.start(context,
                                                    scopeBean.scope_object_id,
                                                    scopeBean.scope_object_type,
                                                    scopeBean.is_doc_team,
                                                    optionsBean,
                                                    scopeBean.scope_object_type
                                            );
                                        } else {

                                            // The fallback screen gets the scope object id under
                                            // "workroomId", together with is_doc_team and the
                                            // option bean.
                                            Intent intent = new Intent(context, NotifySelectPatientActivity.class);
                                            intent.putExtra("workroomId", scopeBean.scope_object_id);
                                            intent.putExtra("is_doc_team", scopeBean.is_doc_team);
                                            intent.putExtra("data", optionsBean);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            });
                }
            };
            holder.rvGroup.setAdapter(selectBeanCommonAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // One outer row per scope; noticeData.scope must be non-null.
        return noticeData.scope.size();
    }

    /**
     * Holds the views of both row layouts: rvGroup is filled only for non-team rows and rvTeam
     * only for team rows.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvSubTitle;
        private ConstraintLayout clRootLable;
        private ImageView ivSelect;
        public ImageView ivShowMore;
        public Group group;
        public RecyclerView rvGroup;
        private RecyclerView rvTeam;

        public LabelViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(com.jalravo.imres.R.id.tv_title);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvSubTitle = itemView.findViewById(com.jalravo.imcommon.R.id.tv_content);
            clRootLable = itemView.findViewById(R.id.cl_root_lable);
            ivShowMore = itemView.findViewById(R.id.iv_show_more);
            group = itemView.findViewById(R.id.group_label);
            rvGroup = itemView.findViewById(R.id.rv_group);
            rvTeam = itemView.findViewById(R.id.rv_team);
        }
    }


}
