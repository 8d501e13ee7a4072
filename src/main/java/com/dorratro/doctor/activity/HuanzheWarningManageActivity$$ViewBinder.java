/*
 * Wires the views of the warning-management screen into fields of a HuanzheWarningManageActivity
 * and later removes that wiring. bind looks up each required view by id from the source and casts
 * it into the matching target field. For the four clickable views it also attaches a debouncing
 * listener that forwards to the target's single onClick handler, and records the view on an
 * InnerUnbinder, which bind returns; calling unbind once clears those listeners and nulls every
 * field it set, and a second call fails.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CommonShapeButton;

/**
 * Generic over the activity type so a subclass of the screen can be bound by the same code; every
 * assignment goes straight into the target's package-private fields.
 */
public class HuanzheWarningManageActivity$$ViewBinder<T extends HuanzheWarningManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; createUnbinder is the hook a subclass binder can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView throws when the id is not found in the source, with the given
    // description in the exception message, so a layout lacking any of these ids stops binding at
    // that view; the description text only feeds that message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.viewBack = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until it re-enables
    // itself through a runnable posted to the main thread, so a fast double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields get only the lookup and the cast; castView fails if the view found is not of
    // the field's declared type, for example a layout id pointing at a TextView bound to an
    // ImageView field.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_use_num, "field 'tv_use_num'");
    target.tv_use_num = finder.castView(view, com.dorratro.doctor.R.id.tv_use_num, "field 'tv_use_num'");
    view = finder.findRequiredView(source, com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'");
    target.right = finder.castView(view, com.lihang.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, com.dorratro.doctor.R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_dawn_start, "field 'tv_dawn_start'");
    target.tv_dawn_start = finder.castView(view, com.dorratro.doctor.R.id.tv_dawn_start, "field 'tv_dawn_start'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_dawn_end, "field 'tv_dawn_end'");
    target.tv_dawn_end = finder.castView(view, com.dorratro.doctor.R.id.tv_dawn_end, "field 'tv_dawn_end'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_empty_start, "field 'tv_empty_start'");
    target.tv_empty_start = finder.castView(view, com.dorratro.doctor.R.id.tv_empty_start, "field 'tv_empty_start'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_empty_end, "field 'tv_empty_end'");
    target.tv_empty_end = finder.castView(view, com.dorratro.doctor.R.id.tv_empty_end, "field 'tv_empty_end'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_before_start, "field 'tv_before_start'");
    target.tv_before_start = finder.castView(view, com.dorratro.doctor.R.id.tv_before_start, "field 'tv_before_start'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_before_end, "field 'tv_before_end'");
    target.tv_before_end = finder.castView(view, com.dorratro.doctor.R.id.tv_before_end, "field 'tv_before_end'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_after_start, "field 'tv_after_start'");
    target.tv_after_start = finder.castView(view, com.dorratro.doctor.R.id.tv_after_start, "field 'tv_after_start'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_after_end, "field 'tv_after_end'");
    target.tv_after_end = finder.castView(view, com.dorratro.doctor.R.id.tv_after_end, "field 'tv_after_end'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_sleep_start, "field 'tv_sleep_start'");
    target.tv_sleep_start = finder.castView(view, com.dorratro.doctor.R.id.tv_sleep_start, "field 'tv_sleep_start'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_sleep_end, "field 'tv_sleep_end'");
    target.tv_sleep_end = finder.castView(view, com.dorratro.doctor.R.id.tv_sleep_end, "field 'tv_sleep_end'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_sbp_start, "field 'tv_sbp_start'");
    target.tv_sbp_start = finder.castView(view, com.dorratro.doctor.R.id.tv_sbp_start, "field 'tv_sbp_start'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_sbp_end, "field 'tv_sbp_end'");
    target.tv_sbp_end = finder.castView(view, com.dorratro.doctor.R.id.tv_sbp_end, "field 'tv_sbp_end'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_dbq_start, "field 'tv_dbq_start'");
    target.tv_dbq_start = finder.castView(view, com.dorratro.doctor.R.id.tv_dbq_start, "field 'tv_dbq_start'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_dbq_end, "field 'tv_dbq_end'");
    target.tv_dbq_end = finder.castView(view, com.dorratro.doctor.R.id.tv_dbq_end, "field 'tv_dbq_end'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, com.dorratro.doctor.R.id.tv_count, "field 'tv_count'");
    // tv_count_desc is both a field and a click source, so, like back, its view is recorded on the
    // unbinder for later listener removal.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_count_desc, "field 'tv_count_desc' and method 'onClick'");
    target.tv_count_desc = finder.castView(view, com.dorratro.doctor.R.id.tv_count_desc, "field 'tv_count_desc'");
    unbinder.viewTvCountDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = finder.castView(view, com.dorratro.doctor.R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, com.dorratro.doctor.R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_count, "field 'll_count'");
    target.ll_count = finder.castView(view, com.dorratro.doctor.R.id.ll_count, "field 'll_count'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.csb_all_read, "field 'csb_all_read' and method 'onClick'");
    target.csb_all_read = finder.castView(view, com.dorratro.doctor.R.id.csb_all_read, "field 'csb_all_read'");
    unbinder.viewCsbAllRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // csb_all_read_unable is bound without a listener, so taps on it reach no handler; only
    // csb_all_read forwards to onClick.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.csb_all_read_unable, "field 'csb_all_read_unable'");
    target.csb_all_read_unable = finder.castView(view, com.dorratro.doctor.R.id.csb_all_read_unable, "field 'csb_all_read_unable'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, com.dorratro.doctor.R.id.iv_icon, "field 'iv_icon'");
    // tv_modify has a click handler but no field, so only its listener and the unbinder's
    // reference are set; unbind clears that listener and has no field to null.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_modify, "method 'onClick'");
    unbinder.viewTvModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the four views that received listeners, which is all unbind needs to
   * undo what bind did.
   */
  protected static class InnerUnbinder<T extends HuanzheWarningManageActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is how a repeated unbind call is detected.
     */
    private T target;

    View viewBack;

    View viewTvCountDesc;

    View viewCsbAllRead;

    View viewTvModify;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing twice is treated as a usage error rather than silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The public unbind is final so the once-only check cannot be bypassed; subclasses extend
      // cleanup by overriding the protected unbind(T) instead.
      target = null;
    }

    /**
     * Reverses bind field by field, removing each listener next to nulling its field, so
     * afterwards the activity holds no reference to any bound view and no bound view calls back
     * into it.
     */
    protected void unbind(T target) {
      // Listeners are removed through the stored view references because the target fields are
      // nulled here and, for tv_modify, never existed.
      viewBack.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.tv_use_num = null;
      target.tv_name = null;
      target.right = null;
      target.ll_title = null;
      target.ll_content = null;
      target.tv_dawn_start = null;
      target.tv_dawn_end = null;
      target.tv_empty_start = null;
      target.tv_empty_end = null;
      target.tv_before_start = null;
      target.tv_before_end = null;
      target.tv_after_start = null;
      target.tv_after_end = null;
      target.tv_sleep_start = null;
      target.tv_sleep_end = null;
      target.tv_sbp_start = null;
      target.tv_sbp_end = null;
      target.tv_dbq_start = null;
      target.tv_dbq_end = null;
      target.tv_count = null;
      viewTvCountDesc.setOnClickListener(null);
      target.tv_count_desc = null;
      target.iv_arrow = null;
      target.listview = null;
      target.ll_count = null;
      viewCsbAllRead.setOnClickListener(null);
      target.csb_all_read = null;
      target.csb_all_read_unable = null;
      target.iv_icon = null;
      viewTvModify.setOnClickListener(null);
    }
  }
}
