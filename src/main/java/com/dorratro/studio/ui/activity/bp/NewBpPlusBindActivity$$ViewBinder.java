/*
 * Connects the views of a bound NewBpPlusBindActivity to its fields and its click handler, using
 * Butter Knife's Finder. bind looks up each required view, casts it to the field's type and stores
 * it on the target. Four of the views also get a debouncing listener that forwards clicks to
 * target.onClick. The returned InnerUnbinder keeps those four views so that unbind can detach
 * their listeners and null the fields.
 */
package com.dorratro.studio.ui.activity.bp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.cloud.tuikit.roomkit.R;
import com.prinozo.libcommon.view.shape.CommonShapeRelativeLayout;
import com.dorratro.doctor.view.CommonShapeButton;

public class NewBpPlusBindActivity$$ViewBinder<T extends com.dorratro.studio.ui.activity.bp.NewBpPlusBindActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found. createUnbinder is protected, so a subclass can supply its own unbinder.
    InnerUnbinder<T> inner = createUnbinder(target);
    View view;
    // findRequiredView throws an exception that names the field when the id is absent, so every id
    // looked up here must exist in the activity's layout. This id comes from the R class imported
    // in this file, while most of the others use com.dorratro.doctor.R.
    target.tv_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.ll_main = (LinearLayout) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_main, "field 'll_main'"), com.dorratro.doctor.R.id.ll_main, "field 'll_main'");
    target.csb_status = (CommonShapeButton) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.csb_status, "field 'csb_status'"), com.dorratro.doctor.R.id.csb_status, "field 'csb_status'");
    target.tv_success = (TextView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_success, "field 'tv_success'"), com.dorratro.doctor.R.id.tv_success, "field 'tv_success'");
    target.ll_success = (LinearLayout) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_success, "field 'll_success'"), com.dorratro.doctor.R.id.ll_success, "field 'll_success'");
    target.iv_equ = (ImageView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_equ, "field 'iv_equ'"), com.dorratro.doctor.R.id.iv_equ, "field 'iv_equ'");
    // csr_start is both a field and a click source, so its view is looked up once and used for the
    // cast, the unbinder and the listener.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.csr_start, "field 'csr_start' and method 'onClick'");
    target.csr_start = (CommonShapeRelativeLayout) finder.castView(view, com.dorratro.doctor.R.id.csr_start, "field 'csr_start'");
    inner.csrStartView = view;
    // The debouncing listener ignores further clicks on any debouncing listener until the main
    // thread runs its reset, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.csr_desc, "method 'onClick'");
    inner.csrDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is resolved from the imcommon R class, which is the same class onClick compares
    // against for the back action.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.iv_left, "method 'onClick'");
    inner.ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_feedback, "method 'onClick'");
    inner.tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.studio.ui.activity.bp.NewBpPlusBindActivity> implements Unbinder {
    private T target;

    View csrStartView;

    View csrDescView;

    View ivLeftView;

    View tvFeedbackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of touching a cleared target. target is nulled only after the
      // field work, so the check stays valid.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.tv_name = null;
      target.ll_main = null;
      target.csb_status = null;
      target.tv_success = null;
      target.ll_success = null;
      target.iv_equ = null;
      // Listeners are removed through the stored views rather than through target fields, because
      // csr_desc, iv_left and tv_feedback have no fields on the activity.
      csrStartView.setOnClickListener(null);
      target.csr_start = null;
      csrDescView.setOnClickListener(null);
      ivLeftView.setOnClickListener(null);
      tvFeedbackView.setOnClickListener(null);
    }
  }
}
