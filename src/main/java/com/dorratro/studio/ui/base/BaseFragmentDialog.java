/*
 * Base DialogFragment that inflates a data-bound layout and hands it to subclasses. onAttach
 * stores the context and onCreate applies the subclass style. onCreateView removes the title,
 * optionally sets window animations, then inflates getLayoutId, binds it and calls initParams.
 * Subclasses supply the style, layout and initParams, and may override getAnimatId.
 */
package com.dorratro.studio.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment的基类
 *
 */
public abstract class BaseFragmentDialog<T extends ViewDataBinding> extends DialogFragment {
    public View mView;
    public T mBinding;
    public Context mContext;

    public abstract int getSyleId();

    protected abstract int getLayoutId();

    protected abstract void initParams();

    /**
     * 获得窗口动画的ID
     */
    protected Integer getAnimatId() {
        // Null means the dialog keeps its default window animations.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, getSyleId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why this step comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getAnimatId())
            getDialog().getWindow()
                    .setWindowAnimations(getAnimatId());
        mView = inflater.inflate(getLayoutId(), container, false);
        mBinding = DataBindingUtil.bind(mView);

        // initParams runs only after mView and mBinding are assigned, so subclasses can use the
        // binding there.
        initParams();
        return mView;
    }

}
