/*
 * Binds the four views of the add-patient screen into the activity's fields and returns an
 * unbinder that clears them again. bind looks up each id with a required lookup, casts it to the
 * field's type and stores it. The InnerUnbinder holds the target until unbind nulls the same four
 * fields, and a second unbind throws.
 */
package com.dorratro.studio.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class AddPatientActivity$$ViewBinder<T extends AddPatientActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass binder can return its own InnerUnbinder that
    // clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.qrImg = finder.castView(finder.findRequiredView(source, R.id.qrImg, "field 'qrImg'"), R.id.qrImg, "field 'qrImg'");
    target.nameText = finder.castView(finder.findRequiredView(source, R.id.nameText, "field 'nameText'"), R.id.nameText, "field 'nameText'");
    target.cbMain1 = finder.castView(finder.findRequiredView(source, R.id.cb_main1, "field 'cbMain1'"), R.id.cb_main1, "field 'cbMain1'");
    target.csbBc = finder.castView(finder.findRequiredView(source, R.id.csb_bc, "field 'csbBc'"), R.id.csb_bc, "field 'csbBc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddPatientActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes a repeated call fail here instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.qrImg = null;
      target.nameText = null;
      target.cbMain1 = null;
      target.csbBc = null;
    }
  }
}
