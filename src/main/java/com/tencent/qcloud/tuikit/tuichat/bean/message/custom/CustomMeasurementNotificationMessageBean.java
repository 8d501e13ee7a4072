/*
 * Parses a measurement notification payload into bean: ids, a measurement time, a metric type and
 * a free-form indicator map. It uses a fixed bracketed label as both extra and display string, so
 * the preview does not depend on parsing.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.Map;

public class CustomMeasurementNotificationMessageBean extends TUIMessageBean {

    public Bean bean;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Malformed or empty data leaves bean null without any log.
            bean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException ignored) {
        }
        setExtra("[测量数据]");
    }

    @Override
    public String onGetDisplayString() {
        return "[测量数据]";
    }

    public class Bean {
        public BusinessData businessData;
        public String message;
    }

    public class BusinessData {
        public String title;
        /**
         * id, user_id and group_id read 0 when the JSON omits them.
         */
        public int id;
        public int user_id;
        public int group_id;
        public String measure_at;
        public String metric_type;
        /**
         * Values arrive as Gson's generic types, with every number as a Double.
         */
        public Map<String, Object> indicator;
    }

}
