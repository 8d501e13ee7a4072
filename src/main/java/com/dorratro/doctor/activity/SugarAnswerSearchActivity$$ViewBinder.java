/*
 * Binds the answer-search screen. bind fills tagFlowLayout and et_search from the source by id.
 * The cancel text and the delete icon get debounced listeners that forward to target.onClick,
 * without being stored on the activity. The InnerUnbinder holds only those two views, so unbind
 * can clear their listeners after it nulls the two fields; a second unbind throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.qcloud.tim.uikit.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SugarAnswerSearchActivity$$ViewBinder<T extends SugarAnswerSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tagFlowLayout, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.tagFlowLayout, "field 'tagFlowLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // Bound only for its click, so the view is kept on the unbinder rather than in a field of the
    // activity.
    view = finder.findRequiredView(source, com.flyco.tablayout.R.id.tv_cancel, "method 'onClick'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_delete, "method 'onClick'");
    unbinder.ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can supply an unbinder with extra clean-up.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SugarAnswerSearchActivity> implements Unbinder {
    private T target;

    View tvCancelView;

    View ivDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so calling it again fails fast here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tagFlowLayout = null;
      target.et_search = null;
      tvCancelView.setOnClickListener(null);
      ivDeleteView.setOnClickListener(null);
    }
  }
}
