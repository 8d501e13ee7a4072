/*
 * Turns a notification intent into an OfflineMessageBean. Every path without a usable message
 * returns null, so callers need only one null check.
 */
package com.dorratro.doctor.thirdpushs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageBean;

/**
 * Reads the IM offline-push payload a notification click brings: the "ext" extra holds JSON whose
 * "entity" object (or the object itself) is the message to open.
 */
public class OfflineMessageDispatcher {

    private static final String TAG = "OfflineMessageDispatcher";

    /** The message the intent's push payload names, or null when it carries none. */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            // A payload that is not a JSON object, or not JSON at all, throws a RuntimeException
            // that is caught below.
            JsonObject object = JsonParser.parseString(ext).getAsJsonObject();
            // entity is tried first, so the payload parses both when the message is nested under
            // entity and when it is sent flat.
            JsonElement entity = object.has("entity") ? object.get("entity") : object;
            OfflineMessageBean bean = new Gson().fromJson(entity, OfflineMessageBean.class);
            // A message without a sender is treated as no message at all.
            return bean == null || TextUtils.isEmpty(bean.sender) ? null : bean;
        } catch (RuntimeException e) {
            Log.w(TAG, "bad offline push payload: " + ext);
            return null;
        }
    }
}
