/*
 * Binds DelPatientWarningTemplateActivity's header, counter and list views, and sends clicks on
 * the back and add-patient views to one onClick method, which tells them apart by id. Ids are
 * drawn from four R classes, and each must resolve in the inflated layout or findRequiredView
 * fails. unbind clears every field and removes both click listeners, and it may be called only
 * once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class DelPatientWarningTemplateActivity$$ViewBinder<T extends DelPatientWarningTemplateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The back view is stored so unbind can detach its listener without looking it up again.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.dorratro.doctor.R.id.title, "field 'title'");
    // The name id comes from com.pelrinex.socket's R class; the layout must use that same id.
    view = finder.findRequiredView(source, com.pelrinex.socket.R.id.name, "field 'name'");
    target.name = finder.castView(view, com.pelrinex.socket.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'");
    target.right = finder.castView(view, com.lihang.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, com.dorratro.doctor.R.id.listview, "field 'listview'");
    // add_patient is bound only for its click and has no field on the activity, so this unbinder
    // holds the only reference to it.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.add_patient, "method 'onClick'");
    unbinder.addView = view;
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

  protected static class InnerUnbinder<T extends DelPatientWarningTemplateActivity> implements Unbinder {
    private T target;

    View backView;

    View addView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the stored views because the activity has no field for
      // add_patient.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.name = null;
      target.tv_num = null;
      target.right = null;
      target.listview = null;
      addView.setOnClickListener(null);
    }
  }
}
