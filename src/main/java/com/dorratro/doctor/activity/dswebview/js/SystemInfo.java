/*
 * Gson-serialized getSystemInfo reply: the app version, with id and name.
 */
package com.dorratro.doctor.activity.dswebview.js;

public class SystemInfo {
    public String appVersion;
    public String appId;
    public String appName;
}
