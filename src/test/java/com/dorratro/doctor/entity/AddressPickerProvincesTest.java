/*
 * Plain JUnit without Robolectric: builds one province bean with two city children and converts it
 * with ProvinceResponse.convertToProvince into the picker library's Province type. Then it checks
 * the province name, the second city's id, and that null input gives an empty list.
 */
package com.dorratro.doctor.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.qqtheme.framework.entity.Province;

import org.junit.Test;

import java.util.ArrayList;

public class AddressPickerProvincesTest {

    /**
     * ProvinceBean is an inner class, so it is created through an enclosing ProvinceResponse. Its
     * _child list starts empty so cities can be added afterwards.
     */
    private static ProvinceResponse.ProvinceBean bean(ProvinceResponse outer, String id, String name) {
        ProvinceResponse.ProvinceBean b = outer.new ProvinceBean();
        b.id = id;
        b.name = name;
        b._child = new ArrayList<>();
        return b;
    }

    @Test
    public void provincesCarryTheirCitiesForTheAddressPicker() {
        ProvinceResponse outer = new ProvinceResponse();
        ProvinceResponse.ProvinceBean zhejiang = bean(outer, "33", "浙江省");
        zhejiang._child.add(bean(outer, "3301", "杭州市"));
        zhejiang._child.add(bean(outer, "3302", "宁波市"));
        ArrayList<ProvinceResponse.ProvinceBean> items = new ArrayList<>();
        items.add(zhejiang);

        ArrayList<Province> provinces = ProvinceResponse.convertToProvince(items);

        assertEquals("浙江省", provinces.get(0).getAreaName());
        // City order is kept, so index 1 is 宁波市 with id 3302.
        assertEquals("3302", provinces.get(0).getCities().get(1).getAreaId());
        assertTrue(ProvinceResponse.convertToProvince(null).isEmpty());
    }
}
