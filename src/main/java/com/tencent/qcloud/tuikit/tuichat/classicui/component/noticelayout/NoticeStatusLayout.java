/*
 * Shows a consultation status banner. setStatusShow picks one of the wait, in-progress, end or
 * timeout layouts from a numeric status and, when a countdown is requested, starts a
 * CountDownTimer that writes an hh:mm:ss text each second. When that timer runs out, the banner
 * moves itself to the next state (0 to 3, 1 to 2), writes that status back into the same
 * Performance object and reports it through the TimeFinish callback. onCancel stops a running
 * countdown, and alwaysShow can pin the view visible against later setVisibility calls.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.R;
import com.prinozo.libcommon.bean.MsgStatusBean;

public class NoticeStatusLayout extends RelativeLayout implements INoticeLayout {

    private ConstraintLayout layoutWait, layoutTimeOut, layoutEnd;
    private LinearLayoutCompat layoutIng;

    private TextView tvTimeWait, tvDecWait, tvTitleWait, tvTimeIng;

    private CountDownTimer countDownTimer;
    /**
     * When true, setVisibility ignores its argument and keeps the view visible.
     */
    private boolean mAwaysShow;
    /**
     * Optional callback; when it is null, the finish report is skipped.
     */
    public TimeFinish timeFinish;
    /**
     * Shared between setStatusShow and the timer, so onFinish updates the object the banner was
     * shown with.
     */
    private MsgStatusBean.Data.Performance statusData;

    public NoticeStatusLayout(Context context) {
        super(context);
        init();
    }

    public NoticeStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void onTimeFinish(TimeFinish finish) {
        timeFinish = finish;
    }

    private void init() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // layout.
        inflate(getContext(), R.layout.notice_status_layout, this);

        layoutWait = findViewById(R.id.layout_wait);
        layoutIng = findViewById(R.id.layout_ting);
        layoutEnd = findViewById(R.id.layout_end);
        layoutTimeOut = findViewById(R.id.layout_timeout);

        tvTimeWait = findViewById(R.id.wait_tv_time);
        tvDecWait = findViewById(R.id.wait_tv_dec);
        tvTitleWait = findViewById(R.id.wait_tv_title);
        tvTimeIng = findViewById(R.id.ting_tv_time);
    }


    /**
     * Status 0 with count_down_remind shows a live countdown of expire_in seconds. Without it,
     * status 0 shows a fixed wait_duration hour text with one of two texts, chosen by the
     * service-package flag. Status 1 only gets a countdown, and other statuses just switch
     * layouts.
     */
    public void setStatusShow(MsgStatusBean.Data.Performance data) {
        statusData = data;
        Integer status = data.getPerformance_status();
        showHideView(status);
        if (status == 0) {
            if (data.getCount_down_remind()) {
                tvDecWait.setText("后未回复将退款");
                downTime(status, statusData.getExpire_in());
            } else {
                if (statusData.getIs_use_service_package_benefit()) {
                    tvTimeWait.setText(statusData.getWait_duration() + "小时内");
                    tvDecWait.setText("未回复自动退还免费问诊权益");
                } else {
                    tvTimeWait.setText(statusData.getWait_duration() + "小时内");
                    tvDecWait.setText("未回复自动退款");
                }
            }
        } else if (status == 1) {
            if (data.getCount_down_remind()) {
                downTime(status, statusData.getExpire_in());
            }
        }
    }


    /**
     * Statuses -1 and 0 share the wait layout; -1 hides its time and description lines and uses a
     * different title. Status 1 shows in-progress, 2 end and 3 timeout. Any other value hides all
     * four layouts.
     */
    public void showHideView(int status) {
        int waitVisibility = status == 0 || status == -1 ? VISIBLE : GONE;
        layoutWait.setVisibility(waitVisibility);
        VdsAgent.onSetViewVisibility(layoutWait, waitVisibility);
        tvTitleWait.setText(status == -1 ? "患者已购买您的在线问诊服务，等待患者咨询中" : "患者等待中，请尽快回复");
        int waitDetailVisibility = status == -1 ? GONE : VISIBLE;
        tvTimeWait.setVisibility(waitDetailVisibility);
        VdsAgent.onSetViewVisibility(tvTimeWait, waitDetailVisibility);
        tvDecWait.setVisibility(waitDetailVisibility);
        VdsAgent.onSetViewVisibility(tvDecWait, waitDetailVisibility);
        int ingVisibility = status == 1 ? VISIBLE : GONE;
        layoutIng.setVisibility(ingVisibility);
        VdsAgent.onSetViewVisibility(layoutIng, ingVisibility);
        int endVisibility = status == 2 ? VISIBLE : GONE;
        layoutEnd.setVisibility(endVisibility);
        VdsAgent.onSetViewVisibility(layoutEnd, endVisibility);
        int timeOutVisibility = status == 3 ? VISIBLE : GONE;
        layoutTimeOut.setVisibility(timeOutVisibility);
        VdsAgent.onSetViewVisibility(layoutTimeOut, timeOutVisibility);
    }


    /**
     * time is in seconds and is turned into milliseconds, with a tick every second. status picks
     * the text view each tick writes and the state onFinish moves to; for statuses other than 0
     * and 1, ticks and finish change nothing.
     */
    public void downTime(int status, long time) {
        countDownTimer = new CountDownTimer(1000 * time, 1000) {
            @Override
            public void onTick(long millis) {

                // Example: millis 3725000 gives hour 1, then 3725 s minus 3600 leaves 125, so min
                // is 2 and sec is 5, shown as 01:02:05. Hours are not capped, so 100 hours or more
                // prints three digits.
                long hour = millis / (60 * 60 * 1000);
                long min = ((millis / 1000) - hour * (60 * 60)) / 60;
                long sec = ((millis / 1000) - hour * (60 * 60)) % 60;

                String strHour = hour + ":";
                String strMin = min + ":";
                String strSec = sec + "";

                // Pads each part to two digits.
                if (hour < 10) {
                    strHour = "0" + strHour;
                }
                if (min < 10) {
                    strMin = "0" + strMin;
                }
                if (sec < 10) {
                    strSec = "0" + strSec;
                }
                if (status == 0) {
                    tvTimeWait.setText(strHour + strMin + strSec);
                } else if (status == 1) {
                    tvTimeIng.setText(strHour + strMin + strSec + "后结束");
                }
            }

            @Override
            public void onFinish() {
                // The layout is switched before the status is written, so the callback receives
                // the already-updated object.
                if (status == 0) {
                    showHideView(3);
                    statusData.setPerformance_status(3);
                    if (timeFinish != null) {
                        timeFinish.timeWaitFinish(statusData);
                    }
                } else if (status == 1) {
                    showHideView(2);
                    statusData.setPerformance_status(2);
                    if (timeFinish != null) {
                        timeFinish.timeIngFinish(statusData);
                    }
                }

            }
        };
        countDownTimer.start();
    }

    /**
     * The null check lets this run when no timer was started or after an earlier cancel.
     */
    public void onCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * This banner exposes no single content text view, so interface callers get null here and from
     * the other accessors.
     */
    @Override
    public TextView getContent() {
        return null;
    }

    @Override
    public void setOnNoticeClickListener(OnClickListener l) {
        setOnClickListener(l);
    }

    @Override
    public void setVisibility(int toVisibility) {
        // While pinned, any request to hide is turned into VISIBLE. Each change is mirrored to
        // VdsAgent.
        if (mAwaysShow) {
            super.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
        } else {
            super.setVisibility(toVisibility);
            VdsAgent.onSetViewVisibility(this, toVisibility);
        }
    }

    @Override
    public TextView getContentExtra() {
        return null;
    }

    @Override
    public void alwaysShow(boolean show) {
        // The flag is set first so the setVisibility(GONE) below is not turned into VISIBLE.
        // Showing calls super directly to skip the override.
        mAwaysShow = show;
        if (show) {
            super.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public RelativeLayout getParentLayout() {
        return null;
    }


    public interface TimeFinish {
        void timeWaitFinish(MsgStatusBean.Data.Performance statusData);

        void timeIngFinish(MsgStatusBean.Data.Performance statusData);
    }
}
