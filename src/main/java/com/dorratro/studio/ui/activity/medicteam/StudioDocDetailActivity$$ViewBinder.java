/*
 * Binds the doctor-detail screen's eleven view fields to views looked up by resource id, and
 * returns an unbinder that later clears them. bind builds the unbinder first. Then, for each
 * field, it asks the Finder for a required view and casts that view to the field's type. The
 * quoted description names the field for the finder's error message. No click listeners are
 * attached here, so unbinding only has to null the fields.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class StudioDocDetailActivity$$ViewBinder<T extends StudioDocDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps its own reference to the target, and that reference is what allows unbind
    // to clear these same fields later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.titlebarView = finder.castView(finder.findRequiredView(source, R.id.titlebarView, "field 'titlebarView'"), R.id.titlebarView, "field 'titlebarView'");
    target.tv_cell = finder.castView(finder.findRequiredView(source, R.id.tv_cell, "field 'tv_cell'"), R.id.tv_cell, "field 'tv_cell'");
    target.tv_hosp = finder.castView(finder.findRequiredView(source, R.id.tv_hosp, "field 'tv_hosp'"), R.id.tv_hosp, "field 'tv_hosp'");
    target.tv_dept = finder.castView(finder.findRequiredView(source, R.id.tv_dept, "field 'tv_dept'"), R.id.tv_dept, "field 'tv_dept'");
    target.tv_job_rank = finder.castView(finder.findRequiredView(source, R.id.tv_job_rank, "field 'tv_job_rank'"), R.id.tv_job_rank, "field 'tv_job_rank'");
    target.tv_patient_num = finder.castView(finder.findRequiredView(source, R.id.tv_patient_num, "field 'tv_patient_num'"), R.id.tv_patient_num, "field 'tv_patient_num'");
    target.tv_weekly = finder.castView(finder.findRequiredView(source, R.id.tv_weekly, "field 'tv_weekly'"), R.id.tv_weekly, "field 'tv_weekly'");
    // Binding the two rows as fields lets the activity enable, disable and hide them once its
    // details load.
    target.ll_run_report = finder.castView(finder.findRequiredView(source, R.id.ll_run_report, "field 'll_run_report'"), R.id.ll_run_report, "field 'll_run_report'");
    target.ll_exist_patient = finder.castView(finder.findRequiredView(source, R.id.ll_exist_patient, "field 'll_exist_patient'"), R.id.ll_exist_patient, "field 'll_exist_patient'");
    target.iv = finder.castView(finder.findRequiredView(source, R.id.iv, "field 'iv'"), R.id.iv, "field 'iv'");
    return unbinder;
  }

  /**
   * This method is protected so that a subclass binder can return its own InnerUnbinder subclass
   * with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity until unbind is called. After that call the target reference is null.
   */
  protected static class InnerUnbinder<T extends StudioDocDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call fails instead of silently
      // doing nothing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      // Dropping the reference keeps the activity from being held through this unbinder, and it
      // arms the guard against repeat calls.
      target = null;
    }

    /**
     * Clears every field that bind assigned, so the activity keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.tv_name = null;
      target.titlebarView = null;
      target.tv_cell = null;
      target.tv_hosp = null;
      target.tv_dept = null;
      target.tv_job_rank = null;
      target.tv_patient_num = null;
      target.tv_weekly = null;
      target.ll_run_report = null;
      target.ll_exist_patient = null;
      target.iv = null;
    }
  }
}
