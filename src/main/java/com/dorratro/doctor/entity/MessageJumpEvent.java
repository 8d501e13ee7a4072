/*
 * Event naming a tab to select. The three-argument form adds a chooseProject flag and a
 * projectTab, which otherwise stay false and null.
 */
package com.dorratro.doctor.entity;

public class MessageJumpEvent {
    public String selectTab;
    public boolean chooseProject;
    public String projectTab;

    public MessageJumpEvent(String selectTab) {
        this.selectTab = selectTab;
    }
    public MessageJumpEvent(String selectTab, boolean chooseProject, String projectTab) {
        this.selectTab = selectTab;
        this.chooseProject = chooseProject;
        this.projectTab = projectTab;
    }
}
