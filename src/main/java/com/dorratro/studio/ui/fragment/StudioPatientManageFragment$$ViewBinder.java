package com.dorratro.studio.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.dorratro.doctor.R;
import com.dorratro.studio.ui.view.SlidingTabLayout;

/**
 * Binds the views of the fragment and routes every listed click to onClick through
 * DebouncingOnClickListener. Some ids are taken from other modules' R classes, so they have to
 * match the inflated layout.
 */
public class StudioPatientManageFragment$$ViewBinder<T extends StudioPatientManageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tv_project_tip = finder.castView(finder.findRequiredView(source, R.id.tv_project_tip, "field 'tv_project_tip'"), R.id.tv_project_tip, "field 'tv_project_tip'");
    // findRequiredView throws, using the given description, if the view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.ll_open_home_menu_title, "field 'll_open_home_menu_title' and method 'onClick'");
    target.ll_open_home_menu_title = finder.castView(view, R.id.ll_open_home_menu_title, "field 'll_open_home_menu_title'");
    unbinder.homeMenuTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ct = finder.castView(finder.findRequiredView(source, R.id.ct, "field 'ct'"), R.id.ct, "field 'ct'");
    target.app_bar = finder.castView(finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'"), R.id.app_bar, "field 'app_bar'");
    target.ll_new = finder.castView(finder.findRequiredView(source, R.id.ll_new, "field 'll_new'"), R.id.ll_new, "field 'll_new'");
    target.viewpager = finder.castView(finder.findRequiredView(source, com.jalravo.imcommon.R.id.viewpager, "field 'viewpager'"), com.jalravo.imcommon.R.id.viewpager, "field 'viewpager'");
    target.tv_num = finder.castView(finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv_num, "field 'tv_num'"), com.jalravo.imcommon.R.id.tv_num, "field 'tv_num'");
    target.tv_look = finder.castView(finder.findRequiredView(source, R.id.tv_look, "field 'tv_look'"), R.id.tv_look, "field 'tv_look'");
    view = finder.findRequiredView(source, com.tencent.qcloud.tuikit.tuigroup.R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = finder.castView(view, com.tencent.qcloud.tuikit.tuigroup.R.id.iv_close, "field 'iv_close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    target.llBanner = finder.castView(finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'"), R.id.ll_banner, "field 'llBanner'");
    target.iv_number = finder.castView(finder.findRequiredView(source, R.id.iv_number, "field 'iv_number'"), R.id.iv_number, "field 'iv_number'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'iv_notice' and method 'onClick'");
    target.iv_notice = finder.castView(view, R.id.iv_notice, "field 'iv_notice'");
    unbinder.noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_p_scan, "field 'iv_add_p_scan' and method 'onClick'");
    target.iv_add_p_scan = finder.castView(view, R.id.iv_add_p_scan, "field 'iv_add_p_scan'");
    unbinder.addPScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.joinProjectCl = finder.castView(finder.findRequiredView(source, R.id.cl_joi_project, "field 'joinProjectCl'"), R.id.cl_joi_project, "field 'joinProjectCl'");
    target.tv_menu_categories_title = finder.castView(finder.findRequiredView(source, R.id.tv_menu_categories_title, "field 'tv_menu_categories_title'"), R.id.tv_menu_categories_title, "field 'tv_menu_categories_title'");
    view = finder.findRequiredView(source, R.id.ll_my_team_content_tips, "field 'll_my_team_content_tips' and method 'onClick'");
    target.ll_my_team_content_tips = finder.castView(view, R.id.ll_my_team_content_tips, "field 'll_my_team_content_tips'");
    unbinder.myTeamTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcv_home_tab = finder.castView(finder.findRequiredView(source, R.id.rcv_home_tab, "field 'rcv_home_tab'"), R.id.rcv_home_tab, "field 'rcv_home_tab'");
    view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qr_scan, "method 'onClick'");
    unbinder.qrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_join_project, "method 'onClick'");
    unbinder.buttonJoinProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_project_cancel, "method 'onClick'");
    unbinder.projectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder keeps each clicked view so that unbind can detach its listener.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views. unbind can run only once.
   */
  protected static class InnerUnbinder<T extends StudioPatientManageFragment> implements Unbinder {
    private T target;

    View homeMenuTitleView;

    View closeView;

    View noticeView;

    View addPScanView;

    View myTeamTipsView;

    View searchView;

    View qrScanView;

    View buttonJoinProjectView;

    View projectCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      // A second unbind throws rather than clearing things twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listeners and nulls the view fields. After this call, callbacks that arrive later
     * will find null views.
     */
    protected void unbind(T target) {
      target.tv_project_tip = null;
      homeMenuTitleView.setOnClickListener(null);
      target.ll_open_home_menu_title = null;
      target.ct = null;
      target.app_bar = null;
      target.ll_new = null;
      target.viewpager = null;
      target.tv_num = null;
      target.tv_look = null;
      closeView.setOnClickListener(null);
      target.iv_close = null;
      target.banner = null;
      target.llBanner = null;
      target.iv_number = null;
      noticeView.setOnClickListener(null);
      target.iv_notice = null;
      addPScanView.setOnClickListener(null);
      target.iv_add_p_scan = null;
      target.joinProjectCl = null;
      target.tv_menu_categories_title = null;
      myTeamTipsView.setOnClickListener(null);
      target.ll_my_team_content_tips = null;
      target.rcv_home_tab = null;
      searchView.setOnClickListener(null);
      qrScanView.setOnClickListener(null);
      buttonJoinProjectView.setOnClickListener(null);
      projectCancelView.setOnClickListener(null);
    }
  }
}
