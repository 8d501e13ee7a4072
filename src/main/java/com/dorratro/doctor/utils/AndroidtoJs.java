/*
 * Exposes postMessage to page JavaScript once an instance is added to a WebView, and forwards each
 * string it receives to the listener given at construction.
 */
package com.dorratro.doctor.utils;

import android.webkit.JavascriptInterface;

public class AndroidtoJs{
    // 继承自Object类

    private OnGetMessageListener listener;

    public AndroidtoJs(OnGetMessageListener listener) {
        this.listener = listener;
    }

    // 定义JS需要调用的方法
    // 被JS调用的方法必须加入@JavascriptInterface注释
    @JavascriptInterface
    public void postMessage(String message) {
        // With a null listener, messages from the page are dropped without any error.
        if (listener != null) {
            listener.onGetMessage(message);
        }
    }

    public interface OnGetMessageListener {
        void onGetMessage(String message);
    }
}
