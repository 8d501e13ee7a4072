/*
 * Binds the activity's view fields and click handlers through ButterKnife's Finder, and returns an
 * unbinder that later clears them. bind looks up each required view by id and casts it into the
 * matching field of the target. For four clickable views it attaches a debouncing listener that
 * forwards to target.onClick, and it keeps those views in the unbinder so their listeners can be
 * detached later. Each unbinder can be used once: a second unbind throws.
 */
package com.dorratro.studio.ui.activity.bp.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.cloud.tuikit.roomkit.R;
import com.prinozo.libcommon.view.shape.CommonShapeRelativeLayout;
import com.dorratro.doctor.view.CommonShapeButton;

/**
 * The type parameter accepts the activity or any subclass, so the same binder can fill fields
 * declared on BP77A1TBindActivity.
 */
public class BP77A1TBindActivity$$ViewBinder<T extends  BP77A1TBindActivity> implements ViewBinder<T> {
    @Override
    public  Unbinder bind(Finder finder, final T target, Object source) {
        // createUnbinder is protected, so a subclass binder can return its own InnerUnbinder that
        // clears extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with an error that quotes the given description when the id is
        // absent from source, so a layout missing any of these ids fails right here rather than
        // later with a null field.
        target.tv_name = finder.castView((View)finder.findRequiredView(source, R.id.tv_name,"field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.ll_main = finder.castView((View)finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_main,"field 'll_main'"), com.dorratro.doctor.R.id.ll_main, "field 'll_main'");
        target.csb_status = finder.castView((View)finder.findRequiredView(source, com.dorratro.doctor.R.id.csb_status,"field 'csb_status'"), com.dorratro.doctor.R.id.csb_status, "field 'csb_status'");
        target.tv_success = finder.castView((View)finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_success,"field 'tv_success'"), com.dorratro.doctor.R.id.tv_success, "field 'tv_success'");
        target.ll_success = finder.castView((View)finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_success,"field 'll_success'"), com.dorratro.doctor.R.id.ll_success, "field 'll_success'");
        target.iv_equ = finder.castView((View)finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_equ,"field 'iv_equ'"), com.dorratro.doctor.R.id.iv_equ, "field 'iv_equ'");
        View view;
        // csr_start is both a field and a click target, so it is looked up once and the same view
        // is cast, stored for unbinding, and given a listener.
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.csr_start,"field 'csr_start' and method 'onClick'");
        target.csr_start = finder.castView(view, com.dorratro.doctor.R.id.csr_start, "field 'csr_start'");
        unbinder.viewCsrStart = view;
        // DebouncingOnClickListener drops clicks that arrive before it has re-armed, so a double
        // tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // csr_desc, iv_left and tv_feedback are click targets only, with no field on the target,
        // so the unbinder is the only holder of these views.
        unbinder.viewCsrDesc = finder.findRequiredView(source, com.dorratro.doctor.R.id.csr_desc, "method 'onClick'");
        unbinder.viewCsrDesc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        unbinder.viewIvLeft = finder.findRequiredView(source, com.jalravo.imcommon.R.id.iv_left, "method 'onClick'");
        unbinder.viewIvLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        unbinder.viewTvFeedback = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_feedback, "method 'onClick'");
        unbinder.viewTvFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }
    protected InnerUnbinder<T> createUnbinder(T target){return new InnerUnbinder<>(target);}
    /**
     * Holds the target until unbind, plus the four views whose listeners must be detached.
     */
    protected static class InnerUnbinder<T extends  BP77A1TBindActivity> implements Unbinder {
        View viewIvLeft;
        View viewTvFeedback;
        View viewCsrStart;
        View viewCsrDesc;
        private T target;
        protected InnerUnbinder(T target) { this.target=target; }
        @Override
        public final void unbind() {
            T target = this.target;
            // target is null only after a previous unbind, so it serves as the already-unbound
            // marker.
            if (target==null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulling target after the protected unbind is what makes the next call throw.
            this.target=null;
        }
        protected void unbind(T target) {
            target.tv_name=null;
            target.ll_main=null;
            target.csb_status=null;
            target.tv_success=null;
            target.ll_success=null;
            target.iv_equ=null;
            // Detaching the listeners drops the anonymous classes that capture target, so the
            // views no longer reference the activity.
            viewCsrStart.setOnClickListener(null);
            target.csr_start=null;
            viewCsrDesc.setOnClickListener(null);
            viewIvLeft.setOnClickListener(null);
            viewTvFeedback.setOnClickListener(null);
        }
    }
}
