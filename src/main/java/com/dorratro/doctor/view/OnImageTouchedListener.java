/*
 * Callback interface with one method, called on a single tap on an image.
 */
package com.dorratro.doctor.view;

/**
 * Told when a ZoomableImageView gets a single tap (the image viewer closes on it).
 */
public interface OnImageTouchedListener {
    void onImageTouched();
}
