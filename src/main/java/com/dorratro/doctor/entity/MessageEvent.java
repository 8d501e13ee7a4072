/*
 * Event carrying a string tag and an optional payload of any type; the one-argument constructor
 * leaves data null.
 */
package com.dorratro.doctor.entity;

public class MessageEvent {
    public String tag;
    public Object data;

    public MessageEvent(String tag) {
        this.tag = tag;
    }

    public MessageEvent(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }
}
