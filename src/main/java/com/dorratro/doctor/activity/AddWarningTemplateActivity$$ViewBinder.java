/*
 * Finds each view the activity needs by resource ID, casts it to the field's type and stores it on
 * the activity, then sends clicks on the back and submit views to the activity's single onClick.
 * The returned unbinder keeps those two clickable views so it can detach their listeners later,
 * which means bind must run before unbind. Unbinding works once: it clears the click listeners and
 * every bound field, then drops the target, and a second call throws IllegalStateException.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CustomSeekbar;

/**
 * The activity's view fields are package-private, so this binder in the same package can assign
 * them directly.
 */
public class AddWarningTemplateActivity$$ViewBinder<T extends com.dorratro.doctor.activity.AddWarningTemplateActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made first so that each clickable view can be recorded on it as soon as
        // that view is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string only names the field and method in the error ButterKnife raises
        // when the required view is missing from the layout.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Kept so unbind can remove this listener; the listener holds the activity through the
        // captured target.
        unbinder.backView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each field is looked up and then cast in one step, so a layout view of the wrong class
        // fails here at bind time rather than on later use.
        target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
        target.right = finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
        target.seekbar_dawn = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.seekbar_dawn, "field 'seekbar_dawn'"), com.dorratro.doctor.R.id.seekbar_dawn, "field 'seekbar_dawn'");
        target.seekbar_empty = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.seekbar_empty, "field 'seekbar_empty'"), com.dorratro.doctor.R.id.seekbar_empty, "field 'seekbar_empty'");
        target.seekbar_before = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.seekbar_before, "field 'seekbar_before'"), com.dorratro.doctor.R.id.seekbar_before, "field 'seekbar_before'");
        target.seekbar_after = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.seekbar_after, "field 'seekbar_after'"), com.dorratro.doctor.R.id.seekbar_after, "field 'seekbar_after'");
        target.seekbar_sleep = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.seekbar_sleep, "field 'seekbar_sleep'"), com.dorratro.doctor.R.id.seekbar_sleep, "field 'seekbar_sleep'");
        target.seekbar_sbp = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.seekbar_sbp, "field 'seekbar_sbp'"), com.dorratro.doctor.R.id.seekbar_sbp, "field 'seekbar_sbp'");
        target.seekbar_dbq = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.seekbar_dbq, "field 'seekbar_dbq'"), com.dorratro.doctor.R.id.seekbar_dbq, "field 'seekbar_dbq'");
        target.edittext_left = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.edittext_left, "field 'edittext_left'"), com.dorratro.doctor.R.id.edittext_left, "field 'edittext_left'");
        target.edittext_right = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.edittext_right, "field 'edittext_right'"), com.dorratro.doctor.R.id.edittext_right, "field 'edittext_right'");
        target.et_template_name = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_template_name, "field 'et_template_name'"), com.dorratro.doctor.R.id.et_template_name, "field 'et_template_name'");
        // The submit button has no field; it is looked up only to attach the click listener, and
        // the view is kept on the unbinder for later detaching.
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_submit, "method 'onClick'");
        unbinder.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The caller keeps this object and calls unbind to release the views and listeners.
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder that clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the two clickable views so that bindings can be released in one call.
     */
    protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.AddWarningTemplateActivity> implements Unbinder {
        /**
         * Set to null after the first unbind, which is how a repeated unbind is detected.
         */
        private T target;

        View backView;
        View submitView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The protected overload does the clearing, and the target is dropped only after it
            // returns.
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Removing the listeners breaks their captured reference to the activity, and nulling
            // the fields releases the views themselves.
            backView.setOnClickListener(null);

            target.back = null;
            target.title = null;
            target.right = null;
            target.seekbar_dawn = null;
            target.seekbar_empty = null;
            target.seekbar_before = null;
            target.seekbar_after = null;
            target.seekbar_sleep = null;
            target.seekbar_sbp = null;
            target.seekbar_dbq = null;
            target.edittext_left = null;
            target.edittext_right = null;
            target.et_template_name = null;
            submitView.setOnClickListener(null);
        }
    }
}
