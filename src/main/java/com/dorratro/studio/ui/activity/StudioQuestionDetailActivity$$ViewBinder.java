/*
 * bind looks up every required view in source, casts it to the type of the matching field on
 * target and stores it there. The views back, ll_user and csb_reply also get click listeners that
 * all call target.onClick. The InnerUnbinder it returns keeps those three views, so unbind() can
 * detach their listeners and null every field, and it may run only once. bind has to come after
 * the layout holding these ids is in place, and the caller has to keep the returned unbinder to
 * release the views.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Binds the views and click handlers of StudioQuestionDetailActivity (the ids its @BindView and @OnClick annotations name). */
public class StudioQuestionDetailActivity$$ViewBinder<T extends StudioQuestionDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clicked view can be recorded in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Holds each clicked view long enough to set its listener and store it in the unbinder.
    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, com.flyco.tablayout.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.flyco.tablayout.R.id.back, "field 'back'");
    // The unbinder's own reference lets unbind clear this listener no matter what target.back
    // holds.
    unbinder.backView = view;
    // DebouncingOnClickListener ignores further clicks from any of its listeners until the main
    // thread runs its posted re-enable, so a fast double tap, even across back, ll_user and
    // csb_reply, reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicked views go to the same onClick, which has to tell them apart by the view
        // it receives.
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener and need nothing on the unbinder beyond nulling
    // the field.
    target.title = finder.castView(finder.findRequiredView(source, com.hjq.shape.R.id.title, "field 'title'"), com.hjq.shape.R.id.title, "field 'title'");
    target.tv_studio_name = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_studio_name, "field 'tv_studio_name'"), com.dorratro.doctor.R.id.tv_studio_name, "field 'tv_studio_name'");
    target.right = finder.castView(finder.findRequiredView(source, com.hjq.shape.R.id.right, "field 'right'"), com.hjq.shape.R.id.right, "field 'right'");
    target.tv_studio_time = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_studio_time, "field 'tv_studio_time'"), com.dorratro.doctor.R.id.tv_studio_time, "field 'tv_studio_time'");
    target.tv_studio_content = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_studio_content, "field 'tv_studio_content'"), com.dorratro.doctor.R.id.tv_studio_content, "field 'tv_studio_content'");
    target.scrollView = finder.castView(finder.findRequiredView(source, com.hjq.shape.R.id.scrollView, "field 'scrollView'"), com.hjq.shape.R.id.scrollView, "field 'scrollView'");
    target.rv_reply = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rv_reply, "field 'rv_reply'"), com.dorratro.doctor.R.id.rv_reply, "field 'rv_reply'");
    target.ll_service = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_service, "field 'll_service'"), com.dorratro.doctor.R.id.ll_service, "field 'll_service'");
    target.csl_service = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.csl_service, "field 'csl_service'"), com.dorratro.doctor.R.id.csl_service, "field 'csl_service'");
    target.lv_service = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.lv_service, "field 'lv_service'"), com.dorratro.doctor.R.id.lv_service, "field 'lv_service'");
    target.iv_head = finder.castView(finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.iv_head, "field 'iv_head'"), com.tencent.qcloud.tim.uikit.R.id.iv_head, "field 'iv_head'");
    target.tvLine2 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_line2, "field 'tvLine2'"), com.dorratro.doctor.R.id.tv_line2, "field 'tvLine2'");
    target.tvLine = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_line, "field 'tvLine'"), com.dorratro.doctor.R.id.tv_line, "field 'tvLine'");
    target.ll_group = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_group, "field 'll_group'"), com.dorratro.doctor.R.id.ll_group, "field 'll_group'");
    target.ll_main = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_main, "field 'll_main'"), com.dorratro.doctor.R.id.ll_main, "field 'll_main'");
    target.csl_reply = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.csl_reply, "field 'csl_reply'"), com.dorratro.doctor.R.id.csl_reply, "field 'csl_reply'");
    target.ll_reply = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_reply, "field 'll_reply'"), com.dorratro.doctor.R.id.ll_reply, "field 'll_reply'");
    target.ll_remark = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_remark, "field 'll_remark'"), com.dorratro.doctor.R.id.ll_remark, "field 'll_remark'");
    target.tv_remark = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_remark, "field 'tv_remark'"), com.dorratro.doctor.R.id.tv_remark, "field 'tv_remark'");
    target.tv_reply_time = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_reply_time, "field 'tv_reply_time'"), com.dorratro.doctor.R.id.tv_reply_time, "field 'tv_reply_time'");
    target.ll_ignore = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_ignore, "field 'll_ignore'"), com.dorratro.doctor.R.id.ll_ignore, "field 'll_ignore'");
    target.csb_ignore = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.csb_ignore, "field 'csb_ignore'"), com.dorratro.doctor.R.id.csb_ignore, "field 'csb_ignore'");
    target.tv_info = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_info, "field 'tv_info'"), com.dorratro.doctor.R.id.tv_info, "field 'tv_info'");
    target.ll_image = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_image, "field 'll_image'"), com.dorratro.doctor.R.id.ll_image, "field 'll_image'");
    // ll_user is both a field and a click target, so it is bound the same way as back.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_user, "field 'llUser' and method 'onClick'");
    target.llUser = finder.castView(view, com.dorratro.doctor.R.id.ll_user, "field 'llUser'");
    unbinder.llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagFlowLayout = finder.castView(finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.tagFlowLayout, "field 'tagFlowLayout'"), com.tencent.qcloud.tim.uikit.R.id.tagFlowLayout, "field 'tagFlowLayout'");
    target.webView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.webview, "field 'webView'"), com.dorratro.doctor.R.id.webview, "field 'webView'");
    target.rvHuifu = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rv_huifu, "field 'rvHuifu'"), com.dorratro.doctor.R.id.rv_huifu, "field 'rvHuifu'");
    // csb_reply has only a click handler and no field on target holds it, so csbReplyView is the
    // only reference kept.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.csb_reply, "method 'onClick'");
    unbinder.csbReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder subtype with extra views
   * to release.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Static, so the unbinder holds no reference to the binder that made it.
   */
  protected static class InnerUnbinder<T extends StudioQuestionDetailActivity> implements Unbinder {
    /**
     * Not final, because unbind() sets it to null to mark the bindings as cleared.
     */
    private T target;

    View backView;

    View llUserView;

    View csbReplyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared through the overridable unbind(T) before target is dropped.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is detached because the anonymous listener captured target. Left in place,
      // the back view would keep the activity reachable and still forward clicks to it.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.tv_studio_name = null;
      target.right = null;
      target.tv_studio_time = null;
      target.tv_studio_content = null;
      target.scrollView = null;
      target.rv_reply = null;
      target.ll_service = null;
      target.csl_service = null;
      target.lv_service = null;
      target.iv_head = null;
      target.tvLine2 = null;
      target.tvLine = null;
      target.ll_group = null;
      target.ll_main = null;
      target.csl_reply = null;
      target.ll_reply = null;
      target.ll_remark = null;
      target.tv_remark = null;
      target.tv_reply_time = null;
      target.ll_ignore = null;
      target.csb_ignore = null;
      target.tv_info = null;
      target.ll_image = null;
      llUserView.setOnClickListener(null);
      target.llUser = null;
      target.tagFlowLayout = null;
      target.webView = null;
      target.rvHuifu = null;
      // Detached even though csb_reply has no field, because its listener also holds target.
      csbReplyView.setOnClickListener(null);
    }
  }
}
