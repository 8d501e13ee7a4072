/*
 * Base RxJava subscriber for BaseModel streams that takes no action on items; it only reacts to
 * the terminal events, printing errors and closing the shared progress dialog when showLoading was
 * set.
 */
package com.dorratro.doctor.network;

import android.content.Context;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.utils.ProgressDialogUtil;

import rx.Subscriber;

public abstract class ByPassedSubscribe<T extends BaseModel>  extends Subscriber<BaseModel>  {



    private Context mContext;
    private boolean showLoading;//是否显示加载框

    public static boolean logOut = false;//是否退出登录

    public ByPassedSubscribe(Context context, boolean showLoading) {
        mContext = context;
        this.showLoading = showLoading;
    }


    @Override
    public void onCompleted() {
        // RxJava delivers either onCompleted or onError, not both, so the dialog is dismissed once
        // per stream.
        if (showLoading) {
            //关闭加载框
            ProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are printed and the loading dialog is closed; onMyError is never called from this class.
        e.printStackTrace();
        if (showLoading) {
            //关闭加载框
            ProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void onNext(BaseModel baseModel) {
    }

    protected abstract void success(T t);

    protected void onMyError(int code, String msg) {
    }
}
