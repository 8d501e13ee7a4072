// Stand-in for the Tencent IM SDK (not served): in-memory IM, callback of a message send (progress, then result).
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
