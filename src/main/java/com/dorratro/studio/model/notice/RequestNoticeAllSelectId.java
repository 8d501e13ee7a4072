/*
 * Carries a JSON filter together with the user ids to exclude. Both are set once in the
 * constructor and have no setters, and being Serializable lets the whole object go wherever Java
 * serialization is needed.
 */
package com.dorratro.studio.model.notice;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class RequestNoticeAllSelectId implements Serializable {
    private List<String> exclude_user_ids;
    private JSONObject filter;

    public RequestNoticeAllSelectId(List<String> exclude_user_ids, JSONObject filter) {
        this.exclude_user_ids = exclude_user_ids;
        this.filter = filter;
    }

    public JSONObject getFilter() {
        return filter;
    }

    public List<String> getExclude_user_ids() {
        return exclude_user_ids;
    }

}
