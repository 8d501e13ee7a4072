/*
 * Binds the fragment's webView field to the view with id webview_web inside the given source and
 * returns an unbinder that later sets the field back to null. bind creates the unbinder before it
 * looks up the view. That unbinder works only once, because it drops its target after the first
 * call.
 */
package com.dorratro.doctor.fragment.messagemanagement;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class FangShiXiangXiFragment$$ViewBinder<T extends FangShiXiangXiFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        // findRequiredView fails with the quoted field description when webview_web is absent, so
        // the layout must contain that id.
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webview_web, "field 'webView'"), R.id.webview_web, "field 'webView'");
        return unbinder;
    }
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }
    protected static class InnerUnbinder<T extends FangShiXiangXiFragment> implements Unbinder {
        private T target;
        protected InnerUnbinder(T target) {
            this.target = target;
        }
        @Override
        public final void unbind() {
            // The target is set to null after the first unbind, so any later call lands here and
            // throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.webView = null;
        }
    }
}
