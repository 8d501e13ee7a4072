/*
 * Shows the teams the user may read reports for as a two-level list, and opens a weekly report
 * screen when a team is tapped. initEventAndData builds the adapters over the shared
 * groupListItems list first and then requests the team list. The response appends entries to that
 * same list and tells the outer adapter to redraw. A team with children gets a nested list inside
 * its row. Tapping a parent row or any of its child rows opens RunWeeklyActivity with type "3" and
 * the parent team's id.
 */
package com.dorratro.studio.ui.activity.teamweekly;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.ui.activity.RunWeeklyActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamWeeklyActivity extends BaseNewActivity {
    /**
     * These three view fields are assigned by TeamWeeklyActivity$$ViewBinder, so they cannot be
     * private.
     */
    RecyclerView recyclerView;
    ImageView ivBack;
    RelativeLayout rlNodata;
    /**
     * This is the backing list that the outer adapter and the network callback share; it is only
     * appended to, so the adapter always reads the same object.
     */
    private List<GroupListItem> groupListItems=new ArrayList<>();
    private CommonAdapter<GroupListItem> commonAdapter;


    @Override
    protected void initEventAndData() {
        // The views and adapter are set up before the request is queued, so the response handler
        // finds commonAdapter assigned when it calls notifyDataSetChanged.
        initViews();
        initData();
    }

    private void initData() {
        // Adds has_report_permit = 1 to the inherited parameter map before teamList is called with
        // it.
        map.put("has_report_permit", 1);
        fromNetwork.teamList(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (isActivityDestroy) {
                            // 如果Activity已经销毁，直接返回
                            return;
                        }
                        try {
                            // body() can be null for an error response; the resulting
                            // NullPointerException is a RuntimeException, so it lands in the catch
                            // and shows the empty view.
                            String json=response.body().string();
                            // Expects an object like {"data":[{...},{...}]}; if "data" is absent,
                            // getAsJsonArray yields null, Gson returns a null list and the empty
                            // view is shown, while a non-object body or non-array value throws
                            // into the catch.
                            JsonArray dataElement = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("data");
                            List<GroupListItem> list = new Gson().fromJson(dataElement, new TypeToken<List<GroupListItem>>() {
                            }.getType());
                            // A null list and an empty list both show the empty view; otherwise
                            // the entries are appended to groupListItems.
                            if (list!=null&&list.size()!=0){
                                getJsonData(list);
                            }else {
                                rlNodata.setVisibility(View.VISIBLE);
                            }
                            // This runs on both branches, so the list is redrawn from
                            // groupListItems either way.
                            commonAdapter.notifyDataSetChanged();
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                            // A read or parse failure shows the same empty view as an empty list;
                            // notifyDataSetChanged is not reached on this path.
                            rlNodata.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Appends each team in order without clearing the list first; the adapter sees the additions
     * because it wraps this same list.
     */
    private void getJsonData(List<GroupListItem> groupContactList) {
        for (GroupListItem itemBean : groupContactList) {
            groupListItems.add(itemBean);
        }
    }


    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed groupListItems itself, so later additions show after
        // notifyDataSetChanged without passing in a new list.
        commonAdapter = new CommonAdapter<GroupListItem>(this, R.layout.layout_recyclerview_studio_group,groupListItems)
        {
            @Override
            protected void convert(ViewHolder holder, GroupListItem item, int position) {
                // The row shows the name, shows the more-indicator only when there are children,
                // and builds a count line; for example, doctor_num 3 and patient_num 12 give
                // "医护3人｜患者12人".
                holder.setText(R.id.tv_name,item.getName())
                        .setVisible(R.id.cl_more,item.getChildren()!=null&&item.getChildren().size()>0)
                        .setText(R.id.tv_num,"医护"+item.getDoctor_num()+"人｜患者"+item.getPatient_num()+"人");
                // A new layout manager and child adapter are built each time the row binds, so a
                // recycled row shows the current team's children and not those of the team it
                // showed before.
                if (item.getChildren()!=null&&item.getChildren().size()>0){
                    RecyclerView recyclerViewChild=holder.getView(R.id.rv_group);
                    recyclerViewChild.setLayoutManager(new LinearLayoutManager(TeamWeeklyActivity.this));
                    CommonAdapter<GroupListItem> commonAdapterChild=
                            new CommonAdapter<GroupListItem>(TeamWeeklyActivity.this, R.layout.layout_recyclerview_studio_group_children,item.getChildren()) {
                                @Override
                                protected void convert(ViewHolder holderChildren, GroupListItem itemChildren, int position) {
                                    // The divider is hidden only for the child at position 0, so
                                    // separators appear between children but not above the first
                                    // one.
                                    holderChildren.setVisible(R.id.view,position!=0)
                                            .setText(R.id.tv_name,itemChildren.getName())
                                            .setText(R.id.tv_num,"医护"+itemChildren.getDoctor_num()+"人｜患者"+itemChildren.getPatient_num()+"人");
                                }
                            };
                    recyclerViewChild.setAdapter(commonAdapterChild);
                    // The listener captures position from the enclosing convert, so
                    // groupListItems.get(position) resolves to the parent team whichever
                    // childPosition was tapped.
                    commonAdapterChild.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holderChild, int childPosition) {
                            // 子级点击打开所属上级团队的周报
                            GroupListItem itemBean=groupListItems.get(position);
                            Intent intent = new Intent(TeamWeeklyActivity.this,RunWeeklyActivity.class);
                            intent.putExtra("type","3");
                            intent.putExtra("team_id", String.valueOf(itemBean.getId()));
                            JumpHelper.jump(TeamWeeklyActivity.this,intent,false);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holderChild, int childPosition) {
                            // Returning false leaves long presses unconsumed.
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
                // position indexes groupListItems directly, which matches the rows because the
                // adapter wraps that same list.
                GroupListItem itemBean=groupListItems.get(position);
                Intent intent = new Intent(TeamWeeklyActivity.this, RunWeeklyActivity.class);
                // The same extras are used as for a child tap: type "3" and the team id converted
                // to a String.
                intent.putExtra("type","3");
                intent.putExtra("team_id", String.valueOf(itemBean.getId()));
                JumpHelper.jump(TeamWeeklyActivity.this,intent,false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onListen() {
        // The back icon only finishes the activity.
        ivBack.setOnClickListener(v->{
            finish();
        });
    }

    @Override
    protected int getLayout() {
        // The layout must contain recyclerView, iv_back and rl_nodata, because the view binder
        // requires all three.
        return R.layout.activity_team_weekly;
    }
}
