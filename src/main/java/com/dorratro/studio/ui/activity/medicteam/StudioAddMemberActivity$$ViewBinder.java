/*
 * Butter Knife binder that fills the activity's csr_confirm and et_cell fields from the views with
 * matching ids. It returns an unbinder that sets both fields back to null.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;

public class StudioAddMemberActivity$$ViewBinder<T extends StudioAddMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    StudioAddMemberActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports the quoted field name when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.csr_confirm, "field 'csr_confirm'");
    target.csr_confirm = finder.castView(view, R.id.csr_confirm, "field 'csr_confirm'");
    view = finder.findRequiredView(source, R.id.et_cell, "field 'et_cell'");
    target.et_cell = finder.castView(view, R.id.et_cell, "field 'et_cell'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StudioAddMemberActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses returned from createUnbinder can override this to clear further fields.
     */
    protected void unbind(T target) {
      target.csr_confirm = null;
      target.et_cell = null;
    }
  }
}
