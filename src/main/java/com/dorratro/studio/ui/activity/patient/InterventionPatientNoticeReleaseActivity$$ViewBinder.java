/*
 * Binds four views from the activity's inflated layout into its text fields and returns an
 * unbinder that clears them. `bind` looks up each id through the `Finder` and casts it to
 * `EditText` or `TextView`. The `InnerUnbinder` keeps the target until `unbind` nulls every bound
 * field and then drops the target itself.
 */
package com.dorratro.studio.ui.activity.patient;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public final class InterventionPatientNoticeReleaseActivity$$ViewBinder<T extends InterventionPatientNoticeReleaseActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
        // `findRequiredView` fails with the quoted field description when the id is absent from
        // the layout. So all four ids must exist in the layout passed as `source`.
        target.et_title = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_title,
                "field 'et_title'"), R.id.et_title, "field 'et_title'");
        target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content,
                "field 'etContent'"), R.id.et_content, "field 'etContent'");
        target.tvContentTip0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content_tip_0,
                "field 'tvContentTip0'"), R.id.tv_content_tip_0, "field 'tvContentTip0'");
        target.tvContentTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content_tip,
                "field 'tvContentTip'"), R.id.tv_content_tip, "field 'tvContentTip'");
        return unbinder;
    }

    protected static final class InnerUnbinder<T extends InterventionPatientNoticeReleaseActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means `unbind` already ran. A second call throws instead of silently
            // doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.et_title = null;
            target.etContent = null;
            target.tvContentTip0 = null;
            target.tvContentTip = null;
            target = null;
        }
    }
}
