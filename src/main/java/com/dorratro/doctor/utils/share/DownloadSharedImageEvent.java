/*
 * Event posted with the URL of an image saved from the share dialog.
 */
package com.dorratro.doctor.utils.share;

public class DownloadSharedImageEvent {

    public String imageUrl;
}
