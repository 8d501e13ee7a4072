/*
 * Subclasses supply a layout and two hooks, and both hooks run after the views are bound, so they
 * can use bound fields. The Bluetooth helpers let a subclass watch adapter state changes and check
 * whether the adapter is on. onDestroy releases the bindings before BaseActivity's own teardown.
 */
package com.dorratro.doctor.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorratro.studio.ui.activity.bp.receiver.BluetoothReceiver;

/**
 * BaseActivity that sets getLayout() as the content, binds the views (ButterKnife), then calls
 * initEventAndData() and onListen() in that order.
 */
public abstract class BaseNewActivity extends BaseActivity {

    private Unbinder mUnBinder;

    /**
     * 当前页的布局
     */
    protected abstract int getLayout();

    /**
     * 初始化事件和数据
     */
    protected abstract void initEventAndData();

    /**
     * 绑定监听
     */
    protected abstract void onListen();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity.setContentView, so the white status bar applies unless
        // isWhiteStatus was cleared before super.onCreate.
        setContentView(getLayout());
        mUnBinder = ButterKnife.bind(this);
        initEventAndData();
        onListen();
    }

    /** Set by registerBluetoothReceiver; the screen unregisters it when it stops listening. */
    protected BluetoothReceiver bluetoothReceiver;

    /** Listens for Bluetooth being switched on or off. */
    protected void registerBluetoothReceiver(BluetoothReceiver.OnBluetoothChangeListener listener) {
        bluetoothReceiver = new BluetoothReceiver(listener);
        // The filter admits only adapter state-change broadcasts, and no receiver is registered
        // until a subclass calls this.
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    protected boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth gets a null adapter and counts as closed.
        return adapter != null && adapter.isEnabled();
    }

    @Override
    protected void onDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }
}
