/*
 * Event type with no fields, so the type alone carries the meaning.
 */
package com.dorratro.doctor.entity;

public class DoctorSayMyDynamicJumpEvent {
}
