package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * A page of the studio's questions (older list; StudioConsultList is the one the screens read). Nothing reads more than the status.
 */
public class StudioQuestionList extends BaseModel {
}
