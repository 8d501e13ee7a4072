/*
 * Shows a paged list of system notices, fetched with topic_type_id 1, inside a layout that
 * supports pull-to-refresh and load-more, with an empty-state view and unread dots. onResume and
 * pull-to-refresh reset page to 1 and reload, and load-more moves to the next page. The success
 * callback clears the shared itemsBeanList only for page 1 and otherwise appends through the
 * adapter. Tapping a row works out an extra value (endDate) from the notice code and its extra
 * data, marks an unread notice read on the server, and posts a RefreshUnReadNumEvent on EventBus.
 * A ReadAllMessageEvent marks every loaded item read locally.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.ReadAllMessageEvent;
import com.dorratro.doctor.entity.RefreshUnReadNumEvent;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.NoticeMessageResponse;
import com.dorratro.studio.model.ReadMessageResponse;
import com.dorratro.studio.ui.activity.me.MyAccountManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SystemNoticeFragment extends BaseNewFragment {

    ListView lvSystemNotice;

    SmartRefreshLayout smartRefreshLayout;

    /**
     * The page index starts at 1. It is shared by onResume, onRefresh, onLoadMore and the error
     * path that rolls it back.
     */
    private int page = 1;

    RelativeLayout rl_nodata;
    /**
     * The adapter is built over this list, and click positions and readAllMessage index into it,
     * so it must hold the rows being shown.
     */
    private List<NoticeMessageResponse.DataBean.ItemsBean> itemsBeanList = new ArrayList<>();

    private CommonAdapter commonAdapter;

    @Override
    protected void initEventAndData() {
        // Registers so that readAllMessage receives ReadAllMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from the first page and re-enables load-more,
        // because an earlier empty page may have set the no-more-data flag.
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        getMessageList();
    }

    private void initView() {
        // More rows load only on an explicit pull, not automatically when the list scrolls to its
        // end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        lvSystemNotice.setDivider(null);
        // Builds the adapter and click listener only once; if initView runs again, it only asks
        // the list to redraw.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<NoticeMessageResponse.DataBean.ItemsBean>(getActivity(), itemsBeanList, R.layout.item_system_notice) {
                @Override
                public void convert(ViewHolder holder, NoticeMessageResponse.DataBean.ItemsBean o, int position) {

                    // The red new-message marker is visible only while is_read is 0, and the
                    // request label is always hidden for system notices.
                    holder.setText(R.id.tv_notice_title, o.getMsg_title())
                            .setImageResource(R.id.iv_tip, R.mipmap.ic_system_notice)
                            .setVisible(R.id.tv_request, false)
                            .setText(R.id.tv_notice_content, o.getMsg_content())
                            .setVisible(R.id.iv_new_message, o.getIs_read() == 0)
                            .setText(com.jalravo.imcommon.R.id.tv_time, o.getShow_at());

                    TextView tv_notice_content = holder.getView(R.id.tv_notice_content);
                    // Comment notices are clipped to two lines, and all others get unlimited lines
                    // again, because list rows are recycled and would otherwise keep a previous
                    // row's limit.
                    if ("post_comment".equals(o.getCodeX())) {
                        tv_notice_content.setMaxLines(2);
                    } else {
                        tv_notice_content.setMaxLines(Integer.MAX_VALUE);
                    }

                }
            };
            lvSystemNotice.setAdapter(commonAdapter);

            lvSystemNotice.setOnItemClickListener((parent, view, position, id) -> {
                VdsAgent.lambdaOnItemClick(parent, view, position, id);
                // The notice code must be non-null, since every branch below calls code.equals on
                // it.
                String code = itemsBeanList.get(position).getCodeX();
                // Notices with this code open MyAccountManagerActivity and still go on to the
                // read-and-event step below.
                if (code.equals("channel_doc_transfer")) {
                    Log.d("TAG", "initView: ");
                    startActivity(new Intent(getActivity(), MyAccountManagerActivity.class));
                }
                // endDate carries whatever value the code needs downstream, depending on the
                // branch: a URL, a user id, an invite id, a post id or a JSON array.
                String endDate = "";
                if (code.equals("doc_membership_patient_buy")) {
                    endDate = itemsBeanList.get(position).getExtra_data().content;
                } else if ((code.equals("system_operation") || code.equals("system_market")) && itemsBeanList.get(position).getExtra_data() != null) {
                    // Appends the stored token as a query parameter; for example, content page
                    // with token abc gives page?token=abc.
                    endDate = itemsBeanList.get(position).getExtra_data().content + "?token=" + SharePreUtils.getToken(getActivity());
                } else if (code.equals("ehosp_consultation_waiting_timeout") || code.equals("ehosp_consultation_service_timeout")
                    || code.equals("ehosp_new_online_consultation") || code.equals("ehosp_order_received_notice")) {
                    endDate = itemsBeanList.get(position).getExtra_data().user_id;
                } else if (code.equals("doc_membership_patient_expire")) {
                    endDate = itemsBeanList.get(position).getExtra_data().user_id;
                }else if (code.equals("workroom_team_invite")) {
                    //同意邀请
                    endDate = itemsBeanList.get(position).getExtra_data().invite_id;
                } else if (code.equals("project_apply_audit")) {
                    //项目详情
                    endDate = itemsBeanList.get(position).getExtra_data().h5_project_detail_url;
                } else if (code.equals("post_comment")) {
                    //回复评论
                    endDate = itemsBeanList.get(position).getExtra_data().post_id + "";
                }else if (code.equals("ai_plan_review_reminder")) {
                    // For plan review reminders, endDate becomes a two-element JSON array
                    // [groupId, groupName] with an empty string for each missing value; for
                    // example, groupId g1 with no name gives ["g1",""].
                    JSONArray jsonArray=new JSONArray();
                    String groupId = itemsBeanList.get(position).getExtra_data().groupId;
                    String groupName = itemsBeanList.get(position).getExtra_data().groupName;
                    if(TextUtils.isEmpty(groupId)){
                        jsonArray.put("");
                    }else{
                        jsonArray.put(groupId);
                    }
                    if(TextUtils.isEmpty(groupName)){
                        jsonArray.put("");
                    }else{
                        jsonArray.put(groupName);
                    }
                    endDate =jsonArray.toString();
                } else {
                    // For any other code, extra_data.endDate is used when it is non-empty, but a
                    // non-zero post_id overrides it; for example, post_id 42 gives "42" whatever
                    // endDate held.
                    if (itemsBeanList.get(position).getExtra_data() != null && !TextUtils.isEmpty(itemsBeanList.get(position).getExtra_data().endDate)) {
                        endDate = itemsBeanList.get(position).getExtra_data().endDate;
                    } else {
                        endDate = "";
                    }
                    if (itemsBeanList.get(position).getExtra_data() != null && itemsBeanList.get(position).getExtra_data().post_id != 0) {
                        endDate = itemsBeanList.get(position).getExtra_data().post_id + "";
                    }
                }

                // An unread notice goes through readMessage, which posts the event only after the
                // server call succeeds; an already-read notice posts it at once.
                if (itemsBeanList.get(position).getIs_read() == 0) {
                    readMessage(itemsBeanList.get(position).getId(), position, code, endDate);
                } else {
                    // Codes in this list get an event carrying endDate, and any other code gets
                    // the two-argument form. The same list is repeated in readMessage, so both
                    // copies must change together.
                    EventBus.getDefault().post(
                        (code.equals("doc_operation_report") || code.equals("system_operation") ||
                            code.equals("system_market") || code.equals("doc_post_failed") ||
                            code.equals("ehosp_consultation_waiting_timeout") ||
                            code.equals("ehosp_consultation_service_timeout") ||
                            code.equals("ehosp_new_online_consultation") ||
                            code.equals("ehosp_order_received_notice")
                            || code.equals("doc_membership_patient_expire")
                            || code.equals("workroom_team_invite")
                            || code.equals("project_apply_audit")
                            || code.equals("channel_doc_change_sale")
                            || code.equals("post_comment")
                            || code.equals("doc_membership_patient_buy")
                        || code.equals("ai_plan_review_reminder")
                    ) ?
                            new RefreshUnReadNumEvent(true, code, endDate)
                            : new RefreshUnReadNumEvent(true, code)
                    );
                }
            });
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success, flips the clicked item to read, redraws, then posts the same event the read
     * branch of the click handler posts. The error callback is empty, so a failed call leaves the
     * item unread and posts nothing.
     */
    private void readMessage(int id, int pos, String code, String endDate) {
        fromNetworks.readMessage(id).compose(new RxFragmentHelper<ReadMessageResponse>().ioMain(getActivity(), this, false)).subscribe(new MySubscribe<ReadMessageResponse>(getActivity(), false) {
            @Override
            protected void onMyError(int code, String msg) {
            }

            @Override
            protected void success(ReadMessageResponse data) {
                itemsBeanList.get(pos).setIs_read(1);
                commonAdapter.notifyDataSetChanged();

                EventBus.getDefault().post(
                    (code.equals("doc_operation_report") || code.equals("system_operation") ||
                        code.equals("system_market") || code.equals("doc_post_failed") ||
                        code.equals("ehosp_consultation_waiting_timeout") ||
                        code.equals("ehosp_consultation_service_timeout") ||
                        code.equals("ehosp_new_online_consultation") ||
                        code.equals("ehosp_order_received_notice")
                        || code.equals("doc_membership_patient_expire")
                        || code.equals("workroom_team_invite")
                        || code.equals("project_apply_audit")
                        || code.equals("channel_doc_change_sale")
                        || code.equals("post_comment")
                        || code.equals("doc_membership_patient_buy")
                        || code.equals("ai_plan_review_reminder")
                ) ?
                        new RefreshUnReadNumEvent(true, code, endDate)
                        : new RefreshUnReadNumEvent(true, code)
                );

            }
        });

    }

    private void getMessageList() {
        // The three keys are put again on every call, so each request carries the current page.
        map.put("topic_type_id", 1);
        map.put("pageSize", pageSize);
        map.put("page", page);
        fromNetworks.getMessageNoticeList(map).compose(new RxFragmentHelper<>().ioMain(getActivity(), this, false)).subscribe(new MySubscribe<NoticeMessageResponse>(getActivity(), false) {
            @Override
            protected void success(NoticeMessageResponse data) {
                // Both finish calls are made whatever started the load, which ends either the
                // refresh spinner or the load-more spinner.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                List<NoticeMessageResponse.DataBean.ItemsBean> data1 = data.getData().getItems();
                // The empty view appears only when the server total is 0 on the first page; a
                // later empty page keeps the existing rows visible.
                if (data.getData().getTotal() == 0 && page == 1) {
                    rl_nodata.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) rl_nodata, View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) rl_nodata, View.GONE);
                }
                // Page 1 replaces the list and later pages append to it. A null or empty page sets
                // no-more-data, which blocks further load-more until onResume or onRefresh clears
                // the flag.
                if (data1 != null && data1.size() != 0) {
                    if (page == 1) {
                        itemsBeanList.clear();
                    }
                    commonAdapter.addDatas(data1);
                    commonAdapter.notifyDataSetChanged();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }

            @Override
            protected void onMyError(int code, String msg) {
                super.onMyError(code, msg);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                // Undoes the increment made by onLoadMore, so the next pull asks for the same page
                // again; page 1 is never decremented below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void onListen() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before the fetch, and the error callback reverts it if the
                // request fails.
                page = page + 1;
                getMessageList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as onResume: first page, and load-more enabled again.
                page = 1;
                smartRefreshLayout.setNoMoreData(false);
                getMessageList();
            }
        });
    }


    /**
     * Delivered on the main thread because it changes adapter data and redraws the list.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void readAllMessage(ReadAllMessageEvent event) {
        // Records whether any item actually changed, so the list redraws only when something was
        // unread.
        Boolean flag = false;
        for (int i = 0; i < itemsBeanList.size(); i++) {
            if (itemsBeanList.get(i).getIs_read() == 0) {
                itemsBeanList.get(i).setIs_read(1);
                flag = true;
            }
        }
        if (flag) {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData, so the destroyed fragment no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notice;
    }
}
