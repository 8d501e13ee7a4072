/*
 * Shows a paged list of the current doctor's unanswered questions, pulled to refresh or paged with
 * load-more, and opens a question's detail on tap. onCreateView picks search_origin from the
 * strengthen preference and calls initUnansweredData, which queries with status 1 and the current
 * page. On success it appends rows to the shared list and calls initViews, which builds the
 * adapter once for each view and only notifies it after that. smartRefreshLayout is first set
 * inside initViews, so the code that runs before the first response checks it for null. On a
 * failed request, page is rolled back.
 */
package com.dorratro.doctor.fragment.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.ManageSugarQuestionActivity;
import com.dorratro.doctor.activity.QuestionDetailActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.answer.QuestionListReturn;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.SharePreUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UnansweredListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private View rootView;
    /**
     * Rows shown by the list, shared with the adapter and the click handler; every reset clears it
     * and every response appends to it.
     */
    private List<QuestionListReturn.DataBean.RowsBean> unansweredDatas = new ArrayList<>();
    private CommonAdapter<QuestionListReturn.DataBean.RowsBean> unansweredAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Latest server total, overwritten by each response; currentTotal keeps the previous value for
     * the change check.
     */
    private int total;
    private int currentTotal;
    private RelativeLayout rl_nodata;
    private int page = 1;
    private String search_origin = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_manage_suger_question_content, null);
        EventBus.getDefault().register(this);
        // smartRefreshLayout is not looked up here, so it stays null until the first successful
        // response reaches initViews.
        rl_nodata = rootView.findViewById(R.id.rl_nodata);
        //判断是否是强化期
        boolean strengthen = SharePreUtils.getStrengthen(getActivity()).equals("1");
        // A strengthen preference of "1" gives origin "1", and any other value gives "0".
        search_origin = !strengthen ? "0" : "1";
        //初始化数据
        unansweredAdapter = null;
        unansweredDatas.clear();
        page = 1;
        // The first load passes true for clear to both the Rx helper and MySubscribe.
        initUnansweredData(true);
        return rootView;
    }

    private void initUnansweredData(boolean clear) {
        //查询数据
        HashMap<String, Object> params = new HashMap<>();
        params.put("hosp_id", Session.getInstance().getCurrentUser().hosp_id);
        params.put("doc_id", Session.getInstance().getCurrentUser().docinfo.hosp_member_id);
        params.put("search_date", "");
        params.put("search_name", "");
        params.put("search_origin", search_origin);
        // Status 1 here, against 2 in AnsweredListFragment, is the only difference between the two
        // list queries.
        params.put("search_status", 1);
        params.put("page", page);
        params.put("search_nickname", "");
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class)
                .questionList(params)
                .compose(new RxFragmentHelper<QuestionListReturn>().ioMain(getContext(), this, clear))
                .subscribe(new MySubscribe<QuestionListReturn>(getContext(), clear) {
                    @Override
                    protected void success(QuestionListReturn qlr) {
                        // On the first response this is still null and the finish calls are
                        // skipped; no gesture can be running before initViews attaches the
                        // listeners.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        List<QuestionListReturn.DataBean.RowsBean> rows = qlr.getData().getRows();
                        total = qlr.getData().getTotal();
                        // A changed total, such as 5 rising to 6, asks the activity to recount
                        // answers; the host must be ManageSugarQuestionActivity.
                        if (currentTotal != total) {
                            //总数变化时重新查询回复数量
                            ((ManageSugarQuestionActivity) getActivity()).queryAnswerNumber();
                        }
                        currentTotal = total;
                        if (total == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                        }
                        //分页加载更多
                        if (total > 0 && rows.size() == 10) {
                            unansweredDatas.addAll(rows);
                        } else if (total > 0 && rows.size() < 10) {
                            unansweredDatas.addAll(rows);
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.setNoMoreData(true);
                            }
                        }
                        //刷新列表
                        initViews();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Undoes the increment from onLoadMore so the next pull retries the same
                        // page; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                    }
                });


    }

    /**
     * The adapter and click handler are built on the first response for each view. After that, the shared
     * list is simply refreshed.
     */
    private void initViews() {
        ListView listView = rootView.findViewById(R.id.listView);
        // This is the first place smartRefreshLayout is assigned; the listeners are attached again
        // on each response.
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // With auto load-more off, a new page is requested only when the user pulls up.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        listView.setDivider(null);
        if (unansweredAdapter == null) {
            unansweredAdapter = new CommonAdapter<QuestionListReturn.DataBean.RowsBean>(getContext(), unansweredDatas, R.layout.layout_question_unquestion_item) {
                @Override
                public void convert(ViewHolder holder, QuestionListReturn.DataBean.RowsBean o, int position) {
                    // The edit view is shown only for origin "1".
                    holder.setVisible(R.id.tv_edit, search_origin.equals("1"));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date created_at = null;
                    try {
                        // A parse failure leaves created_at null, and the raw text is shown below.
                        created_at = sdf.parse(o.getCreated_at());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String name = o.getUser_name();
                    // A name longer than four characters keeps its first four plus "..."; a null
                    // name would throw here.
                    if (name.length() > 4) {
                        name = name.substring(0, 4) + "...";
                    }
                    // Only the question is filled in; this row layout has no reply or voice
                    // fields.
                    holder.setText(R.id.tv_nickname, "微信昵称：" + o.getWechat_nickname())
                            .setText(R.id.tv_name, "患者姓名：" + name)
                            .setText(R.id.tv_time, "提问时间：" + (created_at != null ? sdf1.format(created_at) : o.getCreated_at()))
                            .setText(R.id.tv_content, o.getContent());
                }
            };
            listView.setAdapter(unansweredAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Unlike the answered list, no isAnswered extra is sent; only the question id,
                    // user id and origin are passed.
                    QuestionListReturn.DataBean.RowsBean rowsBean = unansweredDatas.get(position);
                    int questionId = rowsBean.getId();
                    int user_id = rowsBean.getUser_id();
                    Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                    intent.putExtra("questionId", questionId);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("search_origin", search_origin);
                    startActivity(intent);
                }

            });
        } else {
            unansweredAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新
        unansweredDatas.clear();
        page = 1;
        // onRefresh fires only through the listener that initViews attaches, so smartRefreshLayout
        // is set by then.
        smartRefreshLayout.setNoMoreData(false);
        initUnansweredData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载更多
        page++;
        initUnansweredData(false);
    }

    @Subscriber(tag = "ManageSugarQuestion.refresh")
    private void answerNumRefresh(boolean isSet) {
        //刷新
        unansweredDatas.clear();
        page = 1;
        // smartRefreshLayout is assigned only in initViews, so it may still be null here.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(false);
        }
        initUnansweredData(false);
    }

    @Subscriber(tag = "UnansweredListFragment.strengthen")
    public void strengthen(int index) {

        // Index 0 gives origin "1" and any other index gives "0"; the reload then restarts from
        // page 1.
        search_origin = index == 0 ? "1" : "0";
        unansweredDatas.clear();
        page = 1;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(false);
        }
        initUnansweredData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }
}
