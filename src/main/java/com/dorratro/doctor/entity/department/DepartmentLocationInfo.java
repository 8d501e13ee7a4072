/*
 * Holds a picked place in public fields: its name, address, three place-name parts, and lat and
 * lng as doubles, with no logic.
 */
package com.dorratro.doctor.entity.department;

/**
 * A place picked on the map page for the department's address.
 */
public class DepartmentLocationInfo {

    public String name;
    public String address;
    public String pname;
    public String cityname;
    public String adname;
    public double lat;
    public double lng;
}
