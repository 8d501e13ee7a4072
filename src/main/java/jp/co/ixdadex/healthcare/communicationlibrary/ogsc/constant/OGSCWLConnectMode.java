/*
 * Names the two client connect modes and maps them onto the OHQ layer's connect modes.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant;

/**
 * How an OGSC client connects: 0 reconnects to a known (paired) monitor, 1 connects to pair.
 * The OHQ layer takes its BLE mode 0 or 1 from it.
 */
public class OGSCWLConnectMode {
    public static final int NORMAL = 0;
    public static final int PAIRING = 1;

    /** The OHQ layer's BLE connect mode for a client mode: 0 stays 0, any other mode is 1. */
    public static int convertOHQConnectMode(int connectMode) {
        // For example NORMAL (0) gives 0, while PAIRING (1), 2 and -1 all give 1.
        return connectMode == NORMAL ? 0 : 1;
    }
}
