/*
 * Pairs an int value with a list of columns, each a name with its own int value.
 */
package com.dorratro.studio.model;

import java.util.List;

public class SelectPointInfo {
    public int value;
    public List<ColumnsBean> columns;

    public static class ColumnsBean{
        public int value;
        public String name;
    }


}
