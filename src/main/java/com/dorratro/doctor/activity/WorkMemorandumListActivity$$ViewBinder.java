/*
 * Wires the memo list screen's views into the activity's package-visible fields and sends clicks
 * from four views to the activity's single onClick. bind looks up each view through the Finder,
 * casts it into its field, keeps the four click-bearing views on an InnerUnbinder and returns that
 * unbinder. A later unbind call detaches those click listeners and nulls the fields. The unbinder
 * holds the activity only until its first unbind, so the two calls must come in that order and
 * only once each.
 */
package com.dorratro.doctor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

/**
 * Binds the layout views and click handlers to the activity fields. back uses the library module's
 * R, right uses com.lihang.R, and every other id comes from com.dorratro.doctor.R. All ids must
 * resolve to the same views that the activity's switch compares against.
 */
public class WorkMemorandumListActivity$$ViewBinder<T extends WorkMemorandumListActivity> implements ViewBinder<T> {

    /**
     * Each required view is looked up in source and cast to its field's type; the quoted
     * description only names the field or method in the error the Finder raises when the id is
     * absent or the cast fails, so binding stops at the first missing view.
     */
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so each click view can be stored on it as soon as it is found;
        // createUnbinder is protected so a subclass can supply its own unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view,R.id.back, "field 'back'");
        unbinder.backView = view;
        // DebouncingOnClickListener drops a repeat click that comes in before the previous one is
        // handled, so a quick double tap reaches the activity's onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                
            }
        });

        // These display-only views get fields but no listener, so the unbinder needs to keep no
        // reference to them.
        target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
                target.tvDate = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_date, "field 'tvDate'"), com.dorratro.doctor.R.id.tv_date, "field 'tvDate'");
                target.tvWorkListNum = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_work_list_num, "field 'tvWorkListNum'"), com.dorratro.doctor.R.id.tv_work_list_num, "field 'tvWorkListNum'");
                target.calendarView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.calendarView, "field 'calendarView'"), com.dorratro.doctor.R.id.calendarView, "field 'calendarView'");
                target.listView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listview, "field 'listView'"), com.dorratro.doctor.R.id.listview, "field 'listView'");
                target.calendarLayout = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.calendarLayout, "field 'calendarLayout'"), com.dorratro.doctor.R.id.calendarLayout, "field 'calendarLayout'");
                target.rl_empty = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rl_empty, "field 'rl_empty'"), com.dorratro.doctor.R.id.rl_empty, "field 'rl_empty'");
                target.tvMemoTitle = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_memo_title, "field 'tvMemoTitle'"), com.dorratro.doctor.R.id.tv_memo_title, "field 'tvMemoTitle'");
                // right is bound only for its click; the activity has no field for it, so the
                // unbinder is the only place this view is kept.
                view = finder.findRequiredView(source, com.lihang.R.id.right, "method 'onClick'");
        unbinder.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                
            }
        });

        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.second_click, "method 'onClick'");
        unbinder.secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                
            }
        });

        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_memo, "method 'onClick'");
        unbinder.llMemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                
            }
        });


        return unbinder;
    }

     protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

     /**
      * Keeps the bound activity and the four views that got listeners, because those listeners
      * must be removed from the exact views they were set on.
      */
     protected static class InnerUnbinder<T extends WorkMemorandumListActivity> implements Unbinder {
        private T target;
        View backView;
        View rightView;
        View secondClickView;
        View llMemoView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulling target after the first call makes a second unbind throw instead of clearing the
         * activity again.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

                /**
                 * Removes the four click listeners so those views stop referring to the activity,
                 * then nulls every bound field; it relies on bind having finished, since a view
                 * left null here would throw.
                 */
                protected void unbind(T target) {
        backView.setOnClickListener(null);
        target.back = null;
                    target.title = null;
                    target.tvDate = null;
                    target.tvWorkListNum = null;
                    target.calendarView = null;
                    target.listView = null;
                    target.calendarLayout = null;
                    target.rl_empty = null;
                    target.tvMemoTitle = null;
                    rightView.setOnClickListener(null);
                    secondClickView.setOnClickListener(null);
                    llMemoView.setOnClickListener(null);
                }
    }
}
