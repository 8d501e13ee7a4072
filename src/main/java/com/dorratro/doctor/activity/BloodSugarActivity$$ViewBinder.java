/*
 * Binds BloodSugarActivity's ring views, list, date labels, refresh layout and title bar into its
 * fields, using Finder to look up and cast each view by id. No listeners are set, so the returned
 * unbinder only has to null the fields. unbind can succeed only once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CompletedView;
import com.dorratro.doctor.view.TitlebarView;

public class BloodSugarActivity$$ViewBinder<T extends com.dorratro.doctor.activity.BloodSugarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when an id is absent, so the layout must hold all eight views. tbv_hz
    // is looked up through the imcommon R class and the others through the app's R class.
    target.cv_1 = (CompletedView) finder.castView(finder.findRequiredView(source, R.id.cv_1, "field 'cv_1'"), R.id.cv_1, "field 'cv_1'");
    target.cv_2 = (CompletedView) finder.castView(finder.findRequiredView(source, R.id.cv_2, "field 'cv_2'"), R.id.cv_2, "field 'cv_2'");
    target.cv_3 = (CompletedView) finder.castView(finder.findRequiredView(source, R.id.cv_3, "field 'cv_3'"), R.id.cv_3, "field 'cv_3'");
    target.rv_hz = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_hz, "field 'rv_hz'"), R.id.rv_hz, "field 'rv_hz'");
    target.tbv_hz = (TitlebarView) finder.castView(finder.findRequiredView(source, com.jalravo.imcommon.R.id.tbv_hz, "field 'tbv_hz'"), com.jalravo.imcommon.R.id.tbv_hz, "field 'tbv_hz'");
    target.tv_date1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_date1, "field 'tv_date1'"), R.id.tv_date1, "field 'tv_date1'");
    target.tv_date2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_date2, "field 'tv_date2'"), R.id.tv_date2, "field 'tv_date2'");
    // The field name refreshLcayout must match the activity's field exactly; renaming either side
    // means updating this line and the unbind below.
    target.refreshLcayout = (SmartRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.refreshLcayout, "field 'refreshLcayout'"), R.id.refreshLcayout, "field 'refreshLcayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.BloodSugarActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already cleared, so a repeated unbind is refused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field set in bind is nulled here, so any view added to bind must also be cleared in
     * this method.
     */
    protected void unbind(T target) {
      target.cv_1 = null;
      target.cv_2 = null;
      target.cv_3 = null;
      target.rv_hz = null;
      target.tbv_hz = null;
      target.tv_date1 = null;
      target.tv_date2 = null;
      target.refreshLcayout = null;

    }
  }
}
