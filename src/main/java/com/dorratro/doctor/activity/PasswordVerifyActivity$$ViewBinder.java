/*
 * Connects the password check screen's layout to its fields and clicks. bind fills back, title,
 * right and et_password, and sends clicks on back, the gesture link, the verify button and the
 * visibility icon to the target's onClick. The unbinder keeps every view that got a listener, so
 * it can detach them later.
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

/**
 * Binds the views and clicks of PasswordVerifyActivity; R here is com.jalravo.imcommon.R, and right
 * comes from com.lihang.R.
 */
public class PasswordVerifyActivity$$ViewBinder<T extends PasswordVerifyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Any missing id makes findRequiredView fail, naming the field or method from the
        // description string.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // title and et_password resolve through the app's own R, while back uses the imported R.
        target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
        target.right = finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
        target.et_password = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_password, "field 'et_password'"), com.dorratro.doctor.R.id.et_password, "field 'et_password'");
        // The gesture link, the verify button and the visibility icon have no field in the
        // activity. Only their views are saved, for unbinding.
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_verify_gesture, "method 'onClick'");
        unbinder.verifyGestureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.verify_button, "method 'onClick'");
        unbinder.verifyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_visible, "method 'onClick'");
        unbinder.visibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PasswordVerifyActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * The three views bound for clicks only need no field cleared, just their listeners
         * removed.
         */
        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.back = null;
            target.title = null;
            target.right = null;
            target.et_password = null;
            verifyGestureView.setOnClickListener(null);
            verifyButtonView.setOnClickListener(null);
            visibleView.setOnClickListener(null);
        }

        /**
         * Filled during bind and used only by unbind.
         */
        View backView;

        View verifyGestureView;

        View verifyButtonView;

        View visibleView;
    }
}
