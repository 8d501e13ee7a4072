/*
 * Base RxJava subscriber for version-check responses that routes each outcome to success or to one
 * of two onMyError hooks. onNext dispatches on the model's status: 0 succeeds, 303002 is ignored,
 * and the rest become errors. onError sorts failures by connectivity and exception type, shows
 * toasts, and forces a logout on HTTP 401. Both terminal events close the shared progress dialog
 * when showLoading was set.
 */
package com.dorratro.doctor.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.entity.base.BaseCheckVersionModel;
import com.dorratro.doctor.utils.LogOutUtils;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.ProgressDialogUtil;
import com.dorratro.doctor.view.BaseTipDialog;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class CheckVersionSubscribe<T extends BaseCheckVersionModel> extends Subscriber<BaseCheckVersionModel> {
    private Context mContext;
    private boolean showLoading;//是否显示加载框
    private BaseTipDialog baseTipDialog;

    public CheckVersionSubscribe(Context context, boolean showLoading) {
        mContext = context;
        this.showLoading = showLoading;
    }


    @Override
    public void onCompleted() {
        if (showLoading) {
            //关闭加载框
            ProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Without a Context the connectivity check cannot run, so only the raw exception message
        // goes to onMyError(String).
        if (mContext != null) {
            // 判断网络是否可用
            if (!NetworkUtils.isConnected(mContext)) {
                // The toast is shown here because the String overload of onMyError does nothing
                // unless overridden.
                ToastUtil.INSTANCE.showCommonToast("网络连接异常，请检查手机网络设置");
                onMyError("网络连接异常，请检查手机网络设置");
            } else {
                LogUtils.e("MySubscribe onError：" + e.toString());
                if (e instanceof HttpException) {
                    //处理http 401错误，重新登录
                    if (((HttpException) e).code() == 401) {
                        // A 401 bypasses onMyError completely; the user is logged out instead.
                        ToastUtil.INSTANCE.showCommonToast("为了您的账户安全，请重新登录");
                        LogOutUtils.logOut(mContext, true);
                    } else {
                        // Through the default int overload, this toasts the generic text for any
                        // status except 403.
                        onMyError(((HttpException) e).code(), "网络连接异常，请检查手机网络设置");
                    }
                } else if (e instanceof JsonSyntaxException) {
                    Log.e("JsonSyntaxException", e.toString());
                    onMyError(e.getMessage());
                } else {
                    // 10000 is the local code for failures that are neither HTTP nor JSON syntax
                    // errors, e.g. a socket timeout while the network is up.
                    onMyError(10000, "网络连接异常，请检查手机网络设置");
                }
            }
        } else {
            onMyError(e.getMessage());
        }

        LogUtils.e("" + e.toString());

        if (showLoading) {
            //关闭加载框
            ProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void onNext(BaseCheckVersionModel baseModel) {
        if (baseModel != null) {
            if (baseModel.status == 0) {
                // Only status 0 reaches success.
                success((T) baseModel);
            } else if (baseModel.status == 403) {
                // 403 still reaches subclasses, but the default onMyError shows no toast for it.
                onMyError(baseModel.status, baseModel.msg);
            } else if (baseModel.status == 303002) {//疾病管理档案已存在，不做处理
            } else {

                // E.g. status 500 with msg "busy" logs and toasts "busy"; an empty msg falls back
                // to the generic network text.
                if (!TextUtils.isEmpty(baseModel.msg)) {
                    LogUtils.e("MySubscribe code:" + baseModel.status + "  msg:" + baseModel.msg);
                    onMyError(baseModel.status, baseModel.msg);
                } else {
                    onMyError(baseModel.status, "网络连接异常，请检查手机网络设置");
                }
            }
        } else {
            // A null model takes the String overload, which stays silent unless overridden.
            onMyError("数据返回为空");
        }
    }

    protected void onMyError(String msg) {
    }

    protected abstract void success(T t);

    protected void onMyError(int code, String msg) {
        if (code != 403) {
            ToastUtil.INSTANCE.showCommonToast(msg);
        }
    }
}
