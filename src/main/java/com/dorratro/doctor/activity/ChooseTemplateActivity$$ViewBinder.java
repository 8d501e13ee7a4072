/*
 * Binds the views of ChooseTemplateActivity's layout into its fields, wires their clicks, and can
 * undo both on request. bind looks up each required view by id, casts it to the field's type and
 * assigns it. The back and next views also get a debouncing click listener that forwards to
 * target.onClick, and both are remembered in the returned InnerUnbinder. The first unbind call on
 * that object clears those listeners and nulls every bound field; a second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class ChooseTemplateActivity$$ViewBinder<T extends ChooseTemplateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so
    // every view looked up here must exist before bind runs.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // The view is kept here so unbind can remove its click listener later.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.title = (TextView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.next, "field 'next' and method 'onClick'");
    target.next = (TextView) finder.castView(view, com.dorratro.doctor.R.id.next, "field 'next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.right = (ImageView) finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    target.listview = (ListView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listview, "field 'listview'"), com.dorratro.doctor.R.id.listview, "field 'listview'");
    target.ll_empty = (LinearLayout) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_empty, "field 'll_empty'"), com.dorratro.doctor.R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChooseTemplateActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target doubles as a bound/unbound flag: it is nulled after the first unbind, so a
      // repeat call fails here instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      nextView.setOnClickListener(null);
      target.next = null;
      target.right = null;
      target.listview = null;
      target.ll_empty = null;
    }
  }
}
