/*
 * Binds the two annotated views of NewHospitalFragment by looking each id up in the source through
 * the Finder and casting it into the matching field. It returns an Unbinder that later sets those
 * same fields back to null. bind has to run before the fragment reads elv_yy or mTv_no_mmc.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class NewHospitalFragment$$ViewBinder<T extends com.dorratro.doctor.fragment.healthbutle.NewHospitalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, so both ids must exist in the view hierarchy
    // passed as source.
    view = finder.findRequiredView(source, R.id.elv_yy, "field 'elv_yy'");
    target.elv_yy = finder.castView(view, R.id.elv_yy, "field 'elv_yy'");
    view = finder.findRequiredView(source, R.id.tv_no_mmc, "field 'mTv_no_mmc'");
    target.mTv_no_mmc = finder.castView(view, R.id.tv_no_mmc, "field 'mTv_no_mmc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.fragment.healthbutle.NewHospitalFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so this Unbinder can be used only once; a
      // second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.elv_yy = null;
      target.mTv_no_mmc = null;
    }
  }
}
