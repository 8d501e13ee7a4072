/*
 * Holds a flag and a time that travel together into OGSCDevice.getVitalDataCompleted, where they
 * say whether to set the monitor's clock and to what.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

import java.util.Calendar;

/**
 * Whether the monitor's clock is to be set at the end of a vital-data read, and to what time.
 */
public class OCLTimeSetting {
    public boolean isSetting = false;
    public Calendar setTime = null;

    public boolean getIsSetting() {
        return isSetting;
    }

    public void setIsSetting(boolean isSetting) {
        this.isSetting = isSetting;
    }

    /** The time to set; setting one asks for the clock to be set. */
    public void setSetTime(Calendar time) {
        this.setTime = time;
        // Keeps the two fields in step: null clears the flag, so setSetTime(null) cancels a
        // pending setting, while setIsSetting(true) alone leaves setTime null.
        this.isSetting = time != null;
    }

    public Calendar getSetTime() {
        return setTime;
    }
}
