/*
 * Binds the views of WenJuanDiaoChaDetailActivity to its fields by resource id, and routes clicks
 * on the back button and the six tab rows to the activity's onClick. bind finds each view in
 * source, casts it to the field's type and stores it on the target. For each clickable view it
 * also keeps the View in an InnerUnbinder, which bind returns. Calling unbind on that object later
 * removes those click listeners and nulls every bound field. bind must run before unbind, and
 * unbind succeeds only once per bind.
 */
package com.dorratro.doctor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalravo.imcommon.R;

/**
 * The type bound is capped at WenJuanDiaoChaDetailActivity, so target may be that activity or a
 * subclass, and every field below is written straight onto it.
 */
public class WenJuanDiaoChaDetailActivity$$ViewBinder<T extends com.dorratro.doctor.activity.WenJuanDiaoChaDetailActivity> implements butterknife.internal.ViewBinder<T> {
  /**
   * Binding is all or nothing: findRequiredView and castView throw as soon as an id is absent or
   * the view has the wrong type, which leaves the fields assigned before it set and the rest
   * unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through the overridable factory so that a subclass binder can return an unbinder that
    // clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each clickable view, because that view has to be stored both on the target and in
    // the unbinder.
    View view;
    // The back button and the viewpager are looked up through com.jalravo.imcommon.R. The other
    // views use com.dorratro.doctor.R. The two ids must resolve to views that exist in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks the found view against the field's declared type, here ImageView, before
    // assigning it.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The unbinder keeps its own reference, so unbind can still remove this listener after
    // target.back has been nulled.
    unbinder.backView = view;
    // Butter Knife's debouncing listener drops a second click that arrives right after the first,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields such as the title and the dividers get no listener, so the unbinder only nulls
    // them and keeps no View for them.
    target.titleTv = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'titleTv'"), com.dorratro.doctor.R.id.title, "field 'titleTv'");
    target.tvTitle1Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title1_divider, "field 'tvTitle1Divider'"), com.dorratro.doctor.R.id.tv_title1_divider, "field 'tvTitle1Divider'");
    target.tvTitle2Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title2_divider, "field 'tvTitle2Divider'"), com.dorratro.doctor.R.id.tv_title2_divider, "field 'tvTitle2Divider'");
    target.tvTitle3Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title3_divider, "field 'tvTitle3Divider'"), com.dorratro.doctor.R.id.tv_title3_divider, "field 'tvTitle3Divider'");
    target.tvTitle4Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title4_divider, "field 'tvTitle4Divider'"), com.dorratro.doctor.R.id.tv_title4_divider, "field 'tvTitle4Divider'");
    target.tvTitle5Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title5_divider, "field 'tvTitle5Divider'"), com.dorratro.doctor.R.id.tv_title5_divider, "field 'tvTitle5Divider'");
    target.tvTitle7Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title7_divider, "field 'tvTitle7Divider'"), com.dorratro.doctor.R.id.tv_title7_divider, "field 'tvTitle7Divider'");
    // Each tab row is both a field and a click source; all six rows and the back button share the
    // single target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title1, "field 'llTitle1' and method 'onClick'");
    target.llTitle1 = finder.castView(view, com.dorratro.doctor.R.id.ll_title1, "field 'llTitle1'");
    unbinder.llTitle1View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle1 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title1, "field 'tvTitle1'"), com.dorratro.doctor.R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title2, "field 'llTitle2' and method 'onClick'");
    target.llTitle2 = finder.castView(view, com.dorratro.doctor.R.id.ll_title2, "field 'llTitle2'");
    unbinder.llTitle2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle2 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title2, "field 'tvTitle2'"), com.dorratro.doctor.R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title3, "field 'llTitle3' and method 'onClick'");
    target.llTitle3 = finder.castView(view, com.dorratro.doctor.R.id.ll_title3, "field 'llTitle3'");
    unbinder.llTitle3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle3 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title3, "field 'tvTitle3'"), com.dorratro.doctor.R.id.tv_title3, "field 'tvTitle3'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title4, "field 'llTitle4' and method 'onClick'");
    target.llTitle4 = finder.castView(view, com.dorratro.doctor.R.id.ll_title4, "field 'llTitle4'");
    unbinder.llTitle4View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle4 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title4, "field 'tvTitle4'"), com.dorratro.doctor.R.id.tv_title4, "field 'tvTitle4'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title5, "field 'llTitle5' and method 'onClick'");
    target.llTitle5 = finder.castView(view, com.dorratro.doctor.R.id.ll_title5, "field 'llTitle5'");
    unbinder.llTitle5View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle5 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title5, "field 'tvTitle5'"), com.dorratro.doctor.R.id.tv_title5, "field 'tvTitle5'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title7, "field 'llTitle7' and method 'onClick'");
    target.llTitle7 = finder.castView(view, com.dorratro.doctor.R.id.ll_title7, "field 'llTitle7'");
    unbinder.llTitle7View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle7 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title7, "field 'tvTitle7'"), com.dorratro.doctor.R.id.tv_title7, "field 'tvTitle7'");
    // The field is declared as NoScrollViewPager in the activity, so the layout view under this id
    // must be of that type or castView throws.
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    // The caller must keep this object and call unbind on it to release the listeners and views
    // held here.
    return unbinder;
  }

  /**
   * Hook for subclasses. The default just wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable Views, so unbinding does not depend on the target's fields
   * still pointing at them.
   */
  protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.WenJuanDiaoChaDetailActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, and that null marks the bindings as already cleared.
     */
    private T target;

    /**
     * The back button View, kept only so unbind can remove its click listener; each row View below
     * is kept for the same reason.
     */
    View backView;

    View llTitle1View;

    View llTitle2View;

    View llTitle3View;

    View llTitle4View;

    View llTitle5View;

    View llTitle7View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the single-use check cannot be bypassed. Subclasses customise clearing
     * through unbind(T) instead.
     */
    @Override public final void unbind() {
      // A second call fails loudly here instead of running the clearing again on a released
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled, so a failure inside unbind(target) leaves the target
      // in place.
      target = null;
    }

    /**
     * Listeners are removed through the stored Views, and then the matching target fields are set
     * to null. This drops the references between the views and the activity.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.titleTv = null;
      target.tvTitle1Divider = null;
      target.tvTitle2Divider = null;
      target.tvTitle3Divider = null;
      target.tvTitle4Divider = null;
      target.tvTitle5Divider = null;
      target.tvTitle7Divider = null;
      llTitle1View.setOnClickListener(null);
      target.llTitle1 = null;
      target.tvTitle1 = null;
      llTitle2View.setOnClickListener(null);
      target.llTitle2 = null;
      target.tvTitle2 = null;
      llTitle3View.setOnClickListener(null);
      target.llTitle3 = null;
      target.tvTitle3 = null;
      llTitle4View.setOnClickListener(null);
      target.llTitle4 = null;
      target.tvTitle4 = null;
      llTitle5View.setOnClickListener(null);
      target.llTitle5 = null;
      target.tvTitle5 = null;
      llTitle7View.setOnClickListener(null);
      target.llTitle7 = null;
      target.tvTitle7 = null;
      target.mViewPager = null;
    }
  }
}
