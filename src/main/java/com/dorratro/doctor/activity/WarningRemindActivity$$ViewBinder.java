/*
 * Binds the warning screen's views by id from the given source and assigns them to the activity's
 * fields. It also wires back and next to the activity's onClick and returns an unbinder that
 * remembers those two clickable views. bind must run after the layout is inflated, because every
 * lookup is required and fails when its id is absent. The unbinder's unbind may run only once: it
 * detaches both listeners and nulls every bound field, and a second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.jalravo.imcommon.R;

public class WarningRemindActivity$$ViewBinder<T extends WarningRemindActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // back is looked up through the imcommon R class and right through com.lihang.R, while the
    // rest use the app's own R. Whichever class supplies it, each id must exist in the inflated
    // layout. The message text names the field and method for the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Stored so unbind can later detach the listener from this exact view, after the target's
    // field has gone.
    unbinder.backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, com.dorratro.doctor.R.id.next, "field 'next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'");
    target.right = finder.castView(view, com.lihang.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.commontab_layout, "field 'commontabLayout'");
    target.commontabLayout = finder.castView(view, com.dorratro.doctor.R.id.commontab_layout, "field 'commontabLayout'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, com.dorratro.doctor.R.id.fl_main, "field 'fl_main'");
    return unbinder;
  }

  /**
   * Kept as a separate factory so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WarningRemindActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this guard turns a repeated call into an error
      // instead of writing to a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are detached through the views saved at bind time, before the fields are
      // cleared.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      nextView.setOnClickListener(null);
      target.next = null;
      target.right = null;
      target.commontabLayout = null;
      target.fl_main = null;
    }
  }
}
