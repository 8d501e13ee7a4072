/*
 * Binds the doctor detail activity's views and click handlers, then undoes that binding. bind
 * looks up each required view in the source through the Finder, casts it into the target's
 * package-visible field, and gives five clickable views a listener that forwards to
 * target.onClick. Those five views are also stored on an InnerUnbinder, which bind returns. A
 * single call to unbind on it removes the listeners and nulls every bound field.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CircleImageView;

/**
 * The type parameter lets a subclass of the activity be bound with this same set of fields and
 * listeners.
 */
public class DetailInfomationDoctorActivity$$ViewBinder<T extends DetailInfomationDoctorActivity> implements ViewBinder<T> {

    /**
     * The description strings are used only in the library's report when an id is missing from the
     * source, so every id listed here must exist in the layout.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be recorded on it as soon
        // as its listener is attached.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Reused for each of the five clickable views, because each one needs both a field cast
        // and a listener from the same lookup.
        View view;
        // The back id comes from the imported com.jalravo.imcommon R class, while every other id
        // is qualified with com.dorratro.doctor R. The activity's onClick switch matches back on
        // the same imported id.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Kept here so that unbind can still reach the view to remove its listener after it has
        // nulled the target's field.
        unbinder.backView = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a fast double tap gives a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same method, and the activity tells them apart by
                // v.getId().
                target.onClick(v);
            }
        });
        // Views without a click handler are found, cast and assigned in one expression, and
        // nothing is kept on the unbinder because they have no listener to clear.
        target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
        target.ivDetailInfomationPhoto = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_detail_infomation_photo, "field 'ivDetailInfomationPhoto'"), com.dorratro.doctor.R.id.iv_detail_infomation_photo, "field 'ivDetailInfomationPhoto'");
        target.tvDetailInfomationName = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_detail_infomation_name, "field 'tvDetailInfomationName'"), com.dorratro.doctor.R.id.tv_detail_infomation_name, "field 'tvDetailInfomationName'");
        target.tvDetailInfomationSex = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_detail_infomation_sex, "field 'tvDetailInfomationSex'"), com.dorratro.doctor.R.id.tv_detail_infomation_sex, "field 'tvDetailInfomationSex'");
        target.tvDetailInfomationAge = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_detail_infomation_age, "field 'tvDetailInfomationAge'"), com.dorratro.doctor.R.id.tv_detail_infomation_age, "field 'tvDetailInfomationAge'");
        // The phone field is clickable so that the activity can open the dialer with its text.
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_detail_infomation_tel, "field 'tvDetailInfomationTel' and method 'onClick'");
        target.tvDetailInfomationTel = finder.castView(view, com.dorratro.doctor.R.id.tv_detail_infomation_tel, "field 'tvDetailInfomationTel'");
        unbinder.telView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDetailInfomationSuoshuyiyuan = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_detail_infomation_suoshuyiyuan, "field 'tvDetailInfomationSuoshuyiyuan'"), com.dorratro.doctor.R.id.tv_detail_infomation_suoshuyiyuan, "field 'tvDetailInfomationSuoshuyiyuan'");
        target.tvDetailInfomationKeshi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_detail_infomation_keshi, "field 'tvDetailInfomationKeshi'"), com.dorratro.doctor.R.id.tv_detail_infomation_keshi, "field 'tvDetailInfomationKeshi'");
        target.tvDetailInfomationZhiwei = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_detail_infomation_zhiwei, "field 'tvDetailInfomationZhiwei'"), com.dorratro.doctor.R.id.tv_detail_infomation_zhiwei, "field 'tvDetailInfomationZhiwei'");
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_detail_infomation_faxiaoxi, "field 'btnDetailInfomationFaxiaoxi' and method 'onClick'");
        target.btnDetailInfomationFaxiaoxi = finder.castView(view, com.dorratro.doctor.R.id.btn_detail_infomation_faxiaoxi, "field 'btnDetailInfomationFaxiaoxi'");
        unbinder.faxiaoxiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_detail_infomation_tianjiazhilianxiren, "field 'btnDetailInfomationTianjiazhilianxiren' and method 'onClick'");
        target.btnDetailInfomationTianjiazhilianxiren = finder.castView(view, com.dorratro.doctor.R.id.btn_detail_infomation_tianjiazhilianxiren, "field 'btnDetailInfomationTianjiazhilianxiren'");
        unbinder.tianjiaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_detail_infomation_tongguoyanzheng, "field 'btnDetailInfomationTongguoyanzheng' and method 'onClick'");
        target.btnDetailInfomationTongguoyanzheng = finder.castView(view, com.dorratro.doctor.R.id.btn_detail_infomation_tongguoyanzheng, "field 'btnDetailInfomationTongguoyanzheng'");
        unbinder.tongguoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The caller keeps this handle to release the bindings later.
        return unbinder;
    }

    /**
     * A subclass binder can override this to return an unbinder that also clears fields of its
     * own.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends DetailInfomationDoctorActivity> implements Unbinder {
        /**
         * Set to null by the first unbind, which marks the bindings as cleared.
         */
        private T target;

        /**
         * Holds the same view as target.back, so its listener can be removed after that field is
         * nulled.
         */
        View backView;

        View telView;

        View faxiaoxiView;

        View tianjiaView;

        View tongguoView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws instead of clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Cleared only after the fields, so any later call fails the check above.
            target = null;
        }

        /**
         * Each listener is removed through its stored view before the matching field is nulled.
         * Afterwards the activity holds no views, and no view keeps a listener that captured the
         * activity.
         */
        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.back = null;
            target.title = null;
            target.ivDetailInfomationPhoto = null;
            target.tvDetailInfomationName = null;
            target.tvDetailInfomationSex = null;
            target.tvDetailInfomationAge = null;
            telView.setOnClickListener(null);
            target.tvDetailInfomationTel = null;
            target.tvDetailInfomationSuoshuyiyuan = null;
            target.tvDetailInfomationKeshi = null;
            target.tvDetailInfomationZhiwei = null;
            faxiaoxiView.setOnClickListener(null);
            target.btnDetailInfomationFaxiaoxi = null;
            tianjiaView.setOnClickListener(null);
            target.btnDetailInfomationTianjiazhilianxiren = null;
            tongguoView.setOnClickListener(null);
            target.btnDetailInfomationTongguoyanzheng = null;
        }
    }
}
