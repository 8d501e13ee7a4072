/*
 * Binds the fragment's WebView in a ButterKnife-style binder. bind looks up the required view with
 * id webview_js_web in source, casts it and stores it in target.webView, then returns an unbinder
 * that holds the target. The unbinder's unbind clears that field once and drops the target, so a
 * second call throws.
 */
package com.dorratro.studio.ui.fragment.familydata;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class BenefitActivityCouponListFragment$$ViewBinder<T extends BenefitActivityCouponListFragment> implements ViewBinder<T> {
     @Override
     public Unbinder bind(Finder finder, final T target, Object source) {
          InnerUnbinder<T> unbinder = createUnbinder(target);
          // A required lookup fails, with the quoted field text in its message, when the layout
          // lacks this id, so webView is not left null after a successful bind.
          target.webView = finder.castView((View)finder.findRequiredView(source, R.id.webview_js_web, "field 'webView'"), R.id.webview_js_web, "field 'webView'");
          return unbinder;
     }

     protected InnerUnbinder<T> createUnbinder(T target) {
          return new InnerUnbinder<>(target);
     }

     protected static class InnerUnbinder<T extends BenefitActivityCouponListFragment> implements Unbinder {
          private T target;

          protected InnerUnbinder(T target) {
               this.target = target;
          }

          @Override
          public final void unbind() {
               if (this.target == null) {
                    throw new IllegalStateException("Bindings already cleared.");
               } else {
                    // The subclass hook runs first, and only then is the target nulled, so the
                    // state check above catches repeated calls.
                    this.unbind(this.target);
                    this.target = null;
               }
          }

          protected void unbind(T target) {
               target.webView = null;
          }
     }
}
