/*
 * Shows the system's alarm thresholds as read-only text. onCreate binds the views, sets the title
 * and makes one alarmSys request. When it succeeds, each non-empty field of the response goes into
 * its text view, in min and max pairs. The back button hides the soft keyboard and finishes the
 * screen.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.messagemanagement.AlarmSysReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

/**
 * 预警值
 */
public class YuJingZhiActivity extends BaseActivity {
    /**
     * Set to this activity, and passed to the subscriber and to JumpHelper.
     */
    private Context mContext;

    ImageView back;
    TextView title;
    /**
     * et1 to et10 show the ebg, pbg, fbg, sbg and abg min and max pairs in that order. et11 to
     * et14 show the sbp and dbp pairs.
     */
    TextView et1Warning;
    TextView et2Warning;
    TextView et3Warning;
    TextView et4Warning;
    TextView et5Warning;
    TextView et6Warning;
    TextView et7Warning;
    TextView et8Warning;
    TextView et9Warning;
    TextView et10Warning;
    TextView et11Warning;
    TextView et12Warning;
    TextView et13Warning;
    TextView et14Warning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this; // 初始化全局变量
        setContentView(R.layout.activity_yujingzhi);
        // This must come before the title is set, because the fields are null until bound.
        ButterKnife.bind(this); // 绑定ButterKnife

        title.setText("预警值");
        // The values load once. Nothing on this screen asks for them again.
        alarmSys();
    }

    /**
     * 获取系统警报值
     */
    private void alarmSys() {
        fromNetwork.alarmSys()
                .compose(new RxActivityHelper<AlarmSysReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<AlarmSysReturn>(mContext,true) {
                    @Override
                    protected void success(AlarmSysReturn asr) {
                        // With null data every view keeps the text it had.
                        if (asr.data != null) {
                            // TextUtils.isEmpty is true for both null and "", so each missing
                            // value is skipped and leaves its view unchanged.
                            if (!TextUtils.isEmpty(asr.data.ebg_min)) {
                                et1Warning.setText(Utils.getOneDecimalPoint(asr.data.ebg_min));
                            }
                            if (!TextUtils.isEmpty(asr.data.ebg_max)) {
                                et2Warning.setText(Utils.getOneDecimalPoint(asr.data.ebg_max));
                            }
                            if (!TextUtils.isEmpty(asr.data.pbg_min)) {
                                et3Warning.setText(Utils.getOneDecimalPoint(asr.data.pbg_min));
                            }
                            if (!TextUtils.isEmpty(asr.data.pbg_max)) {
                                et4Warning.setText(Utils.getOneDecimalPoint(asr.data.pbg_max));
                            }
                            if (!TextUtils.isEmpty(asr.data.fbg_min)) {
                                et5Warning.setText(Utils.getOneDecimalPoint(asr.data.fbg_min));
                            }
                            if (!TextUtils.isEmpty(asr.data.fbg_max)) {
                                et6Warning.setText(Utils.getOneDecimalPoint(asr.data.fbg_max));
                            }
                            if (!TextUtils.isEmpty(asr.data.sbg_min)) {
                                et7Warning.setText(Utils.getOneDecimalPoint(asr.data.sbg_min));
                            }
                            if (!TextUtils.isEmpty(asr.data.sbg_max)) {
                                et8Warning.setText(Utils.getOneDecimalPoint(asr.data.sbg_max));
                            }
                            if (!TextUtils.isEmpty(asr.data.abg_min)) {
                                et9Warning.setText(Utils.getOneDecimalPoint(asr.data.abg_min));
                            }
                            if (!TextUtils.isEmpty(asr.data.abg_max)) {
                                et10Warning.setText(Utils.getOneDecimalPoint(asr.data.abg_max));
                            }

                            // The four blood-pressure values go through getOneDecimalPointNew,
                            // while the ten fields above use getOneDecimalPoint.
                            if (!TextUtils.isEmpty(asr.data.sbp_min)) {
                                et11Warning.setText(Utils.getOneDecimalPointNew(asr.data.sbp_min));
                            }
                            if (!TextUtils.isEmpty(asr.data.sbp_max)) {
                                et12Warning.setText(Utils.getOneDecimalPointNew(asr.data.sbp_max));
                            }
                            if (!TextUtils.isEmpty(asr.data.dbp_min)) {
                                et13Warning.setText(Utils.getOneDecimalPointNew(asr.data.dbp_min));
                            }
                            if (!TextUtils.isEmpty(asr.data.dbp_max)) {
                                et14Warning.setText(Utils.getOneDecimalPointNew(asr.data.dbp_max));
                            }
                        }
                    }
                });
    }

    /**
     * Called by the view binder when the back view is clicked.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Checked against the library R id, the same one the binder used for back.
        if (id == com.jalravo.imcommon.R.id.back) {
            // The soft keyboard is hidden through the back view before the screen finishes.
            Utils.hideSoftKeyboard(this,back);
            JumpHelper.finish(mContext);
        }
    }

}
