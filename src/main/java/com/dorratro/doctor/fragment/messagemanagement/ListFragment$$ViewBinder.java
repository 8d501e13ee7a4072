/*
 * Connects the six views of ListFragment (two RecyclerViews, two row containers, the refresh
 * layout and the empty-data image) to their fields by resource id. It returns an unbinder that
 * clears the same six fields. The unbinder keeps the target so that one unbind call can null
 * everything, and it refuses a second call.
 */
package com.dorratro.doctor.fragment.messagemanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;

public class ListFragment$$ViewBinder<T extends ListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // Each findRequiredView call fails with the quoted field name if its id is missing. castView
    // then gives the view the declared type of the field, for example RelativeLayout for ll_2.
    target.rv_data1 = finder.castView(finder.findRequiredView(source, R.id.rv_data1, "field 'rv_data1'"), R.id.rv_data1, "field 'rv_data1'");
    target.rv_data2 = finder.castView(finder.findRequiredView(source, R.id.rv_data2, "field 'rv_data2'"), R.id.rv_data2, "field 'rv_data2'");
    target.ll_1 = finder.castView(finder.findRequiredView(source, R.id.ll_1, "field 'll_1'"), R.id.ll_1, "field 'll_1'");
    target.ll_2 = finder.castView(finder.findRequiredView(source, R.id.ll_2, "field 'll_2'"), R.id.ll_2, "field 'll_2'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.dataEmptyImg = finder.castView(finder.findRequiredView(source, R.id.img_data_empty, "field 'dataEmptyImg'"), R.id.img_data_empty, "field 'dataEmptyImg'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can return its own InnerUnbinder that
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so a repeat unbind throws here rather than
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears exactly the six fields that bind sets, so the fragment keeps no view references
     * after unbinding.
     */
    protected void unbind(T target) {
      target.rv_data1 = null;
      target.rv_data2 = null;
      target.ll_1 = null;
      target.ll_2 = null;
      target.refreshLayout = null;
      target.dataEmptyImg = null;
    }
  }
}
