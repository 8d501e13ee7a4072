/*
 * Looks up each view field of RemovePatientToWarningActivity by id, attaches some of those views
 * to the activity's single onClick method, and returns an unbinder that undoes both. Every lookup
 * is required, so a layout that lacks one of the ids, or has a view of another type under it,
 * makes bind throw. Each view that gets a click handler is also stored in the unbinder, so its
 * listener can be removed even when the activity has no field for it. Every handler passes the
 * clicked view to target.onClick, so onClick has to tell the sources apart by that view.
 */
package com.dorratro.studio.ui.activity.warning;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

/**
 * The type parameter lets bind accept subclasses of the activity; fields are written directly onto
 * target, so none of them can be private.
 */
public class RemovePatientToWarningActivity$$ViewBinder<T extends RemovePatientToWarningActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recycler_view = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'");
    target.smartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.iv_all = finder.castView(finder.findRequiredView(source, R.id.iv_all, "field 'iv_all'"), R.id.iv_all, "field 'iv_all'");
    target.csb_add = finder.castView(finder.findRequiredView(source, R.id.csb_add, "field 'csb_add'"), R.id.csb_add, "field 'csb_add'");
    target.ll_screen = finder.castView(finder.findRequiredView(source, R.id.ll_screen, "field 'll_screen'"), R.id.ll_screen, "field 'll_screen'");
    target.tvFilter = finder.castView(finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'"), R.id.tv_filter, "field 'tvFilter'");
    target.csrl_search = finder.castView(finder.findRequiredView(source, R.id.csrl_search, "field 'csrl_search'"), R.id.csrl_search, "field 'csrl_search'");
    target.ll_tag = finder.castView(finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'"), R.id.ll_tag, "field 'll_tag'");
    target.tv_expand = finder.castView(finder.findRequiredView(source, R.id.tv_expand, "field 'tv_expand'"), R.id.tv_expand, "field 'tv_expand'");
    target.iv_arrow = finder.castView(finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'"), R.id.iv_arrow, "field 'iv_arrow'");
    target.tagFlowLayout = finder.castView(finder.findRequiredView(source, R.id.tagFlowLayout, "field 'tagFlowLayout'"), R.id.tagFlowLayout, "field 'tagFlowLayout'");
    target.tagFlowLayout_age = finder.castView(finder.findRequiredView(source, R.id.tagFlowLayout_age, "field 'tagFlowLayout_age'"), R.id.tagFlowLayout_age, "field 'tagFlowLayout_age'");
    target.tagFlowLayout_time = finder.castView(finder.findRequiredView(source, R.id.tagFlowLayout_time, "field 'tagFlowLayout_time'"), R.id.tagFlowLayout_time, "field 'tagFlowLayout_time'");
    // One local is reused for every view that also gets a listener; each is copied into its own
    // unbinder field before the local is reassigned.
    View view;
    // The description names both the field and onClick, so the exception raised for a missing view
    // names both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.ll_visit, "field 'll_visit' and method 'onClick'");
    target.ll_visit = finder.castView(view, R.id.ll_visit, "field 'll_visit'");
    // The view is recorded so that unbind can detach this listener directly from the view.
    unbinder.view2131298479 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then calls doClick, which passes the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_manager_time = finder.castView(finder.findRequiredView(source, R.id.ll_manager_time, "field 'll_manager_time'"), R.id.ll_manager_time, "field 'll_manager_time'");
    target.rl_sex = finder.castView(finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'"), R.id.rl_sex, "field 'rl_sex'");
    target.ll_complete = finder.castView(finder.findRequiredView(source, R.id.ll_complete, "field 'll_complete'"), R.id.ll_complete, "field 'll_complete'");
    target.ll_treatment_time = finder.castView(finder.findRequiredView(source, R.id.ll_treatment_time, "field 'll_treatment_time'"), R.id.ll_treatment_time, "field 'll_treatment_time'");
    target.tagFlowLayout_sex = finder.castView(finder.findRequiredView(source, R.id.tagFlowLayout_sex, "field 'tagFlowLayout_sex'"), R.id.tagFlowLayout_sex, "field 'tagFlowLayout_sex'");
    target.et_complete_max = finder.castView(finder.findRequiredView(source, R.id.et_complete_max, "field 'et_complete_max'"), R.id.et_complete_max, "field 'et_complete_max'");
    target.et_complete_min = finder.castView(finder.findRequiredView(source, R.id.et_complete_min, "field 'et_complete_min'"), R.id.et_complete_min, "field 'et_complete_min'");
    target.tv_complete_value = finder.castView(finder.findRequiredView(source, R.id.tv_complete_value, "field 'tv_complete_value'"), R.id.tv_complete_value, "field 'tv_complete_value'");
    // The four date views from here on are bound like ll_visit: field, unbinder slot and debounced
    // handler, all routed to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_treatment_end_time, "field 'tv_treatment_end_time' and method 'onClick'");
    target.tv_treatment_end_time = finder.castView(view, R.id.tv_treatment_end_time, "field 'tv_treatment_end_time'");
    unbinder.view2131301659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_treatment_start_time, "field 'tv_treatment_start_time' and method 'onClick'");
    target.tv_treatment_start_time = finder.castView(view, R.id.tv_treatment_start_time, "field 'tv_treatment_start_time'");
    unbinder.view2131301660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manager_end_time, "field 'tv_manager_end_time' and method 'onClick'");
    target.tv_manager_end_time = finder.castView(view, R.id.tv_manager_end_time, "field 'tv_manager_end_time'");
    unbinder.view2131301202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manager_start_time, "field 'tv_manager_start_time' and method 'onClick'");
    target.tv_manager_start_time = finder.castView(view, R.id.tv_manager_start_time, "field 'tv_manager_start_time'");
    unbinder.view2131301203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining plain fields get no listener, so unbind only nulls them.
    target.tv_visit_value = finder.castView(finder.findRequiredView(source, R.id.tv_visit_value, "field 'tv_visit_value'"), R.id.tv_visit_value, "field 'tv_visit_value'");
    target.et_min = finder.castView(finder.findRequiredView(source, R.id.et_min, "field 'et_min'"), R.id.et_min, "field 'et_min'");
    target.et_max = finder.castView(finder.findRequiredView(source, R.id.et_max, "field 'et_max'"), R.id.et_max, "field 'et_max'");
    target.ll_time = finder.castView(finder.findRequiredView(source, R.id.ll_time, "field 'll_time'"), R.id.ll_time, "field 'll_time'");
    target.rl_nodata = finder.castView(finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'"), R.id.rl_nodata, "field 'rl_nodata'");
    target.llUserGroup = finder.castView(finder.findRequiredView(source, R.id.llUserGroup, "field 'llUserGroup'"), R.id.llUserGroup, "field 'llUserGroup'");
    target.llMissTreat = finder.castView(finder.findRequiredView(source, R.id.llMissTreat, "field 'llMissTreat'"), R.id.llMissTreat, "field 'llMissTreat'");
    target.tvGroupExpand = finder.castView(finder.findRequiredView(source, R.id.tv_group_expand, "field 'tvGroupExpand'"), R.id.tv_group_expand, "field 'tvGroupExpand'");
    target.ivGroupArrow = finder.castView(finder.findRequiredView(source, R.id.iv_group_arrow, "field 'ivGroupArrow'"), R.id.iv_group_arrow, "field 'ivGroupArrow'");
    target.tagFlowLayoutGroup = finder.castView(finder.findRequiredView(source, R.id.tagFlowLayoutGroup, "field 'tagFlowLayoutGroup'"), R.id.tagFlowLayoutGroup, "field 'tagFlowLayoutGroup'");
    target.tagFlowLayoutMiss = finder.castView(finder.findRequiredView(source, R.id.tagFlowLayoutMiss, "field 'tagFlowLayoutMiss'"), R.id.tagFlowLayoutMiss, "field 'tagFlowLayoutMiss'");
    target.etMinMiss = finder.castView(finder.findRequiredView(source, R.id.et_min_miss, "field 'etMinMiss'"), R.id.et_min_miss, "field 'etMinMiss'");
    target.etMaxMiss = finder.castView(finder.findRequiredView(source, R.id.et_max_miss, "field 'etMaxMiss'"), R.id.et_max_miss, "field 'etMaxMiss'");
    target.rl_blood_sample = finder.castView(finder.findRequiredView(source, R.id.rl_blood_sample, "field 'rl_blood_sample'"), R.id.rl_blood_sample, "field 'rl_blood_sample'");
    target.tagFlowLayout_blood_sample = finder.castView(finder.findRequiredView(source, R.id.tagFlowLayout_blood_sample, "field 'tagFlowLayout_blood_sample'"), R.id.tagFlowLayout_blood_sample, "field 'tagFlowLayout_blood_sample'");
    // ll_expand, csb_cancel and csb_confirm get a click handler but no activity field, so the
    // unbinder slot is the only reference kept to each of them.
    view = finder.findRequiredView(source, R.id.ll_expand, "method 'onClick'");
    unbinder.view2131298239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csb_cancel, "method 'onClick'");
    unbinder.view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csb_confirm, "method 'onClick'");
    unbinder.view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids come from com.dorratro.doctor.R, while the others use the R imported at the top of
    // the file.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.rl_complete, "method 'onClick'");
    // Like the three views before them, rl_complete and ll_group_expand get no activity field;
    // only this unbinder slot keeps them.
    unbinder.view2131299891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_group_expand, "method 'onClick'");
    unbinder.view2131298254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder and should call unbind only once, because a second call
    // throws.
    return unbinder;
  }

  /**
   * This factory is overridable, so a subclass of this binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus one slot for each view that was given a click listener in
   * bind.
   */
  protected static class InnerUnbinder<T extends RemovePatientToWarningActivity> implements Unbinder {
    private T target;

    /**
     * This field and the view fields below it are each written once in bind and read only in
     * unbind to remove the listener.
     */
    View view2131298479;

    View view2131301659;

    View view2131301660;

    View view2131301202;

    View view2131301203;

    View view2131298239;

    View view2131296934;

    View view2131296919;

    View view2131299891;

    View view2131298254;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target doubles as the already-unbound flag: it is nulled after the first unbind, so a
      // repeated call fails here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared through the overridable unbind(T) before target is dropped, so an
      // override still receives the target.
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field on the activity and removes each stored click listener; the
     * anonymous handlers hold target, so removing them also drops the views' path back to the
     * activity.
     */
    protected void unbind(T target) {
      target.recycler_view = null;
      target.smartRefreshLayout = null;
      target.iv_all = null;
      target.csb_add = null;
      target.ll_screen = null;
      target.tvFilter = null;
      target.csrl_search = null;
      target.ll_tag = null;
      target.tv_expand = null;
      target.iv_arrow = null;
      target.tagFlowLayout = null;
      target.tagFlowLayout_age = null;
      target.tagFlowLayout_time = null;
      // Each listener is removed at the place where its view was bound, next to the field it
      // shares.
      view2131298479.setOnClickListener(null);
      target.ll_visit = null;
      target.ll_manager_time = null;
      target.rl_sex = null;
      target.ll_complete = null;
      target.ll_treatment_time = null;
      target.tagFlowLayout_sex = null;
      target.et_complete_max = null;
      target.et_complete_min = null;
      target.tv_complete_value = null;
      view2131301659.setOnClickListener(null);
      target.tv_treatment_end_time = null;
      view2131301660.setOnClickListener(null);
      target.tv_treatment_start_time = null;
      view2131301202.setOnClickListener(null);
      target.tv_manager_end_time = null;
      view2131301203.setOnClickListener(null);
      target.tv_manager_start_time = null;
      target.tv_visit_value = null;
      target.et_min = null;
      target.et_max = null;
      target.ll_time = null;
      target.rl_nodata = null;
      target.llUserGroup = null;
      target.llMissTreat = null;
      target.tvGroupExpand = null;
      target.ivGroupArrow = null;
      target.tagFlowLayoutGroup = null;
      target.tagFlowLayoutMiss = null;
      target.etMinMiss = null;
      target.etMaxMiss = null;
      target.rl_blood_sample = null;
      target.tagFlowLayout_blood_sample = null;
      // The handler-only views have no activity field to null, so only their listeners are
      // removed, in the order they were bound.
      view2131298239.setOnClickListener(null);
      view2131296934.setOnClickListener(null);
      view2131296919.setOnClickListener(null);
      view2131299891.setOnClickListener(null);
      view2131298254.setOnClickListener(null);
    }
  }
}
