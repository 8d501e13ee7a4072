/*
 * Exposes native actions to the page in DsWebView as @JavascriptInterface methods. Each method
 * takes the raw JSON string argument and a CompletionHandler. Payloads are parsed with Gson, and
 * any reply is a Gson-serialized JSON string passed to handler.complete; several methods never
 * complete the handler and act only through side effects. Work that touches the activity is posted
 * with runOnUiThread, since bridge calls may arrive off the main thread. The image methods chain a
 * permission request, a picker or camera, and ImageUtil base64 encoding before replying, while
 * most other results end the hosting DsWebViewActivity.
 */
package com.dorratro.doctor.activity.dswebview.js;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.prinozo.util.PictureSelectorUtils;
import com.prinozo.util.ToastUtil;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.dorratro.doctor.activity.dswebview.CompletionHandler;
import com.dorratro.doctor.activity.dswebview.DsWebView;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.activity.dswebview.jump.JumpHandler;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.studio.event.WeightManagementReportRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * One instance serves one activity; every method that shows UI, sets a result or closes the page
 * goes through mActivity.
 */
public class DSWebviewJs {

    private DsWebViewActivity mActivity;

    private DsWebView mDsWebView;

    public DSWebviewJs(DsWebViewActivity activity, DsWebView dsWebView){
        this.mActivity = activity;
        this.mDsWebView = dsWebView;
    }

    /**
     * Gson target for notify payloads such as {"type":"refresh","value":1}; a missing value stays
     * 0, which notify treats as no action.
     */
    class Notify{
        String type;
        int value;
    }

    /**
     * Replies with the signed-in user's identity as JSON: the stored token goes in newAccessToken,
     * accessToken is always sent empty, workRoomId is always 0 and isDoctorApp is always true.
     */
    @JavascriptInterface
    public void getUserInfo(Object o, CompletionHandler<String> handler){
        Log.d("DSWebViewJs", "Call getUserInfo");
        String token = SharePreUtils.getToken(mActivity);
        String user_id = Session.getInstance().getUserId();
        UserInfo userInfo = new UserInfo();
        // Stays 0 when the session id is null or not numeric; for example "abc" makes parseInt
        // throw, and the empty catch keeps the default.
        userInfo.userId = 0;
        try {
            userInfo.userId = Integer.parseInt(user_id);
        } catch (Exception e) {

        }
        userInfo.newAccessToken = token;
        userInfo.accessToken = "";
        userInfo.workRoomId = 0;
        userInfo.isDoctorApp = true;
        handler.complete(new Gson().toJson(userInfo));
    }

    /**
     * Expects {"action":<int>,"data":{...}} and hands the action code, the data object and the
     * untouched raw string to JumpHandler; no reply is ever sent.
     */
    @JavascriptInterface
    public void jumpTo(Object o, CompletionHandler<String> handler){
        Log.d("DSWebViewJs", "Call jumpTo:" + o);
        Gson gson = new Gson();
        try {
            // A missing key, a wrong type or malformed JSON throws somewhere in this block and is
            // only printed, so a bad payload causes no navigation.
            JsonObject obj = gson.fromJson((String) o, JsonObject.class);
            int action = obj.get("action").getAsInt();
            JsonObject jump_data = obj.get("data").getAsJsonObject();
            JumpHandler.jump(mActivity, action, jump_data, (String) o);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replies with a fixed app version and with empty appId and appName; the argument is only
     * logged.
     */
    @JavascriptInterface
    public void getSystemInfo(Object o, CompletionHandler<String> handler){
        Log.d("DSWebViewJs", "Call getSystemInfo:" + o);
        SystemInfo system = new SystemInfo();
        system.appVersion = "4.45.1";
        system.appId = "";
        system.appName = "";

        handler.complete(new Gson().toJson(system));
    }

    /**
     * Parses share settings and shows the share button on the UI thread; empty input makes Gson
     * return null, and such input is dropped without a reply.
     */
    @JavascriptInterface
    public void setShareAction(Object o, CompletionHandler<String> handler){
        Log.d("DSWebViewJs", "Call setShareAction:" + o);
        Gson gson = new Gson();
        DsWebViewActivity.ShareInfo data = gson.fromJson((String)o, DsWebViewActivity.ShareInfo.class);
        final DsWebViewActivity.ShareInfo info = data;
        if(info == null) return;
        if(mActivity != null) mActivity.runOnUiThread(() -> mActivity.showShareBtn(info));
    }

    /**
     * Closes the page at once, and nothing is sent back to the script.
     */
    @JavascriptInterface
    public void goBack(Object o, CompletionHandler<String> handler){
        Log.d("DSWebViewJs", "Call goBack:" + o);
        mActivity.finish();
    }

    /**
     * Acts only when type is "refresh" in any letter case and value is 1: it posts a
     * WeightManagementReportRefreshEvent on the default EventBus, then finishes the activity on
     * the UI thread. Any other combination, or JSON that does not parse, does nothing.
     */
    @JavascriptInterface
    public void notify(Object o, CompletionHandler<String> handler){
        Log.d("DSWebViewJs", "Call notify:" + o);
        Gson gson = new Gson();
        try{
            Notify notify = gson.fromJson((String)o, Notify.class);
            if(notify != null) {
                if (notify.type != null && notify.type.equalsIgnoreCase("refresh")){
                    if(notify.value == 1) {
                        EventBus.getDefault().post(new WeightManagementReportRefreshEvent());
                        if(mActivity != null) mActivity.runOnUiThread(() -> mActivity.finish());
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Forwards an analytics event named by the page to GrowingIO, adding its params object,
     * flattened by jsonToMap, when one is present.
     */
    @JavascriptInterface
    public void report(Object o, CompletionHandler<String> handler){
        Log.d("DSWebViewJs", "Call report:" + o);
        /**
         *{"event":"custom_1638853140","params":{"key1":"value1","key2":"value2"}}
         */
        Gson gson = new Gson();
        JsonObject json = gson.fromJson((String)o, JsonObject.class);
        String event = json.get("event").getAsString();
        Map<String, Object> params;
        try {
            // If params is absent, null or not an object, this line throws, and the catch tracks
            // the bare event name instead.
            JsonObject json_params = json.get("params").getAsJsonObject();
            params = jsonToMap(json_params);
            // Map values are strings or nested maps, so {"count":3} is sent with count as "3".
            GrowingIO.getInstance().track(event, new JSONObject(params));
        }catch (Exception e) {
            GrowingIO.getInstance().track(event);
        }
    }

    /**
     * Passes the parsed monthly report fields to the activity on the UI thread; empty input gives
     * null and is dropped without a reply.
     */
    @JavascriptInterface
    public void setMonthlyReportInfo(Object o, CompletionHandler<String> handler) {
        Log.d("DSWebViewJs", "Call setMonthlyReportInfo:" + o);
        Gson gson = new Gson();
        JsSubmitMonthReport data = gson.fromJson((String) o, JsSubmitMonthReport.class);
        if(data == null) return;
        if(mActivity != null) mActivity.runOnUiThread(() -> mActivity.setMonthlyReport(data));
    }

    /**
     * Lets the user pick gallery images and replies with a JSON array of base64 JPEG strings.
     */
    @JavascriptInterface
    public void selectImage(Object o, CompletionHandler<String> handler) {
        Log.d("DSWebViewJs", "Call selectImage:" + o);
        Gson gson = new Gson();
        // The limit of 9 holds when the payload lacks currentCount or does not parse; otherwise
        // currentCount becomes the limit given to choosePicture.
        int maxCount = 9;
        try {
            JsonObject json = gson.fromJson((String) o, JsonObject.class);
            maxCount = json.get("currentCount").getAsInt();
        }catch (Exception e){
            e.printStackTrace();
        }

        final int finalMaxCount = maxCount;
        // The permission request and the picker are both started from the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XXPermissions.with(mActivity)
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean isGranted){
                                // isGranted false means only some of the requested permissions
                                // were granted, so the picker is not opened.
                                if(!isGranted){
                                    ToastUtil.INSTANCE.showCommonToast("获取部分权限成功，但部分权限未正常授予");
                                    return;
                                }
                                PictureSelectorUtils.getInstance().choosePicture(mActivity, finalMaxCount,null, new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        JsonArray dataArray = new JsonArray();
                                        for(int i = 0; i < result.size(); i++){
                                            // The path falls back from the compressed file to the
                                            // real path, then to the original path.
                                            String imagePath = result.get(i).getCompressPath();
                                            if (TextUtils.isEmpty(imagePath)) {
                                                imagePath = result.get(i).getRealPath();
                                                if (TextUtils.isEmpty(imagePath))
                                                    imagePath = result.get(i).getOriginalPath();
                                            }
                                            if (TextUtils.isEmpty(imagePath))
                                                return;
                                            // Each image is scaled to at most 720 pixels wide
                                            // before encoding; a null or empty result skips only
                                            // that image, so choosing 3 images with one unreadable
                                            // replies with 2 strings.
                                            String imageBase64 = ImageUtil.compressImageToBase64(imagePath, 720);
                                            if(TextUtils.isEmpty(imageBase64)){
                                                continue;
                                            }
                                            dataArray.add(imageBase64);
                                        }
                                        handler.complete(new Gson().toJson(dataArray));

                                    }

                                    // Cancelling the picker sends no reply.
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }

                        @Override
                        public void onDenied (List < String > permissions, boolean doNotAskAgain){
                            // After a permanent denial, a dialog explains where in system settings
                            // to allow album access; a one-time denial shows only a toast.
                            if (doNotAskAgain) {
                                CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(mActivity,
                                        "请在系统设置页面，授权管理下找到\"医生工作室\"，允许相册访问权限，才能使用照片选取功能。");
                                commonQueDingDialog.show();
                                VdsAgent.showDialog((Dialog) commonQueDingDialog);
                            } else {
                                ToastUtil.INSTANCE.showCommonToast("获取相册权限失败");
                            }
                        }
                    });
        }
    });

    }

    /**
     * Same flow as selectImage, but it asks for the CAMERA permission, takes a capture through
     * openCamera and replies with the same base64 array format.
     */
    @JavascriptInterface
    public void takeImage(Object o, CompletionHandler<String> handler) {
        Log.d("DSWebViewJs", "Call selectImage:" + o);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XXPermissions.with(mActivity)
                        .permission("android.permission.CAMERA")
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isGranted){
                        if(!isGranted){
                            ToastUtil.INSTANCE.showCommonToast("获取部分权限成功，但部分权限未正常授予");
                            return;
                        }
                        PictureSelectorUtils.getInstance().openCamera(mActivity,null, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                JsonArray dataArray = new JsonArray();
                                for(int i = 0; i < result.size(); i++){
                                    String imagePath = result.get(i).getCompressPath();
                                    if (TextUtils.isEmpty(imagePath)) {
                                        imagePath = result.get(i).getRealPath();
                                        if (TextUtils.isEmpty(imagePath))
                                            imagePath = result.get(i).getOriginalPath();
                                    }
                                    if (TextUtils.isEmpty(imagePath))
                                        return;
                                    String imageBase64 = ImageUtil.compressImageToBase64(imagePath, 720);
                                    if(TextUtils.isEmpty(imageBase64)){
                                        continue;
                                    }
                                    dataArray.add(imageBase64);
                                }
                                // The reply comes only after every captured item has been handled,
                                // in the same order as the result list.
                                handler.complete(new Gson().toJson(dataArray));
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain){
                        // After a permanent denial, a dialog points to the camera setting;
                        // otherwise a short failure toast is shown.
                        if (doNotAskAgain) {
                            CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(mActivity,
                                    "请在系统设置页面，授权管理下找到\"医生工作室\"，允许相机权限，才能使用拍摄功能。");
                            commonQueDingDialog.show();
                            VdsAgent.showDialog((Dialog) commonQueDingDialog);
                        } else {
                            ToastUtil.INSTANCE.showCommonToast("获取相机权限失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Converts a Gson object into a HashMap recursively: nested objects become nested maps,
     * primitives become their string form, and arrays or JSON nulls are stored unchanged as Gson
     * elements.
     */
    public static Map<String, Object> jsonToMap(JsonObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        for (String key : jsonObject.keySet()) {
            Object value = jsonObject.get(key);
            if (value instanceof JsonObject) {
                value = jsonToMap((JsonObject) value);
            } else if(value instanceof JsonPrimitive) {
                // getAsString turns numbers and booleans into text, so 1.5 becomes "1.5" and true
                // becomes "true".
                value = ((JsonPrimitive) value).getAsString();
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Returns the chosen range to the calling activity as startDate and endDate extras with
     * RESULT_OK, then finishes.
     */
    @JavascriptInterface
    public void onDateSelected(Object o, CompletionHandler<String> handler) {
        Log.d("DSWebViewJs", "Call onDateSelected:" + o);
        Gson gson = new Gson();
        try {
            JsonObject json = gson.fromJson((String) o, JsonObject.class);
            // A missing key becomes an empty string, so {"startDate":"x"} returns endDate as "".
            String startDate = json.has("startDate") ? json.get("startDate").getAsString() : "";
            String endDate = json.has("endDate") ? json.get("endDate").getAsString() : "";
            final String st = startDate;
            final String ed = endDate;
            mActivity.runOnUiThread(() -> {
                Intent intent = new Intent();
                intent.putExtra("startDate", st);
                intent.putExtra("endDate", ed);

                // setResult has to run before finish so that the caller receives this result.
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the date page without setting a result, so the caller receives Android's default
     * cancelled result.
     */
    @JavascriptInterface
    public void onDateClose(Object o, CompletionHandler<String> handler) {
        Log.d("DSWebViewJs", "Call onDateClose:" + o);
        mActivity.runOnUiThread(() -> {
            mActivity.finish();
        });
    }
}
