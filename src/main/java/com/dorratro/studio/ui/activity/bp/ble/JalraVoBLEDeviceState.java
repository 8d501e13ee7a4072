/*
 * The four stages a BLE device connection can be in, from connecting through disconnected.
 */
package com.dorratro.studio.ui.activity.bp.ble;

public enum  JalraVoBLEDeviceState {
    STATE_CONNECTING,       //正在连接
    STATE_CONNECTED,        //连接成功
    STATE_DISCONNECTING,    //正在断开连接
    STATE_DISCONNECTED;     //断开连接


}
