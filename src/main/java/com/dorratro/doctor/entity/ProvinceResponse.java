/*
 * Model extending BaseModel whose data lists province beans with nested _child beans, plus a
 * converter into the cn.qqtheme.framework Province and City types.
 */
package com.dorratro.doctor.entity;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.Province;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.ArrayList;

public class ProvinceResponse extends BaseModel {
    public Data data;

    /**
     * Builds one Province per item and one City per direct child, copying id and name; deeper
     * children are not read. A null or empty list returns an empty list. For example, two items
     * with three and zero children give two provinces with three and zero cities. Every item's
     * _child must be non-null, because its size is read without a check.
     */
    public static ArrayList<Province> convertToProvince(ArrayList<ProvinceBean> items) {
        ArrayList<Province> provinces = new ArrayList<>();

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ProvinceBean provinceBean = items.get(i);
                Province province = new Province(provinceBean.id, provinceBean.name);

                ArrayList<City> cities = new ArrayList<>();

                for (int j = 0; j < provinceBean._child.size(); j++) {
                    ProvinceBean cityBean = provinceBean._child.get(j);
                    cities.add(new City(cityBean.id, cityBean.name));
                }

                province.setCities(cities);
                provinces.add(province);

            }
        }


        return provinces;
    }

    public class Data {
        public ArrayList<ProvinceBean> list;
    }

    public class ProvinceBean {
        public String id;
        public String name;
        public ArrayList<ProvinceBean> _child;
    }
}
