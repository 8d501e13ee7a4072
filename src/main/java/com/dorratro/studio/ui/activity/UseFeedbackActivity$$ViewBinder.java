/*
 * Binds the eight view fields of the feedback detail screen to their layout ids and returns an
 * unbinder that sets them back to null. Each id is looked up as a required view in the source and
 * then cast to the field's declared type. The fields cover the title bar, the feedback text, image
 * grid and time, and the reply group with its text, image grid and time. The unbinder keeps the
 * target until its first unbind call, which clears the fields and drops the reference. Any later
 * call throws instead of touching the activity again.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.MyGridView;
import com.dorratro.doctor.view.TitlebarView;

public class UseFeedbackActivity$$ViewBinder<T extends UseFeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes ButterKnife fail here with the quoted field name, before any later field
    // is assigned.
    view = finder.findRequiredView(source, R.id.tbv_title, "field 'tbvTitle'");
    target.tbvTitle = (TitlebarView) finder.castView(view, R.id.tbv_title, "field 'tbvTitle'");
    view = finder.findRequiredView(source, R.id.tv_feedback_content, "field 'tvFeedContent'");
    target.tvFeedContent = (TextView) finder.castView(view, R.id.tv_feedback_content, "field 'tvFeedContent'");
    view = finder.findRequiredView(source, R.id.mgv_feedback, "field 'mgvFeedback'");
    target.mgvFeedback = (MyGridView) finder.castView(view, R.id.mgv_feedback, "field 'mgvFeedback'");
    view = finder.findRequiredView(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'");
    target.tvFeedbackTime = (TextView) finder.castView(view, R.id.tv_feedback_time, "field 'tvFeedbackTime'");
    // The Group is bound like a normal view. Its visibility then controls all the reply views it
    // references, which is how the activity shows or hides the whole reply block.
    view = finder.findRequiredView(source, R.id.group_reply, "field 'groupReply'");
    target.groupReply = (Group) finder.castView(view, R.id.group_reply, "field 'groupReply'");
    view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'tvReplyContent'");
    target.tvReplyContent = (TextView) finder.castView(view, R.id.tv_reply_content, "field 'tvReplyContent'");
    view = finder.findRequiredView(source, R.id.mgv_reply, "field 'mgvReply'");
    target.mgvReply = (MyGridView) finder.castView(view, R.id.mgv_reply, "field 'mgvReply'");
    view = finder.findRequiredView(source, R.id.tv_reply_time, "field 'tvReplyTime'");
    target.tvReplyTime = (TextView) finder.castView(view, R.id.tv_reply_time, "field 'tvReplyTime'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UseFeedbackActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeated call throws rather than silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field set in bind is cleared here; a field added to bind must be added here too.
     */
    protected void unbind(T target) {
      target.tbvTitle = null;
      target.tvFeedContent = null;
      target.mgvFeedback = null;
      target.tvFeedbackTime = null;
      target.groupReply = null;
      target.tvReplyContent = null;
      target.mgvReply = null;
      target.tvReplyTime = null;
    }
  }
}
