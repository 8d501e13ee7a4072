/*
 * Binds the back button, title and list views of a YuJingFangAnActivity from the given source and
 * returns an unbinder that undoes the binding. Clicks on the back view go through a debouncing
 * listener to the activity's onClick. The back id comes from the imported library R class, while
 * title and listView use the app's own R. The unbinder holds the target until its first unbind,
 * and any later unbind throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class YuJingFangAnActivity$$ViewBinder<T extends com.dorratro.doctor.activity.YuJingFangAnActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the back view can be stored on it while binding.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method, so an error for a missing view says what
    // needed it.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Kept so that unbind can later remove the click listener it is about to get.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.dorratro.doctor.R.id.listView, "field 'listView'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.YuJingFangAnActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are cleared, while the stored back view is still
      // in use.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.listView = null;
    }
  }
}
