/*
 * Lets a user view and switch on or off the daily, weekly and monthly report settings of a
 * workroom. initEventAndData reads the intent extras, registers with EventBus, blocks switch
 * touches for team members or when offline, wires the three setting links, and then calls
 * loadData. loadData fetches the config list. bindData keeps one config per report type in fields
 * and sets the switches and bottom bar from it. Each switch click goes to handleSwitchClick, which
 * posts the changed config and restores the switch if the post fails. loadData runs again after
 * the detail screen returns RESULT_OK and on a refresh event. The EventBus registration is undone
 * in onDestroy.
 */
package com.dorratro.studio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.event.WeightManagementReportRefreshEvent;
import com.dorratro.studio.model.ReportConfigResponse;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 日周月报设置页面
 * 展示日报 周报 月报设置
 */
public class ReportSettingActivity extends BaseNewActivity {

    /**
     * Passed to the detail screen and matched in onActivityResult, so only results from that
     * screen trigger a reload.
     */
    public static final int REQUEST_CODE_DETAIL_SETTING = 1001;
    private String leadDocId;
    private String workroomId;
    private boolean isPersonalWorkroom;

    /**
     * The three extras written here are read back under the same keys in initEventAndData.
     */
    public static void start(Context context, boolean isPersonalWorkroom, String leadDocId, String workroomId) {
        Intent intent = new Intent(context, ReportSettingActivity.class);
        intent.putExtra("isPersonalWorkroom", isPersonalWorkroom);
        intent.putExtra("leadDocId", leadDocId);
        intent.putExtra("workroomId", workroomId);
        context.startActivity(intent);
    }

    private SwitchCompat switchDaily;
    private SwitchCompat switchWeekly;
    private SwitchCompat switchMonthly;
    private View flBottom;
    private TextView tvReviewBtn;

    /**
     * Set by bindData from the latest response and null until a config of that type arrives, which
     * keeps the matching setting link and switch handler inert. A later response that lacks a type
     * does not clear the old value.
     */
    private ReportConfigResponse.DataBean.ConfigListBean dailyConfig;
    private ReportConfigResponse.DataBean.ConfigListBean weeklyConfig;
    private ReportConfigResponse.DataBean.ConfigListBean monthlyConfig;

    @Override
    protected int getLayout() {
        return R.layout.activity_report_setting;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        // Defaults to true, so a caller that omits the flag is treated as a personal workroom and
        // may edit.
        isPersonalWorkroom = getIntent().getBooleanExtra("isPersonalWorkroom", true);
        leadDocId = getIntent().getStringExtra("leadDocId");
        workroomId = getIntent().getStringExtra("workroomId");
        TitlebarView titlebarView = findViewById(R.id.titlebar_view);
        if (titlebarView != null) {
            titlebarView.setTitle("日周月报");
        }

        switchDaily = findViewById(R.id.switch_daily);
        switchWeekly = findViewById(R.id.switch_weekly);
        switchMonthly = findViewById(R.id.switch_monthly);
        flBottom = findViewById(R.id.fl_bottom);
        tvReviewBtn = findViewById(R.id.tv_review_btn);
        // 非个人工作室或无网络时拦截 Switch 触摸；团队成员抬起手指时给出提示
        if (!isPersonalWorkroom || !NetworkUtils.isConnected(this)) {
            // Returning true consumes every touch, so the switch neither toggles nor reaches its
            // click listener. The toast shows only on ACTION_UP and only for team members, so an
            // offline personal user gets no message. Connectivity is checked once here, and the
            // block stays even if the network comes back.
            View.OnTouchListener disabledTouchListener = (v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && !isPersonalWorkroom) {
                    showToast("团队成员仅支持查看，若需调整设置，请联系团队负责人修改");
                }
                return true;
            };
            switchDaily.setOnTouchListener(disabledTouchListener);
            switchWeekly.setOnTouchListener(disabledTouchListener);
            switchMonthly.setOnTouchListener(disabledTouchListener);
        }

        TextView tvSettingDaily = findViewById(R.id.tv_setting_daily);
        TextView tvSettingWeekly = findViewById(R.id.tv_setting_weekly);
        TextView tvSettingMonthly = findViewById(R.id.tv_setting_monthly);

        // A tap before the first successful load does nothing, because the config is still null.
        tvSettingDaily.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // 跳转日报设置页面
            if (dailyConfig != null) {
                ReportDetailSettingActivity.startForResult(this, dailyConfig, REQUEST_CODE_DETAIL_SETTING, isPersonalWorkroom);
            }
        });
        tvSettingWeekly.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // 跳转周报设置页面
            if (weeklyConfig != null) {
                ReportDetailSettingActivity.startForResult(this, weeklyConfig, REQUEST_CODE_DETAIL_SETTING, isPersonalWorkroom);
            }
        });
        tvSettingMonthly.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // 跳转月报设置页面
            if (monthlyConfig != null) {
                ReportDetailSettingActivity.startForResult(this, monthlyConfig, REQUEST_CODE_DETAIL_SETTING, isPersonalWorkroom);
            }
        });

        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed detail screen leaves the current state without reloading.
        if (requestCode == REQUEST_CODE_DETAIL_SETTING && resultCode == RESULT_OK) {
            loadData();
        }
    }

    private void loadData() {
        HltNetworkUtil.FromNetwork api = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class);
        // A personal workroom sends a null leadDocId; a team workroom sends the lead doctor id it
        // was started with.
        api.reportConfigList(isPersonalWorkroom ? null : leadDocId, workroomId)
                .compose(new RxActivityHelper<ReportConfigResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<ReportConfigResponse>(this, false) {
                    @Override
                    public void success(ReportConfigResponse response) {
                        if (response != null && response.data != null) {
                            bindData(response.data);
                            // Click listeners are attached only after a successful load, so the
                            // switches cannot post before configs exist, and each reload replaces
                            // them. By the time onClick runs the switch has already toggled, so
                            // isChecked is the state the user wants.
                            switchDaily.setOnClickListener(v -> {
                                VdsAgent.lambdaOnClick(v);
                                boolean isChecked = switchDaily.isChecked();
                                handleSwitchClick(switchDaily, dailyConfig, isChecked);
                            });
                            switchWeekly.setOnClickListener(v -> {
                                VdsAgent.lambdaOnClick(v);
                                boolean isChecked = switchWeekly.isChecked();
                                handleSwitchClick(switchWeekly, weeklyConfig, isChecked);
                            });
                            switchMonthly.setOnClickListener(v -> {
                                VdsAgent.lambdaOnClick(v);
                                boolean isChecked = switchMonthly.isChecked();
                                handleSwitchClick(switchMonthly, monthlyConfig, isChecked);
                            });

                            tvReviewBtn.setOnClickListener(v -> {
                                VdsAgent.lambdaOnClick(v);
                                PendingReviewReportActivity.start(ReportSettingActivity.this, workroomId);
                            });
                        }
                    }
                });
    }


    /**
     * Runs on the main thread whenever a WeightManagementReportRefreshEvent is posted, so it can
     * touch views directly.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onWeightManagementReportRefresh(WeightManagementReportRefreshEvent event) {
        loadData();
    }


    /**
     * A later entry with the same reportType overwrites an earlier one. hasReview becomes true if
     * any config has needReview == 1. If configList is null, nothing changes, including the bottom
     * bar.
     */
    private void bindData(ReportConfigResponse.DataBean data) {
        // 处理configList
        if (data.configList != null) {
            boolean hasReview = false;
            for (ReportConfigResponse.DataBean.ConfigListBean config : data.configList) {
                if (config.reportType == 1) {
                    dailyConfig = config;
                    switchDaily.setChecked(config.reportSwitch == 1);
                } else if (config.reportType == 2) {
                    weeklyConfig = config;
                    switchWeekly.setChecked(config.reportSwitch == 1);
                } else if (config.reportType == 3) {
                    monthlyConfig = config;
                    switchMonthly.setChecked(config.reportSwitch == 1);
                }
                if (config.needReview == 1) {
                    hasReview = true;
                }
            }

            // 控制底部栏显示/隐藏
            if (hasReview) {
                flBottom.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(flBottom, View.VISIBLE);
                // 设置按钮文本
                if (data.pendingReviewCount > 0) {
                    tvReviewBtn.setText("去审核/批注报告(" + data.pendingReviewCount + "份待审核)");
                } else {
                    tvReviewBtn.setText("去审核/批注报告");
                }
            } else {
                flBottom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(flBottom, View.GONE);
            }
        }
    }

    /**
     * 处理Switch开关点击
     * 
     * @param switchCompat  被点击的Switch
     * @param config        对应的配置项
     * @param newCheckState 用户点击后的期望状态（true=开启，false=关闭）
     */
    private void handleSwitchClick(SwitchCompat switchCompat, ReportConfigResponse.DataBean.ConfigListBean config,
                                   boolean newCheckState) {
        // 配置为空时不处理
        if (config == null) {
            return;
        }
        // The switch has already flipped visually when this runs, so an offline exit must flip it
        // back.
        if (!NetworkUtils.isConnected(this)) {
            // 网络异常，拦截点击并提示
            ToastUtil.toastShortMessage("网络连接异常，请检查手机网络设置");
            // 恢复Switch原始状态（取反用户点击的状态）
            switchCompat.setChecked(!newCheckState);
            return;
        }

        // The body repeats every field of the stored config and changes only reportSwitch. A null
        // pushTime is sent as an empty string.
        JsonObject object = new JsonObject();
        object.addProperty("id", config.id);
        object.addProperty("reportType", config.reportType);
        object.addProperty("reportSwitch", newCheckState ? 1 : 0);
        object.addProperty("reportCycle", config.reportCycle);
        object.addProperty("pushTime", config.pushTime != null ? config.pushTime : "");
        object.addProperty("needReview", config.needReview);
        HltNetworkUtil.FromNetwork api = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class);
        api.updateReportConfig(object)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<CommonReturn>(this, false) {
                    @Override
                    public void success(CommonReturn response) {
                        // Codes 1 and 200 both count as success. Updating config.reportSwitch
                        // keeps the stored config in step, so the next request body matches the
                        // screen.
                        if (response != null && (response.code == 1 || response.code == 200)) {
                            // 请求成功：更新UI状态（保持用户选择的状态）
                            config.reportSwitch = newCheckState ? 1 : 0;
                            switchCompat.setChecked(newCheckState);
                        } else {
                            // 请求失败：恢复Switch原始状态
                            showToast(response != null ? response.msg : "设置失败");
                            switchCompat.setChecked(!newCheckState);
                        }
                    }

                    // All three failure paths (bad code, thrown error, business error) set the
                    // switch back to the opposite of the requested state.
                    @Override
                    public void onError(Throwable e) {
                        // 网络请求异常：恢复Switch原始状态
                        showToast("设置失败");
                        switchCompat.setChecked(!newCheckState);
                    }

                    @Override
                    protected void onMyError(int errorCode, String msg) {
                        // 业务错误：恢复Switch原始状态
                        showToast(msg);
                        switchCompat.setChecked(!newCheckState);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData so this activity stops getting refresh
        // events once destroyed.
        EventBus.getDefault().unregister(this);
    }
}
