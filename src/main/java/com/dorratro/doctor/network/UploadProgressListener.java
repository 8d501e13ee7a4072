/*
 * Callback for upload progress. Note that the argument order puts total before current.
 */
package com.dorratro.doctor.network;

/**
 * Upload progress of a MyMultipartBody: bytes written so far out of the body's length (-1 when
 * unknown).
 */
public interface UploadProgressListener {
    void onProgress(long total, long current);
}
