/*
 * Binds the view with id tbv from the given source into MessageNotifyActivity.tbv as a
 * TitlebarView, and returns an unbinder that later clears that field.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class MessageNotifyActivity$$ViewBinder<T extends com.dorratro.studio.ui.activity.MessageNotifyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        Unbinder viewBinding = createUnbinder(target);
        View view;
        // findRequiredView fails instead of returning null when R.id.tbv is absent from the
        // layout, so target.tbv is only ever set to a real view.
        view = finder.findRequiredView(source, R.id.tbv, "field 'tbv'");
        target.tbv = (TitlebarView) finder.castView(view, R.id.tbv, "field 'tbv'");
        return viewBinding;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.dorratro.studio.ui.activity.MessageNotifyActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding works once: target is nulled after the field is cleared, so a second call
            // throws instead of touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tbv = null;
        }
    }
}
