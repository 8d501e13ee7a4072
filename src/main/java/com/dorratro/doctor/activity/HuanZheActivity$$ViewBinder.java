/*
 * Binds the patient list screen's views for Butter Knife and routes clicks on the back view to the
 * target's onClick. The clicked view is kept in the unbinder so that unbind can remove its
 * listener before nulling the four fields. unbind works once and throws if it is called again.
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

import com.flyco.tablayout.R;
import com.dorratro.doctor.view.CustomListView;

public class HuanZheActivity$$ViewBinder<T extends  HuanZheActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The back id comes from the com.flyco.tablayout R class, while the other ids come from the
    // app's R and the Tencent UI kit's R, so each must resolve to an id present in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.view = view;
    // Butter Knife's DebouncingOnClickListener suppresses rapid repeated clicks before forwarding
    // one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.customListView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.customListView, "field 'customListView'"), com.dorratro.doctor.R.id.customListView, "field 'customListView'");
    target.llNodata = finder.castView(finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'"), com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends  HuanZheActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Detaches the listener first, so the anonymous listener no longer reaches the target.
      view.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.customListView = null;
      target.llNodata = null;
    }
  }
}
