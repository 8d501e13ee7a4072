/*
 * Sends analytics events to GrowingIO. Each public method puts the current user's id under doc_id
 * and one event-specific id into a map, and log wraps the map in a JSONObject for GrowingIO's
 * track call. Callers need Session to hold a current user.
 */
package com.dorratro.doctor.utils.log;

import com.growingio.android.sdk.collection.GrowingIO;
import com.dorratro.doctor.application.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogTracker {

    //点击了扫码领活动
    public static void logOpenBenefitActivityQrcode(int activity_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("doc_id", Session.getInstance().getCurrentUser().id);
        map.put("activity_id", activity_id);
        log("drstudio_click_ActiveCode", map);
    }

    /**
     * 点击了随访扫码
     * @param patient_id
     */
    public static void scanBarcodeClick(int patient_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("doc_id", Session.getInstance().getCurrentUser().id);
        map.put("patient_id", patient_id);
        log("scanBarcodeClick", map);
    }

    private static void log(String event,Map<String, Object> map){
        GrowingIO.getInstance().track(event,new JSONObject(map));
    }
}
