/*
 * Holds the department and patient ids as ints.
 */
package com.prinozo.libcommon.bean;

/**
 * Posted on the event bus by a chat card to open a patient's weight report.
 */
public class ImOpenWeightReportEvent {
    public int deptId;
    public int patientId;
}
