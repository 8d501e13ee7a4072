/*
 * Pairs a boolean state, taken from the constructor's isUpdateScreen argument, with an int
 * position.
 */
package com.dorratro.studio.model;

public class UpdateScreenState {

    public boolean state;
    public int position;

    public UpdateScreenState(boolean isUpdateScreen, int position) {
        state = isUpdateScreen;
        this.position = position;
    }
}
