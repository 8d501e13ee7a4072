/*
 * Carries a workroom_id, a type and a showSetting flag, all public and writable after
 * construction.
 */
package com.dorratro.doctor.entity.event;

public class QrcodeSettingEvent {
    public int workroom_id;
    public int type;
    public boolean showSetting;

    public QrcodeSettingEvent(int workroom_id, int type, boolean showSetting) {
        this.workroom_id = workroom_id;
        this.type = type;
        this.showSetting = showSetting;
    }
}
