// Stand-in for Aliyun number authentication (not served): one-click sign-in needs a carrier network, so the page is never shown here; its settings are kept.
package com.mobile.auth.gatewayauth;

public class PhoneNumberAuthHelper {
    private AuthUIConfig authUIConfig;
    private AuthUIControlClickListener uiClickListener;

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    /**
     * Does nothing here, while the SDK closes the sign-in page; the two remove methods above are
     * empty too.
     */
    public void quitLoginPage() {
    }
}
