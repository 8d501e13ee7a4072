/*
 * Binds the period label and the statistics list of a FamilyDataStatisticsActivity, and routes
 * clicks on the period label to the activity's onClick. bind finds both views by id and fails if
 * either is missing. It keeps the period view on the unbinder so that unbind can remove the click
 * listener before nulling the fields. unbind works once and throws on a second call.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class FamilyDataStatisticsActivity$$ViewBinder<T extends FamilyDataStatisticsActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_period, "field 'tvPeriod' and method 'onClick'");
        target.tvPeriod = finder.castView(view, R.id.tv_period, "field 'tvPeriod'");
        unbinder.tvPeriodView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap leads to a
        // single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rvFamilyStatistics = finder.castView(finder.findRequiredView(source, R.id.rv_family_statistics, "field 'rvFamilyStatistics'"), R.id.rv_family_statistics, "field 'rvFamilyStatistics'");
        return unbinder;
    }


    protected FamilyDataStatisticsActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new FamilyDataStatisticsActivity$$ViewBinder.InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends FamilyDataStatisticsActivity> implements Unbinder {
        private T target;

        /**
         * Kept only so that unbind can detach the click listener, whose closure refers to the
         * target.
         */
        View tvPeriodView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            // The listener is removed before the fields are nulled because it still calls
            // target.onClick.
            tvPeriodView.setOnClickListener(null);
            target.tvPeriod = null;
            target.rvFamilyStatistics = null;
        }
    }
}
