/*
 * Shows one patient's paged list of warning records with an unread count and the name of the
 * current rule template, and lets the doctor mark records, clear them all, pick another rule or
 * open a chat with the patient. getData sends the user id, a page size of 10 and the page number
 * to the warning endpoint; on success it updates the header texts and, when asked to, replaces or
 * extends the adapter's list. Pull-to-refresh, load-more, the rule-change event and successful
 * mark operations all lead back into getData and share the page and list_size fields. EventBus
 * registration starts in initEventAndData and is undone in onDestroy.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tuicore.TUICore;
import com.prinozo.libcommon.utils.AppGlobal;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.jalravo.imcommon.TUIKit;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.PatientEvent;
import com.dorratro.doctor.entity.RuleEvent;
import com.dorratro.doctor.entity.WarningRecordListResponse;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.im.ImUserReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.thirdpushs.PushSetting;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.adapter.AbnormalAdapter;
import com.dorratro.studio.ui.activity.warning.SelectRuleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述：预警信息
 */
public class PatientAbnormalActivity extends BaseNewActivity {
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_du)
    TextView tvDu;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;

    /**
     * One-based page number: refresh and the rule-change event reset it to 1, load-more raises it,
     * and a failed later page lowers it again.
     */
    int page = 1;
    /**
     * Item count of the last page loaded with flag true; 0 makes the next load-more stop without
     * sending a request.
     */
    int list_size = 0;

    int userId = 0;
    /**
     * Stays -1 until a response has arrived, and is passed on to SelectRuleActivity.
     */
    private int templateId = -1;

    AbnormalAdapter abnormalAdapter;
    /**
     * Copy of total_unread from the latest response.
     */
    int cont = 0;
    /**
     * Filled from the sticky user_info event; photo is sent as the chat avatar.
     */
    private String photo;
    private String name;


    @Override
    protected int getLayout() {
        return R.layout.activity_patient_abnormal;
    }

    @Override
    protected void initEventAndData() {
        // Sticky registration lets a PatientEvent posted before this screen opened still reach
        // getUserInfo.
        EventBus.getDefault().registerSticky(this);
        Intent intent = getIntent();
        userId = intent.getIntExtra("id", 0);

        // finishRefresh runs right after the request is sent, so the spinner stops without waiting
        // for the reply.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getData(true);
            refreshlayout.finishRefresh(true);
        });

        // Example: if page 2 brought 10 items, the next pull asks for page 3; if page 3 then
        // brings 0, list_size becomes 0 and the pull after that only ends with "no more data".
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (list_size == 0) {//list_size==0 表示没有数据
                refreshLayout.finishLoadMoreWithNoMoreData();//已加载全部数据
            } else {
                page++;
                getData(true);
                refreshLayout.finishLoadMore(true);
            }

        });
        // The success handler writes into abnormalAdapter.list, so the adapter set up below must
        // exist before a reply is handled.
        getData(true);
        rv1.setLayoutManager(new LinearLayoutManager(this));
        abnormalAdapter = new AbnormalAdapter(this);
        rv1.setAdapter(abnormalAdapter);
        // The row callback supplies a record id, a flag and the row position, which are forwarded
        // unchanged.
        abnormalAdapter.setClicklistener((value, flag, position) -> {
            operateRead(value + "", flag, position);
        });
    }

    /**
     * Flag 1 maps to operate "1", flag 0 to "2" and any other value to "5". On success, pos -1
     * reloads the list from the current page; otherwise only the header is reloaded and the one
     * row is redrawn.
     */
    private void operateRead(String warningId, int flag, final int pos) {
        String operate = "";
        if (flag == 1) {
            operate = "1";
        } else if (flag == 0) {
            operate = "2";
        } else {
            operate = "5";
        }
        fromNetwork.warningOperator(userId + "", warningId, "0", operate)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<CommonReturn>(this, false) {
                    @Override
                    protected void success(CommonReturn commonReturn) {

                        if (pos == -1) {
                            getData(true);
                        } else {
                            // Flag false refreshes the unread count and template without touching
                            // the list, so the loaded pages stay in place.
                            getData(false);
                            abnormalAdapter.notifyItemChanged(pos);
                        }
                    }
                });
    }

    private void getData(final boolean flag) {
        // These three keys are put again on each call, replacing their earlier values in the
        // shared map.
        map.put("user_id", userId);
        map.put("page_size", "10");
        map.put("page", page);
        fromNetwork.warning(map)
                .compose(new RxActivityHelper<WarningRecordListResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<WarningRecordListResponse>(this, false) {
                    @Override
                    protected void success(WarningRecordListResponse listResponse) {
                        if (listResponse.data != null) {
                            WarningRecordListResponse.DataBean list = listResponse.data;
                            cont = list.total_unread;
                            tv1.setText("共" + list.total_unread + "条未读预警信息");
                            tvRule.setText(list.current_template.template_name);
                            templateId = list.current_template.template_id;

                            // Only list requests change the rows: page 1 clears them first, so a
                            // refresh replaces them, while later pages append. Example: 10 rows
                            // plus a page 2 of 10 gives 20 rows and list_size 10.
                            if (flag == true) {
                                list_size = list.list.size();
                                if (page == 1) {
                                    abnormalAdapter.list.clear();
                                }
                                abnormalAdapter.list.addAll(list.list);
                                abnormalAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // A failed later page is stepped back, so the next load-more asks for it
                        // again.
                        if (flag && page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    protected void onListen() {
        // The clear-all action passes warning id "0", flag 5 (operate "5") and position -1, which
        // leads to a full list reload.
        tvDu.setOnClickListener(v -> {
            operateRead("0", 5, -1);
        });
    }

    /**
     * Bound through the view binder to the rule row and the chat button.
     */
    @OnClick({R.id.ll_rule, R.id.tv_chat})
    public void click(View view) {
        // A click is handled only when isFastClick returns true.
        if (FastCheckUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_chat:
                    // Chat opens only when the IM user is logged in; otherwise the click does
                    // nothing.
                    if (!TUIKit.isUserLogined()) {
                        return;
                    }

                    requestPatientId();
                    break;
                case R.id.ll_rule:
                    // templateId is still -1 here if no response has arrived yet.
                    Intent intent = new Intent(this, SelectRuleActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("templateId", templateId);
                    JumpHelper.jump(this, intent, false);
                    break;
            }
        }
    }

    /**
     * Stores the patient id as chatUserId, asks the server for the patient's IM account, and opens
     * a one-to-one chat. A patient already in the stored chat history opens at once; a new one is
     * first added to the history and opens after 500 ms. chatId is set only when the reply holds
     * at least one account, and faceUrl is null if no user_info event arrived.
     */
    private void requestPatientId() {
        final SharedPreferences my_ckdcloud_sp = AppGlobal.getApplication().getSharedPreferences(
                "sp_ckdcloud", MODE_PRIVATE);
        SharedPreferences.Editor edit = my_ckdcloud_sp.edit();
        // commit writes the value synchronously before the request is sent.
        edit.putString("chatUserId", "" + userId).commit();

        Map<String, String> imMap = new HashMap<>();
        imMap.put("user_id", userId + "");
        fromNetwork.imUser(imMap)
                .compose(new RxActivityHelper<ImUserReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<ImUserReturn>(this, false) {
                    @Override
                    protected void success(final ImUserReturn imUserReturn) {

                        //初始化推送
                        new PushSetting().init();

                        // Ids of patients this device has chatted with before.
                        final List<Integer> imHistory = SharePreUtils.getImHistory(PatientAbnormalActivity.this);

                        // userId is boxed to an Integer, so contains compares by value.
                        if (imHistory.contains(userId)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 1);
                            bundle.putString("faceUrl", photo);
                            if (imUserReturn.getData().size() > 0) {
                                String imUserId = imUserReturn.getData().get(0).getIm_info().getAccount();
                                bundle.putString("chatId", imUserId);
                            }
                            TUICore.startActivity("TUIC2CChatActivity", bundle);
                        } else {
                            // The history is saved before the chat screen starts, so the next tap
                            // takes the immediate branch.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //这里的userId是当前病人Id，联系人
                                    imHistory.add(userId);
                                    //保存记录到sp
                                    SharePreUtils.setImHistory(PatientAbnormalActivity.this, imHistory);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("chatType", 1);
                                    bundle.putString("faceUrl", photo);
                                    if (imUserReturn.getData().size() > 0) {
                                        String imUserId = imUserReturn.getData().get(0).getIm_info().getAccount();
                                        bundle.putString("chatId", imUserId);
                                    }
                                    TUICore.startActivity("TUIC2CChatActivity", bundle);
                                }
                            }, 500);
                        }
                    }
                });
    }

    @Subscriber(tag = "user_info")
    public void getUserInfo(PatientEvent patientEvent) {
        // Only photo is read later in this class; name is kept alongside it.
        photo = patientEvent.photo;
        name = patientEvent.name;
        // Removing the sticky event stops it from being delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(PatientEvent.class, "user_info");
    }

    @Subscriber(tag = "PatientAbnormalActivity.Refresh")
    public void getUpdateRule(RuleEvent ruleEvent) {
        page = 1;
        getData(true);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerSticky so events stop reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
