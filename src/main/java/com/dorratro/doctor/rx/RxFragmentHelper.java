/*
 * Builds the same io-to-main Transformer as RxActivityHelper, but takes the dialog's context and
 * the lifecycle owner separately. This lets a fragment show its dialog on its host while ending
 * the request by its own lifecycle.
 */
package com.dorratro.doctor.rx;

import android.app.Activity;
import android.content.Context;

import com.dorratro.doctor.utils.ProgressDialogUtil;
import com.prinozo.libcommon.base.RxFragment;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment counterpart of RxActivityHelper: io to main thread, ended when the fragment's view is
 * destroyed; with showLoading the progress dialog is shown on the given context and closed when
 * the request ends.
 */
public class RxFragmentHelper<T> {

    public Observable.Transformer<T, T> ioMain(final Context context, final RxFragment fragment, final boolean showLoading) {
        return observable -> {
            Observable<T> result = observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        // The dialog is shown for any non-null context except an Activity that is
                        // finishing. A non-Activity context passes this check.
                        if (showLoading && context != null
                                && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                            ProgressDialogUtil.showProgress(context, "正在加载，请稍候...");
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(() -> {
                        if (showLoading) {
                            ProgressDialogUtil.dismiss();
                        }
                    });
            if (fragment != null) {
                // Uses DESTROY_VIEW rather than DESTROY, so the request ends when the fragment's
                // view is torn down, even if the fragment instance is kept. A null fragment leaves
                // the request unbounded.
                result = result.takeUntil(fragment.lifecycle().filter(event -> event == FragmentEvent.DESTROY_VIEW));
            }
            return result;
        };
    }
}
