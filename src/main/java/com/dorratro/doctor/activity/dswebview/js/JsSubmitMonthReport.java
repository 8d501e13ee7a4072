/*
 * Gson target for the setMonthlyReportInfo payload, which is handed to the activity.
 */
package com.dorratro.doctor.activity.dswebview.js;

public class JsSubmitMonthReport {
    public int userId;
    public boolean hasData;
    public String reportUserId;
    public int userRole;
    public int reportId;
    public String reportMonth;
}
