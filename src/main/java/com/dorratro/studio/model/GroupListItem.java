/*
 * Represents one node of a group tree: an id, a parent_id, a name, doctor and patient counts, a
 * permission set, and a list of child items of the same type. A whole hierarchy therefore nests
 * inside one object. Both this class and PermissionsBean are Serializable, and serializing a node
 * also writes every node reachable through children.
 */
package com.dorratro.studio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 集团数据
 */
public class GroupListItem implements Serializable {
    /**
     * doctor_num : 8
     * id : 13
     * parent_id : 0
     * permissions : {"has_invite_member_permission":true,"has_check_team_operation_report_permission":true,"has_check_team_patients_permission":true}
     */

    private int doctor_num;
    private int id;
    /**
     * Null or empty for a node without children; a walk over the tree should check both before
     * recursing.
     */
    private List<GroupListItem> children;
    /**
     * The sample gives 0 here; an unset int also reads 0.
     */
    private int parent_id;
    private String name;
    /**
     * Null until set, so permission checks need a null guard first.
     */
    private PermissionsBean permissions;
    /**
     * Not in the sample JSON; reads 0 when unset.
     */
    private int patient_num;

    public int getDoctor_num() {
        return doctor_num;
    }

    public void setDoctor_num(int doctor_num) {
        this.doctor_num = doctor_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this node's children.
     */
    public List<GroupListItem> getChildren() {
        return children;
    }

    public void setChildren(List<GroupListItem> children) {
        this.children = children;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public PermissionsBean getPermissions() {
        return permissions;
    }

    public void setPermissions(PermissionsBean permissions) {
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPatient_num() {
        return patient_num;
    }

    public void setPatient_num(int patient_num) {
        this.patient_num = patient_num;
    }

    /**
     * Each of the three flags defaults to false, so an unset permission reads as false.
     */
    public static class PermissionsBean implements Serializable{
        /**
         * has_invite_member_permission : true
         * has_check_team_operation_report_permission : true
         * has_check_team_patients_permission : true
         */

        private boolean has_invite_member_permission;
        private boolean has_check_team_operation_report_permission;
        private boolean has_check_team_patients_permission;

        public boolean isHas_invite_member_permission() {
            return has_invite_member_permission;
        }

        public void setHas_invite_member_permission(boolean has_invite_member_permission) {
            this.has_invite_member_permission = has_invite_member_permission;
        }

        public boolean isHas_check_team_operation_report_permission() {
            return has_check_team_operation_report_permission;
        }

        public void setHas_check_team_operation_report_permission(boolean has_check_team_operation_report_permission) {
            this.has_check_team_operation_report_permission = has_check_team_operation_report_permission;
        }

        public boolean isHas_check_team_patients_permission() {
            return has_check_team_patients_permission;
        }

        public void setHas_check_team_patients_permission(boolean has_check_team_patients_permission) {
            this.has_check_team_patients_permission = has_check_team_patients_permission;
        }
    }
}
