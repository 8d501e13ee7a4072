/*
 * Abstract fragment base that inflates the layout given by getLayoutId and binds its views with
 * ButterKnife. Once the view exists it calls initEventAndData and then onListen. It releases the
 * bindings when the view is destroyed.
 */
package com.dorratro.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorratro.doctor.network.NetworkUtil;

import java.util.HashMap;

import retrofit2.Retrofit;

public abstract class BaseNewFragment extends BaseFragment {
    protected Context mContext;
    private Unbinder mUnBinder;
    protected View mView;
    public Activity mActivity;
    protected HashMap map=new HashMap();
    protected Retrofit retrofits;
    public NetworkUtil.FromNetwork fromNetworks;

    /**
     * 初始化布局
     *
     * @return 当前页的布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化事件和数据
     */
    protected abstract void initEventAndData();

    /**
     * 绑定监听
     */
    protected abstract void onListen();

    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be an Activity; any other Context raises
        // ClassCastException.
        mActivity = (Activity) context;
        this.mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This override does not call the base onCreateView, so the inherited fromNetwork is not
        // set on this path and subclasses use fromNetworks instead.
        mView = inflater.inflate(getLayoutId(), null);
        retrofits = NetworkUtil.getRetrofit();
        fromNetworks = retrofits.create(NetworkUtil.FromNetwork.class);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // view绑定ButterKnife
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the bound fields are set before initEventAndData and onListen
        // run.
        mUnBinder = ButterKnife.bind(this, view);
        initEventAndData();
        onListen();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mUnBinder is assigned in onViewCreated, so unbinding depends on that call having
        // happened once for this view.
        mUnBinder.unbind();
    }
}
