/*
 * Gives empty callbacks for glucose-device events; every method here does nothing, so a subclass
 * can override only the events it handles.
 */
package com.dorratro.studio.ui.activity.bp.ble.isens;

public class ISensInterface {
    public void bindSuccess() {

    }

    public void completeData(GlucoseRecord peak) {

    }

    public void disconnect() {

    }

    public void getData() {

    }

    public void onConnect() {

    }

    public void getSequenceNumber() {

    }

    public void onFail() {

    }
}
