/*
 * Request body for saving a department profile. It holds an int workroom id, an image, an about
 * text, a phone number, a map address, a house address, coordinates kept as strings, and province,
 * city and district names. All fields are private and are set only by the constructor, which
 * stores each value as given without any checking.
 */
package com.dorratro.studio.model.workroom;

public class RequestDeptStorage {
    private int workroom_id;
    private String dept_img;
    private String about;
    private String tel;
    private String location_addr;
    private String house_addr;
    private String latitude;
    private String longitude;
    private String province_name;
    private String city_name;
    private String district_name;
    public RequestDeptStorage(int workroom_id, String dept_img, String about, String tel, String location_addr, String house_addr, String latitude, String longitude, String province_name, String city_name, String district_name) {
        this.workroom_id = workroom_id;
        this.dept_img = dept_img;
        this.about = about;
        this.tel = tel;
        this.location_addr = location_addr;
        this.house_addr = house_addr;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province_name = province_name;
        this.city_name = city_name;
        this.district_name = district_name;
    }
}
