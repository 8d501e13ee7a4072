/*
 * Finds the four views PhotoPreviewActivity needs in the inflated layout and assigns them to its
 * package-private fields, then returns an unbinder that can later null those same fields. bind is
 * called once with the source to search, and the returned unbinder holds the activity until unbind
 * runs.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class PhotoPreviewActivity$$ViewBinder<T extends PhotoPreviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PhotoPreviewActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent, and castView throws if the view has the wrong
    // type, so a layout mismatch fails here at bind time rather than later as a null field.
    target.back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.next = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.next, "field 'next'"), com.dorratro.doctor.R.id.next, "field 'next'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    return unbinder;
  }

  protected PhotoPreviewActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new PhotoPreviewActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoPreviewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is rejected, because target was cleared on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.back = null;
      target.title = null;
      target.next = null;
      target.viewPager = null;
    }
  }
}
