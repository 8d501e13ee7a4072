/*
 * Finds each view the abnormal-warning screen needs by resource id, casts it into the matching
 * field of the activity, and connects the rule row and the chat button to the activity's click
 * method. The returned unbinder keeps both clicked views so that unbind can detach their listeners
 * and null the fields. Unbind may run once; a second call throws IllegalStateException.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;

public class PatientAbnormalActivity$$ViewBinder<T extends com.dorratro.studio.ui.activity.PatientAbnormalActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> inner = createUnbinder(target);
    View view;

    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // found view does not fit the field's type, so binding fails at once rather than leaving a
    // null field.
    target.tv1 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_1, "field 'tv1'"), R.id.tv_1, "field 'tv1'");
    target.rv1 = finder.castView(finder.<View>findRequiredView(source, R.id.rv_1, "field 'rv1'"), R.id.rv_1, "field 'rv1'");
    target.refreshLayout = finder.castView(finder.<View>findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.tvDu = finder.castView(finder.<View>findRequiredView(source, R.id.tv_du, "field 'tvDu'"), R.id.tv_du, "field 'tvDu'");
    target.tvRule = finder.castView(finder.<View>findRequiredView(source, R.id.tv_rule, "field 'tvRule'"), R.id.tv_rule, "field 'tvRule'");
    target.ll1 = finder.castView(finder.<View>findRequiredView(source, R.id.ll_1, "field 'll1'"), R.id.ll_1, "field 'll1'");
    // ll_rule is both a field and a click target, so one lookup serves both uses, and the
    // description names both for the error message.
    view = finder.<View>findRequiredView(source, R.id.ll_rule, "field 'llRule' and method 'click'");
    target.llRule = finder.castView(view, R.id.ll_rule, "field 'llRule'");
    // The view is kept on the unbinder so that unbind can remove this listener later.
    inner.llRuleView = view;
    // The debouncing listener drops rapid repeat clicks before handing the view to the activity's
    // click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_chat has no field on the activity, so only the unbinder holds a reference to it.
    view = finder.<View>findRequiredView(source, R.id.tv_chat, "method 'click'");
    inner.chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });

    return inner;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.studio.ui.activity.PatientAbnormalActivity> implements Unbinder {
    private T target;

    View llRuleView;

    View chatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A cleared target marks the bindings as already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes both click listeners; chatView has no field, so only its
     * listener is cleared.
     */
    protected void unbind(T target) {
      target.tv1 = null;
      target.rv1 = null;
      target.refreshLayout = null;
      target.tvDu = null;
      target.tvRule = null;
      target.ll1 = null;
      llRuleView.setOnClickListener(null);
      target.llRule = null;
      chatView.setOnClickListener(null);
    }
  }
}
