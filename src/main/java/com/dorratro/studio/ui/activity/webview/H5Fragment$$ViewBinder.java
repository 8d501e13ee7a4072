/*
 * Assigns the fragment's refresh layout and web view from the inflated view tree and returns an
 * unbinder that later sets both fields back to null. Each id is looked up as required, so a layout
 * missing either view fails at bind time rather than later.
 */
package com.dorratro.studio.ui.activity.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalravo.imcommon.R;

public class H5Fragment$$ViewBinder<T extends H5Fragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws when the id is absent from source, and the quoted field
        // description is what appears in that error.
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.webview_js_web, "field 'webView'"), com.dorratro.doctor.R.id.webview_js_web, "field 'webView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends H5Fragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind clears target, so a second call throws instead of nulling the
            // fields again.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.smartRefreshLayout = null;
            target.webView = null;
        }
    }
}
