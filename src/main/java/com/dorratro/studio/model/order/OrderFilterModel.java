/*
 * Holds one filter option for an order list: an int kind, a display label, two string values and a
 * selection flag, all settable. The only constructor takes every field, so there is no no-argument
 * way to build one.
 */
package com.dorratro.studio.model.order;

public class OrderFilterModel {
    /**
     * A plain int kind; this class defines no constants for it.
     */
    private int type;
    private String label;
    private String select_value_01;
    private String select_value_02;
    /**
     * Read by two getters, isIs_selected and getIs_selected, which return the same field. Any
     * change to one should be matched in the other so they keep agreeing.
     */
    private boolean is_selected;

    public OrderFilterModel(int type, String label, String select_value_01, String select_value_02, boolean is_selected) {
        this.type = type;
        this.label = label;
        this.select_value_01 = select_value_01;
        this.select_value_02 = select_value_02;
        this.is_selected = is_selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSelect_value_01() {
        return select_value_01;
    }

    public void setSelect_value_01(String select_value_01) {
        this.select_value_01 = select_value_01;
    }

    public String getSelect_value_02() {
        return select_value_02;
    }

    public void setSelect_value_02(String select_value_02) {
        this.select_value_02 = select_value_02;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public boolean getIs_selected() {
        return is_selected;
    }
    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
