/*
 * Connects the activity's annotated view fields to views in its layout and returns an object that
 * undoes that wiring. bind looks up each required view through the Finder, casts it into the
 * matching field, and gives the back and right views a debouncing click listener that forwards to
 * the activity's onClick. Those two views are also kept on the unbinder so their listeners can be
 * removed later. unbind may be called only once per bind.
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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.R;

public class VisitRemindsActivity$$ViewBinder<T extends VisitRemindsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Kept on the unbinder because unbind removes the listener from this view directly, not
    // through the field it nulls.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.hjq.shape.R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, com.hjq.shape.R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commontabLayout = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.commontabLayout, "field 'commontabLayout'"), com.dorratro.doctor.R.id.commontabLayout, "field 'commontabLayout'");
    target.listview = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listview, "field 'listview'"), com.dorratro.doctor.R.id.listview, "field 'listview'");
    target.ll_nodata = finder.castView(finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'll_nodata'"), com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'll_nodata'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VisitRemindsActivity> implements Unbinder {
    private T target;

    View backView;

    View rightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already released, so a second call throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so each view stops calling back into the
     * activity.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.commontabLayout = null;
      target.listview = null;
      target.ll_nodata = null;
    }
  }
}
