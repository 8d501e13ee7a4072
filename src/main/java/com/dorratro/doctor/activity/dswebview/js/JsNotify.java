/*
 * Holds a single integer type field for Gson to fill from JSON.
 */
package com.dorratro.doctor.activity.dswebview.js;

public class JsNotify {
    public int type;
}
