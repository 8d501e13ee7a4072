/*
 * Binds the five widget fields of an MMCTiXiAdapter row holder to views looked up by id in a row
 * layout, and returns an unbinder that nulls those same fields. bind casts each found view to its
 * field's type before storing it. unbind may be called only once per unbinder, since the unbinder
 * forgets its holder afterwards.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class MMCTiXiAdapter$ViewHolder$$ViewBinder<T extends MMCTiXiAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // If the layout lacks any of these ids, findRequiredView throws and names the field in its
    // message.
    target.tvMmctixiTitle = finder.castView(finder.findRequiredView(source, R.id.tv_mmctixi_title, "field 'tvMmctixiTitle'"), R.id.tv_mmctixi_title, "field 'tvMmctixiTitle'");
    target.tvMmctixiRiqi = finder.castView(finder.findRequiredView(source, R.id.tv_mmctixi_riqi, "field 'tvMmctixiRiqi'"), R.id.tv_mmctixi_riqi, "field 'tvMmctixiRiqi'");
    target.tvMmctixiContent = finder.castView(finder.findRequiredView(source, R.id.tv_mmctixi_content, "field 'tvMmctixiContent'"), R.id.tv_mmctixi_content, "field 'tvMmctixiContent'");
    target.tvMmctixiLijichakan = finder.castView(finder.findRequiredView(source, R.id.tv_mmctixi_lijichakan, "field 'tvMmctixiLijichakan'"), R.id.tv_mmctixi_lijichakan, "field 'tvMmctixiLijichakan'");
    target.llMmctixi = finder.castView(finder.findRequiredView(source, R.id.ll_mmctixi, "field 'llMmctixi'"), R.id.ll_mmctixi, "field 'llMmctixi'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MMCTiXiAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The holder reference is dropped after clearing, so a repeat call throws rather than touching
     * the holder again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvMmctixiTitle = null;
      target.tvMmctixiRiqi = null;
      target.tvMmctixiContent = null;
      target.tvMmctixiLijichakan = null;
      target.llMmctixi = null;
    }
  }
}
