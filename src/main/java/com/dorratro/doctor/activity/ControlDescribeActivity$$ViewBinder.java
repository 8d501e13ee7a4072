/*
 * Binds ControlDescribeActivity's gif, title and right views into its fields and forwards back
 * clicks, through a debouncing listener, to target.onClick. The back view is looked up only for
 * its click, so no field receives it; the InnerUnbinder keeps it so that listener can be removed.
 * The first unbind call nulls the three fields and clears the listener, and later calls throw
 * IllegalStateException.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class ControlDescribeActivity$$ViewBinder<T extends ControlDescribeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.iv_gif = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'"), R.id.iv_gif, "field 'iv_gif'");
    target.title = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.right = (ImageView) finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    View view;
    // The lookup is still required: a layout without this id makes bind fail with the quoted
    // description.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ControlDescribeActivity> implements Unbinder {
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
      // Nulling the target marks the bindings as cleared for the check above.
      this.target = null;
    }

    protected void unbind(T target) {
      target.iv_gif = null;
      target.title = null;
      target.right = null;
      backView.setOnClickListener(null);
    }
  }
}
