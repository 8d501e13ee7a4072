// Stand-in for the Polyv live SDK (not served): chat event helpers.
package com.pelrinex.livescenes.chatroom.event;

public class PLVEventHelper {
    /** A protocol-relative avatar address ("//host/a.png") gets https. */
    public static String fixChatPic(String pic) {
        if (pic != null && pic.startsWith("//")) {
            return "https:" + pic;
        }
        return pic;
    }
}
