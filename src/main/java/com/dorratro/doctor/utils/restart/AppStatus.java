/*
 * Holds two status codes: 1 for normal and -1 for recycled.
 */
package com.dorratro.doctor.utils.restart;

public class AppStatus {

    public final static int STATUS_NORMAL = 1;
    public final static int STATUS_RECYCLE = -1;
}
