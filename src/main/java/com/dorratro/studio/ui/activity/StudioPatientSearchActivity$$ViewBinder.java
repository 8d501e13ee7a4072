/*
 * Binds the five view fields of the patient search activity. Each layout id is looked up as a
 * required view in the source and cast to the field's type. The binder returns an unbinder that
 * keeps the target until it is unbound once and then sets those same fields back to null.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;

public class StudioPatientSearchActivity$$ViewBinder<T extends StudioPatientSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error that ButterKnife raises when this id is
    // absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete'");
    target.iv_search_delete = (ImageView) finder.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = (LinearLayout) finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
    // This id comes from the shared module's R class, so the activity's layout must include a view
    // with that module's id.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, com.jalravo.imcommon.R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that also clears its own extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StudioPatientSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call reaches here with target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference makes the unbinder single-use and stops it from holding the
      // activity.
      target = null;
    }

    protected void unbind(T target) {
      target.et_search = null;
      target.iv_search_delete = null;
      target.recyclerView = null;
      target.ll_nodata = null;
      target.smartRefreshLayout = null;
    }
  }
}
