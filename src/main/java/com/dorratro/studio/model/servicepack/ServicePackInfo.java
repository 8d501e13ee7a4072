/*
 * Plain serializable holder with no envelope; the dates and the service state arrive as display
 * strings, not parsed values.
 */
package com.dorratro.studio.model.servicepack;

import java.io.Serializable;

/**
 * A service package a patient bought: its name, term and service state.
 */
public class ServicePackInfo implements Serializable {

    public String name;
    public String start_date;
    public String end_date;
    public String service_status_str;
}
