/*
 * Binds ModifyGroupNameActivity's back, title and next views and the text field with id
 * et_modify_modify_groupname into its fields, the last one under the name etModifyContent. back
 * and next get debounced listeners that forward to onClick. The returned InnerUnbinder keeps those
 * two views so unbind can remove their listeners before nulling the four fields.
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

public class ModifyGroupNameActivity$$ViewBinder<T extends ModifyGroupNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout has no such view, stopping bind; the string only names
    // the field and method in that error.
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
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, com.dorratro.doctor.R.id.next, "field 'next'");
    unbinder.nextView = view;
    // The debouncing listener drops repeat clicks until its posted reset runs, so one tap on next
    // starts at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id, so changing the id means updating both the lookup and
    // the cast.
    target.etModifyContent = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_modify_modify_groupname, "field 'etModifyContent'"), com.dorratro.doctor.R.id.et_modify_modify_groupname, "field 'etModifyContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyGroupNameActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Throws on a second unbind; target is dropped only after its fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Uses backView and nextView stored by bind, so it must only run on the unbinder that bind
     * returned.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      nextView.setOnClickListener(null);
      target.next = null;
      target.etModifyContent = null;
    }
  }
}
