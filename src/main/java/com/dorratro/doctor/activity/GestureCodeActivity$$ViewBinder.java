/*
 * Wires GestureCodeActivity's views and clicks through ButterKnife. bind looks up each required
 * view in the source, casts it into the matching activity field, and routes clicks on the back,
 * get-code and check-code views to the activity's single onClick. The returned InnerUnbinder keeps
 * those three clickable views so that unbind can detach their listeners and clear the fields.
 * unbind may run only once per bind.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class GestureCodeActivity$$ViewBinder<T extends GestureCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field and method in that error.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // Clicks go through a debouncing listener before reaching target.onClick, which tells the
    // three sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.right = (ImageView) finder.castView((View) finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    target.tv_phone = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_phone, "field 'tv_phone'"), com.dorratro.doctor.R.id.tv_phone, "field 'tv_phone'");
    view = (View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_get_verify_code, "field 'tv_get_verify_code' and method 'onClick'");
    target.tv_get_verify_code = (TextView) finder.castView(view, com.dorratro.doctor.R.id.tv_get_verify_code, "field 'tv_get_verify_code'");
    unbinder.tvGetVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_valicode = (EditText) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.et_valicode, "field 'et_valicode'"), com.dorratro.doctor.R.id.et_valicode, "field 'et_valicode'");
    target.tv_wrong = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_wrong, "field 'tv_wrong'"), com.dorratro.doctor.R.id.tv_wrong, "field 'tv_wrong'");
    // The check-code button gets only a listener and no field, so the unbinder is the only place
    // that keeps it for later detaching.
    view = (View) finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_check_valicode, "method 'onClick'");
    unbinder.checkValicodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GestureCodeActivity> implements Unbinder {
    private T target;

    View backView;

    View tvGetVerifyCodeView;

    View checkValicodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than through target fields, so the
     * check-code button, which has no field, is covered too.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
      target.tv_phone = null;
      tvGetVerifyCodeView.setOnClickListener(null);
      target.tv_get_verify_code = null;
      target.et_valicode = null;
      target.tv_wrong = null;
      checkValicodeView.setOnClickListener(null);
    }
  }
}
