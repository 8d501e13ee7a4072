/*
 * Connects a TipsDialog to its inflated view. bind looks up the title, content and close button by
 * id, stores them in the dialog's fields, and routes close-button clicks to the dialog's onClick.
 * It returns an unbinder that clears those fields and the listener again.
 */
package com.dorratro.doctor.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class TipsDialog$$ViewBinder<T extends TipsDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TipsDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the text passed in names the field
    // in that error.
    target.tvTipsTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_tips_title, "field 'tvTipsTitle'"), R.id.tv_tips_title, "field 'tvTipsTitle'");
    target.tvTipsContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_tips_content, "field 'tvTipsContent'"), R.id.tv_tips_content, "field 'tvTipsContent'");
    view = finder.findRequiredView(source, R.id.btn_tips_guanbi, "field 'btnTipsGuanbi' and method 'onClick'");
    target.btnTipsGuanbi = (Button) finder.castView(view, R.id.btn_tips_guanbi, "field 'btnTipsGuanbi'");
    // Only the button view is kept, because unbind must remove its click listener.
    unbinder.view = view;
    // DebouncingOnClickListener ignores further clicks for a short time after one is handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected TipsDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new TipsDialog$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TipsDialog> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvTipsTitle = null;
      target.tvTipsContent = null;
      view.setOnClickListener(null);
      target.btnTipsGuanbi = null;
    }
  }
}
