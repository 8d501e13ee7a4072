package com.dorratro.studio.ui.activity.medicteam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.model.GroupInviteReply;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.model.StudioGroupInviteList;
import com.dorratro.studio.model.StudioTeamApplyStatusReturn;
import com.dorratro.studio.ui.activity.StudioMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 团队邀请
 */
public class StudioGroupInviteActivity extends BaseNewActivity {

    RecyclerView recyclerView;
    ImageView iv_all;
    CommonShapeButton csb_add;
    CommonShapeButton csb_refuse;
    TextView tv_right;

    private List<StudioGroupInviteList.DataBean> studioGroupInviteListData = new ArrayList<>();
    private CommonAdapter<StudioGroupInviteList.DataBean> commonAdapter;
    private int openGroupStatus;
    private List<GroupListItem> groupListItems = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_group_invite;
    }

    @Override
    protected void initEventAndData() {
        HashMap hashMap = new HashMap();

        fromNetwork.teamInvitations(hashMap).compose(new RxActivityHelper().ioMain(this, false)).subscribe(new MySubscribe<StudioGroupInviteList>(this, true) {
            @Override
            protected void success(StudioGroupInviteList studioGroupInviteList) {
                // The response list replaces the initial empty list, so the adapter built in
                // initViews wraps this filtered list and later edits to it show in the rows.
                studioGroupInviteListData = studioGroupInviteList.data;

                // Walks backwards so removing an element does not shift the indexes still to be
                // visited.
                for (int i = studioGroupInviteListData.size() - 1; i >= 0; i--) {
                    //只保留 invitation_status 为 1 的邀请
                    if (studioGroupInviteListData.get(i).invitation_status != 1)
                        studioGroupInviteListData.remove(i);
                }
                // The adapter is created only here, so commonAdapter stays null until this request
                // succeeds.
                initViews();
            }
        });

        //团队申请状态
        fromNetwork.teamApplyStatus().compose(new RxActivityHelper().ioMain(this, false)).subscribe(new MySubscribe<StudioTeamApplyStatusReturn>(this, false) {
            @Override
            protected void success(StudioTeamApplyStatusReturn studioTeamApplyStatusReturn) {
                // Stays 0 until this reply arrives; the right-hand button and the refuse path test
                // it against -1.
                openGroupStatus = studioTeamApplyStatusReturn.getData().getStatus();
            }
        });

        //团队列表
        fromNetwork.teamList(new HashMap<>()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply has a null body, leaving groupListItems empty, which reads the
                // same as having no team.
                if (response.body() == null) return;
                try {
                    String data = response.body().string();

                    JsonParser jsonParser = new JsonParser();
                    JsonObject jo = jsonParser.parse(data).getAsJsonObject();

                    JsonArray jsonArray = jo.getAsJsonArray("data");
                    Gson gson = new Gson();

                    // TypeToken keeps the generic element type so Gson builds GroupListItem
                    // objects rather than maps.
                    List<GroupListItem> dataLists = (List<GroupListItem>) gson.fromJson(jsonArray, new TypeToken<List<GroupListItem>>() {
                    }.getType());

                    getJsonData(dataLists);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list object as studioGroupInviteListData, so selection flags
        // set on its items show up in the rows.
        commonAdapter = new CommonAdapter<StudioGroupInviteList.DataBean>(this, R.layout.layout_recyclerview_group_invite, studioGroupInviteListData) {
            @Override
            protected void convert(ViewHolder helper, StudioGroupInviteList.DataBean item, int position) {

                helper.setText(R.id.tv_name, item.getInviter_info().getName())
                        .setText(R.id.tv_info, item.getInviter_info().getHosp_name() + " | " + item.getInviter_info().getDept_name());

                helper.setImageResource(R.id.iv, item.isSelected() ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
            }
        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                StudioGroupInviteList.DataBean dataBean = studioGroupInviteListData.get(position);
                // Toggles only this row; the select-all icon is then recomputed from the whole
                // list.
                dataBean.setSelected(!studioGroupInviteListData.get(position).isSelected());
                commonAdapter.notifyItemChanged(position);

                //         所有列表全选为全选，只要有一个未选则反之
                boolean isAllSelected = true;
                for (StudioGroupInviteList.DataBean dataBean1 : studioGroupInviteListData) {
                    if (!dataBean1.isSelected()) {
                        isAllSelected = false;
                        break;
                    }
                }
                iv_all.setImageResource(isAllSelected ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onListen() {
        //全选
        iv_all.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // If every row is already selected the click clears all; otherwise it selects all.
            boolean isAllSelected = true;
            for (StudioGroupInviteList.DataBean dataBean : studioGroupInviteListData) {
                if (!dataBean.isSelected()) {
                    isAllSelected = false;
                    break;
                }
            }
            // The icon update and refresh sit inside the loop, so with no invitations the icon is
            // left unchanged.
            for (StudioGroupInviteList.DataBean dataBean : studioGroupInviteListData) {
                dataBean.setSelected(isAllSelected ? false : true);
                iv_all.setImageResource(isAllSelected ? R.mipmap.group_invite_unselected : R.mipmap.warning_hook_selected);
                commonAdapter.notifyDataSetChanged();
            }
        });
        //加入
        csb_add.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            boolean isSelect = false;
            for (StudioGroupInviteList.DataBean dataBean : studioGroupInviteListData) {
                if (dataBean.isSelected()) {
                    isSelect = true;
                    break;
                }
            }
            // Nothing is sent when no invitation is selected.
            if (!isSelect) return;

            // isFastClick returns false for a repeated tap within its interval, which drops the
            // second request.
            if (!FastCheckUtil.isFastClick())
                return;

            request(2);
        });
        //拒绝
        csb_refuse.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            boolean isSelect = false;
            for (StudioGroupInviteList.DataBean dataBean : studioGroupInviteListData) {
                if (dataBean.isSelected()) {
                    isSelect = true;
                    break;
                }
            }
            if (!isSelect) return;

            if (!FastCheckUtil.isFastClick())
                return;

            request(3);
        });
        //未开通团队且没有团队时去开通团队，否则关闭其他页面
        tv_right.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // Opens team creation only when the status is -1 and the flattened team list is empty;
            // otherwise closes every tracked page except the studio main and group pages.
            if (openGroupStatus == -1 && groupListItems.size() == 0) {
                startActivity(new Intent(this, StudioOpenGroupActivity.class));
                finish();
            } else {
                // Indexed loop over mActivities; finishing an activity does not remove it from the
                // list within this loop.
                for (int i = 0; i < mActivities.size(); i++) {
                    if (!(mActivities.get(i) instanceof StudioMainActivity) &&
                            !(mActivities.get(i) instanceof StudioGroupActivity)) {
                        mActivities.get(i).finish();
                    }
                }
            }
        });
    }

    /**
     * 处理邀约
     *
     * @param status 2加入  3拒绝
     */
    private void request(final int status) {
        List<Integer> idList = new ArrayList<>();

        GroupInviteReply groupInviteReply = new GroupInviteReply();
        groupInviteReply.setStatus(status);
        for (StudioGroupInviteList.DataBean dataBean : studioGroupInviteListData) {
            if (dataBean.isSelected()) idList.add(dataBean.getInvitation_id());
        }
        groupInviteReply.setInvitation_ids(idList);

        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(groupInviteReply));
        fromNetwork.handleInvitations(rb)
                .compose(new RxActivityHelper().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        if (status == 2) {
                            showToast("加入成功");
                            // The "Invite.refresh" tag tells subscribers elsewhere to reload their
                            // data.
                            EventBus.getDefault().post(true, "Invite.refresh");
                            // After joining, this page closes only if it is neither a
                            // StudioMainActivity nor a StudioGroupActivity, the same as every
                            // other page in the loop.
                            for (int i = 0; i < mActivities.size(); i++) {
                                if (!(mActivities.get(i) instanceof StudioMainActivity) &&
                                        !(mActivities.get(i) instanceof StudioGroupActivity)) {
                                    mActivities.get(i).finish();
                                }
                            }
                        } else if (status == 3) {
                            showToast("拒绝成功");
                            // Refusing with no opened team and no team membership sends the user
                            // to team creation instead of refreshing.
                            if (openGroupStatus == -1 && groupListItems.size() == 0) {
                                startActivity(new Intent(StudioGroupInviteActivity.this, StudioOpenGroupActivity.class));
                            } else {
                                EventBus.getDefault().post(true, "Invite.refresh");
                                for (int i = 0; i < mActivities.size(); i++) {
                                    if (!(mActivities.get(i) instanceof StudioMainActivity) &&
                                            !(mActivities.get(i) instanceof StudioGroupActivity)) {
                                        mActivities.get(i).finish();
                                    }
                                }
                            }
                            // This page always closes after a refusal, whichever branch ran.
                            finish();
                        }
                    }
                });
    }

    //递归方法
    private void getJsonData(List<GroupListItem> dataLists) {

        for (GroupListItem dataList : dataLists) {
            groupListItems.add(dataList);
            List<GroupListItem> list = dataList.getChildren();
            if (list != null && list.size() > 0) {
                getJsonData(list);
            }
        }
    }
}
