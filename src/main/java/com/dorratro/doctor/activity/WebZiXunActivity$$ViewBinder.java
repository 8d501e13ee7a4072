/*
 * Binds the news screen's views by id from the given source and assigns them to the activity's
 * fields. It wires back and right to the activity's onClick and returns an unbinder that keeps
 * those two views so it can detach their listeners later. The unbinder's unbind clears the
 * listeners and nulls back, titleTv, right and webView. It can run only once.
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

public class WebZiXunActivity$$ViewBinder<T extends WebZiXunActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: binding fails with this message when the inflated layout has no such id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Stored for unbind, which must reach the view after target.back has been nulled.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id is bound to the field titleTv, because the activity uses the name title for a
    // String.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, com.dorratro.doctor.R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, com.lihang.R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, com.lihang.R.id.right, "field 'right'");
    // right is clickable here, unlike on the warning screen, because it opens the share popup.
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.webview_web, "field 'webView'");
    target.webView = finder.castView(view, com.dorratro.doctor.R.id.webview_web, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WebZiXunActivity> implements Unbinder {
    private T target;

    View backView;

    View rightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the saved views, before the fields are cleared.
      backView.setOnClickListener(null);
      target.back = null;
      target.titleTv = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.webView = null;
    }
  }
}
