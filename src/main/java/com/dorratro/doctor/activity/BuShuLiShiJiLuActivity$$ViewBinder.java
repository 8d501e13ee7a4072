/*
 * Binds BuShuLiShiJiLuActivity's back button, title, list and no-data layout into its fields, and
 * routes taps on the back button to its onClick. The unbinder keeps the back view so unbind can
 * remove that listener before nulling the fields, and unbind can succeed only once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CustomListView;

public class BuShuLiShiJiLuActivity$$ViewBinder<T extends com.dorratro.doctor.activity.BuShuLiShiJiLuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The back view is both a field and a click target, so a single lookup serves both uses, and
    // the unbinder keeps it for clearing the listener.
    View view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title and custom_list_view come from the app's R class, while back and ll_nodata come from
    // the imcommon R class, so the layout must supply ids from both.
    target.title = (TextView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.customListView = (CustomListView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.custom_list_view, "field 'customListView'"), com.dorratro.doctor.R.id.custom_list_view, "field 'customListView'");
    target.llNodata = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.BuShuLiShiJiLuActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target shows the bindings were already cleared, so a second call is refused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are nulled, so the back view no longer calls
      // into the activity.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.customListView = null;
      target.llNodata = null;

    }
  }
}
