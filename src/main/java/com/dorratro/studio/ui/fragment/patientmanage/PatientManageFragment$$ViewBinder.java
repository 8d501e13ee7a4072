/*
 * Connects PatientManageFragment's view fields and click handling to an inflated layout, and can
 * later undo that connection. bind looks up each required view by id through the Finder and casts
 * it into the matching field on the target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. The views that received listeners are
 * recorded on the InnerUnbinder that bind returns. unbind detaches those listeners and nulls every
 * bound field, and it can run only once per bind.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

/**
 * The type parameter lets the same binder serve subclasses of PatientManageFragment; the fields it
 * writes must not be private, since they are assigned from this class.
 */
public class PatientManageFragment$$ViewBinder<T extends PatientManageFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, so each view that gets a listener can be
        // recorded on it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string only feeds the error the Finder reports when the id is absent
        // from the layout; a missing required view makes bind fail rather than leave a null field.
        view = finder.findRequiredView(source, R.id.iv_add_p_scan, "field 'mIvAddPScan' and method 'onClick'");
        target.mIvAddPScan = finder.castView(view, R.id.iv_add_p_scan, "field 'mIvAddPScan'");
        // Kept so that unbind can later remove the listener from this same view object.
        unbinder.ivAddPScanView = view;
        // Every click listener here calls the same target.onClick, which branches on the view id;
        // the debouncing wrapper filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound only as fields are not recorded on the unbinder, because they have no
        // listener to remove later.
        target.mIvNumber = finder.castView(finder.findRequiredView(source, R.id.iv_number, "field 'mIvNumber'"), R.id.iv_number, "field 'mIvNumber'");
        view = finder.findRequiredView(source, R.id.tv_menu_categories_title, "field 'mTvMenuCategoriesTitle' and method 'onClick'");
        target.mTvMenuCategoriesTitle = finder.castView(view, R.id.tv_menu_categories_title, "field 'mTvMenuCategoriesTitle'");
        unbinder.tvMenuCategoriesTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_my_team_content_tips, "field 'll_my_team_content_tips' and method 'onClick'");
        target.ll_my_team_content_tips = finder.castView(view, R.id.ll_my_team_content_tips, "field 'll_my_team_content_tips'");
        unbinder.llMyTeamContentTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This id comes from a separate module's R class, so the layout must contain that shared
        // refresh-layout id rather than one from the app's own resources.
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, com.jalravo.imcommon.R.id.smartRefreshLayout, "field 'mRefreshLayout'"), com.jalravo.imcommon.R.id.smartRefreshLayout, "field 'mRefreshLayout'");
        target.fl = finder.castView(finder.findRequiredView(source, R.id.fl, "field 'fl'"), R.id.fl, "field 'fl'");
        view = finder.findRequiredView(source, R.id.ll_search_box, "field 'llSearchBox' and method 'onClick'");
        target.llSearchBox = finder.castView(view, R.id.ll_search_box, "field 'llSearchBox'");
        unbinder.llSearchBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.flScan = finder.castView(finder.findRequiredView(source, R.id.fl_scan, "field 'flScan'"), R.id.fl_scan, "field 'flScan'");
        target.imgDep = finder.castView(finder.findRequiredView(source, R.id.img_dep, "field 'imgDep'"), R.id.img_dep, "field 'imgDep'");
        target.llNoPro = finder.castView(finder.findRequiredView(source, R.id.ll_no_pro, "field 'llNoPro'"), R.id.ll_no_pro, "field 'llNoPro'");
        target.btApply = finder.castView(finder.findRequiredView(source, R.id.bt_apply, "field 'btApply'"), R.id.bt_apply, "field 'btApply'");
        target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
        // These two views get only a click handler and no field on the fragment, so the unbinder
        // reference is the only handle kept on them.
        view = finder.findRequiredView(source, R.id.btn_s_bar_right, "method 'onClick'");
        unbinder.noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_open_home_menu, "method 'onClick'");
        unbinder.imgOpenHomeMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass binder can return its own InnerUnbinder subclass that
     * clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the target and the views whose listeners must be removed; a non-null target doubles as
     * the still-bound flag.
     */
    protected static class InnerUnbinder<T extends PatientManageFragment> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        View ivAddPScanView;
        View tvMenuCategoriesTitleView;
        View llMyTeamContentTipsView;
        View llSearchBoxView;
        View noticeView;
        View imgOpenHomeMenuView;
        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails instead of touching
            // fields that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target only after the protected hook has run is what makes the guard above
            // reject later calls.
            target = null;
        }

        /**
         * Listeners are detached and the fields are nulled so the fragment stops referencing the
         * view tree; the view references held on this unbinder are not cleared.
         */
        protected void unbind(T target) {
            ivAddPScanView.setOnClickListener(null);
            target.mIvAddPScan = null;
            target.mIvNumber = null;
            tvMenuCategoriesTitleView.setOnClickListener(null);
            target.mTvMenuCategoriesTitle = null;
            llMyTeamContentTipsView.setOnClickListener(null);
            target.ll_my_team_content_tips = null;
            target.mRefreshLayout = null;
            target.fl = null;
            llSearchBoxView.setOnClickListener(null);
            target.llSearchBox = null;
            target.flScan = null;
            target.imgDep = null;
            target.llNoPro = null;
            target.btApply = null;
            target.tvInfo = null;
            noticeView.setOnClickListener(null);
            imgOpenHomeMenuView.setOnClickListener(null);
        }
    }
}
