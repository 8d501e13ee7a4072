/*
 * Reports whether writing the Current Time to the device succeeded.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

/**
 * Current Time written to the device.
 */
public interface OHQCurrentTimeSetListener {
    void onSet(boolean result);
}
