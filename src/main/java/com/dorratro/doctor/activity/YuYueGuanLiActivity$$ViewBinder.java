/*
 * Binds the views and click handlers of a YuYueGuanLiActivity to its fields and returns an
 * unbinder that undoes the work. bind looks up each required view from source and casts it into
 * the target's field. For the three clickable views it also installs a debouncing listener that
 * forwards to target.onClick, which tells them apart by id. The unbinder keeps those three views
 * so it can detach their listeners later, and unbind may be called only once per bind.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.NoScrollViewPager;

public class YuYueGuanLiActivity$$ViewBinder<T extends YuYueGuanLiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing id fails at
    // bind time rather than as a later null. back and viewpager are looked up through the imported
    // R, and the rest through the app's R.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // The debouncing listener drops further clicks until the main thread runs its reset, so a
    // quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rg, "field 'radioGroup'"), com.dorratro.doctor.R.id.rg, "field 'radioGroup'");
    target.radioButton1 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rb_1, "field 'radioButton1'"), com.dorratro.doctor.R.id.rb_1, "field 'radioButton1'");
    target.radioButton2 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rb_2, "field 'radioButton2'"), com.dorratro.doctor.R.id.rb_2, "field 'radioButton2'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_lijiyuyue, "method 'onClick'");
    unbinder.lijiYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_genggaiyuyue, "method 'onClick'");
    unbinder.genggaiYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so that a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends YuYueGuanLiActivity> implements Unbinder {
    private T target;

    View backView;

    View lijiYuyueView;

    View genggaiYuyueView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.radioGroup = null;
      target.radioButton1 = null;
      target.radioButton2 = null;
      target.mViewPager = null;
      lijiYuyueView.setOnClickListener(null);
      genggaiYuyueView.setOnClickListener(null);
    }
  }
}
