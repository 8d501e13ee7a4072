/*
 * Binds the single patientListView field of an ExistPatientActivity to the view with id
 * patientListView, failing if the layout lacks it. It returns an InnerUnbinder that later nulls
 * that field.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.studio.ui.view.PatientListView;

public class ExistPatientActivity$$ViewBinder<T extends ExistPatientActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.patientListView = finder.castView(finder.findRequiredView(source, R.id.patientListView, "field 'patientListView'"), R.id.patientListView, "field 'patientListView'");
        return unbinder;
    }


    protected ExistPatientActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new ExistPatientActivity$$ViewBinder.InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends ExistPatientActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Only the first call clears the field; the target is then dropped, so later calls throw
         * IllegalStateException.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.patientListView = null;
        }
    }
}
