/*
 * Extends CommonReturn and holds a list of tags, each an id and name pair.
 */
package com.dorratro.doctor.entity.memo;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class TagListReturn  extends CommonReturn {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
    }
}
