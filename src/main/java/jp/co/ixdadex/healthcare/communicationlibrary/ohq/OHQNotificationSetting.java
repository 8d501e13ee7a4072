/*
 * Pairs an app package name or broadcast action with the alert category id under which its events
 * are forwarded to a WLP device.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

/**
 * Which phone events a WLP device is told about: events of the app (or broadcast action) named by
 * appPackageName go to the device as new alerts of categoryId.
 */
public class OHQNotificationSetting {
    public final String appPackageName;
    /**
     * The category id is copied into OHQNewAlert, whose packet keeps only its low 8 bits.
     */
    public final int categoryId;

    public OHQNotificationSetting(String appPackageName, int categoryId) {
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
