/*
 * Finds four required clickable views by id and gives each a ButterKnife
 * DebouncingOnClickListener. Each listener forwards the click to the activity's single onClick
 * method, which tells the views apart by id. Each view is kept in a field of the returned
 * unbinder, because the activity has no fields for them. unbind removes the four listeners and
 * drops the activity reference, and a second call throws.
 */
package com.dorratro.studio.ui.activity.bp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class MyDeviceActivity$$ViewBinder<T extends MyDeviceActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local variable is reused for each lookup. The matching unbinder field must be assigned
    // before the variable is overwritten, or that view can no longer be reached in unbind.
    View view;
    view = finder.findRequiredView(source, R.id.text1, "method 'onClick'");
    unbinder.view2131300400 = view;
    // Each listener calls the same target method, so adding a view here also needs a matching
    // branch in MyDeviceActivity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text2, "method 'onClick'");
    unbinder.view2131300404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt3, "method 'onClick'");
    unbinder.view2131299988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt4, "method 'onClick'");
    unbinder.view2131299989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity and the four bound views. These references live only until unbind is
   * called.
   */
  protected static class InnerUnbinder<T extends MyDeviceActivity> implements Unbinder {
    private T target;

    View view2131300400;

    View view2131300404;

    View view2131299988;

    View view2131299989;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a repeated call throws instead of clearing
      // listeners twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only the click listeners are removed; the stored view fields keep their references.
     */
    protected void unbind(T target) {
      view2131300400.setOnClickListener(null);
      view2131300404.setOnClickListener(null);
      view2131299988.setOnClickListener(null);
      view2131299989.setOnClickListener(null);
    }
  }
}
