/*
 * Adapts an id and a label to the picker library's IPickerViewData, whose getPickerViewText
 * supplies the text each wheel row shows.
 */
package com.dorratro.doctor.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One row of an options picker: the id reported back on selection and the text the wheel shows.
 */
public class CardBean implements IPickerViewData {

    private int id;
    private String name;

    public CardBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * id stays 0 with this constructor.
     */
    public CardBean(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
