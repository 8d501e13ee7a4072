/*
 * Extends DsWebView to call a registered listener on every scroll change that brings the visible
 * bottom within 100 pixels of the page end.
 */
package com.dorratro.doctor.activity.dswebview;

import android.content.Context;
import android.util.AttributeSet;

public class ObservableWebView extends DsWebView {

    public interface OnScrollToBottomListener {
        void onScrolledToBottom();
    }

    private OnScrollToBottomListener listener;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 检查是否接近底部
        if (listener != null) {
            float contentHeight = getContentHeight() * getScale();
            float webViewHeight = getHeight();
            int scrollY = getScrollY();

            // 可以稍微提前一点加载，比如距底部 100 像素
            int thresholdToBottom = 100;

            // getContentHeight is in CSS pixels, so it is scaled to screen pixels first. With
            // content 2000, view 800 and threshold 100, this fires for any scrollY of 1100 or
            // more, once per scroll event, so listeners see repeated calls.
            if (scrollY + webViewHeight >= contentHeight - thresholdToBottom) {
                listener.onScrolledToBottom();
            }
        }
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }
}
