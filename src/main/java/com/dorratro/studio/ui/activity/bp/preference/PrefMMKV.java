/*
 * init must run once before any get(). get returns MMKV's default instance, so every caller shares
 * one store.
 */
package com.dorratro.studio.ui.activity.bp.preference;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The MMKV store of the blood-pressure device settings (DeviceConfig): initialised once with the
 * Application, then read and written through get().
 */
public class PrefMMKV {

    public static void init(Context context) {
        MMKV.initialize(context);
    }

    public static MMKV get() {
        return MMKV.defaultMMKV();
    }
}
