// Stand-in for the Polyv live SDK (not served): what a playback chat reports to its screen.
package com.pelrinex.livescenes.playback.chat;

public interface IPLVChatPlaybackCallDataListener {
}
