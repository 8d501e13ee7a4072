/*
 * Holds a generated slider captcha: both images as Base64 strings, their pixel sizes, the slider's
 * start position, its side length, and an id and key. The int fields read as 0 and the strings as
 * null when absent. Check these values before decoding images or sizing views.
 */
package com.dorratro.doctor.entity.captcha;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * 验证码API
 */
public class CaptchaGenerateResponse extends BaseModel {
    /**
     * Null when the reply has no data object.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * 主图(大图)Base64编码
         */
        public String master_image_base64;
        
        /**
         * 缩略图(滑块图)Base64编码
         */
        public String thumb_image_base64;
        
        /**
         * 主图宽度(像素)
         */
        public int master_width;
        
        /**
         * 主图高度(像素)
         */
        public int master_height;
        
        /**
         * 缩略图宽度(像素)
         */
        public int thumb_width;
        
        /**
         * 缩略图高度(像素)
         */
        public int thumb_height;
        
        /**
         * 缩略图Y轴显示位置(随机生成)
         */
        public int display_y;
        
        /**
         * 滑块初始X坐标(随机生成)
         */
        public int display_x;
        
        /**
         * 滑块正方形边长
         */
        public int thumb_size;
        
        /**
         * 唯一ID
         */
        public String id;
        
        /**
         * 验证码key
         */
        public String captcha_key;
    }
}
