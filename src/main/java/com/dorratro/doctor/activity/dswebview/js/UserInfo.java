/*
 * Gson-serialized getUserInfo reply, in which each public field becomes a JSON key of the same
 * name.
 */
package com.dorratro.doctor.activity.dswebview.js;

public class UserInfo {
    /**
     {
     "accessToken":"xxxxxx",
     "newAccessToken":"xxxxxx",
     "userId":1000001
     }
     */
    public String newAccessToken;
    public String accessToken;
    public int userId;
    public int workRoomId;
    public boolean isDoctorApp;
}
