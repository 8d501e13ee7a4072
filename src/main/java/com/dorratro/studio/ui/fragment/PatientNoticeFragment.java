/*
 * Paged list of notice messages requested with topic_type_id 2. initEventAndData registers with
 * EventBus, builds the adapter and loads page 1. Pull-to-refresh clears the list and reloads page
 * 1, and load-more increments the page and appends the result. Tapping an unread item marks it
 * read on the server before opening the question detail. Tapping a read item opens the detail
 * directly. A ReadAllMessageEvent marks every loaded item as read locally.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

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
import com.dorratro.studio.ui.activity.StudioQuestionDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PatientNoticeFragment extends BaseNewFragment {

    @BindView(R.id.lv_system_notice)
    ListView lvSystemNotice;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    /**
     * The page number is 1-based. Load-more increments it, a failed request decrements it, and
     * refresh resets it.
     */
    private int page = 1;
    /**
     * The adapter is built over this list, and the click handlers index it by row position.
     */
    private List<NoticeMessageResponse.DataBean.ItemsBean> itemsBeanList = new ArrayList<>();
    private CommonAdapter commonAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_notice;
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        initView();
        getMessageList();
    }

    private void initView() {
        // Automatic load-more is off, so the next page is fetched only when the user pulls up.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        lvSystemNotice.setDivider(null);
        // The adapter and click listener are created once; a later call only refreshes the rows.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<NoticeMessageResponse.DataBean.ItemsBean>(getActivity(), itemsBeanList, R.layout.item_system_notice) {
                @Override
                public void convert(ViewHolder viewHolder, final NoticeMessageResponse.DataBean.ItemsBean itemsBean, final int position) {
                    viewHolder.setText(R.id.tv_notice_title, itemsBean.getMsg_title())
                            .setImageResource(R.id.iv_tip, R.mipmap.ic_patient_notice)
                            .setText(R.id.tv_notice_content, itemsBean.getMsg_content())
                            .setVisible(R.id.iv_new_message, itemsBean.getIs_read() == 0)
                            .setText(com.tencent.qcloud.tim.uikit.R.id.tv_time, itemsBean.getShow_at());
                    // The request line is set only when extra data exists. For example, user "A"
                    // with nickname "B" and is_parent 1 gives "A(B)," plus the first label. An
                    // empty nickname gives "A" plus a label, with no comma. Any is_parent other
                    // than 1 selects the second label.
                    if (itemsBean.getExtra_data() != null) {
                        NoticeMessageResponse.DataBean.ItemsBean.ExtraData extra_data = itemsBean.getExtra_data();
                        viewHolder.setText(R.id.tv_request, extra_data.getUser_name() + (TextUtils.isEmpty(extra_data.getUser_nickname()) ? "" : ("(" + extra_data.getUser_nickname() + ")") + ",") + (extra_data.getIs_parent() == 1 ? "提问：" : "追加提问："));
                    }
                }
            };
            lvSystemNotice.setAdapter(commonAdapter);
            lvSystemNotice.setOnItemClickListener((parent, view, position, id) -> {
                // Unread items go through readMessage, which opens the detail only after the
                // server confirms.
                if (itemsBeanList.get(position).getIs_read() == 0) {
                    readMessage(itemsBeanList.get(position).getId(), position);
                } else {
                    if (itemsBeanList.get(position).getExtra_data() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), StudioQuestionDetailActivity.class);
                    intent.putExtra("questionId", itemsBeanList.get(position).getExtra_data().getConsult_id());
                    // Already-read items always open with isAnswered false, while readMessage
                    // derives it from the item's code.
                    intent.putExtra("isAnswered", false);
                    startActivity(intent);
                }
            });
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }


    private void readMessage(int id, int position) {
        fromNetworks.readMessage(id)
                .compose(new RxFragmentHelper<ReadMessageResponse>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<ReadMessageResponse>(getActivity(), false) {
                    @Override
                    protected void success(ReadMessageResponse readMessageResponse) {
                        // After the server succeeds, the local item is marked read.
                        // RefreshUnReadNumEvent is then posted so other subscribers can update
                        // their unread counts.
                        itemsBeanList.get(position).setIs_read(1);
                        commonAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshUnReadNumEvent());
                        if (itemsBeanList.get(position).getExtra_data() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), StudioQuestionDetailActivity.class);
                        intent.putExtra("questionId", itemsBeanList.get(position).getExtra_data().getConsult_id());
                        // isAnswered is true only when the item's code equals "user_consult_add".
                        intent.putExtra("isAnswered", itemsBeanList.get(position).getCodeX().equals("user_consult_add"));
                        startActivity(intent);
                    }

                    @Override
                    protected void onMyError(int code, String message) {
                    }

                });

    }


    private void getMessageList() {
        // map and pageSize come from the base fragment. The same map is reused on each call, with
        // these keys overwritten.
        map.put("topic_type_id", 2);
        map.put("pageSize", pageSize);
        map.put("page", page);
        fromNetworks.getMessageNoticeList(map).compose(new RxFragmentHelper<NoticeMessageResponse>()
                .ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<NoticeMessageResponse>(getActivity(), false) {
                    @Override
                    protected void success(NoticeMessageResponse noticeMessageResponse) {
                        // Checked for null because the views may be unbound by the time the
                        // response arrives.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        List<NoticeMessageResponse.DataBean.ItemsBean> beans = noticeMessageResponse.getData().getItems();
                        // The empty-state view appears only when the server reports a total of 0
                        // for page 1. Later empty pages leave the existing list visible.
                        if (noticeMessageResponse.getData().getTotal() == 0 && page == 1) {
                            rl_nodata.setVisibility(View.VISIBLE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                        }
                        // An empty page marks the end of the data, so load-more stops until a
                        // refresh resets it.
                        if (beans == null || beans.size() == 0) {
                            smartRefreshLayout.setNoMoreData(true);
                        } else {
                            commonAdapter.addDatas(beans);
                            commonAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    protected void onMyError(int code, String message) {
                        super.onMyError(code, message);
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        // A failed load-more rolls the page back, so the next pull requests the
                        // same page again. Page 1 never drops below 1.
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getMessageList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request removes stale rows at once. setNoMoreData(false)
                // re-enables load-more after an earlier end of data.
                itemsBeanList.clear();
                commonAdapter.notifyDataSetChanged();
                page = 1;
                smartRefreshLayout.setNoMoreData(false);
                getMessageList();
            }

        });
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void readAllMessage(ReadAllMessageEvent event) {
        // The flag keeps the adapter from being notified when every item was already read.
        Boolean isRefresh = false;
        for (int i = 0; i < itemsBeanList.size(); i++) {
            if (itemsBeanList.get(i).getIs_read() == 0) {
                itemsBeanList.get(i).setIs_read(1);
                isRefresh = true;
            }
        }
        if (isRefresh) {
            commonAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
    }

}
