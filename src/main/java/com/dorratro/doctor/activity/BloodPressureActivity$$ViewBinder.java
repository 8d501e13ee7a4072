/*
 * Wires BloodPressureActivity's chart and title bar views into its fields and sends taps on the
 * date view to its onclik method. bind looks up each view by id, casts it and stores it. It keeps
 * the clicked view in the returned unbinder. unbind later nulls the fields and removes that
 * listener, and it can succeed only once.
 */
package com.dorratro.doctor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class BloodPressureActivity$$ViewBinder<T extends com.dorratro.doctor.activity.BloodPressureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.lineChart = (LineChart) finder.castView(finder.findRequiredView(source, R.id.chart, "field 'lineChart'"), R.id.chart, "field 'lineChart'");
    target.tbv_hz = (TitlebarView) finder.castView(finder.findRequiredView(source, com.jalravo.imcommon.R.id.tbv_hz, "field 'tbv_hz'"), com.jalravo.imcommon.R.id.tbv_hz, "field 'tbv_hz'");
    // Only a listener is bound to this view, so the unbinder holds it instead of the activity, and
    // unbind can detach it later.
    View view = finder.findRequiredView(source, R.id.tv_date, "method 'onclik'");
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclik(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.BloodPressureActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call is refused instead of touching
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lineChart = null;
      target.tbv_hz = null;

      view.setOnClickListener(null);

    }
  }
}
