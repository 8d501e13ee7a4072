/*
 * Shows one daily, weekly or monthly report configuration and, for a personal workroom, lets the
 * user edit and save it. startForResult passes the config as Gson JSON along with its reportType.
 * initEventAndData parses it into a local copy, fills the title and value rows for that type, and
 * wires the rows either to selection dialogs or to a read-only hint. Each dialog writes its choice
 * straight into config and its label. The save button posts the whole config to
 * updateReportConfig, then returns RESULT_OK and closes on success.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.ReportConfigResponse;
import com.dorratro.studio.ui.view.dialog.common.CommonSelectOneDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 日报/周报/月报 设置页面
 */
public class ReportDetailSettingActivity extends BaseNewActivity {

    private int reportType; // 1:日报 2:周报 3:月报
    private ReportConfigResponse.DataBean.ConfigListBean config;
    private boolean isPersonalWorkroom;

    /**
     * With a null config, neither config_json nor reportType is set, so the screen opens as a
     * daily report with config null, and save and every dialog do nothing.
     */
    public static void startForResult(BaseNewActivity activity, ReportConfigResponse.DataBean.ConfigListBean config,
                                      int requestCode, boolean isPersonalWorkroom) {
        Intent intent = new Intent(activity, ReportDetailSettingActivity.class);
        if (config != null) {
            intent.putExtra("config_json", new com.google.gson.Gson().toJson(config));
            intent.putExtra("reportType", config.reportType);
        }
        intent.putExtra("isPersonalWorkroom", isPersonalWorkroom);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_report_detail_setting;
    }

    @Override
    protected void initEventAndData() {
        // A missing reportType is treated as daily (1), and a missing flag as a personal workroom.
        reportType = getIntent().getIntExtra("reportType", 1);
        isPersonalWorkroom = getIntent().getBooleanExtra("isPersonalWorkroom", true);

        String configJson = getIntent().getStringExtra("config_json");
        if (configJson != null) {
            // config is a new object parsed from the JSON, so edits here never reach the caller's
            // instance; nothing goes to the server until save is tapped.
            config = new com.google.gson.Gson().fromJson(configJson, ReportConfigResponse.DataBean.ConfigListBean.class);
        }

        TitlebarView titleBar = findViewById(R.id.titlebar);
        TextView tvExampleTitle = findViewById(R.id.tv_example_title);
        View rlCycle = findViewById(R.id.rl_cycle);
        View rlTime = findViewById(R.id.rl_time);
        View rlReview = findViewById(R.id.rl_review);
        View lineDiv1 = findViewById(R.id.line1);
        View lineDiv2 = findViewById(R.id.line2);
        View lineDiv3 = findViewById(R.id.line3);
        View flBottom = findViewById(R.id.fl_bottom);

        TextView tvCycleValue = findViewById(R.id.tv_cycle_value);
        TextView tvTimeValue = findViewById(R.id.tv_time_value);
        TextView tvReviewValue = findViewById(R.id.tv_review_value);

        // 根据reportType设置不同UI
        if (reportType == 1) {
            // 日报：仅展示日报示例图，其他内容隐藏
            if (titleBar != null) titleBar.setTitle("日报设置");
            tvExampleTitle.setText("日报示例图");

            // The daily view hides every editable row and the bottom bar.
            rlCycle.setVisibility(View.GONE);
            rlTime.setVisibility(View.GONE);
            rlReview.setVisibility(View.GONE);
            lineDiv1.setVisibility(View.GONE);
            lineDiv2.setVisibility(View.GONE);
            lineDiv3.setVisibility(View.GONE);
            flBottom.setVisibility(View.GONE);
        } else if (reportType == 2) {
            // 周报
            if (titleBar != null) titleBar.setTitle("周报设置");
            tvExampleTitle.setText("周报示例图");

            if (config != null) {
                // reportCycle 0 is the natural period and 1 the follow-up plan; any other value
                // leaves the row's text as it is in the layout.
                if (config.reportCycle == 0) {
                    tvCycleValue.setText("按照自然周,每周一上午发送");
                } else if (config.reportCycle == 1) {
                    tvCycleValue.setText("按照随访方案,每7天发一次");
                }
                tvTimeValue.setText(formatPushTime(config.pushTime));
                tvReviewValue.setText(config.needReview == 1 ? "是" : "否");
            }
        } else if (reportType == 3) {
            // 月报
            if (titleBar != null) titleBar.setTitle("月报设置");
            tvExampleTitle.setText("月报示例图");

            if (config != null) {
                if (config.reportCycle == 0) {
                    tvCycleValue.setText("按照自然月,每月1号上午发送上月月报");
                } else if (config.reportCycle == 1) {
                    tvCycleValue.setText("按照随访方案,每30天发一次");
                }
                tvTimeValue.setText(formatPushTime(config.pushTime));
                tvReviewValue.setText(config.needReview == 1 ? "是" : "否");
            }
        }

        // 保存按钮
        findViewById(R.id.tv_save_btn).setOnClickListener(v -> {
            // Without a config there is no id to update, so the tap is ignored.
            if (config == null) return;

            JsonObject body = new JsonObject();
            body.addProperty("id", config.id);
            body.addProperty("reportType", config.reportType);
            body.addProperty("reportSwitch", config.reportSwitch);
            body.addProperty("reportCycle", config.reportCycle);
            // Every config field is sent, including edits made through the dialogs; a null
            // pushTime goes as an empty string.
            body.addProperty("pushTime", config.pushTime != null ? config.pushTime : "");
            body.addProperty("needReview", config.needReview);

            HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class)
                    .updateReportConfig(body)
                    .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                        @Override
                        public void success(CommonReturn result) {
                            // Codes 1 and 200 both count as success. Any other result shows its
                            // msg, or a generic text when the result is null, and keeps the page
                            // open.
                            if (result != null && (result.code == 1 || result.code == 200)) {
                                showToast("保存成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(result != null ? result.msg : "保存失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast("保存失败");
                        }
                    });
        });

        // 示例图点击
        findViewById(R.id.rl_example).setOnClickListener(v -> {
            android.content.Intent intent = new android.content.Intent(this, ReportExampleImageActivity.class);
            intent.putExtra("reportType", reportType);
            startActivity(intent);
        });

        // 个人工作室：可操作统计周期、发送时间、人工审核
        // 团队成员：仅支持查看
        if (isPersonalWorkroom) {
            // 统计周期
            rlCycle.setOnClickListener(v -> showCycleDialog(tvCycleValue));
            // 发送时间
            rlTime.setOnClickListener(v -> showTimeDialog(tvTimeValue));
            // 是否需要人工审核
            rlReview.setOnClickListener(v -> showReviewDialog(tvReviewValue));

            // The daily report has nothing to save, so its bottom bar stays hidden even for a
            // personal workroom.
            if (reportType != 1) {
                flBottom.setVisibility(View.VISIBLE);
            }
        } else {
            // 团队成员：隐藏保存按钮，点击三个设置项仅提示不可修改
            flBottom.setVisibility(View.GONE);
            // Team members still see the values, and the rows stay clickable, but a click only
            // shows this hint and never opens a dialog.
            View.OnClickListener teamHint = v -> showToast("团队成员仅支持查看，若需调整设置，请联系团队负责人修改");
            rlCycle.setOnClickListener(teamHint);
            rlTime.setOnClickListener(teamHint);
            rlReview.setOnClickListener(teamHint);
        }
    }

    /**
     * 格式化推送时间，只保留前5位（HH:mm）
     */
    private String formatPushTime(String pushTime) {
        // Null becomes "", and a string shorter than five characters is returned unchanged.
        // Otherwise the first five characters are kept, for example "09:30:00" becomes "09:30".
        if (pushTime == null || pushTime.length() < 5) return pushTime == null ? "" : pushTime;
        String time = pushTime.substring(0, 5);
        return time;
    }

    /**
     * 统计周期选择弹窗
     */
    private void showCycleDialog(TextView tvCycleValue) {
        if (config == null) return;

        List<String> items = new ArrayList<>();
        if (reportType == 2) {
            items.add("按照自然周,每周一上午发送");
            items.add("按照随访方案,每7天发一次");
        } else if (reportType == 3) {
            items.add("按照自然月,每月1号上午发送上月月报");
            items.add("按照随访方案,每30天发一次");
        }

        // Only weekly and monthly reports have cycle choices, so for any other type no dialog
        // opens.
        if (items.isEmpty()) return;

        // The list position equals the reportCycle value, so onSelect stores pos directly, and a
        // stored value other than 1 preselects the first entry.
        int currentIndex = config.reportCycle == 1 ? 1 : 0;

        CommonSelectOneDialog<String> dialog = new CommonSelectOneDialog<>(items, this, "选择统计周期", "#F7830D", currentIndex);
        dialog.setOutSideCancelable(true);
        dialog.setClicklistener(new CommonSelectOneDialog.ClickListenerInterface<String>() {
            @Override
            public void onSelect(String selected, int pos) {
                config.reportCycle = pos;
                tvCycleValue.setText(selected);
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    /**
     * 发送时间选择弹窗
     */
    private void showTimeDialog(TextView tvTimeValue) {
        if (config == null) return;

        List<String> items = new ArrayList<>();
        // Fourteen whole-hour options, from 07:00 through 20:00.
        for (int h = 7; h <= 20; h++) {
            items.add(String.format("%02d:00", h));
        }

        // A stored time that is not in the list, such as "06:30:00", or a null one, preselects the
        // first entry, 07:00.
        int selectedIndex = 0;
        if (config.pushTime != null && config.pushTime.length() >= 5) {
            String currentTime = config.pushTime.substring(0, 5); // HH:mm
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(currentTime)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        CommonSelectOneDialog<String> dialog = new CommonSelectOneDialog<>(items, this, "选择发送时间", "#F7830D", selectedIndex);
        dialog.setOutSideCancelable(true);
        dialog.setClicklistener(new CommonSelectOneDialog.ClickListenerInterface<String>() {
            @Override
            public void onSelect(String selected, int pos) {
                // Seconds are appended so the stored value has the HH:mm:ss shape that
                // formatPushTime and the preselection cut back to HH:mm; picking "09:00" stores
                // "09:00:00".
                config.pushTime = selected + ":00";
                tvTimeValue.setText(selected);
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    /**
     * 人工审核选择弹窗
     */
    private void showReviewDialog(TextView tvReviewValue) {
        if (config == null) return;

        List<String> items = new ArrayList<>();
        items.add("是");
        items.add("否");

        // Position and needReview run opposite ways: position 0 ("是") means needReview 1. So a
        // stored 1 preselects 0, and any other value preselects 1.
        int currentIndex = config.needReview == 1 ? 0 : 1;

        CommonSelectOneDialog<String> dialog = new CommonSelectOneDialog<>(items, this, "是否需要人工审核、批注", "#F7830D", currentIndex);
        dialog.setOutSideCancelable(true);
        dialog.setClicklistener(new CommonSelectOneDialog.ClickListenerInterface<String>() {
            @Override
            public void onSelect(String selected, int pos) {
                config.needReview = pos == 0 ? 1 : 0;
                tvReviewValue.setText(selected);
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onListen() {

    }
}
