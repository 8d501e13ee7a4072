/*
 * Connects PatientQuestionFragment's view fields to the views found in a source and routes clicks
 * on the three tab containers to its onClick method. bind looks up each required view by id and
 * casts it into the matching target field. For each clickable view it also keeps the raw view in
 * an InnerUnbinder, so unbind can later remove that click listener. The returned unbinder can be
 * used once: its unbind clears every listener and field that bind set, and a second call throws.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.NoScrollViewPager;

public class PatientQuestionFragment$$ViewBinder<T extends PatientQuestionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as that view is bound.
    PatientQuestionFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_unanswered, "field 'll_unanswered' and method 'onClick'");
    target.ll_unanswered = finder.castView(view, R.id.ll_unanswered, "field 'll_unanswered'");
    unbinder.viewUnanswered = view;
    // The ButterKnife debouncing wrapper passes the click on to target.onClick with the clicked
    // view, so onClick tells the three tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answered, "field 'll_answered' and method 'onClick'");
    target.ll_answered = finder.castView(view, R.id.ll_answered, "field 'll_answered'");
    unbinder.viewAnswered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no listener, so the unbinder keeps no
    // reference to them.
    target.tv_unanswered = finder.castView(finder.findRequiredView(source, R.id.tv_unanswered, "field 'tv_unanswered'"), R.id.tv_unanswered, "field 'tv_unanswered'");
    target.tv_answered = finder.castView(finder.findRequiredView(source, R.id.tv_answered, "field 'tv_answered'"), R.id.tv_answered, "field 'tv_answered'");
    target.vp = finder.castView(finder.findRequiredView(source, R.id.vp, "field 'vp'"), R.id.vp, "field 'vp'");
    target.tvJinxing = finder.castView(finder.findRequiredView(source, R.id.tv_jinxing, "field 'tvJinxing'"), R.id.tv_jinxing, "field 'tvJinxing'");
    view = finder.findRequiredView(source, R.id.ll_jinxing, "field 'llJinxing' and method 'onClick'");
    target.llJinxing = finder.castView(view, R.id.ll_jinxing, "field 'llJinxing'");
    unbinder.viewJinxing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PatientQuestionFragment> implements Unbinder {
    private T target;

    View viewUnanswered;

    View viewAnswered;

    View viewJinxing;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the first pass is what makes a second unbind call throw
      // IllegalStateException instead of touching the fields again.
      this.target = null;
    }

    /**
     * Removes the click listeners through the views saved during bind, then nulls each bound field
     * in the target.
     */
    protected void unbind(T target) {
      viewUnanswered.setOnClickListener(null);
      target.ll_unanswered = null;
      viewAnswered.setOnClickListener(null);
      target.ll_answered = null;
      target.tv_unanswered = null;
      target.tv_answered = null;
      target.vp = null;
      target.tvJinxing = null;
      viewJinxing.setOnClickListener(null);
      target.llJinxing = null;
    }
  }
}
