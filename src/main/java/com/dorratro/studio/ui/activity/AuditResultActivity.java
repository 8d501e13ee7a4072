/*
 * Shows the result of a studio application in one of three states, chosen by the "status" intent
 * extra. initEventAndData registers with the event bus, sets the title, icon, texts and
 * visibilities for that status, then attaches the listeners. An event posted with the tag
 * "AuditResultActivity.finish" closes the screen from elsewhere, and onDestroy unregisters from
 * the bus. The title-bar back button and the bottom button both finish the activity.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.view.TitlebarView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 申请工作室审核结果界面
 */
public class AuditResultActivity extends BaseNewActivity {

    /**
     * title标题
     */
    @BindView(R.id.tbv_title)
    TitlebarView tbvTitle;

    /**
     * 状态图标
     */
    @BindView(R.id.iv_state)
    ImageView ivState;

    /**
     * 状态
     */
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * 表单提交成功的相关提示
     */
    @BindView(com.tencent.qcloud.tim.uikit.R.id.tv_tip)
    TextView tvTip;

    /**
     * Hidden only for status 2 (under review); the other states leave it as the layout sets it.
     */
    @BindView(R.id.layer)
    Layer layer;

    /**
     * 提示信息
     */
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * 按钮
     */
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * 审核失败原因
     */
    @BindView(R.id.tv_reason)
    TextView tvReason;

    /**
     * 状态
     */
    private int status;


    @Override
    protected int getLayout() {
        return R.layout.activity_audit_result;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        // Registering here is balanced by the unregister in onDestroy, so the bus holds no
        // reference after the screen is gone.
        EventBus.getDefault().register(this);
        setState();
        initListener();
    }

    /**
     * 初始化状态
     */
    private void setState() {
        // A missing extra defaults to 1 (submitted); any value other than 1, 2 or 3 matches no
        // case and leaves the layout's defaults.
        status = getIntent().getIntExtra("status", 1);
        switch (status) {
            case 1:
                tbvTitle.setTitle("提交成功");
                tvState.setText("提交成功");
                ivState.setImageResource(R.mipmap.auit_success);
                // The service phone number comes from a string resource and is placed on its own
                // line below the tip.
                tvTip.setText("认证资料已受理，预计3个工作日内完成处理。如有疑问请联系客服：\n" + getString(R.string.common_phone_2860));
                tvNotice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvNotice, View.VISIBLE);
                tvFinish.setText("返回个人中心");
                break;
            case 2:
                tbvTitle.setTitle("等待审核");
                tvState.setText("审核中");
                ivState.setImageResource(R.mipmap.auiting);
                tvTip.setText("认证资料已受理，预计3个工作日内完成处理。如有疑问请联系客服：\n" + getString(R.string.common_phone_2860));
                tvNotice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvNotice, View.VISIBLE);
                tvFinish.setText("返回个人中心");
                layer.setVisibility(View.GONE);
                break;
            case 3:
                tbvTitle.setTitle("审核失败");
                tvState.setText("审核失败");
                // Only the failure state shows the reason view, filled from the "reason" extra.
                tvReason.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvReason, View.VISIBLE);
                tvReason.setText(getIntent().getStringExtra("reason"));
                ivState.setImageResource(R.mipmap.auit_fail);
                tvTip.setText("请核对资料后，重新提交审核，如有疑问，请联系："+getString(R.string.common_phone_2860));
                // Failure hides the notice, while states 1 and 2 show it; each change is also
                // reported to the tracking agent.
                tvNotice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvNotice, View.GONE);
                tvFinish.setText("重新提交审核");
                break;
        }

    }

    /**
     * 视图点击监听事件
     */
    private void initListener() {
        tbvTitle.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });


        tvFinish.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Both branches call finish, so "retry submission" in status 3 closes the screen just
            // as the other states do.
            if (status == 3) {
                finish();
            } else {
                //返回上级界面
                finish();
            }
        });
    }

    /**
     * 收到关闭事件时结束界面
     */

    @Subscriber(tag = "AuditResultActivity.finish")
    private void finish(boolean isFinish) {
        // Called by the event bus for events with this tag; the boolean is ignored and the
        // no-argument finish closes the activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering close events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    private void applyStudio() {
    }


}
