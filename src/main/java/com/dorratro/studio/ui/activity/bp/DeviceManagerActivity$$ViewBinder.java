/*
 * Finds the required RecyclerView and title bar views by id and stores them on the activity's
 * fields. It returns an unbinder that keeps a reference to the activity. Calling unbind clears
 * both fields and drops that reference, so a second call fails.
 */
package com.dorratro.studio.ui.activity.bp;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class DeviceManagerActivity$$ViewBinder<T extends DeviceManagerActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups. If a required view is missing, findRequiredView
    // fails before bind returns anything.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.tbv = finder.castView(finder.findRequiredView(source, R.id.tbv, "field 'tbv'"), R.id.tbv, "field 'tbv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DeviceManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so this check makes every later call throw
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.tbv = null;
    }
  }
}
