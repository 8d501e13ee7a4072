/*
 * Feeds FlycoTabLayout through CustomTabEntity, which reads the title and the two icons from the
 * getters.
 */
package com.dorratro.studio.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the main screen's bottom bar: its title and its selected/unselected icons.
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    /**
     * Final, so a tab's icons are fixed once it is built; only the title can change.
     */
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * After this call getTabTitle returns the new text, while the icons stay as they were.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
