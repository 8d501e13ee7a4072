/*
 * Model extending BaseModel that holds a nested form description in data, alongside flat profile
 * string fields with getters and setters. data splits into card_info and user_info. user_info
 * groups FieldContent items under titled UserInfoField entries. card_info offers a ServiceOption
 * whose options, like last_option, are LastOption values carrying CardInfoField lists, down to
 * CardInfoFieldContent with ImgData urls. The flat fields start as empty strings, so getters
 * return "" rather than null until a setter or deserialization replaces them.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.studio.model.ImgData;

import java.util.List;

public class ProjectFormResponse extends BaseModel {


    public Data data;
    /**
     * Where both exist, an id field pairs with a display field: hosp_id with hosp_name, dept_id
     * with dept_name, career_id with career_name, and job_rank with job_rank_name.
     */
    public String name = "";
    public String id_card = "";
    public String bday = "";
    public String hosp_id = "";
    public String hosp_name = "";
    public String dept_id = "";
    public String dept_name = "";
    public String career_id = "";
    public String career_name = "";
    public String job_rank = "";
    public String job_rank_name = "";
    public String mail = "";
    public String sex = "";

    public String getHosp_name() {
        return hosp_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getCareer_name() {
        return career_name;
    }

    public void setCareer_name(String career_name) {
        this.career_name = career_name;
    }

    public String getJob_rank_name() {
        return job_rank_name;
    }

    public void setJob_rank_name(String job_rank_name) {
        this.job_rank_name = job_rank_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getBday() {
        return bday;
    }

    public void setBday(String bday) {
        this.bday = bday;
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

    public String getCareer_id() {
        return career_id;
    }

    public void setCareer_id(String career_id) {
        this.career_id = career_id;
    }

    public String getJob_rank() {
        return job_rank;
    }

    public void setJob_rank(String job_rank) {
        this.job_rank = job_rank;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Top level of the form: a page_title plus the card and user sections.
     */
    public static class Data {
        public String page_title;
        public CardInfo card_info;
        public UserInfo user_info;


    }

    public static class CardInfo {
        /**
         * The last_option and every entry of service_option.options share the LastOption type, so
         * both are handled the same way.
         */
        public ServiceOption service_option;
        public String bottom_tips;
        public LastOption last_option;
        public boolean is_quick_join_ehosp;
    }

    public static class UserInfo {
        public String header;
        public String bottom_tips;
        public List<UserInfoField> fields;
    }

    /**
     * id and value default to "", while the other strings default to null; value_editable and
     * requestUseId default to false.
     */
    public static class FieldContent {
        public String id = "";
        public String name;
        public String label;
        public String value = "";
        public String type;
        public String placeholder;
        public boolean value_editable;
        public boolean requestUseId;
    }

    public static class UserInfoField {
        public String title;
        public boolean required;
        public List<FieldContent> fields_content;
    }

    /**
     * value is an int, so an option without one reads as 0.
     */
    public static class LastOption {
        public String label;
        public String header;
        public int value;
        public List<CardInfoField> fields;
    }

    public static class ServiceOption {
        public String name;
        public String label;
        public List<LastOption> options;
        public boolean isOnlyJoinObject;
    }

    public static class CardInfoField {
        public String title;
        public String name;
        public String label;
        public String type;
        public boolean value_editable;
        public String value;
        public boolean required;
        public String placeholder;
        public List<CardInfoFieldContent> fields_content;
    }

    /**
     * max is an int that defaults to 0; urls holds ImgData items from the studio model package.
     */
    public static class CardInfoFieldContent {
        public String label;
        public String card_type;
        public int max;
        public List<ImgData> urls;
    }
}
