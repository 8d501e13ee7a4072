/*
 * Links ChooseDeptActivity's views to the layout for ButterKnife. bind looks up each required view
 * by id in source, casts it into the matching target field, and sends clicks on back to
 * target.onClick. It returns an InnerUnbinder that keeps the target and the back view, so that a
 * later unbind can clear that listener and null every bound field.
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

import com.dorratro.doctor.R;

public class ChooseDeptActivity$$ViewBinder<T extends ChooseDeptActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that the back view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.listView = finder.castView(finder.<View>findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    View view;
    // The back id comes from the com.jalravo.imcommon resources, not the app's own R.
    // findRequiredView throws if source has no such view.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.jalravo.imcommon.R.id.back, "field 'back'");
    unbinder.backView = view;
    // The debouncing listener drops clicks that follow too closely on one already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.<View>findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llNodata = finder.castView(finder.<View>findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseDeptActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // Only one unbind is allowed, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.llNodata = null;
    }
  }
}
