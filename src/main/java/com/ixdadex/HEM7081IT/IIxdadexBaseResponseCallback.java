/*
 * Other callbacks extend this to share one failure path.
 */
package com.ixdadex.HEM7081IT;

/** The end of a monitor request that carries no data: a failure with its code and reason. */
public interface IIxdadexBaseResponseCallback {
    void onFailure(int errorCode, String errorMessage);
}
