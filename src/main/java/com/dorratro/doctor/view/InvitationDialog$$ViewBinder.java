/*
 * Binder that fills InvitationDialog's three view fields from an inflated layout and returns an
 * Unbinder that clears them again. bind looks up each id in the source view, casts the result,
 * assigns it and returns the unbinder made by createUnbinder; that unbinder may run only once.
 */
package com.dorratro.doctor.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class InvitationDialog$$ViewBinder<T extends InvitationDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required, so a layout that lacks the id fails here with the field name in the
    // message, and the fields are never left null once bind returns.
    target.tvInvitationContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invitation_content, "field 'tvInvitationContent'"), R.id.tv_invitation_content, "field 'tvInvitationContent'");
    target.btnInvitationRefuse = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_invitation_refuse, "field 'btnInvitationRefuse'"), R.id.btn_invitation_refuse, "field 'btnInvitationRefuse'");
    target.btnInvitationAccept = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_invitation_accept, "field 'btnInvitationAccept'"), R.id.btn_invitation_accept, "field 'btnInvitationAccept'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InvitationDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the fields are cleared makes a second unbind call throw instead of
      // repeating silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvInvitationContent = null;
      target.btnInvitationRefuse = null;
      target.btnInvitationAccept = null;
    }
  }
}
