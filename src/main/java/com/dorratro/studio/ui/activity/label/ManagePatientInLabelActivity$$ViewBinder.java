/*
 * Binds the activity's patient list view and no-data layout to its fields with ButterKnife, and
 * returns an unbinder that clears both fields again; each binding can be unbound once.
 */
package com.dorratro.studio.ui.activity.label;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.studio.ui.view.PatientListView;

public class ManagePatientInLabelActivity$$ViewBinder<T extends ManagePatientInLabelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description if the id is not in the inflated
    // layout, so both ids must exist in the activity's layout.
    target.patientListView = (PatientListView) finder.castView((View) finder.findRequiredView(source, R.id.patientListView, "field 'patientListView'"), R.id.patientListView, "field 'patientListView'");
    target.rlNodata = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'"), R.id.rl_nodata, "field 'rlNodata'");
    return viewBinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ManagePatientInLabelActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than passing silently, because target is set to null after
      // the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.patientListView = null;
      target.rlNodata = null;
    }
  }
}
