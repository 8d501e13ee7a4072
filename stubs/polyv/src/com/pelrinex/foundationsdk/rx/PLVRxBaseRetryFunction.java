// Stand-in for the Polyv live SDK (not served): retries a failed request up to maxRetries times, delayMillis apart.
package com.pelrinex.foundationsdk.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PLVRxBaseRetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private final boolean retryAll;
    private int retries;

    public PLVRxBaseRetryFunction(int maxRetries, long delayMillis, boolean retryAll) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryAll = retryAll;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (retryAll && ++retries <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
