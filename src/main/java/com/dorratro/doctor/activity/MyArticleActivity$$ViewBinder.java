/*
 * Binds the views of MyArticleActivity's layout to its fields and wires the back button's clicks,
 * returning an unbinder that undoes both. bind looks up each required view from source, casts it
 * to the field's type and stores it on the target. The back view is also kept on the unbinder so
 * that its click listener can be removed later. unbind may be called only once, because it drops
 * its target reference after nulling the fields.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.R;
import com.dorratro.doctor.view.CustomListView;

public class MyArticleActivity$$ViewBinder<T extends MyArticleActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so the back view can be recorded on it as soon as that
        // view is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        unbinder.viewSource173 = view;
        // The debouncing listener filters out clicks that arrive in quick succession before
        // forwarding to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });

        target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
        target.right = finder.castView(finder.findRequiredView(source, com.hjq.shape.R.id.right, "field 'right'"), com.hjq.shape.R.id.right, "field 'right'");
        target.listview = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listview, "field 'listview'"), com.dorratro.doctor.R.id.listview, "field 'listview'");
        target.iv_empty = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_empty, "field 'iv_empty'"), com.dorratro.doctor.R.id.iv_empty, "field 'iv_empty'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MyArticleActivity> implements Unbinder {
        View viewSource173;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails here because target was set to null at the end of the
            // first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            unbind(target);

            target = null;
        }

        protected void unbind(final T target) {
            viewSource173.setOnClickListener(null);
            target.back = null;
            target.title = null;
            target.right = null;
            target.listview = null;
            target.iv_empty = null;
        }
    }
}
