// Stand-in for the Polyv live SDK (not served): keeps the SDK settings; there is no live service on this host.
package com.easefun.polyv.livecommon.module.config;

import android.app.Application;

public class PLVLiveSDKConfig {
    private static Parameter parameter;

    /**
     * Only stores the parameter, whereas the SDK's init also sets up its logging and networking.
     */
    public static void init(Parameter parameter) {
        PLVLiveSDKConfig.parameter = parameter;
    }

    public static class Parameter {
        private final Application application;
        private boolean openDebugLog;
        private boolean enableHttpDns;

        public Parameter(Application application) {
            this.application = application;
        }

        public Parameter isOpenDebugLog(boolean open) {
            this.openDebugLog = open;
            return this;
        }

        public Parameter isEnableHttpDns(boolean enable) {
            this.enableHttpDns = enable;
            return this;
        }
    }
}
