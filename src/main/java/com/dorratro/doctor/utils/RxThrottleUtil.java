/*
 * A PublishSubject receives every text change of the bound EditText. bindEditText subscribes it
 * through throttleWithTimeout and distinctUntilChanged and hands what survives to the handler on
 * the main thread. The timeout is read only when subscribing, so set it before bindEditText. The
 * handler is read at each emission and may change at any time. bindEditText calls unsubscribe
 * first, so rebinding leaves no old watcher or subscription behind.
 */
package com.dorratro.doctor.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Search-box throttle: the text of a bound EditText reaches the handler only once the typing has
 * paused for the set time, and a text equal to the last one handled is skipped.
 */
public class RxThrottleUtil {

    private long throttleTimeMillis = 500;
    private Action1<String> handler;
    private final PublishSubject<String> input = PublishSubject.create();
    private Subscription subscription;
    private EditText editText;
    private TextWatcher watcher;

    public RxThrottleUtil throttleTimeMillis(long millis) {
        this.throttleTimeMillis = millis;
        return this;
    }

    public RxThrottleUtil handleInput(Action1<String> handler) {
        this.handler = handler;
        return this;
    }

    public RxThrottleUtil bindEditText(EditText editText) {
        unsubscribe();
        // Worked example at 500 ms: typing "a", "ab", "abc" 100 ms apart emits only "abc", 500 ms
        // after the last key. If the user then types "d" and deletes it, the pause yields "abc"
        // again, which distinctUntilChanged drops.
        subscription = input
                .throttleWithTimeout(throttleTimeMillis, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (handler != null) handler.call(s);
                });
        this.editText = editText;
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including programmatic setText, feeds the subject.
                input.onNext(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        return this;
    }

    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        subscription = null;
        if (editText != null && watcher != null) editText.removeTextChangedListener(watcher);
        editText = null;
        watcher = null;
    }
}
