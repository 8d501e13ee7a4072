// Stand-in for the Polyv live SDK (not served): the SDK's own service; it can't be had on this host, so each request fails.
package com.pelrinex.foundationsdk.net.api;

import com.pelrinex.foundationsdk.model.log.PLVLogTaskVO;
import com.pelrinex.foundationsdk.model.log.PLVLogTokenVO;
import com.pelrinex.foundationsdk.net.PLVRfProgressListener;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class PLVFoundationApiManager {
    private static final FoundationApi FOUNDATION_API = new FoundationApi();

    public static FoundationApi getFoundationApi() {
        return FOUNDATION_API;
    }

    public static UploadApi getUploadApi(String domain, MultipartBody body, PLVRfProgressListener listener) {
        return new UploadApi();
    }

    private static <T> Observable<T> unavailable() {
        return Observable.error(new IOException("the Polyv service is not available here"));
    }

    public static class FoundationApi {
        public Observable<PLVLogTaskVO> requestLogTask(String userId, long timestamp, String sign,
                                                       String signatureMethod, String signatureNonce, String encryptResponseType) {
            return unavailable();
        }

        public Observable<PLVLogTokenVO> requestLogToken(String keyTag, String userId, long timestamp, String sign,
                                                         String signatureMethod, String signatureNonce, String encryptResponseType) {
            return unavailable();
        }
    }

    public static class UploadApi {
        public Observable<ResponseBody> uploadFile(MultipartBody body) {
            return unavailable();
        }
    }
}
