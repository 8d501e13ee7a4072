/*
 * Serializable video reference built from a URL; snapshot_url stays null until it is assigned.
 */
package com.dorratro.studio.model;

import java.io.Serializable;

public class VideoData implements Serializable {
    public String url;
    public String snapshot_url;
    public VideoData(String url) {
        this.url = url;
    }
}
