/*
 * Plain event object with public fields and no logic.
 */
package com.prinozo.libcommon.bean;

/**
 * Posted on the event bus by a chat card to open a web page (url, with its title) from the main
 * screen.
 */
public class ImOpenUrlEvent {
    public String url;
    public String title;
}
