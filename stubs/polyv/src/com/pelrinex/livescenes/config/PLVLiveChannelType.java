// Stand-in for the Polyv live SDK (not served): the kinds of live channel.
package com.pelrinex.livescenes.config;

public enum PLVLiveChannelType {
    PPT, ALONE
}
