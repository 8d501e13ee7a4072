/*
 * Holds the filter, paging and sort parameters for a patient-list request. Every int field starts
 * at DEFAULT_VALUE, and string fields start either null or empty. Some fields are private behind
 * getter and setter pairs, while others are public and assigned directly. tags nests a list of
 * tagBean entries, each with an id, a label_type and a key.
 */
package com.dorratro.studio.model;

import java.util.List;

/**
 * 文件描述：患者列表请求入参类
 */
public class PatientListRequest {

    /**
     * Sentinel used as the default of every int field. -99 lies outside ranges such as
     * latest_visit_level's 0 to 2 and sex's 1 or 2, so an untouched field can be told apart from
     * one deliberately set, including one set to 0.
     */
    public static final int DEFAULT_VALUE = -99;

    /**
     * 团队空间id
     */
    private int team_id = DEFAULT_VALUE;

    /**
     * 团队下的医生id，传入后展示此成员的全部患者
     */
    private int team_doc_id = DEFAULT_VALUE;

    /**
     * 一页返回多少条数据
     */
    private int per_page = DEFAULT_VALUE;

    /**
     * 第几页
     */
    private int page = DEFAULT_VALUE;

    /**
     * 标签
     */
    private int tab = DEFAULT_VALUE;

    /**
     * 最小年龄
     */
    private int min_age = DEFAULT_VALUE;

    /**
     * 最大年龄
     */
    private int max_age = DEFAULT_VALUE;

    /**
     * 当前穿透总数
     */
    private int current_week_bind_increased = DEFAULT_VALUE;

    /**
     * 随访级别：0-重点随访、1-一般随访 2-无需随访
     */
    public int latest_visit_level = DEFAULT_VALUE;

    public int complete_visit_level = DEFAULT_VALUE;

    public int completion_from = DEFAULT_VALUE;

    public int completion_to = DEFAULT_VALUE;

    /**
     * 是否加入项目
     */
    private String join_project;

    /**
     * 性别: 1-男 2-女
     */
    public int sex = DEFAULT_VALUE;

    /**
     * 去重id
     */
    public int id = DEFAULT_VALUE;

    /**
     * 是否选中医生的id
     */
    public int checked_doc_id = DEFAULT_VALUE;

    /**
     * 1-为项目 2-为普通随访 3-休眠
     */
    public int action = DEFAULT_VALUE;

    /**
     * 日期type
     */
    public int date_type = DEFAULT_VALUE;

    /**
     * Like min_age and max_age, each end defaults to -99 on its own, so one end can be set while
     * the other still holds the sentinel.
     */
    public int min_over_visit_day = DEFAULT_VALUE;

    public int max_over_visit_day = DEFAULT_VALUE;

    /**
     * These start as null, unlike the time-range strings below.
     */
    public String mmc_start_date;

    public String mmc_end_date;

    /**
     * These pairs start as empty strings, not null, so they behave differently from the
     * null-initialized strings wherever empty and null are handled apart.
     */
    public String manage_time_from = "";
    public String manage_time_to = "";

    public String visit_from = "";
    public String visit_to = "";

    public String abnormal_status;

    public String group;

    public String group_id;

    public String attribute_group = "";

    public String group_sources = "";

    /**
     * Private with accessors, unlike most neighbouring filters, and defaults to -99 like the other
     * ints.
     */
    private int blood_status = DEFAULT_VALUE;

    /**
     * Reads the public mark field declared further down; mark can also be assigned directly, which
     * bypasses setMark.
     */
    public String getMark() {
        return mark;
    }

    public int getBlood_status() {
        return blood_status;
    }

    public void setBlood_status(int blood_status) {
        this.blood_status = blood_status;
    }

    public String getMark_and() {
        return mark_and;
    }

    public void setMark_and(String mark_and) {
        this.mark_and = mark_and;
    }

    public String getTag_not_in() {
        return tag_not_in;
    }

    public void setTag_not_in(String tag_not_in) {
        this.tag_not_in = tag_not_in;
    }

    /**
     * 标签
     */
    public String mark;
    /**
     * mark_and and tag_not_in are reached only through their accessors, and like mark they start
     * null.
     */
    private String mark_and;
    private String tag_not_in;

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getJoin_project() {
        return join_project;
    }

    public void setJoin_project(String join_project) {
        this.join_project = join_project;
    }

    public int getTeam_doc_id() {
        return team_doc_id;
    }

    public void setTeam_doc_id(int team_doc_id) {
        this.team_doc_id = team_doc_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * 关键词
     */
    private String keywords;

    public int getCurrent_week_bind_increased() {
        return current_week_bind_increased;
    }

    public void setCurrent_week_bind_increased(int current_week_bind_increased) {
        this.current_week_bind_increased = current_week_bind_increased;
    }

    public int getMin_age() {
        return min_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public int getMax_age() {
        return max_age;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    /**
     * 标签信息
     * tags [{},{}]
     */
    private List<tagBean> tags;

    public List<tagBean> getTags() {
        return tags;
    }

    public void setTags(List<tagBean> tags) {
        this.tags = tags;
    }

    /**
     * 排序 字段名,asc/desc
     */
    private String sort;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * tab/分组标签
     */
    public String workroom_id;

    public String manage_doctor;

    public String bp_orderby;

    /**
     * 包含, 当根据标签id 请求患者列表，不需要传这个字段
     * remove_group，表示剔除分组和无分组对应的数据，其余的均为相应传参的标识，前端无需关心
     */
    public String include;

    /**
     * 分组标识
     */
    public String group_key;


    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Its int id defaults to 0, not to DEFAULT_VALUE, so an entry built without setId carries id
     * 0.
     */
    public static class tagBean {
        /**
         * 标签id
         */
        private int id;

        /**
         * 标签type
         */
        private String label_type;

        /**
         * 标签key
         */
        private String key;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabel_type() {
            return label_type;
        }

        public void setLabel_type(String label_type) {
            this.label_type = label_type;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

}
