/*
 * Base rx subscriber for API calls. onNext sorts the parsed envelope by its code, and onError
 * turns transport failures into a code and a message; both paths end in success, onMyError or a
 * sign-out. A 401, whether it comes in an envelope or as an HTTP error, goes through reLogin.
 * reLogin uses the static logOut flag, so only the first of several failing requests signs the
 * user out. When showLoading is set, the loading dialog is closed from onCompleted and onError.
 */
package com.dorratro.doctor.network;

import android.content.Context;
import android.text.TextUtils;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.utils.LogOutUtils;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.ProgressDialogUtil;
import com.prinozo.util.ToastUtil;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Subscriber for the app's envelopes: a success code (200, 1 or 420) hands the parsed model to
 * success(); any other code, an HTTP error or a transport failure goes through ExceptionEngine to
 * onMyError (toasted unless 403). 401 logs the user out once. With showLoading the progress
 * dialog opened by RxActivityHelper/RxFragmentHelper is closed when the request ends.
 */
public abstract class MySubscribe<T extends BaseModel> extends Subscriber<BaseModel> {

    /**
     * Fallback text for offline failures and for errors that arrive with an empty message.
     */
    private static final String NETWORK_ERROR = "网络连接异常，请检查手机网络设置";

    /**
     * Set once a 401 has logged the user out, so parallel requests don't repeat it; the next
     * successful response clears it.
     */
    public static boolean logOut = false;

    /**
     * May be null. In that case the connectivity check is skipped and reLogin returns without
     * signing out.
     */
    private final Context mContext;
    private final boolean showLoading;

    public MySubscribe(Context context, boolean showLoading) {
        this.mContext = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onCompleted() {
        if (showLoading) {
            ProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is closed before the error is classified, so it is already gone when a toast
        // or sign-out starts.
        e.printStackTrace();
        if (showLoading) {
            ProgressDialogUtil.dismiss();
        }
        LogUtils.e("MySubscribe onError：" + e);
        // Connectivity is checked first, so with no connection every failure, a 401 included,
        // reports 1002 with the network message.
        if (mContext != null && !NetworkUtils.isConnected(mContext)) {
            onMyError(1002, NETWORK_ERROR);
            return;
        }
        // An HTTP 401 goes to reLogin and skips onMyError, so subclasses get no error callback for
        // it.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            reLogin();
            return;
        }
        ApiException ex = ExceptionEngine.handleException(e);
        // An ApiException with an empty message falls back to the network text.
        onMyError(ex.code, TextUtils.isEmpty(ex.message) ? NETWORK_ERROR : ex.message);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(BaseModel model) {
        // A null model reaches only the one-argument onMyError, which does nothing unless a
        // subclass overrides it.
        if (model == null) {
            onMyError("数据返回为空");
            return;
        }
        // Any success code clears logOut, so a later 401 can sign the user out again.
        if (model.code == 200 || model.code == 1 || model.code == 420) {
            logOut = false;
            success((T) model);
        } else if (model.code == 401) {
            // An envelope code of 401 is treated like an HTTP 401: neither success nor onMyError
            // runs.
            reLogin();
        } else if (model.code == 303002 || model.code == 202000) {
            // 这些状态码不提示错误
        } else {
            // The codes 303002 and 202000 above end the call with neither success nor onMyError.
            // Every other code is wrapped in a ServerException, so ExceptionEngine maps server
            // errors and transport errors the same way.
            LogUtils.e("MySubscribe code:" + model.code + "  msg:" + model.msg);
            String msg = TextUtils.isEmpty(model.msg) ? NETWORK_ERROR : model.msg;
            ApiException ex = ExceptionEngine.handleException(new ServerException(model.code, msg));
            onMyError(ex.code, ex.message);
        }
    }

    private void reLogin() {
        // Returns early while a sign-out is already under way, and also when there is no context
        // to sign out from.
        if (logOut || mContext == null) {
            return;
        }
        logOut = true;
        ToastUtil.INSTANCE.showCommonToast("为了您的账户安全，请重新登录");
        LogOutUtils.logOut(mContext, true);
    }

    /**
     * 返回正确的结果
     */
    protected abstract void success(T t);

    /**
     * Failure with a code (server code, HTTP-derived 100x code); shows the message by default.
     */
    protected void onMyError(int code, String msg) {
        // 403 stays silent by default; every other code shows msg as a toast.
        if (code != 403) {
            ToastUtil.INSTANCE.showCommonToast(msg);
        }
    }

    /**
     * Failure without a code (a null response); silent by default.
     */
    protected void onMyError(String msg) {
    }
}
