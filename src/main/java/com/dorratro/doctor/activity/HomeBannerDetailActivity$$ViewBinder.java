/*
 * Connects HomeBannerDetailActivity's back button and web view to their views, and makes a click
 * on back call the activity's no-argument onClick. The InnerUnbinder keeps the back view so unbind
 * can detach its listener and clear both fields, and it refuses a second unbind.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class HomeBannerDetailActivity$$ViewBinder<T extends HomeBannerDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The back id is taken from the imported imcommon R and webview_js_web from the app's R. A
    // missing view makes findRequiredView throw.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view here, since back is the only clickable view.
        target.onClick();
      }
    });
    target.webView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.webview_js_web, "field 'webView'"), com.dorratro.doctor.R.id.webview_js_web, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends HomeBannerDetailActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second unbind, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed before the fields are nulled; webView has no listener to clear.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.webView = null;
    }
  }
}
