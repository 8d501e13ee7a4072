/*
 * Binds the activity's views and click handling. bind looks up each required view in source by id,
 * casts it, and stores it in the activity's fields. It also gives each of the three row containers
 * a debouncing click listener that forwards the click to the activity's onClick. The returned
 * InnerUnbinder keeps those three row views so that unbind can clear the activity fields and
 * remove the listeners. unbind works only once; a second call throws.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class StudioChooseQrcodeTemplateActivity$$ViewBinder<T extends StudioChooseQrcodeTemplateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is not in source, so the layout must contain every id
    // bound here.
    target.rl_content = finder.castView(finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'"), R.id.rl_content, "field 'rl_content'");
    // The tv_type id is taken from a different package's R class than the other ids.
    target.tv_type = finder.castView(finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.tv_type, "field 'tv_type'"), com.tencent.qcloud.tim.uikit.R.id.tv_type, "field 'tv_type'");
    target.tv_project = finder.castView(finder.findRequiredView(source, R.id.tv_project, "field 'tv_project'"), R.id.tv_project, "field 'tv_project'");
    target.tv_in = finder.castView(finder.findRequiredView(source, R.id.tv_in, "field 'tv_in'"), R.id.tv_in, "field 'tv_in'");
    // The field iv_in is bound to the id iv_in_right, so the field name and the id differ.
    target.iv_in = finder.castView(finder.findRequiredView(source, R.id.iv_in_right, "field 'iv_in'"), R.id.iv_in_right, "field 'iv_in'");
    target.iv_project = finder.castView(finder.findRequiredView(source, R.id.iv_project, "field 'iv_project'"), R.id.iv_project, "field 'iv_project'");
    // The row views are held by the unbinder rather than the activity, because unbind later needs
    // them to remove their listeners.
    unbinder.viewLlType = finder.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished being handled.
    unbinder.viewLlType.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.viewLlProject = finder.findRequiredView(source, R.id.ll_project, "method 'onClick'");
    unbinder.viewLlProject.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.viewLlIn = finder.findRequiredView(source, R.id.ll_in, "method 'onClick'");
    unbinder.viewLlIn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StudioChooseQrcodeTemplateActivity> implements Unbinder {
    private T target;

    View viewLlType;

    View viewLlProject;

    View viewLlIn;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any later call to unbind hit the IllegalStateException above.
      target = null;
    }

    protected void unbind(T target) {
      target.rl_content = null;
      target.tv_type = null;
      target.tv_project = null;
      target.tv_in = null;
      target.iv_in = null;
      target.iv_project = null;
      viewLlType.setOnClickListener(null);
      viewLlProject.setOnClickListener(null);
      viewLlIn.setOnClickListener(null);
    }
  }
}
