/*
 * Shows a paged, pull-to-refresh list of feedback notices and opens UseFeedbackActivity for a
 * tapped notice. initEventAndData registers the fragment on EventBus, builds the list adapter over
 * itemsBeanList and loads the first page. onListen wires refresh and load-more, which both go
 * through getMessageList using the shared page counter. An unread row is first marked read on the
 * server, a ReadAllMessageEvent marks every loaded row read locally, and onDestroy releases the
 * EventBus registration.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import com.dorratro.studio.model.NoticeMessageResponse;
import com.dorratro.studio.model.ReadMessageResponse;
import com.dorratro.studio.ui.activity.UseFeedbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FeedbackFragment extends BaseNewFragment {

    ListView lvSystemNotice;
    SmartRefreshLayout smartRefreshLayout;
    RelativeLayout rl_nodata;
    private CommonAdapter commonAdapter;
    /**
     * 1-based page number sent with each list request; load-more raises it and refresh resets it
     * to 1.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter; the click handler indexes it by ListView position and
     * refresh clears it.
     */
    private List<NoticeMessageResponse.DataBean.ItemsBean> itemsBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);

        initView();
        getMessageList();
    }

    private void initView() {
        // More rows load only when the user pulls up, not automatically on reaching the bottom.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        lvSystemNotice.setDivider(null);
        // The adapter is built only once; if initView runs again with an adapter already present,
        // it only redraws the rows.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<NoticeMessageResponse.DataBean.ItemsBean>(getActivity(), itemsBeanList, R.layout.item_system_notice) {
                @Override
                public void convert(ViewHolder holder, NoticeMessageResponse.DataBean.ItemsBean itemsBean, int position) {
                    holder
                            .setText(R.id.tv_notice_title, itemsBean.getMsg_title())
                            .setVisible(R.id.tv_request, false)
                            .setImageResource(R.id.iv_tip, R.mipmap.ic_feedback_notice)
                            .setVisible(R.id.view_tip1, false)
                            .setText(R.id.tv_notice_content, itemsBean.getMsg_content())
                            .setVisible(R.id.iv_new_message, itemsBean.getIs_read() == 0)
                            .setText(com.jalravo.imcommon.R.id.tv_time, itemsBean.getShow_at());
                }
            };
            lvSystemNotice.setAdapter(commonAdapter);
            //点击listView
            lvSystemNotice.setOnItemClickListener((adapterView, view, position, l) -> {
                // Unread rows go through readMessage, which opens the detail only after the server
                // call succeeds, while read rows open it at once. Both paths pass the id from
                // extra_data, not the message id.
                if (itemsBeanList.get(position).getIs_read() == 0) {
                    //改变未读消息的点击状态
                    readMessage(itemsBeanList.get(position).getId(), position);
                } else {
                    Intent intent = new Intent(getContext(), UseFeedbackActivity.class);
                    intent.putExtra("id", itemsBeanList.get(position).getExtra_data().getId());
                    startActivity(intent);
                }
            });

        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }


    private void readMessage(int messageId, int position) {
        fromNetworks.readMessage(messageId)
                .compose(new RxFragmentHelper<ReadMessageResponse>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<ReadMessageResponse>(getActivity(), false) {
                    @Override
                    protected void success(ReadMessageResponse readMessageResponse) {
                        // The row is updated locally instead of reloading the page, and
                        // RefreshUnReadNumEvent lets other subscribers refresh their unread
                        // counts.
                        itemsBeanList.get(position).setIs_read(1);
                        commonAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshUnReadNumEvent());
                        Intent intent = new Intent(getContext(), UseFeedbackActivity.class);
                        intent.putExtra("id", itemsBeanList.get(position).getExtra_data().getId());
                        startActivity(intent);
                    }

                    // A failed read leaves the row unread and opens nothing.
                    @Override
                    protected void onMyError(int code, String msg) {

                    }
                });
    }

    private void getMessageList() {
        // map is an inherited field reused on every call, so these puts overwrite the previous
        // request's values; topic_type_id is always 3 here.
        map.put("topic_type_id", 3);
        map.put("pageSize", pageSize);
        map.put("page", page);
        fromNetworks.getMessageNoticeList(map)
                .compose(new RxFragmentHelper<NoticeMessageResponse>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<NoticeMessageResponse>(getActivity(), false) {
                    @Override
                    protected void success(NoticeMessageResponse noticeMessageResponse) {
                        // Both finish calls are made because the same request serves refresh and
                        // load-more; the null check covers the view field being cleared before the
                        // response arrives.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        List<NoticeMessageResponse.DataBean.ItemsBean> beanList = noticeMessageResponse.getData().getItems();
                        // The placeholder appears only when the server reports zero items on the
                        // first page; for example, a total of 0 on page 2 keeps it hidden.
                        if (noticeMessageResponse.getData().getTotal() == 0 && page == 1) {
                            rl_nodata.setVisibility(View.VISIBLE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                        }
                        // An empty page marks the end of the list, so pulling up stops requesting
                        // further pages until refresh clears the flag.
                        if (beanList == null || beanList.size() == 0) {
                            smartRefreshLayout.setNoMoreData(true);
                            return;
                        }
                        commonAdapter.addDatas(beanList);
                        commonAdapter.notifyDataSetChanged();


                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Stepping back keeps page at the last page that loaded. For example, if
                        // page 3 fails, page returns to 2 and the next load-more asks for 3 again;
                        // page 1 is never decremented.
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
                // Advances the page before the request. A failed request steps it back.
                page++;
                getMessageList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are cleared before the request is sent, so the list stays empty until the
                // first page returns.
                itemsBeanList.clear();
                commonAdapter.notifyDataSetChanged();
                page = 1;
                smartRefreshLayout.setNoMoreData(false);
                getMessageList();
            }
        });
    }

    //点击一键已读之后的状态改变
    @Subscriber(mode = ThreadMode.MAIN)
    public void readAllMessage(ReadAllMessageEvent readAllMessageEvent) {
        // flag records whether any row changed, so the adapter is redrawn only when at least one
        // unread row was found.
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
        EventBus.getDefault().unregister(this);
    }
}
