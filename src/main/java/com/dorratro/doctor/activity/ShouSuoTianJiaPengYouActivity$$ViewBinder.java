/*
 * Attaches the friend search screen's views to its fields and wires its click handling. bind fills
 * five view fields from required views. It sends clicks on three views (the search clear icon,
 * back and search) through debouncing listeners to target.onClick; back and search get listeners
 * only and are not stored in fields. The returned InnerUnbinder keeps those three views so unbind
 * can remove their listeners and null the fields. It allows one unbind and throws
 * IllegalStateException after that.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CustomListView;

public class ShouSuoTianJiaPengYouActivity$$ViewBinder<T extends ShouSuoTianJiaPengYouActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws and names the field if the layout lacks the id, so the layout must
    // hold all seven views looked up here.
    target.customListView = finder.castView(finder.findRequiredView(source, R.id.customListView, "field 'customListView'"), R.id.customListView, "field 'customListView'");
    target.etContactSearch = finder.castView(finder.findRequiredView(source, R.id.et_contactSearch, "field 'etContactSearch'"), R.id.et_contactSearch, "field 'etContactSearch'");
    view = finder.findRequiredView(source, R.id.iv_contactSearchDelete, "field 'ivContactSearchDelete' and method 'onClick'");
    target.ivContactSearchDelete = finder.castView(view, R.id.iv_contactSearchDelete, "field 'ivContactSearchDelete'");
    unbinder.ivContactSearchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNodata = finder.castView(finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    target.llTayaoqingni = finder.castView(finder.findRequiredView(source, R.id.ll_tayaoqingni, "field 'llTayaoqingni'"), R.id.ll_tayaoqingni, "field 'llTayaoqingni'");
    // Back is taken from the imcommon R class and bound to no field, so the unbinder's backView is
    // the only reference used to remove its listener.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShouSuoTianJiaPengYouActivity> implements Unbinder {
    private T target;

    /**
     * These views are set by bind before it returns; unbind needs them to remove their listeners.
     */
    View ivContactSearchDeleteView;
    View backView;
    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target marks this unbinder as used, which the check above detects.
      this.target = null;
    }

    protected void unbind(T target) {
      target.customListView = null;
      target.etContactSearch = null;
      ivContactSearchDeleteView.setOnClickListener(null);
      target.ivContactSearchDelete = null;
      target.llNodata = null;
      target.llTayaoqingni = null;
      backView.setOnClickListener(null);
      searchView.setOnClickListener(null);
    }
  }
}
