/*
 * Holds a scope's model string and object id together with a type, an id and a name, all set once
 * through the constructor.
 */
package com.dorratro.studio.model;

/**
 * 功能描述：全选type 下的成员
 */
public class ScopeAll {
    public String scope_object_model;
    public int scope_object_id;
    public String type;
    /**
     * id and name are package-private and have no getters, so only code in this package reads them
     * directly.
     */
    String id;
    String name;

    public ScopeAll(String scopeModel, int scopeId, String id, String type, String name) {
        this.scope_object_model = scopeModel;
        this.scope_object_id = scopeId;
        this.id = id;
        this.type = type;
        this.name = name;
    }


}
