/*
 * Looks up each of the activity's views by resource id, casts it to its field's type and stores it
 * on the target. It then hooks ten clickable views so their clicks reach target.onClick through a
 * debouncing listener. The returned InnerUnbinder keeps those ten views. Five of them have no
 * field on the target, and the others' fields are nulled during unbinding, so the unbinder is the
 * only way back to them when listeners must be removed. bind has to run before the activity
 * touches any field, and unbind reverses it once.
 */
package com.dorratro.studio.ui.activity.label;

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
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

/**
 * Generic over T so a subclass of the activity can reuse the same bindings; every field it writes
 * is a member of ChoosePatientToLabelActivity, which is why T has to extend it.
 */
public class ChoosePatientToLabelActivity$$ViewBinder<T extends ChoosePatientToLabelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view listed here must exist in the inflated layout. castView then casts to the field's
    // declared type, and a view of another class fails there with the same description.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_all, "field 'iv_all'");
    target.iv_all = finder.castView(view, R.id.iv_all, "field 'iv_all'");
    view = finder.findRequiredView(source, R.id.csb_add, "field 'csb_add'");
    target.csb_add = finder.castView(view, R.id.csb_add, "field 'csb_add'");
    view = finder.findRequiredView(source, R.id.ll_screen, "field 'll_screen'");
    target.ll_screen = finder.castView(view, R.id.ll_screen, "field 'll_screen'");
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'");
    target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
    view = finder.findRequiredView(source, R.id.csrl_search, "field 'csrl_search'");
    target.csrl_search = finder.castView(view, R.id.csrl_search, "field 'csrl_search'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.tv_expand, "field 'tv_expand'");
    target.tv_expand = finder.castView(view, R.id.tv_expand, "field 'tv_expand'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.tagFlowLayout, "field 'tagFlowLayout'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_age, "field 'tagFlowLayout_age'");
    target.tagFlowLayout_age = finder.castView(view, R.id.tagFlowLayout_age, "field 'tagFlowLayout_age'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_time, "field 'tagFlowLayout_time'");
    target.tagFlowLayout_time = finder.castView(view, R.id.tagFlowLayout_time, "field 'tagFlowLayout_time'");
    // The id rl_visit fills the field ll_visit; the description names both the field and onClick
    // because this view is bound twice, once as a field and once as a click target.
    view = finder.findRequiredView(source, R.id.rl_visit, "field 'll_visit' and method 'onClick'");
    target.ll_visit = finder.castView(view, R.id.rl_visit, "field 'll_visit'");
    // Stored on the unbinder so unbind can still reach the view to clear its listener after
    // target.ll_visit has been nulled.
    unbinder.visitView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still waiting
    // to be re-enabled on the main thread, so a quick double tap reaches onClick once. Every click
    // target here shares target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_manager_time, "field 'll_manager_time'");
    target.ll_manager_time = finder.castView(view, R.id.ll_manager_time, "field 'll_manager_time'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
    target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'll_complete'");
    target.ll_complete = finder.castView(view, R.id.ll_complete, "field 'll_complete'");
    view = finder.findRequiredView(source, R.id.ll_treatment_time, "field 'll_treatment_time'");
    target.ll_treatment_time = finder.castView(view, R.id.ll_treatment_time, "field 'll_treatment_time'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_sex, "field 'tagFlowLayout_sex'");
    target.tagFlowLayout_sex = finder.castView(view, R.id.tagFlowLayout_sex, "field 'tagFlowLayout_sex'");
    view = finder.findRequiredView(source, R.id.et_complete_max, "field 'et_complete_max'");
    target.et_complete_max = finder.castView(view, R.id.et_complete_max, "field 'et_complete_max'");
    view = finder.findRequiredView(source, R.id.et_complete_min, "field 'et_complete_min'");
    target.et_complete_min = finder.castView(view, R.id.et_complete_min, "field 'et_complete_min'");
    view = finder.findRequiredView(source, R.id.tv_complete_value, "field 'tv_complete_value'");
    target.tv_complete_value = finder.castView(view, R.id.tv_complete_value, "field 'tv_complete_value'");
    // The four date text views follow the same pattern as rl_visit: the field is set, the view is
    // stored on the unbinder, and a listener routes clicks to onClick.
    view = finder.findRequiredView(source, R.id.tv_treatment_end_time, "field 'tv_treatment_end_time' and method 'onClick'");
    target.tv_treatment_end_time = finder.castView(view, R.id.tv_treatment_end_time, "field 'tv_treatment_end_time'");
    unbinder.treatmentEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_treatment_start_time, "field 'tv_treatment_start_time' and method 'onClick'");
    target.tv_treatment_start_time = finder.castView(view, R.id.tv_treatment_start_time, "field 'tv_treatment_start_time'");
    unbinder.treatmentStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manager_end_time, "field 'tv_manager_end_time' and method 'onClick'");
    target.tv_manager_end_time = finder.castView(view, R.id.tv_manager_end_time, "field 'tv_manager_end_time'");
    unbinder.managerEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manager_start_time, "field 'tv_manager_start_time' and method 'onClick'");
    target.tv_manager_start_time = finder.castView(view, R.id.tv_manager_start_time, "field 'tv_manager_start_time'");
    unbinder.managerStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visit_value, "field 'tv_visit_value'");
    target.tv_visit_value = finder.castView(view, R.id.tv_visit_value, "field 'tv_visit_value'");
    view = finder.findRequiredView(source, R.id.et_min, "field 'et_min'");
    target.et_min = finder.castView(view, R.id.et_min, "field 'et_min'");
    view = finder.findRequiredView(source, R.id.et_max, "field 'et_max'");
    target.et_max = finder.castView(view, R.id.et_max, "field 'et_max'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_nodata = finder.castView(view, R.id.rl_nodata, "field 'rl_nodata'");
    view = finder.findRequiredView(source, R.id.llUserGroup, "field 'llUserGroup'");
    target.llUserGroup = finder.castView(view, R.id.llUserGroup, "field 'llUserGroup'");
    view = finder.findRequiredView(source, R.id.llMissTreat, "field 'llMissTreat'");
    target.llMissTreat = finder.castView(view, R.id.llMissTreat, "field 'llMissTreat'");
    view = finder.findRequiredView(source, R.id.tvGroupExpand, "field 'tvGroupExpand'");
    target.tvGroupExpand = finder.castView(view, R.id.tvGroupExpand, "field 'tvGroupExpand'");
    view = finder.findRequiredView(source, R.id.ivGroupArrow, "field 'ivGroupArrow'");
    target.ivGroupArrow = finder.castView(view, R.id.ivGroupArrow, "field 'ivGroupArrow'");
    view = finder.findRequiredView(source, R.id.tagFlowLayoutGroup, "field 'tagFlowLayoutGroup'");
    target.tagFlowLayoutGroup = finder.castView(view, R.id.tagFlowLayoutGroup, "field 'tagFlowLayoutGroup'");
    view = finder.findRequiredView(source, R.id.tagFlowLayoutMiss, "field 'tagFlowLayoutMiss'");
    target.tagFlowLayoutMiss = finder.castView(view, R.id.tagFlowLayoutMiss, "field 'tagFlowLayoutMiss'");
    view = finder.findRequiredView(source, R.id.etMinMiss, "field 'etMinMiss'");
    target.etMinMiss = finder.castView(view, R.id.etMinMiss, "field 'etMinMiss'");
    view = finder.findRequiredView(source, R.id.etMaxMiss, "field 'etMaxMiss'");
    target.etMaxMiss = finder.castView(view, R.id.etMaxMiss, "field 'etMaxMiss'");
    // From here on the views are click targets only: the activity has no field for them, so the
    // unbinder's reference is the only one kept.
    view = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'");
    unbinder.groupExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_expand, "method 'onClick'");
    unbinder.expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'");
    unbinder.completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this to call unbind when the activity's views go away.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields; bind uses whatever this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus the ten views that got click listeners; fields on the target are reached
   * through target, listeners through these references.
   */
  protected static class InnerUnbinder<T extends ChoosePatientToLabelActivity> implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the record that the bindings were already
     * cleared.
     */
    private T target;

    View visitView;

    View treatmentEndView;

    View treatmentStartView;

    View managerEndView;

    View managerStartView;

    View groupExpandView;

    View expandView;

    View resetView;

    View confirmView;

    View completeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check always runs; subclasses extend the protected unbind(T) instead.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call throws here instead of running the clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is nulled because unbind(T) needs the target as its argument.
      unbind(target);
      this.target = null;
    }

    /**
     * Every field that bind assigned is set to null so the activity stops holding view references.
     * Each stored view gets a null listener, which also drops the anonymous listener's reference
     * to target.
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
      // The listener is removed through visitView because target.ll_visit is nulled on the next
      // line.
      visitView.setOnClickListener(null);
      target.ll_visit = null;
      target.ll_manager_time = null;
      target.rl_sex = null;
      target.ll_complete = null;
      target.ll_treatment_time = null;
      target.tagFlowLayout_sex = null;
      target.et_complete_max = null;
      target.et_complete_min = null;
      target.tv_complete_value = null;
      treatmentEndView.setOnClickListener(null);
      target.tv_treatment_end_time = null;
      treatmentStartView.setOnClickListener(null);
      target.tv_treatment_start_time = null;
      managerEndView.setOnClickListener(null);
      target.tv_manager_end_time = null;
      managerStartView.setOnClickListener(null);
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
      // These five views have no field, so only their listeners are cleared.
      groupExpandView.setOnClickListener(null);
      expandView.setOnClickListener(null);
      resetView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
      completeView.setOnClickListener(null);
    }
  }
}
