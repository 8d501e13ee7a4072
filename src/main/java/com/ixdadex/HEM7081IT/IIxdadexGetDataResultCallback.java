/*
 * Extends the failure-only callback, so one object handles progress, the result map and failures.
 */
package com.ixdadex.HEM7081IT;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of a read from a monitor: progress, then the records by IxdadexVariableHealthDataType
 * (or onFailure).
 */
public interface IIxdadexGetDataResultCallback extends IIxdadexBaseResponseCallback {
    void onProcess(int status);

    void onSuccess(HashMap<Integer, ArrayList<Object>> results);
}
