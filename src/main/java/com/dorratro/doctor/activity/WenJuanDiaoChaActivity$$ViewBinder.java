/*
 * Binds the questionnaire screen's view fields to views in its layout, attaches click handlers,
 * and returns an object that undoes the binding. bind looks up each required view through the
 * Finder and casts it into the matching field of the target. For the back button and the phone
 * text it also installs a debouncing listener that forwards to the activity's onClick. The
 * returned InnerUnbinder keeps those two views so that unbind can detach their listeners and null
 * every bound field; it can be used once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CircleImageView;

public class WenJuanDiaoChaActivity$$ViewBinder<T extends WenJuanDiaoChaActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the two clickable views can be recorded on it as they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Kept on the unbinder so its listener can be removed later, since target.back itself gets
    // nulled during unbind.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView throws when the id is absent from the layout, so every one of these views
    // must exist in the content view.
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.ivPhoto = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_photo, "field 'ivPhoto'"), com.dorratro.doctor.R.id.iv_photo, "field 'ivPhoto'");
    target.tvName = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_name, "field 'tvName'"), com.dorratro.doctor.R.id.tv_name, "field 'tvName'");
    target.tvSex = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_sex, "field 'tvSex'"), com.dorratro.doctor.R.id.tv_sex, "field 'tvSex'");
    target.tvAge = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_age, "field 'tvAge'"), com.dorratro.doctor.R.id.tv_age, "field 'tvAge'");
    target.tvShengaotizhong = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_shengaotizhong, "field 'tvShengaotizhong'"), com.dorratro.doctor.R.id.tv_shengaotizhong, "field 'tvShengaotizhong'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_tel, "field 'tvTel' and method 'onClick'");
    target.tvTel = finder.castView(view, com.dorratro.doctor.R.id.tv_tel, "field 'tvTel'");
    unbinder.telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGuanzhu = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_guanzhu, "field 'tvGuanzhu'"), com.dorratro.doctor.R.id.tv_guanzhu, "field 'tvGuanzhu'");
    target.listView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listView, "field 'listView'"), com.dorratro.doctor.R.id.listView, "field 'listView'");
    target.llNodata = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'"), com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'");
    target.tvFangci = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_fangci, "field 'tvFangci'"), com.dorratro.doctor.R.id.tv_fangci, "field 'tvFangci'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears bindings of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the two views whose click listeners must be detached.
   */
  protected static class InnerUnbinder<T extends WenJuanDiaoChaActivity> implements Unbinder {
    private T target;

    View backView;

    View telView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call throws here, because the first call nulls the target after clearing the
      // bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are detached from the saved views while the field assignments are dropped,
     * releasing every view the target held.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.ivPhoto = null;
      target.tvName = null;
      target.tvSex = null;
      target.tvAge = null;
      target.tvShengaotizhong = null;
      telView.setOnClickListener(null);
      target.tvTel = null;
      target.tvGuanzhu = null;
      target.listView = null;
      target.llNodata = null;
      target.tvFangci = null;
    }
  }
}
