/*
 * Callback that receives the tab_type of the filter tag the user tapped.
 */
package com.dorratro.studio.ui.fragment.conversation;

public interface OnFilerListener {

    public void filer(String type);
}
