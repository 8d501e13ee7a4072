/*
 * Base OkHttp interceptor that shows a subclass each response together with its URL, request
 * headers and body text. The subclass returns the response to pass on, which may be a different
 * one.
 */
package com.dorratro.doctor.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that hands each response to intercept(response, url, headers, body) together with
 * its body text; the body is read from a peek, so the caller still receives it whole.
 */
public abstract class ResponseBodyInterceptor implements Interceptor {

    /**
     * Peek limit of one mebibyte. A longer body is cut at that length in the text given to the
     * subclass, while the response itself keeps the full body.
     */
    private static final long MAX_PEEK = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A response without a body gives an empty string, never null.
        String body = response.body() == null ? "" : response.peekBody(MAX_PEEK).string();
        return intercept(response, request.url().toString(), request.headers().toString(), body);
    }

    abstract Response intercept(Response response, String url, String headers, String body) throws IOException;
}
