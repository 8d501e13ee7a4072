/*
 * Binds the search screen's views to fields of the activity and routes clicks on four of them to
 * its onClick. bind looks up each required view through the Finder, casts it and assigns it to the
 * target. The four clickable views get a debouncing listener, which suppresses rapid repeated
 * clicks. bind also hands those four views to an InnerUnbinder, so that unbind can later clear the
 * listeners and null the fields. bind must run before the activity reads any of these fields, and
 * unbind may run only once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lihang.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binder typed to the search activity or a subclass, so the lambdas below can call target.onClick
 * and write its package-visible fields directly.
 */
public class VisitRemindsSearchActivity$$ViewBinder<T extends VisitRemindsSearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.tagFlowLayout = (TagFlowLayout) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tagFlowLayout, "field 'tagFlowLayout'"), com.dorratro.doctor.R.id.tagFlowLayout, "field 'tagFlowLayout'");
        target.et_search = (EditText) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.et_search, "field 'et_search'"), com.dorratro.doctor.R.id.et_search, "field 'et_search'");
        View view;
        // The view is both assigned to a field and wired to a listener, so the raw View is kept in
        // a local to hand to the unbinder as well as to cast.
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = (TextView) finder.castView(view, R.id.right, "field 'right'");
        // Kept so unbind can detach the listener even after target.right has been nulled.
        unbinder.rightView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.listview = (ListView) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listview, "field 'listview'"), com.dorratro.doctor.R.id.listview, "field 'listview'");
        target.ll_history = (LinearLayout) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_history, "field 'll_history'"), com.dorratro.doctor.R.id.ll_history, "field 'll_history'");
        target.llNodata = (LinearLayout) finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.llNodata, "field 'llNodata'"), com.dorratro.doctor.R.id.llNodata, "field 'llNodata'");
        View view1;
        view1 = finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_search_delete, "field 'iv_search_delete' and method 'onClick'");
        target.iv_search_delete = (ImageView) finder.castView(view1, com.dorratro.doctor.R.id.iv_search_delete, "field 'iv_search_delete'");
        unbinder.searchDeleteView = view1;
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The back and clear-all views have no field on the activity; they are bound only for
        // their click listener, so the unbinder is their only reference.
        view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "method 'onClick'");
        unbinder.backView=view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_delete, "method 'onClick'");
        unbinder.deleteView=view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The returned unbinder holds the target until unbind is called.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus the four clickable views; a subclass binder can override
     * createUnbinder and unbind(T) to add its own cleanup.
     */
    protected static class InnerUnbinder<T extends VisitRemindsSearchActivity> implements Unbinder {
        private T target;
        View rightView;
        View searchDeleteView;
        View backView;
        View deleteView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Nulling target after the first call makes a second call fail here instead of
            // touching views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears every listener bound above and nulls each field bound above, so none of them
         * keeps the views or the activity reachable.
         */
        protected void unbind(T target) {
            target.tagFlowLayout = null;
            target.et_search = null;
            rightView.setOnClickListener(null);
            target.right = null;
            target.listview = null;
            target.ll_history = null;
            target.llNodata = null;
            searchDeleteView.setOnClickListener(null);
            target.iv_search_delete = null;
            backView.setOnClickListener(null);
            deleteView.setOnClickListener(null);
        }
    }
}
