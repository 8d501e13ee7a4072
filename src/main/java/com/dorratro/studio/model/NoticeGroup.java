/*
 * Pairs a name with a selection flag; both are set at construction but are public, so callers can
 * change either later.
 */
package com.dorratro.studio.model;

public class NoticeGroup {
    public NoticeGroup(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }

    public String name;
    public boolean isSelected;
}
