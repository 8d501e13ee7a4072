package com.dorratro.studio.ui.activity.medicteam;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.model.TeamMembersReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队成员列表
 */
public class StudioGroupMemberActivity extends BaseNewActivity {

    RecyclerView recyclerView;
    LinearLayout ll_add_member;
    TextView tv_num;
    private List<TeamMembersReturn.DataBean> dataBeanList = new ArrayList<>();
    private GroupListItem groupListItem;
    private CommonAdapter<TeamMembersReturn.DataBean> commonAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_group_member;
    }

    @Override
    protected void initEventAndData() {
        // Requires a Serializable "groupListItem" extra; without one, initViews and initData throw
        // on null.
        groupListItem = (GroupListItem) getIntent().getSerializableExtra("groupListItem");

        // The adapter must exist before initData, since the reply calls notifyDataSetChanged on
        // it.
        initViews();
        initData();
    }

    private void initData() {
        fromNetwork.teamMembers(groupListItem.getId())
                .compose(new RxActivityHelper().ioMain(this, false))
                .subscribe(new MySubscribe<TeamMembersReturn>(this, false) {
                    @Override
                    protected void success(TeamMembersReturn teamMembersReturn) {
                        List<TeamMembersReturn.DataBean> list = teamMembersReturn.getData();
                        // Appends to the list the adapter holds, so reloading without clearing
                        // would repeat members.
                        dataBeanList.addAll(list);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initViews() {
        tv_num.setText("团队：医护 " + groupListItem.getDoctor_num() + " 人 ｜ 患者 " + groupListItem.getPatient_num() + " 人");

        // The add-member row is shown only when the team grants invite permission; GONE also
        // removes its space.
        int visibility = groupListItem.getPermissions().isHas_invite_member_permission()?View.VISIBLE:View.GONE;
        ll_add_member.setVisibility(visibility);
        // Reports the visibility change to the analytics SDK next to the real call.
        VdsAgent.onSetViewVisibility(ll_add_member, visibility);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonAdapter<TeamMembersReturn.DataBean>(this, R.layout.layout_recyclerview_group_member, dataBeanList) {
            @Override
            protected void convert(ViewHolder helper, TeamMembersReturn.DataBean item, int position) {
                helper.setText(R.id.tv_name, item.getName())
                        .setText(com.jalravo.imres.R.id.tv_title, item.getJob_rank());
            }
        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(StudioGroupMemberActivity.this, StudioDocDetailActivity.class);
                intent.putExtra("team_id", groupListItem.getId());
                // The position indexes dataBeanList, the list the adapter displays.
                intent.putExtra("doc_id", dataBeanList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onListen() {

    }

    /**
     * Wired by the generated binder to the add-member row, not through onListen.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.ll_add_member) {//添加成员
            Intent intent = new Intent(this, StudioAddMemberActivity.class);
            intent.putExtra("team_id", groupListItem.getId());
            startActivity(intent);
        }
    }
}
