/*
 * Parses each response body as JSON and reports unexpected result codes to the crash-reporting
 * SDK, then returns the response unchanged.
 */
package com.dorratro.doctor.network;

import com.tencent.bugly.crashreport.CrashReport;
import com.prinozo.libcommon.utils.AppGlobal;
import com.dorratro.doctor.utils.SPUtils;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//网络请求拦截判断
public class BuglyRequestResponseInterceptor extends ResponseBodyInterceptor {
    @Override
    Response intercept(Response response, String url, String headers, String body) throws IOException {
        JSONObject jsonObject = null;//解析出来的json
        try {
            jsonObject = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports only when all of these hold: the body parsed, a response body exists, code is
        // not 200, 1 or 420 (a missing code reads as -1 and is reported), the URL is not one of
        // the two excluded endpoints, and the stored privacy flag is true; e.g.
        // {"code":500,"msg":"x"} is reported with msg x.
        if (jsonObject != null && response.body() != null  && jsonObject.optInt("code", -1) != 200
                && jsonObject.optInt("code", -1) != 1 && jsonObject.optInt("code", -1) != 420
                && !url.contains("api/auth/system/check_version")
                &&   !url.contains("api/studio/v1/app/launch")
                && (Boolean) SPUtils.get(AppGlobal.getApplication(),"privacyPolicy",false)) {//用户同意隐私政策和服务协议
            CrashReport.postCatchedException(new Throwable("url== "
                    + url + "  headers== " + headers + "  msg== " + jsonObject.optString("msg")));
        }
        return response;
    }
}
