/*
 * Adapts the platform click callback into one shared Listener: each instance carries a fixed
 * source id, and each click first goes to VdsAgent.onClick, then reaches the listener with that id
 * and the clicked view.
 */
package com.dorratro.doctor.generated.callback;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 *
 * 用于监听点击事件
 * */
public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        mListener._internalCallbackOnClick(mSourceId, v);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
