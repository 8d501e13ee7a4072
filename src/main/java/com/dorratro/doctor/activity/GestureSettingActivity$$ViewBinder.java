/*
 * Binds GestureSettingActivity's views with ButterKnife. Each required view is looked up in the
 * source and cast into the matching activity field. Only the back view gets a click listener,
 * which forwards to the activity's onClick. The returned InnerUnbinder keeps that back view so
 * unbind can detach its listener and then clear every bound field, and it rejects a second call.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;

public class GestureSettingActivity$$ViewBinder<T extends GestureSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so the back view can be stored on it right after
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // Clicks are debounced before reaching target.onClick, which acts only on the back id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    // Ids come from several R classes, and each lookup fails with the quoted field name if its
    // view is absent from the inflated layout.
    target.right = (ImageView) finder.castView((View) finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    // castView fails if the found view is not the declared type, for example if patternLockerView
    // in the layout were a plain View.
    target.patternLockerView = (PatternLockerView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.patternLockerView, "field 'patternLockerView'"), com.dorratro.doctor.R.id.patternLockerView, "field 'patternLockerView'");
    target.tv_msg = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_msg, "field 'tv_msg'"), com.dorratro.doctor.R.id.tv_msg, "field 'tv_msg'");
    target.rl_step2 = (CommonShapeRelativeLayout) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.rl_step2, "field 'rl_step2'"), com.dorratro.doctor.R.id.rl_step2, "field 'rl_step2'");
    target.tv_step2 = (CommonShapeButton) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_step2, "field 'tv_step2'"), com.dorratro.doctor.R.id.tv_step2, "field 'tv_step2'");
    target.rl_step3 = (CommonShapeRelativeLayout) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.rl_step3, "field 'rl_step3'"), com.dorratro.doctor.R.id.rl_step3, "field 'rl_step3'");
    target.tv_step3 = (CommonShapeButton) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_step3, "field 'tv_step3'"), com.dorratro.doctor.R.id.tv_step3, "field 'tv_step3'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GestureSettingActivity> implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated call is detected.
     */
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // unbind(target) runs before the field is cleared so that the overridable hook still
      // receives the activity.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only the back view had a listener, so it is the only one detached here.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
      target.patternLockerView = null;
      target.tv_msg = null;
      target.rl_step2 = null;
      target.tv_step2 = null;
      target.rl_step3 = null;
      target.tv_step3 = null;
    }
  }
}
