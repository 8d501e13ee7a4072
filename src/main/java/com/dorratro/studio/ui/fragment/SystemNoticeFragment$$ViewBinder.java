/*
 * Binds three views from the inflated layout into package-visible fields of a SystemNoticeFragment
 * and returns an unbinder that later nulls those same fields. bind looks up each view by id, fails
 * if the view is absent, and casts it to the field's type. The returned InnerUnbinder keeps the
 * target until unbind is called, which is allowed only once.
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

public class SystemNoticeFragment$$ViewBinder<T extends SystemNoticeFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before the lookups through an overridable factory, so a subclass
        // can return an unbinder that also clears extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws when the id is not under source, and the quoted field name
        // appears in the message; castView then checks the view against the field type. The
        // smartRefreshLayout id on the next line comes from a different R class.
        target.lvSystemNotice = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_system_notice, "field 'lvSystemNotice'"), R.id.lv_system_notice, "field 'lvSystemNotice'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, com.jalravo.imcommon.R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), com.jalravo.imcommon.R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.rl_nodata = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'"), R.id.rl_nodata, "field 'rl_nodata'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SystemNoticeFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws instead of passing silently, because the first call
            // nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the three fields set in bind; it is protected so a subclass unbinder can
         * clear more.
         */
        protected void unbind(T target) {
            target.lvSystemNotice = null;
            target.smartRefreshLayout = null;
            target.rl_nodata = null;
        }
    }
}
