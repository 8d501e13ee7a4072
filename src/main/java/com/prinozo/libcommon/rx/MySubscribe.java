/*
 * Turns RxJava 1 responses of type BaseModel into success and error callbacks for subclasses.
 * onNext routes each non-null response by its code field: 200, 1 and 420 go to the abstract
 * success method, 303002 and 202000 are dropped, and other codes go to onMyError. onError sorts
 * stream failures into a direct toast, an onMyError call or a log entry. The default onMyError
 * shows a toast and can be overridden. isConnected reads the active network from
 * ConnectivityManager, and onError uses it to tell offline failures apart from others.
 */
package com.prinozo.libcommon.rx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.dorratro.doctor.entity.base.BaseModel;
import com.prinozo.util.ToastUtil;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class MySubscribe<T extends BaseModel> extends Subscriber<BaseModel> {
    public static boolean logOut = false;
    private Context mContext;

    public MySubscribe(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Without a context, neither connectivity nor a toast is available, so the error is only
        // printed.
        if (mContext == null) {
            return;
        }

        // When offline, the fixed message is toasted here directly, so a subclass's onMyError
        // override is not called.
        if (!isConnected(mContext)) {
            ToastUtil.INSTANCE.showCommonToast("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u7f51\u7edc\u8bbe\u7f6e");
        } else {
            if (e instanceof HttpException) {
                int code = ((HttpException) e).code();
                // HTTP 401 is dropped silently; any other status, for example 500, reaches
                // onMyError with that code and the fixed message.
                if (code != 401) {
                    onMyError(code, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u7f51\u7edc\u8bbe\u7f6e");
                }
            }else if (e instanceof JsonSyntaxException) {
                // Parse failures are only logged, and the user sees nothing.
                Log.e("JsonSyntaxException", e.toString());
            } else {
                // Any other throwable while connected, such as a timeout, is reported under the
                // code 10000.
                onMyError(10000, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u7f51\u7edc\u8bbe\u7f6e");
            }
        }


    }

    @Override
    public void onNext(BaseModel baseModel) {
        // A null response is ignored: neither success nor onMyError is called.
        if (baseModel != null) {
            if (baseModel.code == 200 || baseModel.code == 1 || baseModel.code == 420){
                success((T)baseModel);
            }else if (baseModel.code == 403){
                // 403 still reaches onMyError, but the default onMyError suppresses its toast, so
                // only an overriding subclass reacts to it.
                onMyError(baseModel.code, baseModel.msg);
            }else if (baseModel.code == 303002 || baseModel.code == 202000){
                // 这些状态码不提示错误
            }else {
                // The server's message is preferred; when it is empty, the fixed message takes its
                // place.
                if (!TextUtils.isEmpty(baseModel.msg)){
                    onMyError(baseModel.code,baseModel.msg);
                }else {
                    onMyError(baseModel.code, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u7f51\u7edc\u8bbe\u7f6e");
                }
            }
        }
    }

    /**
     * 如果需要重新处理错误，可提出接口在子类进行处理
     *
     * @param errorCode
     * @param msg
     */
    protected void onMyError(int errorCode, String msg) {
        // 默认吐司错误信息
        if (errorCode != 403){
            ToastUtil.INSTANCE.showCommonToast(msg);
        }
    }


    /**
     * 返回正确的结果
     *
     * @param model
     */
    protected abstract void success(T model);

    /**
     * 检测手机是否连接网络
     */
    public static boolean isConnected(Context context) {
        // Returns false when there is no active network or when that network is not connected.
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return (networkInfo != null) && networkInfo.isConnected();
    }


    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // 获取手机的连接服务管理器，这里是连接管理器类
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取当前网络的活动状态
        return cm.getActiveNetworkInfo();
    }
}
