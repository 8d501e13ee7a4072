/*
 * Connects the group screen's title bar and two row fields to views by id, and routes clicks on
 * three rows to the activity's onClick. Each row's view gets a DebouncingOnClickListener, which
 * drops a rapid repeat click, and the listener forwards the view to target.onClick. The member row
 * is given only a listener and no field. The unbinder keeps all three row views so it can remove
 * their listeners, and it clears the fields once; a second call throws.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class StudioDocGroupActivity$$ViewBinder<T extends StudioDocGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The layout id titlebarView is bound to the field named tbv.
    target.tbv = finder.castView(finder.findRequiredView(source, R.id.titlebarView, "field 'tbv'"), R.id.titlebarView, "field 'tbv'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_group_patient, "field 'll_group_patient' and method 'onClick'");
    target.ll_group_patient = finder.castView(view, R.id.ll_group_patient, "field 'll_group_patient'");
    // The view is kept in the unbinder so that unbind can detach its listener even after the field
    // has been nulled.
    unbinder.llGroupPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_run_report, "field 'll_run_report' and method 'onClick'");
    target.ll_run_report = finder.castView(view, R.id.ll_run_report, "field 'll_run_report'");
    unbinder.llRunReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row has no field on the activity, so only the listener is attached and the view is kept
    // for removal.
    view = finder.findRequiredView(source, R.id.ll_group_member, "method 'onClick'");
    unbinder.llGroupMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StudioDocGroupActivity> implements Unbinder {
    /**
     * These three views are those given click listeners in bind, and they are used only to remove
     * those listeners.
     */
    View llGroupPatientView;

    View llRunReportView;

    View llGroupMemberView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared. This stops the rows from calling back
     * into the activity after unbinding.
     */
    protected void unbind(T target) {
      target.tbv = null;
      llGroupPatientView.setOnClickListener(null);
      target.ll_group_patient = null;
      llRunReportView.setOnClickListener(null);
      target.ll_run_report = null;
      llGroupMemberView.setOnClickListener(null);
    }
  }
}
