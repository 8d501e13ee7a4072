/*
 * Binds eight views of the auto-measure screen to the activity's package-private fields by
 * resource id, and clears them again. bind asks the Finder for each required view, casts it to the
 * field's declared type and assigns it, then returns an unbinder that holds the target. Calling
 * unbind on that unbinder nulls every field once; a second call throws. createUnbinder is the hook
 * through which a subclass can supply an unbinder that also clears its own fields.
 */
package com.dorratro.studio.ui.activity.bp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView;

public class AutoMeasureActivity$$ViewBinder<T extends AutoMeasureActivity> implements ViewBinder<T> {
    /** unbinder inner class*/
    protected static class InnerUnbinder<T extends AutoMeasureActivity> implements Unbinder {
        /**
         * Kept until unbind runs and set to null afterwards, which is how a repeated unbind is
         * detected.
         */
        private T target;
        protected InnerUnbinder(T target) {
            this.target = target;
        }
        @Override
        public final void unbind() {
            // A second unbind finds target already null and fails here instead of touching a
            // detached activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }
        /** unbind the view ref*/
        protected void unbind(T target) {
            // Nulls every field that bind assigned, so the activity holds no view references after
            // unbinding.
            target.imageview_back = null;
            target.recyclerView = null;
            target.tv_submit = null;
            target.textview_celiangfangfa = null;
            target.ll_heart_hint = null;
            target.tv_auto_measure = null;
            target.tv_history = null;
            target.ll_main = null;
        }
    }
    /** create unbinder, overridable in subclass*/
    protected InnerUnbinder<T> createUnbinder (T target) {
        return new InnerUnbinder<T>(target);
    }
    @Override
    public Unbinder bind(final Finder finder, final T target, Object activitySource) {
        // The unbinder is created before any lookup, and the same target instance is both filled
        // here and later cleared by it.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // One local is reused for each lookup; the description string names the field in the error
        // the Finder raises when a required view is absent.
        View view = null;
        view = finder.findRequiredView(activitySource, R.id.imageview_back, "field 'imageview_back'");
        target.imageview_back = finder.castView(view, R.id.imageview_back, "field 'imageview_back'");
        view = finder.findRequiredView(activitySource, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(activitySource, R.id.tv_submit, "field 'tv_submit'");
        target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
        view = finder.findRequiredView(activitySource, R.id.textview_celiangfangfa, "field 'textview_celiangfangfa'");
        target.textview_celiangfangfa = finder.castView(view, R.id.textview_celiangfangfa, "field 'textview_celiangfangfa'");
        view = finder.findRequiredView(activitySource, R.id.ll_heart_hint, "field 'll_heart_hint'");
        target.ll_heart_hint = finder.castView(view, R.id.ll_heart_hint, "field 'll_heart_hint'");
        view = finder.findRequiredView(activitySource, R.id.tv_auto_measure, "field 'tv_auto_measure'");
        target.tv_auto_measure = finder.castView(view, R.id.tv_auto_measure, "field 'tv_auto_measure'");
        view = finder.findRequiredView(activitySource, R.id.tv_history, "field 'tv_history'");
        target.tv_history = finder.castView(view, R.id.tv_history, "field 'tv_history'");
        view = finder.findRequiredView(activitySource, R.id.ll_main, "field 'll_main'");
        target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
        return unbinder;
    }
}
