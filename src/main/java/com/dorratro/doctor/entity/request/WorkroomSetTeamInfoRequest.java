/*
 * Request body carrying one team name, fixed at construction, with no getter or setter.
 */
package com.dorratro.doctor.entity.request;

public class WorkroomSetTeamInfoRequest {

    private String team_name;

    public WorkroomSetTeamInfoRequest(String team_name) {
        this.team_name = team_name;
    }
}
