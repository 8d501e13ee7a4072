/*
 * Binds the views of an EditLabelActivity. bind looks up each required id in the source, casts the
 * view to the target field's type and assigns it. The returned unbinder later nulls those same
 * seven fields, and it works only once: a second unbind throws.
 */
package com.dorratro.studio.ui.activity.label;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class EditLabelActivity$$ViewBinder<T extends EditLabelActivity> implements ViewBinder<T> {
    public EditLabelActivity$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and holds the target until unbind is called.
        InnerUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // the source.
        target.et_tag = finder.castView((View)finder.findRequiredView(source, R.id.et_tag, "field 'et_tag'"), R.id.et_tag, "field 'et_tag'");
        target.content_num = finder.castView((View)finder.findRequiredView(source, R.id.content_num, "field 'content_num'"), R.id.content_num, "field 'content_num'");
        target.tbv = finder.castView((View)finder.findRequiredView(source, R.id.tbv, "field 'tbv'"),R.id.tbv, "field 'tbv'");
        target.ll_csb_confirm = finder.castView((View)finder.findRequiredView(source, R.id.ll_csb_confirm, "field 'll_csb_confirm'"), R.id.ll_csb_confirm, "field 'll_csb_confirm'");
        target.csb_confirm = finder.castView((View)finder.findRequiredView(source, R.id.csb_confirm, "field 'csb_confirm'"),R.id.csb_confirm, "field 'csb_confirm'");
        target.iv_manage = finder.castView((View)finder.findRequiredView(source, R.id.iv_manage, "field 'iv_manage'"), R.id.iv_manage, "field 'iv_manage'");
        target.tv_count = finder.castView((View)finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
        return unbinder;
    }

    /**
     * Overridable so that a subclass binder can return an unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends EditLabelActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target field also marks whether unbinding has happened: it is nulled after the
            // fields are cleared, so a repeat call throws IllegalStateException.
            if (this.target != null) {
                this.unbind(this.target);
                this.target = null;
            } else {
                throw new IllegalStateException("Bindings already cleared.");
            }
        }

        /**
         * Must clear exactly the fields that bind assigned.
         */
        protected void unbind(T target1) {
            target1.et_tag = null;
            target1.content_num = null;
            target1.tbv = null;
            target1.ll_csb_confirm = null;
            target1.csb_confirm = null;
            target1.iv_manage = null;
            target1.tv_count = null;
        }
    }
}
