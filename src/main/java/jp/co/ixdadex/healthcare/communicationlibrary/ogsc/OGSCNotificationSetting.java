/*
 * An immutable pair of an app package name and an alert category; the public final fields and
 * their getters give the same values.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

/**
 * Which phone events the monitor is told about: events of the app named by appPackageName go to
 * the monitor as new alerts of categoryId (see OHQNotificationSetting, its OHQ counterpart).
 */
public class OGSCNotificationSetting {
    public final String appPackageName;
    public final int categoryId;

    /**
     * Neither value is checked here, so a null package name is stored as given.
     */
    public OGSCNotificationSetting(String appPackageName, int categoryId) {
        this.appPackageName = appPackageName;
        this.categoryId = categoryId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
