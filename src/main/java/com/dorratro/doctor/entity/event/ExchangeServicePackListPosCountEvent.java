/*
 * Has no fields; an instance carries no data beyond its class.
 */
package com.dorratro.doctor.entity.event;

public class ExchangeServicePackListPosCountEvent {

    public ExchangeServicePackListPosCountEvent() {
    }
}
