/*
 * Attaches the four views that CreateLabelActivity uses to its fields and later detaches them.
 * bind looks up each view in the source by id, fails if any one is missing, casts it to the
 * field's type and stores it on the target. It returns an InnerUnbinder that holds the target
 * until unbind. unbind nulls the same fields and then drops the target, so a second unbind throws.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hjq.shape.view.ShapeTextView;
import com.tencent.cloud.tuikit.roomkit.R;

public class CreateLabelActivity$$ViewBinder<T extends CreateLabelActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder comes from the overridable createUnbinder before any lookup, so a subclass
        // can supply its own unbind step.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.csb_confirm = finder.castView(finder.findRequiredView(source, R.id.csb_rename, "field 'csb_confirm'"), R.id.csb_rename, "field 'csb_confirm'");
        target.et_tag = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_tag, "field 'et_tag'"), com.dorratro.doctor.R.id.et_tag, "field 'et_tag'");
        target.content_num = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.content_num, "field 'content_num'"), com.dorratro.doctor.R.id.content_num, "field 'content_num'");
        return unbinder;
    }


    protected CreateLabelActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new CreateLabelActivity$$ViewBinder.InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends CreateLabelActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * unbind works only once: clearing target afterwards makes any repeat call throw
         * IllegalStateException instead of touching the activity again.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls every field that bind set, so the activity no longer holds these views once it is
         * unbound.
         */
        protected void unbind(T target) {
            target.tv_name = null;
            target.csb_confirm = null;
            target.et_tag = null;
            target.content_num = null;
        }
    }
}
