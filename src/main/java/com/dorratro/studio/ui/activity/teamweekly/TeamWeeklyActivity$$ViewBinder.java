/*
 * Looks up the three view fields of TeamWeeklyActivity by id in the source and returns an Unbinder
 * that sets them back to null. Every lookup is required, so a layout that lacks one of these ids,
 * or has a view of another type under it, makes bind throw before it returns.
 */
package com.dorratro.studio.ui.activity.teamweekly;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class TeamWeeklyActivity$$ViewBinder<T extends TeamWeeklyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and captures the same target that the lookups below write into.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = finder.castView(finder.findRequiredView(source,R.id.recyclerView, "field 'recyclerView'"),R.id.recyclerView,"field 'recyclerView'");
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"),R.id.iv_back,"field 'ivBack'");
    target.rlNodata = finder.castView(finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'"),R.id.rl_nodata,"field 'rlNodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TeamWeeklyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target doubles as the already-unbound flag: it is nulled after the first unbind, so a
      // second call fails here instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.ivBack = null;
      target.rlNodata = null;
    }
  }
}
