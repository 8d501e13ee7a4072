/*
 * Binds the open and more buttons of the team opening screen to csbOpen and csbMore on the target.
 * Bind fails if either id is missing or the view is not a CommonShapeButton. It returns an
 * unbinder that sets both fields back to null.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

public class StudioOpenGroupActivity$$ViewBinder<T extends StudioOpenGroupActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.csb_open, "field 'csbOpen'");
    target.csbOpen = finder.<CommonShapeButton>castView(view, R.id.csb_open, "field 'csbOpen'");
    view = finder.findRequiredView(source, R.id.csb_more, "field 'csbMore'");
    target.csbMore = finder.<CommonShapeButton>castView(view, R.id.csb_more, "field 'csbMore'");
    return unbinder;
  }

  /** Creates a unbinder for the given target. Override to return subclass. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Simple unbinder that holds references to views. For use with the default view binder. */
  protected static class InnerUnbinder<T extends StudioOpenGroupActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the two fields that bind set; the two methods have to stay matched.
     */
    protected void unbind(T target) {
      target.csbOpen = null;
      target.csbMore = null;
    }
  }
}
