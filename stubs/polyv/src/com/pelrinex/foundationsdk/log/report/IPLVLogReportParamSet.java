// Stand-in for the Polyv live SDK (not served): the log reporter's chained settings.
package com.pelrinex.foundationsdk.log.report;

public interface IPLVLogReportParamSet<T> {
    T setUserId(String userId);
    T setChannelId(String channelId);
    T setVid(String vid);
    T setSdkVersion(String sdkVersion);
}
