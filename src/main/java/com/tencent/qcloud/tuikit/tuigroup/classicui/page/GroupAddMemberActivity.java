/*
 * Lets a user pick candidates and add them to a group, using the ids passed as group_id and
 * group_own_id. onCreate reads those ids from the intent, builds two Retrofit services, wires the
 * views and then fetches the candidate list. The list fills an AddMemberAdapter, whose selection
 * count turns the confirm button on and off. On confirm, the selected candidates become one JSON
 * request sent through the second service, and the screen closes on success. Both calls run
 * through RxActivityHelper's ioMain and report errors as short toasts.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.classicui.adapter.AddMemberAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.prinozo.libcommon.bean.TeamMemberResponse;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.network.HltNetworkUtilChat;
import com.prinozo.libcommon.rx.MySubscribe;
import com.prinozo.libcommon.rx.RxActivityHelper;

import java.util.List;

public class GroupAddMemberActivity extends BaseLightActivity {

    private TitleBarLayout titleBarLayout;
    private TextView tvTeamName;
    private RecyclerView mRecyclerView;
    private Button btnConfirmAdd;
    private AddMemberAdapter mAdapter;
    /**
     * Built from CommonNetUtil's Retrofit and used only to list the candidates.
     */
    private CommonNetUtil.FromNetwork fromNetwork;
    /**
     * Built from HltNetworkUtilChat's Retrofit and used only to send the add request.
     */
    private HltNetworkUtilChat.FromNetwork hltFromNetwork;
    private String group_id;
    private String group_own_id;
    /**
     * The last candidate list received; the adapter is given this same list.
     */
    private List<TeamMemberResponse.InviteListBean> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_add_member_activity);

        // Both extras are passed unchanged into both requests, so they are null there if the
        // intent lacks them.
        group_id = getIntent().getStringExtra("group_id");
        group_own_id = getIntent().getStringExtra("group_own_id");
        
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);
        hltFromNetwork = HltNetworkUtilChat.getRetrofit().create(HltNetworkUtilChat.FromNetwork.class);

        initView();
        loadData();
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.title_bar);
        tvTeamName = findViewById(R.id.tv_team_name);
        mRecyclerView = findViewById(R.id.member_list);
        btnConfirmAdd = findViewById(R.id.btn_confirm_add);

        // 设置标题栏
        titleBarLayout.setOnLeftClickListener(v -> finish());
        titleBarLayout.setTitle("添加群成员", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);

        // 设置RecyclerView
        mAdapter = new AddMemberAdapter();
        // Keeps the button enabled only while at least one candidate is selected. Example: a count
        // of 0 disables it, and 2 enables it.
        mAdapter.setOnSelectionChangedListener(selectedCount -> {
            btnConfirmAdd.setEnabled(selectedCount > 0);
            btnConfirmAdd.setText("确定添加");
        });
        
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // 设置确认按钮
        btnConfirmAdd.setEnabled(false);
        btnConfirmAdd.setText("确定添加");
        btnConfirmAdd.setOnClickListener(v -> confirmAdd());
    }

    private void loadData() {
        fromNetwork.msgGroupAddList(group_id, group_own_id)
                .compose(new RxActivityHelper<TeamMemberResponse>().ioMain(GroupAddMemberActivity.this))
                .subscribe(new MySubscribe<TeamMemberResponse>(GroupAddMemberActivity.this) {
                    @Override
                    protected void success(TeamMemberResponse data) {
                        // If data.data is null, nothing changes. If only invite_list is null, the
                        // team name is set but the adapter keeps its earlier members.
                        if (data.data != null) {
                            // 设置团队名称
                            tvTeamName.setText(data.data.team_name);
                            
                            if (data.data.invite_list != null) {
                                // 设置成员列表
                                listData = data.data.invite_list;
                                mAdapter.setMembers(listData);
                            }
                        }
                    }

                    @Override
                    protected void onMyError(int code, String info) {
                        super.onMyError(code, info);
                        ToastUtil.toastShortMessage(info);
                    }
                });
    }

    private void confirmAdd() {
        List<TeamMemberResponse.InviteListBean> selectedMembers = mAdapter.getSelectedMembers();
        // Guards the request even though the button is normally disabled with no selection.
        if (selectedMembers.isEmpty()) {
            ToastUtil.toastShortMessage("请选择要添加的成员");
            return;
        }

        // 构建请求参数
        JsonObject request = new JsonObject();
        request.addProperty("group_id", group_id);
        // The id passed in as group_own_id is sent as the operator of the add.
        request.addProperty("operator_account", group_own_id);

        // 构建添加成员列表
        JsonArray memberList = new JsonArray();
        for (TeamMemberResponse.InviteListBean member : selectedMembers) {
            JsonObject memberObj = new JsonObject();
            // addProperty with a Number writes doc_id as a JSON number. Example payload:
            // {"group_id":"g1","operator_account":"u1","add_member_list":[{"doc_id":12,"biz_role":"doc"}]}.
            memberObj.addProperty("doc_id", Integer.valueOf(member.doc_id));
            // An assistant is sent with the role "doc_assistant"; every other member is sent as
            // "doc".
            memberObj.addProperty("biz_role", member.is_assistant ? "doc_assistant" : "doc");
            memberList.add(memberObj);
        }
        request.add("add_member_list", memberList);

        // 发送添加成员请求
        hltFromNetwork.addGroupMembers(request)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(GroupAddMemberActivity.this))
                .subscribe(new MySubscribe<CommonReturn>(GroupAddMemberActivity.this) {
                    @Override
                    protected void success(CommonReturn data) {
                        ToastUtil.toastShortMessage("添加成功");
                        // The screen closes only after the server succeeds. On failure it stays
                        // open with the selection kept, so the user can try again.
                        finish();
                    }

                    @Override
                    protected void onMyError(int code, String info) {
                        // super runs the shared error handling first, then the toast shows the
                        // server message after a fixed prefix.
                        super.onMyError(code, info);
                        ToastUtil.toastShortMessage("添加失败: " + info);
                    }
                });
    }
}
