/*
 * TokenInterceptor is added to the OkHttp client built in CommonNetUtil, so every FromNetwork
 * request passes through intercept before it is sent.
 */
package com.prinozo.libcommon.network;

import android.content.Context;
import android.text.TextUtils;

import com.prinozo.libcommon.utils.AppGlobal;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's token (stored under "token" in the "sp_ckdcloud" preferences) as the
 * "token" header of every request; requests go out unchanged while nobody is signed in.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read again for each request, so a token saved or cleared after sign-in takes effect on
        // the next call without rebuilding the client.
        String token = AppGlobal.getApplication()
                .getSharedPreferences("sp_ckdcloud", Context.MODE_PRIVATE)
                .getString("token", "");
        if (!TextUtils.isEmpty(token) && request.header("token") == null) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
