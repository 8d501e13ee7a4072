// Stand-in for Aliyun number authentication (not served): the sign-in page's settings, kept by name.
package com.mobile.auth.gatewayauth;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthUIConfig {
    /**
     * The settings are only collected by name and nothing reads them back, whereas the SDK's
     * config offers a getter per setting for its sign-in page.
     */
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setLogBtnText(String v0) {
            values.put("logBtnText", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            values.put("navHidden", v0);
            return this;
        }

        public Builder setLogoImgPath(String v0) {
            values.put("logoImgPath", v0);
            return this;
        }

        public Builder setLogoHeight(int v0) {
            values.put("logoHeight", v0);
            return this;
        }

        public Builder setLogoWidth(int v0) {
            values.put("logoWidth", v0);
            return this;
        }

        public Builder setLogoHidden(boolean v0) {
            values.put("logoHidden", v0);
            return this;
        }

        public Builder setCheckboxHidden(boolean v0) {
            values.put("checkboxHidden", v0);
            return this;
        }

        public Builder setPrivacyState(boolean v0) {
            values.put("privacyState", v0);
            return this;
        }

        public Builder setSloganText(String v0) {
            values.put("sloganText", v0);
            return this;
        }

        public Builder setPrivacyBefore(String v0) {
            values.put("privacyBefore", v0);
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            values.put("appPrivacyOne", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            values.put("appPrivacyTwo", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            values.put("appPrivacyColor", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setLogoOffsetY(int v0) {
            values.put("logoOffsetY", v0);
            return this;
        }

        public Builder setNumFieldOffsetY(int v0) {
            values.put("numFieldOffsetY", v0);
            return this;
        }

        public Builder setSloganOffsetY(int v0) {
            values.put("sloganOffsetY", v0);
            return this;
        }

        public Builder setPrivacyOffsetY(int v0) {
            values.put("privacyOffsetY", v0);
            return this;
        }

        public Builder setLogBtnOffsetY(int v0) {
            values.put("logBtnOffsetY", v0);
            return this;
        }

        public Builder setSwitchAccText(String v0) {
            values.put("switchAccText", v0);
            return this;
        }

        public Builder setSwitchAccTextColor(int v0) {
            values.put("switchAccTextColor", v0);
            return this;
        }

        public Builder setSwitchOffsetY(int v0) {
            values.put("switchOffsetY", v0);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v0) {
            values.put("logBtnToastHidden", v0);
            return this;
        }

        public Builder setCheckedImgPath(String v0) {
            values.put("checkedImgPath", v0);
            return this;
        }

        public Builder setUncheckedImgPath(String v0) {
            values.put("uncheckedImgPath", v0);
            return this;
        }

        public Builder setLightColor(boolean v0) {
            values.put("lightColor", v0);
            return this;
        }

        public Builder setWebNavTextSize(int v0) {
            values.put("webNavTextSize", v0);
            return this;
        }

        public Builder setAuthPageActIn(String v0, String v1) {
            values.put("authPageActIn", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAuthPageActOut(String v0, String v1) {
            values.put("authPageActOut", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            values.put("vendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            values.put("vendorPrivacySuffix", v0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v0) {
            values.put("logBtnBackgroundPath", v0);
            return this;
        }

        public Builder setScreenOrientation(int v0) {
            values.put("screenOrientation", v0);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new LinkedHashMap<>(values));
        }
    }
}
