/*
 * Builds a doctor workbench screen whose tiles and summary cards are driven by panel configuration
 * from the server. lazyLoadData starts two requests. getTeam records whether any team invitation
 * is pending, then calls getConfig, and initConfig sorts the returned panels into the function
 * grid, an optional MMC grid and the list of kanban cards. Pull-to-refresh and the
 * "Invite.refresh" bus event restart that chain. Tile and card taps route by panel_key to other
 * screens, with the team tile choosing its target from state gathered by getTeam and
 * getInviteList. A popup lets the user switch the shown workroom type among those loaded into
 * hopList.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinozo.libcommon.network.GlobalUrl;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.DataActivity;
import com.dorratro.doctor.activity.JsWebActivity;
import com.dorratro.doctor.activity.PatientAnalysisActivity;
import com.dorratro.doctor.activity.WebActivity;
import com.dorratro.doctor.activity.WorkMemorandumListActivity;
import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.databinding.FragmentWorkBenchBinding;
import com.dorratro.doctor.entity.DocConfigResponse;
import com.dorratro.doctor.entity.MessageJumpEvent;
import com.dorratro.doctor.entity.PatientMonthInfo;
import com.dorratro.doctor.entity.WorkBenchReturn;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.adapter.HopAdapter;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.model.StudioGroupInviteList;
import com.dorratro.studio.model.StudioTeamApplyStatusReturn;
import com.dorratro.studio.ui.activity.RunWeeklyActivity;
import com.dorratro.studio.ui.activity.WorkLaoutPatientListActivity;
import com.dorratro.studio.ui.activity.groupmanager.GroupManagerActivity;
import com.dorratro.studio.ui.activity.medicteam.StudioGroupActivity;
import com.dorratro.studio.ui.activity.medicteam.StudioOpenGroupActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity;
import com.dorratro.studio.ui.activity.reference.MineSignActivity;
import com.dorratro.studio.ui.activity.reference.MyIncomingActivity;
import com.dorratro.studio.ui.activity.reference.MyOrderActivity;
import com.dorratro.studio.ui.activity.teamweekly.TeamWeeklyActivity;
import com.dorratro.studio.ui.activity.warning.WarningSettingListActivity;
import com.dorratro.studio.ui.activity.workbench.DataCenterActivity;
import com.dorratro.studio.ui.activity.workbench.OrderDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkBenchFragment extends BaseFragment {
    public static  final String TAG="WorkBenchFragment";
    private FragmentWorkBenchBinding benchBinding;
    private CommonAdapter<WorkBenchReturn.DataBean.PanelsBean.ChildrenBean> funAdapter;
    private CommonAdapter<WorkBenchReturn.DataBean.PanelsBean> pageAdapter;
    /**
     * funTitles and funImgs are parallel, eight entries each: a function tile's icon is funImgs at
     * the index where funTitles holds its panel_key, so both arrays must keep the same order and
     * length.
     */
    private String[] funTitles={"PAGE_WORK_BAK","PAGE_DOC_INDEX","PAGE_DOC_TEAM","PAGE_DOC_WEEKLY","PAGE_WARN_SETTINGS","PAGE_TOOLS",
            "PAGE_TEAM_WEEKLY","PAGE_COMPANY_APPLY"};

    private int[] funImgs={R.drawable.ic_work_memo, R.drawable.ic_doc_home, R.drawable.ic_doc_team,R.drawable.ic_person_weekly,R.drawable.ic_warning_setting,
            R.drawable.ic_tool, R.drawable.ic_team_weekly, R.drawable.ic_project_apply};

    /**
     * Same pairing for MMC tiles: four keys matched by index to the four icons in mmcImgs.
     */
    private String[] mmcCenterTitles={"PAGE_BOOK_MANAGE","PAGE_SCHEDULE_QUERY","PAGE_DOCUMENT_LIB","PAGE_GROUP_MANAGE"};
    private int[] mmcImgs={R.drawable.ic_appointment_manager, R.drawable.ic_scheduling_search, R.drawable.ic_material,R.drawable.ic_group_manager};

    /**
     * Built on the first tap of the workroom selector and reused on later taps.
     */
    private PopupWindow popup;
    /**
     * Set by getTeam when any invitation has status 1. It drives the badge on the team tile and is
     * one of the three checks that pick the team page.
     */
    private boolean hasOperateInvite = false;

    /**
     * Flattened group tree from the team-list response.
     */
    private List<GroupListItem> groupListItems = new ArrayList<>();
    /**
     * Per-kanban data read by position in the card click handlers, so entry n must belong to the
     * card shown at position n of list.
     */
    private List<PatientMonthInfo.DataBean> datas =new ArrayList<>();
    /**
     * children backs funAdapter and list backs pageAdapter. Both are cleared and refilled in place
     * and the adapter is then notified, so the adapters never need replacing.
     */
    private List<WorkBenchReturn.DataBean.PanelsBean.ChildrenBean> children =new ArrayList<>();
    private List<WorkBenchReturn.DataBean.PanelsBean> list =new ArrayList<>();
    private List<DocConfigResponse.DataBean> hopList =new ArrayList<>();

    private RecyclerViewSkeletonScreen screen;
    private RecyclerViewSkeletonScreen screenProject;
    /**
     * Holds 0 until the apply-status request answers, and only -1 can send the team tile to the
     * open-group page.
     */
    private int openGroupStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        benchBinding= DataBindingUtil.inflate(inflater, R.layout.fragment_work_bench, container, false);
        // Paired with the unregister in onDestroy; while registered, an "Invite.refresh" post
        // reaches refreshReserve.
        EventBus.getDefault().register(this);
        // Needs benchBinding to exist, and builds funAdapter and pageAdapter, which initConfig and
        // the refresh listener use later.
        initViews();
        return benchBinding.getRoot();
    }

    @Override
    public void lazyLoadData() {
        // The two requests run independently: getTeam chains into the panel request, while
        // getHopList only fills the workroom selector.
        getTeam();
        getHopList();
    }

    private void getHopList() {
        fromNetwork.workroomType().compose(new RxFragmentHelper<DocConfigResponse>().ioMain(getActivity(),this,false))
                .subscribe(new MySubscribe<DocConfigResponse>(getActivity(), true) {
                    @Override
                    protected void success(DocConfigResponse response) {
                        // The first workroom type becomes the shown selection, and get(0) throws
                        // on an empty data list. hopList is refilled, as this runs again for each new view.
                        benchBinding.setHop(response.data.get(0));
                        hopList.clear();
                        hopList.addAll(response.data);
                    }
                });
    }

    private void getTeam() {
        // Sent empty, so this map adds no parameters to the invitation request.
        HashMap<String,Integer> map=new HashMap<>();
        fromNetwork.teamInvitations(map).compose(new RxFragmentHelper<StudioGroupInviteList>().ioMain(getActivity(),this,false))
                .subscribe(new MySubscribe<StudioGroupInviteList>(getActivity(),true) {
                    @Override
                    protected void success(StudioGroupInviteList studioGroupInviteList) {
                        // Reset before scanning so that a reload with no pending invitation clears
                        // the badge. A single invitation with status 1 is enough to set it.
                        hasOperateInvite=false;
                        for (StudioGroupInviteList.DataBean dataBean : studioGroupInviteList.data) {
                            if(dataBean.invitation_status==1){
                                hasOperateInvite=true;
                            }
                        }
                        // Panels are fetched only after the flag is known, so the team tile's
                        // badge is bound with the current value.
                        getConfig();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // No panel request follows a failed invitation request, so the spinner stops here.
                        benchBinding.smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void getConfig() {
        fromNetwork.docPanel().compose(new RxFragmentHelper<WorkBenchReturn>().ioMain(getActivity(),this,false))
                .subscribe(new MySubscribe<WorkBenchReturn>(getActivity(),false) {
                    @Override
                    protected void success(WorkBenchReturn workBenchReturn) {
                        initConfig(workBenchReturn);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the pull-to-refresh spinner once the panel request ends normally.
                        benchBinding.smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // A failed panel call ends in onError, not onCompleted.
                        benchBinding.smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void initConfig(WorkBenchReturn workBenchReturn) {
        // The MMC adapter's data is the children list of the previous MMC panel. Clearing it
        // empties that grid, so a response without an MMC panel leaves no stale tiles.
        if(benchBinding.rvMmc.getAdapter()!=null){
            ((CommonAdapter)benchBinding.rvMmc.getAdapter()).getDatas().clear();
            benchBinding.rvMmc.getAdapter().notifyDataSetChanged();
        }
        // list backs pageAdapter, so the kanban panels of this response replace the old cards.
        list.clear();
        boolean hasMmc=false;
        boolean hasFunc=false;
        // Each panel lands in at most one place. The PAGE_FUNC page fills the function grid, the
        // PAGE_MMC page with the fixed name builds the MMC grid, a kanban panel becomes a card,
        // and any other panel is ignored. A second PAGE_FUNC panel would replace the first, since
        // children is cleared each time.
        for (WorkBenchReturn.DataBean.PanelsBean panel : workBenchReturn.data.panels) {
            if(panel.panel_type.equals("page")&&panel.panel_key.equals("PAGE_FUNC")){
                children.clear();
                children.addAll(panel.children);
                funAdapter.notifyDataSetChanged();
                // This is the only hide call for the function skeleton, so its placeholders stay
                // up when no PAGE_FUNC panel arrives.
                screen.hide();
                hasFunc=true;
            }else if(panel.panel_type.equals("page")&&panel.panel_key.equals("PAGE_MMC")&&panel.panel_name.equals("MMC中心")){
                hasMmc=true;
                benchBinding.tvMmc.setVisibility(View.VISIBLE);
                // A new adapter is made for each response over panel.children itself, which is the
                // list the clear at the top of this method empties on the next load.
                CommonAdapter<WorkBenchReturn.DataBean.PanelsBean.ChildrenBean> commonAdapter = new CommonAdapter<WorkBenchReturn.DataBean.PanelsBean.ChildrenBean>(getActivity(), R.layout.item_workbench_fun, panel.children) {
                    @Override
                    protected void convert(ViewHolder holder, WorkBenchReturn.DataBean.PanelsBean.ChildrenBean childrenBean, int position) {
                        holder.setText(R.id.tv_name,childrenBean.panel_name);
                        // Example: PAGE_DOCUMENT_LIB sits at index 2, so the tile gets
                        // ic_material. A key not in mmcCenterTitles leaves the image unchanged.
                        for (int i = 0; i < mmcCenterTitles.length; i++) {
                            if(childrenBean.panel_key.equals(mmcCenterTitles[i])){
                                holder.setImageResource(R.id.iv_fun,mmcImgs[i]);
                                break;
                            }
                        }
                    }
                };
                benchBinding.rvMmc.setAdapter(commonAdapter);
                commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The key comes from the adapter's own data at the tapped position, and a
                        // key with no case does nothing.
                        String key = commonAdapter.getDatas().get(position).panel_key;
                        switch (key){
                            case "PAGE_SCHEDULE_QUERY":
                                JumpHelper.jump(getActivity(),DataCenterActivity.class,false);
                                break;
                            case "PAGE_DOCUMENT_LIB":
                                JumpHelper.jump(getActivity(),DataActivity.class,false);
                                break;
                            case "PAGE_GROUP_MANAGE":
                                Intent intent1=new Intent(getActivity(), GroupManagerActivity.class);
                                // panel is the MMC panel captured when this adapter was built, so
                                // its workroom_id and tab go with every group-manage tap.
                                intent1.putExtra("workroomId",panel.workroom_id);
                                intent1.putExtra("tab",panel.tab);
                                JumpHelper.jump(getActivity(),intent1,false);
                                break;
                            case "PAGE_BOOK_MANAGE":
                                JumpHelper.jump(getActivity(), OrderDetailActivity.class,false);
                                break;
                        }

                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }else if(panel.panel_type.equals("kanban")){
                list.add(panel);
            }
        }
        // Applied after the loop from the flags, so headings for sections missing from this
        // response are hidden. The VISIBLE set inside the loop counts only until here.
        benchBinding.tvMmc.setVisibility(hasMmc?View.VISIBLE:View.GONE);
        benchBinding.tvFunction.setVisibility(hasFunc?View.VISIBLE:View.GONE);
        pageAdapter.notifyDataSetChanged();
        // The placeholder card is removed once panels are in, even when the response held no
        // kanban panel.
        screenProject.hide();
        // Emptied whenever the cards change, because its entries are matched to cards by position.
        datas.clear();
        if (list != null && list.size()>0) {
            getPatient(0,list);
        }
    }


    private void getPatient(int i, List<WorkBenchReturn.DataBean.PanelsBean> list) {

    }

    private void initViews() {
        // The function and MMC grids show four tiles per row, and kanban cards stack in a single
        // column.
        benchBinding.rvFunction.setLayoutManager(new GridLayoutManager(getActivity(),4));
        benchBinding.rvMmc.setLayoutManager(new GridLayoutManager(getActivity(),4));
        benchBinding.rvProject.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Only pull-down refresh is enabled.
        benchBinding.smartRefreshLayout.setEnableLoadMore(false);
        benchBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cards and their position-matched data are cleared together. getTeam then reruns
                // the invitation-then-panel chain, whose completion or error stops the spinner.
                datas.clear();
                pageAdapter.getDatas().clear();
                pageAdapter.notifyDataSetChanged();
                getTeam();
            }
        });
        benchBinding.tvMmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        funAdapter = new CommonAdapter<WorkBenchReturn.DataBean.PanelsBean.ChildrenBean>(getActivity(),R.layout.item_workbench_fun,children) {
            @Override
            protected void convert(ViewHolder holder, WorkBenchReturn.DataBean.PanelsBean.ChildrenBean childrenBean, int position) {
                holder.setText(R.id.tv_name,childrenBean.panel_name);
                // Only the tile with this fixed name can show the badge. Every bind of that tile
                // also calls getInviteList, so each rebind of the grid starts two more requests.
                if (childrenBean.panel_name.equals("医护团队")) {
                    holder.setVisible(R.id.iv_message_number,hasOperateInvite);
                    getInviteList();
                }else{
                    holder.setVisible(R.id.iv_message_number,false);
                }
                // Example: panel_key PAGE_DOC_WEEKLY is at index 3, so the tile gets
                // ic_person_weekly. The PAGE_EHOSP keys handled on click have no entry here and
                // keep the layout's image.
                for (int i = 0; i < funTitles.length; i++) {
                    if(childrenBean.panel_key.equals(funTitles[i])){
                        holder.setImageResource(R.id.iv_fun,funImgs[i]);
                        break;
                    }
                }
            }
        };
        // Eight shimmering placeholder tiles from screen_item_workbench_fun stand in for
        // funAdapter until initConfig hides them.
        screen = Skeleton.bind(benchBinding.rvFunction)
                .adapter(funAdapter)
                .shimmer(true)
                .angle(25)
                .frozen(true)
                .duration(3000)
                .color(R.color.rsbColorThumbDefault)
                .count(8)
                .load(R.layout.screen_item_workbench_fun)
                .show();
        funAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                // A key without a case below, such as PAGE_COMPANY_APPLY, does nothing on tap.
                String key = funAdapter.getDatas().get(i).panel_key;
                switch (key){
                    case "PAGE_WORK_BAK":
                        JumpHelper.jump(getActivity(), WorkMemorandumListActivity.class,false);
                        break;
                    case "PAGE_DOC_INDEX":
                        // The stored workroom id and login token are read at tap time and passed
                        // as query parameters of the page URL.
                        String url = GlobalUrl.SERVICE2_URL + "/common/user/home?workroom_id="+ SharePreUtils.getWorkroomId(getContext()) +"&authorization=" + SharePreUtils.getToken(BaseApplication.appContext);
                        Intent intent=new Intent(getActivity(), JsWebActivity.class);
                        intent.putExtra("url",url);
                        JumpHelper.jump(getActivity(),intent,false);
                        break;
                    case "PAGE_DOC_WEEKLY":
                        Intent intent2=new Intent(getActivity(),RunWeeklyActivity.class);
                        intent2.putExtra("type","1");
                        JumpHelper.jump(getActivity(),intent2,false);
                        break;
                    case "PAGE_WARN_SETTINGS":
                        JumpHelper.jump(getActivity(), WarningSettingListActivity.class,false);
                        break;
                    case "PAGE_TOOLS":
                        Intent intent1=new Intent(getActivity(), WebActivity.class);
                        intent1.putExtra("url", GlobalUrl.XIAOGONGJU_URL);
                        intent1.putExtra("title","");
                        JumpHelper.jump(getActivity(),intent1,false);
                        break;
                    case "PAGE_TEAM_WEEKLY":
                        JumpHelper.jump(getActivity(), TeamWeeklyActivity.class,false);
                        break;
                    case "PAGE_EHOSP_LICENSE":
                        JumpHelper.jump(getActivity(), MineCertificationActivity.class,false);
                        break;
                    case "PAGE_EHOSP_SIGN":
                        JumpHelper.jump(getActivity(), MineSignActivity.class,false);
                        break;
                    case "PAGE_DOC_TEAM":
                        // A stored auth value of 0 or -1 always opens the group page and skips the
                        // checks below.
                        if(SharePreUtils.getAuthV(getContext())==0||SharePreUtils.getAuthV(getContext())==-1){
                            JumpHelper.jump(getActivity(), StudioGroupActivity.class,false);
                            return;
                        }
                        // The open-group page needs all three conditions: no groups in the
                        // flattened list, no pending invitation, and apply status -1. If the
                        // status request has not answered yet, openGroupStatus is still 0 and the
                        // group page opens instead.
                        if((groupListItems.size()==0)&&!hasOperateInvite&&openGroupStatus==-1){
                            JumpHelper.jump(getActivity(), StudioOpenGroupActivity.class,false);
                        }else{
                            JumpHelper.jump(getActivity(), StudioGroupActivity.class,false);
                        }


                        break;
                    case "PAGE_EHOSP_INCOME":
                        JumpHelper.jump(getActivity(), MyIncomingActivity.class,false);
                        break;
                    case "PAGE_EHOSP_ORDER":
                        JumpHelper.jump(getActivity(), MyOrderActivity.class,false);
                        break;
                    case "PAGE_EHOSP_SETTING":
                        JumpHelper.jump(getActivity(), CounselActivity.class,false);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                return false;
            }
        });

        pageAdapter = new CommonAdapter<WorkBenchReturn.DataBean.PanelsBean>(getActivity(),R.layout.item_workbench_project,list) {
            @Override
            protected void convert(ViewHolder holder, WorkBenchReturn.DataBean.PanelsBean bean, int position) {
                // Empty counts display as "- -", and the more row is visible only when todayTreat
                // has a value.
                holder.setText(R.id.tv_name,bean.panel_name)
                        .setVisible(R.id.ll_more,!TextUtils.isEmpty(bean.todayTreat))
                        .setText(R.id.tv_month,bean.monthAddName)
                        .setText(R.id.tv_total_num,TextUtils.isEmpty(bean.totalNum)?"- -":bean.totalNum)
                        .setText(R.id.tv_add_num,TextUtils.isEmpty(bean.monthAddNum)?"- -":bean.monthAddNum)
                        .setText(R.id.tv_warning_num,TextUtils.isEmpty(bean.warningNum)?"- -":bean.warningNum)
                ;
                if (!TextUtils.isEmpty(bean.todayTreat)){
                    // The today texts are set only when that row is visible.
                    holder.setText(R.id.tv_today_treat,"今日就诊(" +bean.todayTreat +")")
                            .setText(R.id.tv_today_appointment,"今日预约(" +bean.todayAppointment +")")
                    ;
                }
                holder.setOnClickListener(R.id.csl_total, view -> {
                    // A count that is empty or contains "- -" does nothing on tap. Otherwise a
                    // jump event carrying the panel name is posted on the bus.
                    if(!TextUtils.isEmpty(bean.totalNum) && !bean.totalNum.contains("- -")){
                        EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_patient_manager),true,bean.panel_name));
                    }

                })
                        .setOnClickListener(R.id.csl_add,view -> {
                            if(!TextUtils.isEmpty(bean.monthAddNum) && !bean.monthAddNum.contains("- -")){
                                Intent intent;
                                if (bean.panel_key.equals("KANBAN_MMC")){
                                    intent = new Intent(getActivity(), PatientAnalysisActivity.class);
                                    // Calendar.MONTH is zero-based, so in March this sends 2 + 1 =
                                    // 3.
                                    intent.putExtra("thisMonth",Calendar.getInstance().get(Calendar.MONTH) + 1);
                                }else {
                                    intent = new Intent(getActivity(), WorkLaoutPatientListActivity.class);
                                    // The list screen's name and params come from datas at the
                                    // card's position, with params serialised to JSON. This
                                    // requires datas to hold an entry for this position.
                                    String param = new Gson().toJson(datas.get(position).month_incr.params);
                                    intent.putExtra("name",datas.get(position).month_incr.name);
                                    intent.putExtra("params",param);
                                }
                                JumpHelper.jump(getActivity(),intent,false);
                            }

                        })
                        .setOnClickListener(R.id.csl_warning,view -> {
                            if(!TextUtils.isEmpty(bean.warningNum) && !bean.warningNum.contains("- -")){
                                Intent  intent = new Intent(getActivity(), WorkLaoutPatientListActivity.class);
                                String param = new Gson().toJson(datas.get(position).warning24.params);
                                intent.putExtra("name",datas.get(position).warning24.name);
                                intent.putExtra("params",param);
                                JumpHelper.jump(getActivity(),intent,false);
                            }

                        })
                        .setOnClickListener(R.id.tv_today_treat,view -> {
                            // Tapping today's visits acts only when the panel's cure tab is
                            // non-zero. The appointment text below follows the same rule with its
                            // book tab.
                            if(bean.today_cure_tab!=0){
                                Intent intent = new Intent(getActivity(), WorkLaoutPatientListActivity.class);
                                String param = new Gson().toJson(datas.get(position).today_cure.params);
                                intent.putExtra("params",param);
                                intent.putExtra("name",datas.get(position).today_cure.name);
                                JumpHelper.jump(getActivity(),intent,false);
                            }
                        })
                        .setOnClickListener(R.id.tv_today_appointment,view -> {
                            if(bean.today_book_tab!=0){
                                Intent intent = new Intent(getActivity(), WorkLaoutPatientListActivity.class);
                                String param = new Gson().toJson(datas.get(position).today_book.params);
                                intent.putExtra("params",param);
                                intent.putExtra("name",datas.get(position).today_book.name);
                                JumpHelper.jump(getActivity(),intent,false);
                            }
                        })
                ;
            }
        };

        // One non-shimmering placeholder card, drawn with the real card layout, shows until
        // initConfig hides it.
        screenProject = Skeleton.bind(benchBinding.rvProject)
                .adapter(pageAdapter)
                .shimmer(false)
                .angle(25)
                .frozen(true)
                .duration(3000)
                .color(R.color.rsbColorThumbDefault)
                .count(1)
                .load(R.layout.item_workbench_project)
                .show();
        benchBinding.tvHop.setOnClickListener(v -> {
            // The popup and its HopAdapter are built once, over hopList, and later taps only show
            // the popup again.
            if (popup == null) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_hop, null, false);
                RecyclerView recyclerView = view.findViewById(R.id.rv_hop);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                HopAdapter adapter = new HopAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setNewInstance(hopList);
                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                    // Marks the chosen row, binds that workroom type to the screen, then closes
                    // the popup.
                    adapter.setSelectPos(position);
                    adapter1.notifyDataSetChanged();
                    benchBinding.setHop(hopList.get(position));
                    popup.dismiss();
                });
                popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Being focusable and outside-touchable lets a tap outside the popup or Back
                // dismiss it, and the dismiss listener then restores the arrow.
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                popup.setOnDismissListener(() -> {
                    benchBinding.ivArrow.setImageResource(R.drawable.ic_arrow_normal);
                });
            }
            // The arrow switches to its open image each time the popup is shown.
            benchBinding.ivArrow.setImageResource(R.drawable.ic_arrow_more);
            popup.showAsDropDown(benchBinding.tvHop);
        });
    }

    private void getInviteList() {
        // Two independent requests run here. The apply-status request sets openGroupStatus, and
        // the team-list request refills groupListItems; the team tile reads both.
        fromNetwork.teamApplyStatus().compose(new RxFragmentHelper<StudioTeamApplyStatusReturn>().ioMain(getContext(), this,false))
                .subscribe(new MySubscribe<StudioTeamApplyStatusReturn>(getContext(),false) {
                    @Override
                    protected void success(StudioTeamApplyStatusReturn studioTeamApplyStatusReturn) {
                        openGroupStatus = studioTeamApplyStatusReturn.getData().getStatus();
                    }
                });
        HashMap<String, Object> params = new HashMap<>();
        fromNetwork.teamList(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body is turned into an IOException; a body without a "data" array
                    // fails at parse time with a RuntimeException. Both are caught below.
                    if (response.body() == null) throw new IOException("Empty response body");
                    String result = response.body().string();
                    JsonObject obj = new JsonParser().parse(result).getAsJsonObject();
                    JsonArray data = obj.getAsJsonArray("data");
                    List<GroupListItem> list = new Gson().fromJson(data, new TypeToken<List<GroupListItem>>() {
                    }.getType());
                    // Cleared only after a successful parse. A failed call or an unparsable body
                    // keeps the previous groups, because onFailure and the catch both leave them
                    // untouched.
                    groupListItems.clear();
                    getJsonData(list);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Subscriber(tag = "Invite.refresh")
    private void refreshReserve(boolean b) {
        getTeam();
        getInviteList();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreateView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Flattens depth-first with each parent before its children. For example, group A with
     * children B and C, followed by group D, yields A, B, C, D.
     */
    private void getJsonData(List<GroupListItem> list) {
        for (GroupListItem bean : list) {
            // Items are appended to groupListItems, which onResponse clears first. Only whether it
            // is empty is read, at the team-tile click.
            groupListItems.add(bean);
            List<GroupListItem> children = bean.getChildren();
            if (children != null && children.size() > 0) {
                getJsonData(children);
            }
        }
    }
}
