/*
 * Connects ForgetPasswordActivity's view fields to the views in its layout and routes clicks on
 * four of them to the activity's onClick. bind looks up each view by id and casts it into the
 * matching field. For the clickable views it also attaches a DebouncingOnClickListener and
 * remembers the view in an InnerUnbinder. That unbinder later removes those listeners and clears
 * every field, and it may be called only once.
 */
package com.dorratro.studio.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.LoginEditTextView;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> innerUnbinder = createUnbinder(target);
        // The back id comes from the imcommon R class, while the other ids come from the doctor
        // app's R class.
        View view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        innerUnbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etForgetPasswordTelephone = (LoginEditTextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.et_forget_password_telephone, "field 'etForgetPasswordTelephone'"), com.dorratro.doctor.R.id.et_forget_password_telephone, "field 'etForgetPasswordTelephone'");
        target.etForgetPasswordVerify = (LoginEditTextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.et_forget_password_verify, "field 'etForgetPasswordVerify'"), com.dorratro.doctor.R.id.et_forget_password_verify, "field 'etForgetPasswordVerify'");
        // The verify-code text view is bound from the tv_regist_verify id, not an id named after
        // its field.
        view = (View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_regist_verify, "field 'tvForgetPasswordVerify' and method 'onClick'");
        target.tvForgetPasswordVerify = (TextView) finder.castView(view, com.dorratro.doctor.R.id.tv_regist_verify, "field 'tvForgetPasswordVerify'");
        innerUnbinder.verifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_regist_next, "field 'btnForgetPasswordNext' and method 'onClick'");
        target.btnForgetPasswordNext = (Button) finder.castView(view, com.dorratro.doctor.R.id.btn_regist_next, "field 'btnForgetPasswordNext'");
        innerUnbinder.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_password = (LoginEditTextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.et_password, "field 'et_password'"), com.dorratro.doctor.R.id.et_password, "field 'et_password'");
        view = (View) finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_login_pwd_visibity, "field 'ivLoginPwdVisibity' and method 'onClick'");
        target.ivLoginPwdVisibity = (ImageView) finder.castView(view, com.dorratro.doctor.R.id.iv_login_pwd_visibity, "field 'ivLoginPwdVisibity'");
        innerUnbinder.visibityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return innerUnbinder;
    }

    /**
     * Overridable hook so a subclass binder can supply its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the target and the four clickable views so their listeners can be removed later.
     */
    protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
        View backView;
        View nextView;
        View visibityView;
        View verifyView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran; a second call throws instead of clearing
            // twice.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            // The target is cleared after the fields are reset, so any later call sees the
            // bindings as gone.
            this.target = null;
        }

        protected void unbind(T target) {
            // Removing the listeners drops the views' hold on the anonymous listeners, which
            // capture the target activity.
            this.backView.setOnClickListener(null);
            target.back = null;
            target.etForgetPasswordTelephone = null;
            target.etForgetPasswordVerify = null;
            this.verifyView.setOnClickListener(null);
            target.tvForgetPasswordVerify = null;
            this.nextView.setOnClickListener(null);
            target.btnForgetPasswordNext = null;
            target.et_password = null;
            this.visibityView.setOnClickListener(null);
            target.ivLoginPwdVisibity = null;
        }
    }
}
