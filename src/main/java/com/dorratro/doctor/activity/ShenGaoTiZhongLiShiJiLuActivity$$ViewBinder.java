/*
 * Connects the height and weight history screen's views to its fields and unhooks them again. bind
 * looks up each required view in source, casts it onto the matching field of target, and sends
 * clicks on the back view through a debouncing listener to target.onClick. It returns an
 * InnerUnbinder that holds what unbind must undo. unbind works once: it removes the back listener
 * and nulls the four view fields, and a second call throws IllegalStateException.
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

public class ShenGaoTiZhongLiShiJiLuActivity$$ViewBinder<T extends ShenGaoTiZhongLiShiJiLuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back id comes from the imcommon R class while the other three ids come from the app's
    // own R. findRequiredView throws with the description string if the layout lacks a view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Kept on the unbinder so unbind can remove the listener without going through target.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.customListView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.custom_list_view, "field 'customListView'"), com.dorratro.doctor.R.id.custom_list_view, "field 'customListView'");
    target.llNodata = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'"), com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShenGaoTiZhongLiShiJiLuActivity> implements Unbinder {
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

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.customListView = null;
      target.llNodata = null;
    }
  }
}
