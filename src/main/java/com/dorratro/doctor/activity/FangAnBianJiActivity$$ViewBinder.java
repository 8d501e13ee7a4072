/*
 * Wires FangAnBianJiActivity's layout views into its fields and routes clicks on back, btn_baocun
 * and btn_baocunbingshiyong to the activity's single onClick(View). bind looks up each view from
 * the source, casts it into the matching target field, and records the three clickable views in an
 * InnerUnbinder. The returned unbinder is meant to be used once, after the views are gone. Its
 * unbind clears those click listeners and nulls every field that bind filled.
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

public class FangAnBianJiActivity$$ViewBinder<T extends FangAnBianJiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as its
    // listener is set. createUnbinder is the hook a subclass can override to supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // "back" and "et_name" resolve through com.jalravo.imcommon.R, matching the id that onClick
    // compares against; the other views use the app's own R.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run onClick
    // twice in a row; all three listeners forward to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.et1Warning = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_1_warning, "field 'et1Warning'"), com.dorratro.doctor.R.id.et_1_warning, "field 'et1Warning'");
    target.et2Warning = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_2_warning, "field 'et2Warning'"), com.dorratro.doctor.R.id.et_2_warning, "field 'et2Warning'");
    target.et3Warning = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_3_warning, "field 'et3Warning'"), com.dorratro.doctor.R.id.et_3_warning, "field 'et3Warning'");
    target.et4Warning = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_4_warning, "field 'et4Warning'"), com.dorratro.doctor.R.id.et_4_warning, "field 'et4Warning'");
    target.et5Warning = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_5_warning, "field 'et5Warning'"), com.dorratro.doctor.R.id.et_5_warning, "field 'et5Warning'");
    target.et6Warning = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_6_warning, "field 'et6Warning'"), com.dorratro.doctor.R.id.et_6_warning, "field 'et6Warning'");
    target.et7Warning = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_7_warning, "field 'et7Warning'"), com.dorratro.doctor.R.id.et_7_warning, "field 'et7Warning'");
    target.et8Warning = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_8_warning, "field 'et8Warning'"), com.dorratro.doctor.R.id.et_8_warning, "field 'et8Warning'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    // The two save buttons are bound only for their click handler and have no field on the target.
    // The view is therefore kept solely in the unbinder so its listener can be cleared later.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_baocun, "method 'onClick'");
    unbinder.btnBaocunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_baocunbingshiyong, "method 'onClick'");
    unbinder.btnBaocunbingshiyongView = view;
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

  protected static class InnerUnbinder<T extends com.dorratro.doctor.activity.FangAnBianJiActivity> implements Unbinder {
    private T target;

    View backView;

    View btnBaocunView;

    View btnBaocunbingshiyongView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once unbind has run, target is set to null, so a second call throws instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the views kept during bind, because the target holds no
     * reference to the two buttons. Each field that bind assigned is then reset to null.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.et1Warning = null;
      target.et2Warning = null;
      target.et3Warning = null;
      target.et4Warning = null;
      target.et5Warning = null;
      target.et6Warning = null;
      target.et7Warning = null;
      target.et8Warning = null;
      target.etName = null;
      btnBaocunView.setOnClickListener(null);
      btnBaocunbingshiyongView.setOnClickListener(null);
    }
  }
}
