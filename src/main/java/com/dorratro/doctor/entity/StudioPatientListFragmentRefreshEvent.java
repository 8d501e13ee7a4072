/*
 * Carries a tab number and a show flag, both set once by the constructor.
 */
package com.dorratro.doctor.entity;

public class StudioPatientListFragmentRefreshEvent {

    public int tab;
    public boolean show;

    public StudioPatientListFragmentRefreshEvent(int tab, boolean show) {
        this.tab = tab;
        this.show = show;
    }
}
