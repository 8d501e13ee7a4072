/*
 * Binds the blood-pressure statistics screen's views for Butter Knife. bind looks up four required
 * views in the source by id and casts each into the matching field of the target. It returns an
 * unbinder that later sets those same fields back to null.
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

public class BloodPressureStatisticsActivity$$ViewBinder<T extends BloodPressureStatisticsActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source; the quoted field name appears
    // only in that error message.
    target.tbv = finder.castView(finder.findRequiredView(source, R.id.tbv, "field 'tbv'"), R.id.tbv, "field 'tbv'");
    target.lv1 = finder.castView(finder.findRequiredView(source, R.id.lv_1, "field 'lv1'"), R.id.lv_1, "field 'lv1'");
    target.smartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.rl_nodata = finder.castView(finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'"), R.id.rl_nodata, "field 'rl_nodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BloodPressureStatisticsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because the target reference is cleared after the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tbv = null;
      target.lv1 = null;
      target.smartRefreshLayout = null;
      target.rl_nodata = null;
    }
  }
}
