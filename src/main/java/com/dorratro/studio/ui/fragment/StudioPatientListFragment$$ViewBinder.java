/*
 * Binds the patient list fragment's views to its fields and sends clicks on eleven of those views
 * to its onClick method. bind looks up each view by id, casts it to the type of the field it
 * fills, and attaches a debouncing click listener to each clickable view after storing that view
 * in an InnerUnbinder. The returned InnerUnbinder keeps the fragment and those clickable views.
 * Its unbind nulls every field and removes each listener. bind must run once the fragment's layout
 * exists and before the fragment reads a bound field, and unbind may run only once per bind.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

// Generated code from Butter Knife. Do not modify!
public class StudioPatientListFragment$$ViewBinder<T extends StudioPatientListFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field when source has no view with
   * that id, so a layout lacking any of these ids cannot bind at all. The quoted labels beside
   * each id are used only to build those error messages. One local view variable is reused for
   * every lookup, so for a clickable view it is copied into the unbinder before the next lookup
   * overwrites it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so clickable views can be recorded on it as they
    // are found; createUnbinder is the hook through which a subclass could supply its own
    // unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView checks the found view against the field's declared type, so changing a field's type
    // on the fragment means the layout's view at that id must match the new type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_screen, "field 'll_screen'");
    target.ll_screen = (LinearLayout) finder.castView(view, R.id.ll_screen, "field 'll_screen'");
    view = finder.findRequiredView(source, R.id.rcv_patient_list_tag_filter, "field 'rcv_patient_list_tag_filter'");
    target.rcv_patient_list_tag_filter = (RecyclerView) finder.castView(view, R.id.rcv_patient_list_tag_filter, "field 'rcv_patient_list_tag_filter'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_age, "field 'tagFlowLayout_age'");
    target.tagFlowLayout_age = (TagFlowLayout) finder.castView(view, R.id.tagFlowLayout_age, "field 'tagFlowLayout_age'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_time, "field 'tagFlowLayout_time'");
    target.tagFlowLayout_time = (TagFlowLayout) finder.castView(view, R.id.tagFlowLayout_time, "field 'tagFlowLayout_time'");
    view = finder.findRequiredView(source, R.id.tv_expand, "field 'tv_expand'");
    target.tv_expand = (TextView) finder.castView(view, R.id.tv_expand, "field 'tv_expand'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) finder.castView(view, R.id.tv_num, "field 'tv_num'");
    // et_min and et_max are cast to TextView, matching how the fragment declares them, while the
    // completion and miss range inputs further down are cast to EditText.
    view = finder.findRequiredView(source, R.id.et_min, "field 'et_min'");
    target.et_min = (TextView) finder.castView(view, R.id.et_min, "field 'et_min'");
    view = finder.findRequiredView(source, R.id.et_max, "field 'et_max'");
    target.et_max = (TextView) finder.castView(view, R.id.et_max, "field 'et_max'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'll_time'");
    // tv_ruzu, tv_follow_me, ll_group_expand and rl_complete take their ids from the fragment's
    // own R class rather than the one imported at the top; the label for tv_ruzu names both the
    // field and onClick because the view is bound for both.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_ruzu, "field 'tv_ruzu' and method 'onClick'");
    target.tv_ruzu = (ImageView) finder.castView(view, com.dorratro.doctor.R.id.tv_ruzu, "field 'tv_ruzu'");
    // Stored on the unbinder so unbind can remove this listener even after the fragment's tv_ruzu
    // field has been nulled.
    unbinder.tvRuzuView = view;
    // Every click listener in this method forwards to the same target.onClick, which tells the
    // views apart by their id; the debouncing base class drops repeated clicks that arrive before
    // an earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_nodata = (RelativeLayout) finder.castView(view, R.id.rl_nodata, "field 'rl_nodata'");
    view = finder.findRequiredView(source, R.id.ll_visit, "field 'll_visit' and method 'onClick'");
    target.ll_visit = (LinearLayout) finder.castView(view, R.id.ll_visit, "field 'll_visit'");
    unbinder.llVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_manager_time, "field 'll_manager_time'");
    target.ll_manager_time = (LinearLayout) finder.castView(view, R.id.ll_manager_time, "field 'll_manager_time'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
    target.rl_sex = (RelativeLayout) finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'll_complete'");
    target.ll_complete = (LinearLayout) finder.castView(view, R.id.ll_complete, "field 'll_complete'");
    view = finder.findRequiredView(source, R.id.ll_treatment_time, "field 'll_treatment_time'");
    target.ll_treatment_time = (LinearLayout) finder.castView(view, R.id.ll_treatment_time, "field 'll_treatment_time'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_sex, "field 'tagFlowLayout_sex'");
    target.tagFlowLayout_sex = (TagFlowLayout) finder.castView(view, R.id.tagFlowLayout_sex, "field 'tagFlowLayout_sex'");
    view = finder.findRequiredView(source, R.id.et_complete_max, "field 'et_complete_max'");
    target.et_complete_max = (EditText) finder.castView(view, R.id.et_complete_max, "field 'et_complete_max'");
    view = finder.findRequiredView(source, R.id.et_complete_min, "field 'et_complete_min'");
    target.et_complete_min = (EditText) finder.castView(view, R.id.et_complete_min, "field 'et_complete_min'");
    view = finder.findRequiredView(source, R.id.tv_complete_value, "field 'tv_complete_value'");
    target.tv_complete_value = (TextView) finder.castView(view, R.id.tv_complete_value, "field 'tv_complete_value'");
    view = finder.findRequiredView(source, R.id.tv_treatment_end_time, "field 'tv_treatment_end_time' and method 'onClick'");
    target.tv_treatment_end_time = (TextView) finder.castView(view, R.id.tv_treatment_end_time, "field 'tv_treatment_end_time'");
    unbinder.tvTreatmentEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_treatment_start_time, "field 'tv_treatment_start_time' and method 'onClick'");
    target.tv_treatment_start_time = (TextView) finder.castView(view, R.id.tv_treatment_start_time, "field 'tv_treatment_start_time'");
    unbinder.tvTreatmentStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manager_end_time, "field 'tv_manager_end_time' and method 'onClick'");
    target.tv_manager_end_time = (TextView) finder.castView(view, R.id.tv_manager_end_time, "field 'tv_manager_end_time'");
    unbinder.tvManagerEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manager_start_time, "field 'tv_manager_start_time' and method 'onClick'");
    target.tv_manager_start_time = (TextView) finder.castView(view, R.id.tv_manager_start_time, "field 'tv_manager_start_time'");
    unbinder.tvManagerStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visit_value, "field 'tv_visit_value'");
    target.tv_visit_value = (TextView) finder.castView(view, R.id.tv_visit_value, "field 'tv_visit_value'");
    // For these bindings the field name differs from the id name, and the label quotes the field
    // so an error points at the fragment member rather than the layout id.
    view = finder.findRequiredView(source, R.id.ll_user_group, "field 'llUserGroup'");
    target.llUserGroup = (LinearLayout) finder.castView(view, R.id.ll_user_group, "field 'llUserGroup'");
    view = finder.findRequiredView(source, R.id.ll_miss_treat, "field 'llMissTreat'");
    target.llMissTreat = (LinearLayout) finder.castView(view, R.id.ll_miss_treat, "field 'llMissTreat'");
    view = finder.findRequiredView(source, R.id.tv_group_expand, "field 'tvGroupExpand'");
    target.tvGroupExpand = (TextView) finder.castView(view, R.id.tv_group_expand, "field 'tvGroupExpand'");
    view = finder.findRequiredView(source, R.id.iv_group_arrow, "field 'ivGroupArrow'");
    target.ivGroupArrow = (ImageView) finder.castView(view, R.id.iv_group_arrow, "field 'ivGroupArrow'");
    view = finder.findRequiredView(source, R.id.tagGroupFlowLayout, "field 'tagFlowLayoutGroup'");
    target.tagFlowLayoutGroup = (TagFlowLayout) finder.castView(view, R.id.tagGroupFlowLayout, "field 'tagFlowLayoutGroup'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_miss, "field 'tagFlowLayoutMiss'");
    target.tagFlowLayoutMiss = (TagFlowLayout) finder.castView(view, R.id.tagFlowLayout_miss, "field 'tagFlowLayoutMiss'");
    view = finder.findRequiredView(source, R.id.et_min_miss, "field 'etMinMiss'");
    target.etMinMiss = (EditText) finder.castView(view, R.id.et_min_miss, "field 'etMinMiss'");
    view = finder.findRequiredView(source, R.id.et_max_miss, "field 'etMaxMiss'");
    target.etMaxMiss = (EditText) finder.castView(view, R.id.et_max_miss, "field 'etMaxMiss'");
    view = finder.findRequiredView(source, R.id.fl_add_patient, "field 'fl_add_patient'");
    target.fl_add_patient = (FrameLayout) finder.castView(view, R.id.fl_add_patient, "field 'fl_add_patient'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_follow_me, "field 'tv_follow_me'");
    target.tv_follow_me = (TextView) finder.castView(view, com.dorratro.doctor.R.id.tv_follow_me, "field 'tv_follow_me'");
    // These last five views have no field on the fragment and are bound only to receive clicks, so
    // the unbinder's fields are the only references this binding keeps to them.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_group_expand, "method 'onClick'");
    unbinder.llGroupExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_expand, "method 'onClick'");
    unbinder.miscClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csb_reset, "method 'onClick'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csb_confirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.rl_complete, "method 'onClick'");
    unbinder.rlCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller holds this unbinder and calls unbind when the fragment's views are torn down.
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can return a subclass of InnerUnbinder with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment plus every view that received a click listener; target becomes null
   * after the first unbind, which is how a second call is detected.
   */
  protected static class InnerUnbinder<T extends StudioPatientListFragment> implements Unbinder {
    private T target;

    /**
     * Each View field here mirrors one clickable view and is set during bind; all must be non-null
     * when unbind runs, because unbind calls setOnClickListener on each of them without a check.
     */
    View tvRuzuView;

    View llVisitView;

    View tvTreatmentEndView;

    View tvTreatmentStartView;

    View tvManagerEndView;

    View tvManagerStartView;

    View llGroupExpandView;

    View miscClickView;

    View resetView;

    View confirmView;

    View rlCompleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The final public method checks for a second call, hands the clearing to the overridable
     * unbind(T), and then drops the target so this unbinder no longer refers to the fragment.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the fragment stops holding views from a torn-down layout. It also
     * removes each listener so the views stop holding the anonymous listeners, which capture the
     * fragment. For clickable fields the listener is removed just before the field is nulled, and
     * the click-only views follow at the end.
     */
    protected void unbind(T target) {
      target.recycler_view = null;
      target.smartRefreshLayout = null;
      target.ll_screen = null;
      target.rcv_patient_list_tag_filter = null;
      target.tagFlowLayout_age = null;
      target.tagFlowLayout_time = null;
      target.tv_expand = null;
      target.iv_arrow = null;
      target.tv_num = null;
      target.et_min = null;
      target.et_max = null;
      target.ll_tag = null;
      target.ll_time = null;
      tvRuzuView.setOnClickListener(null);
      target.tv_ruzu = null;
      target.rl_nodata = null;
      llVisitView.setOnClickListener(null);
      target.ll_visit = null;
      target.ll_manager_time = null;
      target.rl_sex = null;
      target.ll_complete = null;
      target.ll_treatment_time = null;
      target.tagFlowLayout_sex = null;
      target.et_complete_max = null;
      target.et_complete_min = null;
      target.tv_complete_value = null;
      tvTreatmentEndView.setOnClickListener(null);
      target.tv_treatment_end_time = null;
      tvTreatmentStartView.setOnClickListener(null);
      target.tv_treatment_start_time = null;
      tvManagerEndView.setOnClickListener(null);
      target.tv_manager_end_time = null;
      tvManagerStartView.setOnClickListener(null);
      target.tv_manager_start_time = null;
      target.tv_visit_value = null;
      target.llUserGroup = null;
      target.llMissTreat = null;
      target.tvGroupExpand = null;
      target.ivGroupArrow = null;
      target.tagFlowLayoutGroup = null;
      target.tagFlowLayoutMiss = null;
      target.etMinMiss = null;
      target.etMaxMiss = null;
      target.fl_add_patient = null;
      target.tv_follow_me = null;

      // These five views have no fragment field, so removing their listeners is the only cleanup
      // they need.
      llGroupExpandView.setOnClickListener(null);
      miscClickView.setOnClickListener(null);
      resetView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
      rlCompleteView.setOnClickListener(null);
    }
  }
}
