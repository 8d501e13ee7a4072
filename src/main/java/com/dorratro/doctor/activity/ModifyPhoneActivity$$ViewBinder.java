/*
 * Connects ModifyPhoneActivity to its layout. bind looks up each required view by id and casts it
 * into the matching field of the activity. It also hooks the back, modify and verify-code views to
 * the activity's onClick through debouncing listeners. Those three views are kept in an
 * InnerUnbinder, whose unbind detaches their listeners and nulls every field bound here. bind must
 * run after the activity's content view is set, because findRequiredView fails on any id the
 * layout lacks, and unbind may be called only once.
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

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the error raised when the id is absent. back comes from
    // the imcommon resource class, which is the same id the activity's onClick switches on.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Kept so unbind can still reach the view to remove its listener once the field on the target
    // has been nulled.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no slot in the
    // unbinder.
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    // right is looked up through the lihang resource class while title uses the app's own; both
    // must exist in this layout or bind throws.
    target.right = finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    target.tv_phone = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_phone, "field 'tv_phone'"), com.dorratro.doctor.R.id.tv_phone, "field 'tv_phone'");
    target.et_tel = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_login_telephone, "field 'et_tel'"), com.dorratro.doctor.R.id.et_login_telephone, "field 'et_tel'");
    target.et_pwd = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_login_password, "field 'et_pwd'"), com.dorratro.doctor.R.id.et_login_password, "field 'et_pwd'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_modify, "field 'btn_modify' and method 'onClick'");
    target.btn_modify = finder.castView(view, com.dorratro.doctor.R.id.btn_modify, "field 'btn_modify'");
    unbinder.btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_login_get_verify_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = finder.castView(view, com.dorratro.doctor.R.id.tv_login_get_verify_code, "field 'tv_code'");
    unbinder.tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyPhoneActivity> implements Unbinder {
    private T target;

    View backView;

    View btnModifyView;

    View tvCodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Clearing the target after the first unbind makes a second call fail here instead of
      // touching the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
      target.tv_phone = null;
      target.et_tel = null;
      target.et_pwd = null;
      btnModifyView.setOnClickListener(null);
      target.btn_modify = null;
      tvCodeView.setOnClickListener(null);
      target.tv_code = null;
    }
  }
}
