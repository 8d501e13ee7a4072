/*
 * Binds five views from the inflated layout onto the fragment's package-private fields and returns
 * an unbinder that clears them again. Each view is looked up as required and cast to the field's
 * type, so a missing id or a wrong view type fails during bind and never leaves a field half set.
 * The fragment may use these fields only between bind and unbind, and unbind works once per
 * binding.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CommonShapeButton;

public class MmcGroupFragment$$ViewBinder<T extends com.dorratro.studio.ui.fragment.MmcGroupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it holds the same target whose fields are filled below; it
    // is the value returned to the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted field description is the text the finder puts into its error when the id is
    // absent or the view has another type.
    target.tv_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
    target.iv_ruzu = (ImageView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_ruzu, "field 'iv_ruzu'"), com.dorratro.doctor.R.id.iv_ruzu, "field 'iv_ruzu'");
    target.recycler_view = (RecyclerView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.recycler_view, "field 'recycler_view'"), com.dorratro.doctor.R.id.recycler_view, "field 'recycler_view'");
    target.csbGroupManager = (CommonShapeButton) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.csb_group_manager, "field 'csbGroupManager'"), com.dorratro.doctor.R.id.csb_group_manager, "field 'csbGroupManager'");
    target.fl_add_patient = (FrameLayout) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.fl_add_patient, "field 'fl_add_patient'"), com.dorratro.doctor.R.id.fl_add_patient, "field 'fl_add_patient'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.studio.ui.fragment.MmcGroupFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the fragment stops referencing the views.
     */
    protected void unbind(T target) {
      target.tv_num = null;
      target.iv_ruzu = null;
      target.recycler_view = null;
      target.csbGroupManager = null;
      target.fl_add_patient = null;
    }
  }
}
