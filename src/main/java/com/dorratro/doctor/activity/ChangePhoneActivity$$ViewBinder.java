/*
 * Binds ChangePhoneActivity's views into its fields and routes clicks on the back arrow, the
 * send-code text and the confirm button to the activity's onClick(View). bind finds each required
 * view, casts it into its field and keeps each clicked view on the returned InnerUnbinder. A
 * single later unbind() detaches those listeners and clears the fields.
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

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.LoginEditTextView;

public class ChangePhoneActivity$$ViewBinder<T extends com.dorratro.doctor.activity.ChangePhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder must exist before the clickable views are bound so each can be stored on it for
    // removing listeners later.
    ChangePhoneActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // R here is the imcommon resource class, so this back id is imcommon's, while the other ids
    // are qualified with the doctor package's R. The activity's onClick matches on the same
    // imcommon back id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // Each listener forwards to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_change_phone_telephone, "field 'etChangePhoneTelephone'");
    target.etChangePhoneTelephone = (LoginEditTextView) finder.castView(view, com.dorratro.doctor.R.id.et_change_phone_telephone, "field 'etChangePhoneTelephone'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_change_phone_verify, "field 'etChangePhoneVerify'");
    target.etChangePhoneVerify = (EditText) finder.castView(view, com.dorratro.doctor.R.id.et_change_phone_verify, "field 'etChangePhoneVerify'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_change_phone_verify, "field 'tvChangePhoneVerify' and method 'onClick'");
    target.tvChangePhoneVerify = (TextView) finder.castView(view, com.dorratro.doctor.R.id.tv_change_phone_verify, "field 'tvChangePhoneVerify'");
    unbinder.tvVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_change_phone_queding, "field 'btnChangePhoneQueding' and method 'onClick'");
    target.btnChangePhoneQueding = (Button) finder.castView(view, com.dorratro.doctor.R.id.btn_change_phone_queding, "field 'btnChangePhoneQueding'");
    unbinder.btnQuedingView = view;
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
   * Keeps the target until the first unbind() and the three views that received click listeners.
   */
  protected static class InnerUnbinder<T extends ChangePhoneActivity> implements Unbinder {
    private T target;

    View backView;

    View tvVerifyView;

    View btnQuedingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because the target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each click listener and nulls each bound field, so the layout no longer refers back
     * to the activity.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.etChangePhoneTelephone = null;
      target.etChangePhoneVerify = null;
      tvVerifyView.setOnClickListener(null);
      target.tvChangePhoneVerify = null;
      btnQuedingView.setOnClickListener(null);
      target.btnChangePhoneQueding = null;
    }
  }
}
