/*
 * Binds the eight views of the audit-result screen into the activity's fields and returns an
 * unbinder that clears them. bind runs a required lookup for each id, casts the view to the
 * field's type and assigns it. InnerUnbinder keeps the target until unbind nulls the same eight
 * fields, and a second unbind throws.
 */
package com.dorratro.studio.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class AuditResultActivity$$ViewBinder<T extends AuditResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tbvTitle = finder.castView(finder.findRequiredView(source, R.id.tbv_title, "field 'tbvTitle'"), R.id.tbv_title, "field 'tbvTitle'");
    target.ivState = finder.castView(finder.findRequiredView(source, R.id.iv_state, "field 'ivState'"), R.id.iv_state, "field 'ivState'");
    target.tvState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
    // The tv_tip id comes from the IM UI kit's R class, not the app's own, so the layout must use
    // that id for this text view.
    target.tvTip = finder.castView(finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.tv_tip, "field 'tvTip'"), com.tencent.qcloud.tim.uikit.R.id.tv_tip, "field 'tvTip'");
    target.tvNotice = finder.castView(finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'"), R.id.tv_notice, "field 'tvNotice'");
    target.tvFinish = finder.castView(finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'"), R.id.tv_finish, "field 'tvFinish'");
    target.tvReason = finder.castView(finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'"), R.id.tv_reason, "field 'tvReason'");
    target.layer = finder.castView(finder.findRequiredView(source, R.id.layer, "field 'layer'"), R.id.layer, "field 'layer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AuditResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling unbind again fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields set in bind, so the activity keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.tbvTitle = null;
      target.ivState = null;
      target.tvState = null;
      target.tvTip = null;
      target.tvNotice = null;
      target.tvFinish = null;
      target.tvReason = null;
      target.layer = null;
    }
  }
}
