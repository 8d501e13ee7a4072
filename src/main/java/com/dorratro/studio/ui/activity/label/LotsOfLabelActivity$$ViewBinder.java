/*
 * Binds the rv_project RecyclerView of a LotsOfLabelActivity into its rvProject field, using the
 * id from the imported R class. It returns an unbinder that clears that field once; a second
 * unbind throws IllegalStateException.
 */
package com.dorratro.studio.ui.activity.label;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class LotsOfLabelActivity$$ViewBinder<T extends LotsOfLabelActivity> implements ViewBinder<T> {
    public LotsOfLabelActivity$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = this.createUnbinder(target);
        // Fails with an error naming rvProject if the source has no rv_project view.
        target.rvProject = finder.castView((View)finder.findRequiredView(source, R.id.rv_project, "field 'rvProject'"), R.id.rv_project, "field 'rvProject'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LotsOfLabelActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the field is cleared, which is how a repeat call is
            // detected.
            if (this.target != null) {
                this.unbind(this.target);
                this.target = null;
            } else {
                throw new IllegalStateException("Bindings already cleared.");
            }
        }

        protected void unbind(T target1) {
            target1.rvProject = null;
        }
    }
}
