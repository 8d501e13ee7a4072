package com.dorratro.studio.ui.activity.medicteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

/**
 * Binds the five views by id; findRequiredView throws if the layout lacks any of them.
 */
public class StudioGroupInviteActivity$$ViewBinder<T extends StudioGroupInviteActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object obj) {
        // The unbinder is made before binding so it holds the target whose fields it will clear.
        Unbinder createUnbinder = createUnbinder(target);
        T t = target;
        t.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        t.iv_all = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.iv_all, "field 'iv_all'"), R.id.iv_all, "field 'iv_all'");
        t.csb_add = (CommonShapeButton) finder.castView((View) finder.findRequiredView(obj, R.id.csb_add, "field 'csb_add'"), R.id.csb_add, "field 'csb_add'");
        t.csb_refuse = (CommonShapeButton) finder.castView((View) finder.findRequiredView(obj, R.id.csb_refuse, "field 'csb_refuse'"), R.id.csb_refuse, "field 'csb_refuse'");
        t.tv_right = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_right, "field 'tv_right'"), R.id.tv_right, "field 'tv_right'");

        return createUnbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends StudioGroupInviteActivity> implements Unbinder {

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
            // Dropping the reference makes a later unbind fail and releases the activity.
            this.target = null;
        }

        /**
         * Clears only the view fields and leaves the activity's data lists intact.
         */
        protected void unbind(T target) {
            target.recyclerView = null;
            target.iv_all = null;
            target.csb_add = null;
            target.csb_refuse = null;
            target.tv_right = null;
        }
    }
}
