/*
 * Configures a full-screen, portrait one-tap phone-number login page on the PhoneNumberAuthHelper
 * held by the base class. The class stores the two agreement URLs, and configAuthPage then
 * installs a click listener, clears any earlier registered configs and applies a single
 * AuthUIConfig. The builder reads the stored URLs only when configAuthPage runs, so
 * setAuthPageAgreements must be called first for them to appear on the page.
 */
package com.dorratro.doctor.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * <pre>
 *     desc   : 全屏竖屏授权页配置
 * </pre>
 */
public class FullPortConfig extends BaseUIConfig {
    private final String TAG = "全屏竖屏样式";
    /**
     * Both URLs start empty and are read only when configAuthPage builds the page.
     */
    private String userAgreementUrl = "";
    private String privacyAgreementUrl = "";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    /**
     * Empty or null arguments are ignored, so each stored URL keeps its previous value; passing
     * one non-empty URL replaces only that one.
     */
    @Override
    public void setAuthPageAgreements(String userAgreementUrl, String privacyAgreementUrl) {
        if (!TextUtils.isEmpty(userAgreementUrl)) {
            this.userAgreementUrl = userAgreementUrl;
        }
        if (!TextUtils.isEmpty(privacyAgreementUrl)) {
            this.privacyAgreementUrl = privacyAgreementUrl;
        }
    }

    @Override
    public void configAuthPage() {
        // Handles two codes: one quits the login page and also finishes the host activity, while
        // the other quits the login page but leaves the activity open; every other code is
        // ignored.
        mAuthHelper.setUIClickListener((code, context, jsonObj) -> {
            switch (code) {
                case "700000":
                    Log.e(TAG, "点击了授权页默认返回按钮");
                    mAuthHelper.quitLoginPage();
                    mActivity.finish();
                    break;
                case "700001":
                    Log.e(TAG, "点击了授权页默认切换其他登录方式");
                    mAuthHelper.quitLoginPage();
                    break;
                default:
                    break;
            }
        });
        // Removing the registered XML and view configs first keeps custom views added by an
        // earlier configuration off this page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Orientation is sensor-driven portrait, except on API 26 exactly, where it follows the
        // activity beneath.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }


        // The vertical offsets rise in order (logo 50, number 150, slogan 190, privacy 270, login
        // button 340, switch text 420), which fixes the top-to-bottom layout, so changing one can
        // overlap a neighbour. The two agreement links use the stored URLs, and the enter and exit
        // animations use the same two names in swapped order.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogBtnText("本机号码一键登录")
                .setNavHidden(true)
                .setLogoImgPath("ic_logo")
                .setLogoHeight(70)
                .setLogoWidth(70)
                .setLogoHidden(false)
                .setCheckboxHidden(false)
                .setPrivacyState(false)
                .setSloganText("未注册手机号验证通过后将自动创建账号")
                .setPrivacyBefore("已阅读并同意")
                .setAppPrivacyOne("《用户使用协议》", userAgreementUrl)
                .setAppPrivacyTwo("《隐私保护政策》", privacyAgreementUrl)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#52A2F6"))
                .setLogoOffsetY(50)
                .setNumFieldOffsetY(150)
                .setSloganOffsetY(190)
                .setPrivacyOffsetY(270)
                .setLogBtnOffsetY(340)
                .setSwitchAccText("其他登录方式")
                .setSwitchAccTextColor(Color.parseColor("#80000000"))
                .setSwitchOffsetY(420)
                .setLogBtnToastHidden(false)
                .setCheckedImgPath("ic_oval_check")
                .setUncheckedImgPath("ic_oval")
                .setLightColor(true)
                .setWebNavTextSize(20)
                .setAuthPageActIn("window_out", "window_back")
                .setAuthPageActOut("window_back", "window_out")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnBackgroundPath("btn_rectangle_common_transparency")
                .setScreenOrientation(orientation)
                .create());

    }


}
