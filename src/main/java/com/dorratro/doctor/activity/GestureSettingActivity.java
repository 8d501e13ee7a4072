/*
 * Runs gesture password setup in two draws. The first pattern of at least MAX_SIZE points is held
 * in tmpPwd, and a second identical pattern is sent to the server and, once accepted, written into
 * the session user. Each completed drawing goes through isPatternOk into validateForSetting, which
 * sets message, isOk and isFinish; the lock view is then told whether to show an error, and the
 * message is displayed. The message helpers also toggle the step indicators as a side effect. A
 * successful save opens a popup whose confirm button closes the activity.
 */
package com.dorratro.doctor.activity;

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
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.doctor.view.razerdp.basepopup.QuickPopupBuilder;
import com.dorratro.doctor.view.razerdp.basepopup.QuickPopupConfig;
import com.dorratro.doctor.view.razerdp.util.SimpleAnimationUtils;

import java.util.List;

/**
 * 手势密码设置界面
 */
public class GestureSettingActivity extends BaseActivity {
    private static final String GESTURE_PWD_KEY = "gesture_pwd_key";
    public static final int MAX_TIMES = 5;
    public static final int MAX_SIZE = 4;
    ImageView back;
    TextView title;
    ImageView right;
    PatternLockerView patternLockerView;
    TextView tv_msg;
    CommonShapeRelativeLayout rl_step2;
    CommonShapeButton tv_step2;
    CommonShapeRelativeLayout rl_step3;
    CommonShapeButton tv_step3;

    /**
     * tmpPwd holds the first accepted drawing between the two draws; when it is null or empty, the
     * next drawing is treated as a first draw.
     */
    private String message, tmpPwd, storagePwd;
    private int times;
    private boolean isOk, isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_gesture_setting);
        // Binding must come before initViews, which uses title, right and patternLockerView.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("设置手势密码");
        right.setVisibility(View.INVISIBLE);
        patternLockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndexList) {
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitIndex) {
                // updateStatus receives true when the drawing is rejected: a 3-point pattern makes
                // isOk false, so true is passed here.
                view.updateStatus(!isPatternOk(hitIndex));
                // message is set inside validateForSetting, so this call must run after the one
                // above.
                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
            }
        });
    }

    private void updateMsg() {
        tv_msg.setText(message);
    }

    private boolean isPatternOk(List<Integer> hitIndex) {
        validateForSetting(hitIndex);
        return isOk;
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.back) {
            JumpHelper.finish(this);
        }
    }

    public void validateForSetting(List<Integer> hitIndex) {
        // The flags are reset on every drawing so that a success from an earlier draw cannot carry
        // into this result.
        isFinish = isOk = false;
        // A drawing that is too short also drops any stored first draw, so the user starts again
        // from the first step.
        if (hitIndex == null || hitIndex.size() < MAX_SIZE) {
            tmpPwd = null;
            message = getSizeErrorMsg();
        } else if (TextUtils.isEmpty(tmpPwd)) {
            // Hit indexes [0, 1, 2, 5] are stored as "0125", and this first draw counts as ok.
            tmpPwd = convert2String(hitIndex);// 首次绘制
            message = getReDrawMsg();
            isOk = true;
        } else {
            // The second draw must give the same string: [0, 1, 2, 5] matches "0125", but [5, 2,
            // 1, 0] gives "5210" and fails.
            if (tmpPwd.equals(convert2String(hitIndex))) {// 再次绘制相同图案
                message = getSettingSuccessMsg();
                saveToStorage(tmpPwd);
                isFinish = isOk = true;
            } else {
                // A mismatch clears the first draw, so the next drawing starts over as a first
                // draw.
                tmpPwd = null;
                message = getDiffPreErrorMsg();//再次绘制不同
            }
        }
    }

    private String getSizeErrorMsg() {
        // Fills MAX_SIZE (4) into the %d of the prompt.
        return String.format("至少连接个%d点，请重新绘制", MAX_SIZE);
    }

    private String convert2String(List<Integer> hitIndex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hitIndex.size(); i++) {
            sb.append(hitIndex.get(i));
        }
        return sb.toString();
    }

    /**
     * Besides returning the prompt, this hides tv_step2 and shows rl_step2; getDiffPreErrorMsg
     * reverses that swap.
     */
    private String getReDrawMsg() {
        tv_step2.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(tv_step2, View.INVISIBLE);
        rl_step2.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_step2, View.VISIBLE);
        return "请再次绘制解锁图案";
    }

    private String getSettingSuccessMsg() {
        tv_step3.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(tv_step3, View.INVISIBLE);
        rl_step3.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_step3, View.VISIBLE);
        return "手势解锁图案设置成功！";
    }

    private String getDiffPreErrorMsg() {
        tv_step2.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_step2, View.VISIBLE);
        rl_step2.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rl_step2, View.INVISIBLE);
        return "与上次绘制不一致，请重新绘制";
    }

    private void saveToStorage(final String gesturePwd) {
        // The session copy is changed only in the success callback, after the server has accepted
        // the pattern.
        fromNetwork.updateGesturePassword(gesturePwd)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<CommonReturn>(this, false) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        TokenLoginedReturn.DataBean.CurrentUserBean currentUser = Session.getInstance().getCurrentUser();
                        // The pattern string is written into the current user's docinfo, and the
                        // user is stored back into the session.
                        currentUser.docinfo.setGesture_pass(gesturePwd);
                        Session.getInstance().setCurrentUser(currentUser);
                        showPopup();
                    }
                });
    }

    private void showPopup() {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.item_gesture_success)
                .config(new QuickPopupConfig()
                        .blurBackground(true) //是否让背景变模糊
                        .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))   //显示动画
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false)))//消失动画
                .show()
                .findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }


}
