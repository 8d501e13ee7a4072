/*
 * Three entry kinds; MediaData sorts add after img and video.
 */
package com.dorratro.studio.model;

public enum MediaType {
    img,video,add
}
