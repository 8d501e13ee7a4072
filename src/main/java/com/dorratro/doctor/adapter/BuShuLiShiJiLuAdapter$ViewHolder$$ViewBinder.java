/*
 * Binds the four views of a BuShuLiShiJiLuAdapter.ViewHolder with ButterKnife. bind looks up each
 * view by id in the source, fails if one is absent, casts it and stores it in the holder. It then
 * returns an unbinder that clears those fields. The unbinder keeps the holder until unbind, which
 * nulls the four fields once; a second call throws.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class BuShuLiShiJiLuAdapter$ViewHolder$$ViewBinder<T extends BuShuLiShiJiLuAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T holder, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(holder);
        // findRequiredView throws when the id is absent; the description string names the field in
        // that error.
        holder.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        holder.tv1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
        // tvTime's id comes from a different R class than the other fields.
        holder.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv_time, "field 'tvTime'"), com.jalravo.imcommon.R.id.tv_time, "field 'tvTime'");
        holder.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return their own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T holder) {
        return new InnerUnbinder<>(holder);
    }

    protected static class InnerUnbinder<T extends BuShuLiShiJiLuAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target means unbind already ran.
            if (target != null) {
                unbind(target);
                // Dropping the reference makes any later unbind call throw.
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }

        protected void unbind(T holder) {
            holder.tvDate = null;
            holder.tv1 = null;
            holder.tvTime = null;
            holder.divider = null;
        }
    }
}
