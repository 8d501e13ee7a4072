/*
 * Connects four views of a BloodGlucoseRecordActivity to its fields by resource id, and returns an
 * Unbinder that sets those fields back to null. bind looks up each view through the Finder and
 * casts it to the field's type. The InnerUnbinder keeps the target until unbind is called once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class BloodGlucoseRecordActivity$$ViewBinder<T extends BloodGlucoseRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView treats the view as mandatory, and the last argument names the field in the
    // error raised when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.tbv, "field 'tbv'");
    target.tbv = (TitlebarView) finder.castView(view, R.id.tbv, "field 'tbv'");
    view = finder.findRequiredView(source, R.id.lv_1, "field 'lv1'");
    target.lv1 = (ListView) finder.castView(view, R.id.lv_1, "field 'lv1'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_nodata = (RelativeLayout) finder.castView(view, R.id.rl_nodata, "field 'rl_nodata'");
    return unbinder;
  }

  /**
   * This is protected and separate from bind, so a subclass binder can return its own
   * InnerUnbinder subclass that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BloodGlucoseRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind nulls the target, so a second call always throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Subclasses override this to clear their own fields and call super so these four are still
     * cleared.
     */
    protected void unbind(T target) {
      target.tbv = null;
      target.lv1 = null;
      target.smartRefreshLayout = null;
      target.rl_nodata = null;
    }
  }
}
