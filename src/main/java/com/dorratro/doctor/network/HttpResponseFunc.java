/*
 * Maps any error through ExceptionEngine into an ApiException and re-emits it as an Observable
 * error.
 */
package com.dorratro.doctor.network;

import rx.Observable;
import rx.functions.Func1;

public class HttpResponseFunc<T> implements Func1<Throwable, Observable<T>> {
    @Override public Observable<T> call(Throwable t) {
        return Observable.error(ExceptionEngine.handleException(t));
    }
}
