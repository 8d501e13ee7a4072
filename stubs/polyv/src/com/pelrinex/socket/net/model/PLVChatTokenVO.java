// Stand-in for the Polyv live SDK (not served): the chat token answer.
package com.pelrinex.socket.net.model;

public class PLVChatTokenVO {
    public DataBean data;

    public static class DataBean {
        public String token;
    }
}
