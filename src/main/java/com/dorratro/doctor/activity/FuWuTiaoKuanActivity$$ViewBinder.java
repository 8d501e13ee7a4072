/*
 * Connects FuWuTiaoKuanActivity to its layout: bind looks up the back button, title text and web
 * view by id, casts each one to its field's type and stores it in the activity. It also makes the
 * back button call the activity's no-argument onClick through a debouncing listener. The returned
 * unbinder keeps the back view, so its single allowed unbind call can detach that listener and
 * null the three fields; a second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class FuWuTiaoKuanActivity$$ViewBinder<T extends FuWuTiaoKuanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the source, and
    // the quoted text names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'titleTv'"), com.dorratro.doctor.R.id.title, "field 'titleTv'");
    target.webView = finder.castView(finder.findRequiredView(source, com.umeng.socialize.core.R.id.webView, "field 'webView'"), com.umeng.socialize.core.R.id.webView, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FuWuTiaoKuanActivity> implements Unbinder {
    private T target;

    View backView;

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

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.titleTv = null;
      target.webView = null;
    }
  }
}
