// Stand-in for Umeng share (not served): share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only two targets, where Umeng's enum lists many more.
     */
    WEIXIN, WEIXIN_CIRCLE
}
