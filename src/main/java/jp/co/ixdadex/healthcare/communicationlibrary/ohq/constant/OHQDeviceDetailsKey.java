/*
 * Names the Bundle keys used for device details: serial number, firmware and software revisions,
 * and system id.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant;

/** Keys of the device-details Bundle a WLP device reads. */
public class OHQDeviceDetailsKey {
    public static final String SERIAL_NO = "serialNo";
    public static final String FIRMWARE_REVISION = "firmwareRevision";
    public static final String SOFTWARE_REVISION = "softwareRevision";
    public static final String SYSTEM_ID = "systemId";
}
