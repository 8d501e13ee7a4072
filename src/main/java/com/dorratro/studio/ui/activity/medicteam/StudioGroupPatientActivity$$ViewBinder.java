/*
 * Looks up the three views the group patient screen needs in the given source, casts each one to
 * its field type and stores it on the target activity. It then returns an unbinder that sets those
 * same fields back to null. findRequiredView fails when an id is missing and castView fails when a
 * view has the wrong type, so a layout change shows up at bind time, not as a null field later.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalravo.imcommon.R;

public class StudioGroupPatientActivity$$ViewBinder<T extends StudioGroupPatientActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup and is only handed back once all three fields are
    // set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, com.dorratro.doctor.R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.<SmartRefreshLayout>castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_nodata = finder.<RelativeLayout>castView(view, com.dorratro.doctor.R.id.rl_nodata, "field 'rl_nodata'");
    return unbinder;
  }

  /** Creates a unbinder for the given target. Override to return subclass. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Simple unbinder that holds references to views. For use with the default view binder. */
  protected static class InnerUnbinder<T extends StudioGroupPatientActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call the target reference is dropped, so a second unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.smartRefreshLayout = null;
      target.rl_nodata = null;
    }
  }
}
