/*
 * Carries the filter choice for a scan; the constants name the two filters the class comment
 * describes.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

/**
 * Which advertisements an OGSC scan reports besides those carrying manufacturer data:
 * filterType 0 takes local names starting with "BLEsmart_", 1 any named device, other values none.
 */
public class ScanConfig {
    public static final int FILTER_BLESMART = 0;
    public static final int FILTER_ANY_NAME = 1;

    /**
     * Any other value is kept as given; no check is made here.
     */
    public final int filterType;

    public ScanConfig(int filterType) {
        this.filterType = filterType;
    }
}
