// Stand-in for hongyang okhttputils (not served): runs one request on the shared OkHttpClient and reports to the Callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cannot be cancelled or given timeouts in this stub, unlike the library's RequestCall.
 */
public class RequestCall {
    /**
     * Always 0 here, while the library passes the value set with the builder's id().
     */
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        IOException e = new IOException("request failed, response's code is : " + r.code());
                        main.post(() -> callback.onError(call, e, ID));
                        return;
                    }
                    T result = callback.parseNetworkResponse(r, ID);
                    main.post(() -> callback.onResponse(result, ID));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, ID));
                }
            }
        });
    }
}
