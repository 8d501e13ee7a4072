/*
 * The channel starts empty and holds whatever initOutlinePush last stored; any code can read the
 * public static field.
 */
package com.prinozo.util;

/**
 * Offline-push settings: the channel (vendor) the build is published for, set once at start.
 */
public class PrivateConstants {

    public static String OUTLINE_PUSH_CHANNEL = "";

    public static void initOutlinePush(String channel) {
        OUTLINE_PUSH_CHANNEL = channel;
    }
}
