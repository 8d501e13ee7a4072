/*
 * Pairs one search-config entry with a row kind, so that a multi-type list adapter from the
 * imported adapter library can pick a layout for each row by calling getItemType. The seven
 * constants are the row kinds, and each has a distinct int value.
 */
package com.dorratro.studio.model.filter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorratro.studio.model.patient.PatientSearchConfigResponse;

public class FilterLayoutType implements MultiItemEntity {

    public static final int TITLE = 0;
    public static final int INPUT = 1;
    public static final int SELECT = 2;
    public static final int SELECT_LABEL = 3;
    public static final int RANGE_INPUT = 4;
    public static final int RANGE_DATATIME = 5;
    public static final int SELECT_LABEL_TAG = 6;
    /**
     * Meant to hold one of the constants above. It is fixed at construction because the class has
     * no setter.
     */
    private int itemType;
    private PatientSearchConfigResponse.DataDTO data;

    public FilterLayoutType(int itemType, PatientSearchConfigResponse.DataDTO data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public PatientSearchConfigResponse.DataDTO getData() {
        return data;
    }


    @Override
    public String toString() {
        return "FilterLayoutType{" +
                "itemType=" + itemType +
                ", data=" + data +
                '}';
    }
}
