/*
 * Binds ChooseProjectActivity's one recycler view field and clears it on unbind. bind looks up
 * rv_project through the Finder, which requires the view to be present, casts it and assigns it.
 * The InnerUnbinder keeps the target until unbind sets rvProject back to null.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class ChooseProjectActivity$$ViewBinder<T extends ChooseProjectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The id comes from the imcommon R class imported above.
    target.rvProject = finder.castView(finder.findRequiredView(source, R.id.rv_project, "field 'rvProject'"), R.id.rv_project, "field 'rvProject'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseProjectActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rvProject = null;
    }
  }
}
