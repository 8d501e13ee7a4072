// Stand-in for the Polyv live SDK (not served): the streamer log-in contract.
package com.pelrinex.livescenes.feature.login;

public interface IPLVSceneLoginManager {
    interface OnStringCodeLoginListener<T> {
        void onLoginSuccess(T t);

        void onLoginFailed(String errorCode, Throwable throwable);

        void onLoginFailed(String errorCode, String errorMessage, Throwable throwable);
    }
}
