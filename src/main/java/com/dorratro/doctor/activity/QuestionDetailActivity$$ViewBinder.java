/*
 * bind finds every required view of a QuestionDetailActivity under source, casts it into the
 * matching target field, and gives six views a click listener that forwards to target.onClick.
 * Each view with a listener is also recorded in the returned InnerUnbinder, whose unbind removes
 * those listeners and nulls the fields. Finder decides how source is searched, so the lookup works
 * for whatever source the Finder handles. unbind may be called once per bind; a second call
 * throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Binds the views and click handlers of QuestionDetailActivity (the ids its @BindView and @OnClick annotations name). */
public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ViewBinder<T> {
  /**
   * A missing view, or one of the wrong type, makes findRequiredView or castView throw
   * IllegalStateException naming the field. That stops binding partway, with earlier fields
   * already set.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made first, through the overridable createUnbinder, so each listener-bearing view can be
    // recorded in it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Holds each view that also gets a listener, so one reference feeds the field, the unbinder
    // and setOnClickListener.
    View view;
    // The description text appears only in the error raised when the id is not found.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.dorratro.doctor.R.id.back, "field 'back'");
    // Kept so unbind can remove this listener even after target.back has been set to null.
    unbinder.backView = view;
    // Among clicks posted in the same frame, DebouncingOnClickListener lets only the first
    // through, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share target.onClick and pass the clicked view, so the activity
        // must tell them apart by that view.
        target.onClick(p0);
      }
    });
    // Plain fields from here on: each is found and cast in one expression, with no listener and no
    // entry in the unbinder.
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    // castView checks against the type the target field declares, so changing a field's type in
    // QuestionDetailActivity changes what is accepted here.
    target.tv_name = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_name, "field 'tv_name'"), com.dorratro.doctor.R.id.tv_name, "field 'tv_name'");
    target.tv_nickname = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_nickname, "field 'tv_nickname'"), com.dorratro.doctor.R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_sex = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_sex, "field 'tv_sex'"), com.dorratro.doctor.R.id.tv_sex, "field 'tv_sex'");
    target.tv_age = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_age, "field 'tv_age'"), com.dorratro.doctor.R.id.tv_age, "field 'tv_age'");
    target.tv_diabetes_type = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_diabetes_type, "field 'tv_diabetes_type'"), com.dorratro.doctor.R.id.tv_diabetes_type, "field 'tv_diabetes_type'");
    target.tv_labor_intensity = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_labor_intensity, "field 'tv_labor_intensity'"), com.dorratro.doctor.R.id.tv_labor_intensity, "field 'tv_labor_intensity'");
    target.tv_bmi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_bmi, "field 'tv_bmi'"), com.dorratro.doctor.R.id.tv_bmi, "field 'tv_bmi'");
    target.tv_height = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_height, "field 'tv_height'"), com.dorratro.doctor.R.id.tv_height, "field 'tv_height'");
    target.tv_join_time = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_join_time, "field 'tv_join_time'"), com.dorratro.doctor.R.id.tv_join_time, "field 'tv_join_time'");
    target.tv_weight = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_weight, "field 'tv_weight'"), com.dorratro.doctor.R.id.tv_weight, "field 'tv_weight'");
    target.tv_question_num = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_question_num, "field 'tv_question_num'"), com.dorratro.doctor.R.id.tv_question_num, "field 'tv_question_num'");
    target.tv_newest_bg = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_newest_bg, "field 'tv_newest_bg'"), com.dorratro.doctor.R.id.tv_newest_bg, "field 'tv_newest_bg'");
    target.tv_cell = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_cell, "field 'tv_cell'"), com.dorratro.doctor.R.id.tv_cell, "field 'tv_cell'");
    target.tv_smoke = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_smoke, "field 'tv_smoke'"), com.dorratro.doctor.R.id.tv_smoke, "field 'tv_smoke'");
    target.tv_drink = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_drink, "field 'tv_drink'"), com.dorratro.doctor.R.id.tv_drink, "field 'tv_drink'");
    // Containers such as ll_report and ll_image are bound like the text views and get no listener
    // from this binder.
    target.ll_report = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_report, "field 'll_report'"), com.dorratro.doctor.R.id.ll_report, "field 'll_report'");
    target.tv_year = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_year, "field 'tv_year'"), com.dorratro.doctor.R.id.tv_year, "field 'tv_year'");
    target.tv_other_diseases = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_other_diseases, "field 'tv_other_diseases'"), com.dorratro.doctor.R.id.tv_other_diseases, "field 'tv_other_diseases'");
    target.tv_medication = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_medication, "field 'tv_medication'"), com.dorratro.doctor.R.id.tv_medication, "field 'tv_medication'");
    target.tv_recent_bg = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_recent_bg, "field 'tv_recent_bg'"), com.dorratro.doctor.R.id.tv_recent_bg, "field 'tv_recent_bg'");
    target.tv_bg_measure_at = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_bg_measure_at, "field 'tv_bg_measure_at'"), com.dorratro.doctor.R.id.tv_bg_measure_at, "field 'tv_bg_measure_at'");
    target.tv_recent_gh = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_recent_gh, "field 'tv_recent_gh'"), com.dorratro.doctor.R.id.tv_recent_gh, "field 'tv_recent_gh'");
    target.tv_gh_measure_at = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_gh_measure_at, "field 'tv_gh_measure_at'"), com.dorratro.doctor.R.id.tv_gh_measure_at, "field 'tv_gh_measure_at'");
    target.tv_recent_hypoglycemia_num = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_recent_hypoglycemia_num, "field 'tv_recent_hypoglycemia_num'"), com.dorratro.doctor.R.id.tv_recent_hypoglycemia_num, "field 'tv_recent_hypoglycemia_num'");
    target.tv_question_time = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_question_time, "field 'tv_question_time'"), com.dorratro.doctor.R.id.tv_question_time, "field 'tv_question_time'");
    target.csl_question = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.csl_question, "field 'csl_question'"), com.dorratro.doctor.R.id.csl_question, "field 'csl_question'");
    target.tv_question_content = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_question_content, "field 'tv_question_content'"), com.dorratro.doctor.R.id.tv_question_content, "field 'tv_question_content'");
    target.ll_image = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_image, "field 'll_image'"), com.dorratro.doctor.R.id.ll_image, "field 'll_image'");
    // right is a field only, unlike back, which also gets a listener.
    target.right = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.right, "field 'right'"), com.dorratro.doctor.R.id.right, "field 'right'");
    target.tv_more = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_more, "field 'tv_more'"), com.dorratro.doctor.R.id.tv_more, "field 'tv_more'");
    target.tv_more_desc = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_more_desc, "field 'tv_more_desc'"), com.dorratro.doctor.R.id.tv_more_desc, "field 'tv_more_desc'");
    target.ll_more = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_more, "field 'll_more'"), com.dorratro.doctor.R.id.ll_more, "field 'll_more'");
    target.iv_more = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_more, "field 'iv_more'"), com.dorratro.doctor.R.id.iv_more, "field 'iv_more'");
    target.rv_reply = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rv_reply, "field 'rv_reply'"), com.dorratro.doctor.R.id.rv_reply, "field 'rv_reply'");
    target.tv_reply_time = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_reply_time, "field 'tv_reply_time'"), com.dorratro.doctor.R.id.tv_reply_time, "field 'tv_reply_time'");
    target.tv_reply_name = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_reply_name, "field 'tv_reply_name'"), com.dorratro.doctor.R.id.tv_reply_name, "field 'tv_reply_name'");
    // tv_reply is both a field and a click target, so the description names both and the view is
    // saved for unbind.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_reply, "field 'tv_reply' and method 'onClick'");
    target.tv_reply = finder.castView(view, com.dorratro.doctor.R.id.tv_reply, "field 'tv_reply'");
    unbinder.tv_replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.csl_reply = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.csl_reply, "field 'csl_reply'"), com.dorratro.doctor.R.id.csl_reply, "field 'csl_reply'");
    target.scrollView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.scrollView, "field 'scrollView'"), com.dorratro.doctor.R.id.scrollView, "field 'scrollView'");
    target.ll_main = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_main, "field 'll_main'"), com.dorratro.doctor.R.id.ll_main, "field 'll_main'");
    // ll_click_more follows the same field-plus-listener pattern as back and tv_reply.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_click_more, "field 'll_click_more' and method 'onClick'");
    target.ll_click_more = finder.castView(view, com.dorratro.doctor.R.id.ll_click_more, "field 'll_click_more'");
    unbinder.ll_click_moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_sugar_action has a handler but no field: the description names only the method, and only
    // the unbinder holds the view.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_sugar_action, "method 'onClick'");
    unbinder.llSugarActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_bg_log and, below it, ll_bp_log use the same handler-only pattern.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_bg_log, "method 'onClick'");
    unbinder.llBgLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_bp_log, "method 'onClick'");
    unbinder.llBpLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this to release the bindings; the binder itself keeps no reference to
    // it.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also clears its own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that has a listener. Plain fields need no entry because
   * nulling the target's field is enough.
   */
  protected static class InnerUnbinder<T extends QuestionDetailActivity> implements Unbinder {
    /**
     * Non-null until the first unbind, so it also marks whether the bindings were already cleared.
     */
    private T target;

    View backView;

    View tv_replyView;

    View ll_click_moreView;

    View llSugarActionView;

    View llBgLogView;

    View llBpLogView;

    /**
     * Protected so an overriding createUnbinder can build a subclass of it.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so the one-shot check always runs; subclasses extend unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call finds target already null and throws rather than touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled only after unbind(T) returns; if that throws, target stays set.
      target = null;
    }

    /**
     * Mirrors bind: each listener is removed through the saved view and each field is set to null.
     * Afterwards the views no longer reach the activity through listeners, and the activity no
     * longer holds its views.
     */
    protected void unbind(T target) {
      // backView still refers to the view even though target.back is cleared just after, which is
      // why the unbinder keeps its own copy.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.tv_name = null;
      target.tv_nickname = null;
      target.tv_sex = null;
      target.tv_age = null;
      target.tv_diabetes_type = null;
      target.tv_labor_intensity = null;
      target.tv_bmi = null;
      target.tv_height = null;
      target.tv_join_time = null;
      target.tv_weight = null;
      target.tv_question_num = null;
      target.tv_newest_bg = null;
      target.tv_cell = null;
      target.tv_smoke = null;
      target.tv_drink = null;
      target.ll_report = null;
      target.tv_year = null;
      target.tv_other_diseases = null;
      target.tv_medication = null;
      target.tv_recent_bg = null;
      target.tv_bg_measure_at = null;
      target.tv_recent_gh = null;
      target.tv_gh_measure_at = null;
      target.tv_recent_hypoglycemia_num = null;
      target.tv_question_time = null;
      target.csl_question = null;
      target.tv_question_content = null;
      target.ll_image = null;
      target.right = null;
      target.tv_more = null;
      target.tv_more_desc = null;
      target.ll_more = null;
      target.iv_more = null;
      target.rv_reply = null;
      target.tv_reply_time = null;
      target.tv_reply_name = null;
      // Clears the listener through the saved view, then the field, the same as for back.
      tv_replyView.setOnClickListener(null);
      target.tv_reply = null;
      target.csl_reply = null;
      target.scrollView = null;
      target.ll_main = null;
      ll_click_moreView.setOnClickListener(null);
      target.ll_click_more = null;
      // Handler-only views have no field to clear, only their listeners.
      llSugarActionView.setOnClickListener(null);
      llBgLogView.setOnClickListener(null);
      llBpLogView.setOnClickListener(null);
    }
  }
}
