/*
 * Event with no fields; its type alone is the signal.
 */
package com.dorratro.doctor.entity;

public class ReadAllMessageEvent {
}
