/*
 * Searches the centre's patients as the user types, and lets each result be followed or
 * unfollowed. onCreate binds the views, registers on EventBus, then builds the adapter and the
 * text watcher. Every non-blank edit calls usergroupCenter, whose success handler toggles the list
 * and the no-data panel and refills dataList in place. A follow tap from the adapter goes to
 * carePost or careDelete, which on success post the refresh tag and reload the search; the
 * activity also subscribes to that tag itself.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorratro.doctor.adapter.SearchZhongXinHuanZheAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.entity.messagemanagement.UsergroupCenterReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 搜索中心患者，并可关注或取消关注
 */
public class SearchZhongXinHaunZheActivity extends BaseActivity implements SearchZhongXinHuanZheAdapter.MyClickListener {
    @BindView(com.tencent.qcloud.tim.uikit.R.id.et_search)
    EditText etSearch;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.dorratro.doctor.R.id.lv_search)
    ListView listView;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.ll_nodata)
    LinearLayout llNodata;
    private Context mContext;
    /**
     * Handed to the adapter once and only cleared and refilled, never replaced, so
     * notifyDataSetChanged keeps the adapter in step with it.
     */
    private List<GroupBean.MlistBean> dataList = new ArrayList<>();
    private SearchZhongXinHuanZheAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(com.dorratro.doctor.R.layout.activity_choose_hospital);
        ButterKnife.bind(this);
        // Registration must come before any post of the refresh tag for usergroupRefresh to
        // receive it; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initData();
        initListener();
    }

    private void initData() {
        etSearch.setHint("请输入患者名字");
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        // Asks for the soft keyboard 500 ms later from the timer's thread, so the request runs
        // after onCreate has returned rather than during it.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 500);
        adapter = new SearchZhongXinHuanZheAdapter(mContext, dataList);
        listView.setAdapter(adapter);
        adapter.setMyClickListener(this);

    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the raw length, so spaces alone still show it, while the
                // trimmed check below treats that text as empty.
                if (etSearch.getText().toString().length() > 0) {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.GONE);
                }
                // Each non-blank change fires a fresh request; blank text just empties the list
                // locally and sends no request.
                if (etSearch.getText().toString().trim().length() > 0) {
                    usergroupCenter(true);
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * bool is passed to both ioMain and MySubscribe: the typing and follow paths pass true, and
     * the EventBus refresh passes false.
     */
    private void usergroupCenter(boolean bool) {
        // Re-reads the field at call time, so a reload after a follow or unfollow repeats whatever
        // text is current.
        String keywords = etSearch.getText().toString().trim();
        fromNetwork.usergroupCenter(keywords)
                .compose(new RxActivityHelper<UsergroupCenterReturn>().ioMain(this, bool))
                .subscribe(new MySubscribe<UsergroupCenterReturn>(mContext, bool) {
                    @Override
                    protected void success(UsergroupCenterReturn data) {
                        if (data.data != null) {
                            // Only a non-empty mlist replaces dataList. A null data or an empty
                            // mlist just hides the list and shows the no-data panel, and leaves
                            // dataList as it was.
                            if (data.data.mlist != null && data.data.mlist.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                // Each visibility change is passed to VdsAgent right after it is
                                // applied.
                                VdsAgent.onSetViewVisibility(listView, View.VISIBLE);
                                llNodata.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                                dataList.clear();
                                dataList.addAll(data.data.mlist);
                                adapter.notifyDataSetChanged();
                            } else {
                                listView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(listView, View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                            }
                        } else {
                            listView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(listView, View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick({com.tencent.qcloud.tim.uikit.R.id.iv_search_delete, R.id.back})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case com.tencent.qcloud.tim.uikit.R.id.iv_search_delete:
                // Setting empty text fires the watcher, which hides this icon and clears the
                // result list.
                etSearch.setText("");
                break;
            case R.id.back:
                // Hides the keyboard tied to the back view before JumpHelper finishes the screen.
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
        }
    }

    @Override
    public void onMyClick(int position) {
        // An is_care of 1 marks a patient who is already followed, so the tap unfollows; any other
        // value follows. For example, is_care 1 calls careDelete(id) and is_care 0 calls
        // carePost(id).
        if (dataList.get(position).is_care == 1) {
            careDelete(dataList.get(position).id);
        } else {
            carePost(dataList.get(position).id);
        }
    }

    private void carePost(String id) {
        fromNetwork.carePost(id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn data) {
                        showToast("关注成功");
                        //通知刷新患者分组数据
                        EventBus.getDefault().post(true, "Main4Fragment.usergroupRefresh");
                        usergroupCenter(true);
                    }
                });
    }

    private void careDelete(String id) {
        fromNetwork.careDelete(id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn data) {
                        showToast("取消关注成功");
                        //通知刷新患者分组数据
                        EventBus.getDefault().post(true, "Main4Fragment.usergroupRefresh");
                        usergroupCenter(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fires for any post of this tag, this screen's own included, and repeats the current search
     * with false.
     */
    @Subscriber(tag = "Main4Fragment.usergroupRefresh")
    private void usergroupRefresh(boolean isNeedRefresh) {
        usergroupCenter(false);
    }
}
