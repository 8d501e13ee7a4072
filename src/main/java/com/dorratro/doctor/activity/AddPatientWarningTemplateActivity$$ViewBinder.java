/*
 * Wires the views of the AddPatientWarningTemplateActivity layout to that activity's fields and
 * click handling. bind looks up each required view and casts it into its field. It gives the back,
 * btn_add and tv_add views debouncing listeners that all call the activity's single onClick. It
 * returns an InnerUnbinder that holds the three clickable views; its unbind detaches those
 * listeners and nulls every bound field, and it can run only once per bind.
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

/**
 * Simplifies the code to inject Views in the {@link AddPatientWarningTemplateActivity}.
 * @param <T> The view type to inject.
 */
public class AddPatientWarningTemplateActivity$$ViewBinder<T extends AddPatientWarningTemplateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not
    // the field's type; the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Kept on the unbinder so unbind can later remove this listener; btn_add and tv_add are stored
    // the same way below.
    unbinder.view2131296433 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.right = finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    target.tv_num = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
    target.tv_name = finder.castView(finder.findRequiredView(source, com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'"), com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'");
    target.expanableListView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.expanableListView, "field 'expanableListView'"), com.dorratro.doctor.R.id.expanableListView, "field 'expanableListView'");
    // btn_add and tv_add get no field, only a listener; both reach the same onClick, which sends
    // them to addPatient.
    unbinder.view2131296510 = view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.view2131300720 = view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder; bind always obtains its unbinder through
   * this method.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddPatientWarningTemplateActivity> implements Unbinder {
    private T target;

    View view2131296433;
    View view2131296510;
    View view2131300720;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes a second call fail here instead of touching
      // the already nulled fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      view2131296433.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
      target.tv_num = null;
      target.tv_name = null;
      target.expanableListView = null;
      view2131296510.setOnClickListener(null);
      view2131300720.setOnClickListener(null);
    }
  }
}
