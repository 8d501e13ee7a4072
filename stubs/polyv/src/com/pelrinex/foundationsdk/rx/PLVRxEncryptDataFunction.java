// Stand-in for the Polyv live SDK (not served): passes an answer on; an encrypted answer can't be read on this host, so it fails.
package com.pelrinex.foundationsdk.rx;

import android.util.Pair;

import io.reactivex.functions.Function;

public abstract class PLVRxEncryptDataFunction<T> implements Function<T, T> {
    private final Class<?> dataClass;

    public PLVRxEncryptDataFunction(Class<?> dataClass) {
        this.dataClass = dataClass;
    }

    /** The answer's data and whether it came encrypted. */
    public abstract Pair<Object, Boolean> accept(T t);

    @Override
    public T apply(T t) {
        Pair<Object, Boolean> data = accept(t);
        if (Boolean.TRUE.equals(data.second)) {
            throw new IllegalStateException("encrypted " + dataClass.getSimpleName() + " can't be read here");
        }
        return t;
    }
}
