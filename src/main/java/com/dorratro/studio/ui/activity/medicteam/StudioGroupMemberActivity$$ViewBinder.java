package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

/**
 * Binds the three views and routes clicks on the add-member row to target.onClick.
 */
public class StudioGroupMemberActivity$$ViewBinder<T extends StudioGroupMemberActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object obj) {
        InnerUnbinder<T> createUnbinder = createUnbinder(target);
        T t = target;
        t.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        View view = (View) finder.findRequiredView(obj, R.id.ll_add_member, "field 'll_add_member' and method 'onClick'");
        t.ll_add_member = (LinearLayout) finder.castView(view, R.id.ll_add_member, "field 'll_add_member'");
        // The row is kept so unbind can detach its click listener.
        createUnbinder.llAddMemberView = view;
        // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
        // double tap opens the add-member page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        t.tv_num = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
        return createUnbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends StudioGroupMemberActivity> implements Unbinder {
        View llAddMemberView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding a second time throws instead of clearing the fields again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.recyclerView = null;
            // The listener is removed before the field is nulled so the row no longer holds a
            // reference to the activity.
            this.llAddMemberView.setOnClickListener(null);
            target.ll_add_member = null;
            target.tv_num = null;
        }
    }
}
