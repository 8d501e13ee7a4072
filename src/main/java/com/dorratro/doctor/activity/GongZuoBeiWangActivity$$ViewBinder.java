/*
 * Connects GongZuoBeiWangActivity's view fields to the views in its layout and sends clicks on
 * back and next to the activity's onClick. bind looks up each required view by id and casts it
 * into the target's field. It keeps the two clickable views in an InnerUnbinder so unbind can
 * later detach their listeners and null every field. bind must run after the layout is set, and
 * each binding can be unbound only once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class GongZuoBeiWangActivity$$ViewBinder<T extends GongZuoBeiWangActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The back id comes from the imported imcommon R class, while the other ids are qualified with
    // the app's own R. findRequiredView throws when an id is absent, so a layout missing any of
    // these views stops binding.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The view is kept so unbind can remove its click listener later.
    unbinder.backView = view;
    // DebouncingOnClickListener forwards to doClick. Clicks on back and on next both reach the
    // same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, com.dorratro.doctor.R.id.next, "field 'next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etYijianfankuiNeirong = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_yijianfankui_neirong, "field 'etYijianfankuiNeirong'"), com.dorratro.doctor.R.id.et_yijianfankui_neirong, "field 'etYijianfankuiNeirong'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the clicked views between bind and unbind. createUnbinder can be
   * overridden to supply a subclass that extends the cleanup.
   */
  protected static class InnerUnbinder<T extends GongZuoBeiWangActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached before the fields are nulled; title and the edit text have no
     * listener to clear.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      nextView.setOnClickListener(null);
      target.next = null;
      target.etYijianfankuiNeirong = null;
    }
  }
}
