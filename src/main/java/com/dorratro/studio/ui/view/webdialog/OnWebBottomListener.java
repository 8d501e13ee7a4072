/*
 * Callback the dialog calls with the tapped row, just before it closes itself.
 */
package com.dorratro.studio.ui.view.webdialog;

public interface OnWebBottomListener {
    void onWebBottomClick(OnWebBottomBean item);
}
