/*
 * Builds a Transformer to apply to a request observable tied to an RxActivity. It sets the
 * threads, shows and closes the loading dialog around the request, and ends the stream at the
 * activity's DESTROY event.
 */
package com.dorratro.doctor.rx;

import com.dorratro.doctor.utils.ProgressDialogUtil;
import com.prinozo.libcommon.base.RxActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on io, delivers on the main thread and ends it when the activity is destroyed.
 * With showLoading the progress dialog is shown on subscribe and closed when the request ends.
 */
public class RxActivityHelper<T> {

    public Observable.Transformer<T, T> ioMain(final RxActivity activity, final boolean showLoading) {
        return observable -> {
            // The first subscribeOn decides the source's thread, which is io. The later
            // subscribeOn to main only moves the subscribe step, so doOnSubscribe runs on the main
            // thread, where the dialog can be shown.
            Observable<T> result = observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        if (showLoading && activity != null && !activity.isFinishing()) {
                            ProgressDialogUtil.showProgress(activity, "正在加载，请稍候...");
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(() -> {
                        // doOnTerminate runs on completion or error. It does not run when
                        // takeUntil unsubscribes the chain at DESTROY, so in that case this step
                        // does not close the dialog.
                        if (showLoading) {
                            ProgressDialogUtil.dismiss();
                        }
                    });
            if (activity != null) {
                // Applied last, so DESTROY cuts off the whole chain, dialog steps included. A null
                // activity skips this and the request runs to its end.
                result = result.takeUntil(activity.lifecycle().filter(event -> event == ActivityEvent.DESTROY));
            }
            return result;
        };
    }
}
