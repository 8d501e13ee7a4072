/*
 * Binds the edit-group screen's views to the activity's fields by resource id, and sends clicks on
 * four of them to the activity's single onClick. bind fills the fields in layout order. It keeps
 * each clickable view in an InnerUnbinder so that its listener can be removed later. The returned
 * Unbinder clears those fields and listeners, and it may be used only once: a second unbind call
 * throws. Every lookup uses findRequiredView, so the layout must contain each id.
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

import com.jalravo.imcommon.R;

public class BianJiFenZuActivity$$ViewBinder<T extends BianJiFenZuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back button is looked up through com.jalravo.imcommon.R, which this file imports. The
    // other ids are fully qualified with com.dorratro.doctor.R.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // Butter Knife's debouncing wrapper passes the click on to target.onClick, which branches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title, listView and the two group-header text views are fields only and get no listener.
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, com.dorratro.doctor.R.id.next, "field 'next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listView, "field 'listView'"), com.dorratro.doctor.R.id.listView, "field 'listView'");
    target.tvItemExpandablelistview = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_item_expandablelistview, "field 'tvItemExpandablelistview'"), com.dorratro.doctor.R.id.tv_item_expandablelistview, "field 'tvItemExpandablelistview'");
    target.tvItemExpandablelistviewNum1 = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_item_expandablelistview_num1, "field 'tvItemExpandablelistviewNum1'"), com.dorratro.doctor.R.id.tv_item_expandablelistview_num1, "field 'tvItemExpandablelistviewNum1'");
    // The name row and the delete row have no field on the target. They are bound only for clicks,
    // so the unbinder's copy is the one reference this binder keeps to them.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_item_expandablelistview_name, "method 'onClick'");
    unbinder.nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_delete, "method 'onClick'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is protected, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind, plus the four clickable views whose listeners must be
   * cleared then.
   */
  protected static class InnerUnbinder<T extends BianJiFenZuActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    View nameView;

    View deleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so any later call stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind: it detaches all four listeners and nulls every view field bind assigned, so no
     * bound view keeps a listener that points back at the activity.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      nextView.setOnClickListener(null);
      target.next = null;
      target.listView = null;
      target.tvItemExpandablelistview = null;
      target.tvItemExpandablelistviewNum1 = null;
      nameView.setOnClickListener(null);
      deleteView.setOnClickListener(null);
    }
  }
}
