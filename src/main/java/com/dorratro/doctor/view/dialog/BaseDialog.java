/*
 * onCreate calls four abstract steps in a fixed order. A subclass therefore sets its content view
 * in init before initView looks up views, and setListener and setData find those views already in
 * place.
 */
package com.dorratro.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dorratro.doctor.R;

/**
 * Base of the app's plain dialogs: on creation it runs init (content view and window), initView
 * (look up views), setListener and setData, in that order.
 */
public abstract class BaseDialog extends Dialog {
    /**
     * The context given to the constructor, kept for subclasses.
     */
    protected Context mContext;

    public BaseDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
        setListener();
        setData();
    }

    protected abstract void init();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void setData();
}
