/*
 * Connects three views in GroupPatientFragment's layout to its package-private fields by id, and
 * returns an Unbinder that sets those fields back to null. bind looks up each view with
 * findRequiredView, casts it to the field's type, and then returns an InnerUnbinder that holds the
 * fragment. The public unbind works once: it drops its target afterwards, so a second call throws.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class GroupPatientFragment$$ViewBinder<T extends GroupPatientFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field name when the id is absent from source, so
        // all three ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        view = finder.findRequiredView(source, R.id.fl_add_patient, "field 'fl_add_patient'");
        target.fl_add_patient = finder.castView(view, R.id.fl_add_patient, "field 'fl_add_patient'");
        view = finder.findRequiredView(source, R.id.tv_add_patient_content, "field 'tv_add_patient_content'");
        target.tv_add_patient_content = finder.castView(view, R.id.tv_add_patient_content, "field 'tv_add_patient_content'");
        return unbinder;
    }

    /**
     * A subclass can override this hook to supply an InnerUnbinder that also clears its own extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends GroupPatientFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.recycler_view = null;
            target.fl_add_patient = null;
            target.tv_add_patient_content = null;
        }
    }
}
