// Stand-in for AndroidPicker (not served): province, city (and county unless hidden) wheels over the given tree; submit hands the picked areas to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.popup.WheelPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only hideCounty and the pick listener can be set here, so every pick starts at the first
 * province. The library's picker can also preselect a province, city and county by name and can
 * hide the province wheel.
 */
public class AddressPicker extends WheelPopup {
    private final List<Province> provinces;
    private boolean hideCounty;
    private int provinceIndex, cityIndex, countyIndex;
    private NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces != null ? provinces : new ArrayList<>();
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    private List<City> cities() {
        return provinceIndex < provinces.size() ? provinces.get(provinceIndex).getCities() : Collections.emptyList();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cityIndex < cities.size() ? cities.get(cityIndex).getCounties() : Collections.emptyList();
    }

    private static void fill(NumberPicker wheel, List<? extends Area> areas, int index) {
        String[] texts = new String[Math.max(areas.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < areas.size(); i++) texts[i] = areas.get(i).getAreaName();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(index);
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        provinceWheel = newWheel(row);
        cityWheel = newWheel(row);
        countyWheel = hideCounty ? null : newWheel(row);
        provinceWheel.setOnValueChangedListener((p, o, n) -> {
            provinceIndex = n;
            cityIndex = countyIndex = 0;
            fillAll();
        });
        cityWheel.setOnValueChangedListener((p, o, n) -> {
            cityIndex = n;
            countyIndex = 0;
            fillAll();
        });
        if (countyWheel != null) countyWheel.setOnValueChangedListener((p, o, n) -> countyIndex = n);
        fillAll();
    }

    private void fillAll() {
        fill(provinceWheel, provinces, provinceIndex);
        fill(cityWheel, cities(), cityIndex);
        if (countyWheel != null) fill(countyWheel, counties(), countyIndex);
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener == null || provinceIndex >= provinces.size()) return;
        List<City> cities = cities();
        List<County> counties = counties();
        onAddressPickListener.onAddressPicked(provinces.get(provinceIndex),
                cityIndex < cities.size() ? cities.get(cityIndex) : null,
                !hideCounty && countyIndex < counties.size() ? counties.get(countyIndex) : null);
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
