/*
 * Static, process-wide holder for an order number, URL and content type.
 */
package com.dorratro.studio.model.umeng;

public class URLSchemeData {
    public static String sOrderNo;
    public static String sUrl;
    public static int sContentType;

}
