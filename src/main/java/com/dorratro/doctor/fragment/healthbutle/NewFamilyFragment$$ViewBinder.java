/*
 * Wires NewFamilyFragment's view fields to the views of an inflated layout and later clears them
 * again. bind looks up 24 ids in source through the Finder, casts each found view to the type of
 * its field and stores it in the target. It then returns an InnerUnbinder that holds the target.
 * Calling unbind on that object nulls the same 24 fields, so the order of use is bind first and
 * unbind once afterwards.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

/**
 * Typed to NewFamilyFragment so bind can write the target's view fields directly, which only works
 * while those fields are not private.
 */
public class NewFamilyFragment$$ViewBinder<T extends com.dorratro.doctor.fragment.healthbutle.NewFamilyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but if a required view is missing the exception
    // leaves bind before this object is ever returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every pair below follows one pattern: findRequiredView throws when the id is absent from
    // source, and castView throws when the view is not of the field's type. The quoted text only
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_shuzhangya, "field 'tv_shuzhangya'");
    target.tv_shuzhangya = finder.castView(view, R.id.tv_shuzhangya, "field 'tv_shuzhangya'");
    view = finder.findRequiredView(source, R.id.tv_sousuoya, "field 'tv_sousuoya'");
    target.tv_sousuoya = finder.castView(view, R.id.tv_sousuoya, "field 'tv_sousuoya'");
    view = finder.findRequiredView(source, R.id.tv_xinlv, "field 'tv_xinlv'");
    target.tv_xinlv = finder.castView(view, R.id.tv_xinlv, "field 'tv_xinlv'");
    view = finder.findRequiredView(source, R.id.tv_date_2, "field 'tv_date_2'");
    target.tv_date_2 = finder.castView(view, R.id.tv_date_2, "field 'tv_date_2'");
    view = finder.findRequiredView(source, R.id.tv_shuiqian, "field 'tv_shuiqian'");
    target.tv_shuiqian = finder.castView(view, R.id.tv_shuiqian, "field 'tv_shuiqian'");
    view = finder.findRequiredView(source, R.id.tv_lincheng, "field 'tv_lincheng'");
    target.tv_lincheng = finder.castView(view, R.id.tv_lincheng, "field 'tv_lincheng'");
    view = finder.findRequiredView(source, R.id.tv_zaocanqian, "field 'tv_zaocanqian'");
    target.tv_zaocanqian = finder.castView(view, R.id.tv_zaocanqian, "field 'tv_zaocanqian'");
    // The id here is tv_zaocanhou while the field and the message use tv_zaocaohou, so renaming
    // either side means editing both the lookup and the assignment.
    view = finder.findRequiredView(source, R.id.tv_zaocanhou, "field 'tv_zaocaohou'");
    target.tv_zaocaohou = finder.castView(view, R.id.tv_zaocanhou, "field 'tv_zaocaohou'");
    view = finder.findRequiredView(source, R.id.tv_wuchaqian, "field 'tv_wuchaqian'");
    target.tv_wuchaqian = finder.castView(view, R.id.tv_wuchaqian, "field 'tv_wuchaqian'");
    view = finder.findRequiredView(source, R.id.tv_wuchahou, "field 'tv_wuchahou'");
    target.tv_wuchahou = finder.castView(view, R.id.tv_wuchahou, "field 'tv_wuchahou'");
    view = finder.findRequiredView(source, R.id.tv_wancanqian, "field 'tv_wancanqian'");
    target.tv_wancanqian = finder.castView(view, R.id.tv_wancanqian, "field 'tv_wancanqian'");
    view = finder.findRequiredView(source, R.id.tv_wancanhou, "field 'tv_wancanhou'");
    target.tv_wancanhou = finder.castView(view, R.id.tv_wancanhou, "field 'tv_wancanhou'");
    view = finder.findRequiredView(source, R.id.tv_date_3, "field 'tv_date_3'");
    target.tv_date_3 = finder.castView(view, R.id.tv_date_3, "field 'tv_date_3'");
    view = finder.findRequiredView(source, R.id.tv_bmi, "field 'tv_bmi'");
    target.tv_bmi = finder.castView(view, R.id.tv_bmi, "field 'tv_bmi'");
    view = finder.findRequiredView(source, R.id.tv_shengao, "field 'tv_shengao'");
    target.tv_shengao = finder.castView(view, R.id.tv_shengao, "field 'tv_shengao'");
    view = finder.findRequiredView(source, R.id.tv_tizhong, "field 'tv_tizhong'");
    target.tv_tizhong = finder.castView(view, R.id.tv_tizhong, "field 'tv_tizhong'");
    view = finder.findRequiredView(source, R.id.tv_date_4, "field 'tv_date_4'");
    target.tv_date_4 = finder.castView(view, R.id.tv_date_4, "field 'tv_date_4'");
    view = finder.findRequiredView(source, R.id.tv_bushu, "field 'tv_bushu'");
    target.tv_bushu = finder.castView(view, R.id.tv_bushu, "field 'tv_bushu'");
    // The four ll_ fields receive LinearLayout views; castView takes its result type from the
    // field it is assigned to.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
    target.ll_2 = finder.castView(view, R.id.ll_2, "field 'll_2'");
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
    target.ll_3 = finder.castView(view, R.id.ll_3, "field 'll_3'");
    view = finder.findRequiredView(source, R.id.ll_4, "field 'll_4'");
    target.ll_4 = finder.castView(view, R.id.ll_4, "field 'll_4'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    // The caller needs to keep this object to clear the fields later.
    return unbinder;
  }

  /**
   * Protected so a binder subclass can return an InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Static nested class, so it keeps a reference to the fragment only and none to the binder that
   * created it.
   */
  protected static class InnerUnbinder<T extends com.dorratro.doctor.fragment.healthbutle.NewFamilyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching the
      // fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropped after clearing so this unbinder no longer holds the fragment and any later call
      // hits the check above.
      target = null;
    }

    /**
     * Nulls exactly the 24 fields that bind sets; a field added to bind has to be cleared here as
     * well.
     */
    protected void unbind(T target) {
      target.tv_date = null;
      target.tv_shuzhangya = null;
      target.tv_sousuoya = null;
      target.tv_xinlv = null;
      target.tv_date_2 = null;
      target.tv_shuiqian = null;
      target.tv_lincheng = null;
      target.tv_zaocanqian = null;
      target.tv_zaocaohou = null;
      target.tv_wuchaqian = null;
      target.tv_wuchahou = null;
      target.tv_wancanqian = null;
      target.tv_wancanhou = null;
      target.tv_date_3 = null;
      target.tv_bmi = null;
      target.tv_shengao = null;
      target.tv_tizhong = null;
      target.tv_date_4 = null;
      target.tv_bushu = null;
      target.ll_1 = null;
      target.ll_2 = null;
      target.ll_3 = null;
      target.ll_4 = null;
      target.tv_count = null;
    }
  }
}
