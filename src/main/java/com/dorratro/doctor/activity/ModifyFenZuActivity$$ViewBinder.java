/*
 * Binds ModifyFenZuActivity's back, title and editText views into its fields and sends clicks on
 * back and btn_queding to its onClick. btn_queding only gets a listener and no field, so the
 * activity reaches it solely through the click id. The returned InnerUnbinder keeps both clickable
 * views so unbind can detach their listeners and clear the three fields.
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

public class ModifyFenZuActivity$$ViewBinder<T extends ModifyFenZuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing view makes findRequiredView fail and halts bind; the text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // The debouncing listener drops repeat clicks until its posted reset runs, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.editText = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.editText, "field 'editText'"), com.dorratro.doctor.R.id.editText, "field 'editText'");
    // The lookup text names only the method because no field receives this view.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_queding, "method 'onClick'");
    unbinder.btnQuedingView = view;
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

  protected static class InnerUnbinder<T extends ModifyFenZuActivity> implements Unbinder {
    private T target;

    View backView;

    View btnQuedingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws here; target is dropped only after its fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * The listener views come from bind, so this must only run on the unbinder that bind returned.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.editText = null;
      btnQuedingView.setOnClickListener(null);
    }
  }
}
