/*
 * Parses a reminder payload with a type, text, icon, date and department id into bean. It uses a
 * fixed bracketed label as both extra and display string, even when parsing fails.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class CustomMeasurementReminderMessageBean extends TUIMessageBean {

    public Bean bean;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Only syntax errors are caught, and bean stays null for empty or malformed data.
            bean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException ignored) {
        }
        setExtra("[提醒]");
    }

    @Override
    public String onGetDisplayString() {
        return "[提醒]";
    }

    public class Bean {
        public BusinessData businessData;
        public String message;
    }

    public class BusinessData {
        public String type;
        public String text;
        public String icon;
        public String date;
        /**
         * Reads 0 when the JSON omits dept_id.
         */
        public int dept_id;
    }

}
