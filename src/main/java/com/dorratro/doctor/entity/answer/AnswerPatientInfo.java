/*
 * Holds the server's reply describing one patient. The status fields come from BaseModel, and the
 * patient details sit in a nested DataBean. Every detail is kept as a String, including the
 * numeric-looking ones such as age, weight, height and BMI. Values can carry units or words inside
 * them, as the sample "2.50mmol/L" shows. The class only stores and returns values: it does no
 * parsing, checking or defaulting.
 */
package com.dorratro.doctor.entity.answer;

import com.dorratro.doctor.entity.base.BaseModel;

public class AnswerPatientInfo extends BaseModel {
    /**
     * Stays null until setData is called, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A plain holder of one patient's fields. Each getter returns exactly what was stored, which
     * is null for anything never set.
     */
    public static class DataBean {
        private String user_id;
        private String is_show_report;
        private String cell;
        /**
         * Kept as a String, so callers must parse it before doing arithmetic; parsing text such as
         * "2次" would throw.
         */
        private String age;
        private String sex;
        private String diabetes_type;
        private String current_medication;
        private String wechat_nickname;
        private String weight;
        /**
         * The only field named in upper case. Its accessors are getBMI and setBMI, not snake_case
         * like the rest.
         */
        private String BMI;
        /**
         * "newest_bg":"2.50mmol/L",
         * "cumulative_problem":"2次",
         * "is_smoke":"否",
         * "drinking_degree":"否"
         */
        private String newest_bg;
        private String cumulative_problem;
        private String is_smoke;
        private String drinking_degree;
        private String height;
        private String labor_intensity;

        /**
         * An unparsed string; no date handling happens here.
         */
        private String add_camp_time;
        private String name;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_show_report() {
            return is_show_report;
        }

        public void setIs_show_report(String is_show_report) {
            this.is_show_report = is_show_report;
        }

        public String getCell() {
            return cell;
        }

        public void setCell(String cell) {
            this.cell = cell;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getDiabetes_type() {
            return diabetes_type;
        }

        public void setDiabetes_type(String diabetes_type) {
            this.diabetes_type = diabetes_type;
        }

        public String getCurrent_medication() {
            return current_medication;
        }

        public void setCurrent_medication(String current_medication) {
            this.current_medication = current_medication;
        }

        public String getWechat_nickname() {
            return wechat_nickname;
        }

        public void setWechat_nickname(String wechat_nickname) {
            this.wechat_nickname = wechat_nickname;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBMI() {
            return BMI;
        }

        /**
         * The lower-case parameter is written into the upper-case BMI field.
         */
        public void setBMI(String bmi) {
            this.BMI = bmi;
        }

        public String getNewest_bg() {
            return newest_bg;
        }

        public void setNewest_bg(String newest_bg) {
            this.newest_bg = newest_bg;
        }

        public String getCumulative_problem() {
            return cumulative_problem;
        }

        public void setCumulative_problem(String cumulative_problem) {
            this.cumulative_problem = cumulative_problem;
        }

        public String getIs_smoke() {
            return is_smoke;
        }

        public void setIs_smoke(String is_smoke) {
            this.is_smoke = is_smoke;
        }

        public String getDrinking_degree() {
            return drinking_degree;
        }

        public void setDrinking_degree(String drinking_degree) {
            this.drinking_degree = drinking_degree;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getLabor_intensity() {
            return labor_intensity;
        }

        public void setLabor_intensity(String labor_intensity) {
            this.labor_intensity = labor_intensity;
        }

        public String getAdd_camp_time() {
            return add_camp_time;
        }

        public void setAdd_camp_time(String add_camp_time) {
            this.add_camp_time = add_camp_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
