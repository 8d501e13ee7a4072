/*
 * Wires the question-management screen's views to the activity's fields and click handling, and
 * undoes that wiring on request. bind looks up each required view in source and casts it into the
 * matching field of target. For the five tappable views it installs a debouncing listener that
 * forwards every tap to target.onClick, and records those views on an InnerUnbinder. The returned
 * unbinder keeps the target and the recorded views, so unbind can later remove the listeners and
 * null the fields; it is meant to run after bind and only once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.R;
import com.dorratro.doctor.view.BottomPop;

public class ManageSugarQuestionActivity$$ViewBinder<T extends ManageSugarQuestionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each click view can be recorded on it as soon as its listener is installed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the field and method from the description string, when the
    // id is absent from source, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // All five listeners forward to the same target.onClick, which tells the views apart by id;
    // the debouncing base class drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.right = finder.castView(finder.findRequiredView(source, com.hjq.shape.R.id.right, "field 'right'"), com.hjq.shape.R.id.right, "field 'right'");
    target.commontabLayout = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.commontabLayout, "field 'commontabLayout'"), com.dorratro.doctor.R.id.commontabLayout, "field 'commontabLayout'");
    target.viewpager = finder.castView(finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.viewpager, "field 'viewpager'"), com.tencent.qcloud.tim.uikit.R.id.viewpager, "field 'viewpager'");
    target.iv_screen = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_screen, "field 'iv_screen'"), com.dorratro.doctor.R.id.iv_screen, "field 'iv_screen'");
    target.ll_search = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_search, "field 'll_search'"), com.dorratro.doctor.R.id.ll_search, "field 'll_search'");
    // A view that is both a field and a click target reuses one lookup for the cast, the unbinder
    // record and the listener.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_strengthen, "field 'mLl_strengthen' and method 'onClick'");
    target.mLl_strengthen = finder.castView(view, com.dorratro.doctor.R.id.ll_strengthen, "field 'mLl_strengthen'");
    unbinder.strengthenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_bottompop, "field 'mLl_bottompop' and method 'onClick'");
    target.mLl_bottompop = finder.castView(view, com.dorratro.doctor.R.id.ll_bottompop, "field 'mLl_bottompop'");
    unbinder.bottompopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBot_pop = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.bot_pop, "field 'mBot_pop'"), com.dorratro.doctor.R.id.bot_pop, "field 'mBot_pop'");
    target.mTv_strengthen_top = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_strengthen_top, "field 'mTv_strengthen_top'"), com.dorratro.doctor.R.id.tv_strengthen_top, "field 'mTv_strengthen_top'");
    // csl_search has no field on the activity, so only its listener is installed and the unbinder
    // keeps the view to clear it later.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.csl_search, "method 'onClick'");
    unbinder.csslSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_search was already cast into target.ll_search above; it is fetched again here so its
    // click view is tracked separately as questionSearchView.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_search, "method 'onClick'");
    unbinder.questionSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return its own InnerUnbinder that clears further
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Simplest possible implementation of {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends ManageSugarQuestionActivity> implements Unbinder {
    /**
     * Views whose click listeners unbind must detach; they are held here because not every one of
     * them has a field on the activity.
     */
    View backView;

    View strengthenView;

    View bottompopView;

    View csslSearchView;

    View questionSearchView;

    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so if that throws, the unbinder still holds the
      // target.
      this.target = null;
    }

    /**
     * Detaches each recorded listener so the views stop calling into the activity, then nulls
     * every bound field; the recorded View fields stay set. It relies on bind having filled every
     * recorded view.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
      target.commontabLayout = null;
      target.viewpager = null;
      target.iv_screen = null;
      target.ll_search = null;
      strengthenView.setOnClickListener(null);
      target.mLl_strengthen = null;
      bottompopView.setOnClickListener(null);
      target.mLl_bottompop = null;
      target.mBot_pop = null;
      target.mTv_strengthen_top = null;
      csslSearchView.setOnClickListener(null);
      questionSearchView.setOnClickListener(null);
    }
  }
}
