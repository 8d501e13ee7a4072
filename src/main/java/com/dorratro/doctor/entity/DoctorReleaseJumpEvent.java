/*
 * Event object carrying which tab to select, starting at index 0.
 */
package com.dorratro.doctor.entity;

public class DoctorReleaseJumpEvent {
    public int selectTab = 0;
}
