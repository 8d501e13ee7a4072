/*
 * Gives the team's doctors as a plain list with no pager, each with an id, a name and a job rank.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The doctors of a medical team.
 */
public class TeamMembersReturn extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The doctor's id, used when one member is picked, for example to load his detail card.
         */
        private int id;
        private String name;
        private String job_rank;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getJob_rank() {
            return job_rank;
        }
    }
}
