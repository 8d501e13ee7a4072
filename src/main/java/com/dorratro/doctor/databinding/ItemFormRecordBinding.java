/*
 * Binding for one form record row, exposing a single view and one bindable value, a form entry
 * held in mDataBeanX. The static inflate and bind factories pass item_form_record to the data
 * binding library, which builds the binding for that layout.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.FormBgResponse;

public abstract class ItemFormRecordBinding extends ViewDataBinding {
    @NonNull
    public final View view1;
    /**
     * Last value passed to setDataBeanX. It stays null until then.
     */
    @Bindable
    protected FormBgResponse.DataBean mDataBeanX;
    protected ItemFormRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View view1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view1 = view1;
    }

    /**
     * Abstract, so the concrete binding for the layout decides how the value reaches the views.
     */
    public abstract void setDataBeanX(@Nullable FormBgResponse.DataBean DataBeanX);

    @Nullable
    public FormBgResponse.DataBean getDataBeanX() {
        return mDataBeanX;
    }

  @NonNull
  public static ItemFormRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil for binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFormRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params.
    return ViewDataBinding.<ItemFormRecordBinding>inflateInternal(inflater, R.layout.item_form_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFormRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFormRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ItemFormRecordBinding>inflateInternal(inflater, R.layout.item_form_record, null, false, component);
  }

  public static ItemFormRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFormRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_form_record.
    return (ItemFormRecordBinding)bind(component, view, R.layout.item_form_record);
  }
}
