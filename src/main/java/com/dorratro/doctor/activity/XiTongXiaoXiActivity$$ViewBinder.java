/*
 * Binds the system-message screen's views into an XiTongXiaoXiActivity and routes taps on its back
 * view to the activity's onClick(View) through a debouncing listener. Each view is looked up as
 * required and cast to its field's type. The returned InnerUnbinder keeps the back view so that
 * unbind() can detach its listener and null every bound field. The ids come from two R classes:
 * back and ll_nodata from the imcommon module, title and custom_list_view from the app's own R.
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

public class XiTongXiaoXiActivity$$ViewBinder<T extends XiTongXiaoXiActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the layout lacks this id, and the description string names
        // the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Kept in the unbinder because the target's field is nulled on unbind, yet the listener
        // still has to be removed from this view.
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.title = finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
        target.customListView = finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.custom_list_view, "field 'customListView'"), com.dorratro.doctor.R.id.custom_list_view, "field 'customListView'");
        target.llNodata = finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends XiTongXiaoXiActivity> implements Unbinder {
        private T target;
        View backView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call lands here and throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Removes the only listener this binder set, then clears all four fields bound in bind().
         */
        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.back = null;
            target.title = null;
            target.customListView = null;
            target.llNodata = null;
        }
    }
}
