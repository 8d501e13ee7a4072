/*
 * Holds a list of image addresses and the index of the one to show first; index is 0 unless set,
 * and nothing here checks it against the size of imgs.
 */
package com.dorratro.doctor.entity;

import java.util.List;

/**
 * The pictures a web page asks to show full screen, and which one to open first.
 */
public class Imgsinfo {

    private List<String> imgs;
    private int index;

    public List<String> getImgs() {
        return imgs;
    }

    public int getIndex() {
        return index;
    }
}
