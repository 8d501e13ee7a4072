/*
 * Builds the request body for a submission of hosp_id, dept_id, job_rank, career_id, name, an
 * is_ehosp_open flag, id_no, mail and five lists of file path strings. The only constructor takes
 * all thirteen values by position. Most of them are Strings, so swapping two arguments compiles
 * and sends wrong data without any error. Getters and setters allow any field to be changed
 * afterwards.
 */
package com.dorratro.doctor.entity.servicepack;

import java.util.List;

public class ProfessionalAuthIHospitalRequest {
    /**
     * hosp_id : 12
     * dept_id : 100
     * job_rank : 1
     * career_id : 1
     * is_ehosp_open : 0
     * pc_licenses : ["/ymt/upload/2024-09/2313d4b1c6bf651b0051e008cb9195ac.png"]
     * id_licenses : ["/ymt/upload/2024-09/c68660fe8bf5cc21aa0f5971d9ad7c6d.jpg?v=1"]
     * qc_licenses : ["空"]
     * tc_licenses : ["空"]
     * work_photos : ["空"]
     */

    private String hosp_id;
    /**
     * Ids are Strings, so a value such as "12" goes out as text exactly as the caller formats it.
     */
    private String dept_id;
    private String job_rank;
    private String career_id;
    private String name;
    /**
     * An int flag, 0 in the sample, while AuthIHospitalResultResponse reads a key of the same name
     * as a boolean.
     */
    private int is_ehosp_open;
    /**
     * The path lists are stored by reference, so later changes to a caller's list also change this
     * request.
     */
    private List<String> pc_licenses;
    private List<String> id_licenses;
    private String id_no;
    private String mail;

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * Declared after the mail accessors, but placement does not affect how these fields are
     * filled.
     */
    private List<String> qc_licenses;
    private List<String> tc_licenses;
    private List<String> work_photos;

    /**
     * Assigns each argument straight to its field with no null check or copy, so a null list stays
     * null.
     */
    public ProfessionalAuthIHospitalRequest(String hosp_id, String dept_id, String job_rank, String career_id, String name, int is_ehosp_open, List<String> pc_licenses, List<String> id_licenses, String id_no,String mail, List<String> qc_licenses, List<String> tc_licenses, List<String> work_photos) {
        this.hosp_id = hosp_id;
        this.dept_id = dept_id;
        this.job_rank = job_rank;
        this.career_id = career_id;
        this.name = name;
        this.is_ehosp_open = is_ehosp_open;
        this.pc_licenses = pc_licenses;
        this.id_licenses = id_licenses;
        this.id_no = id_no;
        this.mail = mail;
        this.qc_licenses = qc_licenses;
        this.tc_licenses = tc_licenses;
        this.work_photos = work_photos;
    }

    public String getHosp_id() {
        return hosp_id;
    }

    public void setHosp_id(String hosp_id) {
        this.hosp_id = hosp_id;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getJob_rank() {
        return job_rank;
    }

    public void setJob_rank(String job_rank) {
        this.job_rank = job_rank;
    }

    public String getCareer_id() {
        return career_id;
    }

    public void setCareer_id(String career_id) {
        this.career_id = career_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_ehosp_open() {
        return is_ehosp_open;
    }

    public void setIs_ehosp_open(int is_ehosp_open) {
        this.is_ehosp_open = is_ehosp_open;
    }

    public List<String> getPc_licenses() {
        return pc_licenses;
    }

    public void setPc_licenses(List<String> pc_licenses) {
        this.pc_licenses = pc_licenses;
    }

    public List<String> getId_licenses() {
        return id_licenses;
    }

    public void setId_licenses(List<String> id_licenses) {
        this.id_licenses = id_licenses;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public List<String> getQc_licenses() {
        return qc_licenses;
    }

    public void setQc_licenses(List<String> qc_licenses) {
        this.qc_licenses = qc_licenses;
    }

    public List<String> getTc_licenses() {
        return tc_licenses;
    }

    public void setTc_licenses(List<String> tc_licenses) {
        this.tc_licenses = tc_licenses;
    }

    public List<String> getWork_photos() {
        return work_photos;
    }

    public void setWork_photos(List<String> work_photos) {
        this.work_photos = work_photos;
    }
}
