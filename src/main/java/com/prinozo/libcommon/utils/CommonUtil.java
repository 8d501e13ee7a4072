/*
 * Turns resource paths from the server into absolute URLs based on GlobalUrl.SERVICE_URL.
 */
package com.prinozo.libcommon.utils;

import android.text.TextUtils;

import com.prinozo.libcommon.network.GlobalUrl;

public class CommonUtil {

    /**
     * 获取请求资源的完整路径
     *
     * @param resourcePath
     * @return
     */
    public static String getResourceBaseUrl(String resourcePath) {
        String baseUrl;
        if (TextUtils.isEmpty(resourcePath)) {
            baseUrl = "";
        } else if (resourcePath.startsWith("//")) {
            baseUrl = "http:" + resourcePath;
        } else if(resourcePath.startsWith("http")){
            baseUrl = resourcePath;
        }else {
            baseUrl =  GlobalUrl.SERVICE_URL +resourcePath;
        }

        return baseUrl;
    }

    public static String getResourceBaseUrl() {
        return GlobalUrl.SERVICE_URL;
    }

}
