/*
 * Binds the doctor-picker activity's views by id and sends clicks on the back view and the search
 * button to the activity's onClick. It returns an unbinder that keeps those two clickable views.
 * The search button is bound only for its click, so the activity has no field for it, and unbind
 * clears its listener along with the five view fields.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CustomListView;

public class XuanZeYiShengActivity$$ViewBinder<T extends XuanZeYiShengActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be saved on it right after lookup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // DebouncingOnClickListener ignores a click that comes in while another is still being
    // handled, so one tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.etContactSearch = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_contact_search, "field 'etContactSearch'"), com.dorratro.doctor.R.id.et_contact_search, "field 'etContactSearch'");
    // The view with the listView id is cast to CustomListView, so in this layout it must be that
    // type or a subtype, or castView fails.
    target.customListView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listView, "field 'customListView'"), com.dorratro.doctor.R.id.listView, "field 'customListView'");
    target.llNodata = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'"), com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'");
    // The description names only a method, because this view is needed for its listener and is not
    // stored on the activity.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_contact_search, "method 'onClick'");
    unbinder.contactSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends XuanZeYiShengActivity> implements Unbinder {
    private T target;

    View backView;

    View contactSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.etContactSearch = null;
      target.customListView = null;
      target.llNodata = null;
      // The listener is removed through the stored view, since the activity holds no reference to
      // the search button.
      contactSearchView.setOnClickListener(null);
    }
  }
}
