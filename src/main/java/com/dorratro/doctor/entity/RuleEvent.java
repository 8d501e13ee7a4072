/*
 * Event carrying the name and int id of a rule, both set by its only constructor.
 */
package com.dorratro.doctor.entity;

/**
 * 修改提醒规则
 */
public class RuleEvent {

    public String ruleName;
    public int ruleId;

    public RuleEvent(String ruleName, int ruleId) {
        this.ruleName = ruleName;
        this.ruleId = ruleId;
    }
}
