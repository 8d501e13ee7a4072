/*
 * Attaches the views of a StudioSettingActivity to its fields, and later clears those fields
 * again. bind looks up each required view by resource id in the given source, casts it to the
 * field's type and assigns it. It then returns an InnerUnbinder that holds the target. Calling
 * unbind on that object sets the same fields back to null and releases the target, and it can
 * succeed only once.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.doctor.view.TitlebarView;

public class StudioSettingActivity$$ViewBinder<T extends StudioSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so if a lookup throws, bind never returns it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // goes into that failure's message. castView then checks the view against the field's type, so
    // a layout whose view has a different class fails here rather than at first use.
    target.tbv = (TitlebarView) finder.castView(finder.findRequiredView(source, R.id.tbv, "field 'tbv'"), R.id.tbv, "field 'tbv'");
    target.llImSwitch = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_im_switch, "field 'llImSwitch'"), R.id.ll_im_switch, "field 'llImSwitch'");
    // This id is taken from the com.jalravo.imres R class rather than the app's own R, so the
    // inflated layout must contain a view with that id.
    target.btnSwitch = (Switch) finder.castView(finder.findRequiredView(source, com.jalravo.imres.R.id.btnSwitch, "field 'btnSwitch'"), com.jalravo.imres.R.id.btnSwitch, "field 'btnSwitch'");
    target.ll_about = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_about, "field 'll_about'"), R.id.ll_about, "field 'll_about'");
    target.ll_change_password = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_change_password, "field 'll_change_password'"), R.id.ll_change_password, "field 'll_change_password'");
    target.llLogOut = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_log_out, "field 'llLogOut'"), R.id.ll_log_out, "field 'llLogOut'");
    target.csr_logout = (CommonShapeRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.csr_logout, "field 'csr_logout'"), R.id.csr_logout, "field 'csr_logout'");
    target.csbNewVersion = (CommonShapeButton) finder.castView(finder.findRequiredView(source, R.id.csb_new_version, "field 'csbNewVersion'"), R.id.csb_new_version, "field 'csbNewVersion'");
    target.groupSwitch = (Group) finder.castView(finder.findRequiredView(source, R.id.group_switch, "field 'groupSwitch'"), R.id.group_switch, "field 'groupSwitch'");
    // No cast is needed here because viewGuide is declared as a plain View.
    target.viewGuide = finder.findRequiredView(source, R.id.view_guide_bg, "field 'viewGuide'");
    target.tvNext = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'"), R.id.tv_next, "field 'tvNext'");
    target.tvSettingInquiry = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_setting_inquiry, "field 'tvSettingInquiry'"), R.id.tv_setting_inquiry, "field 'tvSettingInquiry'");
    target.tvInquiryPrice = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_inquiry_price, "field 'tvInquiryPrice'"), R.id.tv_inquiry_price, "field 'tvInquiryPrice'");
    target.rcvAgreementList = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rcv_agreement_list, "field 'rcvAgreementList'"), R.id.rcv_agreement_list, "field 'rcvAgreementList'");
    target.ll_device_connection = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_device_connection, "field 'll_device_connection'"), R.id.ll_device_connection, "field 'll_device_connection'");
    target.btnSwitchGroup = (Switch) finder.castView(finder.findRequiredView(source, R.id.btnSwitchGroup, "field 'btnSwitchGroup'"), R.id.btnSwitchGroup, "field 'btnSwitchGroup'");
    target.llGroupSwitch = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_group_switch, "field 'llGroupSwitch'"), R.id.ll_group_switch, "field 'llGroupSwitch'");
    target.llPhone = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'"), R.id.ll_phone, "field 'llPhone'");
    target.tvPhone = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_Phone, "field 'tvPhone'"), R.id.tv_Phone, "field 'tvPhone'");
    return unbinder;
  }

  /**
   * This factory can be overridden, so a subclass of this binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StudioSettingActivity> implements Unbinder {
    /**
     * Set to null once unbind has run, and that null is what marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call to unbind lands here and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so the per-field reset always receives the
      // activity.
      this.target = null;
    }

    /**
     * Sets the 19 fields assigned in bind back to null, in the same order, so the activity no
     * longer holds its views. Any field added to bind must also be added here.
     */
    protected void unbind(T target) {
      target.tbv = null;
      target.llImSwitch = null;
      target.btnSwitch = null;
      target.ll_about = null;
      target.ll_change_password = null;
      target.llLogOut = null;
      target.csr_logout = null;
      target.csbNewVersion = null;
      target.groupSwitch = null;
      target.viewGuide = null;
      target.tvNext = null;
      target.tvSettingInquiry = null;
      target.tvInquiryPrice = null;
      target.rcvAgreementList = null;
      target.ll_device_connection = null;
      target.btnSwitchGroup = null;
      target.llGroupSwitch = null;
      target.llPhone = null;
      target.tvPhone = null;
    }
  }
}
