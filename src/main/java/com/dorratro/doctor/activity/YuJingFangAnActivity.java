/*
 * Shows the alarm plans loaded from the network in a list, and lets the user switch a plan's
 * status, delete it, open it for editing or add one from a footer. onCreate binds the views,
 * registers with EventBus, hooks the adapter to dataList and starts alarm(). Each change, alarmPut
 * and alarmDelete, reloads the whole list through alarm() when it succeeds, and so does an
 * EventBus post tagged "YuJingFangAnActivity.refresh". All click handlers read rows by position
 * from the same dataList that the adapter shows.
 */
package com.dorratro.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.YuJingFangAnAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.AlarmReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 预警方案
 */
public class YuJingFangAnActivity extends BaseActivity {
    /**
     * Set to this activity, and passed to the subscribers and to JumpHelper.
     */
    private Context mContext;
    private YuJingFangAnAdapter adapter;
    /**
     * The adapter gets this same list object, so alarm() must clear and refill it in place rather
     * than replace it, or the adapter would keep showing the old rows.
     */
    private List<AlarmReturn.DataBean> dataList = new ArrayList<>();

    ImageView back;
    TextView title;
    ListView listView;
    /**
     * This footer opens a blank editor, and alarm() attaches it only after data arrives.
     */
    private View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this; // 初始化全局变量
        setContentView(R.layout.activity_common_listview);
        // This has to run before the title and list calls below, because the view fields stay null
        // until bound.
        ButterKnife.bind(this); // 绑定ButterKnife
        // Needed for the refresh subscriber further down, and undone in onDestroy.
        EventBus.getDefault().register(this);

        title.setText("预警方案");
        initView(); // 初始化视图
        initData(); // 初始化数据
        initFooterView();
        initListener();
    }

    private void initView() {
        adapter = new YuJingFangAnAdapter(this, dataList);
        listView.setAdapter(adapter);
        adapter.setMyClickListener(new YuJingFangAnAdapter.MyClickListener() {
            @Override
            public void onXuanZhongClick(int position) {
                // This toggles the status: 0 becomes 1, and any other value, 1 or say 2, becomes
                // 0.
                if (dataList.get(position).status == 0) {
                    alarmPut(position, 1);
                } else {
                    alarmPut(position, 0);
                }
            }

            @Override
            public void onGengDuoClick(int position) {
                showDeleteDialog(position);
            }
        });
    }

    private void showDeleteDialog(final int position) {
        // position is final so the dialog callback can read it later. The row is looked up only
        // when the right button is pressed.
        CommonDialog commonDialog = new CommonDialog(YuJingFangAnActivity.this, "确定要删除这条方案吗？");
        commonDialog.show();
        VdsAgent.showDialog((Dialog) commonDialog);
        commonDialog.setOnClickListener(new CommonDialog.OnClickListener() {
            // The left button takes no action here.
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                alarmDelete(dataList.get(position).id);
            }
        });
    }

    private void initFooterView() {
        // Only inflated and wired here. The list gains it in alarm().
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_yujingfangan, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(YuJingFangAnActivity.this, FangAnBianJiActivity.class);
                // Only flag "0" is sent, with no id or bean, unlike an item click, which sends
                // flag "1" with the row.
                intent.putExtra("flag", "0");
                JumpHelper.jump(YuJingFangAnActivity.this, intent, false);
            }
        });
    }

    private void initData() {
        alarm();
    }

    private void initListener() {
        // The list has no header views, so position indexes dataList directly. Adding a header
        // would shift every index.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(YuJingFangAnActivity.this, FangAnBianJiActivity.class);
                intent.putExtra("id", dataList.get(position).id);
                intent.putExtra("flag", "1");
                // The cast only works if DataBean implements Serializable.
                intent.putExtra("bean", (Serializable) dataList.get(position));
                JumpHelper.jump(YuJingFangAnActivity.this, intent, false);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only rows that are neither default (is_default 1) nor active (status 1) can be
                // deleted. Returning true consumes the long press even when no dialog is shown.
                if (dataList.get(position).is_default != 1 && dataList.get(position).status != 1) {
                    showDeleteDialog(position);
                }
                return true;
            }
        });
    }

    /**
     * Called by the view binder for the back view.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Compared against the library R id, the same one the binder used.
        if (id == com.jalravo.imcommon.R.id.back) {
            JumpHelper.finish(mContext);
        }
    }

    /**
     * 获取警报方案
     */
    private void alarm() {
        fromNetwork.alarm()
                .compose(new RxActivityHelper<AlarmReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<AlarmReturn>(mContext, true) {
                    @Override
                    protected void success(AlarmReturn ar) {
                        // With null data nothing changes: the list keeps its old rows and
                        // visibility.
                        if (ar.data != null) {
                            listView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(listView, View.VISIBLE);
                            // The count check stops repeated reloads from adding the footer more
                            // than once.
                            if (listView.getFooterViewsCount() <= 0) {
                                listView.addFooterView(footerView);
                            }
                            dataList.clear();
                            dataList.addAll(ar.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 修改警报方案状态
     */
    private void alarmPut(int position, int status) {
        Map<String, String> map = new HashMap<>();
        // Every field is copied from the current row, so the request changes only the status.
        map.put("name", dataList.get(position).name);
        map.put("ebg_min", dataList.get(position).ebg_min);
        map.put("ebg_max", dataList.get(position).ebg_max);
        map.put("fbg_min", dataList.get(position).fbg_min);
        map.put("fbg_max", dataList.get(position).fbg_max);
        map.put("sbp_min", dataList.get(position).sbp_min);
        map.put("sbp_max", dataList.get(position).sbp_max);
        map.put("dbp_min", dataList.get(position).dbp_min);
        map.put("dbp_max", dataList.get(position).dbp_max);
        map.put("status", status + "");

        fromNetwork.alarmPut(dataList.get(position).id, map)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<CommonReturn>(mContext, false) {
                    @Override
                    protected void success(CommonReturn grs) {
                        // The whole list is fetched again instead of just this row being updated.
                        alarm();
                    }
                });
    }

    /**
     * 删除警报方案
     */
    private void alarmDelete(String id) {
        fromNetwork.alarmDelete(id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<CommonReturn>(mContext, false) {
                    @Override
                    protected void success(CommonReturn grs) {
                        showToast("删除成功");
                        alarm();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "YuJingFangAnActivity.refresh")
    private void refresh(boolean isRefresh) {
        // isRefresh is ignored, so any post with this tag reloads the list.
        alarm();
    }

}
