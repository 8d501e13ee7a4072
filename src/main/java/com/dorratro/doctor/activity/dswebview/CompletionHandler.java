/*
 * Callback for returning a value, signalling completion, or reporting progress data.
 */
package com.dorratro.doctor.activity.dswebview;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    // 通知H5当前加载页面进度
    void setProgressData(T value);
}
