/*
 * Event carrying a name and a photo string, both set by its only constructor.
 */
package com.dorratro.doctor.entity;

public class PatientEvent {
    public String name;
    public String photo;

    public PatientEvent(String name, String photo) {
        this.name = name;
        this.photo = photo;
    }
}
