/*
 * Data is an Object, so Gson fills it with a map, list, string, number or boolean to match the
 * JSON shape, or with null.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The reply to saving the internet-hospital certification; a present data means it was saved.
 */
public class ProfessionalAuthIHospitalSavaResponse extends BaseModel {

    public Object data;
}
