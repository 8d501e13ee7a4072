/*
 * Data for one row of the bottom dialog, parsed from JSON and drawn by the adapter.
 */
package com.dorratro.studio.ui.view.webdialog;

public class OnWebBottomBean {
    public String txt, code;
    public boolean isCurrent, isSelected;
}
