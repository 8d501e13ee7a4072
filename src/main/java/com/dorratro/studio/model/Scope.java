/*
 * Plain holder for one scope entry, with an id, a name and a type, plus the model string and
 * object id it belongs to.
 */
package com.dorratro.studio.model;

public class Scope {
    public String id;

    public String name;

    public String type;
    public String scope_object_model;
    public int scope_object_id;

    /**
     * Takes id, name and type first and the model and object id last, the reverse of ScopeAll's
     * constructor, so arguments must be placed by position with care.
     */
    public Scope(String id, String name, String type, String scopeModel, int scopeId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.scope_object_model = scopeModel;
        this.scope_object_id = scopeId;
    }
}
