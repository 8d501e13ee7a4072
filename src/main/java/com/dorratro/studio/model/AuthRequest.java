/*
 * Holds the registration profile as plain strings, each behind a getter and setter, and implements
 * Serializable so the whole object can be put into an Intent or Bundle. Hospital and department
 * ids and names are separate fields that nothing here keeps in step.
 */
package com.dorratro.studio.model;

import java.io.Serializable;

/**
 * The doctor's profile as gathered through the registration screens and sent for authentication.
 * Fields start empty so the screens' emptiness checks read them safely.
 */
public class AuthRequest implements Serializable {

    /**
     * bday and sex are free text: no format or allowed values are checked here.
     */
    private String bday = "";
    private String name = "";
    private String photo = "";
    private String sex = "";
    private String mail = "";
    private String workroom_type = "";
    private String hosp_id = "";
    private String hosp_name = "";
    private String dept_id = "";
    private String dept_name = "";
    private String job_rank = "";
    private String license_img = "";
    /**
     * Unlike the rest it has no default, getter or setter: it stays null until assigned directly.
     */
    public String to_member_type;

    public String getBday() {
        return bday;
    }

    /**
     * Setters store whatever they get, so passing null undoes the empty default and an emptiness
     * check must still allow for null.
     */
    public void setBday(String bday) {
        this.bday = bday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getWorkroom_type() {
        return workroom_type;
    }

    public void setWorkroom_type(String workroom_type) {
        this.workroom_type = workroom_type;
    }

    public String getHosp_id() {
        return hosp_id;
    }

    public void setHosp_id(String hosp_id) {
        this.hosp_id = hosp_id;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getJob_rank() {
        return job_rank;
    }

    public void setJob_rank(String job_rank) {
        this.job_rank = job_rank;
    }

    public String getLicense_img() {
        return license_img;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }
}
