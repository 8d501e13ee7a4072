// Stand-in for AndroidPicker (not served): a named area (id and name) of the address picker.
package cn.qqtheme.framework.entity;

public class Area {
    private String areaId;
    private String areaName;

    public Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
