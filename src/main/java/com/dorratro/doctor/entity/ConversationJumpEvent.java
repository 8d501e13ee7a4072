/*
 * Event object carrying a single integer filterMode for a conversation jump.
 */
package com.dorratro.doctor.entity;

public class ConversationJumpEvent {
    public int filterMode;
}
