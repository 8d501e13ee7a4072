// Stand-in for AndroidPicker (not served): a county (third value handed to the address listener).
package cn.qqtheme.framework.entity;

public class County extends Area {
    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
