package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * isShow true shows the service group entry, false hides it.
 */
public class ServiceGroupStatus extends BaseModel {
//    "data": {
//        "is_show": true // true 显示入口 false 不显示
//    }
      public DataBean data;
      public static class DataBean{
          public boolean isShow;
      }
}
