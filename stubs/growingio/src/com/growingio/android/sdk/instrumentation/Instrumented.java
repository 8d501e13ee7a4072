// Stand-in for GrowingIO SDK 2.x (not served): marker annotation on instrumented callbacks.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
