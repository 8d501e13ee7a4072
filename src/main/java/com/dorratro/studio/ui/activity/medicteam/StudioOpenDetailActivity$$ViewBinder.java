/*
 * Finds the four text views and the confirm button of the team opening detail screen by id, casts
 * each one and assigns it to the matching field on the target. It returns an unbinder that later
 * sets all five fields back to null. A missing id or a wrong view type fails during bind, so the
 * layout and these field types must stay in step.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.cloud.tuikit.roomkit.R;
import com.dorratro.doctor.view.CommonShapeButton;

public class StudioOpenDetailActivity$$ViewBinder<T extends StudioOpenDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and only returned once all five fields have been
    // assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_organization, "field 'tv_organization'");
    target.tv_organization = finder.<TextView>castView(view, com.dorratro.doctor.R.id.tv_organization, "field 'tv_organization'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_dept, "field 'tv_dept'");
    target.tv_dept = finder.<TextView>castView(view, com.dorratro.doctor.R.id.tv_dept, "field 'tv_dept'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_cell, "field 'tv_cell'");
    target.tv_cell = finder.<TextView>castView(view, com.dorratro.doctor.R.id.tv_cell, "field 'tv_cell'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.<CommonShapeButton>castView(view, com.dorratro.doctor.R.id.btn_confirm, "field 'btn_confirm'");
    return unbinder;
  }

  /** Creates a unbinder for the given target. Override to return subclass. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Simple unbinder that holds references to views. For use with the default view binder. */
  protected static class InnerUnbinder<T extends StudioOpenDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first call clears the fields; the target is nulled afterwards, so calling again
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field that bind sets is cleared here, so adding a new view field needs a line in both
     * methods.
     */
    protected void unbind(T target) {
      target.tv_name = null;
      target.tv_organization = null;
      target.tv_dept = null;
      target.tv_cell = null;
      target.btn_confirm = null;
    }
  }
}
