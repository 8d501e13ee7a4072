/*
 * Fills the eleven view fields of StudioGroupActivity from the inflated layout, and returns an
 * unbinder that later sets them back to null. bind looks up each id through the Finder, casts the
 * view to the field's type and assigns it. createUnbinder supplies the InnerUnbinder that holds
 * the target reference. unbind works once per bind: it clears the fields and then drops the
 * target, so a second call throws.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class StudioGroupActivity$$ViewBinder<T extends com.dorratro.studio.ui.activity.medicteam.StudioGroupActivity> implements butterknife.internal.ViewBinder<T> {
    @Override
    public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup and wraps the same target whose fields are
        // assigned below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each view is required, so a layout missing any of these ids fails at bind time instead
        // of leaving a null field; some ids come from other modules' R classes.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        // castView converts the found view to the field's declared type, and the description
        // string names the field in the error if the view has another type.
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.rl_open, "field 'rl_open'");
        target.rl_open = finder.castView(view, R.id.rl_open, "field 'rl_open'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.rl_apply, "field 'rl_apply'");
        target.rl_apply = finder.castView(view, R.id.rl_apply, "field 'rl_apply'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, com.jalravo.imcommon.R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, com.jalravo.imres.R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, com.jalravo.imres.R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
        target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
        view = finder.findRequiredView(source, R.id.iv_message_number, "field 'ivMessage'");
        target.ivMessage = finder.castView(view, R.id.iv_message_number, "field 'ivMessage'");
        view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
        target.rlNodata = finder.castView(view, R.id.rl_nodata, "field 'rlNodata'");
        return unbinder;
    }

    /**
     * Protected hook, so a subclass binder can return its own InnerUnbinder that also clears any
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.dorratro.studio.ui.activity.medicteam.StudioGroupActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target shows that unbind already ran, so a repeated call fails loudly instead
            // of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference lets the activity be garbage collected, and it arms the
            // repeated-call check above.
            target = null;
        }

        /**
         * Nulls every field that bind set, so the activity holds no views from a layout that is
         * being torn down.
         */
        protected void unbind(T target) {
            target.recyclerView = null;
            target.rl_open = null;
            target.rl = null;
            target.rl_apply = null;
            target.tv = null;
            target.tv2 = null;
            target.tvTitle = null;
            target.ivBack = null;
            target.tvInvite = null;
            target.ivMessage = null;
            target.rlNodata = null;
        }
    }
}
