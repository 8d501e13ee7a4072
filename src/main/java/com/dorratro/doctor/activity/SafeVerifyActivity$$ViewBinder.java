/*
 * Binds SafeVerifyActivity's back button, title, right icon, pattern view and verify-password text
 * by id, and forwards clicks on back and tv_verify_password to the activity's onClick. The two
 * clickable views are kept in InnerUnbinder so unbind can remove their listeners before nulling
 * the fields. The ids come from more than one R class, so each id outside the imported R is
 * written with its full class name.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.jalravo.imcommon.R;

public class SafeVerifyActivity$$ViewBinder<T extends SafeVerifyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the clickable views can be stored in it as they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'");
    target.right = finder.castView(view, com.lihang.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.patternLockerView, "field 'patternLockerView'");
    target.patternLockerView = finder.castView(view, com.dorratro.doctor.R.id.patternLockerView, "field 'patternLockerView'");
    // The description names both the field and onClick because this one view serves both.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_verify_password, "field 'tv_verify_password' and method 'onClick'");
    target.tv_verify_password = finder.castView(view, com.dorratro.doctor.R.id.tv_verify_password, "field 'tv_verify_password'");
    unbinder.verifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder and must call unbind on it once to release the views.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SafeVerifyActivity> implements Unbinder {
    private T target;

    View backView;

    View verifyPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a second call throws rather than repeat the
      // work on nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each listener is removed before its field is nulled, in the order the views were bound.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
      target.patternLockerView = null;
      verifyPasswordView.setOnClickListener(null);
      target.tv_verify_password = null;
    }
  }
}
