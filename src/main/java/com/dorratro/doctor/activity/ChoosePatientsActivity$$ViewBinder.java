/*
 * Binds ChoosePatientsActivity's back button, title and list view for ButterKnife, and returns an
 * InnerUnbinder that undoes the binding. The back view is kept on the unbinder so that unbind can
 * remove its click listener before nulling the three fields.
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

public class ChoosePatientsActivity$$ViewBinder<T extends ChoosePatientsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Here the imported R is the com.jalravo.imcommon one, so title and listView below name
    // com.dorratro.doctor.R in full.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.<View>findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.listView = finder.castView(finder.<View>findRequiredView(source, com.dorratro.doctor.R.id.listView, "field 'listView'"), com.dorratro.doctor.R.id.listView, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChoosePatientsActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // unbind may run once. The target is nulled afterwards, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // The listener is removed through the stored view, since target.back is nulled right after.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.listView = null;
    }
  }
}
