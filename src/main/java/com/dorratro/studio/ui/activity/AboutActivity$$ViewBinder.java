/*
 * Binds AboutActivity's views with ButterKnife and clears them again. bind looks up four required
 * views by id, casts them into the activity's fields, and attaches debounced click listeners to
 * the version-update and function-intro rows; both listeners call target.onClick. The two row
 * views are kept on the returned InnerUnbinder so their listeners can be detached later. unbind
 * works only once, because it sets target to null and a second call then throws.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.TitlebarView;

/**
 * ButterKnife Butterknife 的活动和视图之间绑定 ViewBinder 的实现类。
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
    /**
     * 通过 Finder 查找视图并赋值给 target 的字段，同时绑定点击事件，
     * 点击事件所在的视图保存在 InnerUnbinder 内部类的成员变量中
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {


        // The unbinder is created first so that each click-row view can be stored on it as soon as
        // it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws if the id is missing from the layout; the quoted string names
        // the field in that error.
        target.tvV = finder.castView(finder.findRequiredView(source, R.id.tv_v, "field 'tvV'"), R.id.tv_v, "field 'tvV'");
        target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
        target.tbv = finder.castView(finder.findRequiredView(source, R.id.tbv_hz, "field 'tbv'"), R.id.tbv_hz, "field 'tbv'");
        target.csbNewVersion = finder.castView(finder.findRequiredView(source, R.id.csb_new_version, "field 'csbNewVersion'"), R.id.csb_new_version, "field 'csbNewVersion'");
        unbinder.clVersionUpdate = finder.findRequiredView(source, R.id.cl_version_update, "method 'onClick'");
        // DebouncingOnClickListener drops repeat clicks fired in quick succession, so rapid taps
        // reach onClick once.
        unbinder.clVersionUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        unbinder.clFunctionIntro = finder.findRequiredView(source, R.id.cl_function_intro, "method 'onClick'");
        unbinder.clFunctionIntro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        return unbinder;
    }

    /**
     * Protected so that a subclass can supply its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * bind() 返回的 Unbinder，用于解除绑定。
     */
    protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
        private T target;

        View clVersionUpdate;
        View clFunctionIntro;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * 将 target 中绑定的视图字段置空，然后移除点击监听
         */
        protected void unbind(T target) {
            // Nulling the fields releases the activity's view references. Removing the listeners
            // stops the rows from keeping the activity alive through their callbacks.
            target.tvV = null;
            target.tvTip = null;
            target.tbv = null;
            target.csbNewVersion = null;

            clVersionUpdate.setOnClickListener(null);
            clFunctionIntro.setOnClickListener(null);

        }
    }
}
