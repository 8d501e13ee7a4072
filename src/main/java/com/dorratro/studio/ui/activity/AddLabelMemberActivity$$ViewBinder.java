/*
 * Wires AddLabelMemberActivity's views: nine are looked up by id, cast to their field types and
 * stored on the target, two of those plus the back control get debounced click listeners that
 * forward to target.onClick, and the returned InnerUnbinder keeps the three clickable views so it
 * can detach their listeners. Each id is looked up with findRequiredView, so a layout lacking any
 * of them fails at bind time rather than leaving a null field.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class AddLabelMemberActivity$$ViewBinder<T extends AddLabelMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // back comes from another module's R class, while label_member_back below is looked up from
    // this module's R; these are two different ids, one bound as a field and one wired for clicks.
    view = finder.findRequiredView(source, com.flyco.tablayout.R.id.back, "field 'back'");
    target.back = finder.castView(view, com.flyco.tablayout.R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.label_member_next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.label_member_next, "field 'next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_contactSearch, "field 'etContactSearch'");
    target.etContactSearch = finder.castView(view, R.id.et_contactSearch, "field 'etContactSearch'");
    view = finder.findRequiredView(source, R.id.iv_contactSearchDelete, "field 'ivContactSearchDelete' and method 'onClick'");
    target.ivContactSearchDelete = finder.castView(view, R.id.iv_contactSearchDelete, "field 'ivContactSearchDelete'");
    unbinder.ivContactSearchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.num3, "field 'num3'");
    target.num3 = finder.castView(view, R.id.num3, "field 'num3'");
    view = finder.findRequiredView(source, R.id.groupText, "field 'groupText'");
    target.groupText = finder.castView(view, R.id.groupText, "field 'groupText'");
    view = finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'");
    target.llNodata = finder.castView(view, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'");
    // This view is bound for its click only, so no field receives it; backView in the unbinder is
    // the sole reference used to clear its listener.
    view = finder.findRequiredView(source, R.id.label_member_back, "method 'onClick'");
    unbinder.backView = view;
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

  /**
   * Per-binding record of the clickable views; createUnbinder is protected so a subclass binder
   * can return its own subclass of it.
   */
  protected static class InnerUnbinder<T extends AddLabelMemberActivity> implements Unbinder {
    private T target;

    View nextView;

    View ivContactSearchDeleteView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second unbind: the first call sets target to null, so calling again
      // throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears the three listeners through the stored views and nulls all nine fields, so the
     * activity no longer holds views after unbind.
     */
    protected void unbind(T target) {
      target.recyclerView2 = null;
      target.linearLayout1 = null;
      target.back = null;
      nextView.setOnClickListener(null);
      target.next = null;
      target.etContactSearch = null;
      ivContactSearchDeleteView.setOnClickListener(null);
      target.ivContactSearchDelete = null;
      target.num3 = null;
      target.groupText = null;
      target.llNodata = null;
      backView.setOnClickListener(null);
    }
  }
}
