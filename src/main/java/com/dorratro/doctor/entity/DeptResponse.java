/*
 * Response whose data is a list of departments, each a string id and name.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class DeptResponse extends BaseModel {
   public List<Data> data;

   public static class Data{
       public String id;
       public String name;
   }
}
