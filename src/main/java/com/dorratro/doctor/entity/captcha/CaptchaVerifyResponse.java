package com.dorratro.doctor.entity.captcha;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * 验证码API
 */
public class CaptchaVerifyResponse extends BaseModel {

    /**
     *      是否验证通过
     *  ok        是否验证通过 ok:通过 其他:失败
     */
    public String data;

    /**
     * 判断是否验证通过
     */
    public boolean isPassed() {
        // Comparison ignores case, so "OK" passes too; a null or any other value counts as failed.
        return "ok".equalsIgnoreCase(data);
    }
}
