// Stand-in for the Polyv live SDK (not served): the error-code service can't be had on this host, so errors go to the log.
package com.pelrinex.foundationsdk.log.elog;

import android.util.Log;

public class PLVErrorCodeSender implements IPLVErrorCodeSender {
    private ELogVOCreator creator;

    @Override
    public void setElogVOCreator(ELogVOCreator creator) {
        this.creator = creator;
    }

    @Override
    public void submitError(Class<?> errorType, int code, String message, Throwable throwable) {
        Log.e("PLVErrorCodeSender", errorType.getSimpleName() + " " + code + " " + message, throwable);
    }
}
