/*
 * Connects ModifyUserBirthActivity to its layout. bind finds and casts back, title, right,
 * btn_modify and tv_birth into the activity. It sends clicks on back, btn_modify and the ll_birth
 * row to the activity's onClick through debouncing listeners. Those three clickable views are held
 * in an InnerUnbinder, whose single allowed unbind removes their listeners and nulls the bound
 * fields.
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

public class ModifyUserBirthActivity$$ViewBinder<T extends ModifyUserBirthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    // right is looked up through the lihang resource class while title uses the app's own; both
    // must exist in this layout or bind throws.
    target.right = finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_modify, "field 'btn_modify' and method 'onClick'");
    target.btn_modify = finder.castView(view, com.dorratro.doctor.R.id.btn_modify, "field 'btn_modify'");
    unbinder.btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_birth = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_birth, "field 'tv_birth'"), com.dorratro.doctor.R.id.tv_birth, "field 'tv_birth'");
    // ll_birth gets only a click listener and no field, so the activity tells it apart by id in
    // onClick. The unbinder's reference is the only handle for removing that listener.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_birth, "method 'onClick'");
    unbinder.llBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyUserBirthActivity> implements Unbinder {
    private T target;

    View backView;

    View btnModifyView;

    View llBirthView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails here, since the target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target fields, and there is
     * no ll_birth field to use.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
      btnModifyView.setOnClickListener(null);
      target.btn_modify = null;
      target.tv_birth = null;
      llBirthView.setOnClickListener(null);
    }
  }
}
