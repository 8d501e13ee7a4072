/*
 * Generated view binding for H5Activity: bind looks up each required view in the source by
 * resource id, casts it to the field's type and assigns it to the target. It also wires the back
 * view's click to target.onClick(). It returns an InnerUnbinder that remembers the target and the
 * back view, so unbind can later null every field and detach the listener. bind must run before
 * the fields are used, and unbind at most once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the back view can be stored on it while binding, for unbind
    // to detach its listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ll_webview_layout = finder.castView(finder.findRequiredView(source, R.id.ll_webview_layout, "field 'll_webview_layout'"), R.id.ll_webview_layout, "field 'll_webview_layout'");
    target.fl_web_video_container = finder.castView(finder.findRequiredView(source, R.id.fl_web_video_container, "field 'fl_web_video_container'"), R.id.fl_web_video_container, "field 'fl_web_video_container'");
    View view;
    // The description string is used in the error message if the view is missing or of the wrong
    // type, naming both the field and the click method.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // posting, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.icon_back_close = finder.castView(finder.findRequiredView(source, R.id.icon_back_close, "field 'icon_back_close'"), R.id.icon_back_close, "field 'icon_back_close'");
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleTv'"), R.id.title, "field 'titleTv'");
    target.right = finder.castView(finder.findRequiredView(source, R.id.right, "field 'right'"), R.id.right, "field 'right'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webview_js_web, "field 'webView'"), R.id.webview_js_web, "field 'webView'");
    target.next = finder.castView(finder.findRequiredView(source, R.id.next, "field 'next'"), R.id.next, "field 'next'");
    target.next2 = finder.castView(finder.findRequiredView(source, R.id.next2, "field 'next2'"), R.id.next2, "field 'next2'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends H5Activity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is how a repeated call is detected.
     */
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws rather than silently doing nothing, because the target reference is
      // already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.ll_webview_layout = null;
      target.fl_web_video_container = null;
      // The listener is removed through the saved view because target.back is nulled on the next
      // line and the listener captures the target.
      backView.setOnClickListener(null);
      target.back = null;
      target.icon_back_close = null;
      target.titleTv = null;
      target.right = null;
      target.webView = null;
      target.next = null;
      target.next2 = null;
    }
  }
}
