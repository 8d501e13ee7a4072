/*
 * Binds the personalized-warning screen's views for ButterKnife. It looks up each required view in
 * the source, casts it into the matching field of the target and attaches a debounced click
 * listener that forwards to target.onClick. The returned unbinder keeps the views that got
 * listeners, so unbind can detach those listeners and null the fields. Unbind may run once only: a
 * second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class PersonalizedWarningActivity$$ViewBinder<T extends PersonalizedWarningActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string is
    // used to name the field and method in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The unbinder keeps this view so unbind can later remove the listener set below.
    unbinder.backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so doClick forwards at most one click
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three lookups take their ids from different R classes, and each result is cast to the
    // declared type of its field.
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.tv_name = finder.castView(finder.findRequiredView(source, com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'"), com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'");
    target.right = finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    target.expanableListView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.expanableListView, "field 'expanableListView'"), com.dorratro.doctor.R.id.expanableListView, "field 'expanableListView'");
    // This view has no field on the target, so the unbinder's reference is the only way to clear
    // its listener later.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_choose_template, "method 'onClick'");
    unbinder.llChooseTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_add_patient, "method 'onClick'");
    unbinder.addPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalizedWarningActivity> implements Unbinder {
    private T target;

    View backView;

    View llChooseTemplateView;

    View addPatientView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this guard makes any later call fail.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the three saved views had listeners, so only they are cleared, and all five bound
     * fields are nulled.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.tv_name = null;
      target.right = null;
      target.expanableListView = null;
      llChooseTemplateView.setOnClickListener(null);
      addPatientView.setOnClickListener(null);
    }
  }
}
