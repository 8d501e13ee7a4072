/*
 * Screens add themselves to the static mActivities list when created and leave it when destroyed,
 * and getCurrentActivity and killApp read that list. onCreate sets the keyboard mode before any
 * layout exists and then builds fromNetwork, so a subclass can use the service only after calling
 * super.onCreate. The white status bar is applied in setContentView, once the layout is in place.
 */
package com.dorratro.doctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.StatusBarUtil;
import com.prinozo.libcommon.base.RxActivity;
import com.prinozo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Base of the app's screens: keeps the list of open screens (mActivities, oldest first), gives
 * each the API service (fromNetwork) and a toast, and keeps the keyboard hidden until a field is
 * tapped. Requests composed with RxActivityHelper end with the screen (RxActivity).
 */
public class BaseActivity extends RxActivity {

    /**
     * Appended in onCreate and removed in onDestroy, so the last element is the newest screen not
     * yet destroyed. A screen that has called finish but is not yet destroyed still counts.
     */
    public static List<BaseActivity> mActivities = new ArrayList<>();

    protected Retrofit retrofit;
    public NetworkUtil.FromNetwork fromNetwork;
    /** Query parameters the old list screens reuse between their page requests. */
    protected Map map = new HashMap<>();
    /** True once onDestroy has run, for network callbacks that arrive after the screen closed. */
    protected boolean isActivityDestroy;
    /** Screens that set this false before setContentView keep their own status bar; the rest get a white one. */
    public boolean isWhiteStatus = true;
    /** Rows per page of the old list screens. */
    protected int pageSize = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivities.add(this);
        // Runs before any subclass sets its layout, so an override such as
        // BaseNoInputModeActivity's empty one leaves the window's mode alone.
        setInputMode();
        retrofit = NetworkUtil.getRetrofit();
        fromNetwork = retrofit.create(NetworkUtil.FromNetwork.class);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Read after the layout is set, so a subclass must clear the flag before calling
        // setContentView. Only this int overload applies the colour.
        if (isWhiteStatus) {
            setStatusBar(Color.WHITE);
        }
    }

    /**
     * Keyboard hidden on entry, window resized when it shows.
     */
    protected void setInputMode() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so anything that checks it afterwards sees the screen as
        // gone.
        isActivityDestroy = true;
        mActivities.remove(this);
        super.onDestroy();
    }

    /**
     * 显示toast
     */
    public void showToast(String msg) {
        ToastUtil.INSTANCE.showCommonToast(msg);
    }

    /**
     * Dims the window behind a popup (0.5) and restores it (1.0) when the popup closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /** Paints the status bar in color (dark icons on a light colour). */
    public void setStatusBar(int color) {
        StatusBarUtil.setColor(this, color, 0);
    }

    /** The screen on top: the last one opened that is still open (null when none is). */
    public static BaseActivity getCurrentActivity() {
        // Example: with A opened and then B, this returns B; once B is destroyed it returns A.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Closes every open screen (the user refused the privacy agreement). */
    public void killApp() {
        // Walks a copy because each finished screen's onDestroy removes it from mActivities, and
        // the loop must not depend on those removals.
        for (BaseActivity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        finish();
    }
}
