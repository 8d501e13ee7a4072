// Stand-in for the Polyv live SDK (not served): an upload's progress.
package com.pelrinex.foundationsdk.net;

public interface PLVRfProgressListener {
    void onProgress(long currentRead, long contentLength);
}
