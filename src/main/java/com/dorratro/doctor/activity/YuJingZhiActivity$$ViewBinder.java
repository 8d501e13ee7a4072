/*
 * Binds the back button, the title and fourteen warning text views of a YuJingZhiActivity, and
 * returns an unbinder that undoes it. Only the back view gets a listener: a debouncing click
 * listener that forwards to the activity's onClick. The back id is read from the imported library
 * R class, and every other id from the app's own R. Each field is filled only through bind, and
 * the unbinder owns the target reference until its first unbind.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class YuJingZhiActivity$$ViewBinder<T extends com.dorratro.doctor.activity.YuJingZhiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // This comes first so the back view can be stored on the unbinder as soon as it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView gets this description, naming the field and its click method, for the error
    // it reports when the view is absent.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Stored so unbind can remove the listener set on the next line.
    unbinder.backView = view;
    // The debouncing base class calls doClick, which then passes the clicked view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.dorratro.doctor.R.id.title, "field 'title'");
    // The ids et_1_warning to et_14_warning map in order to et1Warning to et14Warning. A new view
    // needs a line here and a matching clear in unbind.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_1_warning, "field 'et1Warning'");
    target.et1Warning = finder.castView(view, com.dorratro.doctor.R.id.et_1_warning, "field 'et1Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_2_warning, "field 'et2Warning'");
    target.et2Warning = finder.castView(view, com.dorratro.doctor.R.id.et_2_warning, "field 'et2Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_3_warning, "field 'et3Warning'");
    target.et3Warning = finder.castView(view, com.dorratro.doctor.R.id.et_3_warning, "field 'et3Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_4_warning, "field 'et4Warning'");
    target.et4Warning = finder.castView(view, com.dorratro.doctor.R.id.et_4_warning, "field 'et4Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_5_warning, "field 'et5Warning'");
    target.et5Warning = finder.castView(view, com.dorratro.doctor.R.id.et_5_warning, "field 'et5Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_6_warning, "field 'et6Warning'");
    target.et6Warning = finder.castView(view, com.dorratro.doctor.R.id.et_6_warning, "field 'et6Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_7_warning, "field 'et7Warning'");
    target.et7Warning = finder.castView(view, com.dorratro.doctor.R.id.et_7_warning, "field 'et7Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_8_warning, "field 'et8Warning'");
    target.et8Warning = finder.castView(view, com.dorratro.doctor.R.id.et_8_warning, "field 'et8Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_9_warning, "field 'et9Warning'");
    target.et9Warning = finder.castView(view, com.dorratro.doctor.R.id.et_9_warning, "field 'et9Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_10_warning, "field 'et10Warning'");
    target.et10Warning = finder.castView(view, com.dorratro.doctor.R.id.et_10_warning, "field 'et10Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_11_warning, "field 'et11Warning'");
    target.et11Warning = finder.castView(view, com.dorratro.doctor.R.id.et_11_warning, "field 'et11Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_12_warning, "field 'et12Warning'");
    target.et12Warning = finder.castView(view, com.dorratro.doctor.R.id.et_12_warning, "field 'et12Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_13_warning, "field 'et13Warning'");
    target.et13Warning = finder.castView(view, com.dorratro.doctor.R.id.et_13_warning, "field 'et13Warning'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.et_14_warning, "field 'et14Warning'");
    target.et14Warning = finder.castView(view, com.dorratro.doctor.R.id.et_14_warning, "field 'et14Warning'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass of this binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.YuJingZhiActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, and that null is what marks the bindings as cleared.
     */
    private T target;

    /**
     * Only the back view is kept, because it is the one view that had a listener attached.
     */
    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of clearing an activity that has already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are cleared, so the view no longer calls into
      // the activity.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      // Each of the fourteen warning fields is cleared to match the bind above.
      target.et1Warning = null;
      target.et2Warning = null;
      target.et3Warning = null;
      target.et4Warning = null;
      target.et5Warning = null;
      target.et6Warning = null;
      target.et7Warning = null;
      target.et8Warning = null;
      target.et9Warning = null;
      target.et10Warning = null;
      target.et11Warning = null;
      target.et12Warning = null;
      target.et13Warning = null;
      target.et14Warning = null;
    }
  }
}
