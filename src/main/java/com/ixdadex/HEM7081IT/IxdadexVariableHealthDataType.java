/*
 * Holds one constant, the map key for blood-pressure records.
 */
package com.ixdadex.HEM7081IT;

/** Keys of the record map a monitor read delivers. */
public class IxdadexVariableHealthDataType {
    public static final int BLOOD_PRESSURE_DATA = 1;
}
