/*
 * Backs a team member's detail card. DataBean holds the member's identity and rank, his patient
 * count, the date range of his latest operation report and a permissions block. The two permission
 * flags decide whether the viewer may open the report and the patient list, so the card shows
 * those entries only when the matching flag is true. need_sync_share_patient is the only public
 * field and has no getter.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A team member's card: who he is, his patients, his latest operation report and what the viewer
 * may see of them.
 */
public class TeamMemberDetailReturn extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String cell;
        private String hosp_name;
        private String dept_name;
        private String job_rank;
        /**
         * A plain int; zero is a valid count here.
         */
        private int patient_num;
        /**
         * Read directly as a field, since it has no getter, unlike the rest of DataBean.
         */
        public boolean need_sync_share_patient;
        /**
         * Holds the start and end dates as strings; nothing here checks that start comes before
         * end.
         */
        private OperationReportBean operation_report;
        private PermissionsBean permissions;

        public String getName() {
            return name;
        }

        public String getCell() {
            return cell;
        }

        public String getHosp_name() {
            return hosp_name;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getJob_rank() {
            return job_rank;
        }

        public int getPatient_num() {
            return patient_num;
        }

        public OperationReportBean getOperation_report() {
            return operation_report;
        }

        public PermissionsBean getPermissions() {
            return permissions;
        }

        public static class OperationReportBean implements Serializable {
            private String start_date;
            private String end_date;

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }
        }

        /**
         * Two independent flags, one for each section; either can be true without the other.
         */
        public static class PermissionsBean implements Serializable {
            private boolean has_check_team_operation_report_permission;
            private boolean has_check_team_patients_permission;

            public boolean isHas_check_team_operation_report_permission() {
                return has_check_team_operation_report_permission;
            }

            public boolean isHas_check_team_patients_permission() {
                return has_check_team_patients_permission;
            }
        }
    }
}
