/*
 * Checks a drawn gesture pattern against the current user's stored gesture_pass before opening a
 * patient's file. Each finished pattern goes through validateForChecking, which sets isOk,
 * isFinish, message and the attempt counter times; onComplete then reads those fields to update
 * the pattern view, show the message and decide whether to leave. A match records the current date
 * and jumps to PatientFileActivity with the id and photo extras, and after MAX_SIZE failed
 * attempts the screen closes. The verify-password link passes the same extras to
 * PasswordVerifyActivity instead.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.List;

public class SafeVerifyActivity extends BaseActivity {
    //最多尝试次数
    public static final int MAX_SIZE = 4;
    /**
     * Result of the last validateForChecking call; it is reset to false at the start of each call.
     */
    private boolean isOk;
    /**
     * Counts failed attempts for the life of the activity; no shown code resets it, even after a
     * success.
     */
    private int times;
    private String message;

    private String storagePwd;
    private String tmpPwd;


    ImageView back;

    TextView title;
    ImageView right;
    PatternLockerView patternLockerView;
    TextView tv_verify_password;
    private String id;
    private String photo;
    /**
     * Set when the user should leave: on a match, or once times reaches MAX_SIZE.
     */
    private boolean isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_safe_verify);
        ButterKnife.bind(this);
        // id and photo are only forwarded to the next activity, whichever path the user takes.
        id = getIntent().getStringExtra("id");
        photo = getIntent().getStringExtra("photo");
        initViews();
    }


    private void initViews() {
        title.setText("安全性验证");
        right.setVisibility(View.INVISIBLE);

        patternLockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView patternLockerView) {
            }

            @Override
            public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

            }

            @Override
            public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                boolean isClear;
                // A correct pattern passes false to updateStatus, and a wrong or too-short one
                // passes true.
                if (isPatternOk(list)) {
                    isClear = false;
                } else {
                    isClear = true;
                }
                patternLockerView.updateStatus(isClear);
                updateMsg();
                // Success is excluded because getCheckingSuccessMsg has already jumped to
                // PatientFileActivity; only reaching the failure limit closes the screen here.
                if (isFinish && !isOk) {
                    JumpHelper.finish(SafeVerifyActivity.this);
                }
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {
            }
        });
    }

    private void updateMsg() {
        showToast(message);
    }

    /**
     * Validation runs for its side effects on the fields; this returns only the isOk it leaves
     * behind.
     */
    private boolean isPatternOk(List<Integer> list) {
        validateForChecking(list);
        return isOk;
    }

    public void validateForChecking(List<Integer> patternList) {
        isOk = false;
        // Patterns under 4 points count as a failed attempt without reading storage. With MAX_SIZE
        // 4, the fourth failure of either kind makes times 4 and sets isFinish.
        if (patternList == null || patternList.size() < 4) {
            times += 1;
            if(times >= MAX_SIZE){
                isFinish = true;
            }else {
                isFinish = false;
            }
            message = getPwdErrorMsg();
            return;
        }

        /**
         * 验证成功
         */
        storagePwd = getFromStorage();
        // A null or empty stored pattern never matches, so a user without a gesture_pass can only
        // fail. The drawn indices are joined with no separator, so [0, 1, 2, 5] becomes "0125".
        if (!TextUtils.isEmpty(storagePwd) && storagePwd.equals(convert2String(patternList))) {
            message = getCheckingSuccessMsg();
            isOk = true;
            isFinish = true;
        } else {
            times += 1;
            if(times >= MAX_SIZE){
                isFinish = true;
            }else {
                isFinish = false;
            }
            message = getPwdErrorMsg();
        }
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.tv_verify_password: {
                Intent intent = new Intent(this, PasswordVerifyActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("photo",photo);
                JumpHelper.jump(this, intent, true);
            }
            break;
        }
    }

    private String getPwdErrorMsg() {
        return String.format("手势密码错误");
    }

    private String getFromStorage() {
        return Session.getInstance().getCurrentUser().docinfo.gesture_pass;
    }

    private String convert2String(List<Integer> patternList) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < patternList.size(); i++) {
            result.append("" + patternList.get(i));
        }
        return result.toString();
    }

    /**
     * Called only on a match. Besides returning the toast text, it records the day and launches
     * PatientFileActivity.
     */
    private String getCheckingSuccessMsg() {
        // Stores the whole date, e.g. "2024-03-05", so the same day of another month differs.
        SharePreUtils.setLastDay(this,Utils.getCurrentDate());
        Intent intent = new Intent(this, PatientFileActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("photo",photo);
        JumpHelper.jump(this, intent, true);
        return "解锁成功！";
    }


}
