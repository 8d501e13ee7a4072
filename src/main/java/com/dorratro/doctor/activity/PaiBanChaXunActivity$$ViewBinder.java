/*
 * Connects the schedule activity's layout to its fields and click handling. bind looks up each
 * required view, casts it into the matching field of the target, and sends clicks on the back
 * button and the two title rows to the target's single onClick. The views that got listeners are
 * kept in an InnerUnbinder. Unbinding later detaches those listeners and nulls the fields.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.NoScrollViewPager;

/**
 * Binds the views and click handlers of PaiBanChaXunActivity; the back and viewpager ids come from
 * the imported com.jalravo.imcommon.R, the others are fully qualified to com.dorratro.doctor.R.
 */
public class PaiBanChaXunActivity$$ViewBinder<T extends PaiBanChaXunActivity> implements ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails
     * here, with the quoted description naming the field. castView uses the same description if
     * the view has the wrong type.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The view is kept in the unbinder only so unbind can remove the click listener set just
        // below.
        unbinder.backView = view;
        // The debouncing listener drops rapid repeat taps, and every path calls the target's
        // onClick. The activity then tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two dividers have no click handler, so only the field is assigned and unbind just
        // nulls them.
        target.tvTitle1Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title1_divider, "field 'tvTitle1Divider'"), com.dorratro.doctor.R.id.tv_title1_divider, "field 'tvTitle1Divider'");
        target.tvTitle2Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title2_divider, "field 'tvTitle2Divider'"), com.dorratro.doctor.R.id.tv_title2_divider, "field 'tvTitle2Divider'");
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title1, "field 'llTitle1' and method 'onClick'");
        target.llTitle1 = finder.castView(view, com.dorratro.doctor.R.id.ll_title1, "field 'llTitle1'");
        unbinder.llTitle1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title2, "field 'llTitle2' and method 'onClick'");
        target.llTitle2 = finder.castView(view, com.dorratro.doctor.R.id.ll_title2, "field 'llTitle2'");
        unbinder.llTitle2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The radio group and its three buttons are bound as plain fields. The activity adds its
        // own checked-change listener after bind returns.
        target.radioGroup = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rg, "field 'radioGroup'"), com.dorratro.doctor.R.id.rg, "field 'radioGroup'");
        target.radioButton1 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rb_1, "field 'radioButton1'"), com.dorratro.doctor.R.id.rb_1, "field 'radioButton1'");
        target.radioButton2 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rb_2, "field 'radioButton2'"), com.dorratro.doctor.R.id.rb_2, "field 'radioButton2'");
        target.radioButton3 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rb_3, "field 'radioButton3'"), com.dorratro.doctor.R.id.rb_3, "field 'radioButton3'");
        // The pager id is resolved through the imported common R rather than the app's R, just
        // like the back id.
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the clickable views until unbind is called, and can be subclassed
     * through createUnbinder.
     */
    protected static class InnerUnbinder<T extends PaiBanChaXunActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so each binding can be cleared
            // only once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Listeners are cleared through the saved views rather than the target fields, so they
            // still run if a field was reassigned.
            backView.setOnClickListener(null);
            target.back = null;
            target.tvTitle1Divider = null;
            target.tvTitle2Divider = null;
            llTitle1View.setOnClickListener(null);
            target.llTitle1 = null;
            llTitle2View.setOnClickListener(null);
            target.llTitle2 = null;
            target.radioGroup = null;
            target.radioButton1 = null;
            target.radioButton2 = null;
            target.radioButton3 = null;
            target.mViewPager = null;
        }

        /**
         * Set during bind and read only by unbind.
         */
        View backView;

        View llTitle1View;

        View llTitle2View;
    }
}
