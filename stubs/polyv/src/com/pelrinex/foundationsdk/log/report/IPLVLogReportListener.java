// Stand-in for the Polyv live SDK (not served): how a log report ended.
package com.pelrinex.foundationsdk.log.report;

public interface IPLVLogReportListener {
    void onSuccess();
    void onFail(Throwable throwable);
    /** Nothing to report, or reporting is off. */
    void onInterrupt();
}
