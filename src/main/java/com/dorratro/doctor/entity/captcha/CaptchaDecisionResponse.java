package com.dorratro.doctor.entity.captcha;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * 风控决策响应模型
 */
public class CaptchaDecisionResponse extends BaseModel {
    /**
     * Null when the response has no data object, so check before reading needCaptcha.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * 是否需要验证码
         * true: 需要验证码
         * false: 已登录或已验证过，直接跳过验证
         */
        public boolean needCaptcha;

        /**
         * 过期时间(秒)
         * 仅当 needCaptcha=false 且已验证过时有值
         */
        public int expireIn;

        /**
         * 验证码key，用于的登录接口
         * 仅当 needCaptcha=false 且已验证过时有值
         */
        public String captcha_key;

        /**
         * 验证原因: firstLogin-初次登录, needVerify-需要验证, passed-已通过
         */
        public String reason;
    }
}
