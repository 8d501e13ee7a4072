/*
 * Connects GanYuZhiDaoActivity to its layout: bind looks up views by id, casts them and stores
 * eight of them in the activity's fields. Clicks on the send text and on the csb_word view go to
 * the activity's onClick(View), each through a debouncing listener. The returned unbinder
 * remembers those two clickable views, so its single allowed unbind call can detach their
 * listeners and null the fields; calling it again throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.TitlebarView;

public class GanYuZhiDaoActivity$$ViewBinder<T extends GanYuZhiDaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titlebarView = finder.castView(finder.findRequiredView(source, R.id.titlebarView, "field 'titlebarView'"), R.id.titlebarView, "field 'titlebarView'");
    target.ivPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'"), R.id.iv_photo, "field 'ivPhoto'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvSexAge = finder.castView(finder.findRequiredView(source, R.id.tv_sex_age, "field 'tvSexAge'"), R.id.tv_sex_age, "field 'tvSexAge'");
    target.tvAttentionWx = finder.castView(finder.findRequiredView(source, R.id.tv_attention_wx, "field 'tvAttentionWx'"), R.id.tv_attention_wx, "field 'tvAttentionWx'");
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    // One local variable serves both clickable views, and each view is copied into the unbinder
    // before the variable is reassigned, because unbind needs both views to clear their listeners.
    View view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    unbinder.tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can tell the send and csb_word clicks
        // apart by id.
        target.onClick(p0);
      }
    });
    // csb_word has no field in the activity, so only the unbinder holds it, and unbind clears its
    // listener without nulling anything on the target.
    view = finder.findRequiredView(source, R.id.csb_word, "method 'onClick'");
    unbinder.csbWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GanYuZhiDaoActivity> implements Unbinder {
    private T target;

    View tvSendView;

    View csbWordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Reading target and then clearing it makes unbind one-shot: after the first call target is
      // null, so a repeat throws instead of touching released views.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titlebarView = null;
      target.ivPhoto = null;
      target.tvName = null;
      target.tvSexAge = null;
      target.tvAttentionWx = null;
      target.rvContent = null;
      target.etContent = null;
      tvSendView.setOnClickListener(null);
      target.tvSend = null;
      csbWordView.setOnClickListener(null);
    }
  }
}
