/*
 * Binds the views of a YiYuanFragment layout to its fields and later releases them. bind looks up
 * each required view id in source and casts it into the matching target field. For the ll_name row
 * it also attaches a click listener that forwards to the fragment's onClick. It returns an
 * InnerUnbinder holding the target and that row's view. Calling unbind on it nulls every bound
 * field and detaches the listener, and a second call throws.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class YiYuanFragment$$ViewBinder<T extends com.dorratro.doctor.fragment.healthbutle.YiYuanFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // listed id must exist in the layout passed as source.
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        target.tvName1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'"), R.id.tv_name1, "field 'tvName1'");
        target.tvName2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'"), R.id.tv_name2, "field 'tvName2'");
        // This one view is used three ways: as the llName field, as the unbinder's handle and as
        // the click source.
        view = (View) finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
        target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
        // Kept so unbind can remove the click listener even after target.llName has been set to
        // null.
        unbinder.llNameView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a fast double tap calls the
        // fragment's onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvLine1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_line1, "field 'tvLine1'"), R.id.tv_line1, "field 'tvLine1'");
        target.llLine1 = finder.castView((View) finder.findRequiredView(source, R.id.ll_line1, "field 'llLine1'"), R.id.ll_line1, "field 'llLine1'");
        target.tvLine2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_line2, "field 'tvLine2'"), R.id.tv_line2, "field 'tvLine2'");
        target.llLine2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_line2, "field 'llLine2'"), R.id.ll_line2, "field 'llLine2'");
        target.lineChart = finder.castView((View) finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'"), R.id.lineChart, "field 'lineChart'");
        target.llNodata = finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
        return unbinder;
    }

    /**
     * Protected factory so a subclass binder can return its own InnerUnbinder subtype.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.dorratro.doctor.fragment.healthbutle.YiYuanFragment> implements Unbinder {

        private T target;

        View llNameView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: null means unbind has already run.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.listView = null;
            target.tvName1 = null;
            target.tvName2 = null;
            // The listener is cleared along with the fields so the released row cannot call back
            // into a fragment whose views are null.
            llNameView.setOnClickListener(null);
            target.llName = null;
            target.tvLine1 = null;
            target.llLine1 = null;
            target.tvLine2 = null;
            target.llLine2 = null;
            target.lineChart = null;
            target.llNodata = null;
        }
    }
}
