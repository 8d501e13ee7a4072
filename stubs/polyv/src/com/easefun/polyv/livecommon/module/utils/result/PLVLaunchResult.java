// Stand-in for the Polyv live SDK (not served): the outcome of opening a streamer screen.
package com.easefun.polyv.livecommon.module.utils.result;

public class PLVLaunchResult {
    private final Throwable error;

    private PLVLaunchResult(Throwable error) {
        this.error = error;
    }

    public static PLVLaunchResult success() {
        return new PLVLaunchResult(null);
    }

    public static PLVLaunchResult error(String message) {
        return new PLVLaunchResult(new IllegalStateException(message));
    }

    public boolean isSuccess() {
        return error == null;
    }

    public String getErrorMessage() {
        return error == null ? null : error.getMessage();
    }

    public Throwable getError() {
        return error;
    }
}
