/*
 * Lets the user change the birth date shown in tv_birth. Tapping the birth row enables the modify
 * button and toggles a date picker, whose wheels and final pick write the date into tv_birth as
 * year-month-day. Tapping modify sends that text as bday through userUpdate. On success the
 * session user and the user info both take the new date, then a refresh event is posted and the
 * screen closes.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.login.RegisterReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DateWheelUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 修改出生日期
 */
public class ModifyUserBirthActivity extends BaseActivity {
    ImageView back;
    TextView title;
    ImageView right;
    Button btn_modify;
    TextView tv_birth;
    private DatePicker datePicker;
    /**
     * year and month hold the latest wheel values between callbacks, so the day wheel can rebuild
     * the full date.
     */
    private String year;
    private String month;
    private String day;

    @Override
    protected void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_modify_user_birth);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("修改出生日期");
        right.setVisibility(View.INVISIBLE);

        tv_birth.setText(Session.getInstance().getCurrentUser().docinfo.bday);
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.ll_birth://出生年月
                // The button is enabled as soon as the picker opens, before any date is chosen.
                btn_modify.setEnabled(true);
                datePick();
                break;
            case R.id.btn_modify:
                Map<String, String> map = new HashMap<>();
                map.put("bday", tv_birth.getText().toString().trim());
                userUpdate(map);
                break;
        }
    }


    private void datePick() {
        // A second tap on the row while the picker is open closes it instead of building a new
        // one.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
            return;
        }
        String dateStr=tv_birth.getText().toString().trim();
        // A date without three parts separated by "-", such as an empty one, starts the picker at
        // 2020-01-01, the picker's own default.
        if (dateStr.split("-").length < 3) {
            dateStr = "2020-01-01";
        }
        String[] str=dateStr.split("-");
        // parseInt drops leading zeros, so 1990-05-07 gives year 1990, month 5 and day 7; a
        // non-numeric part throws NumberFormatException.
        year=""+Integer.parseInt(str[0]);
        month=""+Integer.parseInt(str[1]);
        day=""+Integer.parseInt(str[2]);

        datePicker = DateWheelUtils.INSTANCE.getDatePicker(this,dateStr);

        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tv_birth.setText(year + "-" + month + "-" + day);
            }
        });
        datePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year1) {
                year=year1;

            }

            @Override
            public void onMonthWheeled(int index, String month1) {
                month=month1;
            }

            @Override
            public void onDayWheeled(int index, String day) {
                // Only the day wheel rewrites the text, using the stored year and month: after the
                // year wheel moves to 1985 with month 5, turning the day to 12 shows 1985-5-12.
                tv_birth.setText(year + "-" + month + "-" + day);
            }
        });
        datePicker.show();
    }

    private void userUpdate(Map<String, String> map) {
        fromNetwork.userUpdate(map).compose(new RxActivityHelper<RegisterReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<RegisterReturn>(this, true) {
                    @Override
                    protected void success(RegisterReturn registerReturn) {
                        TokenLoginedReturn.DataBean.CurrentUserBean currentUserBean = Session.getInstance().getCurrentUser();
                        TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean userInfoBean = Session.getInstance().getUserInfo();
                        // Both copies of the birth date are updated, the one inside the current
                        // user's docinfo and the separate user info, and both are saved back to
                        // Session.
                        currentUserBean.docinfo.bday = tv_birth.getText().toString().trim();
                        userInfoBean.bday = tv_birth.getText().toString().trim();
                        Session.getInstance().setCurrentUser(currentUserBean);
                        Session.getInstance().setUserInfo(userInfoBean);

                        // Posted under a tag naming PersonalInfoActivity, so a subscriber for that
                        // tag can reload the date.
                        EventBus.getDefault().post(true, "PersonalInfoActivity.birth.refresh");
                        showToast("修改成功");
                        ModifyUserBirthActivity.this.finish();
                    }
                });
    }

}
