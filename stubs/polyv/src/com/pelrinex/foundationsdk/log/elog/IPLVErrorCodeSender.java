// Stand-in for the Polyv live SDK (not served): reports the SDK's error codes.
package com.pelrinex.foundationsdk.log.elog;

public interface IPLVErrorCodeSender {
    void setElogVOCreator(ELogVOCreator creator);

    void submitError(Class<?> errorType, int code, String message, Throwable throwable);

    /** Builds the error report of the embedding product. */
    interface ELogVOCreator {
    }
}
