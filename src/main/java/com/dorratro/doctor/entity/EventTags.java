/*
 * Interface used as a holder of string event tag constants.
 */
package com.dorratro.doctor.entity;

public interface EventTags {

    String STRENGTHEN = "strengthen";

}
