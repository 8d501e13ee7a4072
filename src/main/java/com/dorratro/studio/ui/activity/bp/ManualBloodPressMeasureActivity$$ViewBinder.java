/*
 * Wires the blood-pressure entry screen's views to its fields and click handler, and later undoes
 * that wiring. bind() looks up each required view in the source, casts it to the field's type and
 * stores it on the target activity. Nine of these views also get a debouncing click listener that
 * forwards to the activity's single onViewClicked(View), which branches on the view id. Each
 * click-bound view is also kept in an InnerUnbinder, so unbind() can detach every listener and
 * null every field even after the target's own references are cleared.
 */
package com.dorratro.studio.ui.activity.bp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

/**
 * The generic bound lets one binder serve the activity and any subclass of it.
 */
public class ManualBloodPressMeasureActivity$$ViewBinder<T extends com.dorratro.studio.ui.activity.bp.ManualBloodPressMeasureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each click-bound view can be recorded in
    // it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the layout has no view with this id, and castView casts it to the
    // field's declared type; the quoted description only feeds the error message that names the
    // missing field.
    target.backImageView = finder.castView((finder.findRequiredView(source, R.id.imageview_back, "field 'backImageView'")), R.id.imageview_back, "field 'backImageView'");
    View view;
    // Views that need both a field and a click handler go through the reused local 'view', so that
    // the same instance is stored on the target, saved in the unbinder and given the listener.
    view = (View) finder.findRequiredView(source, R.id.textview_celiangfangfa, "field 'celiangfangfaTextView' and method 'onViewClicked'");
    target.celiangfangfaTextView = finder.castView(view, R.id.textview_celiangfangfa, "field 'celiangfangfaTextView'");
    // The view is saved in the unbinder as well, so unbind can still reach it to remove the
    // listener after the target's field has been nulled.
    unbinder.celiangfangfaView = view;
    // The listener forwards to the one onViewClicked on the target, which tells views apart by id,
    // so any new clickable view also needs a matching branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_auto_measure, "field 'autoMeasureTextView' and method 'onViewClicked'");
    target.autoMeasureTextView = finder.castView(view, R.id.tv_auto_measure, "field 'autoMeasureTextView'");
    unbinder.autoMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three entry rows each bind three EditTexts plus a rhythm TextView; these get fields only
    // and no listeners.
    target.etOne1 = finder.castView((finder.findRequiredView(source, R.id.et_one_1, "field 'etOne1'")), R.id.et_one_1, "field 'etOne1'");
    target.etOne2 = finder.castView((finder.findRequiredView(source, R.id.et_one_2, "field 'etOne2'")), R.id.et_one_2, "field 'etOne2'");
    target.etOne3 = finder.castView((finder.findRequiredView(source, R.id.et_one_3, "field 'etOne3'")), R.id.et_one_3, "field 'etOne3'");
    target.tvHeartOne = finder.castView((finder.findRequiredView(source, R.id.tv_heart_one, "field 'tvHeartOne'")), R.id.tv_heart_one, "field 'tvHeartOne'");
    target.etTwo1 = finder.castView((finder.findRequiredView(source, R.id.et_two_1, "field 'etTwo1'")), R.id.et_two_1, "field 'etTwo1'");
    target.etTwo2 = finder.castView((finder.findRequiredView(source, R.id.et_two_2, "field 'etTwo2'")), R.id.et_two_2, "field 'etTwo2'");
    target.etTwo3 = finder.castView((finder.findRequiredView(source, R.id.et_two_3, "field 'etTwo3'")), R.id.et_two_3, "field 'etTwo3'");
    target.tvHeartTwo = finder.castView((finder.findRequiredView(source, R.id.tv_heart_two, "field 'tvHeartTwo'")), R.id.tv_heart_two, "field 'tvHeartTwo'");
    target.etThree1 = finder.castView((finder.findRequiredView(source, R.id.et_three_1, "field 'etThree1'")), R.id.et_three_1, "field 'etThree1'");
    target.etThree2 = finder.castView((finder.findRequiredView(source, R.id.et_three_2, "field 'etThree2'")), R.id.et_three_2, "field 'etThree2'");
    target.etThree3 = finder.castView((finder.findRequiredView(source, R.id.et_three_3, "field 'etThree3'")), R.id.et_three_3, "field 'etThree3'");
    target.tvHeartThree = finder.castView((finder.findRequiredView(source, R.id.tv_heart_three, "field 'tvHeartThree'")), R.id.tv_heart_three, "field 'tvHeartThree'");
    // This id comes from a different R class than the rest, and onViewClicked compares against
    // that same class, so the two references must stay in step.
    view = (View) finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, com.jalravo.imcommon.R.id.tv_time, "field 'tvTime'");
    unbinder.timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'submitTextView' and method 'onViewClicked'");
    target.submitTextView = finder.castView(view, R.id.tv_submit, "field 'submitTextView'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clRoot is the anchor the activity uses when it shows its popup window.
    target.clRoot = finder.castView((finder.findRequiredView(source, R.id.cl_root, "field 'clRoot'")), R.id.cl_root, "field 'clRoot'");
    // The next five views are bound only for clicks; the target gets no field for them, so the
    // unbinder holds the only reference used to detach them.
    view = (View) finder.findRequiredView(source, R.id.ll_heart_hint, "method 'onViewClicked'");
    unbinder.heartHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_heart_one, "method 'onViewClicked'");
    unbinder.heartOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_heart_two, "method 'onViewClicked'");
    unbinder.heartTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_heart_three, "method 'onViewClicked'");
    unbinder.heartThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    unbinder.historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The returned Unbinder is the only object that can later clear these bindings.
    return unbinder;
  }

  /**
   * Subclass binders can override this to supply their own InnerUnbinder subtype with extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the nine click-bound views; the view fields are package-private because
   * bind() assigns them directly.
   */
  protected static class InnerUnbinder<T extends com.dorratro.studio.ui.activity.bp.ManualBloodPressMeasureActivity> implements Unbinder {
    private T target;

    View celiangfangfaView;

    View autoMeasureView;

    View timeView;

    View submitView;

    View heartHintView;

    View heartOneView;

    View heartTwoView;

    View heartThreeView;

    View historyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end of the first call, so a second unbind() fails here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind() set and detaches all nine click listeners; the back image's click
     * listener is set by the activity itself, so nothing here removes it.
     */
    protected void unbind(T target) {
      target.backImageView = null;
      celiangfangfaView.setOnClickListener(null);
      target.celiangfangfaTextView = null;
      autoMeasureView.setOnClickListener(null);
      target.autoMeasureTextView = null;
      target.etOne1 = null;
      target.etOne2 = null;
      target.etOne3 = null;
      target.tvHeartOne = null;
      target.etTwo1 = null;
      target.etTwo2 = null;
      target.etTwo3 = null;
      target.tvHeartTwo = null;
      target.etThree1 = null;
      target.etThree2 = null;
      target.etThree3 = null;
      target.tvHeartThree = null;
      timeView.setOnClickListener(null);
      target.tvTime = null;
      submitView.setOnClickListener(null);
      target.submitTextView = null;
      target.clRoot = null;
      heartHintView.setOnClickListener(null);
      heartOneView.setOnClickListener(null);
      heartTwoView.setOnClickListener(null);
      heartThreeView.setOnClickListener(null);
      historyView.setOnClickListener(null);
    }
  }
}
