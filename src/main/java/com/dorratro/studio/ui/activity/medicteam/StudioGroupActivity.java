/*
 * Shows the user's care teams as a list whose rows expand into sub-team lists, along with an
 * invitations entry and a badge for actionable invites. initEventAndData checks the auth value
 * from SharePreUtils: 0 or -1 shows only the rl_open panel and stops; any other value builds the
 * adapters in initViews and then loads data in initData. initData sends two independent requests.
 * The team request fills the shared groupListItems that backs the outer adapter and, if the list
 * stays empty, asks for the application status. The invitation request sets the badge. An
 * "Invite.refresh" event clears the list and runs initData again.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.model.StudioGroupInviteList;
import com.dorratro.studio.model.StudioTeamApplyStatusReturn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudioGroupActivity extends BaseNewActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_open)
    RelativeLayout rl_open;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_apply)
    RelativeLayout rl_apply;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.iv_message_number)
    ImageView ivMessage;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * The outer adapter keeps a reference to groupListItems, so the list is changed in place and
     * then notified, never replaced.
     */
    private CommonAdapter<GroupListItem> commonAdapter;
    private List<GroupListItem> groupListItems = new ArrayList<>();
    /**
     * Holds the last invitation response; within this class it is only stored.
     */
    private StudioGroupInviteList data;
    /**
     * True when any invitation in the last response has invitation_status 1; it drives the
     * visibility of ivMessage.
     */
    private boolean hasOperateInvite;

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_group;
    }

    @Override
    protected void initEventAndData() {
        // Registration happens before the auth check, so the early-return path registers too,
        // which matches the unconditional unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Auth values 0 and -1 both take the locked path; any other value, for example 1, goes to
        // the else branch and loads the teams.
        if (SharePreUtils.getAuthV(this) == 0 || SharePreUtils.getAuthV(this) == -1) {
            rl_open.setVisibility(View.VISIBLE);
            rl_open.setEnabled(false);
            tvInvite.setVisibility(View.GONE);
            ivMessage.setVisibility(View.GONE);
            // Returning here skips initViews and initData, so no request is sent and the adapter
            // is never created.
            return;
        } else {
            rl_open.setVisibility(View.GONE);
            rl_open.setEnabled(false);
            tvInvite.setVisibility(View.VISIBLE);
        }
        // initViews must run before initData, because the team callback calls
        // commonAdapter.notifyDataSetChanged.
        initViews();
        initData();
        tvInvite.setOnClickListener(v -> {
            Intent intent = new Intent(StudioGroupActivity.this, InviteHistoryActivity.class);
            startActivity(intent);
        });
    }

    private void initData() {
        fromNetwork.teamList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The callback can arrive after the activity is gone; in that case the view
                // updates are skipped.
                if (isActivityDestroy) {
                    return;
                }
                try {
                    ResponseBody body = response.body();
                    // A null body leaves the screen unchanged.
                    if (body == null) {
                        return;
                    }
                    String json = body.string();
                    JsonElement jsonElement = new JsonParser().parse(json);
                    // Only the "data" array is read; other top-level fields are ignored.
                    JsonArray data = jsonElement.getAsJsonObject().getAsJsonArray("data");
                    Gson gson = new Gson();
                    TypeToken<List<GroupListItem>> token = new TypeToken<List<GroupListItem>>() {
                    };
                    // Gson maps each element of the array to a GroupListItem, using the generic
                    // type captured by the TypeToken.
                    List<GroupListItem> groupListItem = gson.fromJson(data, token.getType());
                    // A null or empty result shows the no-data panel; otherwise the items are
                    // appended to groupListItems.
                    if (groupListItem != null && groupListItem.size() != 0) {
                        rlNodata.setVisibility(View.GONE);
                        getJsonData(groupListItem);
                    } else {
                        rlNodata.setVisibility(View.VISIBLE);
                    }
                    // No teams yet: show the apply state if an application exists
                    if (groupListItems.size() == 0) {
                        fromNetwork.teamApplyStatus().compose(new RxActivityHelper<StudioTeamApplyStatusReturn>().ioMain(StudioGroupActivity.this, false)).
                                subscribe(new MySubscribe<StudioTeamApplyStatusReturn>(StudioGroupActivity.this, false) {
                                    @Override
                                    protected void success(StudioTeamApplyStatusReturn res) {
                                        // A status of -1 leaves the empty view in place; any other
                                        // status swaps it for the apply panel, hides the invite
                                        // controls and fills the two tip lines.
                                        if (res.getData().getStatus() != -1) {
                                            rl_apply.setVisibility(View.VISIBLE);
                                            rlNodata.setVisibility(View.GONE);
                                            tvInvite.setVisibility(View.GONE);
                                            ivMessage.setVisibility(View.GONE);
                                            tv.setText(res.getData().getTips().getTitle());
                                            tv2.setText(res.getData().getTips().getSub_title());
                                            tvTitle.setText("医护团队");
                                        }
                                    }
                                });
                    }
                    // Runs for every response with a body, including the empty case, so a list
                    // cleared by a refresh is redrawn as empty.
                    commonAdapter.notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
        HashMap<String, Integer> map = new HashMap<>();
        // This request runs alongside the team request; neither waits for the other, so the badge
        // and the list can update in either order.
        fromNetwork.teamInvitations(map)
                .compose(new RxActivityHelper<StudioGroupInviteList>().
                        ioMain(this, false)).
                subscribe(new MySubscribe<StudioGroupInviteList>(this, true) {
                    @Override
                    protected void success(StudioGroupInviteList res) {
                        data = res;
                        hasOperateInvite = false;
                        // One item with status 1 is enough; for example, statuses [0, 1, 2] set
                        // the flag, and [0, 2] clear it.
                        for (StudioGroupInviteList.DataBean item : res.data) {
                            if (item.invitation_status == 1) {
                                hasOperateInvite = true;
                            }
                        }
                        ivMessage.setVisibility(hasOperateInvite ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void getJsonData(List<GroupListItem> list) {
        // Appends rather than replaces, so callers must clear the list first, as refreshReserve
        // does, or teams appear twice.
        for (GroupListItem item : list) {
            groupListItems.add(item);
        }
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given groupListItems itself, which is why later additions appear after
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<GroupListItem>(this, R.layout.layout_recyclerview_studio_group, groupListItems) {
            @Override
            protected void convert(ViewHolder holder, GroupListItem item, final int position) {
                // The count line joins the doctor and patient numbers; 3 and 12 give "医护3人｜患者12人".
                // cl_more is visible only when the item has at least one child.
                holder.setText(R.id.tv_name, item.getName())
                        .setVisible(R.id.cl_more, item.getChildren() != null && item.getChildren().size() > 0)
                        .setText(com.jalravo.imcommon.R.id.tv_num, "医护" + item.getDoctor_num() + "人｜患者" + item.getPatient_num() + "人");
                // Each bind of a row with children builds a new nested adapter over that item's
                // own children list.
                if (item.getChildren() != null && item.getChildren().size() > 0) {
                    RecyclerView rv_group = holder.getView(R.id.rv_group);
                    rv_group.setLayoutManager(new LinearLayoutManager(StudioGroupActivity.this));
                    CommonAdapter childrenCommonAdapter = new CommonAdapter<GroupListItem>(StudioGroupActivity.this, R.layout.layout_recyclerview_studio_group_children, item.getChildren()) {
                        @Override
                        protected void convert(ViewHolder holder, GroupListItem item, int position) {
                            // The view is hidden for the first child only, so a divider sits
                            // between children but not above the first one.
                            holder.setVisible(R.id.view, position != 0).setText(R.id.tv_name, item.getName())
                                    .setText(com.jalravo.imcommon.R.id.tv_num, "医护" + item.getDoctor_num() + "人｜患者" + item.getPatient_num() + "人");
                        }
                    };
                    rv_group.setAdapter(childrenCommonAdapter);
                    childrenCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position1) {
                            // position is the outer row captured when that row was bound, and
                            // position1 is the child within it; both index the current lists to
                            // pick the child to open.
                            GroupListItem groupListItem = groupListItems.get(position).getChildren().get(position1);
                            Intent intent = new Intent(StudioGroupActivity.this, StudioDocGroupActivity.class);
                            intent.putExtra("groupListItem", groupListItem);
                            startActivity(intent);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Long clicks are not consumed.
                            return false;
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A top-level click opens the same screen as a child click, with the team itself
                // passed as the extra.
                GroupListItem groupListItem = groupListItems.get(position);
                Intent intent = new Intent(StudioGroupActivity.this, StudioDocGroupActivity.class);
                intent.putExtra("groupListItem", groupListItem);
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
        // The back icon only finishes the activity; no result is set.
        ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initEventAndData, before the superclass tears the activity
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Other screens post under this tag to trigger a reload; the boolean argument is not used.
     */
    @Subscriber(tag = "Invite.refresh")
    private void refreshReserve(boolean refresh) {
        // Clearing first keeps the append in getJsonData from duplicating teams when the list
        // reloads.
        groupListItems.clear();
        initData();
    }
}
