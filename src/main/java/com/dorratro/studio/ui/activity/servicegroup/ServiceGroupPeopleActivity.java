/*
 * Lets the user pick default members for a service group from the workroom team. onCreate reads an
 * optional list of already chosen members, creates the network service, registers with EventBus,
 * builds the views and then loads the team. The response fills the adapter, skipping entries with
 * status 0 and pre-checking the chosen ones, or every entry when no list was passed. Confirm posts
 * the checked members on a tagged EventBus event and closes the screen.
 */
package com.dorratro.studio.ui.activity.servicegroup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.prinozo.libcommon.rx.RxActivityHelper;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ServiceGroupPeopleActivity extends BaseLightActivity {
    private RecyclerView mRecyclerView;
    private Button btnConfirmAdd;
    private TitleBarLayout titleBarLayout;
    private AddSeviceGroupPeopleAdapter mAdapter;
    private NetworkUtil.FromNetwork fromNetwork;
    private List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> listData;
    private List<MemberBean> memberBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sevice_group_people_activity);
        // Unchecked cast of the "data" extra. A missing extra gives null, which later makes every
        // loaded member pre-checked.
        memberBeanList =  (List<MemberBean>)getIntent().getSerializableExtra("data");
        // Must be created before loadData runs, because loadData calls it at once.
        fromNetwork = NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class);
        // Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        loadData();
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.title_bar);
        mRecyclerView = findViewById(R.id.member_list);
        btnConfirmAdd = findViewById(R.id.btn_confirm_add);
        titleBarLayout.setOnLeftClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        titleBarLayout.setTitle("默认群成员", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        mAdapter = new AddSeviceGroupPeopleAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        btnConfirmAdd.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> selectedMembers = mAdapter.getSelectedMembers();
            // Receivers match this event by the tag string. The posted list is the adapter's
            // reused selection list.
            EventBus.getDefault().post(selectedMembers,"ServiceGroupPeopleActivity.people");
            finish();
        });

    }

    private void loadData() {
        // A new list on each load, so a repeated load does not add duplicate rows.
        listData=new ArrayList<>();
        fromNetwork
                .workroomTeamInfo()
                .compose(new RxActivityHelper<WorkroomTeamInfoResponse>().ioMain(this))
                .subscribe(
                        new MySubscribe<WorkroomTeamInfoResponse>(this, true) {
                            @Override
                            protected void success(WorkroomTeamInfoResponse model) {
                                // A null data block or an empty invite list returns before
                                // setMembers, so the list stays empty.
                                if (model.getData()==null){
                                    return;
                                }
                                List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> invite_list = model.getData().getInvite_list();
                                if (invite_list == null || invite_list.isEmpty()){
                                    return;
                                }
                                for (WorkroomTeamInfoResponse.DataDTO.InviteListDTO dto:invite_list){
                                    // Entries with status 0 are left out of the list entirely.
                                    if (dto.getStatus()==0){
                                        continue;
                                    }
                                    listData.add(dto);

                                    if (memberBeanList != null && memberBeanList.size()!=0){
                                        for (MemberBean memberBean :memberBeanList){//默认选中加入的人
                                            // Every passed member is compared against each kept
                                            // entry. For example, with passed docIds 5 and 9 and
                                            // kept entries 5, 7 and 9, entries 5 and 9 are checked
                                            // and 7 keeps the flag it arrived with.
                                            if (dto.getDoc_id() == memberBean.getDocId()){
                                                dto.setChecked(true);
                                            }
                                        }
                                    }else {
                                        // With no passed list, or an empty one, every kept entry
                                        // starts checked.
                                        dto.setChecked(true);
                                    }
                                }
                                // The adapter copies listData, so later edits to listData do not
                                // reach the rows without another setMembers call.
                                mAdapter.setMembers(listData);

                            }
                            @Override
                            protected void onMyError(int code, String message) {
                                super.onMyError(code, message);
                                // Shows the server's error message after the base error handling
                                // runs.
                                ToastUtil.toastShortMessage(message);
                            }
                        }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
