/*
 * Binds the new-friends screen's views into an XinDePengYouActivity and wires two click targets
 * through debouncing listeners. The back view calls onClick(View). The contact header row calls
 * the no-argument onClick(). Most views are stored in fields on the activity. The header row only
 * gets a listener, so the returned InnerUnbinder holds on to it and to the back view. unbind()
 * removes both listeners and nulls the fields, and it may run once only.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CustomListView;

public class XinDePengYouActivity$$ViewBinder<T extends XinDePengYouActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the layout lacks the id, and the description string names
        // what needed the view in that error.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.title = finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
        // This screen's list uses the app id customListView, while back and ll_nodata come from
        // the imcommon R.
        target.customListView = finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.customListView, "field 'customListView'"), com.dorratro.doctor.R.id.customListView, "field 'customListView'");
        target.llTayaoqingni = finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_tayaoqingni, "field 'llTayaoqingni'"), com.dorratro.doctor.R.id.ll_tayaoqingni, "field 'llTayaoqingni'");
        target.llNodata = finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
        // The header view has no field on the target. The unbinder keeps the only reference to it,
        // which it needs to detach the listener later.
        view = (View) finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_header_contact1, "method 'onClick'");
        unbinder.headerContact1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This calls the no-argument overload, which opens the add-friend screen, not the
                // back handler.
                target.onClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends XinDePengYouActivity> implements Unbinder {
        private T target;
        View backView;
        View headerContact1View;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is cleared after the first unbind, so calling unbind again throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.back = null;
            target.title = null;
            target.customListView = null;
            target.llTayaoqingni = null;
            target.llNodata = null;
            // Removed last because this view has no target field to null.
            headerContact1View.setOnClickListener(null);
        }
    }
}
