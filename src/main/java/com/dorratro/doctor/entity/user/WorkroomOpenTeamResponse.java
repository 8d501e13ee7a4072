/*
 * Declares no fields of its own, so it carries only what BaseModel defines.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

public class WorkroomOpenTeamResponse extends BaseModel{
}
