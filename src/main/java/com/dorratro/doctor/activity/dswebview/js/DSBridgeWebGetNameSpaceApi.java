/*
 * Replies to a namespace query from the page with a fixed string, ignoring its argument.
 */
package com.dorratro.doctor.activity.dswebview.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class DSBridgeWebGetNameSpaceApi {
    @JavascriptInterface
    public String getNameSpace(Object o){
        Log.d("DSWebViewJs", "Call getNameSpace");
        return "zzapp";
    }
}
