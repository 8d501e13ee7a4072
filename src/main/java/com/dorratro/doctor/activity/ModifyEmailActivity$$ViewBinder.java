/*
 * Connects the views of ModifyEmailActivity's layout to its fields and sends clicks on back and
 * btn_queding to its onClick, using ButterKnife's Finder. bind looks up each view, casts it into
 * the target's field and returns an InnerUnbinder that holds the two clickable views. A later call
 * to unbind on that object detaches those two listeners and nulls every bound field. Binding only
 * succeeds once the layout is in place, because each lookup is required.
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

public class ModifyEmailActivity$$ViewBinder<T extends ModifyEmailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at once if source has no view with this id, so a layout lacking it
    // stops binding here; the description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.editText = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.editText, "field 'editText'"), com.dorratro.doctor.R.id.editText, "field 'editText'");
    target.tv_mail = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_mail, "field 'tv_mail'"), com.dorratro.doctor.R.id.tv_mail, "field 'tv_mail'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_queding, "field 'btn_queding' and method 'onClick'");
    target.btn_queding = finder.castView(view, com.dorratro.doctor.R.id.btn_queding, "field 'btn_queding'");
    // Kept so unbind can remove this listener; title, editText, tv_mail, right and tv_desc get no
    // listener and need no such reference.
    unbinder.btnQuedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.right = finder.castView(finder.findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    target.tv_desc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'");
    return unbinder;
  }

  /**
   * Protected so a subclass of this binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyEmailActivity> implements Unbinder {
    private T target;

    View backView;

    View btnQuedingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The null check makes a second unbind fail instead of clearing views twice; target is
      // dropped only after its fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Relies on backView and btnQuedingView set during bind, so it must only run on the unbinder
     * that bind returned; listeners are removed before the fields are nulled.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.editText = null;
      target.tv_mail = null;
      btnQuedingView.setOnClickListener(null);
      target.btn_queding = null;
      target.right = null;
      target.tv_desc = null;
    }
  }
}
