/*
 * Keeps one process-wide library object, created by the first init call and returned by
 * getInstance; registerApp later stores the app key on it.
 */
package com.ixdadex.lib;

import android.app.Application;

/** Entry of the monitor library: holds the application and the app key it was registered with. */
public class IXDADEXLib {
    private static IXDADEXLib instance;
    private final Application application;
    private String appKey;

    private IXDADEXLib(Application application) {
        this.application = application;
    }

    public static synchronized void init(Application application) {
        // The first call wins: later calls, even with another Application, leave the existing
        // instance untouched.
        if (instance == null) {
            instance = new IXDADEXLib(application);
        }
    }

    public static synchronized IXDADEXLib getInstance() {
        // Returns null until init has run.
        return instance;
    }

    public void registerApp(String appKey, Application application) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public Application getApplication() {
        return application;
    }
}
