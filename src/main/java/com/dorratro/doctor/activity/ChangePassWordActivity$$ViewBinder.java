/*
 * Wires the views of ChangePassWordActivity's layout into the activity's fields and routes clicks
 * on four views to its single onClick(View) method. bind looks up each view by resource id, casts
 * it into the matching field, and sets a debouncing click listener where a click handler is
 * wanted. It returns an InnerUnbinder that remembers each view that got a listener, so that a
 * later unbind can detach those listeners and null the fields.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.LoginEditTextView;

public class ChangePassWordActivity$$ViewBinder<T extends com.dorratro.doctor.activity.ChangePassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // bound; unbind later relies on every one of these stored views being set.
    ChangePassWordActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an error naming the given description if the id is not found under
    // source, so each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.et_login_telephone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_login_telephone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (LoginEditTextView) finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_login_get_verify_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = (TextView) finder.castView(view, R.id.tv_login_get_verify_code, "field 'tvGetCode'");
    unbinder.tvGetCodeView = view;
    // Every clickable view forwards to the same target.onClick, which tells them apart by view id;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLogPass'");
    target.etLogPass = (LoginEditTextView) finder.castView(view, R.id.et_login_password, "field 'etLogPass'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_pwd_visibity, "field 'ivLoginPwdVisibity' and method 'onClick'");
    target.ivLoginPwdVisibity = (ImageView) finder.castView(view, R.id.iv_login_pwd_visibity, "field 'ivLoginPwdVisibity'");
    unbinder.visibityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back id comes from the imcommon resources and is bound only for its click, so no
    // activity field is set; only backView keeps a reference to it.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until the first unbind() call, plus the four views whose listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends ChangePassWordActivity> implements Unbinder {
    private T target;

    View tvGetCodeView;

    View btnLoginView;

    View visibityView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and detaches every listener, so the views no longer call into the
     * activity after unbinding.
     */
    protected void unbind(T target) {
      target.title = null;
      target.etPhone = null;
      target.etCode = null;
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      target.etLogPass = null;
      btnLoginView.setOnClickListener(null);
      target.btnLogin = null;
      visibityView.setOnClickListener(null);
      target.ivLoginPwdVisibity = null;
      backView.setOnClickListener(null);
    }
  }
}
