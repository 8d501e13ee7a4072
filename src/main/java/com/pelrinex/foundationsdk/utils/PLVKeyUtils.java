/*
 * Builds each named value by joining two Base64-encoded halves: one read from the default SPUtils
 * store, the other from an Android string resource with the same name. Each public getter only
 * passes its name constant to getKey, so a value needs both a stored entry and a matching string
 * resource, and the stored half always comes first. Any failure along the way is logged and yields
 * an empty string.
 */
package com.pelrinex.foundationsdk.utils;

import android.util.Base64;

import com.pelrinex.foundationsdk.log.PLVCommonLog;
import com.pelrinex.thirdpart.blankj.utilcode.util.SPUtils;
import com.pelrinex.thirdpart.blankj.utilcode.util.Utils;

public class PLVKeyUtils {
    /**
     * Charset used to turn the decoded bytes of the stored half into text.
     */
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Resource type given to getIdentifier so the name is looked up among string resources only.
     */
    private static final String STRING_NAME = "string";

    /**
     * Each name below serves both as the preferences key and as the string resource name.
     */
    private static final String ALI_DNS_AUTH_KEY = "aliDnsAuthKey";
    private static final String ALI_DNS_AUTH_IV = "aliDnsAuthIv";

    private static final String LINK_MIC_AUTH_KEY = "linkMicAuthKey";
    private static final String LINK_MIC_AUTH_IV = "linkMicAuthIv";

    private static final String UTILS_AUTH_KEY = "utilsAuthKey";
    private static final String UTILS_AUTH_IV = "utilsAuthIv";

    private static final String UTILS_BODY_AUTH_IV = "utilsBodyAuthIv";

    private static final String UTILS_CJSON_KEY = "utilsCJsonKey";
    private static final String UTILS_CJSON_IV = "utilsCJsonIv";

    private static final String UTILS_E2_PRIVATE_KEY = "utilsE2PrivateKey";

    private static final String LOG_RTOKEN_SEC = "logRTokenSec";


    public static String getAliKey(){
        return getKey(ALI_DNS_AUTH_KEY);
    }

    public static String getAliIv(){
        return getKey(ALI_DNS_AUTH_IV);
    }

    public static String getLinkMicKey(){
        return getKey(LINK_MIC_AUTH_KEY);
    }

    public static String getLinkMicIv(){
        return getKey(LINK_MIC_AUTH_IV);
    }

    public static String getUtilsKey(){
        return getKey(UTILS_AUTH_KEY);
    }

    public static String getUtilsIv(){
        return getKey(UTILS_AUTH_IV);
    }

    public static String getUtilsBodyIv(){
        return getKey(UTILS_BODY_AUTH_IV);
    }

    public static String getUtilsCJsonKey(){
        return getKey(UTILS_CJSON_KEY);
    }

    public static String getUtilsCJsonIv(){
        return getKey(UTILS_CJSON_IV);
    }

    public static String getUtilsE2PrivateKey(){
        return getKey(UTILS_E2_PRIVATE_KEY);
    }

    public static String getLogRTokenSec() {
        return getKey(LOG_RTOKEN_SEC);
    }

    /**
     * If getIdentifier finds no resource it returns 0, and getString(0) throws, which the catch
     * below handles like any other failure.
     */
    private static String getKey(String streamKey){
        String key = "";
        try {
            key = new String(Base64.decode(SPUtils.getInstance().getString(streamKey),  Base64.DEFAULT), CHARSET_NAME);
            String keySuffix = new String(Base64.decode(Utils.getApp().getString(
                    Utils.getApp().getResources().getIdentifier(streamKey, STRING_NAME, Utils.getApp().getPackageName())),  Base64.DEFAULT), "UTF-8");
            // The stored half is the prefix and the resource half the suffix; swapping them gives
            // a different value.
            return key + keySuffix;
        } catch (Exception e) {
            PLVCommonLog.exception(e);
            // Callers get an empty string instead of a partial value, so they cannot tell a
            // missing half from a decoding failure.
            return "";
        }
    }
}
