package com.dorratro.studio.ui.activity.bp.device;

import com.ixdadex.HEM7081IT.IIxdadexGetDataResultCallback;

/**
 * Common shape for devices that deliver stored readings through an Ixdadex data callback.
 */
public abstract class BpDataManager {
    public abstract void connect(IIxdadexGetDataResultCallback callback);
    public abstract void disconnect();
}
