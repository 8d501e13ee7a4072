/*
 * Builds a reusable transformer that runs upstream work on the IO scheduler and delivers results
 * on the Android main thread. When an RxActivity is given, the stream also ends once that
 * activity's lifecycle emits DESTROY, so no callbacks arrive after teardown.
 */
package com.prinozo.libcommon.rx;

import com.trello.rxlifecycle.ActivityEvent;
import com.prinozo.libcommon.base.RxActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxActivityHelper<T> {

    public Observable.Transformer<T, T> ioMain(final RxActivity activity) {
        return observable -> {
            Observable<T> observable2 = observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread());
            // A null activity keeps the threading but adds no lifecycle binding.
            if (activity != null) {
                observable2 = observable2.takeUntil(activity.lifecycle().filter(event -> event == ActivityEvent.DESTROY));
            }
            return observable2;
        };
    }

}
