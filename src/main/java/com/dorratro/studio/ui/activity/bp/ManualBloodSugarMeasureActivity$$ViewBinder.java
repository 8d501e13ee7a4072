/*
 * Binds views from the activity's layout to its fields and sends clicks from seven views to the
 * activity's single onViewClicked handler, through ButterKnife's ViewBinder interface. bind looks
 * up each required view through the Finder, casts it and stores it on the target. For each
 * clickable view it attaches a debouncing listener and records the view in the returned
 * InnerUnbinder. InnerUnbinder keeps the target and those views, and its unbind clears the fields
 * and listeners once; a second call throws.
 */
package com.dorratro.studio.ui.activity.bp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zjun.widget.RuleView;
import com.dorratro.doctor.R;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it.
 */
public class ManualBloodSugarMeasureActivity$$ViewBinder<T extends ManualBloodSugarMeasureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be stored on it as soon as its
    // listener is attached, which unbind later relies on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A required lookup fails at bind time if the layout lacks the id, and the quoted description
    // names the field in that failure; castView checks the view's type in the same way.
    target.tbv = finder.castView(finder.findRequiredView(source, R.id.imageview_back, "field 'tbv'"), R.id.imageview_back, "field 'tbv'");
    target.etSugarValue = finder.castView(finder.findRequiredView(source, R.id.et_sugar_value, "field 'etSugarValue'"), R.id.et_sugar_value, "field 'etSugarValue'");
    target.rvSugarValue = finder.castView(finder.findRequiredView(source, R.id.rv_sugar_value, "field 'rvSugarValue'"), R.id.rv_sugar_value, "field 'rvSugarValue'");
    View view;
    // One lookup feeds both the field and the click listener, so the description names both uses.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    unbinder.view2131301590 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then forwards the clicked view to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clRoot = finder.castView(finder.findRequiredView(source, R.id.cl_root, "field 'clRoot'"), R.id.cl_root, "field 'clRoot'");
    target.mRecyclerViewTab = finder.castView(finder.findRequiredView(source, R.id.recyclerview_tab, "field 'mRecyclerViewTab'"), R.id.recyclerview_tab, "field 'mRecyclerViewTab'");
    target.hint = finder.castView(finder.findRequiredView(source, R.id.tv_hint, "field 'hint'"), R.id.tv_hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.tv_auto_measure, "field 'autoMeasureTextView' and method 'onViewClicked'");
    target.autoMeasureTextView = finder.castView(view, R.id.tv_auto_measure, "field 'autoMeasureTextView'");
    unbinder.view2131300764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only for clicks get no field on the activity, so the unbinder reference is the
    // only place they are kept.
    view = finder.findRequiredView(source, R.id.iv_remove, "method 'onViewClicked'");
    unbinder.view2131297945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    unbinder.view2131297752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    unbinder.view2131301548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_celiangfangfa, "method 'onViewClicked'");
    unbinder.view2131300451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    unbinder.view2131301072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook, so a subclass binder can return its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ManualBloodSugarMeasureActivity> implements Unbinder {
    /**
     * Set to null once bindings are cleared; unbind uses this to detect a repeated call.
     */
    private T target;

    /**
     * Each of these View fields holds one clickable view only so that its listener can be detached
     * on unbind.
     */
    View view2131301590;

    View view2131300764;

    View view2131297945;

    View view2131297752;

    View view2131301548;

    View view2131300451;

    View view2131301072;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails loudly instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the field cleanup, so the one-shot check holds and the activity is no
      // longer referenced from here.
      this.target = null;
    }

    /**
     * Nulls every view field that bind set and removes each click listener, whose anonymous
     * classes capture the activity. Every stored view is non-null here, because bind's lookups are
     * all required.
     */
    protected void unbind(T target) {
      target.tbv = null;
      target.etSugarValue = null;
      target.rvSugarValue = null;
      view2131301590.setOnClickListener(null);
      target.tvTime = null;
      target.clRoot = null;
      target.mRecyclerViewTab = null;
      target.hint = null;
      view2131300764.setOnClickListener(null);
      target.autoMeasureTextView = null;
      view2131297945.setOnClickListener(null);
      view2131297752.setOnClickListener(null);
      view2131301548.setOnClickListener(null);
      view2131300451.setOnClickListener(null);
      view2131301072.setOnClickListener(null);
    }
  }
}
