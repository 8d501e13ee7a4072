/*
 * Binds the activity's four views from the layout source and returns an unbinder that releases
 * them again. Clicks on the back view reach target.onClick through a debouncing listener, and the
 * back view is stored on the unbinder so the listener can be detached. Every lookup is required,
 * so a missing id fails at bind time. unbind is single-use.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CustomListView;

public class XueYaLiShiJiLuActivity$$ViewBinder<T extends XueYaLiShiJiLuActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // back is looked up with the imcommon R id, the rest with the doctor R ids; onClick in the
        // activity matches the same imcommon id. The text is used in the error for a missing view.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Stored separately since unbind nulls target.back while still needing the view to clear
        // its listener.
        unbinder.backView = view;
        // Rapid repeat clicks are collapsed by Butter Knife's debouncing listener, so onClick runs
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
        target.customListView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.custom_list_view, "field 'customListView'"), com.dorratro.doctor.R.id.custom_list_view, "field 'customListView'");
        target.llNodata = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'"), com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'");
        return unbinder;
    }

    /**
     * Overridable so a subclass binder can supply an unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends XueYaLiShiJiLuActivity> implements Unbinder {
        private T target;
        View backView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a repeated call throws rather than
            // clearing released views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.back = null;
            target.title = null;
            target.customListView = null;
            target.llNodata = null;
        }
    }
}
