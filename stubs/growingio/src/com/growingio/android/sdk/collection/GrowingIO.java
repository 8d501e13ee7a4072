// Stand-in for GrowingIO SDK 2.x (not served): the analytics client; events and user variables are only logged.
package com.growingio.android.sdk.collection;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import java.util.List;

public class GrowingIO {
    private static final String TAG = "GrowingIO";
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static void trackBanner(View banner, List<String> descriptions) {
        Log.d(TAG, "trackBanner " + descriptions);
    }

    /**
     * Here tracking and user variables only go to the debug log before returning this for
     * chaining. The GrowingIO SDK queues them for upload to its service.
     */
    public GrowingIO track(String event) {
        Log.d(TAG, "track " + event);
        return this;
    }

    public GrowingIO track(String event, JSONObject variables) {
        Log.d(TAG, "track " + event + " " + variables);
        return this;
    }

    public GrowingIO setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
        return this;
    }

    public GrowingIO setPeopleVariable(String key, Object value) {
        Log.d(TAG, "setPeopleVariable " + key + "=" + value);
        return this;
    }

    public GrowingIO setPeopleVariable(JSONObject variables) {
        Log.d(TAG, "setPeopleVariable " + variables);
        return this;
    }

    public GrowingIO setVisitor(JSONObject visitor) {
        Log.d(TAG, "setVisitor " + visitor);
        return this;
    }
}
