/*
 * Looks up the title bar and web view by id in the source and assigns them to the activity's
 * tbv_data and wb_data fields. It returns an unbinder that nulls both fields. No click listeners
 * are attached, so the unbinder holds only the target. A second unbind throws because the target
 * is cleared after the first one.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class WebDataActivity$$ViewBinder<T extends WebDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: binding fails with this message if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tbv_data, "field 'tbv_data'");
    target.tbv_data = finder.castView(view, R.id.tbv_data, "field 'tbv_data'");
    view = finder.findRequiredView(source, R.id.wb_data, "field 'wb_data'");
    target.wb_data = finder.castView(view, R.id.wb_data, "field 'wb_data'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WebDataActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a previous unbind, so this rejects repeated calls.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tbv_data = null;
      target.wb_data = null;
    }
  }
}
