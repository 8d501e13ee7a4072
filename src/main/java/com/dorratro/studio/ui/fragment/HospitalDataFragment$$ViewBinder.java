/*
 * Binds the fragment's three layout views by id and clears them again on unbind. bind finds each
 * required view, failing if it is absent, and casts it into the matching field of the target;
 * InnerUnbinder keeps that target and nulls the same three fields.
 */
package com.dorratro.studio.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class HospitalDataFragment$$ViewBinder<T extends HospitalDataFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.elv_yy = finder.castView(finder.findRequiredView(source, R.id.elv_yy, "field 'elv_yy'"), R.id.elv_yy, "field 'elv_yy'");
    target.mTv_no_mmc = finder.castView(finder.findRequiredView(source, R.id.tv_no_mmc, "field 'mTv_no_mmc'"), R.id.tv_no_mmc, "field 'mTv_no_mmc'");
    target.mGroup = finder.castView(finder.findRequiredView(source, R.id.group_no_data, "field 'mGroup'"), R.id.group_no_data, "field 'mGroup'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HospitalDataFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: the target reference is dropped after the fields are cleared, so a
      // second call throws instead of touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.elv_yy = null;
      target.mTv_no_mmc = null;
      target.mGroup = null;
    }
  }
}
