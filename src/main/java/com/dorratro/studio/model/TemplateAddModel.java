/*
 * Response whose data holds a single int id.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.CommonReturn;

public class TemplateAddModel extends CommonReturn {

    public DataBean data;

    public static class DataBean{
        public int id;
    }

}
