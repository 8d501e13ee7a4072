/*
 * Holder for one shortcut: its id constant, display label and icon resource id.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

public class WorkbenchShortcutInfo {
    public int id;
    public String name;
    public int drawable;
}
