/*
 * Converts any Throwable into an ApiException with a local code and a user-facing message. HTTP
 * failures get 1003 and, for the listed error statuses, a message taken from the error body.
 * ServerException keeps its own code and message, parse failures get 1001, ConnectException 1002
 * and everything else 1000. HttpResponseFunc applies it to errors in an Observable chain.
 */
package com.dorratro.doctor.network;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.dorratro.doctor.utils.LogUtils;

import java.io.IOException;
import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionEngine {

    /**
     * 对应HTTP的状态码
     */
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int HTTP_CODE_400 = 400;
    /**
     * Checks run in a fixed order and the first matching type decides the code; a Throwable that
     * matches none lands in the 1000 branch.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        //服务器响应异常
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Every HTTP error maps to 1003 whatever its status; the status itself is only logged.
            ex = new ApiException(e, 1003);
            switch (httpException.code()) {
                case BAD_GATEWAY:
                case FORBIDDEN:
                case HTTP_CODE_400:
                case UNAUTHORIZED:
                case SERVICE_UNAVAILABLE:
                case NOT_FOUND:
                case INTERNAL_SERVER_ERROR:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                    try {
                        // If reading the error body throws IOException, message stays null and
                        // only the exception is logged.
                        String err = httpException.response().errorBody().string();
                        String[] split = err.split("\"");
                        // Takes the eighth piece when split on double quotes, e.g.
                        // {"a":"b","c":"d","msg":"x"} gives index 7 = x; a shorter body keeps
                        // the generic text.
                        ex.message = split.length > 7 ? split[7] : "网络错误"; //按照字符双引号来拆先拆分,数一下消息的位置
                        LogUtils.e("ExceptionEngine httpException.code:" + httpException.code() + "  httpException.message:" + httpException.message() + " httpException.content:" + err);
                        LogUtils.e("抽出我们需要的消息:" + ex.message);
                    } catch (IOException ee) {
                        ee.printStackTrace();
                        LogUtils.e("ExceptionEngine IOException:" + ee.toString());
                    }

                    break;
                // Statuses outside the listed set, e.g. 302 or 429, get the generic text without
                // the body being read.
                default:
                    ex.message = "网络错误";   //均视为网络错误
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The server's own code and message pass through in place of a local code.
            ex = new ApiException(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and android.net parse failures all share 1001.
            ex = new ApiException(e, 1001);
            ex.message = "解析错误";            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            // Checked after the parse types; a refused or failed connection gets 1002.
            ex = new ApiException(e, 1002);
            ex.message = "连接失败";  //均视为网络错误
            return ex;
        } else {
            ex = new ApiException(e, 1000);
            ex.message = "未知错误";          //未知错误
            return ex;
        }
    }
}
