/*
 * Wires PatientMemoActivity's layout into its fields and click handling, and undoes that wiring on
 * request. bind looks up each required view in source, casts it and stores it in a target field.
 * Four views (back, ll_will, ll_telstate and btn_add) also get a debounced listener that forwards
 * to target.onClick. Those four views are kept on the InnerUnbinder so their listeners can be
 * removed later. unbind must come after bind and works only once: it clears every field bind set
 * and detaches the four listeners.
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

import com.flyco.tablayout.CommonTabLayout;
import com.dorratro.doctor.R;

/**
 * Generic over T so a subclass of PatientMemoActivity is bound with the same lookups; the binder
 * keeps no state of its own and receives its target on each call.
 */
public class PatientMemoActivity$$ViewBinder<T extends PatientMemoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tv_day = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'"), R.id.tv_day, "field 'tv_day'");
    // The back view is looked up once and used for both the field and the listener, so the
    // listener sits on the same instance stored in target.back.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, com.jalravo.imcommon.R.id.back, "field 'back'");
    // Kept on the unbinder so unbind can detach this listener without depending on target.back.
    unbinder.backView = view;
    // The debouncing base class ignores a click that follows another too quickly, so a double tap
    // on back does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same onClick, which tells the views apart by id.
        target.onClick(v);
      }
    });
    target.title = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.right = (ImageView) finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    target.commontabLayout = (CommonTabLayout) finder.castView(finder.findRequiredView(source, R.id.commontabLayout, "field 'commontabLayout'"), R.id.commontabLayout, "field 'commontabLayout'");
    target.ll_telcommunication = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_telcommunication, "field 'll_telcommunication'"), R.id.ll_telcommunication, "field 'll_telcommunication'");
    target.ll_memo = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_memo, "field 'll_memo'"), R.id.ll_memo, "field 'll_memo'");
    target.et_memo = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_memo, "field 'et_memo'"), R.id.et_memo, "field 'et_memo'");
    target.et_memo_two = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_memo_two, "field 'et_memo_two'"), R.id.et_memo_two, "field 'et_memo_two'");
    target.tv_num = (TextView) finder.castView(finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv_num, "field 'tv_num'"), com.jalravo.imcommon.R.id.tv_num, "field 'tv_num'");
    target.tv_num_two = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_num_two, "field 'tv_num_two'"), R.id.tv_num_two, "field 'tv_num_two'");
    target.tv_state = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'"), R.id.tv_state, "field 'tv_state'");
    target.tv_will = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_will, "field 'tv_will'"), R.id.tv_will, "field 'tv_will'");
    target.tv_name = (TextView) finder.castView(finder.findRequiredView(source, com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'"), com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'");
    target.iv_head = (ImageView) finder.castView(finder.findRequiredView(source, com.jalravo.imcommon.R.id.iv_head, "field 'iv_head'"), com.jalravo.imcommon.R.id.iv_head, "field 'iv_head'");
    target.iv_quality = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_quality, "field 'iv_quality'"), R.id.iv_quality, "field 'iv_quality'");
    target.iv_v = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_v, "field 'iv_v'"), R.id.iv_v, "field 'iv_v'");
    target.tv_age = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'"), R.id.tv_age, "field 'tv_age'");
    target.tv_condition = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_condition, "field 'tv_condition'"), R.id.tv_condition, "field 'tv_condition'");
    target.tv_bmi = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_bmi, "field 'tv_bmi'"), R.id.tv_bmi, "field 'tv_bmi'");
    target.iv_pointer = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_pointer, "field 'iv_pointer'"), R.id.iv_pointer, "field 'iv_pointer'");
    view = finder.findRequiredView(source, R.id.ll_will, "field 'll_will' and method 'onClick'");
    target.ll_will = (LinearLayout) finder.castView(view, R.id.ll_will, "field 'll_will'");
    unbinder.llWillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_bmi_key = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_bmi_key, "field 'tv_bmi_key'"), R.id.tv_bmi_key, "field 'tv_bmi_key'");
    // ll_telstate and btn_add have no target field; the unbinder's reference is the only one this
    // binder keeps to them.
    view = finder.findRequiredView(source, R.id.ll_telstate, "method 'onClick'");
    unbinder.llTelstateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    unbinder.btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Hook that supplies the unbinder bind fills with the clickable views; a subclass binder can
   * override it to return a subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind; the view fields are
   * package-private so bind can set them directly.
   */
  protected static class InnerUnbinder<T extends PatientMemoActivity> implements Unbinder {
    private T target;

    View backView;

    View llWillView;

    View llTelstateView;

    View btnAddView;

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

    /**
     * Requires bind to have run, because it calls setOnClickListener(null) on all four recorded
     * views.
     */
    protected void unbind(T target) {
      target.tv_day = null;
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
      target.commontabLayout = null;
      target.ll_telcommunication = null;
      target.ll_memo = null;
      target.et_memo = null;
      target.et_memo_two = null;
      target.tv_num = null;
      target.tv_num_two = null;
      target.tv_state = null;
      target.tv_will = null;
      target.tv_name = null;
      target.iv_head = null;
      target.iv_quality = null;
      target.iv_v = null;
      target.tv_age = null;
      target.tv_condition = null;
      target.tv_bmi = null;
      target.iv_pointer = null;
      llWillView.setOnClickListener(null);
      target.ll_will = null;
      target.tv_bmi_key = null;
      llTelstateView.setOnClickListener(null);
      btnAddView.setOnClickListener(null);
    }
  }
}
