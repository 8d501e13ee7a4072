/*
 * Binds the patient-search screen's views into the activity's fields. bind looks up each required
 * view by id in the source and casts it into the matching field on the target. The back button and
 * the clear-search icon get debounced click listeners that forward to target.onClick. The returned
 * InnerUnbinder keeps those two clickable views, so unbind can detach their listeners and null
 * every bound field; unbind is meant to run once after bind, and a second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class SearchZhongXinHaunZheActivity$$ViewBinder<T extends SearchZhongXinHaunZheActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the clickable views can be recorded on it as they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_search, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_search, "field 'listView'");
    view = finder.findRequiredView(source, com.flyco.tablayout.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.flyco.tablayout.R.id.back, "field 'back'");
    // Kept on the unbinder so unbind can clear this listener without reading the target's field.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, com.tencent.qcloud.tim.uikit.R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onClick'");
    target.ivSearchDelete = finder.castView(view, com.tencent.qcloud.tim.uikit.R.id.iv_search_delete, "field 'ivSearchDelete'");
    unbinder.ivSearchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'");
    target.llNodata = finder.castView(view, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchZhongXinHaunZheActivity> implements Unbinder {
    private T target;

    View backView;

    View ivSearchDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a repeated call fails here instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      backView.setOnClickListener(null);
      target.back = null;
      target.etSearch = null;
      ivSearchDeleteView.setOnClickListener(null);
      target.ivSearchDelete = null;
      target.llNodata = null;
    }
  }
}
