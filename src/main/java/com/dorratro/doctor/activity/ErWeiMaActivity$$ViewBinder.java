/*
 * Binds the views of ErWeiMaActivity's layout into the activity's fields and sends clicks on the
 * back and share views to its onClick, returning an Unbinder that undoes this. bind looks up each
 * required view by id in source and casts it to the field's type. It keeps the two clickable views
 * in InnerUnbinder so their listeners can be removed later. Unbinding works once per bind, and a
 * second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CircleImageView;

public class ErWeiMaActivity$$ViewBinder<T extends ErWeiMaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back id comes from the imported shared R class, while the later ids are qualified with
    // the app's own R. The description string appears only in the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Kept here so unbind can clear the listener without going through the activity field, which
    // unbind sets to null.
    unbinder.backView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on back reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.civErweimaPhoto = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.civ_erweima_photo, "field 'civErweimaPhoto'"), com.dorratro.doctor.R.id.civ_erweima_photo, "field 'civErweimaPhoto'");
    target.tvErweimaName = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_erweima_name, "field 'tvErweimaName'"), com.dorratro.doctor.R.id.tv_erweima_name, "field 'tvErweimaName'");
    target.tvErweimaRole = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_erweima_role, "field 'tvErweimaRole'"), com.dorratro.doctor.R.id.tv_erweima_role, "field 'tvErweimaRole'");
    target.ivErweima = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_erweima, "field 'ivErweima'"), com.dorratro.doctor.R.id.iv_erweima, "field 'ivErweima'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_erweima_share, "field 'btnErweimaShare' and method 'onClick'");
    target.btnErweimaShare = finder.castView(view, com.dorratro.doctor.R.id.btn_erweima_share, "field 'btnErweimaShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the views whose listeners must be detached.
   */
  protected static class InnerUnbinder<T extends ErWeiMaActivity> implements Unbinder {
    private T target;

    View backView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call fails instead of touching fields
      // that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached through the stored views, so the order relative to nulling the fields
     * does not matter.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.civErweimaPhoto = null;
      target.tvErweimaName = null;
      target.tvErweimaRole = null;
      target.ivErweima = null;
      shareView.setOnClickListener(null);
      target.btnErweimaShare = null;
    }
  }
}
