/*
 * Has the same shape as parameter set 1, for the second set: each pattern yields a bundle of
 * device parameters, which is written only if it is non-empty.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant;

import android.os.Bundle;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;

/**
 * Equipment parameter set 2 a client may choose at connect time; PATTERN_0 is the default and
 * changes none of the device's parameters. The chosen set is recorded in the session's tracking.
 */
public enum OGSCEquipmentParameterSet2 {
    PATTERN_0;

    /** The device parameters this set applies (none for PATTERN_0). */
    public Bundle toDeviceParameters() {
        return new Bundle();
    }

    /** Applies the set to the device; false when either is null or the device refuses. */
    public static boolean setParameter(OGSCEquipmentParameterSet2 set, OHQDevice device) {
        if (set == null || device == null) {
            return false;
        }
        Bundle parameters = set.toDeviceParameters();
        // The isEmpty check short-circuits, so for PATTERN_0 setDeviceParameter is never called
        // and the result is true. A non-empty bundle returns the device's own success.
        return parameters.isEmpty() || device.setDeviceParameter(parameters).isSuccess();
    }
}
