package com.pelrinex.foundationsdk.component.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** subscribeAsResult resumes its caller exactly once, with the first value or a failure. */
public class PLVCoroutinesTest {

    /** A caller that is never resumed later: the sources here answer while subscribing. */
    private static final Continuation<Object> CALLER = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void subscribeAsResultTakesTheFirstOfSeveralValuesAndFailsWhenThereIsNone() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        Object several = PLVCoroutinesKt.subscribeAsResult(Observable.just("a", "b"), CALLER);
        assertEquals("a", several);
        assertTrue("no second resume: " + errors, errors.isEmpty());

        // An empty source must not leave the caller suspended.
        Object none = PLVCoroutinesKt.subscribeAsResult(Observable.empty(), CALLER);
        assertEquals("Failure(java.util.NoSuchElementException)", String.valueOf(none));
    }
}
