/*
 * Base fragment that gives subclasses a Retrofit network interface, reports resume and pause to
 * Umeng analytics, and runs a lazy-load hook. Visibility arrives through setUserVisibleHint or
 * onHiddenChanged, and onResume marks the fragment as started. Each of these calls judgeLazyInit,
 * which runs lazyLoadData once per view and againLoadData on later visible events. onDestroyView
 * clears the flags, so a recreated view loads again.
 */
package com.dorratro.doctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.prinozo.libcommon.base.RxFragment;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.network.NetworkUtil;

import retrofit2.Retrofit;

public class BaseFragment extends RxFragment {

    protected  int pageSize = 20;

    protected boolean isFragmentViewDestroy;
    private boolean isLoaded = false;
    private boolean isVisibleToUser = false;
    private boolean isCallResume = false;
    protected Retrofit retrofit;
    public NetworkUtil.FromNetwork fromNetwork;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only when the view is created, so fromNetwork is null until then. Subclasses must
        // call this super method before issuing requests.
        retrofit = NetworkUtil.getRetrofit();
        fromNetwork = retrofit.create(NetworkUtil.FromNetwork.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        isCallResume = true;
        judgeLazyInit();
        // Cleared only after judgeLazyInit, so while a load hook runs from here the flag still
        // holds its earlier value, which is true after a destroyed view.
        isFragmentViewDestroy = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    private void judgeLazyInit() {
        // All three flags are needed for the first load. For example, setUserVisibleHint(true)
        // before onResume does nothing because isCallResume is false. The next onResume then loads
        // once and sets isLoaded. A later visible resume or unhide calls againLoadData instead.
        if (!isLoaded && isVisibleToUser && isCallResume) {
            lazyLoadData();
            isLoaded = true;
        } else {
            if (isLoaded && isVisibleToUser) {
                againLoadData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        judgeLazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
        isVisibleToUser = false;
        isCallResume = false;
        isFragmentViewDestroy = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        judgeLazyInit();
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    public void lazyLoadData() {
    }

    /**
     * 再次需要加载的数据
     */
    public void againLoadData() {
    }

    /**
     * 显示toast
     * @param msg String
     */
    public void showToast(String msg) {
        ToastUtil.INSTANCE.showCommonToast(msg);
    }

}
