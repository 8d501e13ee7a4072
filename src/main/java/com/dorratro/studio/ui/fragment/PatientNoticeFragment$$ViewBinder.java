/*
 * ButterKnife-style binder for the notice fragment. It finds the required list view, refresh
 * layout and empty-state layout by id, casts each one and assigns it to the matching fragment
 * field. The unbinder it returns nulls all three fields. Unbinding a second time throws
 * IllegalStateException.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;

public class PatientNoticeFragment$$ViewBinder<T extends PatientNoticeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source; the quoted text only names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.lv_system_notice, "field 'lvSystemNotice'");
    target.lvSystemNotice = finder.castView(view, R.id.lv_system_notice, "field 'lvSystemNotice'");
    view = finder.findRequiredView(source, R.id.notice_smart_refresh_layout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.notice_smart_refresh_layout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.notice_rl_nodata, "field 'rl_nodata'");
    target.rl_nodata = finder.castView(view, R.id.notice_rl_nodata, "field 'rl_nodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PatientNoticeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, which makes any repeat call an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the three fields assigned in bind.
     */
    protected void unbind(T target) {
      target.lvSystemNotice = null;
      target.smartRefreshLayout = null;
      target.rl_nodata = null;
    }
  }
}
