/*
 * Binds ChooseWillActivity's list, back, title and right views into its fields and routes back
 * clicks, through a debouncing listener, to target.onClick. The returned InnerUnbinder holds the
 * back view so its listener can be removed. Its first unbind call clears that listener and nulls
 * the four fields, and any later call throws IllegalStateException.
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

import com.dorratro.doctor.R;

public class ChooseWillActivity$$ViewBinder<T extends ChooseWillActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.listView = (ListView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listview, "field 'listView'"), com.dorratro.doctor.R.id.listview, "field 'listView'");
    View view;
    // The back id comes from com.jalravo.imcommon.R, matching the id ChooseWillActivity.onClick
    // compares against; a different id would leave clicks unhandled.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, com.jalravo.imcommon.R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.title = (TextView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.right = (ImageView) finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChooseWillActivity> implements Unbinder {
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

    /**
     * Must mirror bind: each field set there is nulled here, and each listener set there is
     * removed.
     */
    protected void unbind(T target) {
      target.listView = null;
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
    }
  }
}
