/*
 * Maps a profile number to the OGSC device object that reads it. Only the blood-pressure profile
 * has an implementation, so the returned device may be null.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device.OgscStpDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;

/**
 * Makes the OGSC device for a found monitor by profile: 0 blood pressure (also wellness link,
 * weight scale and thermometer advertisers), 1 glucose, 5 pulse oximeter. Only profile 0 is read
 * here (OgscStpDevice); other profiles give null.
 */
public class OGSCDeviceCreator {
    public static final int PROFILE_BLOOD_PRESSURE = 0;
    public static final int PROFILE_GLUCOSE = 1;
    public static final int PROFILE_PULSE_OXIMETER = 5;

    /**
     * Profiles 1 and 5, and any other number, give null, so callers must check the result before
     * using it.
     */
    public static OGSCDevice createDevice(int profile, OHQDevice device) {
        if (profile == PROFILE_BLOOD_PRESSURE) {
            return new OgscStpDevice(device, profile);
        }
        return null;
    }
}
