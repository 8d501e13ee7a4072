// Stand-in for hongyang okhttputils (not served): entry point holding the shared OkHttpClient and starting GET requests.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public final class OkHttpUtils {
    private static OkHttpClient client;

    private OkHttpUtils() {}

    public static synchronized void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /**
     * Only GET is offered here; the library also offers post() and other request kinds.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }
}
