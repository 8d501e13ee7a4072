/*
 * Describes one service period: a type name, start and end dates, and an int status. The getters
 * turn null strings into "". getTime joins the two dates, and getStatusStr maps status to a label.
 */
package com.dorratro.doctor.entity.group;

public class GroupServiceTime {

    /**
     *      *             "im_group_doc_type_name": "1级医保专员",
     *     *                 "start_time": "2021-07-01",
     *     *                 "end_time": "2021-07-02",
     *     *                 "status": 1
     */
    public String imGroupDocTypeName;
    public String startDate;
    public String endDate;
    public int status;

    public String getImGroupDocTypeName() {
        // Returns "" for null, so display code never sees null.
        return imGroupDocTypeName == null ? "" : imGroupDocTypeName;
    }

    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    /**
     * Built from the null-safe getters. For example, start "A" with a null end gives "A ~ ".
     */
    public String getTime(){
        return getStartDate() + " ~ " + getEndDate();
    }

    /**
     * 1 gives "服务中" and 2 gives "已失效". Status 0 and any other value, such as -1 or 3, fall to
     * "待生效".
     */
    public String getStatusStr(){
        String statusStr = "待生效";
        switch (status){
            case 0:
            default:
                statusStr = "待生效";
                break;
            case 1:
                statusStr = "服务中";
                break;
            case 2:
                statusStr = "已失效";
                break;
        }
        return statusStr;
    }
}
