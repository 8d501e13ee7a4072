/*
 * One tile in the patient screen's function row; type, icon id and text are fixed at construction,
 * and only the red-dot flag can change, through setShowRedOvel.
 */
package com.dorratro.studio.model.patient;

/**
 * One entry of the patient screen's function row: its kind, icon, text and red dot.
 */
public class HomeTabData {

    private final int type;
    /** The icon's drawable id. */
    private final int url;
    private final String text;
    /**
     * The only mutable field, so a tile's dot can be raised or cleared without building a new
     * HomeTabData.
     */
    private boolean showRedOvel;

    public HomeTabData(int type, int url, String text, boolean showRedOvel) {
        this.type = type;
        this.url = url;
        this.text = text;
        this.showRedOvel = showRedOvel;
    }

    public int getType() {
        return type;
    }

    public int getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public boolean isShowRedOvel() {
        return showRedOvel;
    }

    public void setShowRedOvel(boolean showRedOvel) {
        this.showRedOvel = showRedOvel;
    }
}
