package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

/**
 * Whether the monitor's clock is to be set at the end of a vital-data read.
 */
public class OCLTimeSetting {
    public boolean isSetting = false;

    public boolean getIsSetting() {
        return isSetting;
    }

    public void setIsSetting(boolean isSetting) {
        this.isSetting = isSetting;
    }
}
