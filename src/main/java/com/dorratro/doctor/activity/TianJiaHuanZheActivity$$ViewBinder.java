/*
 * Connects the activity's fields to views looked up in the given source by resource id, and sends
 * clicks on three of those views to the activity's onClick. bind fills every field in turn, stores
 * the three clickable views in an InnerUnbinder and returns it. A later unbind removes those click
 * listeners and sets every bound field back to null. Each unbinder can be unbound once only,
 * because a second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class TianJiaHuanZheActivity$$ViewBinder<T extends TianJiaHuanZheActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so it can hold each clickable view as soon as that
    // view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the source, so every one of these views
    // must exist in the inflated layout. castView then converts the view to the field's type, and
    // the description string names the field in any error.
    target.recyclerView1 = finder.castView(finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'"), R.id.recyclerView1, "field 'recyclerView1'");
    target.recyclerView2 = finder.castView(finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'"), R.id.recyclerView2, "field 'recyclerView2'");
    target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout2 = finder.castView(finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'"), R.id.linearLayout2, "field 'linearLayout2'");
    // The back and ll_nodata ids come from the R classes of the tab-layout and chat UI libraries,
    // not from the app's own R, so the layout must use those ids.
    target.back = finder.castView(finder.findRequiredView(source, com.flyco.tablayout.R.id.back, "field 'back'"), com.flyco.tablayout.R.id.back, "field 'back'");
    View view;
    // The description names both the field and the method, so an error for a missing view also
    // mentions the click binding.
    view = finder.findRequiredView(source, R.id.rl_receive_list_back, "field 'rlReceiveListBack' and method 'onClick'");
    target.rlReceiveListBack = finder.castView(view, R.id.rl_receive_list_back, "field 'rlReceiveListBack'");
    // The view is also stored in the unbinder, so its listener can still be removed after the
    // activity's field has been nulled.
    unbinder.rlReceiveListBackView = view;
    // All three listeners forward to the same onClick, which tells the views apart by id.
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContactSearch = finder.castView(finder.findRequiredView(source, R.id.et_contact_search, "field 'etContactSearch'"), R.id.et_contact_search, "field 'etContactSearch'");
    view = finder.findRequiredView(source, R.id.iv_contact_search_delete, "field 'ivContactSearchDelete' and method 'onClick'");
    target.ivContactSearchDelete = finder.castView(view, R.id.iv_contact_search_delete, "field 'ivContactSearchDelete'");
    // This holds the search-clear icon, although its name differs from the target field's name.
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text1 = finder.castView(finder.findRequiredView(source, R.id.text1, "field 'text1'"), R.id.text1, "field 'text1'");
    target.text2 = finder.castView(finder.findRequiredView(source, R.id.text2, "field 'text2'"), R.id.text2, "field 'text2'");
    target.num1 = finder.castView(finder.findRequiredView(source, R.id.num1, "field 'num1'"), R.id.num1, "field 'num1'");
    target.num2 = finder.castView(finder.findRequiredView(source, R.id.num2, "field 'num2'"), R.id.num2, "field 'num2'");
    target.num3 = finder.castView(finder.findRequiredView(source, R.id.num3, "field 'num3'"), R.id.num3, "field 'num3'");
    target.num4 = finder.castView(finder.findRequiredView(source, R.id.num4, "field 'num4'"), R.id.num4, "field 'num4'");
    target.llNodata = finder.castView(finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'"), com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'");
    target.nestedScrollView = finder.castView(finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'"), R.id.nestedScrollView, "field 'nestedScrollView'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TianJiaHuanZheActivity> implements Unbinder {
    /**
     * After unbind this is null, and that null is the only record that bindings were already
     * cleared.
     */
    private T target;

    View rlReceiveListBackView;

    View nextView;

    View deleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails loudly instead of being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, and each field is then nulled in the same
     * order used during binding.
     */
    protected void unbind(T target) {
      target.recyclerView1 = null;
      target.recyclerView2 = null;
      target.linearLayout1 = null;
      target.linearLayout2 = null;
      target.back = null;
      rlReceiveListBackView.setOnClickListener(null);
      target.rlReceiveListBack = null;
      nextView.setOnClickListener(null);
      target.next = null;
      target.etContactSearch = null;
      deleteView.setOnClickListener(null);
      target.ivContactSearchDelete = null;
      target.text1 = null;
      target.text2 = null;
      target.num1 = null;
      target.num2 = null;
      target.num3 = null;
      target.num4 = null;
      target.llNodata = null;
      target.nestedScrollView = null;
    }
  }
}
