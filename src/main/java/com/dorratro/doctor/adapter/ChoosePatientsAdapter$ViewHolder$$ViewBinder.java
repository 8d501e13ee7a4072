/*
 * Binds the five views of a ChoosePatientsAdapter.ViewHolder with ButterKnife. bind looks up each
 * view by id in the source, fails if one is absent, casts it and stores it in the holder. It then
 * returns an unbinder that clears those fields. The unbinder keeps the holder until its first
 * unbind call nulls the fields; after that, unbind throws.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CircleImageView;

public class ChoosePatientsAdapter$ViewHolder$$ViewBinder<T extends ChoosePatientsAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T holder, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(holder);
        // findRequiredView throws when the id is absent; the description string names the field in
        // that error.
        holder.ivPhoto = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'"), R.id.iv_photo, "field 'ivPhoto'");
        // tvName and tvSex take their ids from R classes other than the app's own, so those
        // layouts must use the same ids.
        holder.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tvName'"), com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tvName'");
        holder.tvSex = (TextView) finder.castView((View) finder.findRequiredView(source, com.tencent.qcloud.tuikit.tuigroup.R.id.tv_sex, "field 'tvSex'"), com.tencent.qcloud.tuikit.tuigroup.R.id.tv_sex, "field 'tvSex'");
        holder.tvAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
        holder.tvTel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'"), R.id.tv_tel, "field 'tvTel'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T holder) {
        return new InnerUnbinder<>(holder);
    }

    protected static class InnerUnbinder<T extends ChoosePatientsAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target means the bindings were already cleared.
            if (target != null) {
                unbind(target);
                // Clearing the reference makes a repeat call reach the exception.
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }

        /**
         * Nulls the fields so the holder no longer refers to the row's views.
         */
        protected void unbind(T holder) {
            holder.ivPhoto = null;
            holder.tvName = null;
            holder.tvSex = null;
            holder.tvAge = null;
            holder.tvTel = null;
        }
    }
}
