/*
 * Reply with an empty payload type, so only the inherited fields carry information.
 */
package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

public class FindPasswordReturn extends BaseModel {

    public FindPassword data;

    public static class FindPassword{

    }
}
