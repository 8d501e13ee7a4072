/*
 * Binds the six view fields of ChoosePatientInGroupActivity from a layout source and later clears
 * them. bind looks up each id through the Finder, which requires the view to be present, casts it
 * to the field's type and assigns it on the target. The returned InnerUnbinder keeps the target
 * until unbind nulls all six fields again, so the fields are only usable between those two calls.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

public class ChoosePatientInGroupActivity$$ViewBinder<T extends ChoosePatientInGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, holding the target whose fields are filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recycler_view = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'");
    target.iv_all = finder.castView(finder.findRequiredView(source, R.id.iv_all, "field 'iv_all'"), R.id.iv_all, "field 'iv_all'");
    target.csb_add = finder.castView(finder.findRequiredView(source, R.id.csb_add, "field 'csb_add'"), R.id.csb_add, "field 'csb_add'");
    target.tv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
    // This id comes from the imcommon R class, unlike the other five, so the layout must carry
    // that shared id.
    target.smartRefreshLayout = finder.castView(finder.findRequiredView(source, com.jalravo.imcommon.R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), com.jalravo.imcommon.R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.rl_nodata = finder.castView(finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'"), R.id.rl_nodata, "field 'rl_nodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChoosePatientInGroupActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes any second call throw instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets exactly the six fields assigned in bind back to null; a field added to bind must be
     * cleared here too.
     */
    protected void unbind(T target) {
      target.recycler_view = null;
      target.iv_all = null;
      target.csb_add = null;
      target.tv = null;
      target.smartRefreshLayout = null;
      target.rl_nodata = null;
    }
  }
}
