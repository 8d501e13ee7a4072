/*
 * Binds a FamilyDataFragment to its inflated layout through Butter Knife. bind looks up each
 * required view in the source, casts it to the target's field type and assigns it. For each
 * clickable view it installs a debounced listener that forwards to target.click. Every view that
 * gets a listener is also kept in an InnerUnbinder field, so unbind can later detach those
 * listeners and null each field bind set. bind must run before the target uses its views, and the
 * returned Unbinder can be released only once.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

/**
 * The type bound T lets this binder fill any fragment extending FamilyDataFragment. It only writes
 * package-visible view fields and calls the public click method.
 */
public class FamilyDataFragment$$ViewBinder<T extends FamilyDataFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view with a listener can be stored on
    // it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // This variable is reused for every view that gets a listener, because the same reference has
    // to reach the target field (if any), the unbinder and setOnClickListener.
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted description
    // names the field in the message. castView then converts the view to the declared field type
    // and reports the same description if the type does not match.
    target.tvY = finder.castView(finder.findRequiredView(source, R.id.tv_y, "field 'tvY'"), R.id.tv_y, "field 'tvY'");
    target.tvZyshi = finder.castView(finder.findRequiredView(source, R.id.tv_zyshi, "field 'tvZyshi'"), R.id.tv_zyshi, "field 'tvZyshi'");
    target.tvMuqshi = finder.castView(finder.findRequiredView(source, R.id.tv_muqshi, "field 'tvMuqshi'"), R.id.tv_muqshi, "field 'tvMuqshi'");
    target.rv1 = finder.castView(finder.findRequiredView(source, R.id.rv_1, "field 'rv1'"), R.id.rv_1, "field 'rv1'");
    target.rv2 = finder.castView(finder.findRequiredView(source, R.id.rv_2, "field 'rv2'"), R.id.rv_2, "field 'rv2'");
    target.rv3 = finder.castView(finder.findRequiredView(source, R.id.rv_3, "field 'rv3'"), R.id.rv_3, "field 'rv3'");
    // This view is both a field and a click source, so the description mentions both, and one
    // lookup feeds the cast and the listener.
    view = finder.findRequiredView(source, R.id.tv_7, "field 'tv7' and method 'click'");
    target.tv7 = finder.castView(view, R.id.tv_7, "field 'tv7'");
    // The view is kept here so unbind can still clear its listener after target.tv7 has been
    // nulled.
    unbinder.view2131300701 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a rapid burst reaches doClick once. Every clickable view in this binder goes to
    // the same click method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.fl_disease_main_content = finder.castView(finder.findRequiredView(source, R.id.fl_disease_main_content, "field 'fl_disease_main_content'"), R.id.fl_disease_main_content, "field 'fl_disease_main_content'");
    target.ll_medic_content = finder.castView(finder.findRequiredView(source, R.id.ll_medic_content, "field 'll_medic_content'"), R.id.ll_medic_content, "field 'll_medic_content'");
    view = finder.findRequiredView(source, R.id.tv_show_all_medic, "field 'tv_show_all_medic' and method 'click'");
    target.tv_show_all_medic = finder.castView(view, R.id.tv_show_all_medic, "field 'tv_show_all_medic'");
    unbinder.view2131301520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sll_medic_content, "field 'sll_medic_content' and method 'click'");
    target.sll_medic_content = finder.castView(view, R.id.sll_medic_content, "field 'sll_medic_content'");
    unbinder.view2131300216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.iv_medic_back = finder.castView(finder.findRequiredView(source, R.id.iv_medic_back, "field 'iv_medic_back'"), R.id.iv_medic_back, "field 'iv_medic_back'");
    view = finder.findRequiredView(source, R.id.ll_yc, "field 'll_yc' and method 'click'");
    target.ll_yc = finder.castView(view, R.id.ll_yc, "field 'll_yc'");
    unbinder.view2131298499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // view_yc is declared as a plain View, so no cast is needed.
    target.view_yc = finder.findRequiredView(source, R.id.view_yc, "field 'view_yc'");
    target.ll_abnormal_records_list = finder.castView(finder.findRequiredView(source, R.id.ll_abnormal_records_list, "field 'll_abnormal_records_list'"), R.id.ll_abnormal_records_list, "field 'll_abnormal_records_list'");
    target.rcv_abnormal_records = finder.castView(finder.findRequiredView(source, R.id.rcv_abnormal_records, "field 'rcv_abnormal_records'"), R.id.rcv_abnormal_records, "field 'rcv_abnormal_records'");
    target.tv_abnormal_records_size = finder.castView(finder.findRequiredView(source, R.id.tv_abnormal_records_size, "field 'tv_abnormal_records_size'"), R.id.tv_abnormal_records_size, "field 'tv_abnormal_records_size'");
    target.llHomeTaskManagement = finder.castView(finder.findRequiredView(source, R.id.ll_home_task_management, "field 'llHomeTaskManagement'"), R.id.ll_home_task_management, "field 'llHomeTaskManagement'");
    target.tvContinuousRecord = finder.castView(finder.findRequiredView(source, R.id.tv_continuous_record, "field 'tvContinuousRecord'"), R.id.tv_continuous_record, "field 'tvContinuousRecord'");
    target.tvContinuousNoRecord = finder.castView(finder.findRequiredView(source, R.id.tv_continuous_no_record, "field 'tvContinuousNoRecord'"), R.id.tv_continuous_no_record, "field 'tvContinuousNoRecord'");
    view = finder.findRequiredView(source, R.id.ll_date_range, "field 'llDateRange' and method 'click'");
    target.llDateRange = finder.castView(view, R.id.ll_date_range, "field 'llDateRange'");
    unbinder.view2131298211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvDateRange = finder.castView(finder.findRequiredView(source, R.id.tv_date_range, "field 'tvDateRange'"), R.id.tv_date_range, "field 'tvDateRange'");
    target.hsvCharts = finder.castView(finder.findRequiredView(source, R.id.hsv_charts, "field 'hsvCharts'"), R.id.hsv_charts, "field 'hsvCharts'");
    target.llChartsContainer = finder.castView(finder.findRequiredView(source, R.id.ll_charts_container, "field 'llChartsContainer'"), R.id.ll_charts_container, "field 'llChartsContainer'");
    // From here on the views have no field on the target. The unbinder field is the only reference
    // kept, and it is needed to remove the listener later.
    view = finder.findRequiredView(source, R.id.ll_medic_title, "method 'click'");
    unbinder.view2131298331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zy, "method 'click'");
    unbinder.view2131298508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_evaluation_scale, "method 'click'");
    unbinder.view2131298237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_family_statistics, "method 'click'");
    unbinder.view2131298241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The caller owns this unbinder and must call unbind once when the views are released.
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own InnerUnbinder subtype with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the views whose listeners must be removed. The fields are
   * package-visible so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends FamilyDataFragment> implements Unbinder {
    private T target;

    View view2131298211;

    View view2131298237;

    View view2131298241;

    View view2131298331;

    View view2131298499;

    View view2131298508;

    View view2131300216;

    View view2131300701;

    View view2131301520;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call fails instead of running the
      // cleanup again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before target is dropped, because unbind(T) needs the reference.
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set and removes each stored listener. After this the views no
     * longer reach the fragment through the anonymous listeners, which capture target.
     */
    protected void unbind(T target) {
      target.tvY = null;
      target.tvZyshi = null;
      target.tvMuqshi = null;
      target.rv1 = null;
      target.rv2 = null;
      target.rv3 = null;
      view2131300701.setOnClickListener(null);
      target.tv7 = null;
      target.fl_disease_main_content = null;
      target.ll_medic_content = null;
      view2131301520.setOnClickListener(null);
      target.tv_show_all_medic = null;
      view2131300216.setOnClickListener(null);
      target.sll_medic_content = null;
      target.iv_medic_back = null;
      view2131298499.setOnClickListener(null);
      target.ll_yc = null;
      target.view_yc = null;
      target.ll_abnormal_records_list = null;
      target.rcv_abnormal_records = null;
      target.tv_abnormal_records_size = null;
      target.llHomeTaskManagement = null;
      target.tvContinuousRecord = null;
      target.tvContinuousNoRecord = null;
      view2131298211.setOnClickListener(null);
      target.llDateRange = null;
      target.tvDateRange = null;
      target.hsvCharts = null;
      target.llChartsContainer = null;
      view2131298331.setOnClickListener(null);
      view2131298508.setOnClickListener(null);
      view2131298237.setOnClickListener(null);
      view2131298241.setOnClickListener(null);
    }
  }
}
