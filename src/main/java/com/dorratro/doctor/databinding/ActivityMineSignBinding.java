/*
 * Gives typed access to the views of activity_mine_sign, plus one bindable variable holding a
 * SignResponse.DataBean. The inflate overloads create the layout, and the bind overloads wrap one
 * that already exists. Both go through ViewDataBinding to the concrete class for this layout. That
 * class implements setData and uses the bean to choose the visibility of the empty group and the
 * sign image. getData only returns what setData last stored, which is null before the first call.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.SignResponse;
import com.dorratro.doctor.view.CommonShapeButton;

@SuppressWarnings("deprecation")
public abstract class ActivityMineSignBinding extends ViewDataBinding {
    @NonNull
    public final CommonShapeButton csbOperate;
    @NonNull
    public final Group groupEmpty;
    @NonNull
    public final ImageView ivEmptyImg;
    @NonNull
    public final ImageView ivSign;
    @NonNull
    public final TitlebarView titleView;
    @NonNull
    public final TextView tvEmptyTxt;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final View viewLine;
    /**
     * Null until setData runs; the concrete binding treats a null bean the same as a bean with no
     * photo.
     */
    @Bindable
    protected SignResponse.DataBean mData;

    /**
     * The view parameters follow the field order. ivEmptyImg and ivSign are both ImageView, so
     * swapping them compiles but binds the wrong view.
     */
    protected ActivityMineSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CommonShapeButton csbOperate, Group groupEmpty, ImageView ivEmptyImg, ImageView ivSign,
        TitlebarView titleView, TextView tvEmptyTxt, TextView tvTip, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.csbOperate = csbOperate;
        this.groupEmpty = groupEmpty;
        this.ivEmptyImg = ivEmptyImg;
        this.ivSign = ivSign;
        this.titleView = titleView;
        this.tvEmptyTxt = tvEmptyTxt;
        this.tvTip = tvTip;
        this.viewLine = viewLine;
    }

    public abstract void setData(@Nullable SignResponse.DataBean data);

    @Nullable
    public SignResponse.DataBean getData() {
        return mData;
    }

    /**
     * Inflates activity_mine_sign with the default component, adding it to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityMineSignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMineSignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMineSignBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine_sign, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller attaches the returned root itself.
     */
    @NonNull
    public static ActivityMineSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMineSignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityMineSignBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine_sign, null, false, component);
    }

    /**
     * The view must come from activity_mine_sign, because the lookup is keyed on that layout id.
     */
    public static ActivityMineSignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMineSignBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMineSignBinding)bind(component, view, R.layout.activity_mine_sign);
    }
}
