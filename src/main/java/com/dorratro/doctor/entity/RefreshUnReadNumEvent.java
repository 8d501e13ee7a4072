/*
 * Event with three constructors that set progressively more of isSystemMesssage, code and endDate;
 * any field left unset keeps false or null.
 */
package com.dorratro.doctor.entity;

public class RefreshUnReadNumEvent {
    public boolean isSystemMesssage = false;
    public String code;
    public String endDate;

    /**
     * The no-argument form leaves all three fields at their defaults.
     */
    public RefreshUnReadNumEvent() {

    }

    public RefreshUnReadNumEvent(boolean isSystemMesssage, String code) {
        this.isSystemMesssage = isSystemMesssage;
        this.code = code;
    }

    public RefreshUnReadNumEvent(boolean isSystemMesssage, String code, String endDate) {
        this.isSystemMesssage = isSystemMesssage;
        this.code = code;
        this.endDate = endDate;
    }

}
