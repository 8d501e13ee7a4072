/*
 * Binds the views and click handlers declared on WriteInfoActivity to its layout, and later undoes
 * that binding. bind looks up each required view by id, casts it to the field's type and stores it
 * on the activity. Three views (et_info, csb_complete and rl_back) also get a debouncing click
 * listener that forwards to target.click. Those three views are kept in the InnerUnbinder so that
 * unbind can detach their listeners and null the activity's fields, and each unbinder can be used
 * only once.
 */
package com.dorratro.studio.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

/**
 * 注解自动生成
 */

public class WriteInfoActivity$$ViewBinder<T extends WriteInfoActivity> implements ViewBinder<T> {

  /**
   * The description strings name the field or method being bound, so a layout that lacks one of
   * these ids fails with a message that says which binding broke.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_info, "field 'et_info' and method 'click'");
    target.et_info = finder.castView(view, R.id.et_info, "field 'et_info'");
    // The view is kept on the unbinder as well as on the activity, so unbind can still reach it to
    // remove the listener while it nulls the activity fields.
    unbinder.etInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llNodata =
        finder.castView(finder.<View>findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    target.listView = finder.castView(finder.<View>findRequiredView(source, R.id.lv_search, "field 'listView'"), R.id.lv_search, "field 'listView'");
    target.tv_title = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_desc = finder.castView(finder.<View>findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.csb_complete, "field 'csb_complete' and method 'click'");
    target.csb_complete = finder.castView(view, R.id.csb_complete, "field 'csb_complete'");
    unbinder.csbCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_line =
        finder.castView(finder.<View>findRequiredView(source, R.id.tv_line, "field 'tv_line'"), R.id.tv_line, "field 'tv_line'");
    // rl is declared as a plain View, so the found view is stored directly with no cast.
    target.rl = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    // rl_back is bound only for its click handler and has no field, so the unbinder is the only
    // place that holds this view.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'click'");
    unbinder.rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  /**
   * The unbinder is made through a protected factory so that a subclass binder can return its own
   * InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WriteInfoActivity> implements Unbinder {
    private T target;

    View etInfoView;

    View csbCompleteView;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes any second unbind throw instead of touching the
     * activity again.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * This clears everything bind set. rl_back has no activity field, so for that view only its
     * listener is removed.
     */
    protected void unbind(T target) {
      etInfoView.setOnClickListener(null);
      target.et_info = null;
      target.llNodata = null;
      target.listView = null;
      target.tv_title = null;
      target.tv_desc = null;
      csbCompleteView.setOnClickListener(null);
      target.csb_complete = null;
      target.tv_line = null;
      target.rl = null;
      rlBackView.setOnClickListener(null);
    }
  }
}
