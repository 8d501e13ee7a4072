// Stand-in for the Tencent IM SDK (not served): in-memory IM, result callback of a call returning a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
