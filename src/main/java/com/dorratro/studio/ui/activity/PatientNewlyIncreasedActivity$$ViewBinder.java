/*
 * Finds the list, the title bar and the count label of the newly added patients screen by resource
 * id and casts each into its field on the activity. The unbinder it returns nulls those three
 * fields and refuses a second call with IllegalStateException. No click listeners are attached, so
 * unbinding only clears fields.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class PatientNewlyIncreasedActivity$$ViewBinder<T extends com.dorratro.studio.ui.activity.PatientNewlyIncreasedActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> inner = createUnbinder(target);

    // findRequiredView throws when the id is missing and castView throws when the view's type does
    // not match the field.
    target.recyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.tbv = finder.castView(finder.<View>findRequiredView(source, R.id.tbv, "field 'tbv'"), R.id.tbv, "field 'tbv'");
    target.tv_num = finder.castView(finder.<View>findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");

    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.studio.ui.activity.PatientNewlyIncreasedActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the three fields so the activity no longer holds these views.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.tbv = null;
      target.tv_num = null;
    }
  }
}
