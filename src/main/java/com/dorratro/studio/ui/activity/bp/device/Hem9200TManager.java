/*
 * A single instance per process wraps the prefs file. unBond blanks both the address key and the
 * PIN key, while isDeviceBonded looks only at the address, so after a committed unBond it reports
 * false at once.
 */
package com.dorratro.studio.ui.activity.bp.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixdadex.HEM7081IT.IIxdadexBaseResponseCallback;

/**
 * Pairing side of the 9200T-type cuffs (HEM-9200T, BP73A3T, 96011T, 7361T). They are paired in
 * their bind screens, which keep the cuff's address and PIN in "zzmedocr_sp" (the keys
 * Hem9200DataManager reads); this reports and clears that pairing.
 */
public class Hem9200TManager extends BpManager {
    private static Hem9200TManager mHem9200TManager;
    private final SharedPreferences sp;

    private Hem9200TManager(Context context) {
        sp = context.getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
    }

    public static synchronized Hem9200TManager getInstance(Context context) {
        if (mHem9200TManager == null) {
            // The application context is kept, so the singleton never holds on to the Activity
            // that first asked for it.
            mHem9200TManager = new Hem9200TManager(context.getApplicationContext());
        }
        return mHem9200TManager;
    }

    /** The bind screens pair these cuffs (scan, PIN, address); there is nothing to start here. */
    @Override
    public void bond(IIxdadexBaseResponseCallback callback) {
    }

    @Override
    public boolean unBond() {
        // commit writes synchronously and returns whether the write succeeded, and unBond passes
        // that result on.
        return sp.edit().putString("hem_9200_bda", "").putString("hem_9200_pin", "").commit();
    }

    @Override
    public boolean isDeviceBonded() {
        return !TextUtils.isEmpty(sp.getString("hem_9200_bda", ""));
    }
}
