// Stand-in for the Polyv live SDK (not served): what the log reporter offers.
package com.pelrinex.foundationsdk.log.report;

public interface IPLVLogReportManager {
    void setEnabled(boolean enabled);
    void setLogReportListener(IPLVLogReportListener listener);
    void checkAndReportIfNeed();
    void checkAndReportFutureTask();
    boolean hasFutureTask();
    void setViewerId(String viewerId);
}
