/*
 * Binds the workbench fragment's view fields to views in its inflated layout and returns an
 * unbinder that clears them again. bind looks up each required view by resource id through the
 * Finder, casts it to the field's type where the field is narrower than View, and assigns it to
 * the target. The unverified-user image is also stored in the unbinder and gets a debouncing click
 * listener that forwards to target.onClick. The unbinder holds the target until its single unbind
 * call, which detaches that listener and nulls every bound field.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class DoctorWorkbenchFragment$$ViewBinder<T extends DoctorWorkbenchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable view can be recorded in it while
    // binding proceeds; createUnbinder is the hook through which a subclass can supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not of the field's type, both using the quoted description, so a layout that drops or
    // retypes one of these ids fails here at bind time rather than later as a null field.
    target.mLlAuthInfo = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.ll_auth_info, "field 'mLlAuthInfo'"), R.id.ll_auth_info, "field 'mLlAuthInfo'");
    target.mTvAuthDoctorName = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_auth_doctor_name, "field 'mTvAuthDoctorName'"), R.id.tv_auth_doctor_name, "field 'mTvAuthDoctorName'");
    target.mTvAuthDoctorTitle = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_auth_doctor_title, "field 'mTvAuthDoctorTitle'"), R.id.tv_auth_doctor_title, "field 'mTvAuthDoctorTitle'");
    target.mTvDoctorCategory = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_doctor_category, "field 'mTvDoctorCategory'"), R.id.tv_doctor_category, "field 'mTvDoctorCategory'");
    target.mLlUnAuthInfo = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.ll_unauth_info, "field 'mLlUnAuthInfo'"), R.id.ll_unauth_info, "field 'mLlUnAuthInfo'");
    target.mTvUnAuthDoctorName = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_unauth_doctor_name, "field 'mTvUnAuthDoctorName'"), R.id.tv_unauth_doctor_name, "field 'mTvUnAuthDoctorName'");
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.iv_unauth_user, "field 'mIvUnauthUser' and method 'onClick'");
    target.mIvUnauthUser = finder.<ImageView>castView(view, R.id.iv_unauth_user, "field 'mIvUnauthUser'");
    // Recorded so unbind can remove the click listener from this exact view after the target's own
    // field is cleared.
    unbinder.ivUnauthUserView = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling doClick,
    // so onClick is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Fields declared as plain View skip castView because no narrowing is needed.
    target.mHeaderTeamInfo = finder.findRequiredView(source, R.id.ll_team_info, "field 'mHeaderTeamInfo'");
    target.mHeaderTeamDesc = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_team_desc, "field 'mHeaderTeamDesc'"), R.id.tv_team_desc, "field 'mHeaderTeamDesc'");
    target.mHospSwitch = finder.<FrameLayout>castView(finder.findRequiredView(source, R.id.ll_hosp_switch, "field 'mHospSwitch'"), R.id.ll_hosp_switch, "field 'mHospSwitch'");
    target.mBannerRoot = finder.findRequiredView(source, R.id.cv_banner, "field 'mBannerRoot'");
    target.mShortcutRoot = finder.findRequiredView(source, R.id.ll_shortcut_root, "field 'mShortcutRoot'");
    target.mShortcutSecondLine = finder.findRequiredView(source, R.id.ll_shortcut_secondline, "field 'mShortcutSecondLine'");
    target.mClinicRoot = finder.findRequiredView(source, R.id.ll_workbench_online_clinic, "field 'mClinicRoot'");
    target.mOrderRoot = finder.findRequiredView(source, R.id.ll_workbench_clinic_order, "field 'mOrderRoot'");
    target.mPatientRoot = finder.findRequiredView(source, R.id.fl_patient_root, "field 'mPatientRoot'");
    target.mPatientQuanbu = finder.findRequiredView(source, R.id.ll_patient_quanbu, "field 'mPatientQuanbu'");
    target.mTvPatientQuanbu = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_quanbu_number, "field 'mTvPatientQuanbu'"), R.id.tv_quanbu_number, "field 'mTvPatientQuanbu'");
    target.mPatientXinzeng = finder.findRequiredView(source, R.id.ll_patient_xinzeng, "field 'mPatientXinzeng'");
    target.mTvPatientXinzeng = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_xinzeng_number, "field 'mTvPatientXinzeng'"), R.id.tv_xinzeng_number, "field 'mTvPatientXinzeng'");
    target.mPatientYichang = finder.findRequiredView(source, R.id.ll_patient_yichang, "field 'mPatientYichang'");
    target.mTvPatientYichang = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_yichang_number, "field 'mTvPatientYichang'"), R.id.tv_yichang_number, "field 'mTvPatientYichang'");
    target.mPatientFuwubao = finder.findRequiredView(source, R.id.ll_patient_fuwubo, "field 'mPatientFuwubao'");
    target.mTvPatientFuwubao = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_fuwubao_number, "field 'mTvPatientFuwubao'"), R.id.tv_fuwubao_number, "field 'mTvPatientFuwubao'");
    target.mPatientWenzhen = finder.findRequiredView(source, R.id.ll_patient_wenzhen, "field 'mPatientWenzhen'");
    target.mTvPatientWenzhen = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_wenzhen_number, "field 'mTvPatientWenzhen'"), R.id.tv_wenzhen_number, "field 'mTvPatientWenzhen'");
    target.mPatientHuiyuan = finder.findRequiredView(source, R.id.ll_patient_huiyuan, "field 'mPatientHuiyuan'");
    target.mTvPatientHuiyuan = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_huiyuan_number, "field 'mTvPatientHuiyuan'"), R.id.tv_huiyuan_number, "field 'mTvPatientHuiyuan'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.studio.ui.fragment.doctorworkbench.DoctorWorkbenchFragment> implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind sets it to null and uses that as the
     * already-unbound marker.
     */
    private T target;

    /**
     * The one view that received a listener during bind.
     */
    View ivUnauthUserView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target was released by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields in the same order bind assigned them; a subclass overriding this still
     * receives the target before it is released.
     */
    protected void unbind(T target) {
      target.mLlAuthInfo = null;
      target.mTvAuthDoctorName = null;
      target.mTvAuthDoctorTitle = null;
      target.mTvDoctorCategory = null;
      target.mLlUnAuthInfo = null;
      target.mTvUnAuthDoctorName = null;
      // The listener is removed from the stored view, so it no longer holds the target after
      // unbinding.
      ivUnauthUserView.setOnClickListener(null);
      target.mIvUnauthUser = null;
      target.mHeaderTeamInfo = null;
      target.mHeaderTeamDesc = null;
      target.mHospSwitch = null;
      target.mBannerRoot = null;
      target.mShortcutRoot = null;
      target.mShortcutSecondLine = null;
      target.mClinicRoot = null;
      target.mOrderRoot = null;
      target.mPatientRoot = null;
      target.mPatientQuanbu = null;
      target.mTvPatientQuanbu = null;
      target.mPatientXinzeng = null;
      target.mTvPatientXinzeng = null;
      target.mPatientYichang = null;
      target.mTvPatientYichang = null;
      target.mPatientFuwubao = null;
      target.mTvPatientFuwubao = null;
      target.mPatientWenzhen = null;
      target.mTvPatientWenzhen = null;
      target.mPatientHuiyuan = null;
      target.mTvPatientHuiyuan = null;
    }
  }
}
