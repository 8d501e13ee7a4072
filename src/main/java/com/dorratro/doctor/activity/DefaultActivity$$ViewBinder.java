/*
 * Binds DefaultActivity's back button, title and empty-state views, and sends clicks on the back
 * button through a debouncing listener to the activity's onClick. The ids come from two R classes:
 * back and iv_nodata from com.jalravo.imcommon.R, title and tv_nodata from com.dorratro.doctor.R.
 * The layout must therefore contain each id as defined in its own class.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class DefaultActivity$$ViewBinder<T extends DefaultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The back view is kept on the unbinder so unbind can remove its click listener. The other
    // views have no listener and need no such reference.
    unbinder.backView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_nodata, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, com.dorratro.doctor.R.id.tv_nodata, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNoData'");
    target.ivNoData = finder.castView(view, R.id.iv_nodata, "field 'ivNoData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DefaultActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.tvNoData = null;
      target.ivNoData = null;
    }
  }
}
