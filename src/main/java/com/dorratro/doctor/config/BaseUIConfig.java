/*
 * Gives each sign-in page config its activity and auth helper through the constructor. Both are
 * final, so a config stays tied to one activity and one helper for its life. Subclasses supply the
 * agreement links and the page set-up through the two abstract methods.
 */
package com.dorratro.doctor.config;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-click sign-in page configs: holds the host activity and the auth helper a
 * config sets its page up on.
 */
public abstract class BaseUIConfig {
    protected final Activity mActivity;
    protected final PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /** The agreement links the sign-in page shows. */
    public abstract void setAuthPageAgreements(String userAgreementUrl, String privacyAgreementUrl);

    /** Sets the sign-in page up on mAuthHelper. */
    public abstract void configAuthPage();
}
