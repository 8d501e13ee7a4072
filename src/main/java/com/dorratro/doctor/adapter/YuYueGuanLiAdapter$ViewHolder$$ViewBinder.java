/*
 * Connects a YuYueGuanLiAdapter.ViewHolder to its row view. bind finds the date view and the seven
 * weekday views in source by resource ID, casts each one to its field's type and stores it in the
 * holder. It then returns an unbinder that holds the same holder; calling unbind on it clears all
 * eight fields, and a second call throws.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class YuYueGuanLiAdapter$ViewHolder$$ViewBinder<T extends YuYueGuanLiAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when source has no view with this ID, and castView throws when the
    // view found is not a TextView. The quoted field name only feeds those error messages. The
    // next seven lines repeat this for each weekday cell.
    target.tvRiqi = finder.castView(finder.findRequiredView(source, R.id.tv_riqi, "field 'tvRiqi'"), R.id.tv_riqi, "field 'tvRiqi'");
    target.tvZhouyi = finder.castView(finder.findRequiredView(source, R.id.tv_zhouyi, "field 'tvZhouyi'"), R.id.tv_zhouyi, "field 'tvZhouyi'");
    target.tvZhouer = finder.castView(finder.findRequiredView(source, R.id.tv_zhouer, "field 'tvZhouer'"), R.id.tv_zhouer, "field 'tvZhouer'");
    target.tvZhousan = finder.castView(finder.findRequiredView(source, R.id.tv_zhousan, "field 'tvZhousan'"), R.id.tv_zhousan, "field 'tvZhousan'");
    target.tvZhousi = finder.castView(finder.findRequiredView(source, R.id.tv_zhousi, "field 'tvZhousi'"), R.id.tv_zhousi, "field 'tvZhousi'");
    target.tvZhouwu = finder.castView(finder.findRequiredView(source, R.id.tv_zhouwu, "field 'tvZhouwu'"), R.id.tv_zhouwu, "field 'tvZhouwu'");
    target.tvZhouliu = finder.castView(finder.findRequiredView(source, R.id.tv_zhouliu, "field 'tvZhouliu'"), R.id.tv_zhouliu, "field 'tvZhouliu'");
    target.tvZhouri = finder.castView(finder.findRequiredView(source, R.id.tv_zhouri, "field 'tvZhouri'"), R.id.tv_zhouri, "field 'tvZhouri'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden by a subclass binder to return its own InnerUnbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends YuYueGuanLiAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so unbind works once only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears only the holder's references; the views themselves are not changed.
     */
    protected void unbind(T target) {
      target.tvRiqi = null;
      target.tvZhouyi = null;
      target.tvZhouer = null;
      target.tvZhousan = null;
      target.tvZhousi = null;
      target.tvZhouwu = null;
      target.tvZhouliu = null;
      target.tvZhouri = null;
    }
  }
}
