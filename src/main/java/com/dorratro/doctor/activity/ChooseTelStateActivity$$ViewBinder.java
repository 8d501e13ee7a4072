/*
 * Binds ChooseTelStateActivity's list, back button, title and right image for ButterKnife, and
 * returns an InnerUnbinder that undoes the binding. Only back gets a click listener, which
 * forwards to target.onClick. The unbinder keeps that view so that unbind can detach the listener
 * before nulling the four fields.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class ChooseTelStateActivity$$ViewBinder<T extends ChooseTelStateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The layout id is listview in lower case, while the field is named listView.
    target.listView = finder.castView(finder.<View>findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
    View view;
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.jalravo.imcommon.R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.<View>findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // right comes from the com.lihang resources and back from com.jalravo.imcommon, while title
    // and listview use the app's own R.
    target.right = finder.castView(finder.<View>findRequiredView(source, com.lihang.R.id.right, "field 'right'"), com.lihang.R.id.right, "field 'right'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseTelStateActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // Each unbinder clears its bindings once. A second call throws because target is already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.right = null;
    }
  }
}
