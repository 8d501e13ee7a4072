/*
 * Wraps an article card message carried as custom JSON: onProcessMessage parses the payload into a
 * map and tags the message's extra text. The getters then read the article's type, title, source,
 * image and link fields from that map. Each getter returns an empty string until parsing has
 * produced a map, and the business ID serves as the display string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customteachingarticles;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomTeachingArticlesMessageBean extends TUIMessageBean {

    /**
     * Null until a non-empty payload parses; the getters fall back to empty strings while it is
     * null.
     */
    private HashMap customJsonMap = null;

    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();

                // 将 JSON 字符串转换为 HashMap
                customJsonMap = gson.fromJson(data, HashMap.class);
                // Runs only after fromJson returns without throwing, so a malformed payload leaves
                // the extra untouched.
                setExtra("[患教文章]");

            } catch (Exception e) {
                // Parse errors are logged and swallowed, and customJsonMap keeps its previous
                // value.
                TUIChatLog.e("CustomServicePackMessageBean", "exception e = "+e);
            }
        }
    }


    @Override
    public String getBusinessID() {
        // 未解析时返回空
        String bid = "";
        if (customJsonMap != null){
             bid = customJsonMap.get("businessID").toString();
        }
        return bid;
    }

    //     文章类型
    public String getArticleTypeStr() {
        // 未解析时返回空
        String type = "";
        if (customJsonMap != null){
            // A key absent from the JSON yields null here rather than the empty default, because
            // the map lookup overwrites it; the same holds for the other article getters.
            type = (String) customJsonMap.get("articleTypeStr");
        }
        return type;
    }
    //      文章标题
    public String getArticleTitleStr() {
        // 未解析时返回空
        String title = "";
        if (customJsonMap != null){
            title = (String) customJsonMap.get("articleTitleStr");
        }
        return title;
    }

    //      文章来源
    public String getArticleSourceStr() {
        // 未解析时返回空
        String source = "";
        if (customJsonMap != null){
            source = (String) customJsonMap.get("articleSourceStr");
        }
        return source;
    }
    //      文章图片
    public String getArticleImageStr() {
        // 未解析时返回空
        String imageUrl = "";
        if (customJsonMap != null){
            // Returned exactly as stored in the JSON; no URL checking or loading happens here.
            imageUrl = (String) customJsonMap.get("articleImageStr");
        }
        return imageUrl;
    }
    //      文章链接
    public String getArticleLink() {
        // 未解析时返回空
        String link = "";
        if (customJsonMap != null){
            link = (String) customJsonMap.get("articleLink");
        }
        return link;
    }



    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomTeachingArticlesMessageReplyQuoteBean.class;
    }
}
