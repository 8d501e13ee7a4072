/*
 * Binds the activity's view fields to layout views by id and wires the back button's click to the
 * activity's onClick. It returns an unbinder that later clears those fields. bind looks up each
 * required view through the Finder, casts it into the matching field on the target, and records
 * the back view on the unbinder so its listener can be detached later. unbind may run only once,
 * because the first call drops the target reference and a second call then throws.
 */
package com.dorratro.doctor.activity.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class AllProjectDataDetailActivity$$ViewBinder<T extends com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the back view can be stored on it while binding
    // is still in progress.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.fl_web_video_container, "field 'fl_web_video_container'");
    target.fl_web_video_container = finder.castView(view, R.id.fl_web_video_container, "field 'fl_web_video_container'");
    view = finder.findRequiredView(source, R.id.img_all_project_detail_vector_image_loading, "field 'img_all_project_detail_vector_image_loading'");
    target.img_all_project_detail_vector_image_loading = finder.castView(view, R.id.img_all_project_detail_vector_image_loading, "field 'img_all_project_detail_vector_image_loading'");
    view = finder.findRequiredView(source, R.id.scrollView_all_project_detail_vector_image_loading, "field 'scrollView_all_project_detail_vector_image_loading'");
    target.scrollView_all_project_detail_vector_image_loading = finder.castView(view, R.id.scrollView_all_project_detail_vector_image_loading, "field 'scrollView_all_project_detail_vector_image_loading'");
    // The back button's id comes from a different R class than the other ids. This one view fills
    // the back field and also receives the click listener below.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.jalravo.imcommon.R.id.back, "field 'back'");
    // Kept so unbind can detach the click listener, since the activity's own back field is nulled
    // separately.
    unbinder.backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // onClick. That method steps the WebView history back or finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.webview_js_web, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_js_web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'll_title_bar'");
    target.ll_title_bar = finder.castView(view, R.id.ll_title_bar, "field 'll_title_bar'");
    view = finder.findRequiredView(source, R.id.img_allproject_data_detail_share, "field 'img_allproject_data_detail_share'");
    target.img_allproject_data_detail_share = finder.castView(view, R.id.img_allproject_data_detail_share, "field 'img_allproject_data_detail_share'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a repeated call fails here instead of
      // writing into the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rl_root = null;
      target.fl_web_video_container = null;
      target.img_all_project_detail_vector_image_loading = null;
      target.scrollView_all_project_detail_vector_image_loading = null;
      // The listener is cleared before the field is nulled; backView is the same view that was
      // bound to target.back.
      backView.setOnClickListener(null);
      target.back = null;
      target.titleTv = null;
      target.webView = null;
      target.next = null;
      target.ll_title_bar = null;
      target.img_allproject_data_detail_share = null;
    }
  }
}
