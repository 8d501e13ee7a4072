/*
 * Connects FeedbackFragment's view fields to its layout. bind looks up the system notice list, the
 * refresh layout and the no-data container by id, casts them and assigns them to the target. It
 * returns an unbinder that later sets the same three fields back to null, and createUnbinder is
 * the hook that lets a subclass supply its own unbinder.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        // findRequiredView fails when the id is missing from the layout, and the field-name text
        // is what that error message reports.
        target.lvSystemNotice = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_system_notice, "field 'lvSystemNotice'"), R.id.lv_system_notice, "field 'lvSystemNotice'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.rl_nodata = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'"), R.id.rl_nodata, "field 'rl_nodata'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FeedbackFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because target is set to null after the first one.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.lvSystemNotice = null;
            target.smartRefreshLayout = null;
            target.rl_nodata = null;
        }
    }
}
