/*
 * Abstract contract for a cuff that can be bonded, unbonded and checked for bond state.
 */
package com.dorratro.studio.ui.activity.bp.device;

import com.ixdadex.HEM7081IT.IIxdadexBaseResponseCallback;

public abstract class BpManager {
    public abstract void bond(IIxdadexBaseResponseCallback callback);
    public abstract boolean unBond();
    public abstract boolean isDeviceBonded();
}
